/*
 * Routes a click to the owning ImageCropActivity's onBackPressed, giving the button the same
 * effect as the back key.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

final class CropBackClickListener implements View.OnClickListener {
  public void onClick(View view) {
    activity.onBackPressed();
  }
  final ImageCropActivity activity;

  CropBackClickListener(ImageCropActivity activity) {
    this.activity = activity;
  }
}
