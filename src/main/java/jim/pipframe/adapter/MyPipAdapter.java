/*
 * Grid adapter that shows local image files as thumbnails a third of the screen width wide. Items
 * are file paths copied from the constructor's list. getView recycles rows through a ViewHolder
 * tag, loads each path through the shared ImageLoader as a file URI and attaches an
 * ItemClickListener holding the row position. removeItem deletes an entry and refreshes the view.
 */
package jim.pipframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jim.photopip.pipglassphotoeditor.R;

public class MyPipAdapter extends BaseAdapter {
    final Context context;
    /**
     * Own copy of the caller's list, so later changes to that list are not seen here.
     */
    ArrayList items = new ArrayList();
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    int thumbSize = 0;
    private LayoutInflater inflater;

    public MyPipAdapter(Context context, ArrayList list,
                        ImageLoader imageLoader) {
        this.context = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.items.addAll(list);
        this.imageLoader = imageLoader;
        // For example, a screen 1080 pixels wide gives 360, so each row is 360 by 430 pixels.
        thumbSize = this.context.getResources().getDisplayMetrics().widthPixels / 3;
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.color.trans)
                .cacheOnDisk(true)
                .showImageOnFail(R.color.trans)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Later positions shift down by one; notifyDataSetChanged rebinds the rows so their click
     * listeners get the new positions. An out-of-range position throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Ids equal positions, so they do not stay stable across removeItem.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and sized; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mypip_row, null);
            holder = new ViewHolder(this);
            holder.thumbView = ((ImageView) convertView.findViewById(R.id.ivImageThumb));
            convertView.setLayoutParams(
                    new AbsListView.LayoutParams(thumbSize, thumbSize + 70));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(
                Uri.parse("file://" + this.items.get(position))
                        .toString(), holder.thumbView);
        // A new listener is set on every bind because a recycled view may now show a different
        // position.
        holder.thumbView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }
}
