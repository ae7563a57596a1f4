/*
 * Applies pinch gestures to a ZoomableImageView. It marks the view as pinching, keeps zoom within
 * minZoom and maxZoom, recomputes the scroll limits and scales the view's matrix, pulling the
 * image back within those limits when it shrinks.
 */
package jim.photopip.pipglassphotoeditor;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ZoomableImageView zoomView;
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Mode 2 tells ZoomTouchListener a pinch is in progress, which lets move events pan at any
		// zoom.
		zoomView.mode = 2;
		return true;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		float mScaleFactor = detector.getScaleFactor();
		float origScale = zoomView.zoom;
		 
		 
		zoomView.zoom *= mScaleFactor;
	
		// When clamped, the factor is recomputed so the matrix lands exactly on the limit. For
		// example, at zoom 1.8 a factor of 1.5 would give 2.7, so zoom becomes 2.0 and the factor
		// 2.0 / 1.8, about 1.11.
		if (zoomView.zoom > zoomView.maxZoom) {
		 
			zoomView.zoom = zoomView.maxZoom;
			mScaleFactor = zoomView.maxZoom / origScale;
		} else if (zoomView.zoom < zoomView.minZoom) {
		 
			zoomView.zoom = zoomView.minZoom;
			mScaleFactor = zoomView.minZoom / origScale;
		}
		
		// This equals displayedWidth * zoom - viewWidth, how far the scaled image overhangs the
		// view; with displayedWidth 900, viewWidth 1000 and zoom 2 it is 800.
		zoomView.maxScrollX = (zoomView.viewWidth * zoomView.zoom) - zoomView.viewWidth - (2 * zoomView.offsetX)
				* zoomView.zoom;
		zoomView.maxScrollY = (zoomView.viewHeight * zoomView.zoom) - zoomView.viewHeight - (2 * zoomView.offsetY)
				* zoomView.zoom;
		// If the scaled image is no larger than the view on either axis, it scales about the view
		// centre; otherwise it scales about the fingers' focus point.
		if (zoomView.displayedWidth * zoomView.zoom <= zoomView.viewWidth
				|| (zoomView.displayedHeight * zoomView.zoom <= zoomView.viewHeight)) {
			
			zoomView.matrix.postScale(mScaleFactor, mScaleFactor, zoomView.viewWidth / 2, zoomView.viewHeight / 2);
			if (mScaleFactor < 1) {
				zoomView.matrix.getValues(zoomView.matrixValues);
				float x = zoomView.matrixValues[Matrix.MTRANS_X];
				float y = zoomView.matrixValues[Matrix.MTRANS_Y];
				if (mScaleFactor < 1) {
					if(Math.round(zoomView.displayedWidth * zoomView.zoom) < zoomView.viewWidth){
						if (y < -zoomView.maxScrollY)
							zoomView.matrix.postTranslate(0, -(y + zoomView.maxScrollY));
						else if (y > 0)
							zoomView.matrix.postTranslate(0, -y);
					}
					else if (x < -zoomView.maxScrollX)
						zoomView.matrix.postTranslate(-(x + zoomView.maxScrollX), 0);
					else if (x > 0)
						zoomView.matrix.postTranslate(-x, 0);
				}
			}
		} else {
			
			zoomView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
			zoomView.matrix.getValues(zoomView.matrixValues);
			float x = zoomView.matrixValues[Matrix.MTRANS_X];
			float y = zoomView.matrixValues[Matrix.MTRANS_Y];
			if (mScaleFactor < 1) {
				if (x < -zoomView.maxScrollX)
					zoomView.matrix.postTranslate(-(x + zoomView.maxScrollX), 0);
				else if (x > 0)
					zoomView.matrix.postTranslate(-x, 0);
				if (y < -zoomView.maxScrollY)
					zoomView.matrix.postTranslate(0, -(y + zoomView.maxScrollY));
				else if (y > 0)
					zoomView.matrix.postTranslate(0, -y);
			}
		}
		return true;
	}
	
	ZoomScaleListener(ZoomableImageView zoomableimageview) {
		
		zoomView = zoomableimageview;
		 
	}
}
