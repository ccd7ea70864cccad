/*
 * Caches the screen density and pixel size in static fields and derives qrSize from them. init
 * must be called with an Activity before any of these fields are read.
 */
package torrira.app.rpass.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class QrDimens {
    public static float density;
    public static int densityDpi;
    public static int screenHeight;
    public static int screenWidth;
    public static int qrSize;

    public static void init(Context context){
        // Density is read only once per process, since a zero static value means it has not been
        // read yet; screen size is refreshed on every call, for example after a rotation.
        if (density == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            densityDpi = metrics.densityDpi;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast throws ClassCastException if the context is not an Activity.
        Activity activity= (Activity)context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels ;
        screenWidth = displayMetrics.widthPixels;
        // Each QR code is a square as wide as the narrower screen side.
        qrSize = Math.min(screenWidth, screenHeight);
    }
}
