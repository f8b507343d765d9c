/*
 * Orders contacts by their letter, putting entries whose letter is "#" after all others and
 * ordering the rest by plain string comparison of the letter.
 */
package com.mivira.skysay.utils.comparator;

import com.mivira.skysay.entity.FriendInfo;

import java.util.Comparator;

/**
 * 联系人首字母的排序
 * 
 */
public class FriendLetterComparator implements Comparator<FriendInfo> {

    @Override
    public int compare(FriendInfo friend1, FriendInfo friend2) {
        int rank1 = letterRank(friend1);
        int rank2 = letterRank(friend2);

        if ((rank1 == rank2) && (rank1 == -1)) {
            return friend1.getLetter().compareTo(friend2.getLetter());
        } else {
            // Ranks differ only when one letter is "#" (-2). For example, "#" against "B" gives -1
            // - (-2) = 1, so "#" sorts after "B". Two "#" entries give 0 and keep no further
            // order.
            return rank2 - rank1;
        }
    }

    /**
     * 返回分类等级
     * 
     * @param friend
     *            联系人
     * @return 等级
     */
    private int letterRank(FriendInfo friend) {
        if ("#".equals(friend.getLetter())) {
            return -2;
        }

        return -1;
    }
}
