/*
 * Shows a group's details without editing controls: name, openness type, description and icon, a
 * member grid, and a footer with an exit button. initViews builds the headers and footer, attaches
 * GroupJoinAdapter, and creates the exit dialog. Each onResume re-reads the group, refreshes the
 * texts and gives the grid a fresh adapter. The icon loads once: in refreshData if the icon view
 * already has a size, otherwise in onWindowFocusChanged.
 */
package com.mivira.skysay.ui.activity.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.ui.adapter.GroupJoinAdapter;
import com.mivira.skysay.ui.adapter.GroupMemberEditAdapter;
import com.mivira.skysay.ui.widget.dialog.GroupExitDialog;
import com.mivira.skysay.ui.widget.gridview.HeightGridView;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.comparator.UserSortComparator;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.UserInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupInfoJoinActivity extends BaseGroupInfoActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @InjectView(R.id.groupjoin_list)
    protected ListView listView;

    private TextView nameView;
    private TextView typeView;
    private TextView introView;
    private RectImageView iconView;
    private Button exitButton;
    private HeightGridView memberGrid;
    private GroupExitDialog quitDialog;
    private GroupInfo groupInfo;
    /**
     * Cleared by whichever path loads the icon first, so the icon is requested only once.
     */
    private boolean iconPending = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_groupinfo_join;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initHeaderViews();
        // Created up front, so onClick can use it without a null check.
        quitDialog = new GroupExitDialog(this, R.style.LoginDialogStyle);
    }

    private void initHeaderViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View headView = inflater.inflate(R.layout.view_groupjoin_head1, null);
        nameView = (TextView) headView.findViewById(R.id.info_join_name);
        typeView = (TextView) headView.findViewById(R.id.info_join_type);
        introView = (TextView) headView.findViewById(R.id.info_join_intro);
        iconView = (RectImageView) headView.findViewById(R.id.info_join_icon);
        listView.addHeaderView(headView);

        headView = inflater.inflate(R.layout.view_groupjoin_head2, null);
        memberGrid = (HeightGridView) headView.findViewById(R.id.info_join_grid);
        memberGrid.setOnItemClickListener(this);
        listView.addHeaderView(headView);

        View footView = inflater.inflate(R.layout.view_groupjoin_foot, null);
        exitButton = (Button) footView.findViewById(R.id.info_join_exit);
        exitButton.setOnClickListener(this);
        listView.addFooterView(footView);

        // The list adapter gets the group id and the base class's prompt storage.
        GroupJoinAdapter adapter = new GroupJoinAdapter(this, groupId, promptStorage);
        listView.setAdapter(adapter);
    }

    /**
     * Gaining focus is the fallback for when refreshData ran before the icon view had a size.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && iconPending) {
            loadGroupIcon(getGroupEntity(), iconView);
            iconPending = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Each failure shows a toast and returns before any view is changed.
     */
    private void refreshData() {
        GroupHandle groupHandle = getGroupEntity();
        if (groupHandle == null) {
            ToastUtils.show(R.string.group_load_info_failure);
            return;
        }

        groupInfo = groupHandle.getGroupInfo(true);
        if (groupInfo == null) {
            ToastUtils.show(R.string.group_load_info_failure);
            return;
        }
        nameView.setText(groupInfo.getName());
        typeView.setText(getOpennessTextRes(groupInfo.getOpennessType()));
        introView.setText(groupInfo.getDescription());

        GroupInfo info = groupHandle.getGroupInfo(true);
        if (info == null)
            return;

        // The title is the name plus the member count, for example "Team(4)". Unlike the create
        // screen, there is no check for an empty member list here.
        setHeaderTitle(info.getName() + "(" + groupHandle.getMembers().size() + ")");

        String ownerId = info.getOwner();
        Comparator<UserInfo> comparator = new UserSortComparator(ownerId);

        List<UserInfo> members = groupHandle.getMembers();
        Collections.<UserInfo>sort(members, comparator);
        // A new adapter is built on every resume from the sorted list, with the owner id passed
        // in.
        GroupMemberEditAdapter memberAdapter = new GroupMemberEditAdapter(this, members, ownerId);
        memberGrid.setAdapter(memberAdapter);

        // A width or height of 0 means the view is not laid out yet. In that case loading waits
        // for onWindowFocusChanged.
        if (iconView.getWidth() != 0 && iconView.getHeight() != 0 &&
                iconPending) {
            loadGroupIcon(groupHandle, iconView);
            iconPending = false;
        }
    }

    /**
     * Only the last cell is a control cell. With a count of 5, position 4 opens the invite screen
     * and positions 0 to 3 open member profiles.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == parent.getAdapter().getCount() - 1) {
            GroupInviteActivity.start(this, groupId);
        } else {
            openUserInfo(this, (UserInfo) parent.getItemAtPosition(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_join_exit:
                // Uses the groupInfo from the latest successful refresh.
                quitDialog.showExitGroup(getGroupEntity(), groupInfo);
                break;
            default:
                break;
        }
    }

}
