/*
 * Robolectric tests for the scanning side. These cover the QR panel on each note row, a full
 * camera scan from a PNG, the camera permission rationale, and how MainActivity routes scan
 * results. decode and idle are static so that ExportImportTest can reuse them. A scan goes through
 * the result of the activity MainActivity starts from its import/export menu item, and the test
 * passes that result back by hand with receiveResult.
 */
package torrira.app.rpass;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.torrira.reniepasswordmanager.R;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;

import net.glxn.qrgen.android.QRCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.*;

import io.paperdb.Paper;
import torrira.app.rpass.barcode.BarcodeCaptureActivity;
import torrira.app.rpass.model.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Before public void clear() { Paper.book().destroy(); }

    /**
     * The image path is a system property shared by the JVM, so it is cleared after each test to
     * keep it from reaching the next one.
     */
    @After public void noImage() { System.clearProperty(CameraSource.IMAGE_PROPERTY); }

    static void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Reads the ImageView's bitmap pixels into a ZXing luminance source. PURE_BARCODE tells ZXing
     * that the image holds only the code, with no surrounding scene.
     */
    static String decode(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.PURE_BARCODE, true);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))), hints).getText();
    }

    MainActivity main() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

    /**
     * The menu item starts the scanner for a result; the returned intent is the one the result
     * must later be matched against.
     */
    Intent scan(MainActivity m) {
        shadowOf(m).clickMenuItem(R.id.action_import_export);
        return shadowOf(m).getNextStartedActivityForResult().intent;
    }

    @Test public void rowQrIconShowsEntryAndCloseOrBackHidesIt() throws Exception {
        Note n = new Note("Bank", "pin 1234");
        Paper.book().write("notes", new ArrayList<>(Collections.singletonList(n)));
        MainActivity m = main();
        ((ViewPager) m.findViewById(R.id.home_pager)).setCurrentItem(3);
        idle(0);
        View panel = m.findViewById(R.id.ivQRContainer);
        // Runs twice: first it closes the panel with its close button, then (0) with Back. Both
        // must hide it again.
        for (int close : new int[]{R.id.close_qr, 0}) {
            m.findViewById(R.id.ivShowQR).performClick();
            idle(400);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The panel shows the JSON of the bare note, not of a list.
            assertEquals(new Gson().toJson(n), decode(m.findViewById(R.id.ivQR)));
            if (close != 0) m.findViewById(close).performClick(); else m.onBackPressed();
            idle(400);
            assertEquals(View.GONE, panel.getVisibility());
        }
    }

    /**
     * Encodes the note's JSON as a UTF-8 QR code PNG and passes its path through
     * CameraSource.IMAGE_PROPERTY. It then expects the scanner to read it, finish, and have
     * MainActivity store the note.
     */
    @Test public void scannedCodeIsImported() throws Exception {
        Note n = new Note("Wifi", "secret");
        String json = new Gson().toJson(n);
        File f = File.createTempFile("qr_", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            QRCode.from(json).withCharset("UTF-8").bitmap().compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.setProperty(CameraSource.IMAGE_PROPERTY, f.getPath());
        MainActivity m = main();
        Intent started = scan(m);
        // Granted before the scanner is built, so it goes straight to the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        BarcodeCaptureActivity b = Robolectric.buildActivity(BarcodeCaptureActivity.class, started).setup().get();
        SurfaceView sv = (SurfaceView) ((ViewGroup) b.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) Shadow.extract(sv)).getFakeSurfaceHolder();
        // Robolectric's surface holder never creates a surface, so each registered callback is
        // called by hand. This is what lets CameraSourcePreview's surfaceCreated start the camera.
        for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
        idle(0);
        assertTrue(b.isFinishing());
        // The scanner's result is handed to MainActivity under the intent that started it, as the
        // system would.
        shadowOf(m).receiveResult(started, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals("1 entry successfully imported!", ShadowToast.getTextOfLatestToast());
        // The store holds a one-element list with exactly the scanned JSON.
        assertEquals("[" + json + "]", new Gson().toJson(Paper.book().<Object>read("notes")));
    }

    static final String NOTHING_IMPORTED = "Nothing could be imported from this code.";

    /**
     * When the rationale should be shown, the reason dialog comes first; the permission is only
     * requested after its positive button.
     */
    @Test public void deniedCameraAsksAgainAfterTheReason() {
        ActivityController<BarcodeCaptureActivity> c = Robolectric.buildActivity(BarcodeCaptureActivity.class);
        shadowOf(c.get().getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        BarcodeCaptureActivity b = c.create().get();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(b.getString(R.string.no_camera_permission), shadowOf(reason).getMessage().toString());
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertArrayEquals(new String[]{android.Manifest.permission.CAMERA}, shadowOf(b).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Each case is {scanned text, storage key or null, count}. The first three are not a
     * recognised entry and must leave storage empty. The rest each land in their own key as a
     * one-element list, and a JSON list goes to ImportActivity instead.
     */
    @Test public void scanResultGoesToItsListOrToImport() {
        MainActivity m = main();
        Intent started = scan(m);
        String[][] cases = {{"{\"a\":\"x\",\"c\":\"t\"}", null, "0"}, {"hello", null, "0"}, {"", null, "0"},
                {new Gson().toJson(new CreditCard("Visa", "Ann", "4111", "1", "12/30", "123")), "cc", "1"},
                {new Gson().toJson(new Login("Mail", "a@b.c", "ann", "pw", "w", "n")), "login", "1"},
                {new Gson().toJson(new Note("N", "c")), "notes", "1"}};
        for (String[] c : cases) {
            Barcode code = new Barcode(c[0]);
            shadowOf(m).receiveResult(started, 0, new Intent().putExtra("Barcode", code));
            assertEquals(c[1] == null ? NOTHING_IMPORTED : c[2] + " entry successfully imported!", ShadowToast.getTextOfLatestToast());
            // All keys empty proves that a failed import writes nothing at all, not even an empty
            // list.
            if (c[1] == null) assertTrue(Paper.book().getAllKeys().isEmpty());
            else assertEquals("[" + c[0] + "]", new Gson().toJson(Paper.book().<Object>read(c[1])));
        }
        // A list of entries is not stored directly; the raw text is passed unchanged as the "data"
        // extra to ImportActivity.
        String list = "[" + cases[5][0] + "]";
        shadowOf(m).receiveResult(started, 0, new Intent().putExtra("Barcode", new Barcode(list)));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(list, i.getStringExtra("data"));
    }
}
