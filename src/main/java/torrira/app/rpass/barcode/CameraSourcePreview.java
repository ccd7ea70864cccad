/*
 * Starts a CameraSource only when two conditions both hold: a start was asked for, and the
 * SurfaceView's surface exists. start() sets the first and surfaceCreated the second; whichever
 * comes last calls startIfReady and starts the camera on the surface holder. stop() cancels a
 * pending start and stops the source, while release() frees it and drops the reference, so start
 * must be called again with a source afterwards.
 */
package torrira.app.rpass.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows the camera source in a surface and starts it once the surface exists.
 */
public class CameraSourcePreview extends FrameLayout {
	private static final String TAG = "CameraSourcePreview";

	private final SurfaceView surfaceView;
	/**
	 * Kept up to date by the surface callbacks; the camera must not start on a holder whose
	 * surface is gone.
	 */
	private boolean surfaceAvailable;
	/**
	 * A start asked for before the surface exists is remembered here and carried out by
	 * surfaceCreated.
	 */
	private boolean startRequested;
	private CameraSource cameraSource;

	public CameraSourcePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceAvailable = true;
				try {
					startIfReady();
				} catch (IOException e) {
					Log.e(TAG, "Could not start camera source.", e);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceAvailable = false;
			}
		});
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void start(CameraSource cameraSource) throws IOException {
		this.cameraSource = cameraSource;
		// A null source asks for nothing, so startIfReady never dereferences it.
		startRequested = cameraSource != null;
		startIfReady();
	}

	private void startIfReady() throws IOException {
		if (startRequested && surfaceAvailable) {
			// Cleared before starting, so a later surfaceCreated (after the surface is recreated)
			// does not start the same source a second time.
			startRequested = false;
			cameraSource.start(surfaceView.getHolder());
		}
	}

	public void stop() {
		// Cancels a start still waiting for the surface, so a surface created after stop() does
		// not restart the camera.
		startRequested = false;
		if (cameraSource != null) {
			cameraSource.stop();
		}
	}

	public void release() {
		if (cameraSource != null) {
			cameraSource.release();
			cameraSource = null;
		}
	}
}
