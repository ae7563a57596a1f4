/*
 * Lists the user's saved PIP images in a grid whose items are loaded by PhotoListLoadTask.
 * PipSession.useThreadPool selects whether that task runs on the thread pool or the default
 * executor. Opening an item starts ShareImageActivity with request code 1 and the item's grid
 * position. When that screen returns RESULT_OK, the returned position is removed from the adapter.
 * The shared ImageLoader is configured on create and its memory and disk caches are cleared on
 * destroy, and Back shows a loaded interstitial before finishing.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import jim.pipframe.adapter.MyPipAdapter;
import jim.pipframe.image.PipSession;

public class MyPipActivity extends Activity{
	
	GridView gridView;
	ImageButton backButton;
	MyPipAdapter adapter;
	ArrayList items;
	
	private InterstitialAd interstitialAd;
	
	boolean isAddShow=false;
	
	ImageLoader imageLoader;
	
	/**
	 * Caches in memory and on disc, decodes to RGB_565 (2 bytes per pixel, half of ARGB_8888),
	 * holds memory entries by weak reference and fades images in over 400 ms;
	 * ImageLoader.getInstance returns the process-wide instance.
	 */
	private void initImageLoader(){
		Log.d("test","init image loader");
		DisplayImageOptions displayOptions=new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(400)).build();
		  com.nostra13.universalimageloader.core.ImageLoaderConfiguration ic=new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).defaultDisplayImageOptions(displayOptions).build();
		  imageLoader=ImageLoader.getInstance();
		  imageLoader.init(ic);
	  }
	
	void initViews(){
		gridView=(GridView) findViewById(R.id.gdImageList);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new MyPipBackClickListener(this));
	}
	
	public void openShareImage(int position, String fileName) {
		
		// Every path in this class sets the flag to false, so ShareImageActivity always receives
		// isAddShow=false.
		isAddShow=false;
		Intent intent = new Intent(getApplicationContext(),ShareImageActivity.class);
		// Concatenating with "" turns a null fileName into the string "null" rather than a null
		// extra.
		intent.putExtra("ImagePath", "" + fileName);
		intent.putExtra("position", position);	
		intent.putExtra("isAddShow", isAddShow);	
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the grid unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:					
				
				// The position sent in openShareImage comes back here; a missing extra defaults to
				// 0, the first item.
				int position = data.getIntExtra("position", 0);
				adapter.removeItem(position);
				isAddShow=false;
				break;
	       }
		}
	}

	@Override
	public void onBackPressed() {
	    try {
	        // Exceptions are swallowed, including a null interstitialAd left by a failed setup in
	        // onCreate, so finish still runs.
	        if (interstitialAd.isLoaded()) {
	            interstitialAd.show();
	        }
	    } catch (Exception ex) {
	    }
	    finish();
	    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_pip);
		// Added here and cleared only in onDestroy, so the screen stays on for the activity's
		// whole life.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initViews();
		
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView listadView=(AdView) findViewById(R.id.adView);
			listadView.loadAd(adRequest);
		} catch (Exception e) {
		}
		
		try {
			// A failure here leaves interstitialAd null, which onBackPressed's try absorbs.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {
		}
			
		initImageLoader();
		
		 // With useThreadPool, the load runs on the thread pool, so it does not queue behind other
		 // AsyncTasks on the default serial executor.
		 if(PipSession.useThreadPool){
			 new PhotoListLoadTask(MyPipActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		 }
		 else{
			 new PhotoListLoadTask(MyPipActivity.this).execute();
		 }
	
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Null only if onCreate failed before initImageLoader; clearing the disk cache removes
		// files that belong to the singleton loader all screens share.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}

		super.onDestroy();
		
	}
}
