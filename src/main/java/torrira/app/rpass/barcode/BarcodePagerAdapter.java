package torrira.app.rpass.barcode;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import torrira.app.rpass.ItemTypes;
import torrira.app.rpass.vault.EmptyFragment;

public class BarcodePagerAdapter extends s {
	QrCodeFragment qrFragment;
	BarcodeFragment barcodeFragment;

	public BarcodePagerAdapter(n fm) {
		super(fm);
	}

	@Override
	public i a(int position) {
		i activeFragment;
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
	public int b() {
		return ItemTypes.addTypeTitles.length;
	}

	@Override
	public CharSequence b(int position) {
		return ItemTypes.addTypeTitles[position];
	}
}
