/*
 * Dismiss callback for a dialog on PIP_photo_Activity; onDismiss has an empty body, so closing the
 * dialog triggers nothing.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.DialogInterface;

class PipDismissListener
        implements DialogInterface.OnDismissListener {
    final PIP_photo_Activity activity;

    PipDismissListener(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
