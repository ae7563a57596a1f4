/*
 * Holds the thumbnail and download-icon views of one PipImageAdapter row, kept in the row's tag.
 */
package jim.pipframe.adapter;

import android.widget.ImageView;

class ImageHolder {
    ImageView downloadIcon;
    final PipImageAdapter adapter;
    ImageView thumbView;

    ImageHolder(PipImageAdapter adapter) {
        this.adapter = adapter;
    }
}
