package com.mivira.skysay.ui.activity.friend.data;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.comparator.FriendTypeComparator;

import java.util.Comparator;

/**
 * Orders contacts for the grouped list: service accounts, then groups, then friends by section
 * letter ("#" last), each by nickname. The type names are the section names of the first two and
 * the labels the search popup compares with.
 */
public class GroupComparator implements Comparator<FriendInfo> {

    public static final String friendTypeName = FriendTypeComparator.TYPE_FRIEND_LABEL;
    public static final String groupTypeName = FriendTypeComparator.TYPE_GROUP_LABEL;
    public static final String serviceTypeName = FriendTypeComparator.TYPE_SERVICE_LABEL;

    @Override
    public int compare(FriendInfo friend1, FriendInfo friend2) {
        int result = typeRank(friend1) - typeRank(friend2);
        if (result == 0) {
            result = letterRank(friend1) - letterRank(friend2);
        }
        if (result == 0) {
            result = friend1.getLetter().compareTo(friend2.getLetter());
        }
        if (result == 0) {
            result = friend1.getNickName().toLowerCase().compareTo(friend2.getNickName().toLowerCase());
        }
        return result;
    }

    private int typeRank(FriendInfo friend) {
        if (serviceTypeName.equals(friend.getTypeLetter())) {
            return 0;
        } else if (groupTypeName.equals(friend.getTypeLetter())) {
            return 1;
        }
        return 2;
    }

    private int letterRank(FriendInfo friend) {
        return "#".equals(friend.getLetter()) ? 1 : 0;
    }
}
