/*
 * Drives the PIN login screen under Robolectric by tapping its keypad buttons and reading the note
 * text. The tests cover first-PIN setup, changing the PIN, blocking after wrong entries, empty
 * entry, the shuffled keypad, and fingerprint status and unlock. Each test starts from an emptied
 * Paper store and a freshly set-up activity. The helpers advance the main looper's virtual clock
 * after each tap, so posted work and time-based blocking run. The vault opening is observed as the
 * next started activity.
 */
package torrira.app.rpass.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.time.Duration;
import java.util.List;

import app.torrira.reniepasswordmanager.R;
import io.paperdb.Paper;
import torrira.app.rpass.MainActivity;
import torrira.app.rpass.model.LogEntry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "torrira.app.rpass.login") // app's System.currentTimeMillis() follows the looper clock
public class PassLoginTest {
    /**
     * Digit buttons by id in layout order; enter() matches digits by each button's label, not its
     * position, so it still works when the keypad is shuffled.
     */
    static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
    ActivityController<PassLoginActivity> c;
    PassLoginActivity a;

    @Before public void clear() {
        // Wiping the store removes any saved PIN and log, so the first PIN a test enters is taken
        // as a new PIN.
        Paper.book().destroy();
        c = Robolectric.buildActivity(PassLoginActivity.class).setup();
        a = c.get();
        idle(1000);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then; with the
     * instrumented package, the app's currentTimeMillis moves with it.
     */
    void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    String enter(String pin) {
        // For each digit, every button is checked and the one labelled with it is clicked; for
        // "12" that is the button showing 1, then the one showing 2. A digit with no matching
        // label is skipped, and an empty pin presses only Enter.
        for (char d : pin.toCharArray())
            for (int id : KEYS) {
                TextView b = a.findViewById(id);
                if (b.getText().toString().equals("" + d)) { b.performClick(); idle(200); }
            }
        a.findViewById(R.id.btnEnter).performClick();
        idle(700);
        return note();
    }

    String note() { return ((TextView) a.findViewById(R.id.txtNote)).getText().toString(); }

    /**
     * Returns and consumes the next started intent, or null if none, so each call sees only starts
     * since the previous call.
     */
    Intent started() { return shadowOf(a).getNextStartedActivity(); }

    /**
     * On an empty store "1234" is saved rather than checked; a wrong pin is refused, and the saved
     * one opens MainActivity and writes a log entry at index 0.
     */
    @Test public void firstPinIsSavedThenOpensVault() {
        assertEquals(a.getString(R.string.login_pin_set), enter("1234"));
        assertEquals(a.getString(R.string.login_incorrect_pin), enter("99"));
        enter("1234");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        List<LogEntry> log = Paper.book().read("log");
        assertEquals("Last Login", log.get(0).action);
    }

    @Test public void changePin() {
        // This entry sets the PIN to 12 before the change flow begins.
        enter("12");
        shadowOf(a).clickMenuItem(R.id.action_change_pin);
        idle(700);
        assertEquals(a.getString(R.string.login_current_pin), note());
        assertEquals(a.getString(R.string.login_key_new_pin), enter("12"));
        assertEquals(a.getString(R.string.login_change_success), enter("34"));
        assertEquals(a.getString(R.string.login_incorrect_pin), enter("12"));
        enter("34");
        assertNotNull(started());
    }

    /**
     * A wrong current PIN cancels the change; after a correct login, three more failed current-PIN
     * checks leave even the right PIN answered by the blocked message, with nothing started.
     */
    @Test public void wrongCurrentPinCancelsChangeAndCountsTowardTheBlock() {
        enter("12");
        shadowOf(a).clickMenuItem(R.id.action_change_pin);
        assertEquals(a.getString(R.string.login_change_cancel), enter("34"));
        enter("12");
        assertNotNull(started());
        for (int i = 0; i < 3; i++) {
            shadowOf(a).clickMenuItem(R.id.action_change_pin);
            enter("34");
        }
        assertTrue(enter("12").startsWith(a.getString(R.string.login_blocked)));
        assertNull(started());
    }

    @Test public void thirdWrongPinBlocksForAMinute() {
        enter("12");
        enter("1");
        enter("1");
        // The third wrong entry's reply must be the blocked text, a space, a number of seconds, a
        // space and the seconds word.
        assertTrue(enter("1").matches(a.getString(R.string.login_blocked) + " \\d+ " + a.getString(R.string.login_blocked_seconds)));
        assertTrue(enter("12").startsWith(a.getString(R.string.login_blocked)));
        assertNull(started());
        // One virtual minute passes; the note returns to the key-in prompt with no further input,
        // and the right PIN works again.
        idle(60_000);
        assertEquals(a.getString(R.string.login_key_in_pin), note());
        enter("12");
        assertNotNull(started());
    }

    @Test public void emptyEnterAndBackgroundTap() {
        assertEquals(a.getString(R.string.login_pin_empty), enter(""));
        // A digit typed and then a tap on the background must leave the PIN field empty, so Enter
        // again gives the empty message.
        a.findViewById(R.id.btn5).performClick();
        idle(200);
        a.findViewById(R.id.content_main).performClick();
        idle(200);
        assertEquals("", ((TextView) a.findViewById(R.id.txtPin)).getText().toString());
        assertEquals(a.getString(R.string.login_pin_empty), enter(""));
    }

    @Test public void randomKeypadSwitch() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.toggleRandomPin).performClick();
        assertTrue(LoginPrefs.isRandomPin());
        // The pause and resume make the login screen pick up the new random-PIN setting. The
        // labels read in KEYS order must differ from 0 to 9, yet sort to exactly 0 to 9, so each
        // digit appears once.
        c.pause().resume();
        StringBuilder s = new StringBuilder();
        for (int id : KEYS) s.append(((TextView) a.findViewById(id)).getText());
        assertNotEquals("0123456789", s.toString());
        char[] d = s.toString().toCharArray();
        java.util.Arrays.sort(d);
        assertEquals("0123456789", new String(d));
    }

    @Test public void fingerprintStatus() {
        // With the permission granted and hardware detected but no fingerprints, the note asks the
        // user to register one; with one fingerprint enrolled, it reports that no lock is enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fm = Shadow.extract(a.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        c.pause().resume();
        TextView fp = a.findViewById(R.id.txtFingerprintNote);
        assertEquals(a.getString(R.string.fp_register_one), fp.getText().toString());
        fm.setDefaultFingerprints(1);
        c.pause().resume();
        assertEquals(a.getString(R.string.fp_no_lock_enabled), fp.getText().toString());
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        Context noSensor = a.createConfigurationContext(new Configuration()); // its own, empty service cache
        assertEquals(FingerprintHelper.FingerprintStatus.NoHardware, FingerprintHelper.initFingerprint(noSensor, a));
    }

    @Test public void fingerprintSuccessOpensTheVault() {
        enter("12");
        FingerprintManager manager = a.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager fm = Shadow.extract(manager);
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        // The device's key store is absent here, so the sensor is listened to without a crypto object.
        new FingerprintCallback(manager, a).startListening(null);
        // Fires the success callback on the listener registered by startListening; the idle lets
        // the activity's response run before the started intent is read.
        fm.authenticationSucceeds();
        idle(700);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
