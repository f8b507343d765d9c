/*
 * Builds the contacts tab. onCreateView injects the views and wires the title icons and the tab
 * bar. onViewCreated adds the new-friend header, the side bar, a broadcast receiver and the search
 * popup. onResume and attachActivity start a reload: ContactsLoadCallable runs on ThreadPool with
 * ContactsLoadCallback attached, while the new-friend badge is refreshed immediately.
 * loadContactsData turns roster friends, local groups and blocked users into FriendInfo entries,
 * gives them to the search popup and groups them. The receiver is unregistered in onDestroyView
 * before the injected views are reset.
 */
package com.mivira.skysay.ui.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.entity.FriendInfo.CONTACTS_TYPE;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.friend.data.FriendGrouper;
import com.mivira.skysay.ui.activity.friend.data.GroupComparator;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;
import com.mivira.skysay.ui.adapter.ContactsAdapter;
import com.mivira.skysay.ui.widget.SectionLetters;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.popup.SearchPopup;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.imtab.IMTabSelectListener;
import com.mivira.skysay.ui.widget.imtab.IMTabView;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab: friends, groups and service accounts in one sectioned list, with a new-friend header.
 */
public class ContactFragment extends BaseFragment implements IMTabSelectListener {

    @InjectView(R.id.contacts_list)
    protected ListView listView;

    @InjectView(R.id.contacts_sidebar)
    protected SideBar sidebar;

    @InjectView(R.id.contacts_dialog)
    protected TextView sidebarDialog;

    @InjectView(R.id.contact_tab)
    protected IMTabView tabView;

    @InjectView(R.id.titleTv)
    protected TextView titleTxt;
    @InjectView(R.id.rightImage1)
    protected ImageView titleSearch;
    @InjectView(R.id.rightImage2)
    protected ImageView titleAdd;

    ContactsAdapter contactsAdapter;

    GroupedListViewData<FriendInfo> groupedData;
    private TextView newFriendNumView;

