/*
 * Keeps one process-wide camera controller, made by init from the application context and fetched
 * with get, which holds the opened camera, whether preview is running, and a framing square built
 * on first use. Calls must come in order: init, then openDriver with a surface, then startPreview;
 * requestPreviewFrame does nothing before preview runs. stopPreview and closeDriver undo those
 * steps, and closeDriver also clears the previewing flag so that a later startPreview on a
 * reopened camera is not skipped.
 */
package com.obmeren.Camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera for the scanner: preview into a surface, one-shot preview frames, and the
 * framing rectangle the viewfinder draws (a centred square, 5/8 of the shorter screen side).
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Point screen;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;

    /**
     * The screen size is read once here, so getFramingRect works from the size seen when init
     * first ran.
     */
    private CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screen = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Holding the application context rather than the caller's context keeps this
            // long-lived singleton from holding on to an activity; later init calls change
            // nothing.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    /** Null until {@link #init} ran. */
    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() returns null when the device has no back-facing camera, which is
            // turned into an IOException for the caller.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // A released camera no longer previews; without this reset, startPreview after
            // reopening would see the old flag and not start.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is cleared first so that a requested frame is not
            // delivered once preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the callback once. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public Rect getFramingRect() {
        if (framingRect == null) {
            // Example for a 1080x1920 screen: side = 1080*5/8 = 675, left = (1080-675)/2 = 202,
            // top = (1920-675)/2 = 622, giving the rectangle (202, 622, 877, 1297).
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
