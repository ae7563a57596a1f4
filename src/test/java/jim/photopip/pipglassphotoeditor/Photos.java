/*
 * Builds small test photos that are black on the left half and white on the right, either as an
 * in-memory ARGB_8888 Bitmap from halves or as a JPEG file from write. write draws through halves,
 * creates the parent folder first and returns the same File, so callers can keep its path.
 */
package jim.photopip.pipglassphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test photos: a sharp edge, left half black and right half white. */
final class Photos {

    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The white rectangle starts at the float midpoint: for a width of 60, columns 0 to 29
        // stay black and columns 30 to 59 turn white.
        canvas.drawRect(width / 2f, 0, width, height, white);
        return bitmap;
    }

    static File write(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, so pixels near the edge in the file may differ slightly
            // from the drawn Bitmap.
            halves(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
