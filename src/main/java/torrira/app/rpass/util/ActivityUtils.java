/*
 * Small static helpers that screens call while setting up: the status bar colour, a portrait-only
 * orientation, the Up arrow and a remembered current activity.
 */
package torrira.app.rpass.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;

import app.torrira.reniepasswordmanager.R;

import java.lang.ref.WeakReference;

public class ActivityUtils {
    private static WeakReference<Activity> registeredActivity;

    public static void applyTheme(Activity activity) {
        // Takes the primary dark colour from the app's resources.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static void setupActivity(Activity activity) {
        // Locks the screen to portrait whatever way the device is held.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows the Up arrow; each screen answers onSupportNavigateUp with Back. A screen without an
     * action bar passes null.
     */
    public static void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void registerActivity(Activity activity) {
        // Held weakly, so this static field does not keep a finished activity in memory; each call
        // replaces the previous one.
        registeredActivity = new WeakReference<>(activity);
    }
}
