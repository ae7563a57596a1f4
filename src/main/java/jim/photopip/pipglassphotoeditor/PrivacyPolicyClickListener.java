/*
 * Opens AnimalPrivacyPolicyActivity on click; the Intent is built on the application context but
 * started by StartPip itself.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.view.View;

final class PrivacyPolicyClickListener implements View.OnClickListener {
  public void onClick(View view) {
    pip.startActivity(new Intent(pip.getApplicationContext(), AnimalPrivacyPolicyActivity.class));
  }
  final StartPip pip;

  PrivacyPolicyClickListener(StartPip pip) {
    this.pip = pip;
  }
}
