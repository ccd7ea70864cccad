// Stand-in for Google's mobile vision CameraSource: the camera is a device; this one sees the image file named by the system property rpass.camera.image.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final String IMAGE_PROPERTY = "rpass.camera.image";

    public static class Builder {
        private final BarcodeDetector detector;

        public Builder(Context context, BarcodeDetector detector) {
            this.detector = detector;
        }

        // Facing, preview size, frame rate and focus mean nothing to a file camera.
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BarcodeDetector detector;

    private CameraSource(BarcodeDetector detector) {
        this.detector = detector;
    }

    /** Looks at the image file, if any, and posts it to the detector on the main looper. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(IMAGE_PROPERTY);
        final Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (detector != null) {
                        detector.receiveFrame(frame);
                    }
                }
            });
        }
        return this;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }
}
