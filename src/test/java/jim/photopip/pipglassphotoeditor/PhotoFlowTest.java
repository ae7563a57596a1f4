/*
 * Robolectric tests of the photo path from start to finish: camera or gallery from the home popup,
 * results back into StartPip, and the crop screen's apply, skip and back. They then cover the
 * editor's layered views, pinch zoom, import through the picker dialog, and saving and sharing.
 * reset, idle, editor and shown are reused by FrameFlowTest. reset must run before every test,
 * because the photo, the selected URI and the frame choice live in static fields that outlive any
 * activity.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.gc.materialdesign.views.k;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jim.pipframe.image.PipSession;
import jim.pipframe.image.SelectedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home → camera or gallery → crop → editor, and the editor's import, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Tasks run as they are started, and the app's process-wide state starts afresh. */
    static void reset() {
        // AsyncTasks run inline on the thread that starts them, so after idle their results are
        // already applied.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PipSession.preview = null;
        SelectedImage.uri = null;
        // By default the editor starts on asset frame 0 with no downloaded folder.
        PIP_photo_Activity.fromAsset = true;
        PIP_photo_Activity.selectedAssetPosition = 0;
        PIP_photo_Activity.dirPath = "";
        MediaProvider.register();
    }

    static void idle() {
        // Runs the work posted to the main looper, such as task completions and layout passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StartPip home() {
        return Robolectric.buildActivity(StartPip.class).setup().get();
    }

    private static ImageCropActivity crop(Intent intent) {
        return Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
    }

    static PIP_photo_Activity editor() {
        // The editor needs PipSession.preview. A 600x800 halves photo is used unless the test has
        // set one.
        if (PipSession.preview == null) {
            PipSession.preview = Photos.halves(600, 800);
        }
        PIP_photo_Activity editor = Robolectric.buildActivity(PIP_photo_Activity.class).setup().get();
        // Idling after setup lets the editor's load tasks post their bitmaps and layout.
        idle();
        return editor;
    }

    static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void homeCameraPhotoOpensCrop() throws Exception {
        StartPip home = home();
        home.findViewById(R.id.btn_editorPip).performClick();
        // The camera button sits inside the popup that btn_editorPip opens, not in the activity
        // layout.
        home.popupWindow.getContentView().findViewById(R.id.btnCamera).performClick();

        IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        // The temp file path was passed to the media scan, and the capture output is the URI that
        // the scan returned.
        assertEquals(StartPip.tempPhotoFile.getAbsolutePath(), MediaProvider.scanned);
        assertEquals(MediaProvider.SCANNED_AS, camera.intent.getParcelableExtra("output"));
        assertFalse(home.popupWindow.isShowing());

        Photos.write(StartPip.tempPhotoFile, 300, 200);
        // An earlier gallery URI is set so that the camera result can be seen to clear it.
        SelectedImage.uri = Uri.parse("content://media/earlier");
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNull(SelectedImage.uri);
        ImageCropActivity crop = crop(shadowOf(home).getNextStartedActivity());
        assertEquals(300, crop.sourceBitmap.getWidth());
        assertEquals(200, crop.sourceBitmap.getHeight());
    }

    @Test
    public void homeGalleryPickReadsPathAndOrientation() throws Exception {
        StartPip home = home();
        // One provider row points at a 300x200 file with rotation 90.
        MediaProvider.paths.add(Photos.write(new File(home.getFilesDir(), "picked.jpg"), 300, 200).getPath());
        MediaProvider.orientation = 90;
        home.findViewById(R.id.btn_editorPip).performClick();
        home.popupWindow.getContentView().findViewById(R.id.btnGallery).performClick();

        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(2, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, SelectedImage.uri);
        ImageCropActivity crop = crop(shadowOf(home).getNextStartedActivity());
        // Rotation 90 turns the 300x200 photo into 200 wide by 300 tall.
        assertEquals(200, crop.sourceBitmap.getWidth());
        assertEquals(300, crop.sourceBitmap.getHeight());
    }

    @Test
    public void galleryPickThatCannotBeResolvedClosesTheCropWithoutResult() {
        // No provider serves this authority, so the picked image cannot be resolved to a file.
        SelectedImage.uri = Uri.parse("content://nobody/images/7");
        // With key false, the crop returns a result instead of opening the editor, as the skip
        // test shows.
        ImageCropActivity crop = crop(new Intent().putExtra("key", false));

        assertNull(crop.sourceBitmap);
        assertEquals("Image could not be loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropApplyKeepsFixedAspectAndOpensEditor() throws Exception {
        // With SelectedImage.uri still null, the crop loads the camera temp file.
        Photos.write(home().tempPhotoFile, 400, 400);
        ImageCropActivity crop = crop(null);
        idle();
        crop.findViewById(R.id.btnApply).performClick();

        // Apply gives a 3:4 width-to-height crop, and 0.02 allows for rounding in the crop
        // rectangle.
        assertEquals(3f / 4f, (float) PipSession.preview.getWidth() / PipSession.preview.getHeight(), 0.02f);
        assertEquals(PIP_photo_Activity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropSkipFromEditorReturnsWholePhoto() throws Exception {
        Photos.write(home().tempPhotoFile, 400, 300);
        ImageCropActivity crop = crop(new Intent().putExtra("key", false));
        crop.findViewById(R.id.btnSkip).performClick();

        // Skip hands over the source bitmap itself, uncropped: the same object, 400 wide.
        assertSame(crop.sourceBitmap, PipSession.preview);
        assertEquals(400, PipSession.preview.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropBackLeavesWithoutResult() throws Exception {
        Photos.write(home().tempPhotoFile, 400, 300);
        ImageCropActivity crop = crop(null);
        crop.findViewById(R.id.btn_back_crop).performClick();

        // Back must not touch PipSession.preview, so it stays null from reset.
        assertNull(PipSession.preview);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorShowsBlurredPhotoBehindFrameAndPhotoInMask() {
        PIP_photo_Activity editor = editor();
        int w = editor.targetWidth, h = editor.targetHeight;

        Bitmap back = shown(editor.backImageView);
        assertEquals(w, back.getWidth());
        assertEquals(h, back.getHeight());
        // Centre x falls on the black/white edge of the halves photo, so after the blur the red
        // value there sits between 80 and 180.
        int edge = android.graphics.Color.red(back.getPixel(w / 2, h / 2));
        assertTrue("blurred edge " + edge, edge > 80 && edge < 180);

        Bitmap frame = shown(editor.mobyImageView);
        assertEquals(w, frame.getWidth());
        assertEquals(h, frame.getHeight());

        FrameLayout.LayoutParams mask = (FrameLayout.LayoutParams) editor.maskImageView.getLayoutParams();
        // Asset frame 0 puts the mask at 94,379 with width 520 in 710x1100 frame space, scaled to
        // the target size.
        assertEquals(w * 94 / 710, mask.leftMargin);
        assertEquals(h * 379 / 1100, mask.topMargin);
        assertEquals(w * 520 / 710, mask.width);
        assertSame(editor.editorBitmap, shown(editor.maskImageView));
        float[] matrix = new float[9];
        editor.maskImageView.getImageMatrix().getValues(matrix);
        // The horizontal scale times the bitmap width must not exceed the mask width, so the photo
        // starts fitted inside the mask.
        assertTrue("photo fits the mask", matrix[0] * editor.editorBitmap.getWidth() <= mask.width);
    }

    /**
     * Builds a touch event with one finger per x value, all at y=100, with pointer ids 0 to n-1.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void photoInFramePinchesToZoom() {
        ZoomableImageView photo = editor().maskImageView;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The second finger goes down, with its pointer index 1 packed into the action bits.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 120));
        // Across the moves, the fingers spread apart, from 20 px at the second finger's down to
        // 220 px (0 to 220), which should push zoom above 1.
        for (int spread = 20; spread <= 100; spread += 20) {
            photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - spread, 120 + spread));
        }
        assertTrue("zoom " + photo.zoom, photo.zoom > 1);
    }

    @Test
    public void importTakePhotoComesBackThroughCropIntoSameFrame() throws Exception {
        // Frame 1 is selected before the editor is built, so the imported photo should return in
        // that frame, at margin 171.
        PIP_photo_Activity.selectedAssetPosition = 1;
        PIP_photo_Activity editor = editor();
        // In the import picker's list, row 0 starts the camera, row 1 the gallery pick, and row 2
        // only closes it.
        editor.findViewById(R.id.btnImport).performClick();
        k picker = (k) ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);

        IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The editor's camera uses request code 3 and its own temp file, which is scanned like the
        // home screen's.
        assertEquals(3, camera.requestCode);
        assertEquals(editor.tempPhotoFile.getAbsolutePath(), MediaProvider.scanned);
        assertFalse(picker.isShowing());

        Photos.write(editor.tempPhotoFile, 400, 300);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult cropRequest = shadowOf(editor).getNextStartedActivityForResult();
        // The camera result leads to the crop, started for request 100, and the editor applies the
        // crop's result.
        assertEquals(100, cropRequest.requestCode);
        ImageCropActivity crop = crop(cropRequest.intent);
        crop.findViewById(R.id.btnSkip).performClick();
        // The crop's own result code is given back, since Robolectric does not route it.
        shadowOf(editor).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), null);
        idle();

        assertEquals(400, shown(editor.maskImageView).getWidth());
        FrameLayout.LayoutParams mask = (FrameLayout.LayoutParams) editor.maskImageView.getLayoutParams();
        // The photo stays in frame 1: leftMargin is targetWidth*171/710.
        assertEquals(editor.targetWidth * 171 / 710, mask.leftMargin);
    }

    @Test
    public void pickerCancelClosesAndLibraryAsksForPick() {
        PIP_photo_Activity editor = editor();
        editor.findViewById(R.id.btnImport).performClick();
        k picker = (k) ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        assertFalse(picker.isShowing());
        // Cancel starts no activity; it only closes the dialog.
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.findViewById(R.id.btnImport).performClick();
        picker = (k) ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The library row uses request code 4.
        assertEquals(4, pick.requestCode);
    }

    private static File savedFolder(Activity activity) {
        // Saved images go into a folder named after the app under external storage.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @Test
    public void saveWritesJpgIntoAppFolderAndLeaves() {
        PIP_photo_Activity editor = editor();
        editor.findViewById(R.id.btnSave).performClick();
        idle();

        File[] saved = savedFolder(editor).listFiles();
        assertEquals(1, saved.length);
        // The saved name must match cameff_ followed by digits and .jpg.
        assertTrue(saved[0].getName(), saved[0].getName().matches("cameff_\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
        assertEquals("Image Saved in " + editor.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveIntoMissingFolderToastsError() {
        PIP_photo_Activity editor = editor();
        // delete succeeds only on an existing empty folder, so the folder must exist, empty,
        // before the save.
        assertTrue(savedFolder(editor).delete());
        editor.findViewById(R.id.btnSave).performClick();
        idle();

        // The expected toast text includes its trailing space.
        assertEquals("Error in Image Saved ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTempFileAndOpensChooser() {
        PIP_photo_Activity editor = editor();
        editor.findViewById(R.id.btnShare).performClick();
        idle();

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        // The shared copy is written at the root of external storage, and the send intent streams
        // it as a file URI.
        File shared = new File(Environment.getExternalStorageDirectory(), "temp_share_photo.jpg");
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.length() > 0);
    }
}
