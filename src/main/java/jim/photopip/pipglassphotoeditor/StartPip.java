/*
 * Runs the home screen: a banner ad, a privacy-policy image, a button that opens a full-screen
 * popup with camera and gallery buttons, and a button that opens MyPipActivity. Activity results
 * with request codes 1 and 2 record the chosen image in SelectedImage.uri and open
 * ImageCropActivity. onCreate also sets the location of the static tempPhotoFile.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import jim.pipframe.image.SelectedImage;

public class StartPip extends Activity {

	/**
	 * Public and static, so it is shared beyond this instance; each onCreate points it at
	 * temp_photo.jpg on external storage when that is mounted, otherwise in the app's files
	 * directory.
	 */
	public static File tempPhotoFile;
	Context context;
	Uri selectedUri;
	ImageLoader imageLoader;
	RelativeLayout editorLayout;
	ImageButton editorButton,myImageButton;
	ImageButton cameraButton,galleryButton;
	

	
	/**
	 * Builds a new popup on every call and shows it centred over editorLayout, so onCreate must
	 * have set editorLayout first. The third constructor argument makes the popup focusable. The
	 * camera and gallery buttons are found in the popup's own view, not in the activity layout.
	 */
	protected void showPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View popupView = layoutInflater.inflate(R.layout.activity_main, null);
	    popupWindow = new PopupWindow(
	      popupView,
	      LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
	    popupWindow.setContentView(popupView);  
	    popupWindow.setBackgroundDrawable(new ColorDrawable(
	            android.graphics.Color.TRANSPARENT));
	    popupWindow.setOutsideTouchable(true);
	    popupWindow.showAtLocation(editorLayout, Gravity.CENTER, 0, 0);
	    
	   
	    cameraButton = (ImageButton)popupView.findViewById(R.id.btnCamera);
		 cameraButton.setOnClickListener(new CameraClickListener(this));
	  
		galleryButton = (ImageButton)popupView.findViewById(R.id.btnGallery);
		galleryButton.setOnClickListener(new GalleryClickListener(this));
	}
	
	
	PopupWindow popupWindow ;
	/**
	 * Request code 1 clears SelectedImage.uri, while code 2 stores the returned data Uri in both
	 * selectedUri and SelectedImage.uri; both codes then open ImageCropActivity. Other codes do
	 * nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode) {
			case 1:
				SelectedImage.uri = null ;
				startActivity(new Intent(this,ImageCropActivity.class));
				return;
			case 2:
				this.selectedUri = data.getData();
				SelectedImage.uri = this.selectedUri;
				startActivity(new Intent(this,ImageCropActivity.class));
				return;
			default:
				return;
			}
	}
	/**
	 * Ending any action mode finishes the whole activity.
	 */
	@Override
	public void onActionModeFinished(ActionMode mode) {
		finish();
		
	}
	@Override
	public void onBackPressed() {
		// System.gc only asks for a collection once the activity is finishing.
		finish();
		System.gc();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.start_main);
		
		
		//add Admob
  	try{
  	AdRequest adRequest = new AdRequest.Builder().build();
	AdView adView = ((AdView) findViewById(R.id.adView));
	adView.loadAd(adRequest);
  	}catch (Exception e) {
		
	}

		ImageView privacyImageView=(ImageView)findViewById(R.id.imageView1);
		privacyImageView.setOnClickListener(new PrivacyPolicyClickListener(this));
		// The fallback keeps the file path usable when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		else
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		

		context = this;
	         
 
		editorLayout = (RelativeLayout) findViewById(R.id.llEditor);
		
		editorButton = (ImageButton) findViewById(R.id.btn_editorPip);
		editorButton.setOnClickListener(new ShowPopupClickListener(this));

		myImageButton = (ImageButton) findViewById(R.id.btn_myImage);
		myImageButton.setOnClickListener(new OpenMyPipClickListener(this));
	}
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		// The caches are cleared only if an ImageLoader has been set.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onStop() {
		// The flag is cleared on stop as well as in onDestroy; onCreate adds it and onRestart adds
		// it back.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
		
	}

}
