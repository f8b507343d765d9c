/*
 * Turns each user of the received page into a FriendInfo and stores the list on the activity. It
 * gives the list to the search popup, then groups it by section letter through FriendGrouper and
 * GroupComparator into a new list adapter. The progress spinner is dismissed on both success and
 * failure.
 */
package com.mivira.skysay.ui.activity.friend;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.data.FriendGrouper;
import com.mivira.skysay.ui.activity.friend.data.GroupComparator;
import com.mivira.skysay.ui.adapter.FriendShipAdapter;
import com.mivira.skysay.ui.widget.SectionLetters;
import com.mivira.spi.entity.PageEntry;
import com.mivira.spi.util.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the user page, hands the users to the search popup and shows them grouped by letter.
 */
class FriendShipCallback implements Callback<PageEntry<UserEntity>> {
    final FriendShipActivity activity;

    FriendShipCallback(FriendShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageEntry<UserEntity> result) {
        List<FriendInfo> friends = new ArrayList<FriendInfo>();
        for (UserEntity entity : result.getItems()) {
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setName(entity.getName());
            // The icon URL is ssoBaseUrl, a slash and the photo path: a photo "p/1.jpg" becomes
            // ssoBaseUrl + "/p/1.jpg".
            friendInfo.setIcon(AppConfig.ssoBaseUrl + "/" + entity.getPhoto());
            friendInfo.setLoginName(entity.getLoginname());
            friendInfo.setType(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND);
            // The section letter comes from the nick name, while the shown name comes from
            // getName, so a user can be filed under a letter that differs from the name's first
            // letter.
            friendInfo.setLetter(SectionLetters.getSectionLetter(entity.getNickName()));
            // The search popup opens the profile for entries of this type name.
            friendInfo.setTypeLetter(activity.getString(R.string.activity_group_ship));
            friendInfo.setRealname(entity.getRealname());
            friendInfo.setPinyinname(entity.getPinyinname());
            friends.add(friendInfo);
        }
        // The field and the popup get the same list object, so a later change made through one is
        // seen by the other.
        activity.friendList = friends;
        activity.searchPopup.setFriends(friends);
        activity.adapter = new FriendShipAdapter(activity,
                FriendGrouper.getInstance().group(friends, new GroupComparator()));
        activity.listView.setAdapter(activity.adapter);
        activity.dismissProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        activity.dismissProgress();
    }
}
