/*
 * Lists groups in a pull-to-refresh grid. onCreate requests the first page with an empty query and
 * a page size of 20, and GroupSearchResultCallback receives the results.
 * GroupSearchRefreshListener handles pull-to-refresh. Tapping a group opens the apply screen if
 * the user has not joined it, or the group info screen if they have. fromMain decides whether
 * leaving through back or the title bar's left action reopens the main screen.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.adapter.GroupSearchAdapter;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.spi.entity.GroupSummary;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.groupsearch_grid)
    PullToRefreshGridView gridView;

    GroupSearchAdapter searchAdapter;
    List<GroupSummary> groups;
    /**
     * Number of groups requested per search call.
     */
    private final int pageSize = 20;
    /**
     * Starts at 0, matching the 0 passed in the first request.
     */
    int pageIndex = 0;
    private boolean fromMain;

    /**
     * Sends no "isMain" extra, so onCreate reads fromMain as false.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSearchActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean isMain) {
        Intent intent = new Intent();
        intent.putExtra("isMain", isMain);
        intent.setClass(context, GroupSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_groupsearch);
        ButterKnife.inject(this);
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_SEARCH);
        getTitleBar().setLeft1Listener(new GroupSearchClickListener(this));

        fromMain = getIntent().getBooleanExtra("isMain", false);
        loadGroups();

        gridView.setOnItemClickListener(this);
        gridView.setOnRefreshListener(new GroupSearchRefreshListener(this));
    }

    /**
     * Resets groups to an empty list before each request. If there is no user context, the
     * exception is caught and no request is made.
     */
    private void loadGroups() {
        groups = new ArrayList<>();
        try {
            ((BaseApp) getApplication()).getUserContext()
                    .getGroupManager()
                    .searchGroups("", 0, pageSize)
                    .addCallback(new GroupSearchResultCallback(this));
        } catch (UserContextNullException e) {

        }
    }

    /**
     * Reopens the main screen on its message tab only when started with isMain true. It finishes
     * the activity in every case.
     */
    final void returnToMain() {
        if (fromMain) {
            IMMainActivity.start(this, IMTabIndex.INDEX_MESSAGE);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
        super.onBackPressed();
    }

    /**
     * Each tap looks up a GroupHandle by the summary's id through the group manager.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupSummary group = (GroupSummary) parent.getItemAtPosition(position);

        GroupHandle handle = ((BaseApp) getApplication())
                .getUserContext()
                .getGroupManager()
                .getGroup(group.getId());

        // Joined groups go to BaseGroupInfoActivity.launch, with the owner flag passed along.
        if (!handle.isJoined()) {
            GroupApplyActivity.start(this, handle.getId());
        } else {
            BaseGroupInfoActivity.launch(this, handle.getId(), handle.isOwner());
        }
    }
}
