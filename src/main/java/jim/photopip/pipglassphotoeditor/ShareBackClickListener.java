/*
 * Click handler for a back control on ShareImageActivity; it calls the activity's onBackPressed,
 * matching the system Back key.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

class ShareBackClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareBackClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
