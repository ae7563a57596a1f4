/*
 * Handles the camera button in StartPip's popup: it starts an image-capture activity for result
 * with request code 1, then closes the popup so it does not stay over the camera.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

final class CameraClickListener implements View.OnClickListener {
  public void onClick(View view) {
    // The camera writes to tempPhotoFile; StartPip.onActivityResult reads request code 1.
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StartPip.tempPhotoFile));
    pip.startActivityForResult(intent, 1);
    pip.popupWindow.dismiss();
  }
  final StartPip pip;

  CameraClickListener(StartPip pip) {
    this.pip = pip;
  }
}
