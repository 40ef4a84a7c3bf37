// Stand-in for zxing-lite 1.x CaptureHelper: the "camera" decodes, with zxing core, the QR image named by the
// system property scan.image (a PNG path) and hands its text to the callback as a scan would.
package com.king.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.CameraManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureHelper {

    public static final String SCAN_IMAGE_PROPERTY = "scan.image";
    private static final String TAG = "CaptureHelper";

    private final Fragment fragment;
    private final View ivTorch;
    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCaptureCallback onCaptureCallback;
    private Runnable pendingResult;

    /**
     * The surface and viewfinder are ignored here, so no camera preview is shown, unlike the
     * library, which previews on the surface.
     */
    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.fragment = fragment;
        this.ivTorch = ivTorch;
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onCreate() {
        if (ivTorch != null) {
            ivTorch.setOnClickListener(v -> {
                boolean on = !cameraManager.isTorch();
                cameraManager.setTorch(on);
                ivTorch.setSelected(on);
            });
        }
    }

    /** The preview starts: the image in front of the camera is decoded and its text delivered on the main thread. */
    public void onResume() {
        String text = decode(System.getProperty(SCAN_IMAGE_PROPERTY));
        if (text == null) {
            return;
        }
        pendingResult = () -> {
            pendingResult = null;
            // The callback's return value is ignored here; in zxing-lite, a false return lets the
            // helper handle the result itself.
            if (onCaptureCallback != null && fragment.isAdded()) {
                onCaptureCallback.onResultCallback(text);
            }
        };
        handler.post(pendingResult);
    }

    public void onPause() {
        if (pendingResult != null) {
            handler.removeCallbacks(pendingResult);
            pendingResult = null;
        }
    }

    public void onDestroy() {
        onPause();
        cameraManager.setTorch(false);
    }

    private static String decode(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Log.w(TAG, "cannot read " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            Log.w(TAG, "no code found in " + path);
            return null;
        }
    }
}
