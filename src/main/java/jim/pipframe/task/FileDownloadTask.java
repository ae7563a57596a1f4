/*
 * Downloads four fixed files from under a base URL into app-private storage while showing a
 * blocking progress dialog, and reports the outcome to the hosting activity. The constructor
 * records network availability in `connected`. Then onPreExecute shows the dialog, doInBackground
 * runs downloadFiles, and onPostExecute hands the local folder path to deliverResult.
 * deliverResult picks the success or cancel callback from `connected`, which any failed download
 * clears.
 */
package jim.pipframe.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import jim.pipframe.callback.PipCallback;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FileDownloadTask extends AsyncTask {
	
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	ProgressDialog progressDialog;
	
	String baseUrl;
	String folderName;
	
	String[] urls;
	Activity activity;
	
	PipCallback listener;
	
	boolean connected;

	public FileDownloadTask(Activity activity, String baseUrl, String folderName) {
		// Applies a permit-all StrictMode policy to the thread that builds the task, so disk and
		// network calls made there are not flagged.
		StrictMode.setThreadPolicy(policy);
		
		this.activity = activity;
		this.connected = isNetworkAvailable();
		// The activity must implement PipCallback; otherwise this cast throws ClassCastException.
		this.listener = (PipCallback) activity;
		this.baseUrl = baseUrl;
		this.folderName = folderName;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	protected String downloadFiles( Void... voids ) {
		// Gives the worker thread a Looper if it has none.
		if( Looper.myLooper() == null )
			Looper.prepare();
		
		String outputPath = null;
		
		// With no network at construction, nothing is fetched and null is returned; deliverResult
		// then calls onCancel because `connected` is false.
		if(!connected) return outputPath;

		ArrayList urlList = new ArrayList();
		
		urlList.add(baseUrl + "/moby.png");
		urlList.add(baseUrl + "/thumb.png");
		urlList.add(baseUrl + "/an_layout.json");
		urlList.add(baseUrl + "/mask.png");
		
		this.urls = (String[]) urlList.toArray(new String[urlList.size()]);
		
		// Takes the URL's last path segment as the folder name. For example, a base URL ending in
		// "/item7" downloads into filesDir/folderName/item7.
		File f = new File(baseUrl);
		String fileName = f.getName();

		outputPath = activity.getFilesDir() + "/" + folderName + "/" + fileName;
		f = new File(outputPath);
		if(!f.exists()) {
			f.mkdirs();
		}
		urlList.clear();
		
		urlList.add(outputPath + "/moby.png");
		urlList.add(outputPath + "/thumb.png");
		urlList.add(outputPath + "/an_layout.json");
		urlList.add(outputPath + "/mask.png");
		String[] outputLocals = (String[]) urlList.toArray(new String[urlList.size()]);

		long total = urls.length;
		// `urls` and `outputLocals` are parallel arrays, so index i pairs each remote file with
		// its local path.
		for( int i = 0; i < total; i++ ) {
			try {
				Log.d("main", "input url: " + urls[i]);
				URL url = new URL( urls[i] );
				URLConnection connection = url.openConnection();
				connection.connect();
				// Get the input stream from URL
				InputStream input = new BufferedInputStream( url.openStream(), 8192 );
				Log.d("main", "output url: " + outputLocals[i]);
				// Creates the file if it is missing, or overwrites an existing copy.
				OutputStream output = new FileOutputStream( outputLocals[i] );

				byte data[] = new byte[1024];
				int count;
				while( ( count = input.read( data ) ) != -1 ) {
					output.write( data, 0, count );
				}

				// Flushing buffer
				output.flush();
				// Closing streams
				output.close();
				input.close();
			}
			catch( Exception e ) {
				Log.e( "Error: ", e.getMessage() );
				listener.onFinish();
				connected = false;
			}
		}
		
		return outputPath;
	}

	protected void deliverResult(String urls) {
		// The result path goes to onImageChosen only while `connected` is still true.
		super.onPostExecute(urls);
		
		if(connected) {
			listener.onImageChosen(urls);
		} else {
			listener.onCancel();
		}
		
		// The dialog was created in onPreExecute, which runs before the background work, so it
		// exists by the time this runs.
		progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground( Object... params ) {
		// Ignores any parameters passed to execute; the URLs come entirely from the constructor's
		// base URL.
		return downloadFiles();
	}

	@Override
	protected void onPostExecute( Object results ) {
		deliverResult((String)results);
	}
	
	@Override
	protected void onPreExecute( ) {

		// Not cancelable, so the user cannot dismiss it until deliverResult runs.
		progressDialog = new ProgressDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Downloading...");
		progressDialog.setCancelable(false);
		progressDialog.show( );
		super.onPreExecute( );
	}
}
