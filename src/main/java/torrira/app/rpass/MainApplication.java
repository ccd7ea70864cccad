/*
 * Sets up app-wide services at process start so activities can use Paper storage and LoginPrefs.
 */
package torrira.app.rpass;

import android.app.Application;

import torrira.app.rpass.login.LoginPrefs;
import torrira.app.rpass.util.AppInitializer;

import io.paperdb.Paper;

public class MainApplication extends Application {

    public static boolean initialized = false;

    @Override
    public void onCreate(){
        super.onCreate();
        // Paper.init runs before any activity calls Paper.book().
        AppInitializer.init(this);
        Paper.init(this);
        LoginPrefs.init(this);
    }
}
