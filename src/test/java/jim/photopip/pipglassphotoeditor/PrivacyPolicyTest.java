/*
 * Tests the privacy policy screen, reached from StartPip by tapping imageView1. Online, it loads
 * the remote page behind a "Please wait..." dialog, and back finishes it. Offline, it loads the
 * bundled asset page and shows a toast. NetworkChecker.isOnline is checked for two offline cases.
 * The network state is set through the shadow ConnectivityManager before the screen is built.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy policy, online and offline, and the network check it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /**
     * Returns Robolectric's shadow of the app's ConnectivityManager, which lets a test replace the
     * active network before the code under test reads it.
     */
    private static ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Goes through the real entry path: StartPip is set up, imageView1 is tapped, and the policy
     * activity is built from the intent StartPip started, so any extras it passes are kept.
     */
    private static AnimalPrivacyPolicyActivity policy() {
        StartPip home = Robolectric.buildActivity(StartPip.class).setup().get();
        home.findViewById(R.id.imageView1).performClick();
        return Robolectric.buildActivity(AnimalPrivacyPolicyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void onlineLoadsThePolicyPageBehindAWaitDialogAndBackLeaves() {
        // The network is left untouched here, so this relies on Robolectric's default active
        // network, which reports a connection.
        AnimalPrivacyPolicyActivity policy = policy();

        assertEquals("http://policy.example/privacy_policy.html", shadowOf(policy.webView).getLastLoadedUrl());
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledPageAndAsksToConnect() {
        // The network must be cleared before policy() builds the activity; clearing it afterwards
        // would leave the online page already loaded.
        network().setActiveNetworkInfo(null);
        AnimalPrivacyPolicyActivity policy = policy();

        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isOnlineIsFalseWithoutANetworkOrWhenItIsNotConnected() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkChecker checker = NetworkChecker.getInstance(app);
        // First offline case: there is no active network at all.
        network().setActiveNetworkInfo(null);
        assertFalse(checker.isOnline(app));

        // Second offline case: a Wi-Fi network exists but is in the DISCONNECTED state, so having
        // a network object is not enough to count as online.
        network().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(checker.isOnline(app));
    }
}
