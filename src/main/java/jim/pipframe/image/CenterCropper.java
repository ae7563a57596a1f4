/*
 * Scales a bitmap to cover a target size and crops the overflow evenly from opposite sides.
 */
package jim.pipframe.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class CenterCropper {
    public static Bitmap centerCrop(Bitmap source, int targetHeight, int targetWidth) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The larger ratio makes the image fill both dimensions. For a 200x100 source and a
        // 100x100 target, scale is 1.0 and left is -50, which keeps columns 50 to 150. The target
        // height parameter comes before the width.
        float scale = Math.max((float) targetWidth / width, (float) targetHeight / height);
        float scaledWidth = width * scale;
        float scaledHeight = height * scale;
        float left = (targetWidth - scaledWidth) / 2.0F;
        float top = (targetHeight - scaledHeight) / 2.0F;
        RectF targetRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, source.getConfig());
        new Canvas(result).drawBitmap(source, null, targetRect, null);
        return result;
    }
}
