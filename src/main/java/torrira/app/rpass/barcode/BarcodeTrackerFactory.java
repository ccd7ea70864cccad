package torrira.app.rpass.barcode;

import android.content.Context;

/**
 * Factory for creating a tracker for a new item.  The multi-processor uses this factory to
 * create barcode trackers as needed -- one for each barcode.
 */
class BarcodeTrackerFactory implements com.google.android.gms.vision.MultiProcessor.Factory<com.google.android.gms.vision.barcode.Barcode> {
	private Context context;

	BarcodeTrackerFactory(Context context) {
		this.context = context;
	}

	@Override
	public com.google.android.gms.vision.Tracker<com.google.android.gms.vision.barcode.Barcode> create(com.google.android.gms.vision.barcode.Barcode barcode) {
		return new BarcodeTracker(context);
	}
}
