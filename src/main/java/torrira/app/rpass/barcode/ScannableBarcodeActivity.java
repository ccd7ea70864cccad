package torrira.app.rpass.barcode;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.util.ActivityUtils;

public class ScannableBarcodeActivity extends android.support.v7.app.e {


	ViewPager viewPager;
	BarcodePagerAdapter pagerAdapter;

	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.home_pager);
		viewPager.setOffscreenPageLimit(5);
		pagerAdapter = new BarcodePagerAdapter(f());
		viewPager.setAdapter(pagerAdapter);

		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.a(new TabLayout.f(tabLayout));
		tabLayout.a(new TabLayout.b() {
			@Override
			public void a(TabLayout.e tabItem) {
				viewPager.setCurrentItem(tabItem.c());
			}

			@Override
			public void b(TabLayout.e tab) {

			}

			@Override
			public void c(TabLayout.e tab) {

			}
		});
	}

	@Override
	public boolean h() {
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
		if (g() != null) {
			g().a(0.0F);
		}

		setTitle("Barcode");

		ActivityUtils.setupActionBar(g());

		setupViewPager();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (BarcodeStore.savedBarcodes.size() == 0 && BarcodeStore.scannedBarcodes.size() != 0) {
					viewPager.a(2, true);
				}
			}
		}, 750);
	}

}
