/*
 * Drives the pull-to-refresh header image as a rotating indicator. While the user pulls, onPull
 * turns the image by an angle derived from the pull fraction, using a matrix pivoted on the
 * drawable's centre. When refreshing begins, an endless spin animation takes over. onReset stops
 * the spin and returns the image to its unrotated state. The pivot stays at 0,0 until
 * onDrawableChanged reports a non-null drawable.
 */
package com.mivira.skysay.ui.widget.pulltorefresh.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshBase;
import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshBase.Orientation;

public class RotateLoadingLayout extends LoadingLayout {

    private final Matrix matrix;
    private final Animation rotateAnimation;

    private final boolean flipMode;
    private float pivotX, pivotY;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Attribute index 15 selects between the two rotation formulas in onPull; it defaults to
        // true when the attribute is absent.
        flipMode = attrs.getBoolean(15, true);

        // ImageView applies an image matrix only under the MATRIX scale type, so without this line
        // the rotation set in onPull would never appear.
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        headerImage.setImageMatrix(matrix);

        // Spins two full turns about the view's own centre every 1200 ms and restarts without end
        // until onReset clears it.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(animationInterpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onDrawableChanged(Drawable drawable) {
        if (null != drawable) {
            // Example: a 48×48 drawable gives a pivot of 24,24, so the image rotates about its
            // centre.
            pivotX = Math.round(drawable.getIntrinsicWidth() / 2f);
            pivotY = Math.round(drawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    protected void onPull(float scaleOfLayout) {
        float angle;
        // In flip mode the angle grows linearly, for example 45° at scale 0.5 and 180° at scale 2.
        // Otherwise it stays 0° up to scale 0.5, reaches 90° at 0.75, and is clamped at 180° from
        // scale 1.0 onward.
        if (flipMode) {
            angle = 90f * scaleOfLayout;
        } else {
            angle = Math.max(0f, Math.min(180f, 360f * scaleOfLayout - 180f));
        }

        matrix.setRotate(angle, pivotX, pivotY);
        headerImage.setImageMatrix(matrix);
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void onRefreshing() {
        headerImage.startAnimation(rotateAnimation);
    }

    @Override
    protected void onReleaseToRefresh() {
    }

    @Override
    protected void onReset() {
        // The animation is cleared first, then the matrix is reset to identity, so the next pull
        // starts from 0°.
        headerImage.clearAnimation();
        resetMatrix();
    }

    private void resetMatrix() {
        if (null != matrix) {
            matrix.reset();
            headerImage.setImageMatrix(matrix);
        }
    }

}
