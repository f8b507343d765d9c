/*
 * Shows the first page of a group search. The returned items replace the activity's groups list.
 * The adapter is created and attached to the grid on first use, and only updated after that.
 * pageIndex then moves forward so pull-up loads continue past this page. A failure only shows a
 * toast.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.ui.adapter.GroupSearchAdapter;
import com.mivira.spi.entity.GroupSummary;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.util.Callback;

class GroupSearchResultCallback implements Callback {

    final GroupSearchActivity activity;

    GroupSearchResultCallback(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        PageEntry<GroupSummary> entry = (PageEntry<GroupSummary>) result;
        showFirstPage(entry);
    }

    @Override
    public void onFailure(Throwable e) {
        ToastUtils.show(R.string.group_load_interest_failure);
    }

    public void showFirstPage(PageEntry<GroupSummary> entry) {
        activity.groups = entry.getItems();
        if (activity.searchAdapter == null) {
            activity.searchAdapter = new GroupSearchAdapter(activity, activity.groups);
            activity.gridView.setAdapter(activity.searchAdapter);
        } else {
            activity.searchAdapter.setGroups(activity.groups);
        }
        // This always advances by the page size of 20, however many items came back: a first page
        // of 7 still moves pageIndex from 0 to 20.
        activity.pageIndex = activity.pageIndex + 20;
    }
}
