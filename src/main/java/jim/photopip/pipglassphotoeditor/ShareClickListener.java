package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Shares the file at imagePath through a chooser, with the app name as subject. The type is always
 * image/jpg.
 */
class ShareClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareClickListener(ShareImageActivity paramShareImageActivity) {
        this.activity = paramShareImageActivity;
    }

    @Override
    public void onClick(View paramView) {
        String str1 = this.activity.getResources().getString(R.string.app_name);
        Intent localIntent = new Intent(Intent.ACTION_SEND);
        localIntent.putExtra(Intent.EXTRA_SUBJECT, str1);
        Uri localUri = Uri.fromFile(new File(this.activity.imagePath));
        localIntent.setType("image/jpg");
        localIntent.putExtra(Intent.EXTRA_STREAM, localUri);
        this.activity.startActivity(Intent.createChooser(localIntent, "Share Image"));
    }
}
