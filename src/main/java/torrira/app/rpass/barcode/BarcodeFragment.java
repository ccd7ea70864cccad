/*
 * Inflates the fragment_barcode layout and returns it as the page view, with no further view
 * setup.
 */
package torrira.app.rpass.barcode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.torrira.reniepasswordmanager.R;

public class BarcodeFragment extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		// A null parent means the layout's root is inflated without layout params from a
		// container.
		rootView = inflater.inflate(R.layout.fragment_barcode, null);
		initViews();

		return rootView;
	}

	private void initViews() {
	}
}
