/*
 * Starts MyPipActivity from StartPip when its view is clicked, leaving StartPip open beneath it.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.view.View;

final class OpenMyPipClickListener implements View.OnClickListener {
  public void onClick(View view) {
    Intent intent = new Intent(pip, MyPipActivity.class);
    pip.startActivity(intent);
  }
  final StartPip pip;

  OpenMyPipClickListener(StartPip pip) {
    this.pip = pip;
  }
}
