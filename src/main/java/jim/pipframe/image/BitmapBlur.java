/*
 * Blurs a bitmap with a two-pass stack blur and returns the result as a new bitmap. fastBlur
 * copies the source, then runs a horizontal pass that writes per-channel weighted averages into
 * separate red, green and blue arrays. A vertical pass over those arrays then writes the final
 * colours back into the pixel array. Both passes share one 81-slot ring buffer, a precomputed
 * division table and an array of clamped edge offsets.
 */
package jim.pipframe.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapBlur {
    Context context;

    public BitmapBlur(Context context) {
        this.context = context;
    }

    // Stack blur with a fixed radius of 40; the radius argument is not used.
    @TargetApi(17)
    public Bitmap fastBlur(Bitmap source, int radius) {
        // Drawing onto a fresh mutable ARGB_8888 bitmap leaves the source unchanged and lets
        // setPixels write the result.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(source, 0.0F, 0.0F, null);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int pixelCount = width * height;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        // Sized for the longer side because the same array holds column offsets in the horizontal
        // pass and row offsets in the vertical pass.
        int[] edgeOffsets = new int[Math.max(width, height)];
        // Lookup table dividing a weighted channel sum by 41 * 41
        int[] divide = new int[430336];
        // 430336 is 256 * 1681, and the largest weighted sum is 255 * 1681 = 428655, so every sum
        // indexes in range.
        for (int i = 0; i < 430336; i++) {
            divide[i] = i / 1681;
        }
        // Ring buffer of the 81 = 2 * 40 + 1 pixels in the current window, one RGB triple per
        // slot.
        int[][] stack = new int[81][3];
        int rowStart = 0;
        int index = 0;
        // Horizontal pass
        for (int y = 0; y < height; y++) {
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Primes the window around the row's first pixel; positions left of the edge repeat
            // pixel 0, and positions past widthMax repeat the last pixel.
            for (int i = -40; i <= 40; i++) {
                int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                int[] entry = stack[i + 40];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                // Triangular weights run from 1 at the window ends to 41 at the centre and add up
                // to 1681.
                int weight = 41 - Math.abs(i);
                rSum += entry[0] * weight;
                gSum += entry[1] * weight;
                bSum += entry[2] * weight;
                // inSum holds the 40 pixels right of the centre; outSum holds the centre and the
                // 40 pixels to its left.
                if (i > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
            }
            int stackPointer = 40;
            for (int x = 0; x < width; x++) {
                // The weighted sum divided by 1681 is the average; for example, a uniform value of
                // 100 gives 168100, which divides back to 100.
                red[index] = divide[rSum];
                green[index] = divide[gSum];
                blue[index] = divide[bSum];
                // Sliding one step right lowers every left-side weight by one, so the whole of
                // outSum is subtracted.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                // The oldest, leftmost slot leaves outSum and is reused for the incoming pixel.
                int[] entry = stack[(stackPointer - 40 + 81) % 81];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                // Incoming column offsets depend only on x, so they are computed on the first row
                // and reused for every row.
                if (y == 0) {
                    edgeOffsets[x] = Math.min(x + 40 + 1, widthMax);
                }
                int pixel = pixels[edgeOffsets[x] + rowStart];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                // Adding inSum raises every right-side weight by one, and the new pixel enters
                // with weight 1.
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // The new centre moves from the incoming half to the outgoing half.
                stackPointer = (stackPointer + 1) % 81;
                int[] next = stack[stackPointer];
                rOutSum += next[0];
                gOutSum += next[1];
                bOutSum += next[2];
                rInSum -= next[0];
                gInSum -= next[1];
                bInSum -= next[2];
                index++;
            }
            rowStart += width;
        }
        // Vertical pass
        for (int x = 0; x < width; x++) {
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Starts 40 rows above the top; Math.max clamps those reads to row 0.
            int rowOffset = -40 * width;
            for (int i = -40; i <= 40; i++) {
                int sourceIndex = Math.max(0, rowOffset) + x;
                int[] entry = stack[i + 40];
                entry[0] = red[sourceIndex];
                entry[1] = green[sourceIndex];
                entry[2] = blue[sourceIndex];
                int weight = 41 - Math.abs(i);
                rSum += red[sourceIndex] * weight;
                gSum += green[sourceIndex] * weight;
                bSum += blue[sourceIndex] * weight;
                if (i > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                // Increments stop once row heightMax is reached, so later window positions in
                // short images repeat the last row.
                if (i < heightMax) {
                    rowOffset += width;
                }
            }
            int target = x;
            int stackPointer = 40;
            for (int y = 0; y < height; y++) {
                // The alpha byte is taken from the original pixel, because the channel arrays hold
                // no alpha.
                pixels[target] = (0xff000000 & pixels[target]) | (divide[rSum] << 16) | (divide[gSum] << 8) | divide[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] entry = stack[(stackPointer - 40 + 81) % 81];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                if (x == 0) {
                    // Offsets here are whole rows: y + 41, clamped to the last row, times width.
                    edgeOffsets[y] = Math.min(y + 41, heightMax) * width;
                }
                int sourceIndex = edgeOffsets[y] + x;
                entry[0] = red[sourceIndex];
                entry[1] = green[sourceIndex];
                entry[2] = blue[sourceIndex];
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % 81;
                int[] next = stack[stackPointer];
                rOutSum += next[0];
                gOutSum += next[1];
                bOutSum += next[2];
                rInSum -= next[0];
                gInSum -= next[1];
                bInSum -= next[2];
                target += width;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
