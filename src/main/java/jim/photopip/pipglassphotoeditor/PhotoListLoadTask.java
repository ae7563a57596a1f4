/*
 * Works in three steps. onPreExecute shows a progress dialog. doInBackground rebuilds the
 * activity's items list of file paths. onPostExecute wraps that list in a new MyPipAdapter,
 * together with the activity's imageLoader, and sets it on the grid. The Boolean result is always
 * true and is never read.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import jim.pipframe.adapter.MyPipAdapter;

/**
 * Lists the jpg files in the app-named folder on external storage, then shows them in the
 * activity's grid. A missing folder, or one that cannot be listed, gives an empty grid.
 */
class PhotoListLoadTask
        extends AsyncTask<Void, Void, Boolean> {
    final MyPipActivity activity;
    Cursor cursor = null;
    ProgressDialog progressDialog = null;

    PhotoListLoadTask(MyPipActivity activity) {
        this.activity = activity;
    }

    protected Boolean loadPhotoFiles(Void... params) {
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + this.activity.getResources().getString(R.string.app_name);
        // A fresh list replaces the old one on each run, so running again drops deleted files
        // instead of appending duplicates.
        this.activity.items = new ArrayList();
        File folder = new File(folderPath);
        if (folder.exists()) {
            String[] fileNames = folder.list();
            // list() returns null when the folder cannot be read, and that case is treated as zero
            // entries.
            int count = fileNames == null ? 0 : fileNames.length;
            for (int i = 0; i < count; i++) {
                String fileName = fileNames[i];
                File file = new File(folder.getPath() + "/" + fileName);
                // The test looks only at the end of the name, so "photo.jpg" and "notajpg" both
                // pass, while "photo.jpeg" and "photo.JPG" do not.
                if (file.getName().endsWith("jpg")) {
                    this.activity.items.add(file.getPath());
                }
            }
        }
        return true;
    }

    protected void showPhotoGrid(Boolean result) {
        // The dialog is null if the activity was already finishing when the task started, so it is
        // checked before being dismissed.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
        this.activity.adapter = new MyPipAdapter(this.activity, this.activity.items, this.activity.imageLoader);
        this.activity.gridView.setAdapter(this.activity.adapter);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadPhotoFiles(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showPhotoGrid(result);
    }

    @Override
    protected void onPreExecute() {
        if (!this.activity.isFinishing()) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
