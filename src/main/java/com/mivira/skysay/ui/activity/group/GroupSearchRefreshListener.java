/*
 * Handles pull gestures on the group search grid. Pulling down does nothing; pulling up asks the
 * group manager for the next 20 groups from the activity's pageIndex and hands the result to an
 * InterestLoadCallback, which appends it.
 */
package com.mivira.skysay.ui.activity.group;

import android.widget.GridView;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.pulltorefresh.OnRefreshListener;
import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshBase;

class GroupSearchRefreshListener implements OnRefreshListener<GridView> {

    final GroupSearchActivity activity;

    GroupSearchRefreshListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        final BaseApp baseApp = (BaseApp) activity.getApplication();
        // The query is the empty string and the offset is pageIndex. The callback, not this call,
        // advances pageIndex once the page arrives.
        baseApp.getUserContext().getGroupManager().searchGroups("", activity.pageIndex, 20).addCallback(new InterestLoadCallback(this));
    }

}
