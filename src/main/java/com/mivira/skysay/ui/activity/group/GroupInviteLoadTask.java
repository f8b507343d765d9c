/*
 * Builds the list of friends who can still be invited to the activity's group, and call delegates
 * to loadCandidates so that the work can run as a Callable. The user names of current members go
 * into a set for lookup. Each roster friend whose login name is not in that set becomes a
 * FriendInfo carrying its name, photo, login name, remark and section letter. The list is then
 * sorted with FriendLetterComparator, and any exception from the group or roster calls propagates
 * to the caller.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.roster.RosterService;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.widget.SectionLetters;
import com.mivira.skysay.utils.comparator.FriendLetterComparator;
import com.mivira.spi.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

class GroupInviteLoadTask implements Callable<List<FriendInfo>> {

    final GroupInviteActivity activity;

    GroupInviteLoadTask(GroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<FriendInfo> call() throws Exception {
        return loadCandidates();
    }

    public List<FriendInfo> loadCandidates() throws Exception {
        List<UserInfo> members = activity.groupSession.getMembers();
        Set<String> groupMembers = new HashSet<>();
        // A null or empty member list leaves the set empty, so every friend is offered.
        if(members != null && members.size() > 0) {
            for (UserInfo user : members) {
                groupMembers.add(user.getUserName());
            }
        }

        RosterService rs = ((BaseApp) activity.getApplication()).getUserContext().getContactModule();
        List<UserEntity> submitFriends = rs.getFriends();
        List<FriendInfo> friendList = new ArrayList<>();

        for (UserEntity entity : submitFriends) {
            // For example, with members a and b and friends a and c, only c is kept, because
            // membership is matched by login name.
            if(!groupMembers.contains(entity.getLoginname())) {
                FriendInfo info = new FriendInfo();
                info.setName(entity.getNickName());
                info.setIcon(entity.getPhoto());
                info.setLoginName(entity.getLoginname());
                info.setType(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND);
                info.setLetter(SectionLetters.getSectionLetter(entity.getNickName()));
                info.setRemark(entity.getRemark());
                friendList.add(info);
            }
        }

        Collections.sort(friendList, new FriendLetterComparator());

        return friendList;
    }
}
