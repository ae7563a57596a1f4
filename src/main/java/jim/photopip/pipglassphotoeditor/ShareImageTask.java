/*
 * Writes a share copy of the image in the background through saveShareImage, then on the main
 * thread sends the file at sharedImageUri's path through a chooser as image/jpg. The Bitmap result
 * is always null and is never used; the file location reaches the share step only through activity
 * fields.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class ShareImageTask
        extends AsyncTask<Void, Void, Bitmap> {
    final PIP_photo_Activity activity;

    ShareImageTask(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    protected Bitmap prepareShare(Void... params) {
        this.activity.saveShareImage();
        return null;
    }

    protected void shareImage(Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // imageUri is rebuilt as a file Uri from sharedImageUri's path and kept on the activity.
        this.activity.imageUri = Uri.fromFile(new File(this.activity.sharedImageUri.getPath()));
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, this.activity.imageUri);
        this.activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return prepareShare(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        shareImage(bitmap);
    }

    @Override
    protected void onPreExecute() {
    }
}
