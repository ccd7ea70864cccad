/*
 * Adds, edits or deletes one email/login entry in the list stored in the Paper book under "login".
 * If the launching intent has an "id" extra, onCreate loads that entry into the form and the save
 * menu replaces the add menu. Each menu action reads the full list again, applies the change,
 * sorts it by title and writes it back before finishing. Adds and edits return an intent whose
 * "add" extra is "login", and deletes add a record to the "log" list.
 */
package torrira.app.rpass.edit;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.AddItemAdapter;
import torrira.app.rpass.binding.EditLoginBinding;
import torrira.app.rpass.model.LogEntry;
import torrira.app.rpass.model.Login;
import torrira.app.rpass.util.ActivityUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditLoginActivity extends AppCompatActivity {
    EditLoginBinding binding;
    /**
     * Stays empty in add mode; onCreate fills it from the "id" extra before onCreateOptionsMenu
     * checks it.
     */
    String entryId = "";

    /**
     * Sorts in place by title, ignoring case, then replaces the whole "login" entry; a null title
     * on any login makes the comparison throw.
     */
    public void saveLogins(ArrayList<Login> newItems) {

        Collections.sort(newItems, new Comparator<Login>() {
            @Override
            public int compare(Login a, Login b) {
                return a.title.compareToIgnoreCase(b.title);
            }
        });

        Paper.book().write("login", newItems);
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_login);
        setTitle("Email / Login");
        ActivityUtils.setupActivity(this);
        ActivityUtils.setupActionBar(getSupportActionBar());

        if(getIntent() != null && getIntent().getExtras() != null) {
            entryId = getIntent().getExtras().getString("id", "");

            List<Login> logins = Paper.book().read("login", new ArrayList<Login>());

            Login login;
            // The scan runs to the end instead of stopping at a match, so with several
            // case-insensitive id matches the last one fills the form.
            for (Login l : logins) {
                if (l.id.equalsIgnoreCase(entryId)) {
                    login = l;
                    binding.etTitle.setText(login.title);
                    binding.etEmail.setText(login.email);
                    binding.etPassword.setText(login.password);
                    binding.etUsername.setText(login.username);
                    binding.etWebsite.setText(login.website);
                    binding.etNote.setText(login.notes);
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

        // A fresh read on each selection means the list written back includes any changes stored
        // since onCreate.
        ArrayList<Login> logins = Paper.book().read("login", new ArrayList<Login>());
        boolean handled = false;
        int id = item.getItemId();

        if (id == R.id.action_add) {
            if (!entryId.isEmpty()) {
                // edit
                for (Login s : logins) {
                    // Each login whose id matches ignoring case is overwritten with the form
                    // values.
                    if(s.id.equalsIgnoreCase(entryId)) {
                        s.title = binding.etTitle.getText().toString();
                        s.email = binding.etEmail.getText().toString();
                        s.notes = binding.etNote.getText().toString();
                        s.password = binding.etPassword.getText().toString();
                        s.website = binding.etWebsite.getText().toString();
                        s.username = binding.etUsername.getText().toString();

                    }
                }
            }
            else {
                // add
                Login login = new Login(binding.etTitle.getText().toString(), binding.etEmail.getText().toString(), binding.etUsername.getText().toString(), binding.etPassword.getText().toString(), binding.etWebsite.getText().toString(), binding.etNote.getText().toString());
                // The new Login takes its values in the order title, email, username, password,
                // website, note, which differs from the order of the form fields above.
                logins.add(login);
            }

            // The list is sorted right before the write, so stored order follows the titles.
            saveLogins(logins);

            Intent i = new Intent().putExtra("add", "login");
            // The "add" extra tells the caller which category changed; the result code is
            // AddItemAdapter.requestCode.
            setResult(AddItemAdapter.requestCode, i);

            finish();
            handled = true;
        } else if(id == R.id.action_delete) {
            // delete
            Login l;
            for (Login login : logins) {
                if (login.id.equalsIgnoreCase(entryId)) {
                    l = login;
                    // The loop breaks at once after remove; continuing the for-each loop would
                    // throw ConcurrentModificationException.
                    logins.remove(l);
                    ArrayList<LogEntry> logs = Paper.book().read("log", new ArrayList<LogEntry>());
                    // The log is updated by reading the whole "log" list, appending one entry and
                    // writing it all back.
                    logs.add(new LogEntry("Delete", "Email/Login: " + l.title));
                    Paper.book().write("log", logs);
                    break;
                }
            }

            saveLogins(logins);

            finish();
        }

        // Only the add branch sets handled, so after a delete the return value comes from the
        // superclass.
        return handled || super.onOptionsItemSelected(item);
    }
}
