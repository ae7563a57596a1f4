/*
 * Passes a clicked MyPipAdapter row's position and item to the hosting activity.
 */
package jim.pipframe.adapter;

import android.view.View;

import jim.photopip.pipglassphotoeditor.MyPipActivity;

class ItemClickListener implements View.OnClickListener {
    private final int position;
    final MyPipAdapter adapter;

    ItemClickListener(MyPipAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Both casts throw ClassCastException if the adapter context is not a MyPipActivity or the
     * item is not a String.
     */
    public void onClick(View view) {
        ((MyPipActivity) adapter.context).openShareImage(this.position, (String) adapter.items.get(this.position));
    }
}
