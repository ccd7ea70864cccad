/*
 * Supplies the fragments for the barcode screen's tabbed pager. The number of pages and their
 * titles both come from ItemTypes.addTypeTitles, and each position maps to a fragment in getItem.
 */
package torrira.app.rpass.barcode;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import torrira.app.rpass.ItemTypes;
import torrira.app.rpass.vault.EmptyFragment;

public class BarcodePagerAdapter extends FragmentPagerAdapter {
	QrCodeFragment qrFragment;
	BarcodeFragment barcodeFragment;

	public BarcodePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment activeFragment;
		// Position 0 reuses one BarcodeFragment and position 2 reuses one QrCodeFragment, each
		// created on first request; every other position gets a new EmptyFragment.
		switch (position) {
			case 0:
				if (barcodeFragment == null) barcodeFragment = new BarcodeFragment();
				activeFragment = barcodeFragment;
				break;
			case 2:
				if (qrFragment == null) qrFragment = new QrCodeFragment();
				activeFragment = qrFragment;
				break;
			default:
				activeFragment = new EmptyFragment();
				break;
		}

		return activeFragment;
	}

	@Override
	public int getCount() {
		// getPageTitle indexes the same array, so each page has a title.
		return ItemTypes.addTypeTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ItemTypes.addTypeTitles[position];
	}
}
