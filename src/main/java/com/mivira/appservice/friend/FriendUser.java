/*
 * Binds one user name to the friend service, so friend checks, remark changes and removal can be
 * called on a user object; profile and photo loading come from the base class.
 */
package com.mivira.appservice.friend;

public final class FriendUser extends UserBase {
    private final FriendService friendService;

    public FriendUser(String userName, UserRepository repository, FriendService friendService) {
        super(userName, repository);
        assert friendService != null;
        this.friendService = friendService;
    }

    public boolean isMyFriend() {
        return friendService.isFriend(userName);
    }

    public boolean setRemark(String remark) {
        return friendService.setFriendRemark(userName, remark);
    }

    public boolean removeFriend() {
        return friendService.removeFriend(userName);
    }

}
