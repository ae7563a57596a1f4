/*
 * Prepares the user's photo for a PIP frame and captures the result. A cropped preview arriving
 * through PipSession.preview is copied and center-cropped into inputBitmap, which processImage can
 * blur. A frame chosen from bundled assets or a downloaded folder is loaded by FrameAssetLoadTask
 * or FrameDiskLoadTask, and the pixels rendered in editorLayout are captured for saving or
 * sharing. onActivityResult routes camera, gallery, frame-grid and crop results through request
 * codes 3, 4, 5 and 100. The frame selection is held in static fields, so it outlives this
 * instance and is reused whenever a new photo arrives.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jim.pipframe.customImageView.PanZoomViewDraw;
import jim.pipframe.model.Marker;
import jim.pipframe.image.BitmapBlur;
import jim.pipframe.image.CenterCropper;
import jim.pipframe.image.PipSession;
import jim.pipframe.image.SelectedImage;

public class PIP_photo_Activity extends Activity{
	
	/**
	 * Static: fromAsset with selectedAssetPosition names a bundled frame; otherwise dirPath names
	 * a downloaded folder.
	 */
	static boolean fromAsset = true;
	static int selectedAssetPosition = 0;
	static String dirPath = "";
	String logTag = "PIP_photo_Activity";

	Bitmap processedBitmap, inputBitmap, maskBitmap,mobyBitmap,editorBitmap;

	static private String appName = "";

	com.gc.materialdesign.b.a_2 dialogView;
	
	ImageView mobyImageView;
	ZoomableImageView backImageView;
	PanZoomViewDraw maskImageView;
	FrameLayout editorLayout;
	
	FrameLayout.LayoutParams layoutParams ;
	
	String folderName;

	Uri imageUri,sharedImageUri,selectedUri;
	Boolean saveSucceeded,isSaved;
	private File pictureDir;
	File tempPhotoFile;
	private File tempShareFile;
	
	BitmapBlur processor;
	ProgressDialog progressDialog;
	
	ImageButton backButton,importButton,saveButton,shareButton,framesButton;
	
	int targetHeight,targetWidth;
	DisplayMetrics  displayMetrics;
    int screenHeight;
    int screenWidth;
	
	Marker frameMarker;
	/**
	 * Each call starts a new task; nothing here cancels an earlier one that is still running.
	 */
	private void loadFromPath(String dirPath) {
		new FrameDiskLoadTask(this, dirPath).execute();
	}

	private void loadEditorImage() {
		new FrameAssetLoadTask(this).execute();

	}
	
	private InterstitialAd interstitialAd;
	
	private void initViews() {
		editorLayout = (FrameLayout) findViewById(R.id.flEditor);
		mobyImageView = (ImageView) findViewById(R.id.iv_mobyImage);

		maskImageView = (PanZoomViewDraw) findViewById(R.id.ivMaskImage);
		backImageView = (ZoomableImageView) findViewById(R.id.ivBackImage);
		
		importButton=(ImageButton) findViewById(R.id.btnImport);
		saveButton = (ImageButton) findViewById(R.id.btnSave);
		shareButton = (ImageButton) findViewById(R.id.btnShare);
		framesButton = (ImageButton) findViewById(R.id.btnFrames);
		
		importButton.setOnClickListener(importClick);
		saveButton.setOnClickListener(saveClick);

		shareButton.setOnClickListener(shareClick);
		framesButton.setOnClickListener(framesClick);

		backButton=(ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new PipBackClickListener(this));
		
	}
	
	@Override
	public void onBackPressed() {
	    try {
	        if (interstitialAd.isLoaded()) {
	        	interstitialAd.show();
	        }
	    } catch (Exception ex) {
	    }
	    finish();
	    }
	
	/**
	 * Offers camera, library or cancel in a custom dialog; ImageSourceChoiceListener receives the
	 * same labels array and the dialog to act on the choice.
	 */
	final void showPhotoPickerDialog() {
		String[] values = new String[]{"Take Photo", "Choose from Library", "Cancel"};

		com.gc.materialdesign.views.k dialog = new com.gc.materialdesign.views.k(this, values);
		dialog.c("Select Photo!").a(getResources().getColor(R.color.Dialog_title_bg_color)).a("a").b("b").show();
		dialog.setOnDismissListener(new PipDismissListener(this));		
		dialog.a(new ImageSourceChoiceListener(this, values, dialog));
	}

	View.OnClickListener importClick = new ToolClickListener(this);

	View.OnClickListener saveClick = new SaveImageClickListener(this);
	
	View.OnClickListener shareClick = new ShareImageClickListener(this);

	View.OnClickListener framesClick = new OpenGridClickListener(this);

	/**
	 * Saves a snapshot of the editor as cameff_<millis>.jpg at JPEG quality 50 in pictureDir. If
	 * pictureDir is null or missing, file stays null, file.getPath throws inside the try and false
	 * is returned.
	 */
	final Boolean saveCameraImage() {
		File file = null;
		if (pictureDir != null && pictureDir.exists()) {
			file = new File(pictureDir, "cameff_" + System.currentTimeMillis() + ".jpg");
		}

		try {
			Bitmap bitmap = captureEditorBitmap();
			// sharedImageUri and isSaved are set before writing, so they stay set when the write
			// then fails and false is returned.
			sharedImageUri = Uri.parse("file://" + file.getPath());
			isSaved = true;

			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			// Lets the gallery index the new file; a failure here is ignored and the save still
			// returns true.
			MediaScannerConnection.scanFile(
				this,
				new String[] { file.getAbsolutePath() },
				new String[] { "image/jpeg" },
				null
			);

		} catch (Exception e) {}

		return true;

	}

	/**
	 * Writes the snapshot to one fixed file in external storage at quality 70, deleting any
	 * earlier copy first, so each share replaces the last.
	 */
	final Boolean saveShareImage() {
		tempShareFile = new File(Environment.getExternalStorageDirectory(), "temp_share_photo" + ".jpg");
				
		if (tempShareFile.exists()) {
			tempShareFile.delete();
		}
		
		try {
			Bitmap bitmap = captureEditorBitmap();
			sharedImageUri = Uri.parse("file://" + tempShareFile.getPath());
			isSaved = true;

			FileOutputStream fos = new FileOutputStream(tempShareFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Returns <external storage>/<folderName>, creating it if needed and falling back to the
	 * storage root when mkdirs fails; folderName must already be set, as onCreate ensures.
	 */
	private File getSaveDirectory() {
		File dir = Environment.getExternalStorageDirectory();

		if (dir == null) {
			dir = Environment.getExternalStorageDirectory();
		} else {
			dir = new File(dir, folderName);

			if (!dir.exists()) {
				boolean result = dir.mkdirs();
				if (!result) {
					dir = Environment.getExternalStorageDirectory();
				}
			}
		}

		return dir;
	}

	/**
	 * Each call blurs inputBitmap with radius 40 through a new BitmapBlur and replaces
	 * processedBitmap; inputBitmap is set only where a preview is prepared in onCreate or the crop
	 * result.
	 */
	public Bitmap processImage() {
		processedBitmap = null;		
		
		if (null == processedBitmap) {
			processor = new BitmapBlur(this);					
			processedBitmap =  processor.fastBlur(inputBitmap,40);
		}
		
		return processedBitmap;
	}

	/**
	 * Reads the whole file in one read sized by available() and decodes it as UTF-8; returns null
	 * on an IOException.
	 */
	String readTextFile(String path) {
		File file = new File(path);

		String result = null;

		try {
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();

			result = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public Bitmap captureEditorBitmap() {
		
		editorLayout.postInvalidate();
		editorLayout.setDrawingCacheEnabled(true);

		// Build the cache, as by default it is not built
		editorLayout.buildDrawingCache();

		// Create a new bitmap using createBitmap method from the cached
		// drawing, this bitmap will take the screen shot of current widget
		Bitmap bitmap = Bitmap.createBitmap(editorLayout.getDrawingCache());

		editorLayout.destroyDrawingCache();

		return bitmap;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Clearing SelectedImage.uri makes ImageCropActivity read temp_photo.jpg instead of a
			// gallery Uri.
			case 3: //camera
				SelectedImage.uri=null;
				Intent cameraIntent = new Intent(PIP_photo_Activity.this, ImageCropActivity.class);
				cameraIntent.putExtra("key", false);
				startActivityForResult(cameraIntent, 100);
				break;

			case 4: //gallery
				// The picked Uri reaches the crop screen through SelectedImage rather than through
				// the intent.
				selectedUri = data.getData();
				SelectedImage.uri=selectedUri;
				Intent galleryIntent = new Intent(PIP_photo_Activity.this, ImageCropActivity.class);
				galleryIntent.putExtra("key", false);
				startActivityForResult(galleryIntent, 100);
				break;

			case 5: //grid activity
				if (data != null) {

					// Defaults to false because folder results from PIPGridAcivity carry only
					// dirPath.
					fromAsset = data.getBooleanExtra("fromAsset", false);
					
					if (fromAsset) {
						selectedAssetPosition = data.getIntExtra("position", 0);
						
						loadEditorImage();
					} else {
						// Removes the prefix PIPGridAcivity's path carries, so
						// /file:/data/.../pipandroid/x becomes /data/.../pipandroid/x.
						dirPath = data.getStringExtra("dirPath").replace("/file:", "");
						
						loadFromPath(dirPath);
					}
				}

				break;
				
			case 100:
				// The crop result is read from PipSession.preview and copied to a mutable
				// ARGB_8888 bitmap before center-cropping; if preview is null nothing changes.
				editorBitmap=PipSession.preview;
				
				if(editorBitmap!=null){
					editorBitmap = editorBitmap.copy(Bitmap.Config.ARGB_8888,true);
					inputBitmap =CenterCropper.centerCrop(editorBitmap, targetHeight, targetWidth);
					

					// Reloads the frame last chosen, kept in the static fields, so the new photo
					// appears in the same frame; an empty dirPath falls back to the asset loader.
					if(fromAsset){
						
						loadEditorImage();

					} else {
						if(dirPath!=null && !dirPath.equals("")){
							
							loadFromPath(dirPath);
						}else{
							
							loadEditorImage();
						}
					}
									
				}
				
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		try {
			
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			
			} catch (Exception e) {
			}
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        
        targetHeight = 1100;
		targetWidth = 710;
		
		// Same scaling as ImageCropActivity: 1100x710 on a 1280x720 reference, so a 1920x1080
		// screen gives 1650 by 1065.
		targetHeight = (targetHeight*screenHeight)/1280;
		targetWidth = (targetWidth*screenWidth)/720;
		
		// folderName must be set before getSaveDirectory runs a few lines below.
		folderName = getResources().getString(R.string.app_name);

		appName = "" + folderName;
		pictureDir = getSaveDirectory();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Same name and storage choice as ImageCropActivity's tempFile, so both screens share
			// one camera file.
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo" + ".jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo" + ".jpg");
		}

		initViews();
		
		// A preview already present at start is prepared the same way as a crop result.
		editorBitmap=PipSession.preview;
		
		if(editorBitmap!=null){
			editorBitmap = editorBitmap.copy(Bitmap.Config.ARGB_8888,true);
			inputBitmap =CenterCropper.centerCrop(editorBitmap, targetHeight, targetWidth);
			
			
			loadEditorImage();
							
		}
		
		// Overwrites the static dirPath with the intent's value, which is null when the extra is
		// absent, and then the asset loader is started.
		dirPath=getIntent().getStringExtra("dirPath");
		
		
		if(dirPath!=null && !dirPath.equals("")){
			

			dirPath = dirPath.replace("/file:","");
			
			loadFromPath(dirPath);

		} else {
			
			loadEditorImage();
		}

	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing only when the activity is destroyed without
		// finishing, such as on a configuration change.
		if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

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
