/*
 * Shares the activity's saved image file through the system chooser. An ACTION_SEND intent of type
 * image/jpg carries a file Uri built from imagePath as EXTRA_STREAM, with the app name as the
 * subject.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String appName = this.activity.getResources().getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        Uri uri = Uri.fromFile(new File(this.activity.imagePath));
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        this.activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
