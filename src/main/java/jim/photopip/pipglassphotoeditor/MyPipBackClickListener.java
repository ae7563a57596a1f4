/*
 * Click handler for a back control on MyPipActivity; it calls the activity's onBackPressed, the
 * same path the system Back key takes.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

class MyPipBackClickListener
        implements View.OnClickListener {
    final MyPipActivity activity;

    MyPipBackClickListener(MyPipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
