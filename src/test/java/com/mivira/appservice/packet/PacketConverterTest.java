/*
 * Parses hand-written XML stanzas with Smack's parser and hands each resulting packet to
 * PacketConverter, then casts the result to the expected app message or notification class and
 * asserts its fields. The @BeforeClass step must run before any parsing, so that custom extensions
 * are read by the app's providers rather than left as unknown elements. convert chooses the
 * message, presence or IQ parser from the root element's name. notify builds a group notification
 * from the room G whose extension namespace is NS plus a role suffix.
 */
package com.mivira.appservice.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.xmpp.XmppService;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.NotificationMessage;
import com.mivira.spi.messaging.message.NotificationMessage.NotificationType;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.TextContent;
import com.mivira.spi.messaging.message.notification.event.EventNotification;
import com.mivira.spi.messaging.message.notification.group.*;
import com.mivira.spi.messaging.message.notification.roster.RosterChangedNotification;
import com.mivira.spi.messaging.message.notification.roster.RosterRequestNotification;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Arrays;

/** Incoming stanzas → the app's messages and notifications, through the providers the app registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketConverterTest {
    /**
     * NS is the base group namespace; notify appends suffixes such as "#member", "#owner" or
     * "#user" to it, and "" leaves it bare.
     */
    static final String G = "101@rooms.service.example", NS = "http://im.example/protocol/group";
    static final UserInfo BO = new UserInfo("20170002@service.example", "Bo");

    @BeforeClass
    public static void providers() throws Exception {
        // Loading and initialising XmppService runs its static initialisers, including the
        // provider registration the parsing depends on.
        Class.forName(XmppService.class.getName());
        // Registered here explicitly so that <received xmlns='urn:xmpp:receipts'> parses into a
        // DeliveryReceipt extension, which the receipt case in chatStanzas needs.
        ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
    }

    /**
     * p.next() moves the parser onto the root start tag, so getName() is "message", "presence" or
     * anything else, which is parsed as an IQ; the converter is built with a null argument for
     * every case in this class.
     */
    private static InstantMessage convert(String xml) throws Exception {
        XmlPullParser p = PacketParserUtils.newXmppParser();
        p.setInput(new StringReader(xml));
        p.next();
        Packet packet = p.getName().equals("message") ? PacketParserUtils.parseMessage(p)
                : p.getName().equals("presence") ? PacketParserUtils.parsePresence(p) : PacketParserUtils.parseIQ(p, null);
        return new PacketConverter(null).convert(packet);
    }

    private static InstantMessage notify(String ns, String body) throws Exception {
        return convert("<message from='" + G + "' id='n1'><x xmlns='" + NS + ns + "'>" + body + "</x></message>");
    }

    /**
     * The member element shared by the group cases, with the username lacking a domain as a server
     * would send it.
     */
    private static final String MEMBER = "<member username='20170002' nickname='Bo'/>";

    @Test
    public void chatStanzas() throws Exception {
        // The "/phone" resource is dropped: the peer is the bare sender JID.
        ChatMessage m = (ChatMessage) convert("<message type='chat' from='20170001@service.example/phone' id='m1'><body>hi</body></message>");
        assertEquals("20170001@service.example", m.getPeer());
        assertFalse(m.isGroupMessage());
        assertEquals("hi", ((TextContent) m.getContent()).getBody());
        // The same chat stanza with an urn:xmpp:delay element; the expected time below is the
        // stamp converted to epoch milliseconds, not the moment of parsing.
        m = (ChatMessage) convert("<message type='chat' from='20170001@service.example/phone' id='m0'><body>old</body>"
                + "<delay xmlns='urn:xmpp:delay' stamp='2017-01-02T03:04:05Z'/></message>");
        assertEquals(1483326245000L, m.getTime().getTime()); // offline messages keep their sending time
        // In a groupchat the bare from is the room, which becomes the peer, and the resource
        // 20170002 is the speaker, qualified with the service domain to give the user name.
        m = (ChatMessage) convert("<message type='groupchat' from='" + G + "/20170002' id='m2'><body>all</body></message>");
        assertTrue(m.isGroupMessage());
        assertEquals(G, m.getPeer());
        assertEquals("20170002@service.example", m.getUserName());
        // A headline from the bare service domain counts as a system message; the content class
        // follows the extension's contentType and not the "{}" body.
        m = (ChatMessage) convert("<message type='headline' from='service.example' id='m3'><body>{}</body>"
                + "<x xmlns='http://mivira.com/protocol/message#extension'><contentType>image/png</contentType></x></message>");
        assertTrue(m.isSystemMessage());
        assertTrue(m.getContent() instanceof ImageContent);
        assertEquals("image/png", m.getContent().getContentType());
        // A bodiless message with a receipt becomes a ReceiptMessage whose packet id is the
        // acknowledged id m1 from the receipt, not the stanza id r9.
        ReceiptMessage r = (ReceiptMessage) convert("<message from='20170001@service.example/phone' id='r9'>"
                + "<received xmlns='urn:xmpp:receipts' id='m1'/></message>");
        assertEquals("m1", r.getPacketID());
        // The event extension wraps a jabber:x:data form: the EVENT_NAME field gives the event
        // name and every other field lands in the args map under its var.
        EventNotification e = (EventNotification) convert("<message from='service.example' id='e1'><x xmlns='http://mivira.com/protocol/event'>"
                + "<x xmlns='jabber:x:data' type='result'><field var='EVENT_NAME'><value>kick</value></field>"
                + "<field var='reason'><value>other device</value></field></x></x></message>");
        assertEquals("kick", e.getEventName());
        assertEquals("other device", e.getEventArgs().get("reason"));
    }

    @Test
    public void presenceAndRoster() throws Exception {
        // A subscribe presence maps to ROSTER_APPLY_ADD, with the reason read from the presence
        // extension.
        RosterRequestNotification n = (RosterRequestNotification) convert("<presence type='subscribe' from='20170002@service.example'>"
                + "<x xmlns='http://mivira.com/protocol/presence#extension'><reason>hello</reason></x></presence>");
        assertEquals(NotificationType.ROSTER_APPLY_ADD, n.getNotificationType());
        assertEquals("hello", n.getReason());
        assertEquals(NotificationType.ROSTER_APPLY_AGREED, ((NotificationMessage) convert("<presence type='subscribed' from='a@service.example'/>")).getNotificationType());
        assertEquals(NotificationType.ROSTER_APPLY_DECLINED, ((NotificationMessage) convert("<presence type='unsubscribed' from='a@service.example'/>")).getNotificationType());
        // A plain available presence converts to null, not to a notification.
        assertNull(convert("<presence from='a@service.example/phone'/>"));
        // Three roster items but only two changes: subscription 'from' is reported as ADD,
        // 'remove' as REMOVE, and the 'both' item is left out, so the list size is 2 and keeps
        // document order.
        RosterChangedNotification c = (RosterChangedNotification) convert("<iq type='set' id='p1'><query xmlns='jabber:iq:roster'>"
                + "<item jid='a@service.example' name='A' subscription='from'/><item jid='b@service.example' subscription='remove'/>"
                + "<item jid='c@service.example' subscription='both'/></query></iq>");
        assertEquals(2, c.getChangedItemList().size());
        assertEquals(RosterChangedNotification.ChangeType.ADD, c.getChangedItemList().get(0).getChangeType());
        assertEquals("a@service.example", c.getChangedItemList().get(0).getUserInfo().getUserName());
        assertEquals(RosterChangedNotification.ChangeType.REMOVE, c.getChangedItemList().get(1).getChangeType());
    }

    @Test
    public void groupNotifications() throws Exception {
        // Every group notification takes its peer from the stanza's from, here the room G.
        GroupMemberJoinedNotification j = (GroupMemberJoinedNotification) notify("#member", "<join>" + MEMBER + "</join>");
        assertEquals(G, j.getPeer());
        assertEquals(BO, j.getMember());
        GroupMemberExitedNotification x = (GroupMemberExitedNotification) notify("#member", "<exit>" + MEMBER + "<reason>bye</reason></exit>");
        assertEquals(BO, x.getMember());
        assertEquals("bye", x.getReason());
        // Kick arrives under "#owner"; the operator is the kick's from attribute with its "/phone"
        // resource removed.
        GroupMemberKickedNotification k = (GroupMemberKickedNotification) notify("#owner",
                "<kick from='20170001@service.example/phone'>" + MEMBER + "<reason>spam</reason></kick>");
        assertEquals(BO, k.getMember());
        assertEquals("20170001@service.example", k.getOperator());
        assertEquals("spam", k.getReason());
        GroupMemberProfileChangedNotification p = (GroupMemberProfileChangedNotification) notify("#member",
                "<profile>" + MEMBER + "<nickname>Bobby</nickname></profile>");
        assertEquals(BO, p.getMember());
        assertEquals("Bobby", p.getNewNickname());
        // An invite carries several member elements; getMembers keeps their order and qualifies
        // each username.
        GroupMemberInviteNotification i = (GroupMemberInviteNotification) notify("#member", "<invite from='20170001@service.example'>"
                + MEMBER + "<member username='20170003' nickname='Cy'/></invite>");
        assertEquals(Arrays.asList(BO, new UserInfo("20170003@service.example", "Cy")), i.getMembers());
        // The apply element's id attribute becomes the transaction id.
        GroupMemberApplyToJoinNotification a = (GroupMemberApplyToJoinNotification) notify("#owner",
                "<apply id='t7'>" + MEMBER + "<reason>me too</reason></apply>");
        assertEquals("t7", a.getTransId());
        assertEquals(BO, a.getMember());
        assertEquals("me too", a.getReason());
        // Under "#user" an apply holding <agree> or <decline> picks GROUP_MEMBER_APPLY_AGREED or
        // GROUP_MEMBER_APPLY_DECLINED; a <reason> beside the decline becomes the reason.
        GroupMemberApplyToJoinResultNotification y = (GroupMemberApplyToJoinResultNotification) notify("#user",
                "<apply><agree from='20170001@service.example'/></apply>");
        assertEquals(NotificationType.GROUP_MEMBER_APPLY_AGREED, y.getNotificationType());
        assertEquals("20170001@service.example", y.getOperator());
        y = (GroupMemberApplyToJoinResultNotification) notify("#user", "<apply><decline from='20170001@service.example'/><reason>full</reason></apply>");
        assertEquals(NotificationType.GROUP_MEMBER_APPLY_DECLINED, y.getNotificationType());
        assertEquals("full", y.getReason());
        GroupDestroyedNotification d = (GroupDestroyedNotification) notify("#owner", "<group_destroy from='20170001@service.example'><reason>end</reason></group_destroy>");
        assertEquals("20170001@service.example", d.getOperator());
        assertEquals("end", d.getReason());
        // The empty suffix sends group_change under the bare namespace.
        GroupChangedNotification g = (GroupChangedNotification) notify("", "<group_change from='20170001@service.example'/>");
        assertEquals("20170001@service.example", g.getOperator());
    }
}
