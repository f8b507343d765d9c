package com.mivira.skysay.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Size limits of images shown in chat, and scaling.
 */
public class ImageUtils {

    /** Largest width of a chat image, 120 dp. */
    public static int maxImageWidth = (int) (120 * Resources.getSystem().getDisplayMetrics().density);

    /** Largest height of a chat image, 120 dp. */
    public static int maxImageHeight = maxImageWidth;

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
