/*
 * Robolectric tests, with native graphics, of the bitmap helpers the photo jobs rely on: sampled
 * decoding, EXIF rotation, centre cropping and blurring. Images come from Photos and are written
 * to a temporary folder when a file is needed.
 */
package jim.photopip.pipglassphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import jim.pipframe.image.BitmapBlur;
import jim.pipframe.image.CenterCropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The image rules the photo jobs rest on: sampling, EXIF rotation, centre crop and blur. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodeSampledHalvesWhileBothSidesStayAtOrAboveRequest() throws Exception {
        File photo = Photos.write(folder.newFile("big.jpg"), 400, 300);
        // For 400x300 with a 100x100 request, one halving gives 200x150, with both sides still at
        // 100 or more. A second halving would give 100x75, below the request, so the sample size
        // stays at 2.
        Bitmap sampled = BitmapUtils.decodeSampledBitmap(photo, 100, 100);
        assertEquals(200, sampled.getWidth());
        assertEquals(150, sampled.getHeight());

        // A file that does not exist decodes to null rather than throwing.
        assertNull(BitmapUtils.decodeSampledBitmap(new File(folder.getRoot(), "missing.jpg"), 100, 100));
    }

    @Test
    public void rotateByExifTurnsByTheTagAndGivesNullWhenUnreadable() throws Exception {
        File photo = Photos.write(folder.newFile("turned.jpg"), 40, 20);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // Only the orientation tag is changed, so the turn comes from the tag and not from the
        // pixels.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The bitmap that gets turned is a fresh 40x20 halves image; the file supplies only its
        // tag.
        Bitmap turned = BitmapUtils.rotateByExif(photo, Photos.halves(40, 20));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // The black left half is now on top.
        assertEquals(Color.BLACK, turned.getPixel(10, 5));
        assertEquals(Color.WHITE, turned.getPixel(10, 35));

        // An unreadable file gives null, not the unturned bitmap.
        assertNull(BitmapUtils.rotateByExif(new File(folder.getRoot(), "missing.jpg"), Photos.halves(40, 20)));
    }

    @Test
    public void centerCropCoversTargetAndClipsTheOverflowEvenly() {
        // 200x100 into 100x100: scale 1, the middle 100 columns remain, 50 black then 50 white.
        Bitmap square = CenterCropper.centerCrop(Photos.halves(200, 100), 100, 100);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertEquals(Color.BLACK, square.getPixel(45, 50));
        assertEquals(Color.WHITE, square.getPixel(55, 50));

        // The third argument sets the result's width and the second its height. A 100x100 source
        // scaled by 2 to cover 50x200 becomes 200x200, and 75 columns are clipped on each side.
        Bitmap tall = CenterCropper.centerCrop(Photos.halves(100, 100), 200, 50);
        assertEquals(50, tall.getWidth());
        assertEquals(200, tall.getHeight());
    }

    @Test
    public void blurTurnsASharpEdgeIntoARampKeepsAlphaAndLeavesTheSource() {
        Bitmap source = Photos.halves(200, 20);
        // One half-transparent pixel checks that the blur keeps alpha.
        source.setPixel(0, 0, Color.argb(0x80, 0, 0, 0));
        // The copy is used to prove the blur leaves its input unchanged.
        Bitmap original = source.copy(Bitmap.Config.ARGB_8888, false);

        Bitmap blurred = new BitmapBlur(RuntimeEnvironment.getApplication()).fastBlur(source, 40);

        int previous = -1;
        // Across the black-to-white edge at x=100, red must rise strictly from x=70 to 130 and
        // stay strictly between 0 and 255.
        for (int x = 70; x <= 130; x += 10) {
            int red = Color.red(blurred.getPixel(x, 10));
            assertTrue("ramp at " + x + ": " + red, red > previous && red > 0 && red < 255);
            previous = red;
        }
        assertEquals(0x80, Color.alpha(blurred.getPixel(0, 0)));
        assertEquals(0xFF, Color.alpha(blurred.getPixel(100, 10)));
        assertTrue(original.sameAs(source));
    }
}
