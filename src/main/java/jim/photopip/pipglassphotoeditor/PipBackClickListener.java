/*
 * Click handler for a back control in PIP_photo_Activity; it calls the activity's onBackPressed,
 * so both back paths behave alike.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

class PipBackClickListener
        implements View.OnClickListener {
    final PIP_photo_Activity activity;

    PipBackClickListener(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
