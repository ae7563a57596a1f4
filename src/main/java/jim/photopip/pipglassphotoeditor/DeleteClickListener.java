/*
 * Handles a click by asking for confirmation in an AlertDialog; a single DeleteDialogListener,
 * built around this listener, receives both the Yes and the No button presses.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    DeleteClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeleteDialogListener dialogListener = new DeleteDialogListener(this);
        new AlertDialog.Builder(this.activity).setMessage("Delete this Photo?").setPositiveButton("Yes", dialogListener).setNegativeButton("No", dialogListener).show();
    }
}
