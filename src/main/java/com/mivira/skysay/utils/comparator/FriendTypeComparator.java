/*
 * Orders contacts by type and then by lower-cased nickname. The type labels are read once from the
 * app's string resources when the class initializes, so BaseApp's instance must exist before first
 * use. The rank and nickname are joined into one string per contact, and those strings are
 * compared character by character.
 */
package com.mivira.skysay.utils.comparator;

import android.content.res.Resources;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;

import java.util.Comparator;

/**
 * 联系人分类的排序
 * 
 */
public class FriendTypeComparator implements Comparator<FriendInfo> {

    /**
     * Resolved during class initialization. The label constants below depend on it, so it must be
     * declared first.
     */
    private static final Resources resources = BaseApp.getInstance().getResources();

    public static final String TYPE_SERVICE_LABEL = resources.getString(R.string.contacts_type_service);
    public static final String TYPE_FRIEND_LABEL = resources.getString(R.string.contacts_type_friend);
    public static final String TYPE_GROUP_LABEL = resources.getString(R.string.contacts_type_group);

    @Override
    public int compare(FriendInfo friend1, FriendInfo friend2) {
        int rank1 = typeRank(friend1);
        int rank2 = typeRank(friend2);
        StringBuilder sb1 = new StringBuilder();
        sb1.append(rank1).append(friend1.getNickName().toLowerCase());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(rank2).append(friend2.getNickName().toLowerCase());
        // Ranks are compared as text, not as numbers. Because '-' sorts before '0', the order is
        // service "-1", then unmatched "-2", then group "0", then friend "1". For example, "-1zoe"
        // precedes "-2amy", which precedes "0abc".
        return sb1.toString().compareTo(sb2.toString());
    }

    /**
     * 返回分类等级
     * 
     * @param friend
     *            联系人
     * @return 等级
     */
    private int typeRank(FriendInfo friend) {
        // The type letter is matched against the localized labels. Any other value, including one
        // that doesn't match the current locale's string, falls to -2.
        if (TYPE_SERVICE_LABEL.equals(friend.getTypeLetter())) {
            return -1;
        } else if (TYPE_GROUP_LABEL.equals(friend.getTypeLetter())) {
            return 0;
        } else if (TYPE_FRIEND_LABEL.equals(friend.getTypeLetter())) {
            return 1;
        }
        return -2;
    }
}
