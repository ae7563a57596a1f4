/*
 * Stores the cropped image in PipSession.preview, then either opens PIP_photo_Activity or sets
 * RESULT_OK, depending on the activity's openEditor flag, and closes the crop screen.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jim.pipframe.image.PipSession;

final class CropDoneClickListener implements View.OnClickListener {
  public void onClick(View view) {
    // The crop goes into a static field rather than an Intent extra, so it is written before
    // either branch runs.
    PipSession.preview = activity.cropImageView.getCroppedImage();
    
    if (activity.openEditor) {
    	Intent intent = new Intent(activity.getApplicationContext(), PIP_photo_Activity.class);
        activity.startActivity(intent);
        
    } 
    else 
    { 
        // The crop screen closes either way.
        activity.setResult(Activity.RESULT_OK); 
    }
    activity.onBackPressed();
  }
  final ImageCropActivity activity;

  CropDoneClickListener(ImageCropActivity activity) {
    this.activity = activity;
  }
}
