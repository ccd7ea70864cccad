/*
 * Adds, edits or deletes one credit card in the list stored in the Paper book under "cc". An "id"
 * extra in the launching intent selects edit mode: onCreate fills the form from the matching card,
 * and onCreateOptionsMenu inflates the save menu instead of the add menu. Each menu action reads
 * the whole list again, changes it, sorts it by title, writes it back and finishes. Adds and edits
 * also return an intent whose "add" extra is "cc"; deletes append an entry to the "log" list.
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
import torrira.app.rpass.binding.EditCreditCardBinding;
import torrira.app.rpass.model.CreditCard;
import torrira.app.rpass.model.LogEntry;
import torrira.app.rpass.util.ActivityUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditCreditCardActivity extends AppCompatActivity {
    EditCreditCardBinding binding;
    /**
     * Empty means add mode. onCreate sets it from the "id" extra, and that runs before the menu is
     * built.
     */
    String entryId = "";

    /**
     * Sorts the list in place by title, ignoring case, and then writes it over the whole "cc"
     * entry; every title must be non-null, or compareToIgnoreCase throws.
     */
    public void saveCards(ArrayList<CreditCard> newItems) {

        Collections.sort(newItems, new Comparator<CreditCard>() {
            @Override
            public int compare(CreditCard a, CreditCard b) {
                return a.title.compareToIgnoreCase(b.title);
            }
        });

        Paper.book().write("cc", newItems);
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_cc);
        setTitle("Credit Card");
        ActivityUtils.setupActivity(this);
        ActivityUtils.setupActionBar(getSupportActionBar());

        if(getIntent() != null && getIntent().getExtras() != null) {
            entryId = getIntent().getExtras().getString("id", "");

            List<CreditCard> cards = Paper.book().read("cc", new ArrayList<CreditCard>());

            CreditCard card;
            // The loop does not stop at a match, so if several ids match ignoring case, the form
            // shows the last one.
            for (CreditCard c : cards) {
                if (c.id.equalsIgnoreCase(entryId)) {
                    card = c;
                    binding.etCardType.setText(card.title);
                    binding.etName.setText(card.name);
                    binding.etCardNo.setText(card.cardNo);
                    binding.etPin.setText(card.pin);
                    binding.etExpDate.setText(card.expiry);
                    // The etNote field carries the cvv value, and the save path reads the cvv back
                    // from the same field.
                    binding.etNote.setText(card.cvv);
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

        // The list is read again on each menu selection rather than kept from onCreate, so changes
        // stored elsewhere in the meantime are kept in what is written back.
        ArrayList<CreditCard> cards = Paper.book().read("cc", new ArrayList<CreditCard>());
        boolean handled = false;
        int id = item.getItemId();

        if (id == R.id.action_add) {
            if (!entryId.isEmpty()) {
                // edit
                for (CreditCard s : cards) {
                    // Every card whose id matches ignoring case receives the form values.
                    if(s.id.equalsIgnoreCase(entryId)) {
                        s.title = binding.etCardType.getText().toString();
                        s.name = binding.etName.getText().toString();
                        s.cardNo = binding.etCardNo.getText().toString();
                        s.pin = binding.etPin.getText().toString();
                        s.expiry = binding.etExpDate.getText().toString();
                        s.cvv = binding.etNote.getText().toString();
                    }
                }
            }
            else {
                // add
                CreditCard card = new CreditCard(binding.etCardType.getText().toString(), binding.etName.getText().toString(), binding.etCardNo.getText().toString(), binding.etPin.getText().toString(), binding.etExpDate.getText().toString(), binding.etNote.getText().toString());
                cards.add(card);
            }

            // Sorting happens just before the write, so stored order is by title, not by
            // insertion.
            saveCards(cards);

            Intent i = new Intent().putExtra("add", "cc");
            // The result code comes from AddItemAdapter.requestCode; the "add" extra names the
            // category that changed.
            setResult(AddItemAdapter.requestCode, i);

            finish();
            handled = true;
        } else if(id == R.id.action_delete) {
            // delete
            CreditCard card;
            for (CreditCard c : cards) {
                if (c.id.equalsIgnoreCase(entryId)) {
                    card = c;
                    // Break follows the remove straight away, because going on with the for-each
                    // loop after a remove would throw ConcurrentModificationException.
                    cards.remove(card);
                    ArrayList<LogEntry> log = Paper.book().read("log", new ArrayList<LogEntry>());
                    // The deletion is recorded by reading, extending and rewriting the whole "log"
                    // list.
                    log.add(new LogEntry("Delete", "Credit Card: " + card.title));
                    Paper.book().write("log", log);
                    break;
                }
            }

            saveCards(cards);

            finish();
        }

        // The delete branch leaves handled false, so its return value comes from the superclass.
        return handled || super.onOptionsItemSelected(item);
    }
}
