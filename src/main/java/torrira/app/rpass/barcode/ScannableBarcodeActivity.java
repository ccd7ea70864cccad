/*
 * Shows a tabbed pager of barcode pages, using BarcodePagerAdapter, under a flat action bar. When
 * only notes are selected in BarcodeStore, it switches to the QR page shortly after start.
 */
package torrira.app.rpass.barcode;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.util.ActivityUtils;

public class ScannableBarcodeActivity extends android.support.v7.app.AppCompatActivity {


	ViewPager viewPager;
	BarcodePagerAdapter pagerAdapter;

	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.home_pager);
		// Keeps up to five pages on each side of the current one alive, so their fragments are not
		// recreated while the user swipes.
		viewPager.setOffscreenPageLimit(5);
		pagerAdapter = new BarcodePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// Together with the tab listener below, this keeps the tabs and the pager in step in both
		// directions.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tabItem) {
				viewPager.setCurrentItem(tabItem.getPosition());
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
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed( ) {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setElevation(0.0F);
		}

		setTitle("Barcode");

		ActivityUtils.setupActionBar(getSupportActionBar());

		setupViewPager();
		// After 750 ms, moves to page 2, the QR codes, but only when no cards and at least one
		// note are selected.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (BarcodeStore.selectedCards.size() == 0 && BarcodeStore.selectedNotes.size() != 0) {
					viewPager.setCurrentItem(2, true);
				}
			}
		}, 750);
	}

}