    /**
     * Created in onViewCreated and refilled with the full flat contact list on every
     * loadContactsData run.
     */
    SearchPopup searchPopup;
    /**
     * Kept so onDestroyView can unregister the same receiver instance that onViewCreated
     * registered on the activity.
     */
    private ContactRosterReceiver updateReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contacts, container, false);

        // Must come before the title, tab and click setup below, because those lines use the
        // injected fields.
        ButterKnife.inject(this, view);

        titleTxt.setText(R.string.contacts);
        titleSearch.setImageResource(R.drawable.contacts_add);
        titleAdd.setImageResource(R.drawable.contacts_search);

        tabView.setup(IMTabIndex.INDEX_CONTACT, this);

        titleAdd.setOnClickListener(new ContactAddMenuClickListener(this));

        titleSearch.setOnClickListener(new ContactAddFriendClickListener(this));

        bindTabView(tabView);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 添加新的朋友请求入口
        View newFriendView = LayoutInflater.from(getActivity()).inflate(R.layout.view_contacts_newfriend, null);
        RelativeLayout newFriendLayout = (RelativeLayout) newFriendView.findViewById(R.id.contacts_new_friend);
        newFriendNumView = (TextView) newFriendView.findViewById(R.id.contacts_new_friend_num);
        newFriendNumView.setVisibility(View.GONE);//刚进入页面藏起来
        // As a list header, this view occupies position 0, so list item positions are offset by
        // one from adapter rows.
        listView.addHeaderView(newFriendView);
        newFriendLayout.setOnClickListener(new ContactNewFriendClickListener(this));


        sidebar.setLetters(SideBar.LETTERS);
        sidebar.setTextView(sidebarDialog);
        // Letter changes go to ContactSectionIndexListener, which holds this fragment.
        sidebar.setOnTouchingLetterChangedListener(new ContactSectionIndexListener(this));


        // Listens for message-history update and delete broadcasts and for roster changes. It is
        // registered on the activity, so it must be unregistered from that same activity.
        updateReceiver = new ContactRosterReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivira.skysay.update.history.message");
        filter.addAction("com.mivira.skysay.delete.history.message");
        filter.addAction("com.mivira.com.ROSTER_CHANGED");
        getActivity().registerReceiver(updateReceiver, filter);
        // The popup is tied to the contacts_layout container id, and loadContactsData supplies its
        // contacts.
        searchPopup = new SearchPopup(getActivity(), R.id.contacts_layout);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The receiver is null only if onViewCreated never ran; Android throws
        // IllegalArgumentException when a receiver that was never registered is unregistered.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }

        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, rebuilding both the list and the badge.
        reloadData();
    }


    final void reloadData() {
        // listView is null before injection in onCreateView and after ButterKnife.reset, so a call
        // at either time does nothing.
        if (listView != null) {
            showLoading();

            // The contact list is built on a ThreadPool worker, and ContactsLoadCallback receives
            // the result.
            ThreadPool.submitTask(new ContactsLoadCallable(this)).addCallback(new ContactsLoadCallback(this));

            // Runs on the calling thread right away, not after the background load; it also calls
            // hideProgress.
            refreshNewFriendCount();
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        // Goes through the same listView guard, so it has no effect before the views are injected.
        reloadData();
    }

    @Override
    public void onTabSelected(IMTabIndex tab) {
        // The cast requires the host to be an IMMainActivity; any other host throws
        // ClassCastException.
        IMMainActivity mainActivity = (IMMainActivity)getActivity();
        mainActivity.showTab(tab);
    }

    final void refreshNewFriendCount() {
        int count = 0;
        // Any failure while reaching the roster service leaves count at 0, which hides the badge
        // instead of crashing.
        try {
            RosterService service = ((BaseApp) getActivity().getApplication()).getUserContext().getContactModule();
            count = service.getRequestManager().getUntreatedCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, 3 untreated requests show "3" on the header and pass 3 to setTabBadge; a
        // count of 0 or a failed lookup hides the number.
        if (count > 0) {
            newFriendNumView.setVisibility(View.VISIBLE);
            newFriendNumView.setText("" + count);
        } else {
            newFriendNumView.setVisibility(View.GONE);
        }
        setTabBadge(count);
        hideProgress();
    }

    /**
     * Friends, then groups, then service accounts (getBlockedUsers); each entry's type letter lets the comparator put
     * the three kinds into their own sections.
     */
    final GroupedListViewData<FriendInfo> loadContactsData() {
        LogUtil.debugMsg("loadContactsData");
        List<FriendInfo> contactsList = new ArrayList<FriendInfo>();

        GroupComparator groupComparator = new GroupComparator();

        RosterService service = ((BaseApp)getActivity().getApplication()).getUserContext().getContactModule();
        List<UserEntity> entityList = service.getFriends();
        for (UserEntity en : entityList) {
            FriendInfo info = new FriendInfo();
            info.setName(en.getName());
            // The icon is the SSO base URL, a slash and the photo path; a null photo becomes the
            // text "null" in the URL.
            info.setIcon(AppConfig.ssoBaseUrl + "/" + en.getPhoto());
            info.setLoginName(en.getLoginname());
            info.setType(CONTACTS_TYPE.TYPE_FRIEND);
            // Friends get a section letter derived from their nickname through SectionLetters,
            // while groups and service accounts use their fixed type name.
            info.setLetter(SectionLetters.getSectionLetter(en.getNickName()));
            info.setTypeLetter(GroupComparator.friendTypeName);
            info.setRealname(en.getRealname());
            info.setPinyinname(en.getPinyinname());

            // A missing remark becomes "" for friends; the group and service-account entries below
            // never set one.
            if (en.getRemark() == null) {
                info.setRemark("");
            } else {
                info.setRemark(en.getRemark());
            }
            contactsList.add(info);
        }

        List<GroupInfo> groupList = ((BaseApp) getActivity().getApplication()).getUserContext().getGroupManager().getLocalGroups();
        for(GroupInfo group : groupList){
            FriendInfo info = new FriendInfo();
            info.setId(group.getId());
            info.setName(group.getName());
            // Group logos are addressed through the plugin resource URL, with the logo passed as
            // the name query parameter.
            info.setIcon(AppConfig.pluginResourceUrl + "?name=" + group.getLogo());
            info.setType(CONTACTS_TYPE.TYPE_GROUP);
            // Every group gets the same letter and type letter, so all groups share one section
            // key.
            info.setLetter(GroupComparator.groupTypeName);
            info.setTypeLetter(GroupComparator.groupTypeName);
            contactsList.add(info);
        }

        // Service-account entries come from getBlockedUsers and reuse entityList; they set neither
        // a remark nor a pinyin name.
        entityList = service.getBlockedUsers();
        for (UserEntity en : entityList) {
            FriendInfo info = new FriendInfo();
            info.setName(en.getName());
            info.setIcon(AppConfig.ssoBaseUrl + "/" + en.getPhoto());
            info.setLoginName(en.getLoginname());
            info.setType(CONTACTS_TYPE.TYPE_SERVICE);
            info.setLetter(GroupComparator.serviceTypeName);
            info.setTypeLetter(GroupComparator.serviceTypeName);
            info.setRealname(en.getRealname());
            contactsList.add(info);
        }

        // The popup gets the flat, ungrouped list, including the groups and service accounts.
        searchPopup.setFriends(contactsList);
        // Grouping is done by the shared FriendGrouper instance, using the comparator created at
        // the start of this method.
        return FriendGrouper.getInstance().group(contactsList, groupComparator);
    }


}
