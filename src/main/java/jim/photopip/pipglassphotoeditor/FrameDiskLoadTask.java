/*
 * Loads a frame from a folder on disk in the background and then shows it in the activity, in the
 * same way as FrameAssetLoadTask, except that the marker is read from a JSON layout file.
 * doInBackground fills mobyBitmap, frameMarker and maskBitmap on the activity. onPostExecute then
 * lays them out or, when maskBitmap is null, falls back to loading the bundled frame. The progress
 * dialog shown in onPreExecute is dismissed on both paths.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import jim.pipframe.data.HotspotList;

class FrameDiskLoadTask extends AsyncTask<Void, Void, Void> {
    final PIP_photo_Activity activity;
    ProgressDialog progressDialog;
    private final String folderPath;

    FrameDiskLoadTask(PIP_photo_Activity activity, String folderPath) {
        this.activity = activity;
        this.folderPath = folderPath;
    }

    protected Void loadFrameFromDisk(Void[] params) {
        try {
            Log.d("main", "pos: " + PIP_photo_Activity.selectedAssetPosition);
            String mobyPath = folderPath + "/moby.png";
            String layoutPath = folderPath + "/an_layout.json";
            String maskPath = folderPath + "/mask.png";

            // Stretched to exactly targetWidth by targetHeight, ignoring aspect ratio. If
            // decodeFile returns null, the outer catch skips the remaining loads and clears
            // maskBitmap.
            activity.mobyBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(mobyPath), activity.targetWidth, activity.targetHeight, false);
            try {
                String layoutJson = activity.readTextFile(layoutPath);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The JSON is parsed into a MarkerHolder; a layout with no marker leaves
                // frameMarker null, and the code then falls back to the first hotspot.
                jim.pipframe.model.MarkerHolder markerHolder = gson.fromJson(layoutJson, jim.pipframe.model.MarkerHolder.class);
                activity.frameMarker = markerHolder.marker;
                if ( activity.frameMarker == null ) {
                    new HotspotList();
                    activity.frameMarker = ((jim.pipframe.model.Marker)HotspotList.hotspots.get(0));
                }
            } catch (Exception e) {
                // A read or parse failure also falls back to hotspot 0, but a frameMarker that is
                // already set, for example by an earlier load, is kept.
                if ( activity.frameMarker == null ) {
                    new HotspotList();
                    activity.frameMarker = ((jim.pipframe.model.Marker)HotspotList.hotspots.get(0));
                }
            }
            activity.maskBitmap = BitmapFactory.decodeFile(maskPath);
            // Uses the same 710 by 1100 scaling as the asset loader: a 300-pixel-high mask with
            // targetHeight 550 becomes 550*300/1100 = 150. If decodeFile returns null, the size
            // calls throw and the catch below handles it.
            activity.maskBitmap = Bitmap.createScaledBitmap(activity.maskBitmap, activity.targetWidth * activity.maskBitmap.getWidth() / 710, activity.targetHeight * activity.maskBitmap.getHeight() / 1100, false);
        } catch (Exception e) {
            e.printStackTrace();
            // A null maskBitmap is the failure signal that showFrame checks, so a missing or
            // unreadable mask file alone also triggers the fallback.
            activity.maskBitmap = null;
        }
        return null;
    }

    protected void showFrame(Void result) {
        // A frame whose images fail to decode is reported, and the asset frame is shown instead.
        if (this.activity.maskBitmap == null) {
            this.progressDialog.dismiss();
            Toast.makeText(this.activity, "Frame could not be loaded", Toast.LENGTH_SHORT).show();
            // The fallback task loads the bundled frame at selectedAssetPosition and shows its own
            // progress dialog.
            new FrameAssetLoadTask(this.activity).execute();
            return;
        }
        this.activity.backImageView.setImageBitmap(this.activity.processImage());
        this.activity.maskImageView.setMask(this.activity.maskBitmap);
        this.activity.layoutParams = new FrameLayout.LayoutParams(this.activity.maskBitmap.getWidth(), this.activity.maskBitmap.getHeight());
        // Marker coordinates are given in the 710 by 1100 layout and are scaled here into target
        // pixels.
        this.activity.layoutParams.leftMargin = (this.activity.targetWidth * this.activity.frameMarker.x / 710);
        this.activity.layoutParams.topMargin = (this.activity.targetHeight * this.activity.frameMarker.y / 1100);
        this.activity.maskImageView.setLayoutParams(this.activity.layoutParams);
        this.activity.maskImageView.setImageBitmap(this.activity.editorBitmap);
        this.activity.maskImageView.invalidate();
        this.activity.mobyImageView.setImageBitmap(this.activity.mobyBitmap);
        this.progressDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadFrameFromDisk(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showFrame(result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
