/*
 * Runs a decode loop tied to the activity's lifecycle: onResume opens the shared camera once the
 * preview surface exists, a one-shot preview callback hands a frame to one background thread, and
 * a failed decode asks for the next frame back on the UI thread. The volatile active flag, set by
 * onResume and cleared by onPause and onDestroy, is checked on both threads so frames arriving
 * after a pause are dropped. A successful decode requests no further frame, so scanning stops
 * until the camera is started again.
 */
package com.obmeren.Decoding;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivira.skysay.R;
import com.obmeren.Camera.CameraManager;
import com.obmeren.View.ResultPointForwarder;
import com.obmeren.View.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans QR codes in the camera preview of the scanner layout (R.id.preview_view under
 * R.id.viewfinder_view): frames are decoded one at a time off the UI thread until one decodes,
 * and the text goes to the listener on the UI thread.
 */
public final class CaptureDecoder implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * One worker thread, so the shared reader is used by only one decode at a time.
     */
    private final ExecutorService decodeThread = Executors.newSingleThreadExecutor();
    private DecodeListener listener;
    private boolean hasSurface;
    /**
     * Written on the UI thread and read on the decode thread, hence volatile.
     */
    private volatile boolean active;

    public CaptureDecoder(Activity activity, int scanStyle) {
        this.activity = activity;
        this.surfaceView = (SurfaceView) activity.findViewById(R.id.preview_view);
        ViewfinderView viewfinder = (ViewfinderView) activity.findViewById(R.id.viewfinder_view);
        // The hints limit decoding to QR codes, read text as UTF-8, and, when the layout has a
        // viewfinder, forward candidate points to it.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (viewfinder != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(viewfinder));
        }
        reader.setHints(hints);
    }

    public void setOnDecodeListener(DecodeListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        CameraManager.init(activity);
        active = true;
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface already exists, surfaceCreated will not fire again, so the camera starts
        // now; otherwise it starts from the callback.
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    public void onPause() {
        active = false;
        // stopPreview clears any pending one-shot callback before closeDriver releases the camera.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    public void onDestroy() {
        active = false;
        // shutdownNow drops queued decodes and interrupts the running one; the executor cannot be
        // reused afterwards.
        decodeThread.shutdownNow();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager manager = CameraManager.get();
            manager.openDriver(holder);
            manager.startPreview();
            manager.requestPreviewFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guards against starting twice; the camera starts only while resumed.
        if (!hasSurface) {
            hasSurface = true;
            if (active) {
                startCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of starting on a destroyed
        // surface.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size comes from the manager rather than the camera argument and is null once the
        // driver is closed, in which case the frame is dropped.
        final Camera.Size size = CameraManager.get().getPreviewSize();
        if (!active || data == null || size == null) {
            return;
        }
        decodeThread.execute(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is decoded with no crop; the luminance source reads the first
            // width*height bytes as the grey plane.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's per-decode state whether or not a code was found, before the
            // next frame reuses it.
            reader.reset();
        }
        // A pause during decoding discards the result and requests no further frame.
        if (!active) {
            return;
        }
        if (result == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the UI thread because a pause can land between posting this and
                    // running it.
                    if (active) {
                        CameraManager.get().requestPreviewFrame(CaptureDecoder.this);
                    }
                }
            });
            return;
        }
        final String text = result.getText();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDecodeResult(text);
                }
            }
        });
    }
}
