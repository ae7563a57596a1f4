package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Acts on a picked option by its label text, so the labels must match these strings exactly. Any
 * other label does nothing.
 */
class ImageSourceChoiceListener implements com.gc.materialdesign.a.c {
    private final com.gc.materialdesign.views.k dialog;
    private final String[] options;
    final PIP_photo_Activity activity;

    ImageSourceChoiceListener(PIP_photo_Activity paramPIP_photo_Activity, String[] paramArrayOfString, com.gc.materialdesign.views.k paramDialog) {
        this.activity = paramPIP_photo_Activity;
        this.options = paramArrayOfString;
        this.dialog = paramDialog;
    }

    @Override
    public void a(AdapterView arg1, View arg2, int arg3, long arg4) {
        try {
            if (this.options[arg3].equals("Take Photo")) {
                Intent localIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to tempPhotoFile, and the result returns with request
                // code 3.
                localIntent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.tempPhotoFile));
                this.activity.startActivityForResult(localIntent2, 3);
                this.dialog.dismiss();
            } else if (this.options[arg3].equals("Choose from Library")) {
                Intent localIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery pick returns with request code 4.
                this.activity.startActivityForResult(localIntent1, 4);
                this.dialog.dismiss();
            } else if (this.options[arg3].equals("Cancel")) {
                this.dialog.dismiss();
            }
        } catch (Exception localException) {
            // Any failure, such as no app handling the intent, shows a toast and leaves the dialog
            // open.
            Toast.makeText(this.activity.getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
        }
    }
}
