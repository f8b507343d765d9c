/*
 * Assembles a UserSession after login. The builder collects the context, login name, token and
 * XMPP connection. build wraps the connection in an XmppService, creates the session, registers
 * its feature modules, then binds the service to the session. Any failure while wiring modules is
 * reported as E1011, and bindSession is reached only when wiring succeeded.
 */
package com.mivira.appservice.auth;

import android.content.Context;

import com.mivira.appservice.callhistory.orm.OrmAudioCallHistoryRepository;
import com.mivira.appservice.censor.CensorService;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.conversation.store.ormlite.OrmLiteConversationStore;
import com.mivira.appservice.conversation.store.ormlite.OrmLiteMessageStore;
import com.mivira.appservice.group.GroupManager;
import com.mivira.appservice.group.group.impl.GroupRepositoryImpl;
import com.mivira.appservice.log.MessageArchiver;
import com.mivira.appservice.log.MessageLogDao;
import com.mivira.appservice.publicmsg.PublicMessageService;
import com.mivira.appservice.publicmsg.data.ConversationDataDao;
import com.mivira.appservice.publicmsg.data.MessageStoreDao;
import com.mivira.appservice.resource.GroupFileStore;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.appservice.roster.RosterService;
import com.mivira.appservice.friend.impl.UserFactoryImpl;
import com.mivira.appservice.schedule.ScheduleService;
import com.mivira.appservice.schedule.source.impl.OrmScheduleStore;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.appservice.xmpp.XmppService;
import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.requesting.Requester;

import org.jivesoftware.smack.XMPPConnection;
import org.pjsip.pjsua2.app.SipManager;

public final class SessionBuilder {
  private Context context;
  private String userName;
  private String token;
  /**
   * Package-visible because DisconnectTask reads it through ServiceShutdownHook when the session
   * shuts down.
   */
  XMPPConnection connection;

  public SessionBuilder(Context context, String userName) {
    this.context = context;
    this.userName = userName;
  }

  public SessionBuilder withConnection(XMPPConnection connection) {
    this.connection = connection;
    return this;
  }

  public SessionBuilder withToken(String token) {
    this.token = token;
    return this;
  }

  public UserSession build() throws Exception {
    XmppService service = new XmppService(connection);
    UserSession session = new UserSession(userName, token, context, service);
    try {
      wireServices(session);
    } catch (Throwable ex) {
      throw new AppException(MessageCode.E1011, ex);
    }
    service.bindSession(session);
    return session;
  }

  private void wireServices(UserSession session) throws Throwable {
    // Both services come from the session's connection and are shared by the conversation, roster,
    // group and shutdown modules below.
    MessagingService messaging = session.getConnection().getMessagingService();
    Requester requesting = session.getConnection().getRequestingService();
    //清除掉以前系统服务的ID信息
    new OrmLiteMessageStore(session.getUserDatabase().getMessageStoreDao()).deleteByTarget(
            new ConversationTarget(ConversationTarget.Type.SYSTEM, "system_service@im.example"));

    // 公告
    MessageStoreDao messageStoreDao = new MessageStoreDao(session.getUserDatabase().getMessageStoreDao());
    // These two DAO wrappers back PublicMessageService only.
    ConversationDataDao conversationDataDao = new ConversationDataDao(session.getUserDatabase().getConversationDao());

    PublicMessageService publicMessageService = new PublicMessageService(messageStoreDao,
            conversationDataDao);
    session.registerModule(publicMessageService);


    MessageLogDao msgLogStore=new MessageLogDao(session.getUserDatabase().getMyLogDao());
    MessageArchiver messageArchiver=new MessageArchiver(msgLogStore);
    session.registerModule(messageArchiver);

    // Gets its own OrmLiteMessageStore over the same message DAO used for the deletion above.
    ConversationManager conversationManager = new ConversationManager(
            new OrmLiteMessageStore(session.getUserDatabase().getMessageStoreDao()),
            new OrmLiteConversationStore(session.getUserDatabase().getConversationDao()),
            messaging);
    session.registerModule(conversationManager);

    // One user factory is shared. It supplies its repository and itself to PersonalInfoService,
    // and its friend service to RosterService.
    final UserFactoryImpl userFactory = UserFactoryImpl.create(session, requesting);
    PersonalInfoService infoService = new PersonalInfoService(userFactory.getRepository(), userFactory);
    session.registerModule(infoService);
    RosterService rosterService = new RosterService(messaging, userFactory, userFactory.getFriendService());
    session.registerModule(rosterService);
    OrmScheduleStore scheduleStore = new OrmScheduleStore(session.getUserDatabase().getScheduleDao());
    ScheduleService scheduleService = new ScheduleService(scheduleStore);
    session.registerModule(scheduleService);

    session.registerModule(new CensorService());

    // Group avatar files are kept in an "avatar" child of the user's store.
    GroupManager groupManager = new GroupManager(
            messaging,
            requesting,
            new GroupRepositoryImpl(session.getUserDatabase().getGroupInfoDao()),
            GroupFileStore.create(session.getUserStoreManager().createChildManager("avatar")));
    session.registerModule(groupManager);

    // Replaces the call-history storage on the process-wide SipManager. The session is passed in
    // so that missed incoming calls raise its count.
    SipManager.INSTANCE().setAudioCallHistoryStorage(
        new OrmAudioCallHistoryRepository(session.getUserDatabase().getAudioCallHistoryDao(), session));
    // Registered last. It keeps this builder so the XMPP connection can be read and disconnected
    // at shutdown.
    session.registerModule(new ServiceShutdownHook(this, messaging, requesting));
  }


}
