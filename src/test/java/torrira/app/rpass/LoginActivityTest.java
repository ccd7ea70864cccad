/*
 * Drives LoginActivity through first-time PIN setup and then login, checking the messages shown,
 * the button label and what is stored. submit types into the PIN field, taps the button and
 * advances the main looper one second so that posted UI work runs. The confirm field is filled
 * directly by the test before the submits that need it.
 */
package torrira.app.rpass;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.torrira.reniepasswordmanager.R;
import io.paperdb.Paper;
import torrira.app.rpass.model.LogEntry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    Activity a;

    @Before public void clear() { Paper.book().destroy(); }

    /**
     * The one-second idle lets delayed messages and screen changes settle before the next
     * assertion.
     */
    void submit(String pin) {
        ((TextView) a.findViewById(R.id.txtPin)).setText(pin);
        a.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Searches the view tree depth-first for a TextView whose exact text matches, and reports
     * whether that view is actually on screen.
     */
    static boolean shown(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * With storage empty there is no PIN yet, so the button reads "Set Pin" and the confirm field
     * is visible.
     */
    @Test public void setPinThenLogIn() {
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView btn = a.findViewById(R.id.btnLogin);
        assertEquals("Set Pin", btn.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.confirmField).getVisibility());
        View root = a.getWindow().getDecorView();
        // One digit is outside the allowed 2 to 10 digits.
        submit("1");
        assertTrue(shown(root, "PIN must be between 2-10 numbers"));
        ((TextView) a.findViewById(R.id.confirmField)).setText("1235");
        // Confirm "1235" does not match "1234", so the PIN is not created and the screen stays in
        // setup.
        submit("1234");
        assertEquals("Set Pin", btn.getText().toString());
        ((TextView) a.findViewById(R.id.confirmField)).setText("1234");
        submit("1234");
        assertTrue(shown(root, "PIN successfully created!"));
        assertEquals("Login", btn.getText().toString());
        // A wrong PIN shows the error and starts no activity.
        submit("99");
        assertTrue(shown(root, "Incorrect PIN. Please try again."));
        assertNull(shadowOf(a).getNextStartedActivity());
        submit("1234");
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A successful login is written as the first entry of the "log" list.
        assertEquals("Last Login", Paper.book().<List<LogEntry>>read("log").get(0).action);
    }
}
