/*
 * Saves the edited image off the main thread. onPreExecute shows a "Saving..." dialog that cannot
 * be cancelled and stores it in the activity's dialogView. doInBackground records the outcome of
 * saveCameraImage in saveSucceeded. onPostExecute dismisses that dialog, shows a toast for success
 * or failure, and leaves the editor through onBackPressed.
 */
package jim.photopip.pipglassphotoeditor;

import android.os.AsyncTask;
import android.widget.Toast;

class SaveImageTask
        extends AsyncTask<Void, Void, Void> {
    final PIP_photo_Activity activity;

    SaveImageTask(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    protected Void saveImage(Void... params) {
        // The outcome travels through the activity field rather than the task result, and it is
        // read only after the background step has finished.
        this.activity.saveSucceeded = this.activity.saveCameraImage();
        return null;
    }

    protected void showSaveResult(Void result) {
        super.onPostExecute(result);
        this.activity.dialogView.dismiss();
        if (this.activity.saveSucceeded) {
            Toast.makeText(this.activity.getApplicationContext(), "Image Saved in " + this.activity.folderName, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this.activity.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
        this.activity.onBackPressed();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.dialogView = new com.gc.materialdesign.b.a_2(this.activity, "Saving...", this.activity.getResources().getColor(R.color.Dialog_title_bg_color));
        this.activity.dialogView.setCancelable(false);
        this.activity.dialogView.show();
        super.onPreExecute();
    }
}
