/*
 * Shows the splash layout for 4 seconds, then hands off to StartPip through a delayed
 * LaunchStartPipRunnable. Pressing back first cancels that launch and ends the process.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import jim.pipframe.image.PipSession;

public class SplashScreenActivity extends Activity {
	         
	         Handler  handler;
	         Runnable     launchRunnable;
	         
	         @Override
	         public void onBackPressed ()
	         {
	          try
	          {
	              // Removing the pending runnable stops StartPip from opening after the splash has
	              // been dismissed.
	              handler.removeCallbacks(launchRunnable);
	          }
	          catch (Exception e)
	          {
	          }
	 
	          finish();
	          System.exit(0);
	         }
	         
	         protected void onCreate(Bundle savedInstanceState)
	         {
	          super.onCreate(savedInstanceState);
	          getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	          setContentView (R.layout.mainsplash_screen);
	          
	  
	          // PipSession.useThreadPool is set only on API level 11 and above; below that it
	          // keeps whatever value it already had.
	          if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) 
	          {
	        	  	PipSession.useThreadPool = true;
	        	  
				}
	          
	          handler = new Handler ();
	         
	          launchRunnable = new LaunchStartPipRunnable(this);

	       
	          handler.postDelayed (launchRunnable, 4000);
	         }
	         @Override
			protected void onPause() {
				super.onPause();
			}
	}
