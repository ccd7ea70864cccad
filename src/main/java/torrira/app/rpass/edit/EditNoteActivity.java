/*
 * Adds, edits or deletes one note in the list stored in the Paper book under "notes", using a
 * title field and a content field. An "id" extra in the launching intent turns on edit mode:
 * onCreate loads the matching note and the save menu is shown instead of the add menu. Each menu
 * action reads the full list again, changes it, sorts it by title, writes it back and finishes.
 * Adds and edits return an intent whose "add" extra is "note"; deletes also append an entry to the
 * "log" list.
 */
package torrira.app.rpass.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.AddItemAdapter;
import torrira.app.rpass.model.LogEntry;
import torrira.app.rpass.model.Note;
import torrira.app.rpass.util.ActivityUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditNoteActivity extends AppCompatActivity {
    EditText titleField, contentField;
    /**
     * Empty in add mode; onCreate sets it from the "id" extra before the menu is inflated.
     */
    String entryId = "";

    /**
     * Sorts in place by title, ignoring case, and overwrites the whole "notes" entry; a null title
     * on any note makes compareToIgnoreCase throw.
     */
    public void saveNotes(ArrayList<Note> newItems) {

        Collections.sort(newItems, new Comparator<Note>() {
            @Override
            public int compare(Note a, Note b) {
                return a.title.compareToIgnoreCase(b.title);
            }
        });

        Paper.book().write("notes", newItems);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        setTitle("Note");
        ActivityUtils.setupActivity(this);
        ActivityUtils.setupActionBar(getSupportActionBar());

        // The fields are looked up before the intent is read, because the edit path writes into
        // them straight away.
        titleField = (EditText)findViewById(R.id.etTitle);
        contentField = (EditText)findViewById(R.id.etContent);

        if(getIntent() != null && getIntent().getExtras() != null) {
            entryId = getIntent().getExtras().getString("id", "");

            List<Note> notes = Paper.book().read("notes", new ArrayList<Note>());

            Note item;

            // No break, so if more than one id matches ignoring case, the last match fills the
            // fields.
            for (Note n : notes) {
                if (n.id.equalsIgnoreCase(entryId)) {
                    item = n;
                    titleField.setText(item.title);
                    contentField.setText(item.content);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (entryId.isEmpty()) {
            getMenuInflater().inflate(R.menu.menu_add, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_save, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Read again here so the written list includes changes stored since onCreate.
        ArrayList<Note> notes = Paper.book().read("notes", new ArrayList<Note>());
        boolean handled = false;
        int id = item.getItemId();

        if (id == R.id.action_add) {
            if (!entryId.isEmpty()) {
                // edit
                for (Note n : notes) {
                    // Every note whose id matches ignoring case takes the new title and content.
                    if(n.id.equalsIgnoreCase(entryId)) {
                        n.title = titleField.getText().toString();
                        n.content = contentField.getText().toString();
                    }
                }
            }
            else {
                // add
                Note n = new Note(titleField.getText().toString(), contentField.getText().toString());
                notes.add(n);
            }

            // Sorting before the write keeps the stored list in title order.
            saveNotes(notes);

            Intent i = new Intent().putExtra("add", "note");
            setResult(AddItemAdapter.requestCode, i);

            finish();
            handled = true;
        } else if(id == R.id.action_delete) {
            // delete
            Note note;
            for (Note n : notes) {
                if (n.id.equalsIgnoreCase(entryId)) {
                    note = n;
                    // Break follows right after remove, because resuming the for-each loop would
                    // throw ConcurrentModificationException.
                    notes.remove(note);
                    ArrayList<LogEntry> logs = Paper.book().read("log", new ArrayList<LogEntry>());
                    logs.add(new LogEntry("Delete", "Note: " + note.title));
                    Paper.book().write("log", logs);
                    break;
                }
            }

            saveNotes(notes);

            finish();
        }

        // The delete branch leaves handled false, so the superclass decides the return value.
        return handled || super.onOptionsItemSelected(item);
    }
}
