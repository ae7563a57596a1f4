/*
 * Shows the privacy policy in a full-screen WebView with JavaScript enabled. It loads the online
 * page when NetworkChecker reports a connection and the bundled asset page otherwise. A
 * non-cancelable progress dialog is shown before either load. Nothing in this class dismisses that
 * dialog; the activity is passed to the PrivacyWebViewClient set on the WebView.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class AnimalPrivacyPolicyActivity extends Activity {

	WebView webView;
	ImageView backButton;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_privacy_policy_animal);
		
		// Not cancelable, so Back cannot close the wait dialog while a page loads.
		progressDialog = new ProgressDialog(AnimalPrivacyPolicyActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		
		backButton=(ImageView) findViewById(R.id.fback);
		webView=(WebView) findViewById(R.id.webView1);
		backButton.setOnClickListener(new BackClickListener(this));
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// The client is attached before either loadUrl call, so it receives the callbacks for the
		// first page.
		webView.setWebViewClient(new PrivacyWebViewClient(AnimalPrivacyPolicyActivity.this, this));
		
        NetworkChecker checker = NetworkChecker.getInstance(getApplicationContext());
        boolean isOnline = checker.isOnline(getApplicationContext());
		if(isOnline){            
			progressDialog.show();
			webView.loadUrl("http://policy.example/privacy_policy.html");
		}
		else{
			// Offline, the copy under the app's assets is loaded instead, and the toast asks the
			// user to connect.
			progressDialog.show(); 
			webView.loadUrl("file:///android_asset/Privacypolicy.html");
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
		
	}

}
