/*
 * Turns incoming Smack XMPP packets into the messaging layer's InstantMessage objects, or null
 * when a packet maps to nothing. convert sends each packet by kind to a message, presence or IQ
 * converter, then finishes the result: it sets the peer to the sender's bare address, reduces any
 * operator to a bare address, and replaces the time with a delay stamp when one is present.
 * Messages are split into chat messages and notifications, and notifications are chosen by the
 * message's first extension. The shared AppContext publishes "ext/" chat messages to the event hub
 * and looks up an inviter's nickname.
 */
package com.mivira.appservice.packet;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.extension.EventExtension;
import com.mivira.appservice.extension.MessageExtension;
import com.mivira.appservice.extension.PresenceExtension;
import com.mivira.appservice.util.FormUtils;
import com.mivira.appservice.util.UserNames;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.group.GroupMember;
import com.mivira.group.packet.GroupExtension;
import com.mivira.group.packet.notify.GroupChangeNotify;
import com.mivira.group.packet.notify.GroupDestroyNotify;
import com.mivira.group.packet.notify.JoinResultNotify;
import com.mivira.group.packet.notify.MemberApplyToJoinNotify;
import com.mivira.group.packet.notify.MemberExitedNotify;
import com.mivira.group.packet.notify.MemberInviteNotify;
import com.mivira.group.packet.notify.MemberJoinedNotify;
import com.mivira.group.packet.notify.MemberKickedNotify;
import com.mivira.group.packet.notify.Notify;
import com.mivira.group.packet.notify.ProfileChangedNotify;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ContentCarrier;
import com.mivira.spi.messaging.message.notification.event.EventNotification;
import com.mivira.spi.messaging.message.notification.group.GroupChangedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupDestroyedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberApplyToJoinNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberApplyToJoinResultNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberInviteNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberJoinedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberProfileChangedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupOperatorHolder;
import com.mivira.spi.messaging.message.notification.roster.RosterChangeItem;
import com.mivira.spi.messaging.message.notification.roster.RosterChangedNotification;
import com.mivira.spi.messaging.message.notification.roster.RosterRequestNotification;
import com.mivira.spi.util.ServerTimeTask;
import com.mivira.spi.util.Transformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.packet.RosterPacket.Item;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

/**
 * Adapter that lets this converter be used wherever a Transformer is expected; each call is
 * independent apart from the shared context.
 */
final class PacketConverter implements Transformer {
    /**
     * Used by convertChat to reach the event hub and by convertMemberInvite to reach the personal
     * info service.
     */
    private AppContext context;

    @Override
    public Object transform(Object value) {
        // A non-Packet value throws ClassCastException here, while null passes the cast and
        // convert returns null, because no instanceof test in convertPacket matches.
        return convert((Packet) value);
    }

    public PacketConverter(AppContext context) {
        this.context = context;
    }

    public InstantMessage convert(Packet packet) {
        // The peer and time fix-ups below run only on a non-null result, so ignored packets and
        // "ext/" chat messages come back as null.
        InstantMessage res = convertPacket(packet);
        if (res != null) {
            res.setPeer(StringUtils.parseBareAddress(packet.getFrom()));
            if (res instanceof GroupOperatorHolder) {
                GroupOperatorHolder holder = (GroupOperatorHolder)res;
                // Strips the resource from the operator, so "alice@host/phone" becomes
                // "alice@host"; an operator with no resource part stays as it is.
                holder.setOperator(StringUtils.parseBareAddress(holder.getOperator()));
            }

            // Runs after conversion on purpose, so a delayed (offline) packet's stamp overwrites
            // the server-time stamp that convertChat sets.
            DelayInformation delay = packet.getExtension("delay", "urn:xmpp:delay");
            if (delay != null)
                res.setTime(delay.getStamp());
        }
        return res;
    }

    private InstantMessage convertPacket(Packet packet) {
        InstantMessage result = null;
        if (packet instanceof Message) {
            result = convertMessage((Message)packet);
        } else if (packet instanceof Presence) {
            result = convertPresence((Presence)packet);
        } else if (packet instanceof IQ) {
            result = convertIq((IQ)packet);
        }
        // Any packet that is not a Message, Presence or IQ yields null.
        return result;
    }

