/*
 * Lays out a header indicator, the wrapped scrolling view and a footer indicator in one vertical
 * column. The column's top and bottom padding equal minus the indicator height, so at rest only
 * the wrapped view shows. onInterceptTouchEvent takes over a vertical drag once the wrapped view
 * reports that its start or end is reached and the mode allows that end. onTouchEvent then feeds
 * each move to pullEvent, which scrolls this view and moves the state from PULL_TO_REFRESH to
 * RELEASE_TO_REFRESH as the pull passes the indicator's content size. A release in that state
 * enters REFRESHING, which parks the indicator in view, calls the listener and swallows every
 * touch until onRefreshComplete resets and scrolls back.
 */
package com.mivira.skysay.ui.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.pulltorefresh.indicator.LoadingLayout;
import com.mivira.skysay.ui.widget.pulltorefresh.indicator.RotateLoadingLayout;

/**
 * Wraps a scrolling view between a header and a footer indicator that lie outside the visible
 * area (negative padding). Pulling past the start or end of the content scrolls one of them into
 * view; releasing it past its content size refreshes until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        /**
         * DISABLED turns off both interception and touch handling.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** A finger movement of 2 px moves the view 1 px; at most half the view's height is pulled. */
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Created through the abstract factory while this constructor runs, so the subclass's own
     * field initialisers have not run yet.
     */
    protected final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /**
     * Movement in pixels that must be exceeded before a drag counts as a pull.
     */
    private final int touchSlop;

    /**
     * Pull from the end only: the one user (group search) loads its next page on a pull up and
     * does nothing on a pull down, which would otherwise stay refreshing.
     */
    private Mode mode = Mode.PULL_FROM_END;
    /** The end being pulled or refreshed. */
    private Mode currentMode = Mode.PULL_FROM_END;
    /**
     * RESET at rest, PULL_TO_REFRESH while the pull is within the content size, RELEASE_TO_REFRESH
     * beyond it, and REFRESHING after such a release.
     */
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    private boolean isBeingDragged;
    /**
     * Coordinates are in this view's space. The initial values stay at the down point, so the pull
     * distance is measured from where the finger landed, slop included.
     */
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;
    /**
     * Furthest scroll in either direction; it is zero until the first size change, so
     * setHeaderScroll pins every scroll to 0 before then.
     */
    private int maxPull;
    /**
     * Only one animation runs at a time; starting a new one stops this.
     */
    private SmoothScrollTask currentSmoothScroll;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Both indicators read their attributes from this array, so it is recycled only after both
        // are built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();

        // The indicators start at zero height; onSizeChanged gives them their size.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content shows its first item at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content shows its last item at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Ends a refresh: the indicator stops and scrolls back out of view. */
    public final void onRefreshComplete() {
        // Called in any other state, it does nothing.
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The indicators are as high as the furthest pull and hidden by negative padding; the
        // wrapped view keeps exactly this view's height.
        maxPull = Math.round(h / FRICTION);
        // For h = 800, maxPull is 400: each indicator is 400 px high, and padding of -400 puts
        // them just outside the top and bottom edges.
        headerLayout.getLayoutParams().height = maxPull;
        footerLayout.getLayoutParams().height = maxPull;
        LayoutParams lp = (LayoutParams) refreshableViewWrapper.getLayoutParams();
        lp.height = h;
        lp.weight = 0f;
        setPadding(getPaddingLeft(), -maxPull, getPaddingRight(), -maxPull);
        // The layout params were changed during a size change, so a fresh layout pass is requested
        // afterwards rather than inside the current one.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel ends any drag and leaves the event to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a pull has begun, every further event is taken from the children.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // While refreshing the content does not scroll.
                if (state == State.REFRESHING) {
                    return true;
                }
                float y = event.getY();
                float x = event.getX();
                // diff is measured from the down point, since lastMotion is not updated before a
                // drag starts. Example: with a slop of 16, a move of 20 px down and 5 px sideways
                // passes both tests; with the first item in view and a mode that allows the start,
                // it begins a pull from the start. In the default mode only the upward branch can
                // match.
                float diff = y - lastMotionY;
                float absDiff = Math.abs(diff);
                if (absDiff > touchSlop && absDiff > Math.abs(x - lastMotionX)) {
                    if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                        lastMotionY = y;
                        lastMotionX = x;
                        isBeingDragged = true;
                        currentMode = Mode.PULL_FROM_START;
                    } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                        lastMotionY = y;
                        lastMotionX = x;
                        isBeingDragged = true;
                        currentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionY = initialMotionY = event.getY();
                lastMotionX = initialMotionX = event.getX();
                isBeingDragged = false;
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        // While refreshing, every touch is consumed and nothing moves.
        if (state == State.REFRESHING) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionY = initialMotionY = event.getY();
                lastMotionX = initialMotionX = event.getX();
                // Claims the down only when either end could be pulled, so later moves keep
                // arriving here when no child took them.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release past the content size starts the refresh; any other release
                    // scrolls the indicator away.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Follows the finger: scrolls the pulled indicator in and updates its state. */
    private void pullEvent() {
        LoadingLayout layout;
        int scroll;
        if (currentMode == Mode.PULL_FROM_START) {
            layout = headerLayout;
            // For the header, only a finger below its down point counts, giving a negative scroll;
            // moving back past the start pins it at 0. Example: 300 px down gives -150.
            scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            layout = footerLayout;
            // The footer mirrors this: 300 px above the down point gives +150.
            scroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(scroll);
        if (scroll != 0) {
            int contentSize = layout.getContentSize();
            // With a content size of 128 px, a scroll of 150 passes 1.17; any value above 1.0
            // means a release refreshes.
            layout.pull(Math.abs(scroll) / (float) contentSize);
            // RELEASE_TO_REFRESH is entered only from PULL_TO_REFRESH, and shrinking back within
            // the content size returns to PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && contentSize >= Math.abs(scroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && contentSize < Math.abs(scroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setState(State newState) {
        state = newState;
        // currentMode keeps the end that was last pulled, so the state change animates that end's
        // indicator.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        switch (newState) {
            case RESET:
                isBeingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                // Scrolling to 0 hides both indicators again.
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                // Parks the scroll at exactly the content size (negative for the header) so the
                // whole indicator content stays visible; the listener is called after the
                // animation is posted.
                smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -layout.getContentSize() : layout.getContentSize());
                if (refreshListener != null) {
                    if (currentMode == Mode.PULL_FROM_START) {
                        refreshListener.onPullDownToRefresh(this);
                    } else {
                        refreshListener.onPullUpToRefresh(this);
                    }
                }
                break;
        }
    }

    /** Scrolls by value pixels (negative: header shown), within the indicators' height. */
    final void setHeaderScroll(int value) {
        // With maxPull at 400, -500 becomes -400.
        value = Math.min(maxPull, Math.max(-maxPull, value));
        scrollTo(0, value);
    }

    private void smoothScrollTo(int scrollValue) {
        // Any running animation is stopped first, so two tasks never scroll at once.
        if (currentSmoothScroll != null) {
            currentSmoothScroll.stop();
        }
        int oldScrollValue = getScrollY();
        // No task is created when the view already sits at the target.
        if (oldScrollValue != scrollValue) {
            currentSmoothScroll = new SmoothScrollTask(this, oldScrollValue, scrollValue, SMOOTH_SCROLL_DURATION_MS);
            post(currentSmoothScroll);
        }
    }
}
