/*
 * Logs in one user, connects a second as a raw Smack client, and checks one-to-one chat both ways
 * together with delivery receipts. The far client's listener records every incoming Message in
 * got, and the conversation's listener fills in and receipts. Delivery runs on other threads, so
 * each check polls with waitFor for up to 10 seconds.
 */
package com.mivira.appservice.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivira.appservice.AppContext;
import com.mivira.skysay.TestApp;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.TextContent;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat job: the session and a far-end client exchange a message each way, each answered by a delivery receipt. */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerTest {
    /**
     * Kept in a field so tearDown disconnects it even when an assertion fails.
     */
    private XMPPTCPConnection far;

    @After
    public void tearDown() throws Exception {
        TestApp.logout();
        if (far != null) far.disconnect();
    }

    /**
     * With ns null this matches on body text; otherwise it matches a message with a "received"
     * extension in that namespace whose XML contains text, which is how a receipt naming a packet
     * id is found. The first match is returned, or null.
     */
    private static Message find(List<Message> l, String ns, String text) {
        for (Message m : l) {
            if (ns == null ? text.equals(m.getBody()) : m.getExtension("received", ns) != null
                    && m.getExtension("received", ns).toXML().toString().contains(text)) return m;
        }
        return null;
    }

    @Test
    public void chatMessagesAndReceiptsBothWays() throws Exception {
        String me = TestApp.newUser("Kim"), peer = TestApp.newUser("Lea");
        AppContext ctx = TestApp.session(me, "123456");
        far = TestApp.farEnd(peer);
        // The far end then answers every receipt request by itself, which is what later reaches
        // the conversation's onReceipt.
        DeliveryReceiptManager.getInstanceFor(far).enableAutoReceipts();
        // Copy-on-write lists because listeners append from connection threads while the test
        // thread iterates over them in find.
        List<Message> got = new CopyOnWriteArrayList<>();
        far.addPacketListener(p -> got.add((Message) p), (Packet p) -> p instanceof Message);
        List<InstantMessage> in = new CopyOnWriteArrayList<>();
        List<String> receipts = new CopyOnWriteArrayList<>();
        Conversation conv = ctx.getConversationModule().activateConversation(
                new ConversationTarget(ConversationTarget.Type.USER, Store.jid(peer)), new MessageListener() {
                    @Override
                    public void onMessage(InstantMessage message) {
                        in.add(message);
                    }

                    @Override
                    public void onReceipt(ReceiptMessage receipt) {
                        receipts.add(receipt.getPacketID());
                    }
                });

        ChatMessage out = new ChatMessage();
        out.setContent(new TextContent("hello Lea"));
        out.setTime(new Date());
        out.setUserName(ctx.getUserName());
        // The returned id is compared with the packet id of the stanza the far end got and with
        // the id in the receipt.
        String id = conv.sendMessage(out, true);
        assertTrue(TestApp.waitFor(() -> find(got, null, "hello Lea") != null, 10000));
        Message sent = find(got, null, "hello Lea");
        assertEquals(id, sent.getPacketID());
        // The sender is the user's JID with the resource "/AppClient".
        assertEquals(Store.jid(me) + "/AppClient", sent.getFrom());
        assertTrue(DeliveryReceiptManager.hasDeliveryReceiptRequest(sent));
        // The receipt carries the id of the sent message, so its arrival is checked by that id.
        assertTrue("far end's receipt reaches the conversation", TestApp.waitFor(() -> receipts.contains(id), 10000));

        // Built by hand with a receipt request, so the app is expected to answer with a receipt
        // naming this message's packet id.
        Message back = new Message(Store.jid(me), Message.Type.chat);
        back.setBody("hi Kim");
        back.addExtension(new DeliveryReceiptRequest());
        far.sendPacket(back);
        assertTrue(TestApp.waitFor(() -> in.size() == 1, 10000));
        assertEquals("hi Kim", ((TextContent) ((ChatMessage) in.get(0)).getContent()).getBody());
        assertEquals(Store.jid(peer), in.get(0).getPeer());
        assertTrue("app's receipt reaches the far end",
                TestApp.waitFor(() -> find(got, "urn:xmpp:receipts", back.getPacketID()) != null, 10000));
        assertNotNull(conv.getLastMessage());
    }
}
