/*
 * Offers PIP frames in a grid: first the thumbnails bundled under assets/pip_thumbs, then one
 * thumbnail per entry under the app's files/pipandroid directory. Picking an enabled item finishes
 * with RESULT_OK, carrying either fromAsset and the position or the folder's dirPath. A disabled
 * item starts FileDownloadTask instead, and the PipCallback method onImageChosen returns a folder
 * the same way. The keep-screen-on flag is set in onCreate and onRestart and cleared in onStop and
 * onDestroy, so it holds only while the screen is visible.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jim.pipframe.adapter.PipImageAdapter;
import jim.pipframe.callback.PipCallback;
import jim.pipframe.model.LabelFlag;
import jim.pipframe.task.FileDownloadTask;

public class PIPGridAcivity extends Activity implements PipCallback {
	GridView gridView;
	/**
	 * After loading, its length marks where asset items end and folder items begin in items.
	 */
	String[] assetThumbs;
	PipImageAdapter adapter;
	ImageLoader imageLoader;
	/**
	 * Raw list of LabelFlag entries; asset entries come first, at indices 0 to n-1, so positions
	 * line up with assetThumbs.
	 */
	ArrayList items=new ArrayList();
	int selectedPosition=0;
	
	/**
	 * initialize ImageLoader
	 */
	private void initImageLoader(){
		DisplayImageOptions displayOptions=new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(400)).build();
		  com.nostra13.universalimageloader.core.ImageLoaderConfiguration ic=new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).defaultDisplayImageOptions(displayOptions).build();
		  imageLoader=ImageLoader.getInstance();
		  imageLoader.init(ic);
	  }
	
	void loadAssetThumbnails(){
		try {
			assetThumbs=getAssets().list("pip_thumbs");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for(int i=0;i<assetThumbs.length;i++){
			assetThumbs[i]="pip_thumbs/"+i+".png";
			items.add(new LabelFlag("assets://"+assetThumbs[i],true));
		}
	}
	
	public void openItem(int position){
		LabelFlag item=(LabelFlag) items.get(position);

		File file = new File(item.label);
		
		if(item.enabled){
			Intent intent=new Intent();
			// The index test relies on asset items having been added before folder items.
			if (position < assetThumbs.length) {
				intent.putExtra("fromAsset", true);
				intent.putExtra("position", position);
			} else {
				intent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
			}
			
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		else{
			// Dropping /thumb.png from the label leaves the item's base path, which is passed with
			// the pipandroid folder name.
			FileDownloadTask downloadTask = new FileDownloadTask(this, item.label.replace("/thumb.png", ""), "pipandroid");
			downloadTask.execute();
		}
	}
	
	@Override
	public void onImageChosen(String dir) {
		Intent intent = new Intent();
		intent.putExtra("dirPath", dir);
		setResult(Activity.RESULT_OK, intent);		
		
		finish();
	}
	
	@Override
	public void onFinish() {
	}
	
	@Override
	public void onCancel() {
	}
	
	void initViews(){

		gridView=(GridView) findViewById(R.id.PipGrid);
		TextView title=(TextView) findViewById(R.id.txt_frame_title);
		ImageButton backButton=(ImageButton) findViewById(R.id.btnBack);
		
		title.setText("PIP Frame");
		
		backButton.setOnClickListener(new PipGridBackClickListener(this));
		
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult returns RESULT_CANCELED, which PIP_photo_Activity ignores.
		finish();
		System.gc();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pip_img_grid);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews();
		
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView=(AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		
		loadAssetThumbnails();
		// Created if missing so there is a folder to list; listFiles returns null on an I/O error,
		// and then no folder items are added.
		File file = new File(getFilesDir() + "/pipandroid");
		if (!file.exists()) {
			file.mkdirs();
		}

		File[] files = file.listFiles();
		if (files != null) {
			for (final File pipDir : files) {
				// Every entry in the folder becomes an item pointing at its thumb.png, in the
				// order listFiles returns them, which is not guaranteed to be sorted.
				items.add(new LabelFlag("file://" + pipDir.getAbsolutePath() + "/thumb.png", true));
			}
			
		}
		
		initImageLoader();
		// initImageLoader must run before this line, since the adapter receives the imageLoader
		// field.
		adapter=new PipImageAdapter(this, items, imageLoader);
		
		
		gridView.setAdapter(adapter);	
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}
}
