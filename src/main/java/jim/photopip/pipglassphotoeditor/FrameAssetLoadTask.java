/*
 * Loads one bundled frame, chosen by PIP_photo_Activity.selectedAssetPosition, off the main thread
 * and then lays it out in the activity's views. onPreExecute shows a progress dialog that cannot
 * be cancelled. doInBackground decodes the overlay and mask images and picks the frame's marker.
 * onPostExecute positions the mask view, sets the bitmaps and dismisses the dialog. All results
 * pass through fields on the activity, not through the task's Void result.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

import jim.pipframe.data.HotspotList;

class FrameAssetLoadTask extends AsyncTask<Void, Void, Void> {
    final PIP_photo_Activity activity;
    Point frameSize = new Point();
    ProgressDialog progressDialog;

    FrameAssetLoadTask(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    protected Void loadFrameFromAssets(Void[] params) {
        try {
            InputStream mobyStream = this.activity.getAssets().open("pip/frame" + PIP_photo_Activity.selectedAssetPosition + "/moby.png");
            // The overlay is stretched to exactly targetWidth by targetHeight, ignoring its aspect
            // ratio.
            activity.mobyBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(mobyStream), activity.targetWidth, activity.targetHeight, false);
            mobyStream.close();
            new HotspotList();
            // The marker is taken from hotspots at the same index as the asset folder, so hotspots
            // needs an entry at selectedAssetPosition.
            activity.frameMarker = ((jim.pipframe.model.Marker) HotspotList.hotspots.get(PIP_photo_Activity.selectedAssetPosition));
            InputStream maskStream = this.activity.getAssets().open("pip/frame" + PIP_photo_Activity.selectedAssetPosition + "/mask.png");
            activity.maskBitmap = BitmapFactory.decodeStream(maskStream);
            maskStream.close();
            // The mask is scaled by the ratio between a 710 by 1100 layout and the target size, so
            // it keeps its size relative to the overlay. For example, with targetWidth 355 a
            // 200-pixel-wide mask becomes 355*200/710 = 100; integer division truncates.
            activity.maskBitmap = Bitmap.createScaledBitmap(activity.maskBitmap, activity.targetWidth * activity.maskBitmap.getWidth() / 710, activity.targetHeight * activity.maskBitmap.getHeight() / 1100, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showFrame(Void result) {
        this.activity.backImageView.setImageBitmap(this.activity.processImage());
        this.activity.maskImageView.setMask(this.activity.maskBitmap);

        activity.layoutParams = new FrameLayout.LayoutParams(this.activity.maskBitmap.getWidth(), this.activity.maskBitmap.getHeight());
        // The marker position is mapped from the 710 by 1100 layout into target pixels in the same
        // way, so the mask view lines up with the scaled overlay.
        activity.layoutParams.leftMargin = (activity.targetWidth * activity.frameMarker.x / 710);
        activity.layoutParams.topMargin = (activity.targetHeight * activity.frameMarker.y / 1100);
        activity.maskImageView.setLayoutParams(activity.layoutParams);
        this.activity.maskImageView.setImageBitmap(this.activity.editorBitmap);
        this.activity.maskImageView.invalidate();
        activity.mobyImageView.setImageBitmap(this.activity.mobyBitmap);
        this.progressDialog.dismiss();

    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadFrameFromAssets(params);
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
