/*
 * Loads the picked photo into a CropImageView locked to a 3:4 aspect ratio. It decodes either the
 * gallery image in SelectedImage.uri or the camera output in temp_photo.jpg, at a size scaled to
 * the screen. The image is rotated by its stored orientation before display, and the screen closes
 * with a toast when nothing could be decoded. It also loads a banner ad and an interstitial;
 * onBackPressed shows the interstitial if ready before leaving. The crop, skip and back buttons
 * are handed to separate listener classes.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import jim.pipframe.image.SelectedImage;

public class ImageCropActivity extends Activity {
	Bitmap sourceBitmap;
	CropImageView cropImageView;
	DisplayMetrics displayMetrics;
	
	int screenHeight;
	int screenWidth;
	
	private File tempFile;
	Uri imageUri;
	Boolean openEditor;
	
	int targetHeight,targetWidth;
	
	private InterstitialAd interstitialAd;
	
	/**
	 * Looks up the file path behind a content Uri through the MediaStore DATA column of the first
	 * row; the cursor is closed in finally.
	 */
	public String getPathFromUri(Uri contentUri){
	      String res = null;
	      String[] proj = { MediaStore.Images.Media.DATA };
	      Cursor cursor =getContentResolver().query(contentUri, proj, null, null, null);
	      try {
	          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	          cursor.moveToFirst();
	          res = cursor.getString(column_index);
	      } finally {
	          if (cursor != null) cursor.close();
	      }
	      return res;
	 }
	
	@Override
	public void onBackPressed(){
        try {
            // Any failure here is swallowed so Back still reaches super.onBackPressed.
            if (interstitialAd.isLoaded()) {
            	interstitialAd.show();
            }
        } catch (Exception ex) {
        }
		super.onBackPressed();
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setAspectRatio(3, 4);
		
		displayMetrics = new DisplayMetrics();
		
		// Read with a default of true; PIP_photo_Activity always sends false.
		openEditor = getIntent().getBooleanExtra("key", true);
		
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView=(AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}

		interstitialAd = new InterstitialAd(ImageCropActivity.this);
		interstitialAd.setAdUnitId(getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        
        targetHeight = 1100;
		targetWidth = 710;

		// Scales a 1100x710 size meant for a 1280x720 screen: on 1920x1080 this gives
		// 1100*1920/1280 = 1650 by 710*1080/720 = 1065, using integer division.
		targetHeight = (targetHeight*screenHeight)/1280;
		targetWidth = (targetWidth*screenWidth)/720;
		
		// Same file name and storage choice as PIP_photo_Activity's tempPhotoFile, so a camera
		// shot written there is found here.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
        	tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
		
		// PIP_photo_Activity sets this for a gallery pick and clears it for the camera, which
		// selects between the two branches.
		if(SelectedImage.uri != null)
		{
			imageUri = SelectedImage.uri;
			try{
				// If resolving or decoding throws, sourceBitmap stays null. If only the rotation
				// throws, the unrotated decode is kept.
				String filePath= getPathFromUri(imageUri);
				// Height is passed before width, in the same order as the two targets.
				sourceBitmap=BitmapUtils.decodeSampledBitmap(new File(filePath), targetHeight, targetWidth);
				sourceBitmap = BitmapUtils.rotateByMediaOrientation(getApplicationContext(), imageUri, sourceBitmap);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			try{
				sourceBitmap=BitmapUtils.decodeSampledBitmap(tempFile, targetHeight, targetWidth);
				sourceBitmap = BitmapUtils.rotateByExif(tempFile, sourceBitmap);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// Without an image there is nothing to crop, so the screen closes without a result.
		if (sourceBitmap == null) {
			Toast.makeText(getApplicationContext(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropImageView.setImageBitmap(sourceBitmap);
		
		findViewById(R.id.btn_back_crop).setOnClickListener(new CropBackClickListener(ImageCropActivity.this));
		findViewById(R.id.btnApply).setOnClickListener(new CropDoneClickListener(ImageCropActivity.this));
		findViewById(R.id.btnSkip).setOnClickListener(new CropSkipClickListener(ImageCropActivity.this));
	}

}
