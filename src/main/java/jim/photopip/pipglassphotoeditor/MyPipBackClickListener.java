package jim.photopip.pipglassphotoeditor;

import android.view.View;

/**
 * Back button for MyPipActivity. It acts the same as the system back key.
 */
class MyPipBackClickListener
        implements View.OnClickListener {
    final MyPipActivity activity;

    MyPipBackClickListener(MyPipActivity paramMyPipActivity) {
        this.activity = paramMyPipActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
