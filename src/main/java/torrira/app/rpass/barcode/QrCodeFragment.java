/*
 * Renders the notes in BarcodeStore.selectedNotes as a column of QR codes. The notes are
 * serialized to JSON in chunks that each go just past 500 characters, and each chunk becomes one
 * square image added to the bound container. All of this runs once while the view is created.
 */
package torrira.app.rpass.barcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.binding.BarcodeFragmentBinding;
import torrira.app.rpass.model.Note;
import torrira.app.rpass.util.QrDimens;

import java.util.ArrayList;

public class QrCodeFragment extends Fragment {
	BarcodeFragmentBinding binding;

	// Splits the selected notes into JSON chunks and shows one QR code per chunk.
	private void generateQrCodes() {
		if (BarcodeStore.selectedNotes.size() > 0) {
			ArrayList<Note> subList = new ArrayList<>();
			// The whole sublist is serialized again after each add, so the note that pushes the
			// JSON past 500 characters stays in that chunk. If each note serializes to about 200
			// characters, the third note takes the array past 500, and that QR code holds three
			// notes.
			for (int i = 0; i < BarcodeStore.selectedNotes.size(); i++) {
				subList.add(BarcodeStore.selectedNotes.get(i));

				String data = new com.google.gson.Gson().toJson(subList);
				if (data.length() > 500) {
					addQrCode(data);
					subList.clear();
				}
			}

			// Flushes the notes left over after the last chunk that went past 500 characters.
			if (subList.size() > 0) {
				String data = new com.google.gson.Gson().toJson(subList);
				addQrCode(data);
			}
		}
	}

	private void addQrCode(String encodedData) {
		Bitmap qrCode = net.glxn.qrgen.android.QRCode.from(encodedData).withCharset("UTF-8").bitmap();

		ImageView qrView = new ImageView(getActivity());
		int qrHeight = QrDimens.qrSize;
		// Both sides use QrDimens.qrSize, and FIT_XY stretches the bitmap to fill that square.
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(qrHeight, qrHeight);

		qrView.setImageBitmap(qrCode);
		qrView.setScaleType(ImageView.ScaleType.FIT_XY);
		qrView.setLayoutParams(layoutParams);

		binding.container.addView(qrView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_barcode, container, false);
		// Runs after binding is set, because addQrCode adds its views to binding.container.
		generateQrCodes();

		return binding.getRoot();
	}
}
