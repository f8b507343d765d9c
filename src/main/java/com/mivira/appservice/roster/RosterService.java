/*
 * Wires the roster module into an app session. initialize builds the request manager over the user
 * database and queues FriendSyncTask as a startup step. It also attaches RosterMessageHandler to
 * the messaging channel and subscribes WatchEventListener to the room number watch event; shutdown
 * detaches the handler. The helper tasks and handlers reach back into its package-private fields,
 * so session must be set by initialize before any of them use it.
 */
package com.mivira.appservice.roster;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.friend.FriendService;
import com.mivira.appservice.friend.UserFactory;
import com.mivira.appservice.relation.storage.BlackListStorage;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.util.Preconditions;

import java.util.List;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RosterService extends AbstractAppModule {

    static final Logger LOGGER = LoggerFactory.getLogger(RosterService.class);
    /**
     * Created once and kept, so shutdown removes the same instance that initialize added.
     */
    final MessageListener messageListener = new RosterMessageHandler(this);
    private final MessagingService msgChannel;
    final FriendService rosterFacade;
    AppContext session;
    UserFactory userFactory;
    BlackListStorage blackListStorage;
    protected RosterRequestManager requestManager;

    public RosterService(MessagingService msgChannel, UserFactory userFactory, FriendService rosterFacade) {
        Preconditions.checkNotNull(msgChannel, "msgChannel");
        Preconditions.checkNotNull(userFactory, "userFactory");
        Preconditions.checkNotNull(rosterFacade, "rosterFacade");
        this.msgChannel = msgChannel;
        this.userFactory = userFactory;
        this.rosterFacade = rosterFacade;
    }

    @Override
    public void initialize(AppContext session) throws Exception {
        try {
            // Checked only when assertions are enabled; otherwise a null session fails on the next
            // line and is wrapped like any other error.
            assert session != null;
            requestManager = new RosterRequestManager(session.getAndroidContext(),
                session.getUserDatabase().getRosterRequestDao(),
                rosterFacade);
            session.addInitStep("拉取联系人列表", false, new FriendSyncTask(this));
            msgChannel.addListener(messageListener);
            this.session = session;
            session.getEventHub().subscribe("roomnum_bewatch", new WatchEventListener(this));
        }
        catch (Exception e) {
            throw new AppException(MessageCode.E1016, e);
        }
    }

    @Override
    public void shutdown() {
        msgChannel.removeListener(messageListener);
    }

    public List<UserEntity> getFriends() {
        return rosterFacade.getFriendEntities();
    }

    public List<UserEntity> getBlockedUsers() {
        return rosterFacade.getUserEntities();
    }

    public RosterRequestManager getRequestManager() { return requestManager; }

    public boolean canWatch(String friendName) {
        return rosterFacade.canWatchMyRoomNum(friendName, this.session);
    }

    public void setWatchPermission(String friendName, boolean allowWatch) throws Exception {
        // Submits to ThreadPool and blocks on get(), so the caller waits for the update. A failure
        // inside the task comes back as an ExecutionException, and the task's Boolean result is
        // discarded.
        Future ret = ThreadPool.submitTask(new SetWatchTask(this, friendName, allowWatch));
        ret.get();
    }

    public void setBlocked(String friendName, boolean block) throws Exception {
        Future ret = ThreadPool.submitTask(new SetBlockTask(this, friendName, block));
        // Same pattern as setWatchPermission: it waits for the block change and drops the result.
        ret.get();
    }

    /**
     * Reads the local friend list; the context is not needed for that.
     */
    public boolean hasFriend(String friendName, AppContext session) {
        return rosterFacade.isFriend(friendName);
    }

    /** Whether this user may see the friend's room number (CallRoomAdapter). */
    public boolean isRoomVisible(String friendName, AppContext session) {
        return rosterFacade.canWatchHisRoomNum(friendName, session);
    }

}
