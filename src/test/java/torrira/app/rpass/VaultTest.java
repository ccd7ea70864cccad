/*
 * Robolectric tests of the main vault screen and the editors, all reading and writing the same
 * storage keys: "cc", "login", "notes" and "log". Storage is wiped before each test. Helpers build
 * the vault, idle the main looper so that posted work runs, and fetch a page's list by switching
 * the pager and matching the fragment class name. Editors are built directly from the intent the
 * vault started, and their results are passed back by hand.
 */
package torrira.app.rpass;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torrira.app.rpass.edit.EditCreditCardActivity;
import torrira.app.rpass.edit.EditLoginActivity;
import torrira.app.rpass.edit.EditNoteActivity;
import torrira.app.rpass.format.TimeFormatter;
import torrira.app.rpass.model.CreditCard;
import torrira.app.rpass.model.LogEntry;
import torrira.app.rpass.model.Login;
import torrira.app.rpass.model.Note;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    @Before
    public void clear() {
        Paper.book().destroy();
    }

    /**
     * Runs all main-looper work due within the given time, such as posted UI updates and
     * animations.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The one-second idle lets the lists and other delayed setup finish before assertions.
     */
    private static MainActivity vault() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as each draw would. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms come to about 960 ms, enough for the drawer animation to finish.
        for (int i = 0; i < 60; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /**
     * Page index selects the fragment class, from HomeFragment at 0 to NoteFragment at 3. Every
     * page's list uses the id rv_cc, and the switch is not animated.
     */
    private static RecyclerView list(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.home_pager)).setCurrentItem(page, false);
        idle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View root = f.getView();
            if (root != null && f.getClass().getSimpleName().equals(new String[]{"HomeFragment", "CreditCardFragment", "LoginFragment", "NoteFragment"}[page])) {
                return root.findViewById(R.id.rv_cc);
            }
        }
        // The page's fragment has no view yet, or no fragment matched.
        throw new AssertionError("no page " + page);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T editor(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * The two log entries are stored oldest first but must be shown newest first.
     */
    @Test
    public void vaultShowsTabsAndTheLogNewestFirst() {
        LogEntry login = new LogEntry();
        // Backdating by 2 hours makes the login entry read "2 hours ago".
        login.timestamp -= 2 * 3600 * 1000L;
        Paper.book().write("log", new ArrayList<>(Arrays.asList(login, new LogEntry("Delete", "Note: old"))));
        MainActivity activity = vault();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Email / Login", tabs.getTabAt(2).getText().toString());
        RecyclerView home = list(activity, 0);
        View first = home.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Delete", text(first, R.id.txtLast));
        assertTrue(text(first, R.id.txtContent).startsWith("Note: old\nJust now, "));
        assertTrue(text(home.findViewHolderForAdapterPosition(1).itemView, R.id.txtContent).startsWith("2 hours ago, "));
        // The add button sits next to the notes list on page 3.
        View add = ((View) list(activity, 3).getParent()).findViewById(R.id.btnAdd);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks the boundaries of formatElapsed. 59 s is 0 whole minutes, so "Just now". 3599 s is 59
     * minutes. 24 h minus 1 ms is 1439 minutes, which is 23 hours. 3 days is 4320 minutes, and
     * 4320 / 1440 = 3.
     */
    @Test
    public void elapsedTimeWording() {
        assertEquals("Just now", TimeFormatter.formatElapsed(59 * 1000L));
        assertEquals("1 minute ago", TimeFormatter.formatElapsed(60 * 1000L));
        assertEquals("59 minutes ago", TimeFormatter.formatElapsed(3599 * 1000L));
        assertEquals("1 hour ago", TimeFormatter.formatElapsed(3600 * 1000L));
        assertEquals("23 hours ago", TimeFormatter.formatElapsed(24 * 3600 * 1000L - 1));
        assertEquals("3 days ago", TimeFormatter.formatElapsed(3 * 24 * 3600 * 1000L));
    }

    /**
     * Row 1 of the three-row add dialog opens the login editor. The vault is paused and stopped
     * while the editor is in front, then restarted after the result is returned, and must show the
     * new entry on page 2.
     */
    @Test
    public void addOpensTheEditorAndTurnsToItsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(100);
        RecyclerView rows = dialog.findViewById(R.id.rv_add_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(dialog.isShowing());

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        EditLoginActivity edit = editor(EditLoginActivity.class, started);
        type(edit, R.id.etTitle, "Mail");
        type(edit, R.id.etPassword, "secret");
        shadowOf(edit).clickMenuItem(R.id.action_add);
        assertTrue(edit.isFinishing());
        List<Login> logins = Paper.book().read("login");
        assertEquals("secret", logins.get(0).password);

        shadowOf(activity).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        controller.restart().resume();
        idle(1000);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.home_pager)).getCurrentItem());
        assertEquals("Mail", text(list(activity, 2).findViewHolderForAdapterPosition(0).itemView, R.id.txtTitle));
    }

    @Test
    public void eachEditorSortsItsListByTitleIgnoringCase() {
        // "b" and "D" are stored. Adding "c" must give b, c, D, which only holds if case is
        // ignored; a plain comparison would put "D" before "b".
        Paper.book().write("cc", new ArrayList<>(Arrays.asList(new CreditCard("b", "", "", "", "", ""), new CreditCard("D", "", "", "", "", ""))));
        Paper.book().write("login", new ArrayList<>(Arrays.asList(new Login("b", "", "", "", "", ""), new Login("D", "", "", "", "", ""))));
        Paper.book().write("notes", new ArrayList<>(Arrays.asList(new Note("b", ""), new Note("D", ""))));

        for (Class<? extends Activity> type : Arrays.asList(EditCreditCardActivity.class, EditLoginActivity.class, EditNoteActivity.class)) {
            Activity edit = editor(type, null);
            // The card editor has no etTitle field; its card type field is the one that ends up as
            // the title.
            type(edit, type == EditCreditCardActivity.class ? R.id.etCardType : R.id.etTitle, "c");
            shadowOf(edit).clickMenuItem(R.id.action_add);
        }
        List<CreditCard> cards = Paper.book().read("cc");
        List<Login> logins = Paper.book().read("login");
        List<Note> notes = Paper.book().read("notes");
        for (int i = 0; i < 3; i++) {
            String expected = new String[]{"b", "c", "D"}[i];
            assertEquals(expected, cards.get(i).title);
            assertEquals(expected, logins.get(i).title);
            assertEquals(expected, notes.get(i).title);
        }
    }

    /**
     * Tapping the row opens the editor loaded with that entry, and saving replaces it under the
     * same id rather than adding a second one.
     */
    @Test
    public void tappingARowEditsThatEntry() {
        Login stored = new Login("Bank", "me@example.org", "me", "old", "bank.example", "");
        Paper.book().write("login", new ArrayList<>(Arrays.asList(stored)));
        MainActivity activity = vault();
        list(activity, 2).findViewHolderForAdapterPosition(0).itemView.performClick();

        EditLoginActivity edit = editor(EditLoginActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("old", ((EditText) edit.findViewById(R.id.etPassword)).getText().toString());
        type(edit, R.id.etPassword, "new");
        shadowOf(edit).clickMenuItem(R.id.action_add);
        List<Login> logins = Paper.book().read("login");
        assertEquals(1, logins.size());
        assertEquals(stored.id, logins.get(0).id);
        assertEquals("new", logins.get(0).password);
    }

    @Test
    public void editorsUpArrowGoesBack() {
        EditCreditCardActivity edit = editor(EditCreditCardActivity.class, null);
        // android.R.id.home is the Up arrow, which finishes the editor.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteRemovesTheEntryAndLogsIt() {
        Note note = new Note("Diary", "text");
        Paper.book().write("notes", new ArrayList<>(Arrays.asList(note)));
        EditNoteActivity edit = editor(EditNoteActivity.class, new Intent().putExtra("id", note.id));
        shadowOf(edit).clickMenuItem(R.id.action_delete);

        assertTrue(edit.isFinishing());
        assertTrue(Paper.book().<List<Note>>read("notes").isEmpty());
        LogEntry logged = Paper.book().<List<LogEntry>>read("log").get(0);
        assertEquals("Delete", logged.action);
        // A deletion is logged as "Note: " plus the title and a trailing newline.
        assertEquals("Note: Diary\n", logged.content);
    }

    /**
     * An id that matches nothing leaves the list as it was, and no "log" key is written.
     */
    @Test
    public void deleteWithNoMatchKeepsTheListAndLogsNothing() {
        Paper.book().write("cc", new ArrayList<>(Arrays.asList(new CreditCard("Visa", "", "", "", "", ""))));
        EditCreditCardActivity edit = editor(EditCreditCardActivity.class, new Intent().putExtra("id", "missing"));
        shadowOf(edit).clickMenuItem(R.id.action_delete);

        assertEquals(1, Paper.book().<List<CreditCard>>read("cc").size());
        assertNull(Paper.book().read("log"));
    }

    /**
     * The vault shows a 12-character password at start. The generate icon and the container each
     * replace it, and copying puts the shown text on the clipboard with a toast.
     */
    @Test
    public void passwordGeneratorShowsMakesAndCopies() {
        MainActivity activity = vault();
        TextView shown = activity.findViewById(R.id.txtPasswordGenerated);
        String first = shown.getText().toString();
        assertEquals(12, first.length());
        activity.findViewById(R.id.ivGenerate).performClick();
        idle(1000);
        String second = shown.getText().toString();
        assertNotEquals(first, second);
        activity.findViewById(R.id.passwordContainer).performClick();
        idle(1000);
        assertNotEquals(second, shown.getText().toString());

        activity.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Password copied", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 200 samples, each 12 characters long, using only the listed symbols, and each with at least
     * one uppercase letter, lowercase letter, digit and symbol.
     */
    @Test
    public void passwordsHaveTwelveCharactersOfEveryClass() {
        for (int i = 0; i < 200; i++) {
            String password = PasswordGenerator.generateRandomPassword();
            assertEquals(12, password.length());
            assertTrue(password, password.matches("[A-Za-z0-9!@#$%^&*()_\\-+=<>?/{}~|]+"));
            assertTrue(password.matches(".*[A-Z].*") && password.matches(".*[a-z].*") && password.matches(".*[0-9].*"));
            assertTrue(password, password.matches(".*[!@#$%^&*()_\\-+=<>?/{}~|].*"));
        }
    }

    /**
     * With no app handling market: links, tapping Rate starts nothing. Once one store activity
     * with a VIEW filter for that scheme is registered, tapping Rate opens this app's store page.
     */
    @Test
    public void rateOpensTheStoreOnlyWhenSomethingHandlesIt() {
        MainActivity activity = vault();
        activity.findViewById(R.id.rateContainer).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName store = new ComponentName("com.example.store", "Store");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        activity.findViewById(R.id.rateContainer).performClick();
        assertEquals(Uri.parse("market://details?id=app.torrira.reniepasswordmanager"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * The toolbar's image button opens the drawer. Choosing export starts ExportActivity and
     * closes the drawer. Back first closes an open drawer. Logout hides the QR panel without
     * finishing, and only a Back with nothing open finishes the vault.
     */
    @Test
    public void backClosesDrawerThenQrPanelThenLeaves() throws Exception {
        MainActivity activity = vault();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_export, 0);
        assertEquals(ExportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Opened without animation so that the following Back meets an already open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.showNoteQr(new Note("n", "c"));
        idle(1000);
        View panel = activity.findViewById(R.id.ivQRContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
