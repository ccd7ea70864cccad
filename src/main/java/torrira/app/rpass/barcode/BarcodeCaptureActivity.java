package torrira.app.rpass.barcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import app.torrira.reniepasswordmanager.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;

import torrira.app.rpass.util.ActivityUtils;

import java.io.IOException;

/**
 * Activity that detects barcodes with the camera and returns the first barcode with a value
 * as the activity result.
 */
public final class BarcodeCaptureActivity extends android.support.v7.app.AppCompatActivity
		implements BarcodeTracker.DetectionListener {
	private static final String TAG = "Barcode-reader";

	// intent request code to handle updating play services if needed.
	private static final int RC_HANDLE_GMS = 9001;

	// permission request codes need to be < 256
	private static final int RC_HANDLE_CAMERA_PERM = 2;

	// constants used to pass extra data in the intent
	public static final String Barcode = "Barcode";

	private CameraSourcePreview preview;
	private com.google.android.gms.vision.CameraSource cameraSource;

	/**
	 * Initializes the UI and creates the detector pipeline.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.barcode_capture);
		ActivityUtils.setupActionBar(getSupportActionBar());

		ActivityUtils.setupActivity(this);

		preview = (CameraSourcePreview) findViewById(R.id.preview);

		boolean autoFocus = true;
		boolean useFlash = false;

		// Check for the camera permission before accessing the camera.  If the
		// permission is not granted yet, request permission.
		int rc = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
		if (rc == PackageManager.PERMISSION_GRANTED) {
			createCameraSource(autoFocus, useFlash);
		} else {
			requestCameraPermission();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed( ) {
		super.onBackPressed();
	}

	@SuppressLint("InlinedApi")
	private void createCameraSource(boolean autoFocus, boolean useFlash) {
		Context context = getApplicationContext();

		// A barcode detector is created to track barcodes.  An associated processor receives
		// the barcode detection results and uses the factory to create a separate tracker
		// instance for each barcode.
		com.google.android.gms.vision.barcode.BarcodeDetector barcodeDetector = new com.google.android.gms.vision.barcode.BarcodeDetector.Builder(context).setBarcodeFormats(com.google.android.gms.vision.barcode.Barcode.ALL_FORMATS).build();
		BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(this);
		barcodeDetector.setProcessor(new com.google.android.gms.vision.MultiProcessor.Builder<>(barcodeFactory).build());

		if (!barcodeDetector.isOperational()) {
			Log.w(TAG, "Detector dependencies are not yet available.");

			// Check for low storage.  If there is low storage, the native library will not be
			// downloaded, so detection will not become operational.
			IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
			boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

			if (hasLowStorage) {
				Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show();
				Log.w(TAG, getString(R.string.low_storage_error));
			}
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Creates the camera source at the size of the display.
		com.google.android.gms.vision.CameraSource.Builder builder = new com.google.android.gms.vision.CameraSource.Builder(getApplicationContext(), barcodeDetector)
				.setFacing(com.google.android.gms.vision.CameraSource.CAMERA_FACING_BACK)
				.setRequestedPreviewSize(metrics.widthPixels, metrics.heightPixels)
				.setRequestedFps(24.0f).setAutoFocusEnabled(true);


		cameraSource = builder.build();
	}

	/**
	 * Callback for the result from requesting permissions. This method
	 * is invoked for every call on {@link #requestPermissions(String[], int)}.
	 * <p>
	 * <strong>Note:</strong> It is possible that the permissions request interaction
	 * with the user is interrupted. In this case you will receive empty permissions
	 * and results arrays which should be treated as a cancellation.
	 * </p>
	 *
	 * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
	 * @param permissions  The requested permissions. Never null.
	 * @param grantResults The grant results for the corresponding permissions
	 *                     which is either {@link PackageManager#PERMISSION_GRANTED}
	 *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
	 * @see #requestPermissions(String[], int)
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions,
	                                       int[] grantResults) {
		if (requestCode != RC_HANDLE_CAMERA_PERM) {
			Log.d(TAG, "Got unexpected permission result: " + requestCode);
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.d(TAG, "Camera permission granted - initialize the camera source");
			// we have permission, so create the camerasource
			boolean autoFocus = true;
			boolean useFlash = false;
			createCameraSource(autoFocus, useFlash);
			return;
		}

		Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
				" Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Multitracker sample")
				.setMessage(R.string.no_camera_permission)
				.setPositiveButton(R.string.ok, listener)
				.show();
	}

	/**
	 * Requests the camera permission, after showing why it is needed when a rationale should be shown.
	 */
	private void requestCameraPermission() {
		Log.w(TAG, "Camera permission is not granted. Requesting permission");

		final String[] permissions = new String[]{Manifest.permission.CAMERA};

		if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
			android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
			return;
		}

		new AlertDialog.Builder(this)
				.setMessage(R.string.no_camera_permission)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						android.support.v4.app.ActivityCompat.requestPermissions(BarcodeCaptureActivity.this, permissions, RC_HANDLE_CAMERA_PERM);
					}
				})
				.show();
	}

	/**
	 * Starts or restarts the camera source, if it exists.
	 */
	private void startCameraSource() {
		// check that the device has play services available.
		int code = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
				getApplicationContext());
		if (code != ConnectionResult.SUCCESS) {
			com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS).show();
		}

		if (cameraSource != null) {
			try {
				preview.start(cameraSource);
			} catch (IOException e) {
				Log.e(TAG, "Unable to start camera source.", e);
				cameraSource.release();
				cameraSource = null;
			}
		}
	}

	/**
	 * Restarts the camera.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startCameraSource();
	}

	/**
	 * Stops the camera.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (preview != null) {
			preview.stop();
		}
	}

	/**
	 * Releases the resources associated with the camera source, the associated detector, and the
	 * rest of the processing pipeline.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (preview != null) {
			preview.release();
		}
	}

	@Override
	public void onBarcodeDetected(com.google.android.gms.vision.barcode.Barcode barcode) {
		if (barcode != null) {
			Intent data = new Intent();
			data.putExtra(Barcode, barcode);
			setResult(CommonStatusCodes.SUCCESS, data);
			finish();
		}
	}
}
