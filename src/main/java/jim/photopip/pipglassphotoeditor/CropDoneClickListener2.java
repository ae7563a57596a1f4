package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jim.pipframe.image.PipSession;

/**
 * Puts the cropped bitmap in PipSession, then either opens the editor or returns RESULT_OK to
 * the caller. The crop screen closes in both cases.
 */
class CropDoneClickListener2 implements View.OnClickListener {
    final ImageCropActivity activity;

    CropDoneClickListener2(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PipSession.preview =  this.activity.croppedBitmap;
        if (this.activity.cropEnabled) {
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), PIP_photo_Activity.class));
        } else {
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.onBackPressed();
        return;

    }
}
