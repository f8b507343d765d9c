/*
 * A row that can be dragged sideways to reveal a strip of fixed width, driven by its own touch
 * listener. During a move the content scrolls directly, clamped to the range 0 to width. On
 * release a short drag settles back to targetX, and a long one snaps fully open or closed. Both
 * animations run through a Scroller, which computeScroll steps on each frame. Snapping resets
 * every sibling row first, so every child of the parent must be an AnimationLayout.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.mivira.skysay.R;

public class AnimationLayout
        extends RelativeLayout
        implements View.OnTouchListener {

    private boolean scrollable = true;

    private int dragState = 0;

    private float lastDownX;
    private float lastDownY;
    private float downX;
    private float downY;

    private float rawX;
    private float rawY;

    Rect rect = new Rect();

    int targetX;
    int offsetX;

    private float lastScrollX;
    private float lastTime;

    private int slideFlag;

    SlideAnimation animator;

    /**
     * This is the full open distance in pixels, read from the animation_slide_width dimension.
     */
    float width;

    int position;

    OvershootEaseInterpolator interpolator;

    Scroller scroller;
    private static final float FLING_DECAY = (float) (0.016 / Math.log(0.75f));


    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationLayout(Context context) {
        super(context);
        init();
    }

    public AnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(AnimationLayout.this);
        interpolator = new OvershootEaseInterpolator();
        scroller = new Scroller(getContext(), interpolator);

        width = getResources().getDimension(R.dimen.animation_slide_width);
    }

    public void setScollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Animates from the current offset back to 0. Both offsets are set to 0 at once, so later
     * touches start from the closed state while the Scroller finishes the motion. A row that is
     * being dragged (dragState 1) is left alone.
     */
    public void reset() {
        if (dragState != 1) {
            int duration = (int) (FLING_DECAY * Math.abs(offsetX) / 0.75F);
            scroller.startScroll(offsetX, 0, 0 - offsetX, 0, duration);
            offsetX = 0;
            targetX = 0;
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean flag = true;

        // Once scrolling is turned off, new touches are refused, but a drag that is already under
        // way is still completed.
        if (!scrollable && dragState != 1) {
            flag = false;
        } else {
            rawX = event.getRawX();
            rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    int delay;

                    // A release with no move before it (a tap) jumps straight back to targetX with
                    // no animation, and returns before the settle logic.
                    if (dragState != 1) {
                        scrollTo(targetX, 0);
                        postInvalidate();
                        return true;
                    }

                    // A drag shorter than a third of width settles back. With width 300 and
                    // targetX 0, releasing at offset 90 gives 270, which is less than 300, so the
                    // row animates back to 0.
                    if (Math.abs(offsetX - targetX) * 3 < width) {
                        delay = (int) (FLING_DECAY * Math.abs(targetX - offsetX) / 0.75F);
                        scroller.startScroll(offsetX, 0, targetX - offsetX, 0, delay);
                        offsetX = targetX;
                        postInvalidate();
                    } else {
                        // A longer drag snaps. If the offset grew past targetX, the row opens
                        // fully to width; otherwise it closes to 0. With width 300, dragging from
                        // 0 to 120 opens the row to 300, and dragging from 300 to 180 closes it to
                        // 0.
                        int finalX = 0;
                        if (offsetX - targetX > 0) {
                            finalX = (int) width;
                        }

                        // Every child is reset, including this row. This row keeps its place
                        // because its dragState is still 1 at this point. Any child of another
                        // type makes the cast throw.
                        ViewGroup parent = (ViewGroup) getParent();
                        int count = parent.getChildCount();
                        for (int i = 0; i < count; ++i) {
                            AnimationLayout row = (AnimationLayout) parent.getChildAt(i);
                            row.reset();
                        }

                        delay = (int) (FLING_DECAY * Math.abs(finalX - offsetX) / 0.75F);
                        scroller.startScroll(offsetX, 0, finalX - offsetX, 0, delay);
                        offsetX = finalX;
                        targetX = offsetX;
                        postInvalidate();
                    }

                    // dragState is cleared only after the sibling resets above, since they rely on
                    // it to leave this row alone.
                    dragState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragState = 1;
                    // lastDownX only advances when a step is applied. Small moves therefore add up
                    // until they exceed the touch slop.
                    if (Math.abs(rawX - lastDownX) > ViewConfiguration.getTouchSlop()) {

                        // Dragging left opens the row. With lastDownX 500 and rawX 460, 40 is
                        // added to the offset before it is clamped to the range 0 to width.
                        offsetX += (int) (lastDownX - rawX);
                        offsetX = (int) Math.max(Math.min(width, offsetX), 0);

                        scrollTo(offsetX, 0);

                        lastDownX = rawX;
                        lastDownY = rawY;

                        postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    lastDownX = downX;

                    downY = event.getRawY();
                    lastDownY = downY;
                    break;
            }

        }

        return flag;
    }

    /**
     * Records the x position and the time in seconds of every scroll, whether it comes from a drag
     * or from the Scroller.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        lastScrollX = x;
        lastTime = System.nanoTime() / 1.0E9F;
    }

    /**
     * While the Scroller is running, each frame applies its current position and requests another
     * frame, so animations started with startScroll play out.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            lastTime = System.nanoTime() / 1.0E9F;
            lastScrollX = scroller.getCurrX();
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }


    /**
     * Every click listener set on this row is wrapped in a LayoutResetClickListener, which is
     * given this layout and the original listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(new LayoutResetClickListener(this, l));
    }

    public void cancelSlide() {
        slideFlag = 0;
        if (animator != null) {
            animator.cancel();
        }
        postInvalidate();
    }

}
