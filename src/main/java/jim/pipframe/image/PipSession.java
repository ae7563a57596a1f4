/*
 * Process-wide static fields that any code can read or replace; they persist until reassigned or
 * until the process ends.
 */
package jim.pipframe.image;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PipSession {
    public static ArrayList images = null;
    public static String sourcePath = "";
    public static Bitmap preview;
    public static boolean isLocked = false;
    public static boolean useThreadPool;
}
