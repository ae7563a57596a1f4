/*
 * Handles touches on a ZoomableImageView. Every event goes first to its scale detector, a short
 * press counts as a click, and drags pan the image matrix, holding each axis's translation between
 * minus maxScroll and 0. The mode field is shared with ZoomScaleListener: 1 for a one-finger drag,
 * 2 for a pinch, 0 when idle.
 */
package jim.photopip.pipglassphotoeditor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;

		// With touch disabled it returns false, so the event is not consumed.
		if (!zoomView.touchEnabled)
			return ret;
		zoomView.scaleDetector.onTouchEvent(event);
		zoomView.matrix.getValues(zoomView.matrixValues);
		float x = zoomView.matrixValues[Matrix.MTRANS_X];
		float y = zoomView.matrixValues[Matrix.MTRANS_Y];
		PointF curr = new PointF(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			zoomView.lastTouch.set(event.getX(), event.getY());
			zoomView.startTouch.set(zoomView.lastTouch);
			zoomView.mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			zoomView.mode = 0;
			int xDiff = (int) Math.abs(curr.x - zoomView.startTouch.x);
			int yDiff = (int) Math.abs(curr.y - zoomView.startTouch.y);
			// Less than 3 pixels of travel on both axes from the down point counts as a tap.
			if (xDiff < 3 && yDiff < 3) {
				zoomView.performClick();
				break;
			}
			// not a tap: falls through to the move handling
		case MotionEvent.ACTION_MOVE:
			// A one-finger drag pans only above minZoom. At minZoom it falls through to the code
			// below, which sets mode to 2, so panning starts from the next move.
			if (zoomView.mode == 2 || (zoomView.mode == 1 && zoomView.zoom > zoomView.minZoom)) {
				float deltaX = curr.x - zoomView.lastTouch.x;
				float deltaY = curr.y - zoomView.lastTouch.y;
				float scaleWidth = (Math.round(zoomView.displayedWidth * zoomView.zoom));
				float scaleHeight = (Math.round(zoomView.displayedHeight * zoomView.zoom));
				// When the scaled image is narrower than the view, horizontal motion is dropped
				// and only vertical motion is kept, clamped to the scroll range; the height branch
				// mirrors this.
				if (scaleWidth < zoomView.viewWidth) {
					deltaX = 0;
					if (y + deltaY > 0)
						deltaY = -y;
					else if (y + deltaY < -zoomView.maxScrollY)
						deltaY = -(y + zoomView.maxScrollY);
				} else if (scaleHeight < zoomView.viewHeight) {
					deltaY = 0;
					if (x + deltaX > 0)
						deltaX = -x;
					else if (x + deltaX < -zoomView.maxScrollX)
						deltaX = -(x + zoomView.maxScrollX);
				} else {
					if (x + deltaX > 0)
						deltaX = -x;
					else if (x + deltaX < -zoomView.maxScrollX)
						deltaX = -(x + zoomView.maxScrollX);
					if (y + deltaY > 0)
						deltaY = -y;
					else if (y + deltaY < -zoomView.maxScrollY)
						deltaY = -(y + zoomView.maxScrollY);
				}
				zoomView.matrix.postTranslate(deltaX, deltaY);
				zoomView.lastTouch.set(curr.x, curr.y);
				break;
			}
			// no panning allowed: restart tracking as for a second pointer
		case MotionEvent.ACTION_POINTER_DOWN:
			zoomView.lastTouch.set(event.getX(), event.getY());
			zoomView.startTouch.set(zoomView.lastTouch);
			zoomView.mode = 2;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zoomView.mode = 0;
			break;
		}

		zoomView.setImageMatrix(zoomView.matrix);
		zoomView.invalidate();
		ret = true;
		return ret;
	}

	final ZoomableImageView zoomView;

	ZoomTouchListener(ZoomableImageView zoomableimageview) {
		zoomView = zoomableimageview;
	}
}
