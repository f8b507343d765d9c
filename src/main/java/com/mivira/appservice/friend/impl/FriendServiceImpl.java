/*
 * Implements the friend service on top of a local friend cache, a user store, a prompt store, a
 * blacklist store and the inherited request and conversation helpers. Reads go straight to the
 * cache. Remark, answer and removal go out as roster requests, and local state changes only after
 * a successful reply. Room-number visibility is kept twice: as a store row per owner and friend,
 * and as two flags on the cached friend entry, which syncFriendList rebuilds from the rows after
 * replacing the cached friend list.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.BlackListUserEntity;
import com.mivira.appservice.entity.FriendEntry;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.entity.UserRosterEntity;
import com.mivira.appservice.relation.FriendRepository;
import com.mivira.appservice.relation.PromptRepository;
import com.mivira.appservice.relation.storage.BlackListStorage;
import com.mivira.appservice.friend.FriendService;
import com.mivira.appservice.util.ConversationSupport;
import com.mivira.appservice.util.UserNames;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.message.notification.roster.RosterChangedNotification;
import com.mivira.spi.requesting.Requester;
import com.mivira.spi.requesting.roster.RosterAddRequest;
import com.mivira.spi.requesting.roster.RosterAnswerRequest;
import com.mivira.spi.requesting.roster.RosterListRequest;
import com.mivira.spi.requesting.roster.RosterListResult;
import com.mivira.spi.requesting.roster.RosterRemoveRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FriendServiceImpl extends ConversationSupport implements FriendService {
    /**
     * Local friend cache; when built by UserFactoryImpl.create the same instance is the
     * repository's user cache.
     */
    private final FriendRepository cache;
    /**
     * Store for the per-pair visibility rows read and written by the watch methods.
     */
    private final UserStore userStore;
    private final PromptRepository promptRepository;
    private final BlackListStorage blackList;

    public FriendServiceImpl(FriendRepository rosterCache, Requester requester, ConversationManager conversationManager, UserStore userStore, PromptRepository promptRepository, BlackListStorage blackList) {
        super(requester, conversationManager, ConversationTarget.Type.USER);
        this.cache = rosterCache;
        this.userStore = userStore;
        this.promptRepository = promptRepository;
        this.blackList = blackList;
    }

    @Override
    public boolean isFriend(String userName) {
        return cache.isInFriendList(userName);
    }

    @Override
    public List<UserEntity> getFriendEntities() {
        return cache.getAllFriends();
    }

    @Override
    public List<UserEntity> getUserEntities() {
        return cache.getServiceAccounts();
    }

    @Override
    public boolean setFriendRemark(String userName, String remark) {
        // Sends the remark as a roster add request; the local cache is left unchanged, and the
        // result only reports whether the request succeeded.
        return isRequestSuccessful(new RosterAddRequest(userName, remark));
    }

    @Override
    public boolean respondFriendRequest(String userName, boolean agree, String message) {
        boolean success = isRequestSuccessful(new RosterAnswerRequest(userName, message, agree));
        // A fixed message becomes the conversation's last message only when the answer was an
        // acceptance that the server confirmed.
        if (success && agree) {
            updateLastMessage(userName, "\u4f60\u4eec\u5df2\u7ecf\u6210\u4e3a\u597d\u53cb, \u53ef\u4ee5\u8fdb\u884c\u804a\u5929\u4e86");
        }
        return success;
    }

    @Override
    public boolean removeFriend(String userName) {
        // Local cleanup runs only after the server confirms, so a failed request leaves the
        // friend, its prompts and its conversation in place.
        boolean success = isRequestSuccessful(new RosterRemoveRequest(userName));
        if (success) {
            deleteFriend(userName);
        }
        return success;
    }


    @Override
    public boolean canWatchMyRoomNum(String userName, AppContext appContext) {
        //不是好友返回默认值true
        boolean defaultValue = true;
        // A missing friend entry throws inside the try and keeps the default true. A stored flag
        // wins. Otherwise the current user's own hide setting decides: 0 gives true and 1 gives
        // false. A null setting fails on unboxing and also leaves true.
        try {
            FriendEntry friendEntry = cache.getFriend(userName);
            Boolean roomNumBeWatch = friendEntry.getCanWatchMyRoomNum();
            if (roomNumBeWatch != null) {
                return roomNumBeWatch.booleanValue();
            }
            Integer hideroomtelephone = appContext.getPersonalInfoService().getCurrentUserProfile().getUser(false).get().getHideroomtelephone();
            defaultValue = hideroomtelephone == 0 ? true : false;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public boolean canWatchHisRoomNum(String userName, AppContext appContext) {
        //不是好友返回默认值true
        boolean defaultValue = true;
        try {
            // As in canWatchMyRoomNum, a missing cached entry throws and keeps true; here a null
            // hide setting is checked explicitly and also keeps true, while 0 gives true and 1
            // gives false.
            FriendEntry friendEntry = cache.getFriend(userName);
            Boolean roomNumBeWatch = friendEntry.getCanWatchHisRoomNum();
            if (roomNumBeWatch == null) {
                //本地未设定时,按对方用户资料中的设置判断
                Integer hideroomtelephone = appContext.getPersonalInfoService().getUserHandle(userName).getUser(false).get().getHideroomtelephone();
                if(hideroomtelephone!=null){
                    defaultValue = hideroomtelephone == 0 ? true : false;
                }
            } else {
                defaultValue = roomNumBeWatch.booleanValue();
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }


    @Override
    public boolean setWatchMyRoomNum(String userName, String friendName, boolean watch) {
        // The row stores both names without their domain.
        String loginname = UserNames.stripDomain(userName);
        UserRosterEntity userRosterEntity = new UserRosterEntity();
        userRosterEntity.setUsername(loginname);
        userRosterEntity.setFriendUsername(UserNames.stripDomain(friendName));
        userRosterEntity.setRoomNumBeWatch(watch);
        FriendEntry  fe=cache.getFriend(friendName);
        // Without a cached friend entry, only the store row is written.
        if (fe == null) return userStore.saveRoster(userRosterEntity);
        fe.setCanWatchMyRoomNum(watch);
        // The store row is written before the cache update; the result is true only when both
        // writes succeed.
        boolean successfulEntry = userStore.saveRoster(userRosterEntity);

        return cache.addFriend(fe) & successfulEntry;
    }

    @Override
    public boolean updateRosterWatch(String userName, String friendName, boolean watch) {
        // Writes only the store row, so any cached flag stays as it is until the next
        // syncFriendList.
        String loginname = UserNames.stripDomain(userName);
        UserRosterEntity userRosterEntity = new UserRosterEntity();
        userRosterEntity.setUsername(loginname);
        userRosterEntity.setFriendUsername(UserNames.stripDomain(friendName));
        userRosterEntity.setRoomNumBeWatch(watch);
        return userStore.saveRoster(userRosterEntity);
    }

    @Override
    public  boolean setWatchHisRoomNum(String userName, boolean watch) {
        // The name is qualified before lookup. A user with no cached entry counts as success with
        // nothing stored, and this flag is kept only in the local cache.
        String frontUsername = UserNames.qualifyUserName(userName);
        FriendEntry fe = cache.getFriend(frontUsername);
        if (fe == null) {
            return  true;
        }
        fe.setCanWatchHisRoomNum(watch);
        return cache.addFriend(fe);
    }

    @Override
    public synchronized List<String> syncFriendList(String userName) {
        String loginName = UserNames.stripDomain(userName);
        List<String> userNames = loadRemoteFriendNames();
        // A failed list request keeps the cached friends and their flags.
        if (userNames == null) {
            return Collections.emptyList();
        }
        // Replaces all friends before flags are applied, so the flags land on fresh entries.
        cache.replaceAllFriends(userNames);
        List<UserRosterEntity> rosterEntities = userStore.listRosters(loginName);
        // Rows pair an owner with a friend. For login name alice, row (alice, bob, false) sets
        // bob's canWatchMyRoomNum to false, and row (bob, alice, true) sets bob's
        // canWatchHisRoomNum to true. Rows naming neither side as alice are ignored, and so are
        // rows whose other user has no refreshed cache entry.
        if (rosterEntities != null && rosterEntities.size() > 0) {
            FriendEntry fe = null;
            for (UserRosterEntity sr : rosterEntities) {
                if (loginName.equals(sr.getUsername())) {
                    // Matching rows hold stripped names, as setWatchMyRoomNum writes them, so the
                    // other name is qualified before the cache lookup.
                    String friendName = UserNames.qualifyUserName(sr.getFriendUsername());
                    fe = cache.getFriend(friendName);
                    if (fe != null) {
                        fe.setCanWatchMyRoomNum(sr.getRoomNumBeWatch());
                        cache.addFriend(fe);
                    }
                } else if (loginName.equals(sr.getFriendUsername())) {
                    String username = UserNames.qualifyUserName(sr.getUsername());
                    fe = cache.getFriend(username);
                    if (fe != null) {
                        fe.setCanWatchHisRoomNum(sr.getRoomNumBeWatch());
                        cache.addFriend(fe);
                    }
                }
            }
        }
        return userNames;
    }

    private List<String> loadRemoteFriendNames() {
        // Yields null when the request fails or returns no result.
        RosterListResult r = request(new RosterListRequest());
        List<String> users = null;
        if (r != null && r.isSuccess()) {
            users = new ArrayList<String>(r.getUsers().size());
            for (UserInfo u : r.getUsers()) {
                users.add(u.getUserName());
            }
        }
        return users;
    }

    @Override
    public void onRosterChanged(String ownerName, RosterChangedNotification.ChangeType changeType, String userName) {
        // ADD records the pair through the cache's remote add; REMOVE runs the full local cleanup;
        // other change types are ignored.
        if (changeType == RosterChangedNotification.ChangeType.ADD) {
            cacheFriend(ownerName, userName);
        }
        else if (changeType == RosterChangedNotification.ChangeType.REMOVE) {
            deleteFriend(userName);
        }
    }

    @Override
    public void notifyRequestAccepted(String userName, boolean agree, String message) {
        // A refusal changes nothing; an acceptance sets a fixed message as the conversation's last
        // message.
        if (agree) {
            updateLastMessage(userName, "\u6211\u901a\u8fc7\u4e86\u4f60\u7684\u597d\u53cb\u9a8c\u8bc1\u8bf7\u6c42");
        }
    }

    @Override
    public boolean isBlocked(String userName) {
        return blackList.exists(userName);
    }

    @Override
    public boolean setBlocked(String userName, String friendName, boolean block) {
        // Unblocking removes friendName's entry by login name; blocking saves a new entry holding
        // friendName.
        if (!block) {
            return blackList.removeByLoginName(friendName);
        }
        BlackListUserEntity entity = new BlackListUserEntity();
        entity.setUserName(friendName);
        return blackList.save(entity);
    }

    protected void cacheFriend(String ownerName, String userName) {
        cache.addFriendRemotely(ownerName, userName);
    }

    protected void deleteFriend(String userName) {
        // Shared by removeFriend and REMOVE notifications: drops the friend from the friend list
        // and the cache, then its prompts and its conversation.
        cache.removeFriend(userName);
        cache.remove(userName);
        promptRepository.remove(userName);
        removeConversation(userName);
    }

}
