/*
 * Routes a click to the owning AnimalPrivacyPolicyActivity's onBackPressed, so the button has the
 * same effect as the system back key.
 */
package jim.photopip.pipglassphotoeditor;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  public void onClick(View view) {
    activity.onBackPressed();
  }
  final AnimalPrivacyPolicyActivity activity;

  BackClickListener(AnimalPrivacyPolicyActivity activity) {
    this.activity = activity;
  }
}
