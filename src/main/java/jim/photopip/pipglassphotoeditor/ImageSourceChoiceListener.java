/*
 * Acts on the row picked in a list dialog of image-source options by matching the row's text. It
 * starts the camera or the gallery picker for a result on PIP_photo_Activity, or just closes the
 * dialog. The two launches use request codes 3 and 4; text that matches no option does nothing.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ImageSourceChoiceListener implements com.gc.materialdesign.a.c {
    private final com.gc.materialdesign.views.k dialog;
    private final String[] options;
    final PIP_photo_Activity activity;

    ImageSourceChoiceListener(PIP_photo_Activity activity, String[] options, com.gc.materialdesign.views.k dialog) {
        this.activity = activity;
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void a(AdapterView list, View row, int position, long id) {
        try {
            if (this.options[position].equals("Take Photo")) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to tempPhotoFile, and the result returns with request
                // code 3.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.tempPhotoFile));
                this.activity.startActivityForResult(cameraIntent, 3);
                this.dialog.dismiss();
            } else if (this.options[position].equals("Choose from Library")) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 4 marks a gallery pick, and the chosen image comes back as the
                // result's data Uri.
                this.activity.startActivityForResult(galleryIntent, 4);
                this.dialog.dismiss();
            } else if (this.options[position].equals("Cancel")) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure, such as no app able to handle the intent, shows a toast instead. The
            // dialog stays open in that case, because dismiss runs only after the start call
            // succeeds.
            Toast.makeText(this.activity.getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
        }
    }
}