    private InstantMessage convertMessage(Message message) {
        InstantMessage result;
        if (isChatMessage(message)) {
            result = convertChat(message);
        } else {
            result = convertNotification(message);
        }
        // The content is read for either branch, but only when the result carries content; a null
        // result fails instanceof and is skipped.
        if (result instanceof ContentCarrier) {
            ContentCarrier cc = (ContentCarrier)result;
            MessageContentConverter.readContent(cc, message);
        }
        return result;
    }

    /**
     * 解析 Packet 扩展事件
     * @param message 消息对象
     * @return 事件通知
     */
    private InstantMessage convertEvent(Message message) {
        // Looked up by element name and namespace, so the result is null when the message has no
        // event extension.
        EventExtension ext = message.getExtension("x", "http://mivira.com/protocol/event");
        EventNotification res = null;
        if (ext != null) {
            res = new EventNotification();
            res.setEventName(ext.getEventName());
            // The data form's fields are flattened into the event arguments map by FormUtils.
            res.setEventArgs(FormUtils.toFieldMap(ext.getDataForm().getFields()));
        }
        return res;
    }

    private InstantMessage createReceipt(String id) {
        // A receipt carries only the id of the packet it acknowledges; peer and time are filled in
        // later by convert.
        ReceiptMessage res = new ReceiptMessage(InstantMessage.Type.RECEIPT);
        res.setPacketID(id);
        return res;
    }
    /**
     * 判断此消息是否是一个聊天消息
     * @param message 消息对象
     * @return 是否是聊天消息
     */
    private static boolean isChatMessage(Message message) {
        // A headline counts as chat only when it carries the message extension; every other type,
        // including normal, goes to convertNotification.
        return message.getType() == Message.Type.chat ||
            message.getType() == Message.Type.groupchat ||
            (message.getType() == Message.Type.headline &&
                (MessageExtension.fromPacket(message) != null));
    }

    private InstantMessage convertChat(Message message) {
        ChatMessage res = new ChatMessage();
        if (message.getType() == Message.Type.groupchat) {
            res.setGroupMessage(true);
            // In group chat the sender address is the room address, and the resource holds the
            // member's name, which is then qualified into a full user name.
            res.setUserName(UserNames.qualifyUserName(StringUtils.parseResource(message.getFrom())));
        }
        // Default time taken from the server clock and converted to local time; convert replaces
        // it when a delay stamp exists.
        res.setTime(ServerTimeTask.toLocalDate(ServerTimeTask.currentTime()));

        MessageExtension messageExtension = MessageExtension.fromPacket(message);
        if (messageExtension != null) {
            if (message.getType() == Message.Type.headline) {
                res.setSystemMessage(true);
            }

            // indexOf equal to 0 means the content type starts with "ext/", for example
            // "ext/location".
            if (messageExtension.getContentType().indexOf("ext/") == 0) {
                // 扩展消息
                DelayInformation di = message.getExtension("delay", "urn:xmpp:delay");
                // The delay stamp is used when present, otherwise the current local time.
                Date date = new Date();
                if (di != null) {
                    date = di.getStamp();
                }
                try {
                    context.getEventHub().publishMessage(
                        messageExtension.getContentType(),
                        date,
                        message.getFrom(),
                        message.getBody()
                    );
                } catch (UserContextNullException e) {
                    // 这里可以不用处理
                }
                // 扩展消息交由事件处理，不作为聊天消息返回
                res = null;
            }
        }

        return res;
    }

