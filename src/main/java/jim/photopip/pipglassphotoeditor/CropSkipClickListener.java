package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jim.pipframe.image.PipSession;

/**
 * Puts the cropped bitmap in PipSession, then either opens the editor or returns RESULT_OK to
 * the caller. The crop screen closes in both cases.
 */
class CropSkipClickListener implements View.OnClickListener {
    final ImageCropActivity activity;

    CropSkipClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PipSession.preview =  this.activity.sourceBitmap;
        if (this.activity.openEditor) {
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), PIP_photo_Activity.class));
        } else {
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.onBackPressed();

    }
}
