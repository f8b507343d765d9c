package com.mivira.skysay.ui.widget.clip;

import android.graphics.Bitmap;

/**
 * The recycler is used to recycle the old Bitmap
 */
public interface BitmapRecycler {

    /**
     * Recycle the old Bitmap.
     *
     * @param old The old Bitmap
     */
    void recycle(Bitmap old);

}
