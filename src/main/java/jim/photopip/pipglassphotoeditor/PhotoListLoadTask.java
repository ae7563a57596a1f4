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

    PhotoListLoadTask(MyPipActivity paramMyPipActivity) {
        this.activity = paramMyPipActivity;
    }

    protected Boolean loadPhotoFiles(Void... paramVarArgs) {
        String str2 = Environment.getExternalStorageDirectory().getPath() + "/" + this.activity.getResources().getString(R.string.app_name);
        // A new list is made on every run, so reloading never duplicates entries.
        this.activity.items = new ArrayList();
        File localFile1 = new File(str2);
        if (localFile1.exists()) {
            String[] arrayOfString = localFile1.list();
            int i = arrayOfString == null ? 0 : arrayOfString.length;
            for (int j = 0; j < i; j++) {
                String str3 = arrayOfString[j];
                File localFile2 = new File(localFile1.getPath() + "/" + str3);
                // The test is case-sensitive and has no dot, so any name ending in lowercase "jpg"
                // is kept, and .JPG or .jpeg files are skipped.
                if (localFile2.getName().endsWith("jpg")) {
                    this.activity.items.add(localFile2.getPath());
                }
            }
        }
        return Boolean.valueOf(true);
    }

    protected void showPhotoGrid(Boolean paramBoolean) {
        // The dialog may never have been created if the activity was already finishing when the
        // task started.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
        this.activity.adapter = new MyPipAdapter(this.activity, this.activity.items, this.activity.imageLoader);
        this.activity.gridView.setAdapter(this.activity.adapter);
    }

    @Override
    protected Boolean doInBackground(Void... paramVarArgs) {
        return loadPhotoFiles(paramVarArgs);
    }

    @Override
    protected void onPostExecute(Boolean paramBoolean) {
        showPhotoGrid(paramBoolean);
    }

    @Override
    protected void onPreExecute() {
        // No dialog is shown over a finishing activity. The null check on completion handles that
        // case.
        if (!this.activity.isFinishing()) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
