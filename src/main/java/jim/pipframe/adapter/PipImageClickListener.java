package jim.pipframe.adapter;

import android.view.View;

import jim.photopip.pipglassphotoeditor.PIPGridAcivity;

/**
 * Opens one frame cell. The adapter context must be a PIPGridAcivity.
 */
class PipImageClickListener implements View.OnClickListener {
    private final int position;
    final PipImageAdapter adapter;

    PipImageClickListener(PipImageAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        ((PIPGridAcivity) adapter.context).openItem(this.position);
    }
}
