/*
 * Click handler for a back control on PIPGridAcivity; it calls the activity's onBackPressed, as
 * the system Back key does.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

class PipGridBackClickListener
        implements View.OnClickListener {
    final PIPGridAcivity activity;

    PipGridBackClickListener(PIPGridAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
