/*
 * Shows a group's details with editing controls: a member grid, the name and icon rows, a list of
 * group info entries, and a footer with a dissolve button and a prompt toggle. initViews builds
 * the headers, footer and adapters once. Each onResume re-reads the group through getGroupEntity()
 * and refreshes the name, the info list and the member grid. groupSession and groupInfo are set by
 * refreshData and read later by onClick and onActivityResult. Icon changes go through
 * PhotoPickerPopup, come back through onActivityResult, and end in a logo upload on the group
 * handle.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.ui.adapter.GroupInfoAdapter;
import com.mivira.skysay.ui.adapter.GroupMemberGridAdapter;
import com.mivira.skysay.ui.widget.dialog.GroupExitDialog;
import com.mivira.skysay.ui.widget.popup.PhotoPickerPopup;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DialogUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.comparator.UserSortComparator;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类描述：群活详情界面
 */
public class GroupInfoCreateActivity extends BaseGroupInfoActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @InjectView(R.id.create_ly)
    protected LinearLayout linearLayout;
    @InjectView(R.id.groupcreate_list)
    protected ListView listView;
    /**
     * Reassigned on every refresh, even to null when loading fails, so the null checks in onClick
     * see the latest outcome.
     */
    GroupHandle groupSession;
    /**
     * Starts true and is cleared after the first icon load, so later resumes do not reload the
     * icon.
     */
    boolean iconLoaded = true;

    private TextView nameView;
    RectImageView iconView;
    private ImageView alertIcon;

    private GroupMemberGridAdapter memberAdapter;
    private GroupInfoAdapter detailAdapter;
    private GroupExitDialog quitDialog;
    private PhotoPickerPopup avatarPicker;
    private GroupInfo groupInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_groupinfo_create;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initHeaderViews();
    }

    /**
     * Headers and footer are added before listView.setAdapter, which older Android ListView
     * versions require. Their order fixes the layout: member grid first, then the name and icon
     * rows, then the footer.
     */
    private void initHeaderViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View headView = inflater.inflate(R.layout.view_groupcreate_head1, null);
        GridView memberGrid = (GridView) headView.findViewById(R.id.info_create_grid);
        memberGrid.setOnItemClickListener(this);
        // Starts with an empty member list; loadMembers fills it on each resume.
        memberAdapter = new GroupMemberGridAdapter(this, new ArrayList<UserInfo>(), "");
        memberGrid.setAdapter(memberAdapter);
        listView.addHeaderView(headView);

        headView = inflater.inflate(R.layout.view_groupcreate_head2, null);
        RelativeLayout group = (RelativeLayout) headView.findViewById(R.id.info_create_name_ly);
        group.setOnClickListener(this);
        nameView = (TextView) headView.findViewById(R.id.info_create_name);
        RelativeLayout rly = (RelativeLayout) headView.findViewById(R.id.info_create_icon_ly);
        rly.setOnClickListener(this);
        iconView = (RectImageView) headView.findViewById(R.id.info_create_icon);
        listView.addHeaderView(headView);

        View footView = inflater.inflate(R.layout.view_groupcreate_foot, null);
        Button groupQuitBtn = (Button) footView.findViewById(R.id.info_create_dismiss);
        groupQuitBtn.setOnClickListener(this);
        alertIcon = (ImageView) footView.findViewById(R.id.info_create_alert);
        alertIcon.setOnClickListener(this);
        listView.addFooterView(footView);

        // Only the initial info; refreshData replaces it on every resume.
        detailAdapter = new GroupInfoAdapter(this, getGroupEntity().getGroupInfo(true));
        listView.setAdapter(detailAdapter);

        // Mirrors the stored prompt setting so the toggle opens in its saved state.
        alertIcon.setSelected(isPrompt());
        avatarPicker = new PhotoPickerPopup(this);
        avatarPicker.setIsGroup(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Each failure shows a toast and returns early, so the views keep whatever they showed before.
     */
    private void refreshData() {
        groupSession = getGroupEntity();
        if (groupSession == null) {
            ToastUtils.show(R.string.group_load_info_failure);
            return;
        }
        groupInfo = groupSession.getGroupInfo(true);
        if (groupInfo == null) {
            ToastUtils.show(R.string.group_load_info_failure);
            return;
        }
        nameView.setText(groupInfo.getName());
        detailAdapter.setGroupInfo(groupSession.getGroupInfo(true));
        // Turning edit mode off on every resume means the grid never returns to member removal
        // mode after leaving the screen.
        memberAdapter.setEditable(false);
        loadMembers(groupSession);
    }

    /**
     * Returns silently when there are no members, leaving the title and grid unchanged. Otherwise
     * it sets the title to the name plus the member count, for example "Team(5)" for five members.
     * It then sorts the members with UserSortComparator keyed on the owner id and gives the
     * adapter the sorted list.
     */
    void loadMembers(GroupHandle handle) {
        if (handle == null || handle.getMembers() == null || handle.getMembers().isEmpty())
            return;

        GroupInfo groupInfo = handle.getGroupInfo(true);
        setHeaderTitle(groupInfo.getName() + "(" + handle.getMembers().size() + ")");

        String ownerId = groupInfo.getOwner();
        Comparator<UserInfo> comparator = new UserSortComparator(ownerId);

        List<UserInfo> members = handle.getMembers();
        // Collections.sort reorders the list returned by getMembers in place instead of sorting a
        // copy.
        Collections.<UserInfo>sort(members, comparator);

        memberAdapter.setOwner(ownerId);
        memberAdapter.setMembers(members);

        // The icon loads only on the first refresh that finds members.
        if (iconLoaded) {
            loadGroupIcon(handle, iconView);
            iconLoaded = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_create_name_ly:
                // Editing the name needs the loaded name, so a failed refresh makes this row do
                // nothing.
                if (groupSession == null || groupInfo == null)
                    return;
                GroupEditActivity.start(this, GroupEditActivity.GroupEditType.name, groupId, groupInfo.getName());
                break;
            case R.id.info_create_icon_ly:
                avatarPicker.showAtBottom(linearLayout);
                break;
            case R.id.info_create_alert:
                // The new state is the inverse of the icon's current state. The savePrompt
                // override below updates the icon before the base class stores the value.
                boolean selected = !alertIcon.isSelected();
                savePrompt(selected);
                break;
            case R.id.info_create_dismiss:
                // Created on first use and reused for later taps.
                if (quitDialog == null)
                    quitDialog = new GroupExitDialog(this, R.style.LoginDialogStyle);
                quitDialog.showDissolveGroup(groupSession, groupInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void savePrompt(boolean selected) {
        alertIcon.setSelected(selected);
        super.savePrompt(selected);
    }

    /**
     * The last two grid positions are control cells, not members. With a count of 6, position 5
     * toggles edit mode, position 4 opens the invite screen, and positions 0 to 3 are members.
     * Position 0 is never offered for removal; even in edit mode it opens the user's profile.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == memberAdapter.getCount() - 1) {
            memberAdapter.setEditable(!memberAdapter.isEditable());
        } else if (position == memberAdapter.getCount() - 2) {
            GroupInviteActivity.start(this, groupId);
        } else if (memberAdapter.isEditable() && position != 0) {
            UserInfo user = (UserInfo) parent.getItemAtPosition(position);
            // The confirmation text is the remove hint, then the nickname with its domain
            // stripped, then a question mark.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.group_remove_hint));
            stringBuilder.append(UserNames.stripDomain(user.getNickname()));
            stringBuilder.append("?");
            // GroupRemoveMemberListener receives this activity and the chosen user.
            DialogUtils.showDialog(this,
                    stringBuilder.toString(),
                    getString(R.string.hint), new GroupRemoveMemberListener(this, user), null);
        } else {
            openUserInfo(this, (UserInfo) parent.getItemAtPosition(position));
        }
    }

    /**
     * Acts only on RESULT_OK. Request codes 1 and 2 hand off to the picker's cropPhoto and
     * handlePickResult, and code 3 carries a file path in the "path" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    avatarPicker.cropPhoto();
                    break;
                case 2:
                    avatarPicker.handlePickResult(data);
                    break;
                case 3:
                    if (data != null) {
                        String filePath = data.getStringExtra("path");
                        // The upload runs on the current groupSession, and GroupIconLoadCallback
                        // handles its result.
                        groupSession.uploadLogo(new File(filePath), true)
                                .addCallback(new GroupIconLoadCallback(this));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
