/*
 * Takes a group through the app session against the stub servers: it creates the group, invites
 * two users connected as raw Smack clients, checks the server's stored group and the invite
 * notices, then sends a group message out and receives one back. The two inbox lists record every
 * Message each far client gets. find matches on the exact sender JID and on a substring of the
 * whole stanza XML, so one helper serves both notices and chat bodies.
 */
package com.mivira.appservice.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.conversation.Conversation;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.TestApp;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.OpennessType;
import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.TextContent;
import com.mivira.stubserver.Store;
import com.mivira.stubserver.XmppServer;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Group job: the session creates a group, invites two far-end users (notified), and group chat fans out. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {
    /**
     * Kept in fields so tearDown disconnects both clients even after a failed assertion.
     */
    private XMPPTCPConnection a, b;

    @After
    public void tearDown() throws Exception {
        TestApp.logout();
        if (a != null) a.disconnect();
        if (b != null) b.disconnect();
    }

    /**
     * Registered before any traffic so no message is missed; copy-on-write because the connection
     * thread appends while the test thread reads.
     */
    private static List<Message> inbox(XMPPTCPConnection c) {
        List<Message> l = new CopyOnWriteArrayList<>();
        c.addPacketListener(p -> l.add((Message) p), (Packet p) -> p instanceof Message);
        return l;
    }

    private static Message find(List<Message> l, String from, String text) {
        // The sender is compared exactly, which tells a group notice, from the bare group id,
        // apart from chat, from the group id plus "/" plus the sender's account.
        for (Message m : l) if (from.equals(m.getFrom()) && m.toXML().toString().contains(text)) return m;
        return null;
    }

    @Test
    public void createInviteAndGroupChat() throws Exception {
        String me = TestApp.newUser("Ola"), pa = TestApp.newUser("Pia"), pb = TestApp.newUser("Quin");
        AppContext ctx = TestApp.session(me, "123456");
        a = TestApp.farEnd(pa);
        b = TestApp.farEnd(pb);
        List<Message> ina = inbox(a), inb = inbox(b);

        GroupInfo info = new GroupInfo();
        info.setName("Ola, Pia, Quin");
        info.setOpennessType(OpennessType.PRIVATE);
        // createGroup returns a future, and get blocks until the group exists on the server.
        GroupHandle handle = ctx.getGroupManager().createGroup(info).get();
        String g = handle.getId();
        Store.Group stored = TestApp.servers().store().groups.get(g);
        // The server stores the owner as the plain account, not the JID.
        assertEquals(me, stored.owner);
        assertEquals("Ola, Pia, Quin", stored.name);
        // addMembers reports success as a boolean.
        assertTrue(handle.addMembers(Arrays.asList(new UserInfo(Store.jid(pa), "Pia"), new UserInfo(Store.jid(pb), "Quin"))));
        // The stored member map keeps insertion order: owner first, then the invitees in the order
        // given.
        assertEquals(Arrays.asList(me, pa, pb), Arrays.asList(stored.members.keySet().toArray()));
        // Invite notices come from the bare group id and carry the group namespace with the
        // "#member" suffix in their XML.
        String ns = XmppServer.groupNs + "#member";
        assertTrue("invited member notified", TestApp.waitFor(() -> find(ina, g, ns) != null, 10000));
        assertTrue(TestApp.waitFor(() -> find(inb, g, ns) != null, 10000));
        // The invite is confirmed once the session's group manager marks the group joined.
        assertTrue("group in my list", TestApp.waitFor(() -> ctx.getGroupManager().getGroup(g).isJoined(), 10000));
        // Three members: the owner plus the two invitees.
        assertEquals(3, handle.getGroupInfo(true).getMemberCount());

        List<InstantMessage> in = new CopyOnWriteArrayList<>();
        Conversation conv = ctx.getConversationModule().activateConversation(
                new ConversationTarget(ConversationTarget.Type.GROUP, g), new MessageListener() {
                    @Override
                    public void onMessage(InstantMessage message) {
                        in.add(message);
                    }

                    @Override
                    public void onReceipt(ReceiptMessage receipt) {
                    }
                });
        ChatMessage out = new ChatMessage();
        out.setContent(new TextContent("hello group"));
        out.setTime(new Date());
        out.setUserName(ctx.getUserName());
        conv.sendMessage(out, true);
        // Each member receives the message from the group id plus "/" plus the sender's account.
        assertTrue(TestApp.waitFor(() -> find(ina, g + "/" + me, "hello group") != null
                && find(inb, g + "/" + me, "hello group") != null, 10000));
        assertEquals(Message.Type.groupchat, find(ina, g + "/" + me, "hello group").getType());

        // Sent to the bare group id, which the server fans out to the other members.
        Message m = new Message(g, Message.Type.groupchat);
        m.setBody("hi from Pia");
        a.sendPacket(m);
        assertTrue("fanned out to the other member", TestApp.waitFor(() -> find(inb, g + "/" + pa, "hi from Pia") != null, 10000));
        ChatMessage[] chat = new ChatMessage[1];
        assertTrue("reaches the session's group conversation", TestApp.waitFor(() -> {
            // The loop keeps the last ChatMessage, since in may also hold other kinds of messages;
            // the array holds the result because a lambda can only capture effectively final
            // locals.
            for (InstantMessage i : in) if (i instanceof ChatMessage) chat[0] = (ChatMessage) i;
            return chat[0] != null;
        }, 10000));
        assertEquals("hi from Pia", ((TextContent) chat[0].getContent()).getBody());
        // The user name is the sender's JID, not the occupant address.
        assertEquals(Store.jid(pa), chat[0].getUserName());
    }
}
