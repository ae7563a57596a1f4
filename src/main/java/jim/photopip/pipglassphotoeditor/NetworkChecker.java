/*
 * Reports whether the device has an active network that is both available and connected, through
 * one shared static instance.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {
	private static NetworkChecker instance = new NetworkChecker();
	ConnectivityManager connectivityManager;
	boolean connected = false ;
	 
	public static NetworkChecker getInstance(Context ctx) {
		
		// Only records the context in the static appContext; isOnline uses the context passed to
		// it instead.
		appContext = ctx;
		return instance;
	}
	public boolean isOnline(Context ctx) {
		
		 
    	try {
    	     // check network connection
    	     connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    	     NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
    	     if(netInfo!=null && netInfo.isAvailable() && netInfo.isConnected())
    	    	 connected = true;
    	     else connected = false;
    	
    	} catch (Exception e) {
            // After an exception, connected keeps the value from the previous call, which starts
            // out false.
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
    	}
    	return connected;
	}
	
	static Context appContext;
}
