package jim.photopip.pipglassphotoeditor;

import android.view.View;

/**
 * Calls StartPip.showPopup when clicked, which opens the full-screen popup holding the camera and
 * gallery buttons.
 */
final class ShowPopupClickListener implements View.OnClickListener {
  public void onClick(View view) {
    pip.showPopup();
  }
  final StartPip pip;

  ShowPopupClickListener(StartPip pip) {
    this.pip = pip;
  }
}
