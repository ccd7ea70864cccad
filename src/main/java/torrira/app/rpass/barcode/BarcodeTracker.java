package torrira.app.rpass.barcode;

import android.content.Context;

/**
 * Tracker that passes each newly detected barcode with a value on to the listener.
 */
class BarcodeTracker extends com.google.android.gms.vision.Tracker<com.google.android.gms.vision.barcode.Barcode> {

	public interface DetectionListener {
		void onBarcodeDetected(com.google.android.gms.vision.barcode.Barcode barcode);
	}

	private DetectionListener listener;

	BarcodeTracker(final Context context) {
		listener = (DetectionListener) context;
	}

	/**
	 * Reports a newly detected item that has a value.
	 */
	@Override
	public void onNewItem(int id, com.google.android.gms.vision.barcode.Barcode item) {
		if (item.rawValue != null) {
			listener.onBarcodeDetected(item);
		}
	}

}