    private InstantMessage convertPresence(Presence presence) {
        // The extension may be absent, in which case the apply or decline reason is null.
        PresenceExtension ext = presence.getExtension("x", "http://mivira.com/protocol/presence#extension");
        RosterRequestNotification res = null;
        // Only subscribe, subscribed and unsubscribed are mapped; any other presence type, such as
        // available or unsubscribe, leaves res null.
        switch (presence.getType()) {
            case subscribe:
                res = RosterRequestNotification.newApplyAdd(ext == null ? null : ext.getReason());
                break;
            case subscribed:
                res = RosterRequestNotification.newApplyAccepted();
                break;
            case unsubscribed:
                res = RosterRequestNotification.newApplyDeclined(ext == null ? null : ext.getReason());
                break;
        }
        return res;
    }

    private InstantMessage convertIq(IQ packet) {
        // Only roster pushes with at least one item produce a notification; an empty roster or any
        // other IQ gives null.
        if (packet instanceof RosterPacket) {
            RosterPacket rp = (RosterPacket) packet;
            if (rp.getRosterItems().size() > 0) {
                ArrayList<RosterChangeItem> list = new ArrayList<RosterChangeItem>(rp.getRosterItems().size());
                for (Item item : rp.getRosterItems()) {
                    RosterChangedNotification.ChangeType type = toChangeType(item.getItemType());
                    // Items whose subscription type maps to no change are dropped, so the returned
                    // list can be empty even though the packet had items.
                    if (type != null) {
                        list.add(new RosterChangeItem(new UserInfo(item.getUser(), item.getName()), type));
                    }
                }
                return new RosterChangedNotification(list);
            }
        }
        return null;
    }

    /**
     * Maps to and from to ADD, and none and remove to REMOVE; any other type, such as both,
     * returns null and its item is skipped.
     */
    private RosterChangedNotification.ChangeType toChangeType(RosterPacket.ItemType type) {
        RosterChangedNotification.ChangeType res = null;
        switch (type) {
            case to:
            case from:
                res = RosterChangedNotification.ChangeType.ADD;
                break;

            case none:
            case remove:
                res = RosterChangedNotification.ChangeType.REMOVE;
                break;
        }
        return res;
    }

    private InstantMessage convertNotification(Message message) {
        PacketExtension pe = null;
        // Only the first extension in the list returned by getExtensions is examined; a message
        // with no extensions leaves pe null and gives a null result.
        for (PacketExtension p : message.getExtensions()) {
            pe = p;
            break;
        }
        InstantMessage result = null;
        if (pe instanceof GroupExtension && ((GroupExtension)pe).getNotify() != null) {
            Notify n = ((GroupExtension)pe).getNotify();
            // Each cast relies on the notify type matching its concrete class; a type not listed
            // here leaves the result null.
            switch (n.getType()) {
                case MEMBER_JOINED:
                    result = convertMemberJoined((MemberJoinedNotify)n);
                    break;
                case MEMBER_EXITED:
                    result = convertMemberExited((MemberExitedNotify)n);
                    break;
                case MEMBER_KICKED:
                    result = convertMemberKicked((MemberKickedNotify)n);
                    break;
                case MEMBER_PROFILE_CHANGED:
                    result = convertMemberProfileChanged((ProfileChangedNotify)n);
                    break;
                case MEMBER_APPLY_TO_JOIN:
                    result = convertMemberApplyToJoin((MemberApplyToJoinNotify)n);
                    break;
                case MEMBER_APPLY_TO_JOIN_RESULT:
                    result = convertMemberApplyToJoinResult((JoinResultNotify)n);
                    break;
                case GROUP_DESTROY:
                    result = convertGroupDestroyed((GroupDestroyNotify)n);
                    break;
                case GROUP_CHANGE:
                    result = convertGroupChanged((GroupChangeNotify)n);
                    break;
                case MEMBER_INVITE:
                    result = convertMemberInvite((MemberInviteNotify)n);
                    break;
            }
        } else if (pe instanceof EventExtension) {
            result = convertEvent(message);
        } else if (pe instanceof DeliveryReceipt) {
            // A delivery receipt becomes a ReceiptMessage keyed by the acknowledged packet's id.
            result = createReceipt(((DeliveryReceipt) pe).getId());
        }

        return result;
    }

