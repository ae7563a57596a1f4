/*
 * Moves the progress bar's highlighted dot one step per tick, redraws the bar and reposts itself
 * on the bar's handler every 300 ms, so it keeps running until removed from that handler.
 */
package jim.photopip.pipglassphotoeditor;

final class DotsAnimationRunnable implements Runnable {
  public void run() {
    progressBar.activeIndex = progressBar.activeIndex + progressBar.step;
    // Bounces at both ends. Stepping up from 0 with 3 dots, the index runs 0,1,2,1,0,1,2; with 1
    // dot it stays at 0.
    if (progressBar.activeIndex < 0) {
      progressBar.activeIndex = 1;
      progressBar.step = 1;
    }
    else if (progressBar.activeIndex > progressBar.dotsCount - 1) {
      if (progressBar.dotsCount - 2 >= 0) {
        progressBar.activeIndex = progressBar.dotsCount - 2;
        progressBar.step = -1;
      }
      else {
        progressBar.activeIndex = 0;
        progressBar.step = 1;
      }
    }
    progressBar.invalidate();
    progressBar.handler.postDelayed(this, 300L);
  }
  final DotsProgressBar progressBar;

  DotsAnimationRunnable(DotsProgressBar progressBar) {
    this.progressBar = progressBar;
  }
}
