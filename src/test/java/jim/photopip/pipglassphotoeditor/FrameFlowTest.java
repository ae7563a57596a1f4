/*
 * Robolectric tests of frame choice in the editor. Each test opens the grid from the editor with
 * request code 5, chooses asset or downloaded cells, and hands the grid's result back to the
 * editor. Other tests load frame folders from disk, covering a good marker, a missing or
 * unreadable marker, and files that will not decode, and download a frame's four files from a
 * local HTTP server. Mask margins and widths are checked as positions in a 710 by 1100 frame
 * space, scaled to the editor's target size.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import jim.pipframe.adapter.PipImageAdapter;
import jim.pipframe.image.PipSession;
import jim.pipframe.model.LabelFlag;

import static jim.photopip.pipglassphotoeditor.PhotoFlowTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frame grid, frames from assets and from disk, and downloading a frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameFlowTest {
    /**
     * The marker puts the mask at 200,300 in frame space, so the editor's leftMargin is expected
     * to be targetWidth*200/710 and its topMargin targetHeight*300/1100.
     */
    private static final String MARKED = "{\"marker\":{\"x\":200,\"y\":300,\"color\":0,\"scale\":1.0}}";
    /**
     * Every frame folder holds these four files. serve publishes each one, and the download test
     * checks that each arrives non-empty.
     */
    private static final String[] FILES = {"moby.png", "thumb.png", "an_layout.json", "mask.png"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The first serve call creates the server, and later calls in the same test add their own
     * context to it; tearDown stops it.
     */
    private HttpServer server;
    private PIP_photo_Activity editor;
    /**
     * The editor's request that opened the grid; chooseCell sends the grid's result back against
     * this same intent.
     */
    private IntentForResult openGrid;

    @Before
    public void setUp() {
        // Static app state is reset before the editor is built, so the editor starts with the
        // default photo and asset frame 0.
        PhotoFlowTest.reset();
        editor = PhotoFlowTest.editor();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A frame folder as a download leaves it: moby.png, thumb.png, an_layout.json, mask.png. */
    private static File frame(File dir, String layout) throws IOException {
        // Each image only has to decode. mask.png is 100 pixels wide, which matches the width
        // targetWidth*100/710 that the downloaded-frame test expects.
        Photos.write(new File(dir, "moby.png"), 71, 110);
        Photos.write(new File(dir, "thumb.png"), 30, 30);
        Photos.write(new File(dir, "mask.png"), 100, 100);
        Files.write(new File(dir, "an_layout.json").toPath(), layout.getBytes("UTF-8"));
        return dir;
    }

    private File downloaded(String name, String layout) throws IOException {
        // Downloaded frames live under filesDir/pipandroid/NAME, the folder the grid lists and the
        // one a download writes to.
        return frame(new File(editor.getFilesDir(), "pipandroid/" + name), layout);
    }

    private PIPGridAcivity grid() {
        editor.findViewById(R.id.btnFrames).performClick();
        // Robolectric records the started activity instead of running it, so the grid is built by
        // hand from the recorded intent.
        openGrid = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5, openGrid.requestCode);
        PIPGridAcivity grid = Robolectric.buildActivity(PIPGridAcivity.class, openGrid.intent).setup().get();
        // Lets the grid's posted loading work finish before cells are read.
        idle();
        return grid;
    }

    private Intent chooseCell(PIPGridAcivity grid, int position) {
        grid.gridView.getChildAt(position).performClick();
        Intent result = shadowOf(grid).getResultIntent();
        // Robolectric does not deliver the result itself, so the grid's result code and intent are
        // given to the editor, and the looper is idled so the chosen frame loads.
        shadowOf(editor).receiveResult(openGrid.intent, shadowOf(grid).getResultCode(), result);
        idle();
        return result;
    }

    private FrameLayout.LayoutParams mask() {
        return (FrameLayout.LayoutParams) editor.maskImageView.getLayoutParams();
    }

    /** Serves the files of a frame folder under /frames/NAME/, leaving out the ones named. */
    private String serve(String name, String... missing) throws IOException {
        // The frame is built once in a temp folder, and its files are held in memory under their
        // URL paths.
        File source = frame(folder.newFolder(), MARKED);
        Map<String, byte[]> bodies = new HashMap<>();
        for (String file : FILES) {
            bodies.put("/frames/" + name + "/" + file, Files.readAllBytes(new File(source, file).toPath()));
        }
        for (String file : missing) {
            // A file left out here gets a 404 from the handler.
            bodies.remove("/frames/" + name + "/" + file);
        }
        if (server == null) {
            // Port 0 lets the system pick a free loopback port, which the returned URL reads back.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.start();
        }
        server.createContext("/frames/" + name + "/", exchange -> {
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        // The URL points at thumb.png, as a grid item's label does. The download test expects the
        // other three files to be fetched from the same folder, /frames/NAME/.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/frames/" + name + "/thumb.png";
    }

    @Test
    public void gridListsAssetThumbsThenDownloadedFoldersThreeToARow() throws Exception {
        File saved = downloaded("f1", MARKED);
        PIPGridAcivity grid = grid();

        assertEquals(3, grid.gridView.getNumColumns());
        assertEquals(3, grid.gridView.getAdapter().getCount());
        assertEquals("assets://pip_thumbs/0.png", ((LabelFlag) grid.items.get(0)).label);
        assertEquals("assets://pip_thumbs/1.png", ((LabelFlag) grid.items.get(1)).label);
        assertEquals("file://" + saved.getPath() + "/thumb.png", ((LabelFlag) grid.items.get(2)).label);

        // Back closes the grid with RESULT_CANCELED, so the editor keeps its frame.
        grid.findViewById(R.id.btnBack).performClick();
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(grid).getResultCode());
    }

    @Test
    public void choosingAnAssetFrameLoadsItAtItsMarker() {
        // Cell 1 is the second asset frame, whose marker the asserts place at 171,483 in frame
        // space.
        Intent result = chooseCell(grid(), 1);

        assertTrue(result.getBooleanExtra("fromAsset", false));
        assertEquals(1, result.getIntExtra("position", -1));
        assertEquals(editor.targetWidth * 171 / 710, mask().leftMargin);
        assertEquals(editor.targetHeight * 483 / 1100, mask().topMargin);
    }

    @Test
    public void choosingADownloadedFrameLoadsItsFilesAndMarker() throws Exception {
        File saved = downloaded("f1", MARKED);
        Intent result = chooseCell(grid(), 2);

        // dirPath may come back with a /file: prefix, so the prefix is removed before comparing.
        assertEquals(saved.getPath(), result.getStringExtra("dirPath").replace("/file:", ""));
        assertEquals(editor.targetWidth * 200 / 710, mask().leftMargin);
        assertEquals(editor.targetHeight * 300 / 1100, mask().topMargin);
        assertEquals(editor.targetWidth * 100 / 710, mask().width);
    }

    @Test
    public void diskFrameWithoutOrWithUnreadableMarkerFallsBackToTheFirstHotspot() throws Exception {
        // Asset position 1 is selected, yet the fallback lands at 94, the first hotspot, and not
        // at the selected asset's 171.
        PIP_photo_Activity.selectedAssetPosition = 1;
        editor = PhotoFlowTest.editor();
        // The layout {} is valid JSON but has no marker key.
        new FrameDiskLoadTask(editor, downloaded("plain", "{}").getPath()).execute();
        idle();
        assertEquals(editor.targetWidth * 94 / 710, mask().leftMargin);

        // The marker is cleared so the next assert proves the broken-layout load sets it again.
        editor.frameMarker = null;
        // The layout [] is an array, not an object, so no marker can be read from it.
        new FrameDiskLoadTask(editor, downloaded("broken", "[]").getPath()).execute();
        idle();
        // frameMarker holds the unscaled frame-space value, 94, and not a margin in pixels.
        assertEquals(94, editor.frameMarker.x);
        assertEquals(editor.targetHeight * 379 / 1100, mask().topMargin);
    }

    @Test
    public void editorReopenedAfterADownloadedFrameSetsANewPhotoInTheAssetFrame() throws Exception {
        downloaded("f1", MARKED);
        chooseCell(grid(), 2);
        editor = PhotoFlowTest.editor();
        PipSession.preview = Photos.halves(400, 300);
        // Request code 100 is the crop's return, as in the import test of PhotoFlowTest. A new
        // photo there puts the asset hotspot (94) back in place of the downloaded marker.
        editor.onActivityResult(100, Activity.RESULT_OK, null);
        idle();

        assertEquals(400, PhotoFlowTest.shown(editor.maskImageView).getWidth());
        assertEquals(editor.targetWidth * 94 / 710, mask().leftMargin);
    }

    @Test
    public void aDiskFrameThatFailsToDecodeIsReportedAndTheAssetFrameShown() throws Exception {
        File broken = downloaded("f1", MARKED);
        // A mask.png that will not decode makes the load fail. The user sees a toast, and the
        // asset frame's hotspot (94, width 520) stays in place.
        Files.write(new File(broken, "mask.png").toPath(), "not a picture".getBytes("UTF-8"));
        chooseCell(grid(), 2);
        assertEquals("Frame could not be loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(editor.targetWidth * 94 / 710, mask().leftMargin);
        assertEquals(editor.targetWidth * 520 / 710, mask().width);

        // The second case reverses the failure: a good mask but a broken moby.png, loaded directly
        // through FrameDiskLoadTask.
        Files.write(new File(broken, "moby.png").toPath(), "not a picture".getBytes("UTF-8"));
        Photos.write(new File(broken, "mask.png"), 100, 100);
        // Clearing old toasts ensures the next assert sees this load's message and not the earlier
        // one.
        ShadowToast.reset();
        new FrameDiskLoadTask(editor, broken.getPath()).execute();
        idle();
        assertEquals("Frame could not be loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(editor.targetWidth * 520 / 710, mask().width);
    }

    @Test
    public void downloadingAFrameFetchesItsFourFilesAndReturnsTheFolder() throws Exception {
        PIPGridAcivity grid = grid();
        grid.items.add(new LabelFlag(serve("f9"), false));
        // A new adapter over the grid's items draws cell 2, the added remote item, so its download
        // icon can be checked.
        View cell = new PipImageAdapter(grid, grid.items, grid.imageLoader).getView(2, null, grid.gridView);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_download).getVisibility());

        // Downloads run inline because of the executor override in reset; idling then lets the
        // posted completion steps run.
        grid.openItem(2);
        idle();

        assertEquals("Downloading...", ((ShadowProgressDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage());
        File dir = new File(grid.getFilesDir(), "pipandroid/f9");
        // The layout must arrive byte for byte, since the editor reads the marker from it.
        assertArrayEquals(MARKED.getBytes("UTF-8"), Files.readAllBytes(new File(dir, "an_layout.json").toPath()));
        for (String file : FILES) {
            assertTrue(file, new File(dir, file).length() > 0);
        }
        // On success the grid returns the new folder as dirPath and finishes.
        assertEquals(dir.getPath(), shadowOf(grid).getResultIntent().getStringExtra("dirPath"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void downloadWithAMissingFileOrNoNetworkCancelsAndTheGridStays() throws Exception {
        PIPGridAcivity grid = grid();
        // mask.png is left out, so one of the four requests gets a 404 and the download gives no
        // result.
        grid.items.add(new LabelFlag(serve("f8", "mask.png"), false));
        grid.openItem(2);
        idle();
        assertFalse(grid.isFinishing());
        assertNull(shadowOf(grid).getResultIntent());

        // With no active network, the next download leaves no folder behind.
        shadowOf((ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grid.items.add(new LabelFlag(serve("f9"), false));
        // Position 3, because the failed f8 item still occupies position 2.
        grid.openItem(3);
        idle();
        assertFalse(grid.isFinishing());
        assertFalse(new File(grid.getFilesDir(), "pipandroid/f9").exists());
    }
}
