/*
 * Shows the entry lists in a tabbed pager and exports the selected items. The pager and its tabs
 * are linked in both directions. The add menu action reads the selected cards from the fragment at
 * position 0 and the selected notes from position 2. It stores both lists in static fields of
 * BarcodeStore and opens ScannableBarcodeActivity, which reads them from there.
 */
package torrira.app.rpass;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.barcode.BarcodeStore;
import torrira.app.rpass.barcode.ScannableBarcodeActivity;
import torrira.app.rpass.edit.CreditCardFragment;
import torrira.app.rpass.edit.NoteFragment;
import torrira.app.rpass.util.ActivityUtils;
import torrira.app.rpass.vault.EditPagerAdapter;

public class ExportActivity extends AppCompatActivity {

    /**
     * Kept as a field so the menu handler can reach the tab fragments by their position.
     */
    EditPagerAdapter adapter;
    ViewPager pager;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through back handling, so both ways of leaving take the same path.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
        }
        setTitle("Export");
        ActivityUtils.setupActionBar(getSupportActionBar());
        setupPager();
    }

    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.home_pager);
        // Keeps up to five pages on each side of the current one alive instead of destroying them
        // when the user switches tabs.
        pager.setOffscreenPageLimit(5);
        adapter = new EditPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        // Tapping a tab moves the pager to that position, while the listener added just above
        // moves the tab indicator when the pager is swiped.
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
            // Collect the entries selected on the first and third tab for export
            BarcodeStore.selectedCards = ((CreditCardFragment) adapter.getItem(0)).getSelectedCards();
            // The casts rely on the adapter holding a CreditCardFragment at position 0 and a
            // NoteFragment at position 2; any other type there throws ClassCastException.
            BarcodeStore.selectedNotes = ((NoteFragment) adapter.getItem(2)).getSelectedNotes();
            // Export needs at least one item across both lists, e.g. 0 cards and 1 note gives 1 >
            // 0 and opens the barcode screen, while 0 + 0 shows the toast instead.
            if (BarcodeStore.selectedCards.size() + BarcodeStore.selectedNotes.size() > 0) {
                startActivity(new Intent(this, ScannableBarcodeActivity.class));
            } else {
                Toast.makeText(this, "Select at least one entry to export", Toast.LENGTH_LONG).show();
            }
            // Both branches of the add action return true to mark the item as handled.
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
