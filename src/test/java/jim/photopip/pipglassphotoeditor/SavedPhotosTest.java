/*
 * Tests My PIP, the grid of saved photos, and the share screen it opens. Each test writes 60 by 40
 * JPEGs into the app-named folder on external storage, then opens MyPipActivity from StartPip's
 * btn_myImage. Tapping a cell starts ShareImageActivity for a result. The recorded openShare
 * intent lets a test check the extras, and after a delete it feeds the result back so MyPip drops
 * the cell. setUp calls PhotoFlowTest.reset before each test.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

import static jim.photopip.pipglassphotoeditor.PhotoFlowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My PIP: the saved photos, the share screen, share and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPhotosTest {
    /**
     * Read from resources, because the folder name and the share subject both use the app name.
     */
    private String appName;
    private File folder;
    /**
     * Set by open, and later used by deleteYes to send the share screen's result back to MyPip.
     */
    private IntentForResult openShare;

    @Before
    public void setUp() {
        PhotoFlowTest.reset();
        appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // The folder MyPip lists; saved() writes into it, and write's mkdirs creates it on first
        // use.
        folder = new File(Environment.getExternalStorageDirectory(), appName);
    }

    /**
     * Every saved photo is 60 by 40, which tappingACellShowsThatPhoto checks against the displayed
     * bitmap.
     */
    private File saved(String name) throws IOException {
        return Photos.write(new File(folder, name), 60, 40);
    }

    private static MyPipActivity myPip() {
        StartPip home = Robolectric.buildActivity(StartPip.class).setup().get();
        home.findViewById(R.id.btn_myImage).performClick();
        MyPipActivity myPip = Robolectric.buildActivity(MyPipActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // idle() runs after setup and before the grid or adapter is read.
        idle();
        return myPip;
    }

    private ShareImageActivity open(MyPipActivity myPip, int position) {
        // Finds the thumbnail inside the grid child at the given position. The child must already
        // be laid out, so position has to be below the number of cells shown.
        myPip.gridView.getChildAt(position).findViewById(R.id.ivImageThumb).performClick();
        openShare = shadowOf(myPip).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ShareImageActivity.class, openShare.intent).setup().get();
    }

    @Test
    public void myPipListsSavedPhotosThreeToARowAndBackLeaves() throws Exception {
        saved("cameff_1.jpg");
        saved("cameff_2.jpg");
        MyPipActivity myPip = myPip();

        assertEquals(3, myPip.gridView.getNumColumns());
        assertEquals(2, myPip.gridView.getAdapter().getCount());
        myPip.findViewById(R.id.btnBack).performClick();
        assertTrue(myPip.isFinishing());
    }

    @Test
    public void myPipKeepsOnlyJpgNamesAndAMissingOrUnlistableFolderGivesAnEmptyGrid() throws Exception {
        assertEquals(0, myPip().adapter.getCount());
        assertTrue(folder.createNewFile());
        assertEquals(0, myPip().adapter.getCount());
        assertTrue(folder.delete());

        // Of the four names only the lowercase .jpg survives. The match is case sensitive, so .JPG
        // is dropped, and .jpeg and .png are dropped too.
        File kept = saved("cameff_1.jpg");
        saved("cameff_2.png");
        saved("cameff_3.JPG");
        saved("cameff_4.jpeg");
        MyPipActivity myPip = myPip();
        assertEquals(1, myPip.adapter.getCount());
        assertEquals(kept.getPath(), myPip.adapter.getItem(0));
    }

    @Test
    public void tappingACellShowsThatPhoto() throws Exception {
        File photo = saved("cameff_1.jpg");
        ShareImageActivity share = open(myPip(), 0);

        // Request code 1, the path in "ImagePath" and the tapped index in "position" are what the
        // share screen receives.
        assertEquals(1, openShare.requestCode);
        assertEquals(photo.getPath(), openShare.intent.getStringExtra("ImagePath"));
        assertEquals(0, openShare.intent.getIntExtra("position", -1));
        Bitmap shown = ((BitmapDrawable) share.imageView.getDrawable()).getBitmap();
        // The photo is shown at its stored size, 60 by 40, without scaling the bitmap.
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void shareSendsThePhotoThroughAChooser() throws Exception {
        File photo = saved("cameff_1.jpg");
        ShareImageActivity share = open(myPip(), 0);
        share.findViewById(R.id.btnShare).performClick();

        // Share opens a chooser titled "Share Image" that wraps an ACTION_SEND intent carrying the
        // file's Uri and the app name as subject.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(appName, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteYesRemovesTheFileItsRowsAndItsCell() throws Exception {
        saved("cameff_1.jpg");
        saved("cameff_2.jpg");
        saved("cameff_3.jpg");
        MyPipActivity myPip = myPip();
        // The third item is remembered so the test can check that it shifts from index 2 to index
        // 1 after the middle photo is deleted.
        Object last = myPip.adapter.getItem(2);
        File target = new File((String) myPip.adapter.getItem(1));
        // Registers the target's canonical path as a media entry; the test expects deletion to
        // empty this list.
        MediaProvider.paths.add(target.getCanonicalPath());

        ShareImageActivity share = open(myPip, 1);
        share.findViewById(R.id.btnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this Photo?", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(target.exists());
        assertTrue(MediaProvider.paths.isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals(1, shadowOf(share).getResultIntent().getIntExtra("position", -1));
        assertTrue(share.isFinishing());

        // Hands the share screen's RESULT_OK and "position" 1 back to MyPip. MyPip then removes
        // that cell: the count goes from 3 to 2.
        shadowOf(myPip).receiveResult(openShare.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertEquals(2, myPip.adapter.getCount());
        assertEquals(last, myPip.adapter.getItem(1));
    }

    @Test
    public void deleteNoAndBackKeepThePhotoAndReturnNothing() throws Exception {
        File photo = saved("cameff_1.jpg");
        ShareImageActivity share = open(myPip(), 0);
        share.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertTrue(photo.exists());
        assertFalse(share.isFinishing());
        share.findViewById(R.id.btnBack).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());
    }
}
