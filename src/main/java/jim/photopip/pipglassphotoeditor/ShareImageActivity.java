/*
 * Shows one saved image and lets the user share it, delete it or go back, with a banner ad and an
 * interstitial ad. onCreate wires the buttons through initViews, then reads the ImagePath and
 * position extras and decodes the file into a mutable bitmap. A successful delete removes the file
 * and its MediaStore row, returns the position as RESULT_OK and closes the screen through
 * onBackPressed.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class ShareImageActivity extends Activity {
	Bitmap bitmap;
  ImageButton shareButton,deleteButton,backButton;
  ImageView imageView;
  String imagePath;
  int position;
 
  private InterstitialAd interstitialAd;
  
  /**
   * Deletes the MediaStore Files rows whose DATA column equals the canonical path. If none match
   * and the absolute path differs, it retries with the absolute path, so a row stored under either
   * form is removed. If getCanonicalPath throws, the absolute path is used for the first query.
   */
  public static void removeFromMediaStore(ContentResolver cr, File file) {
    String canonicalPath;
    try {
        canonicalPath = file.getCanonicalPath();
    } catch (IOException e) {
        canonicalPath = file.getAbsolutePath();
    }
    final Uri uri = MediaStore.Files.getContentUri("external");
    final int result = cr.delete(uri,
            MediaStore.Files.FileColumns.DATA + "=?", new String[] {
                canonicalPath
            });
    if (result == 0) {
        final String absolutePath = file.getAbsolutePath();
        if (!absolutePath.equals(canonicalPath)) {
            cr.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?",
                    new String[] {
                        absolutePath
                    });
        }
    }
  }
  /**
   * The interstitial starts loading here, when the screen opens, so it has time to load before
   * onBackPressed checks isLoaded.
   */
  void initViews(){
  	
  	interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.full));

	// Create ad request.
	AdRequest adRequest = new AdRequest.Builder().build();

	// Begin loading your interstitial.
	interstitialAd.loadAd(adRequest);
	
  	imageView = (ImageView)findViewById(R.id.iv_image);
  	shareButton = (ImageButton)findViewById(R.id.btnShare);
  	 	shareButton.setOnClickListener(new ShareClickListener(this));
  	backButton = (ImageButton)findViewById(R.id.btnBack);
  	 	backButton.setOnClickListener(new ShareBackClickListener(this));
  	 	deleteButton = (ImageButton)findViewById(R.id.btnDelete);

		deleteButton.setOnClickListener(new DeleteClickListener(this));
  }

  /**
   * If File.delete fails, nothing else happens: the MediaStore is unchanged, no result is set and
   * the screen stays open. The parameter, not the position field, goes into the result.
   */
  public void deleteImage(int position){
	File deleteImageFile = new File(imagePath);
	if(deleteImageFile.delete()){
		removeFromMediaStore(getApplicationContext().getContentResolver(),deleteImageFile);
		Intent intent = new Intent();
		intent.putExtra("position", position);
		// The caller receives the position of the deleted image.
		setResult(Activity.RESULT_OK,intent); 
		// Leaving through onBackPressed means a delete also gets the interstitial if it has
		// loaded.
		ShareImageActivity.this.onBackPressed();
		Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
	}
  }
  @Override
public void onBackPressed() {
	  // Any exception from the ad is ignored, so finish always runs.
	  try{
		  if (interstitialAd.isLoaded()) {
		       interstitialAd.show();
		     
		      } 
	  }catch (Exception e) {
	}    
	
	finish();
	
}
 
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	setContentView(R.layout.lay_share_image);
  	initViews();
  	
  	//add Admob
  	try{
  	AdRequest adRequest = new AdRequest.Builder().build();
	AdView adView = ((AdView) findViewById(R.id.adView));
	adView.loadAd(adRequest);
  	}catch (Exception e) {
		
	}
	// Read after initViews has wired the buttons; a missing position extra defaults to 0.
	imagePath = getIntent().getStringExtra("ImagePath");
	position = getIntent().getIntExtra("position",0);
	 bitmap = BitmapFactory.decodeFile(imagePath);
	 // copy returns a separate, mutable ARGB_8888 bitmap.
	 bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
	
	imageView.setImageBitmap(bitmap);
	
  }

  @Override
 protected void onPause() {
	super.onPause();
  }
  @Override
  protected void onDestroy() {
  	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  	super.onDestroy();
  }

}
