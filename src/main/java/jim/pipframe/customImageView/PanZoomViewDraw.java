/*
 * A zoomable image view with an optional mask bitmap. setMask stores the mask and asks for a
 * redraw. onDraw then draws the photo as usual and cuts it by the mask in an offscreen layer,
 * stretching the mask to the view's current size.
 */
package jim.pipframe.customImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import jim.photopip.pipglassphotoeditor.ZoomableImageView;

/**
 * The photo inside the frame: pans and pinches like ZoomableImageView, and draws only where the
 * mask, scaled to the view, is opaque.
 */
public class PanZoomViewDraw extends ZoomableImageView {
	private Bitmap mask;
	private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public PanZoomViewDraw(Context context, AttributeSet attr) {
		super(context, attr);
		// DST_IN keeps the pixels already drawn, scaled by the mask's alpha, so transparent parts
		// of the mask erase the photo beneath them.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		setOntouch(true);
	}

	public void setMask(Bitmap mask) {
		this.mask = mask;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no mask set, the photo is drawn whole and no layer is allocated.
		if (mask == null) {
			super.onDraw(canvas);
			return;
		}
		// The offscreen layer limits DST_IN to this view's own drawing; drawing straight onto the
		// canvas would also erase whatever lies behind the view.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
		canvas.restoreToCount(layer);
	}
}
