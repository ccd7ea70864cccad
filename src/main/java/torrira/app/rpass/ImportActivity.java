/*
 * Imports notes received as a JSON list in the "data" intent extra. Gson parses them into the
 * static MainPagerAdapter.notes, which the pager adapter shares with this activity. The add menu
 * action appends them to the notes stored in Paper under "notes", sorts the merged list by title
 * and saves it. It then clears the static list and closes the screen. Leaving with back also
 * clears the static list, so imported notes are only saved through the add action.
 */
package torrira.app.rpass;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import app.torrira.reniepasswordmanager.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torrira.app.rpass.model.Note;
import torrira.app.rpass.util.ActivityUtils;
import torrira.app.rpass.vault.MainPagerAdapter;

import io.paperdb.Paper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImportActivity extends AppCompatActivity {

    ViewPager pager;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Clearing here discards the notes being imported, so nothing from this import stays in
        // the shared static list after the screen closes.
        MainPagerAdapter.notes.clear();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
        }
        setTitle("Import");
        ActivityUtils.setupActionBar(getSupportActionBar());
        setupPager();
        ActivityUtils.registerActivity(this);
        // The notes to import arrive as a JSON list in the "data" extra
        if (getIntent() != null && getIntent().getExtras() != null) {
            // When the "data" key is absent, the empty string default is passed on instead of
            // null.
            String data = getIntent().getExtras().getString("data", "");
            // The anonymous TypeToken subclass captures the generic List<Note> type, so Gson
            // builds Note objects rather than untyped maps.
            Type type = new TypeToken<List<Note>>() {
            }.getType();
            try {
                // Malformed JSON throws inside fromJson; the catch only prints the trace and
                // leaves the previous value of the static list in place.
                MainPagerAdapter.notes = new Gson().fromJson(data, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.home_pager);
        pager.setOffscreenPageLimit(5);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), true);
        pager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // When nothing has been saved under "notes" yet, an empty list is read. Imported notes
            // are appended after the existing ones without a duplicate check, so importing the
            // same note twice stores it twice.
            ArrayList<Note> notes = Paper.book().read("notes", new ArrayList<Note>());
            notes.addAll(MainPagerAdapter.notes);
            saveNotes(notes);
            // The notes are written before the static list is cleared, since the merged list was
            // built from it.
            MainPagerAdapter.notes.clear();
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void saveNotes(ArrayList<Note> noteList) {
        // Orders notes by title ignoring case, e.g. "bank", "Alpha", "card" becomes "Alpha",
        // "bank", "card"; Collections.sort is stable, so notes with equal titles keep their
        // relative order.
        Collections.sort(noteList, new Comparator<Note>() {
            public int compareByName(Note o1, Note o2) {
                return o1.title.compareToIgnoreCase(o2.title);
            }

            @Override
            public int compare(Note o1, Note o2) {
                return compareByName(o1, o2);
            }
        });
        // Overwrites the whole stored list under "notes" with the sorted one.
        Paper.book().write("notes", noteList);
    }
}
