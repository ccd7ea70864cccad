/*
 * Static access to the default SharedPreferences for the login PIN, the keypad-shuffle flag, the
 * failed-attempt counter and the time until which login is blocked. init must run before any other
 * method, since all of them use the preferences field. Writes use apply, so later reads in the
 * same process see the new value at once while saving to disk happens in the background.
 */
package torrira.app.rpass.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LoginPrefs {
    private static SharedPreferences preferences;

    public static String getPin() {
        // Null means no PIN has been stored yet, which the login screen treats as first use.
        return preferences.getString("", null);
    }

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePin(String pin) {
        preferences.edit().putString("", pin).apply();
    }

    public static void setRandomPin(boolean shuffle) {
        preferences.edit().putBoolean("RANDOM_PIN", shuffle).apply();
    }

    public static long getBlockedUntil() {
        return preferences.getLong("BLOCKED_TIME", 0);
    }

    public static void blockLogin() {
        // Block end is now plus 60000 ms: a call at 1000000 ms stores 1060000.
        long futureTime = System.currentTimeMillis() + (1 * 60 * 1000); // 1 minute
        preferences.edit().putLong("BLOCKED_TIME", futureTime).apply();
    }

    public static long getFailedAttempts() {
        return preferences.getLong("FAILED_LOGIN_ATTEMPTS", 0);
    }

    public static void incrementFailedAttempts() {
        long attempts = preferences.getLong("FAILED_LOGIN_ATTEMPTS", 0);
        preferences.edit().putLong("FAILED_LOGIN_ATTEMPTS", attempts + 1).apply();
    }

    public static void resetFailedAttempts() {
        preferences.edit().putLong("FAILED_LOGIN_ATTEMPTS", 0).apply();
    }

    public static boolean isRandomPin() {
        return preferences.getBoolean("RANDOM_PIN", false);
    }
}
