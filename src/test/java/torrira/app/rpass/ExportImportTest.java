/*
 * Robolectric tests for moving entries out through QR codes and in through the import screen.
 * Export selections go through BarcodeStore's static lists to ScannableBarcodeActivity, and
 * codes() reads each generated QR image back with ScanTest.decode. The import test checks that
 * entries are sorted into the stored "notes" list on save, and that Back clears the pending list
 * without storing anything.
 */
package torrira.app.rpass;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.torrira.reniepasswordmanager.R;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.stream.Collectors;

import io.paperdb.Paper;
import torrira.app.rpass.barcode.BarcodeStore;
import torrira.app.rpass.barcode.QrCodeFragment;
import torrira.app.rpass.barcode.ScannableBarcodeActivity;
import torrira.app.rpass.model.Note;
import torrira.app.rpass.vault.MainPagerAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    /**
     * Storage and the static lists outlive a single test in the same JVM, so all of them are reset
     * before each test.
     */
    @Before public void clear() {
        Paper.book().destroy();
        MainPagerAdapter.notes.clear();
        BarcodeStore.selectedNotes = new ArrayList<>();
        BarcodeStore.selectedCards = new ArrayList<>();
    }

    /**
     * Opens the QR screen with the given intent and waits 800 ms for the codes to be drawn. It
     * expects page 2 to be showing, then decodes every image in the QrCodeFragment's container, in
     * order.
     */
    List<String> codes(Intent i) throws Exception {
        AppCompatActivity s = Robolectric.buildActivity(ScannableBarcodeActivity.class, i).setup().get();
        ScanTest.idle(800);
        assertEquals(2, ((ViewPager) s.findViewById(R.id.home_pager)).getCurrentItem());
        ViewGroup c = null;
        for (Fragment f : s.getSupportFragmentManager().getFragments())
            if (f instanceof QrCodeFragment) c = f.getView().findViewById(R.id.container);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < c.getChildCount(); k++) out.add(ScanTest.decode((ImageView) c.getChildAt(k)));
        return out;
    }

    @Test public void exportShowsChosenNotesAsQrCodes() throws Exception {
        Note a = new Note("A", "one"), b = new Note("B", "two");
        Paper.book().write("notes", new ArrayList<>(Arrays.asList(a, b)));
        ExportActivity e = Robolectric.buildActivity(ExportActivity.class).setup().get();
        ScanTest.idle(0);
        shadowOf(e).clickMenuItem(R.id.action_add);
        // With nothing selected, saving only shows a toast and opens no screen.
        assertEquals("Select at least one entry to export", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(e).getNextStartedActivity());
        // findViewById returns the first row's checkbox, which belongs to "A", so only that note
        // is exported.
        e.findViewById(R.id.cbSelected).performClick();
        shadowOf(e).clickMenuItem(R.id.action_add);
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(ScannableBarcodeActivity.class.getName(), i.getComponent().getClassName());
        // One note gives a single code that holds the JSON of a one-element list, not of the bare
        // note.
        assertEquals(Collections.singletonList(new Gson().toJson(Collections.singletonList(a))), codes(i));
    }

    /**
     * A null intent makes the screen use BarcodeStore.selectedNotes directly. Three notes with
     * 250-character bodies are expected to become two codes: notes 1 and 2 together, and note 3
     * alone.
     */
    @Test public void qrCodesSplitAbove500Characters() throws Exception {
        char[] text = new char[250];
        Arrays.fill(text, 'x');
        for (String t : new String[]{"1", "2", "3"}) BarcodeStore.selectedNotes.add(new Note(t, new String(text)));
        List<Note> n = BarcodeStore.selectedNotes;
        Gson g = new Gson();
        assertEquals(Arrays.asList(g.toJson(n.subList(0, 2)), g.toJson(n.subList(2, 3))), codes(null));
    }

    /**
     * "a", "M", "Z" in the result shows that the stored note and the two imported ones are merged
     * and sorted by title ignoring case.
     */
    @Test public void importAddsNotesSortedAndBackForgetsThem() {
        Paper.book().write("notes", new ArrayList<>(Collections.singletonList(new Note("M", "m"))));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class)
                .putExtra("data", new Gson().toJson(Arrays.asList(new Note("Z", "z"), new Note("a", "a"))));
        ImportActivity i = Robolectric.buildActivity(ImportActivity.class, in).setup().get();
        shadowOf(i).clickMenuItem(R.id.action_add);
        assertTrue(i.isFinishing());
        assertEquals(Arrays.asList("a", "M", "Z"),
                Paper.book().<List<Note>>read("notes").stream().map(x -> x.title).collect(Collectors.toList()));
        // Storage is wiped, so the second import screen starts from an empty store.
        Paper.book().destroy();
        i = Robolectric.buildActivity(ImportActivity.class, in).setup().get();
        // Opening the screen already loads both parsed notes into the shared list before anything
        // is saved.
        assertEquals(2, MainPagerAdapter.notes.size());
        i.onBackPressed();
        assertTrue(MainPagerAdapter.notes.isEmpty());
        assertNull(Paper.book().read("notes"));
        // Data that does not parse as a note list adds nothing.
        Robolectric.buildActivity(ImportActivity.class, new Intent(in).putExtra("data", "[draft] text")).setup();
        assertTrue(MainPagerAdapter.notes.isEmpty());
    }
}
