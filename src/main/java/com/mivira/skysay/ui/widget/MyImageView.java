/*
 * An ImageView that sizes itself from its bitmap's aspect ratio, within ImageUtils.maxImageWidth
 * and maxImageHeight, and draws its own cropped or scaled copy of that bitmap. onMeasure picks the
 * view size. onDraw then calls drawCroppedBitmap, which has prepareBitmap fill cachedBitmap before
 * drawing it at the origin. Very wide (over 10.5) or very tall (under 0.15) bitmaps larger than
 * the view are center-cropped; all others are scaled to the view's size.
 */
package com.mivira.skysay.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.mivira.skysay.utils.ImageUtils;

public class MyImageView extends ImageView {

	private int alignMode = 0;
	/**
	 * Rebuilt by prepareBitmap on every draw; holds the image last drawn.
	 */
	private Bitmap cachedBitmap;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int bitmapWidth;
		int bitmapHeight;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getDrawable() instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
			// Width over height; for example, 400x100 gives 4.0, which reaches the last branch:
			// full max width and maxImageHeight/4 as the height.
			float factor = (float) bitmap.getWidth() / bitmap.getHeight();
			// Very wide or very tall images get half the size on the short side
			if (factor >= 10.5f) {
				bitmapWidth = ImageUtils.maxImageWidth;
				bitmapHeight = ImageUtils.maxImageHeight / 2;
			} else if (factor <= 0.15f) {
				bitmapWidth = ImageUtils.maxImageWidth / 2;
				bitmapHeight = ImageUtils.maxImageHeight;
			} else if (factor == 1.0f) {
				bitmapWidth = ImageUtils.maxImageWidth;
				bitmapHeight = ImageUtils.maxImageHeight;
			} else if (factor < 1.0f) {
				// Portrait width comes from maxImageHeight, so factor 0.5 gives a width of half
				// maxImageHeight.
				bitmapWidth = (int) (ImageUtils.maxImageHeight * factor);
				bitmapHeight = ImageUtils.maxImageHeight;
			} else {
				bitmapWidth = ImageUtils.maxImageWidth;
				bitmapHeight = (int) (ImageUtils.maxImageHeight / factor);
			}
			// Reached only for a BitmapDrawable; for any other drawable, super's measurement
			// stands.
			setMeasuredDimension(bitmapWidth, bitmapHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// super.onDraw is never called, so other drawables draw nothing.
		if ((drawable != null) && (drawable instanceof BitmapDrawable)) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				drawCroppedBitmap(canvas, bitmap);
				return;
			}
		}
	}

	private void drawCroppedBitmap(Canvas canvas, Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		prepareBitmap(bitmap, w, h);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		Paint paint = new Paint(1);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(cachedBitmap, 0, 0, paint);
	}

	private void prepareBitmap(Bitmap bitmap, float f1, float f2) {
		float ratio = f1 / f2;
		// The comparisons are strict, unlike onMeasure's, so a ratio of exactly 0.15 or 10.5 is
		// scaled, not cropped.
		if ((ratio < 0.15f) && (bitmap.getHeight() > getHeight())) {
			cachedBitmap = cropCenterVertical(bitmap);
			return;
		}
		if ((ratio > 10.5f) && (bitmap.getWidth() > getWidth())) {
			cachedBitmap = cropCenterHorizontal(bitmap);
			return;
		}
		cachedBitmap = ImageUtils.scaleBitmap(bitmap, getWidth(), getHeight(), false);
	}

	public Bitmap cropCenterHorizontal(Bitmap source) {
		Bitmap cropped;
		// Integer halves: a source width of 2000 and a view width of 600 give x = 1000 - 300 =
		// 700, a 600-wide strip from the center. Otherwise the strip starts at the left edge.
		if (source.getWidth() / 2 - getWidth() / 2 > 0) {
			cropped = Bitmap.createBitmap(source, source.getWidth()
					/ 2 - getWidth() / 2, 0, getWidth(), source.getHeight());
		} else {
			cropped = Bitmap.createBitmap(source,
					0, 0, getWidth(),
					source.getHeight());
		}

		// A strip shorter than the view is scaled to the full view size, and the intermediate
		// strip is recycled.
		if (cropped.getHeight() < getHeight()) {
			Bitmap scaled = ImageUtils.scaleBitmap(cropped,
					getWidth(), getHeight(), false);
			cropped.recycle();
			cropped = scaled;
		}

		return cropped;
	}

	public Bitmap cropCenterVertical(Bitmap source) {
		Bitmap cropped;
		// Mirrors cropCenterHorizontal along the vertical axis, taking a view-high band from the
		// middle.
		if (source.getHeight() / 2 - getHeight() / 2 > 0) {
			cropped = Bitmap.createBitmap(source, 0, source
					.getHeight() / 2 - getHeight() / 2, source.getWidth(),
					getHeight());
		} else {
			cropped = Bitmap.createBitmap(source, 0,
					0, source.getWidth(),
					getHeight());
		}

		if (cropped.getWidth() < getWidth()) {
			Bitmap scaled = ImageUtils.scaleBitmap(cropped,
					getWidth(), getHeight(), false);
			cropped.recycle();
			cropped = scaled;
		}

		return cropped;
	}
}
