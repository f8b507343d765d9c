/*
 * Shows one dot view per ViewPager page and animates them. Construction reads optional XML
 * attributes, then fills in 5 dp sizes and default drawables, then builds four animators. That
 * order matters because the animators are inflated from the final resource ids. setViewPager
 * rebuilds the dots from the adapter count and registers an internal page listener.
 * getDataSetObserver hands out an observer the caller can register on the adapter.
 */
package com.mivira.skysay.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivira.skysay.R;
import com.mivira.skysay.StyleableAttrs;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CircleIndicator extends LinearLayout {

    /**
     * Sizes start at -1, meaning unset; setupDefaults replaces any negative value with 5 dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private int animatorResId = R.animator.scale_with_alpha;
    private int animatorReverseResId = 0;
    /**
     * Drawable for the selected dot; unselected dots fall back to the same drawable unless another
     * one is given.
     */
    int indicatorBackgroundResId = R.drawable.white_radius;
    int indicatorUnselectedBackgroundResId = R.drawable.white_radius;

    Animator animatorOut;
    Animator animatorIn;
    private Animator animatorOutReverse;
    private Animator animatorInReverse;

    ViewPager viewPager;
    int lastPosition = -1;
    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new IndicatorPageListener(this);
    private DataSetObserver dataSetObserver = new IndicatorDataObserver(this);

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setupDefaults(context);
    }

    /**
     * 读取attrs属性：指示器宽度、间距（左右）、动画ID、朝向
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute indices 0 to 8 fill, in order, width, height, margin, animator, reverse
            // animator, selected drawable, unselected drawable, orientation and gravity.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(0, -1);
            mIndicatorHeight = typedArray.getDimensionPixelSize(1, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(2, -1);
            animatorResId = typedArray.getResourceId(3, R.animator.scale_with_alpha);
            animatorReverseResId = typedArray.getResourceId(4, 0);
            indicatorBackgroundResId = typedArray.getResourceId(5, R.drawable.white_radius);
            // Read after index 5, so a missing unselected drawable defaults to the selected one.
            indicatorUnselectedBackgroundResId = typedArray.getResourceId(6, indicatorBackgroundResId);
            int orientation = typedArray.getInt(7, -1);
            // Any orientation other than VERTICAL, including a missing -1, gives HORIZONTAL, and a
            // missing gravity gives CENTER. Without attrs, neither is set here.
            setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);
            int gravity = typedArray.getInt(8, -1);
            setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
            typedArray.recycle();
        }
    }

    /**
     * 初始化指示器宽度、间距（左右）、动画ID为默认的
     */
    private void setupDefaults(Context context) {
        // dpToPx rounds: at density 2.0, 5 * 2.0 + 0.5 = 10.5, which is cast to 10 px.
        indicatorWidth = indicatorWidth < 0 ? dpToPx(5) : indicatorWidth;
        mIndicatorHeight = mIndicatorHeight < 0 ? dpToPx(5) : mIndicatorHeight;
        indicatorMargin = indicatorMargin < 0 ? dpToPx(5) : indicatorMargin;
        animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha
                : animatorResId;
        animatorOut = createAnimator(context);
        // The two reverse copies have zero duration, so dots made by createIndicators go to their
        // end state at once instead of animating.
        animatorOutReverse = createAnimator(context);
        animatorOutReverse.setDuration(0);
        animatorIn = createReverseAnimator(context);
        animatorInReverse = createReverseAnimator(context);
        animatorInReverse.setDuration(0);
        indicatorBackgroundResId = (indicatorBackgroundResId == 0) ? R.drawable.white_radius
                : indicatorBackgroundResId;
        indicatorUnselectedBackgroundResId = (indicatorUnselectedBackgroundResId == 0) ? indicatorBackgroundResId
                : indicatorUnselectedBackgroundResId;
    }

    /**
     * 创建动画正序
     */
    private Animator createAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    /**
     * 创建动画反序：如果没有指定动画ID
     */
    private Animator createReverseAnimator(Context context) {
        Animator animator;

        // With no reverse resource, the forward animator is loaded again and given an
        // IndicatorInterpolator built on this view.
        if (animatorReverseResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
            animator.setInterpolator(new IndicatorInterpolator(this));
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }

        return animator;
    }

    /**
     * 绑定ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        // With no pager or no adapter, the pager is still stored, but no dots or listener are set
        // up.
        if ((this.viewPager != null) && (this.viewPager.getAdapter() != null)) {
            lastPosition = -1;
            createIndicators();
            // Removing before adding stops a repeated setViewPager from registering the listener
            // twice. onPageSelected then syncs the dots with the current page.
            this.viewPager.removeOnPageChangeListener(mInternalPageChangeListener);
            this.viewPager.addOnPageChangeListener(mInternalPageChangeListener);
            mInternalPageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    /**
     * 获取Adapter Observer
     */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * 为ViewPager设置OnPageChange事件监听
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Must follow setViewPager, or this throws. Remove-then-add again prevents a duplicate
        // registration.
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 根据Adapter中元素的数量创建指示器 (removeAllViews())
     */
    final void createIndicators() {
        // Old dots are removed first, so an empty adapter leaves the layout empty.
        removeAllViews();

        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        for (int i = 0; i < count; i++) {
            // The current page gets the selected drawable and animatorOutReverse; every other page
            // gets the unselected drawable and animatorInReverse.
            if (currentItem == i) {
                addIndicator(indicatorBackgroundResId, animatorOutReverse);
            } else {
                addIndicator(indicatorUnselectedBackgroundResId, animatorInReverse);
            }
        }
    }

    /**
     * 添加指示器
     */
    private void addIndicator(@DrawableRes int backgroundDrawableId, Animator animator) {

        // One animator object is shared by many dots, so a running one is ended and cancelled
        // before it is retargeted to the new dot.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        // Width and height go to addView. Only the left and right margins are set afterwards, so
        // the gap between two dots in a row is twice the margin.
        addView(indicator, indicatorWidth, mIndicatorHeight);
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        layoutParams.leftMargin = indicatorMargin;
        layoutParams.rightMargin = indicatorMargin;
        indicator.setLayoutParams(layoutParams);
        animator.setTarget(indicator);
        animator.start();
    }

    /**
     * dip单位转像素
     */
    public int dpToPx(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }
}
