/*
 * Opens the PIPGridAcivity screen for a result, so that its result returns to PIP_photo_Activity
 * tagged with request code 5.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Intent;
import android.view.View;

class OpenGridClickListener
        implements View.OnClickListener {
    final PIP_photo_Activity activity;

    OpenGridClickListener(PIP_photo_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), PIPGridAcivity.class);
        this.activity.startActivityForResult(intent, 5);
    }
}
