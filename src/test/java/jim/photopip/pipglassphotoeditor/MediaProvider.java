/*
 * A content provider registered under MediaStore.AUTHORITY. It answers every query from the static
 * paths list, deletes rows by path, and records the argument of call as the scanned path. Tests
 * fill paths and orientation before the code under test reads them, and register must run first to
 * clear all three statics and install the provider.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The host's media provider in tests: rows of file paths with one rotation, and media scans. */
public class MediaProvider extends ContentProvider {
    /**
     * These fields are static, so the test and the provider instance Robolectric creates share
     * them.
     */
    static final List<String> paths = new ArrayList<>();
    static int orientation;
    static String scanned;
    static final Uri SCANNED_AS = Uri.parse("content://media/external/images/media/1");

    static void register() {
        paths.clear();
        orientation = 0;
        scanned = null;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The projection must be non-null, since it sizes both the cursor and each row.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : paths) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Every column other than DATA gets the orientation, whatever its name. For
                // example, projection {DATA, ORIENTATION} with orientation 90 gives the row {path,
                // 90}.
                row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? path : (Object) orientation;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The selection is ignored; only the first path equal to args[0] is removed.
        return paths.remove(args[0]) ? 1 : 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Tests check that the camera's temp file path passed through here, and that its capture
        // intent carries SCANNED_AS as output.
        scanned = arg;
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, SCANNED_AS);
        return out;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
