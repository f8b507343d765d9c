/*
 * Contacts screen listing friends, groups and service entries in lettered sections, with a side
 * index bar and a new-friend header row. onCreate wires the title bar, header, side bar, search
 * popup and a receiver for roster and history broadcasts. Every onResume shows loading, starts
 * background work whose result reaches ContactsDataCallback, and refreshes the new-friend badge.
 * loadContacts builds the flat contact list, gives it to search and returns it grouped by
 * FriendGrouper.
 */
package com.mivira.skysay.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.RosterService;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.FriendNewActivity;
import com.mivira.skysay.ui.activity.friend.data.FriendGrouper;
import com.mivira.skysay.ui.activity.friend.data.GroupComparator;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;
import com.mivira.skysay.ui.adapter.ContactsAdapter;
import com.mivira.skysay.ui.widget.SectionLetters;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.popup.SearchPopup;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通讯录界面
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.contacts_list)
    protected ListView listView;
    @InjectView(R.id.contacts_sidebar)
    protected SideBar sidebar;
    @InjectView(R.id.contacts_dialog)
    protected TextView sidebarDialog;
    /**
     * Badge inside the header row; it stays hidden unless updateNewFriendBadge finds a positive
     * count.
     */
    private TextView newFriendCountView;
    private ContactsRosterReceiver rosterReceiver;

    ContactsAdapter adapter;
    GroupedListViewData<FriendInfo> groupedData;
    SearchPopup searchPopup;

    /**
     * Created with the fields, before onCreate runs, and holds a reference to this activity.
     */
    Handler handler = new ContactsHandler(ContactsActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_contacts);
        ButterKnife.inject(this);

        initTitleBar();
        initHeaderAndSidebar();

        // Covers history update, history delete and roster change broadcasts. Registered on the
        // activity itself, so onDestroy must unregister it.
        rosterReceiver = new ContactsRosterReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivira.skysay.update.history.message");
        filter.addAction("com.mivira.skysay.delete.history.message");
        filter.addAction("com.mivira.com.ROSTER_CHANGED");
        registerReceiver(rosterReceiver, filter);

        // 初始化搜索的Popup框
        searchPopup = new SearchPopup(this, R.id.contacts_layout);
    }

    private void initTitleBar() {
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.CONTACTS);
        getTitleBar().setLeft1Listener(new ContactsFinishClickListener(this));
        getTitleBar().setRight1Listener(new ContactsAddFriendClickListener(this));
        getTitleBar().setRight2Listener(new ContactsShowMenuClickListener(this));
    }

    private void initHeaderAndSidebar() {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View header = LayoutInflater.from(this).inflate(R.layout.view_contacts_newfriend, null);
        RelativeLayout newFriend = (RelativeLayout) header.findViewById(R.id.contacts_new_friend);
        newFriendCountView = (TextView) header.findViewById(R.id.contacts_new_friend_num);
        newFriendCountView.setVisibility(View.GONE);

        // The header takes list position 0, so every contact row sits one position after its index
        // in the adapter data.
        listView.addHeaderView(header);

        newFriend.setOnClickListener(new ContactsNewFriendClickListener(this));

        sidebar.setLetters(SideBar.DEFAULT_LETTERS);
        sidebar.setTextView(sidebarDialog);
        sidebar.setOnTouchingLetterChangedListener(new ContactsIndexBarListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Two background jobs start here. ContactsLoadRunnable gets its own new thread, and
        // ContactsLoadCallable runs on the thread pool with ContactsDataCallback attached to its
        // result.
        new Thread(new ContactsLoadRunnable(this)).start();
        // 数据从异步线程读取
        ThreadPool.submitTask(new ContactsLoadCallable(this)).addCallback(new ContactsDataCallback(ContactsActivity.this));
        // updateNewFriendBadge ends with dismissProgress and runs right after the background work
        // starts, without waiting for it.
        updateNewFriendBadge();
    }

    @Override
    protected void onDestroy() {
        if (rosterReceiver != null) {
            // The null check covers a destroy that happens before onCreate got as far as creating
            // the receiver.
            unregisterReceiver(rosterReceiver);
        }
        super.onDestroy();
    }

    final void updateNewFriendBadge() {
        // Number of untreated friend requests. For example, 3 shows the badge with text "3", while
        // 0 or any negative value hides it.
        int count = ((BaseApp) getApplication()).getUserContext().getContactModule().getRequestManager().getUntreatedCount();
        if (count > 0) {
            newFriendCountView.setVisibility(View.VISIBLE);
            // Concatenating with "" passes the count as text; a bare int would go to setText(int)
            // and be read as a resource id.
            newFriendCountView.setText("" + count);
        } else {
            newFriendCountView.setVisibility(View.GONE);
        }
        dismissProgress();
    }

    /**
     * Builds one flat list of friends, groups and service accounts, hands it to the search popup,
     * then groups it for the list.
     */
    final GroupedListViewData<FriendInfo> loadContacts() {
        LogUtil.d(ContactsActivity.class.getSimpleName(), "loadContactsData");
        // The flat list holds friends first, then groups, then blocked-user entries, before any
        // grouping.
        List<FriendInfo> datas = new ArrayList<FriendInfo>();
        GroupComparator comparator = new GroupComparator();

        RosterService rosterService = ((BaseApp) getApplication()).getUserContext().getContactModule();
        // 获取好友,好友分组
        for (UserEntity entity : rosterService.getFriends()) {
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setName(entity.getName());
            // Friend and service icons are the SSO base URL, "/" and the photo path. Group logos
            // instead go to the plugin resource URL as the name query parameter.
            friendInfo.setIcon(AppConfig.ssoBaseUrl + "/" + entity.getPhoto());
            friendInfo.setLoginName(entity.getLoginname());
            friendInfo.setType(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND);
            // The section letter comes from the nickname, while the displayed name comes from
            // getName, so the two can differ.
            friendInfo.setLetter(SectionLetters.getSectionLetter(entity.getNickName()));
            friendInfo.setTypeLetter(GroupComparator.friendTypeName);
            friendInfo.setRealname(entity.getRealname());
            friendInfo.setPinyinname(entity.getPinyinname());
            datas.add(friendInfo);
        }
        // 获取群组，群组分组
        for (GroupInfo groupEntry : ((BaseApp) getApplication()).getUserContext().getGroupManager().getLocalGroups()) {
            FriendInfo friendInfo = new FriendInfo();
            // Only group entries get an id; friend and service entries carry a login name instead.
            friendInfo.setId(groupEntry.getId());
            friendInfo.setName(groupEntry.getName());
            friendInfo.setIcon(AppConfig.pluginResourceUrl + "?name=" + groupEntry.getLogo());

            friendInfo.setType(FriendInfo.CONTACTS_TYPE.TYPE_GROUP);
            // Every group shares one section, because both the letter and the type letter are the
            // group type name.
            friendInfo.setLetter(GroupComparator.groupTypeName);
            friendInfo.setTypeLetter(GroupComparator.groupTypeName);
            datas.add(friendInfo);
        }
        // 客服分组
        for (UserEntity entity : rosterService.getBlockedUsers()) {
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setName(entity.getName());
            friendInfo.setIcon(AppConfig.ssoBaseUrl + "/" + entity.getPhoto());
            friendInfo.setLoginName(entity.getLoginname());
            friendInfo.setType(FriendInfo.CONTACTS_TYPE.TYPE_SERVICE);
            // Service accounts likewise share one fixed section, keyed by the service type name.
            friendInfo.setLetter(GroupComparator.serviceTypeName);
            friendInfo.setTypeLetter(GroupComparator.serviceTypeName);
            // Service entries copy the real name but, unlike friends, no pinyin name.
            friendInfo.setRealname(entity.getRealname());
            datas.add(friendInfo);
        }

        // 为搜索功能提供联系人列表数据
        searchPopup.setFriends(datas);

        // Search gets the ungrouped list. Only the returned value is grouped, using the shared
        // FriendGrouper and the comparator built above.
        return FriendGrouper.getInstance().group(datas, comparator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the contacts_new id is handled; clicks from any other view fall through and do
            // nothing.
            case R.id.contacts_new:
                FriendNewActivity.start(this);
                break;
        }

    }
}
