package jim.photopip.pipglassphotoeditor;

import android.view.View;

/**
 * Clicking the tool button opens the activity's photo picker dialog.
 */
class ToolClickListener
implements View.OnClickListener {
    final PIP_photo_Activity activity;

    ToolClickListener(PIP_photo_Activity paramPIP_photo_Activity) {
        this.activity = paramPIP_photo_Activity;
    }

    @Override
    public void onClick(View paramView) {
    	this.activity.showPhotoPickerDialog();
    }

}
