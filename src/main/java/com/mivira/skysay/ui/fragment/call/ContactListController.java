/*
 * Lists the user's friends from the contact module in sorted order, and a tap places a call to
 * that friend's room telephone. The constructor wires the list's click handler and a SideBar.
 * Touches on the SideBar go through SideBarListener to jump the list to a letter section.
 * loadContacts builds FriendInfo rows, sorts them with FriendLetterComparator, creates the
 * CallRoomAdapter on first use and afterwards replaces its list. The adapter field is shared with
 * SideBarListener, so letter jumps need loadContacts to have run first.
 */
package com.mivira.skysay.ui.fragment.call;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.RosterService;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.ui.adapter.CallRoomAdapter;
import com.mivira.skysay.ui.widget.SectionLetters;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.utils.comparator.FriendLetterComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：处理通讯录展示页面
 */
public class ContactListController implements AdapterView.OnItemClickListener {

  private final Activity mActivity;

  final ListView listView;

  private RosterService friendService;
  /**
   * Null until the first loadContacts call.
   */
  CallRoomAdapter adapter;
  private FriendLetterComparator comparator;

  public ContactListController(Activity activity, ListView listView, SideBar bar, TextView textView) {
    mActivity = activity;
    this.listView = listView;
    comparator = new FriendLetterComparator();

    this.listView.setOnItemClickListener(this);
    // The contact module is read once here and used for the controller's whole lifetime.
    AppContext app = BaseApp.getInstance().getUserContext();
    friendService = app.getContactModule();

    // 设置右侧[A-Z]快速导航栏触摸监听
    bar.setLetters(SideBar.DEFAULT_LETTERS);
    bar.setTextView(textView);
    bar.setOnTouchingLetterChangedListener(new SideBarListener(this));
  }

  public void loadContacts() {
    List<UserEntity> userEntityList = friendService.getFriends();
    List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
    for (UserEntity entity : userEntityList) {
      FriendInfo info = new FriendInfo();
      info.setName(entity.getName());
      info.setIcon(entity.getPhoto());
      info.setLoginName(entity.getLoginname());
      info.setType(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND);
      // The section letter comes from the nickname, while the displayed name set above comes from
      // getName.
      info.setLetter(SectionLetters.getSectionLetter(entity.getNickName()));
      info.setRoomTelephone(entity.getRoomtelephone());
      info.setRealname(entity.getRealname());
      friendInfos.add(info);
    }
    Collections.sort(friendInfos, comparator);
    if (adapter == null) {
      adapter = new CallRoomAdapter(mActivity, friendInfos);
      listView.setAdapter(adapter);
    } else {
      adapter.setRoomList(friendInfos);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Reads the item straight from the parent's adapter with no position shift, unlike
    // CallHistoryList.
    FriendInfo info = (FriendInfo) parent.getAdapter().getItem(position);
    String roomTelephone = info.getRoomTelephone();
    AppContext appContext = BaseApp.getInstance().getUserContext();
    // Calls only when the room telephone is non-empty and the contact module still reports this
    // login name as a friend; otherwise the tap does nothing.
    if (!TextUtils.isEmpty(roomTelephone) && appContext.getContactModule().hasFriend(info.getLoginName(), appContext)) {
      SipCallingActivity.start(mActivity, roomTelephone, 2);
    }
  }
}
