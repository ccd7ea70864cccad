package torrira.app.rpass.barcode;

import android.content.Context;

/**
 * Tracker that passes each newly detected barcode with a value on to the listener.
 */
class BarcodeTracker extends com.google.android.gms.d.e<com.google.android.gms.d.a.a_2> {

	public interface DetectionListener {
		void onBarcodeDetected(com.google.android.gms.d.a.a_2 barcode);
	}

	private DetectionListener listener;

	BarcodeTracker(final Context context) {
		listener = (DetectionListener) context;
	}

	/**
	 * Reports a newly detected item that has a value.
	 */
	@Override
	public void a(int id, com.google.android.gms.d.a.a_2 item) {
		if (item.c != null) {
			listener.onBarcodeDetected(item);
		}
	}

}
