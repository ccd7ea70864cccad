// Stand-in for Google's mobile vision BarcodeDetector: decodes frames in process with zxing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.vision.MultiProcessor;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDetector {
    public static class Builder {
        public Builder(Context context) {
        }

        /** Ignored: zxing tries all the formats it knows (the app asks for ALL_FORMATS). */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }

    private MultiProcessor<Barcode> processor;

    private BarcodeDetector() {
    }

    public void setProcessor(MultiProcessor<Barcode> processor) {
        this.processor = processor;
    }

    public boolean isOperational() {
        return true;
    }

    /** Finds the barcode in a frame; the list is empty when there is none. */
    public List<Barcode> detect(Bitmap frame) {
        List<Barcode> found = new ArrayList<Barcode>();
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Result result = decode(image, false);
        if (result == null) {
            // zxing's finder misses a few clean, straight-on codes; read those as pure barcodes.
            result = decode(image, true);
        }
        if (result != null) {
            found.add(new Barcode(result.getText()));
        }
        return found;
    }

    private static Result decode(BinaryBitmap image, boolean pure) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (pure) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        try {
            return new MultiFormatReader().decode(image, hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    /** Detects barcodes in a camera frame and hands those with a value to the processor. */
    public void receiveFrame(Bitmap frame) {
        if (processor == null) {
            return;
        }
        List<Barcode> withValue = new ArrayList<Barcode>();
        for (Barcode barcode : detect(frame)) {
            if (barcode.rawValue != null && barcode.rawValue.length() > 0) {
                withValue.add(barcode);
            }
        }
        if (!withValue.isEmpty()) {
            processor.receiveDetections(withValue);
        }
    }

    public void release() {
        processor = null;
    }
}
