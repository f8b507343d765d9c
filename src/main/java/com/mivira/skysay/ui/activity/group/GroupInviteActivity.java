/*
 * Lets the user choose friends to invite into a group. onCreate binds the views, hides the head
 * layout and looks up the group handle from the "groupId" extra. It then wires the title bar's
 * left and right actions and the side bar's letter index to listener classes. Finally it attaches
 * GroupSendAdapter over friendList and starts loading friends on ThreadPool.
 * GroupInviteMembersCallback receives the task's result.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.adapter.GroupSendAdapter;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.spi.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteActivity extends BaseActivity {

    @InjectView(R.id.groupsend_list)
    ListView listView;
    @InjectView(R.id.groupsend_head)
    LinearLayout headLayout;
    @InjectView(R.id.groupsend_sidebar)
    SideBar sideBar;
    @InjectView(R.id.groupsend_dialog)
    TextView sidebarDialog;

    GroupHandle groupSession;
    List<UserInfo> users;
    /**
     * The adapter holds this same list object. Assigning a new list to the field would not change
     * what the adapter shows, so the list must be filled in place.
     */
    List<FriendInfo> friendList = new ArrayList<>();
    List<Integer> selectedPositions = new ArrayList<>();
    GroupSendAdapter sendAdapter;

    /**
     * The group id travels in the "groupId" extra, which onCreate reads back.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.setClass(context, GroupInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_groupsend);
        ButterKnife.inject(this);
        // The head layout is never shown on this screen.
        headLayout.setVisibility(View.GONE);

        String groupId = getIntent().getStringExtra("groupId");
        groupSession = ((BaseApp) getApplication()).getUserContext().getGroupManager().getGroup(groupId);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_APPLY);
        getTitleBar().setLeftTxtListener(new GroupInviteCloseListener(this));
        getTitleBar().setRightTxtListener(new GroupInviteConfirmListener(this));

        sideBar.setLetters(SideBar.LETTERS);
        sideBar.setTextView(sidebarDialog);
        sideBar.setOnTouchingLetterChangedListener(new GroupInviteSideBarListener(this));

        // The adapter starts on the empty friendList; loadFriends fills it afterwards.
        sendAdapter = new GroupSendAdapter(this, friendList);
        listView.setAdapter(sendAdapter);
        loadFriends();
    }

    /**
     * The load runs off the main thread, and its result arrives through the callback.
     */
    private void loadFriends() {
        ThreadPool.submitTask(new GroupInviteLoadTask(this))
                .addCallback(new GroupInviteMembersCallback(this));
    }

}
