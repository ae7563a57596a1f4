/*
 * Opens StartPip and finishes the splash activity, so back from StartPip does not return to the
 * splash screen.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;

final class LaunchStartPipRunnable implements Runnable {
  public void run() {
    Intent intent = new Intent(activity, StartPip.class);
    activity.startActivity(intent);
    activity.finish();
  }
  final SplashScreenActivity activity;

  LaunchStartPipRunnable(SplashScreenActivity activity) {
    this.activity = activity;
  }
}
