package torrira.app.rpass.barcode;

import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.torrira.reniepasswordmanager.R;

public class BarcodeFragment extends i {
	View rootView;

	@Override
	public View a(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_barcode, null);
		initViews();

		return rootView;
	}

	private void initViews() {
	}
}
