package com.mivira.skysay.ui.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Draws the image through baseMatrix (fit and rotation) followed by suppMatrix (user zoom and
 * pan). The displayed matrix is always rebuilt from these two.
 */
public abstract class ZoomImageView extends ImageView {
	/**
	 * 最大可以放大的比例，根据图片的原始大小来计算
	 */
	float maxScale = 0f;
	/**
	 * 这个是原始的旋转位置
	 */
	protected Matrix baseMatrix = new Matrix();
	/**
	 * 这个主要用来控制pan，或者是手势引起的缩放，旋转等操作
	 */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer for getMatrixValue, reused on every call instead of allocating a new array.
	 */
	private final float[] matrixValues = new float[9];
	public final ImageState imageState = new ImageState(null);
	private BitmapRecycler recycler;

	/**
	 * Current width and height of the layout view; will be -1 until {@link #onLayout(boolean, int, int, int, int)} has run
	 */
	int viewWidth = -1;
	int viewHeight = -1;

	protected Handler mHandler = new Handler();
	protected int mState = 0;
	/**
	 * Holds only the latest request made before layout; a second early call replaces the first.
	 */
	private Runnable pendingAction = null;

	public ZoomImageView(Context context) {
		super(context);
		init();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Set recycler
	 *
	 * @param recycler The recycler which is used to recycle the old Bitmap
	 */
	public void setRecycler(BitmapRecycler recycler) {
		this.recycler = recycler;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		viewWidth = right - left;
		viewHeight = bottom - top;

		// Runs the deferred setImageState now that the view has a size. The field is cleared
		// before running, so a task that stores a new pending action is not wiped by this block.
		if (pendingAction != null) {
			Runnable task = pendingAction;
			pendingAction = null;
			task.run();
		}

		// The fit is recomputed on every layout, so a size change refits the image. suppMatrix is
		// left alone, so zoom and pan survive.
		if (imageState.getBitmap() != null) {
			computeBaseMatrix(imageState, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// getScale reads only suppMatrix, so a value above 1 means the user has zoomed in past the
		// fitted size.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (getScale() > 1.0f)) {
			// 如果是"BACK"键，先重置缩放比例
			zoomCenter(1.0f);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Set the Bitmap to display without rotation
	 *
	 * @param bitmap the Bitmap to set
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setBitmapWithRotation(bitmap, 0);
	}

	private void setBitmapWithRotation(Bitmap bitmap, int rotation) {
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		// The old bitmap goes to the recycler only after the new one is installed, and only when
		// it is a different object. The bitmap being shown is never handed over.
		Bitmap old = imageState.getBitmap();
		imageState.setBitmap(bitmap);
		imageState.setRotation(rotation);
		if (old != null && old != bitmap && recycler != null) {
			// It's safe to recycle the old Bitmap
			recycler.recycle(old);
		}
	}

	/**
	 * Clean and recycle the bitmap
	 */
	public void clear() {
		setImage((Bitmap) null, true);
	}

	public void setImage(Bitmap imageBitmap, boolean resetSuppMatrix) {
		ImageState newImageState = new ImageState(imageBitmap);
		setImageState(newImageState, resetSuppMatrix);
	}

	/**
	 * Set the {@code imageBitmap} and its rotation to display
	 *
	 * @param imageState      the image to display
	 * @param resetSuppMatrix indicates if the current Matrix should be maintained or restored to the defaults for the new image
	 */
	public void setImageState(ImageState imageState, boolean resetSuppMatrix) {
		int viewWidth = getWidth();

		// computeBaseMatrix needs the real view size, which is 0 before layout.
		if (viewWidth <= 0) {
			// The view has not been layout yet, do it later
			pendingAction = new ImageSetTask(this, imageState, resetSuppMatrix);
			return;
		}

		// The parameter shadows the field. The base matrix is built from the new state, and
		// setBitmapWithRotation then copies its bitmap and rotation into the field.
		if (imageState.getBitmap() != null) {
			computeBaseMatrix(imageState, baseMatrix);
			setBitmapWithRotation(imageState.getBitmap(), imageState.getRotation());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}

		if (resetSuppMatrix) {
			suppMatrix.reset();
		}

		setImageMatrix(getImageViewMatrix());
		// computeMaxScale uses viewWidth and viewHeight as stored by onLayout, not getWidth().
		maxScale = computeMaxScale();
	}

	/**
	 * 居中操作
	 *
	 * @param horizontal Center horizontally
	 * @param vertical   Center vertically
	 */
	public void center(boolean horizontal, boolean vertical) {
		if (imageState.getBitmap() == null) {
			// can't center, we don't have a bitmap
			return;
		}

		Matrix m = getImageViewMatrix();

		// The bitmap bounds, mapped through the full display matrix, give the on-screen rectangle.
		RectF rect = new RectF(0, 0, imageState.getBitmap().getWidth(), imageState.getBitmap().getHeight());

		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			// Vertical adjustment
			int viewHeight = getHeight();
			// A smaller image is centred; a larger one has any edge gap closed. E.g. view 800
			// tall, image 600 tall with top 50: deltaY = 100 - 50 = 50.
			if (height < viewHeight) {
				// Image is short, should be center at the view
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				// Image top to the top space
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				// Image bottom to the bottom space
				deltaY = getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			// Horizontal adjustment
			int viewWidth = getWidth();
			if (width < viewWidth) {
				// Image is narrow, should be center at the view
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				// Image left to the left space
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		// The shift goes into suppMatrix, so it persists when the base matrix is recomputed.
		translate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Setup this.
	 */
	private void init() {
		setScaleType(ScaleType.MATRIX);
	}

	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	protected float getMatrixValue(Matrix matrix) {
		return this.getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	/**
	 * Current scale applied by the supplementary matrix
	 *
	 * @return scale value
	 */
	public float getScale() {
		return getMatrixValue(suppMatrix);
	}

	/**
	 * Calculate base matrix
	 *
	 * @param info   The ImageState which contains bitmap and rotate angle for display
	 * @param matrix Output param
	 */
	private void computeBaseMatrix(ImageState info, Matrix matrix) {
		// The scale fits the rotated size but is capped at 2. E.g. view 1080x1920, image 400x300:
		// min(2, 2) = 2, drawn 800x600 at offset (140, 660).
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		float w = info.getWidth();
		float h = info.getHeight();

		matrix.reset();

		// Fit image box for the view
		float scale = Math.min(
				Math.min(viewWidth / w, 2.0f),
				Math.min(viewHeight / h, 2.0f));

		// postConcat transform下个矩阵
		matrix.postConcat(info.getRotationMatrix());
		// Rotation comes first, so scale and translate act on the rotated box whose size is
		// info.getWidth()/getHeight().
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F,
				(viewHeight - h * scale) / 2F);
	}

	/**
	 * The same displayMatrix instance is returned each time and is overwritten by the next call.
	 */
	protected Matrix getImageViewMatrix() {
		// 先放旋转的baseMatrix，最后设置的才是在最上面的操作，所以缩放应该在旋转的后面
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float computeMaxScale() {
		// Four times the ratio of image size to view size, never below 1. E.g. a 2000px-wide image
		// in a 1000px view: 2000 / 1000 * 4 = 8.
		float max = 1f;

		if (imageState.getBitmap() != null) {
			// viewWidth/viewHeight should have been calculated, see onLayout()
			float max1 = (float) imageState.getWidth() / viewWidth * 4f;
			float max2 = (float) imageState.getHeight() / viewHeight * 4f;
			max = Math.max(max1, max2);
			if (max < 1.f) {
				// The image is small compared to the view, never go below 1
				max = 1f;
			}
		}

		return max;
	}

	/**
	 * zoomTo.
	 *
	 * @param scale  new scale
	 * @param focalX focal of zoom (e.g. fingers position)
	 * @param focalY focal of zoom
	 */
	protected void zoomTo(float scale, float focalX, float focalY) {
		// Only the upper bound is clamped here.
		if (scale > maxScale) {
			scale = maxScale;
		}

		float oldScale = getScale();
		// postScale multiplies the current suppMatrix, so a relative factor is needed to reach the
		// absolute scale.
		float deltaScale = scale / oldScale;

		suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		setImageMatrix(getImageViewMatrix());
		// Re-centring after each step keeps the image edges against the view bounds.
		center(true, true);
	}

	/**
	 * animateZoom.
	 *
	 * @param scale      desired scale (zoom-factor)
	 * @param focalX     focal X point (e.g. fingers position)
	 * @param focalY     focal Y point (e.g. fingers position)
	 * @param durationMs desired duration
	 */
	protected void animateZoom(float scale, float focalX, float focalY, float durationMs) {
		// steps per msec
		float deltaScale = (scale - getScale()) / durationMs;

		final float oldScale = getScale();
		final long currentMs = System.currentTimeMillis();

		// Frames run on the handler's looper. deltaScale is per millisecond, e.g. 1 to 3 over 200
		// ms gives 0.01.
		mHandler.post(new ZoomAnimationTask(this, durationMs, currentMs, oldScale, deltaScale, focalX, focalY));
	}

	protected void zoomCenter(float scale) {
		// The zoom focal point is the view centre.
		float cx = (float) getWidth() / 2;
		float cy = (float) getHeight() / 2;
		zoomTo(scale, cx, cy);
	}

	protected void translate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		translate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
