/*
 * Supplies a GridView built from this view's XML attributes. It also decides, from the grid's
 * first and last visible children, whether a pull may start at either end.
 */
package com.mivira.skysay.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a GridView built from the same XML attributes (numColumns etc.).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The id from the XML belongs to this wrapper.
        gridView.setId(View.NO_ID);
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        // With no adapter or no items, both ends count as ready, so a pull in either direction may
        // begin.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The start is ready only when item 0 is laid out and its top has not moved above the top
        // padding.
        if (refreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        return first != null && first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastIndex = adapter.getCount() - 1;
        // The end is ready only when the last adapter item is laid out and its bottom lies within
        // the bottom padding.
        if (refreshableView.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        return last != null && last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }
}
