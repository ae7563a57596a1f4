/*
 * An ImageView that draws through its own matrix. onMeasure fits the bitmap into the view, centres
 * it and resets zoom to 1. ZoomScaleListener and ZoomTouchListener then change the matrix, zoom
 * and mode fields in response to pinches and drags.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {

	Matrix matrix = new Matrix();
	int mode = 0;
	Context context;
	ScaleGestureDetector scaleDetector;
	float minZoom = 0.8f;
	float maxZoom = 2.0f;
	Boolean touchEnabled = false;
	float viewWidth, viewHeight;
	float imageWidth, imageHeight;
	float offsetX, offsetY;
	float maxScrollX, maxScrollY;
	float displayedWidth, displayedHeight;
	PointF lastTouch = new PointF();
	PointF startTouch = new PointF();
	float[] matrixValues;
	float zoom = 1;
	public float fitScale = .9f;

	public Boolean getOntouch() {
		return touchEnabled;
	}


	/**
	 * Needs imageWidth and imageHeight from setImageBitmap. For example, a 1000x800 view, a
	 * 2000x1000 image and fitScale 0.9 give scale min(0.5, 0.8) * 0.9 = 0.45 and a 900x450 image.
	 * That gives offsets of 50 and 175 and, at zoom 1, maxScroll values of -100 and -350.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		float widthRatio = viewWidth / imageWidth;
		float heightRatio = viewHeight / imageHeight;
		float scale = Math.min(widthRatio, heightRatio) * fitScale;
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
		zoom = 1;
		offsetY = viewHeight - scale * imageHeight;
		offsetX = viewWidth - scale * imageWidth;
		offsetY /= 2;
		offsetX /= 2;
		matrix.postTranslate(offsetX, offsetY);
		displayedWidth = viewWidth - offsetX * 2;
		displayedHeight = viewHeight - offsetY * 2;
		maxScrollX = viewWidth * zoom - viewWidth - (offsetX * 2) * zoom;
		maxScrollY = viewHeight * zoom - viewHeight - (offsetY * 2) * zoom;
		setImageMatrix(matrix);
	}

	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		imageWidth = bm.getWidth();
		imageHeight = bm.getHeight();
	}

	public void setMaxZoom(float x) {
		maxZoom = x;
	}

	public void setOntouch(final Boolean b) {
		touchEnabled = b;
	}

	/**
	 * fitScale is read only in onMeasure, so the new value takes effect at the next measure pass.
	 */
	public void setScaleModel(float f) {
		fitScale = f;
		invalidate();
	}

	public ZoomableImageView(Context context, AttributeSet attr) {
		super(context, attr);
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
		matrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(matrix);
		// The MATRIX scale type makes the view draw with the image matrix set here and in
		// onMeasure.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ZoomTouchListener(this));

	}
}
