/*
 * Orders user entries so that the signed-in user comes first, then the owner given to the
 * constructor, then everyone else by nickname. The owner is fixed per comparator instance, while
 * the signed-in user is looked up on every comparison.
 */
package com.mivira.skysay.utils.comparator;

import com.mivira.skysay.base.BaseApp;
import com.mivira.spi.entity.UserInfo;

import java.util.Comparator;

/**
 * 排序用户
 * 
 */
public class UserSortComparator implements Comparator<UserInfo> {

    private String owner;

    @Override
    public int compare(UserInfo user1, UserInfo user2) {
        int rank1 = rankUser(user1.getUserName());
        int rank2 = rankUser(user2.getUserName());

        if ((rank1 == rank2) && (rank1 == -1)) {
            return user1.getNickname().compareTo(user2.getNickname());
        } else {
            // For example, self (1) against owner (0) gives 0 - 1 = -1, so self sorts first. Owner
            // against an ordinary member gives -1 - 0 = -1, so the owner sorts first.
            return rank2 - rank1;
        }
    }

    public UserSortComparator(String owner) {
        this.owner = owner;
    }

    /**
     * 返回分类等级
     * 
     * @param userName
     *            用户名
     * @return 等级
     */
    private int rankUser(String userName) {
        // Any exception here, such as from a null userName or owner, demotes the user to the
        // ordinary rank -1 instead of aborting the sort.
        try {
            if (userName.equals(BaseApp.getInstance().getUserContext().getUserName())) { // 自已
                return 1;
            } else if (owner.equals(userName)) { // 群主
                return 0;
            }
        } catch (Exception e) {
            // 忽略，按普通成员处理
        }

        return -1;
    }
}
