/*
 * Appends one more page of group search results, reaching the activity through the refresh
 * listener that created it. On either outcome the grid's refresh indicator is ended first. A
 * failure then shows a toast. A success adds the items to the shared groups list, moves pageIndex
 * and may switch pull-up loading off.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshBase;
import com.mivira.spi.entity.GroupSummary;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.util.Callback;

class InterestLoadCallback implements Callback {

    final GroupSearchRefreshListener owner;

    InterestLoadCallback(GroupSearchRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        PageEntry<GroupSummary> entry = (PageEntry<GroupSummary>) result;
        appendPage(entry);
    }

    @Override
    public void onFailure(Throwable e) {
        owner.activity.gridView.onRefreshComplete();
        ToastUtils.show(R.string.group_load_interest_failure);
    }

    public void appendPage(PageEntry<GroupSummary> entry) {
        owner.activity.gridView.onRefreshComplete();
        int size = entry.getItems().size();
        // An empty page means there is nothing more to load, so pull-up loading is disabled and
        // pageIndex stays where it is.
        if (size == 0) {
            ToastUtils.show(R.string.group_load_success);
            owner.activity.gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // A short page is treated as the last one. For example, 12 items move pageIndex from
            // 40 to 52 and disable further pull-ups, while a full page of 20 moves it from 40 to
            // 60.
            if (size < 20) {
                ToastUtils.show(R.string.group_load_success);
                owner.activity.gridView.setMode(PullToRefreshBase.Mode.DISABLED);
                owner.activity.pageIndex = owner.activity.pageIndex + entry.getItems().size();
            } else {
                owner.activity.pageIndex = owner.activity.pageIndex + 20;
            }

            for (GroupSummary group : entry.getItems()) {
                owner.activity.groups.add(group);
            }
            // The items are added to the list that is already shown, then the adapter is given
            // that list again. searchAdapter must already exist, as set by the first-page
            // callback.
            owner.activity.searchAdapter.setGroups(owner.activity.groups);
        }

    }
}