    private InstantMessage convertMemberInvite(MemberInviteNotify notify) {
        GroupMemberInviteNotification res = new GroupMemberInviteNotification();
        // Every invited member is converted, and each name is qualified into a full user name.
        List<UserInfo> list = new ArrayList<UserInfo>(notify.getMembers().size());
        for (GroupMember member : notify.getMembers()) {
            list.add(toUserInfo(member));
        }
        // Starts as the raw sender address, so any failure in the lookup chain below, including a
        // missing user, keeps the address as the operator.
        String name = notify.getFrom();
        try {
            // 尽量使用邀请者的昵称，失败时保留原始地址
            name = context.getPersonalInfoService().getUserHandle(UserNames.qualifyUserName(name))
                    .getUser(true).get().getNickName();
        } catch (Exception ignored) {
        }
        res.setOperator(name);
        res.setMembers(list);
        return res;
    }

    private InstantMessage convertGroupChanged(GroupChangeNotify notify) {
        GroupChangedNotification res = new GroupChangedNotification();
        // The raw sender is stored here; convert reduces it to a bare address when the result is a
        // GroupOperatorHolder.
        res.setOperator(notify.getFrom());
        return res;
    }

    private InstantMessage convertMemberProfileChanged(ProfileChangedNotify notify) {
        GroupMemberProfileChangedNotification res = new GroupMemberProfileChangedNotification();
        // The member is null when the notify has none, since toUserInfo passes null through.
        res.setMember(toUserInfo(notify.getMember()));
        res.setNewNickname(notify.getNewNickname());
        return res;
    }


    private InstantMessage convertMemberKicked(MemberKickedNotify notify) {
        GroupMemberKickedNotification res = new GroupMemberKickedNotification();
        res.setMember(toUserInfo(notify.getMember()));
        // Records who kicked the member, along with the reason from the notify.
        res.setOperator(notify.getFrom());
        res.setReason(notify.getReason());
        return res;
    }

    private InstantMessage convertMemberJoined(MemberJoinedNotify notify) {
        GroupMemberJoinedNotification res = new GroupMemberJoinedNotification();
        // Only the joining member is recorded; no operator or reason is set.
        res.setMember(toUserInfo(notify.getMember()));
        return res;
    }

    private InstantMessage convertMemberExited(MemberExitedNotify notify) {
        GroupMemberExitedNotification res = new GroupMemberExitedNotification();
        res.setMember(toUserInfo(notify.getMember()));
        // Records the exiting member together with the reason given in the notify.
        res.setReason(notify.getReason());
        return res;
    }

    private InstantMessage convertMemberApplyToJoin(MemberApplyToJoinNotify notify) {
        GroupMemberApplyToJoinNotification res = new GroupMemberApplyToJoinNotification();
        res.setMember(toUserInfo(notify.getMember()));
        res.setReason(notify.getReason());
        // The notify id is kept as the transaction id, so a later answer to this apply request can
        // refer to it.
        res.setTransId(notify.getId());
        return res;
    }

    private InstantMessage convertMemberApplyToJoinResult(JoinResultNotify notify) {
        GroupMemberApplyToJoinResultNotification res;
        // The boolean result picks the agree or decline factory, and the operator and reason are
        // then set the same way for both.
        if (notify.getResult()) {
            res = GroupMemberApplyToJoinResultNotification.newInstanceForAgree();
        } else {
            res = GroupMemberApplyToJoinResultNotification.newInstanceForDecline();
        }
        res.setOperator(notify.getFrom());
        res.setReason(notify.getReason());
        return res;
    }

    private InstantMessage convertGroupDestroyed(GroupDestroyNotify notify) {
        GroupDestroyedNotification res = new GroupDestroyedNotification();
        // The operator is the raw sender, reduced later by convert, and the reason is copied as
        // given.
        res.setOperator(notify.getFrom());
        res.setReason(notify.getReason());
        return res;
    }

    private UserInfo toUserInfo(GroupMember member) {
        // A null member gives null instead of throwing, and the member's user name is qualified
        // the same way as chat senders.
        return member != null ? new UserInfo(UserNames.qualifyUserName(member.getUserName()), member.getNickname()) : null;
    }
}
