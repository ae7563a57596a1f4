/*
 * Click handler that opens the activity's photo picker dialog through showPhotoPickerDialog; the
 * clicked view is not used.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

class ToolClickListener
implements View.OnClickListener {
    final PIP_photo_Activity activity;

    ToolClickListener(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	this.activity.showPhotoPickerDialog();
    }

}
