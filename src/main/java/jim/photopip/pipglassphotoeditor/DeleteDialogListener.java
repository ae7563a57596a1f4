/*
 * Deletes the image at the owning activity's position when the dialog's positive button is
 * pressed; other buttons do nothing.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.DialogInterface;

final class DeleteDialogListener implements DialogInterface.OnClickListener {
  public void onClick(DialogInterface dialog, int which) {
	switch(which){
	case DialogInterface.BUTTON_POSITIVE:

       owner.activity.deleteImage(owner.activity.position);
		break;
    }
  }
  final DeleteClickListener owner;

  DeleteDialogListener(DeleteClickListener owner) {
    this.owner = owner;
  }
}
