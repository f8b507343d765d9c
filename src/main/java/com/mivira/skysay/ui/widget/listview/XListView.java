/*
 * Grows a header above the first row while the list is pulled down at its top, storing the
 * header's height as its vertical padding, and calls onRefresh when a release finds it taller than
 * PULL_DISTANCE. A footer row calls onLoadMore when tapped, or when the finger has moved more than
 * PULL_DISTANCE upward while the last row is on screen. The refreshing and loading flags block a
 * second callback of each kind until stopRefresh, stopLoadMore or setPullLoadEnable(false) clears
 * them. onTouchEvent always hands the event on to ListView as well, so the list keeps scrolling as
 * usual.
 */
package com.mivira.skysay.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and pull-up (or tap) load more. It always holds one header view,
 * so list positions are one ahead of adapter positions. The listener's work ends with stopRefresh
 * or stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * Finger movement is divided by this before it is added to the header's height: a move of 30
     * px down adds (int) 16.67 = 16 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Threshold in pixels for two things: the header height that turns a release into a refresh,
     * and the upward finger travel that loads more.
     */
    private static final int PULL_DISTANCE = 60;

    private LinearLayout headerView;
    private TextView headerText;
    private TextView footerView;
    private XListViewListener listener;

    private boolean enablePullRefresh = true;
    private boolean enablePullLoad = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean footerAdded = false;
    /**
     * Raw screen Y of the previous event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * Upward finger travel in raw pixels, collected while the last row is on screen and not
     * divided by the friction the header uses.
     */
    private float pulledUp = 0;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        headerView.addView(headerText);
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 20, 0, 20);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last item, before the adapter is wrapped.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        footerView.setVisibility(enablePullLoad ? View.VISIBLE : View.GONE);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Collapses the header at once; a refresh already running keeps its flag until
            // stopRefresh.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            // Clearing the flag lets a later enable start loading again without a call to
            // stopLoadMore.
            loading = false;
        }
        footerView.setText("查看更多");
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        headerText.setText("下拉刷新");
        // Resets the label and collapses the header even when no refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
        }
        footerView.setText("查看更多");
    }

    private void startRefresh() {
        // While a refresh runs, a further release does not call onRefresh a second time.
        if (refreshing || !enablePullRefresh) {
            return;
        }
        refreshing = true;
        headerText.setText("正在加载...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (loading || !enablePullLoad) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        headerText.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        // The height is split between top and bottom padding, so getPaddingTop() * 2 reads it
        // back, one pixel short for odd heights: 61 is stored as 30 + 30 and read back as 60.
        headerView.setPadding(0, height / 2, 0, height / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives without a tracked down starts measuring from here, with a
                // delta of zero.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is open it follows the finger, including on upward moves that
                // shrink it, and it is clamped at zero.
                if (getFirstVisiblePosition() == 0 && enablePullRefresh && !refreshing
                        && (deltaY > 0 || headerView.getPaddingTop() > 0)) {
                    int height = Math.max(0, headerView.getPaddingTop() * 2 + (int) (deltaY / OFFSET_RADIO));
                    setHeaderHeight(height);
                    headerText.setText(height > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    pulledUp -= deltaY;
                }
                break;
            // Any other action, such as up or cancel, ends the gesture.
            default:
                lastY = -1;
                // A header height (2 × top padding) above 60 starts a refresh; otherwise the
                // header collapses, unless a refresh is already showing.
                if (getFirstVisiblePosition() == 0 && headerView.getPaddingTop() * 2 > PULL_DISTANCE) {
                    startRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                if (getLastVisiblePosition() == getCount() - 1 && pulledUp > PULL_DISTANCE) {
                    startLoadMore();
                }
                pulledUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
