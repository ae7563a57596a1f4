/*
 * Grid adapter that shows LabelFlag items as thumbnails a third of the screen width wide, each
 * with a download icon. getView recycles rows through an ImageHolder tag and loads each item's
 * label through the shared ImageLoader with the options built in the constructor. It shows or
 * hides the icon from the item's enabled flag and attaches a PipImageClickListener for the row
 * position.
 */
package jim.pipframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import jim.pipframe.model.LabelFlag;

public class PipImageAdapter extends BaseAdapter {
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Copy of the constructor's list; entries must be LabelFlag, or the casts in getView throw
     * ClassCastException.
     */
    ArrayList items = new ArrayList();
    int thumbSize;
    private LayoutInflater inflater;

    public PipImageAdapter(Context context, ArrayList list,
                           ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(context);
        this.items.addAll(list);
        this.context = context;
        // Thumbnail edge: a screen 1080 pixels wide gives 360, and rows are 360 by 430.
        thumbSize = this.context.getResources().getDisplayMetrics().widthPixels / 3;
        // Empty URIs and failed loads show back_img. Results are cached in memory and on disk,
        // decoded with power-of-two subsampling as RGB_565 at two bytes per pixel, and loading
        // starts after a 100 ms delay.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.back_img)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.back_img)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        this.imageLoader = imageLoader;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.pip_img_raw, null);
            // Layout params are set only when a row is first inflated; recycled rows keep the ones
            // they already have.
            convertView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize + 70));
            holder = new ImageHolder(this);
            holder.thumbView = ((ImageView) convertView.findViewById(R.id.ivpip_tiny));
            holder.downloadIcon = ((ImageView) convertView.findViewById(R.id.iv_download));
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
        holder.thumbView.setAdjustViewBounds(true);
        holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The item's label is used as the image URI.
        imageLoader.displayImage(((LabelFlag) this.items.get(position)).label, holder.thumbView, this.displayOptions);
        // Enabled items hide the download icon. Others show it. Both
        // branches must set it, because recycled rows keep the previous visibility.
        if (((LabelFlag) this.items.get(position)).enabled) {
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        // The listener covers the whole row and is replaced on each bind so it holds the current
        // position.
        convertView.setOnClickListener(new PipImageClickListener(this, position));
        return convertView;
    }
}
