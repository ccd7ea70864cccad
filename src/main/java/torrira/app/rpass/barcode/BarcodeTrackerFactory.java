package torrira.app.rpass.barcode;

import android.content.Context;

/**
 * Factory for creating a tracker for a new item.  The multi-processor uses this factory to
 * create barcode trackers as needed -- one for each barcode.
 */
class BarcodeTrackerFactory implements com.google.android.gms.d.d.b<com.google.android.gms.d.a.a_2> {
	private Context context;

	BarcodeTrackerFactory(Context context) {
		this.context = context;
	}

	@Override
	public com.google.android.gms.d.e<com.google.android.gms.d.a.a_2> a(com.google.android.gms.d.a.a_2 barcode) {
		com.google.android.gms.d.e<com.google.android.gms.d.a.a_2> tracker = new BarcodeTracker(context);
		return tracker;
	}
}
