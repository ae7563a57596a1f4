/*
 * Process-wide static holder for one path and one URI.
 */
package jim.pipframe.image;

import android.net.Uri;

public class SelectedImage {
    public static String path = "";
    public static Uri uri = null;
}
