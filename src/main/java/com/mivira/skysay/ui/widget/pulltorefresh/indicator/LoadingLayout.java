package com.mivira.skysay.ui.widget.pulltorefresh.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * The indicator shown in the space uncovered by a pull: an image in a content area of fixed size
 * at the edge next to the refreshable view. Subclasses animate the image for each state.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected static final Interpolator animationInterpolator = new LinearInterpolator();
    private static final int CONTENT_SIZE_DP = 64;

    protected final ImageView headerImage;
    private final int contentSize;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        contentSize = Math.round(CONTENT_SIZE_DP * context.getResources().getDisplayMetrics().density);

        FrameLayout innerLayout = new FrameLayout(context);
        headerImage = new ImageView(context);
        innerLayout.addView(headerImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The header's content sits at its bottom edge, the footer's at its top edge.
        boolean end = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        LayoutParams lp;
        if (scrollDirection == PullToRefreshBase.Orientation.VERTICAL) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentSize, end ? Gravity.TOP : Gravity.BOTTOM);
        } else {
            lp = new LayoutParams(contentSize, ViewGroup.LayoutParams.MATCH_PARENT, end ? Gravity.LEFT : Gravity.RIGHT);
        }
        addView(innerLayout, lp);

        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
        reset();
    }

    /** Pull distance at which a release starts a refresh, in pixels. */
    public final int getContentSize() {
        return contentSize;
    }

    public final void setLoadingDrawable(Drawable drawable) {
        headerImage.setImageDrawable(drawable);
        onDrawableChanged(drawable);
    }

    /** @param scaleOfLayout pull distance over the content size (1.0 = release refreshes) */
    public final void pull(float scaleOfLayout) {
        onPull(scaleOfLayout);
    }

    public final void pullToRefresh() {
        onPullToRefresh();
    }

    public final void releaseToRefresh() {
        onReleaseToRefresh();
    }

    public final void refreshing() {
        onRefreshing();
    }

    public final void reset() {
        onReset();
    }

    protected abstract void onDrawableChanged(Drawable drawable);

    protected abstract int getDefaultDrawableResId();

    protected abstract void onPull(float scaleOfLayout);

    protected abstract void onPullToRefresh();

    protected abstract void onRefreshing();

    protected abstract void onReleaseToRefresh();

    protected abstract void onReset();
}
