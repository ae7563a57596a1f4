package jim.photopip.pipglassphotoeditor;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    DeleteClickListener(ShareImageActivity paramShareImageActivity) {
        this.activity = paramShareImageActivity;
    }

    @Override
    public void onClick(View paramView) {
        // One listener serves both buttons, so it must tell Yes from No by the button code it
        // receives.
        DeleteDialogListener localDeleteDialogListener = new DeleteDialogListener(this);
        new AlertDialog.Builder(this.activity).setMessage("Delete this Photo?").setPositiveButton("Yes", localDeleteDialogListener).setNegativeButton("No", localDeleteDialogListener).show();
    }
}
