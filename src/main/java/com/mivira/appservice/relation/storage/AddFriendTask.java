/*
 * Fetches a friend's roster permissions from the SSO service and stores them as a FriendEntry
 * through the owning FriendRepositoryImpl's friendDao. FriendRepositoryImpl.addFriendRemotely
 * submits the task to ThreadPool, and the future it returns carries the Boolean result of call.
 * When the request fails or is not successful, the task falls back to the owner's
 * addFriendLocally.
 */
package com.mivira.appservice.relation.storage;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.entity.FriendEntry;
import com.mivira.appservice.entity.UserRosterEntity;
import com.mivira.appservice.entity.UserRosterResponse;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.JsonHttpHelper;
import com.mivira.appservice.util.UserNames;

import java.util.concurrent.Callable;

class AddFriendTask implements Callable {

    final FriendRepositoryImpl owner;
    final String userName;
    final String friendName;

    /**
     * 添加一个联系人。
     *
     */
    AddFriendTask(FriendRepositoryImpl owner, String userName, String friendName) {
        this.owner = owner;
        this.userName = userName;
        this.friendName = friendName;
    }

    @Override
    public Object call() throws Exception {
        return fetchRosterAndSave();
    }

    /**
     * Blocks on a synchronous HTTP GET, so it runs on the pool thread. It returns true only when
     * the fetched entry was written with at least one changed row.
     */
    public Boolean fetchRosterAndSave() throws Exception {
        final String url = AppConfig.ssoBaseUrl + "/user/service/rest/userroster/getRoomUserSet";
        try {
            RequestParams params = new RequestParams();
            params.put("username", UserNames.stripDomain(userName));
            params.put("friendUsername", UserNames.stripDomain(friendName));
            UserRosterResponse response = JsonHttpHelper.getSync(url,
                    UserRosterResponse.class, params);
            if (response != null && response.isSuccess()) {
                UserRosterEntity rosterEntity = response.getRosterEntity();
                FriendEntry friendEntry = new FriendEntry(friendName);

                // A missing roster or a null flag defaults to allowed, so a null rosterEntity
                // yields true for both canWatchMyRoomNum and canWatchHisRoomNum.
                friendEntry.setCanWatchMyRoomNum(
                        rosterEntity != null && rosterEntity.getRoomNumBeWatch() != null ?
                                rosterEntity.getRoomNumBeWatch() : true);
                friendEntry.setCanWatchHisRoomNum(
                        rosterEntity != null && rosterEntity.getRoomNumCanWatch() != null ?
                                rosterEntity.getRoomNumCanWatch() : true);
                return owner.friendDao.createOrUpdate(friendEntry).getNumLinesChanged() > 0;
            }
        } catch (Throwable e) {
            owner.logError(e, "add friend fail. ");
        }

        // Reached when the response is null or not successful, or when anything above threw,
        // including the write. It adds a bare entry only if none exists, and false is returned
        // either way.
        owner.addFriendLocally(friendName);

        //TODO: 不能判断到底失败还是成功，应该要基于一次失败的异常才返回 false
        return false;
    }

}
