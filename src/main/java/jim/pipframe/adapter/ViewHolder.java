/*
 * Caches a MyPipAdapter row's thumbnail view, kept in the row's tag.
 */
package jim.pipframe.adapter;

import android.widget.ImageView;

class ViewHolder {
    final MyPipAdapter adapter;
    ImageView thumbView;

    ViewHolder(MyPipAdapter adapter) {
        this.adapter = adapter;
    }
}
