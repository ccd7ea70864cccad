package torrira.app.rpass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import torrira.app.rpass.login.PassLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: Android creates MainApplication, then the launcher activity; the first screen is saved
 * as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Checks that the manifest's launcher entries point at the two login screens, then starts
     * PassLoginActivity as a launcher tap would and saves a picture of its first screen.
     */
    @Test
    public void launcherOpensTheKeypad() throws Exception {
        // The runner builds the application class named in the manifest before any test runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<String> launchers = new ArrayList<>();
        // Lists every activity in this package that answers the MAIN/LAUNCHER intent.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            launchers.add(info.activityInfo.name);
        }
        // The keypad is the app's launcher; the text PIN screen has an entry of its own.
        assertTrue(launchers.contains(LoginActivity.class.getName()));
        assertTrue(launchers.contains(PassLoginActivity.class.getName()));
        // Pointing the same intent at one class makes the started activity receive a real launcher
        // intent.
        launch.setClassName(pkg, PassLoginActivity.class.getName());

        Activity activity = Robolectric.buildActivity(PassLoginActivity.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // A visible keypad digit shows that the keypad layout was inflated and displayed.
        assertEquals(View.VISIBLE, activity.findViewById(app.torrira.reniepasswordmanager.R.id.btn5).getVisibility());
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
