/*
 * Links a WebView's page events to the privacy screen. A finished load dismisses the owner's
 * progress dialog, and a load error shows its description as a short toast.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class PrivacyWebViewClient extends WebViewClient {
  public void onPageFinished(WebView webview, String url) {
    // The owner must have created progressDialog before any page finishes loading.
    owner.progressDialog.dismiss();
    super.onPageFinished(webview, url);
  }
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // The message is shown through hostActivity rather than the owner.
    Toast.makeText(hostActivity, description, Toast.LENGTH_SHORT).show();
  }
  final AnimalPrivacyPolicyActivity owner;
  private final Activity hostActivity;

  PrivacyWebViewClient(AnimalPrivacyPolicyActivity owner, Activity activity) {
    super();
    this.owner = owner;
    this.hostActivity = activity;
  }
}
