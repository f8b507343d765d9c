/*
 * Lets the user pick friends from a letter-indexed list and then either start a chat or create a
 * private group with them. onCreate sets the layout, binds the views, wires the side bar and the
 * title bar, and loads the roster into friendList, which the adapter displays. The title bar's
 * right button calls createGroup, which branches on the number of selected friends. Group creation
 * finishes asynchronously in GroupCreateCallback, which reads members. Two text buttons open the
 * group create screen and the group face screen.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.RosterService;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.chat.ChatActivityBase;
import com.mivira.skysay.ui.adapter.GroupSendAdapter;
import com.mivira.skysay.ui.widget.SectionLetters;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.comparator.FriendLetterComparator;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发送请求
 *
 */
public class GroupSendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the friends sorted for display, and adapter positions index into this list, so its
     * order must not change while a selection is pending.
     */
    private List<FriendInfo> friendList;
    /**
     * These are the members picked in createGroup, which GroupCreateCallback reads later to add
     * them to the new group.
     */
    List<UserInfo> members;
    GroupSendAdapter adapter;

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSendActivity.class);
        context.startActivity(intent);
    }

    @InjectView(R.id.groupsend_list)    ListView listView;
    @InjectView(R.id.groupsend_sidebar) SideBar sideBar;
    @InjectView(R.id.groupsend_dialog)  TextView sidebarDialog;
    @InjectView(R.id.groupsend_face_create) TextView groupFace;
    @InjectView(R.id.groupsend_create)  TextView groupCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_groupsend);
        // Injection must come after setLayoutWithTitleBar, because the views are looked up in the
        // layout that call sets.
        ButterKnife.inject(this);

        //通讯录的侧边栏滑动
        sideBar.setLetters(SideBar.DEFAULT_LETTERS);
        sideBar.setTextView(sidebarDialog);
        sideBar.setOnTouchingLetterChangedListener(new SectionSelectListener(this));
        initTitleBar();
    }

    private void initTitleBar() {
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_SEND);
        getTitleBar().setLeftTxtListener(new GroupSendFinishListener(this));
        getTitleBar().setRightTxtListener(new GroupSendConfirmListener(this));
        groupCreate.setOnClickListener(this);
        groupFace.setOnClickListener(this);
        loadFriends();
    }

    /**
     * Acts on the current selection, where no friend closes the screen, one friend opens a direct
     * chat with that friend, and two or more friends create a private group.
     */
    final void createGroup() {
        members = new ArrayList<UserInfo>();
        List<Integer> list = adapter.getSelectedPositions();
        if (list.size() <= 0) {
            this.finish();
        } else if (list.size() == 1) {
            ConversationTarget target = new ConversationTarget(ConversationTarget.Type.USER, friendList.get(list.get(0)).getLoginName());
            ChatActivityBase.startChatActivity(this, target);
            this.finish();
        } else {
            // The progress stays visible until GroupCreateCallback dismisses it, on success or on
            // failure.
            showProgressById(R.string.requesting);
// 构建群名称
            String groupName = ((BaseApp) getApplication()).getUserManager().getNickname() + "\u3001";        // 顿号
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    UserInfo user = new UserInfo(friendList.get(list.get(i)).getLoginName(), friendList.get(list.get(i)).getNickName());
                    members.add(user);
                    groupName += friendList.get(list.get(i)).getNickName();
                    // For example, nickname N with friends A and B selected gives N、A、B, because
                    // the separator is skipped after the last friend.
                    if (i != list.size() - 1) {
                        groupName += "\u3001";        // 顿号
                    }
                }
            }

            // 群类型设定为私有类型
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setName(groupName);
            groupInfo.setOpennessType(OpennessType.PRIVATE);

            BaseApp application = ((BaseApp) getApplication());
            // Creation is asynchronous, and GroupCreateCallback adds the members and opens the
            // chat once the group exists.
            application.getUserContext().getGroupManager().createGroup(groupInfo).addCallback(new GroupCreateCallback(this));
        }
    }

    /**
     * Builds a FriendInfo for each roster friend and sorts the list. It then either creates the
     * adapter or hands the new list to the existing adapter.
     */
    private void loadFriends() {
        RosterService rosterService = ((BaseApp) getApplication()).getUserContext().getContactModule();
        FriendLetterComparator cmp = new FriendLetterComparator();
        List<UserEntity> totalFriends = rosterService.getFriends();
        friendList = new ArrayList<FriendInfo>();
        for (UserEntity entity : totalFriends) {
            FriendInfo info = new FriendInfo();
            info.setName(entity.getNickName());
            // An empty remark is left unset rather than stored.
            if (!TextUtils.isEmpty(entity.getRemark())) {
                info.setRemark(entity.getRemark());
            }
            info.setIcon(entity.getPhoto());
            info.setLoginName(entity.getLoginname());
            info.setType(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND);
            info.setLetter(SectionLetters.getSectionLetter(entity.getNickName()));
            friendList.add(info);
        }
        Collections.sort(friendList, cmp);

        // The adapter is created only on the first load, and later loads pass the new list through
        // addFriends.
        if (adapter == null) {
            adapter = new GroupSendAdapter(this, friendList);
            listView.setAdapter(adapter);
        } else {
            adapter.addFriends(friendList);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two text buttons use this listener, and any other id is ignored.
        switch (v.getId()) {
            case R.id.groupsend_create:
                openCreateGroup();
                break;
            case R.id.groupsend_face_create:
                GroupFaceActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void openCreateGroup() {
        GroupCreateActivity.start(this);
    }
}
