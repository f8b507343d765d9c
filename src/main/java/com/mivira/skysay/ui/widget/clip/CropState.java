package com.mivira.skysay.ui.widget.clip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.mivira.skysay.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;

/**
 * Crop session over one CropImageView: holds the bitmap being cropped and the selected crop box,
 * rotates, cuts and saves. While busy the view ignores touches; the handler gets 2000 (show
 * progress) and 2001 (hide progress) around work.
 */
public class CropState {

    boolean busy;
    boolean selecting;
    HighlightView selectedView;

    private final Activity activity;
    private final CropImageView imageView;
    private final Handler handler;
    private Bitmap bitmap;

    public CropState(Activity activity, CropImageView imageView, Handler handler) {
        this.activity = activity;
        this.imageView = imageView;
        this.handler = handler;
        imageView.setCropImage(this);
    }

    /** Shows the bitmap with a fresh crop box, which becomes the selected one. */
    public void setSourceBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setCropBitmap(bitmap);
        selectedView = imageView.highlightViews.get(0);
    }

    /** The part of the current bitmap inside the selected crop box. */
    public Bitmap getCroppedBitmap() {
        RectF box = selectedView.cropRect;
        Rect r = new Rect(Math.round(box.left), Math.round(box.top), Math.round(box.right), Math.round(box.bottom));
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * Writes the bitmap as a PNG into the app's cache folder.
     *
     * @return the file's path, or null when it could not be written
     */
    public String saveBitmap(Bitmap bmp) {
        String path = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png").getPath();
        try {
            return BitmapUtils.saveBitmapToFile(bmp, path) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Turns the bitmap clockwise by degrees and starts over with a new crop box on it. */
    public void rotate(float degrees) {
        busy = true;
        handler.sendEmptyMessage(2000);
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        setSourceBitmap(rotated);
        busy = false;
        handler.sendEmptyMessage(2001);
    }
}
