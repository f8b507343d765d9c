package com.mivira.skysay.ui.widget.clip;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The class indicates the Bitmap and its rotation.
 */
public class ImageState {
	private Bitmap mBitmap;
	// Rotation of origin bitmap
	private int rotation;

	/**
	 * Construct via given bitmap with no rotation
	 *
	 * @param bitmap The image to display
	 *
	 */
	public ImageState(Bitmap bitmap) {
		mBitmap = bitmap;
		rotation = 0;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	/**
	 * Rotates about the bitmap centre, then moves that centre to the centre of the rotated box.
	 * For 90 degrees on 400x300, (200,150) goes to (150,200). A nonzero rotation requires a
	 * bitmap.
	 */
	public Matrix getRotationMatrix(){
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			matrix.preTranslate(-(mBitmap.getWidth() / 2), -(mBitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return matrix;
	}

	/**
	 * Whether the rotation is sideways correspond to current rotation
	 *
	 * @return true if the {@code rotation} is 90 or 270 degrees
	 */
	public boolean isSidewaysRotation() {
		// Only odd multiples of 90 count as sideways; 45 gives 0 and counts as upright.
		return (rotation / 90) % 2 != 0;
	}

	/**
	 * Return the height of ImageState by given rotation
	 *
	 * @return Image height
	 */
	public int getHeight() {
		// Width and height swap for sideways rotations, so callers get the on-screen box.
		return isSidewaysRotation() ? mBitmap.getWidth() : mBitmap.getHeight();
	}

	/**
	 * Return the width of ImageState by given rotation
	 *
	 * @return Image width
	 */
	public int getWidth() {
		return isSidewaysRotation() ? mBitmap.getHeight() : mBitmap.getWidth();
	}
}
