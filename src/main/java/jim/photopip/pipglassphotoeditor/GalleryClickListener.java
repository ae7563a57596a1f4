/*
 * Handles the gallery button in StartPip's popup: it starts an image pick from external media for
 * result with request code 2, then closes the popup.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
  public void onClick(View view) {
    // StartPip.onActivityResult reads request code 2.
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    pip.startActivityForResult(intent, 2);
    pip.popupWindow.dismiss();
  }
  final StartPip pip;

  GalleryClickListener(StartPip pip) {
    this.pip = pip;
  }
}
