/*
 * Keeps the default SharedPreferences of the given context in a static field;
 * PassLoginActivity.onCreate calls init.
 */
package torrira.app.rpass.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppInitializer {
    private static SharedPreferences preferences;
    private static String pinKey = "PIN";
    private static String lastUserKey = "LAST_USER";
    private static String accessTokenKey = "ACCESS_TOKEN";

    public static void init(Context context){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

}
