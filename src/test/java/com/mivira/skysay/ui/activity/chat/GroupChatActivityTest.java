/*
 * Runs a three-member group chat against the XMPP stub: the logged-in user plus two ChatPeer
 * connections for the other members. The group is seeded straight into the store, and the chat is
 * opened through ChatPeer.open. The test checks the member count in the title and that a sent
 * message reaches both peers as groupchat. It also checks the row's sent state, an incoming
 * message reaching both the other peer and the app, and the title button opening
 * GroupInfoJoinActivity.
 */
package com.mivira.skysay.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.group.GroupInfoJoinActivity;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group chat — title with member count, send to and receive from all members, group info from the title. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    /**
     * Held as fields so tearDown can close both connections even when an assertion fails partway.
     */
    private ChatPeer peer1, peer2;

    @After
    public void tearDown() {
        TestApp.logout();
        if (peer1 != null) peer1.close();
        if (peer2 != null) peer2.close();
    }

    @Test
    public void groupSendReceiveAndInfo() throws Exception {
        String me = TestApp.newUser("Nora"), a = TestApp.newUser("Otto"), b = TestApp.newUser("Pia");
        Store store = TestApp.servers().store();
        // with no censor words the text still goes out
        store.censorWords.clear();
        Store.Group g = new Store.Group();
        // Fills and registers the group under the store's lock, the same lock ChatPeer.makeFriends
        // uses for roster changes.
        synchronized (store) {
            g.jid = "g" + me + "@" + Store.GROUP_DOMAIN;
            g.name = g.subject = "Sun Deck";
            g.description = "deck";
            g.owner = a;
            g.createTime = "2026-12-01T08:00:00Z";
            g.category = 1;
            // Each member maps to its own account as the display name; three entries give the
            // "(3)" in the title.
            for (String m : new String[] {a, me, b}) g.members.put(m, m);
            store.groups.put(g.jid, g);
        }
        peer1 = new ChatPeer(a);
        peer2 = new ChatPeer(b);
        GroupChatActivity chat = ChatPeer.open(TestApp.login(me, "123456"), GroupChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.GROUP, g.jid));
        assertEquals("Sun Deck(3)", ((TextView) chat.findViewById(R.id.chat_title_txt)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_msg)).setText("hello deck");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("hello deck", peer1.nextBody(0).getBody());
        assertEquals("hello deck", peer2.nextBody(0).getBody());
        // peer2's first message must arrive with groupchat type, not as a direct chat.
        assertEquals(Message.Type.groupchat, peer2.received.get(0).getType());
        // the members' receipts come from the group's address and mark the row sent: no spinner, no error
        assertTrue(TestApp.waitFor(() -> ChatPeer.row(chat, 0).findViewById(R.id.resend_loading_dialog)
                .getVisibility() == View.GONE, 5000));
        assertEquals(View.GONE, ChatPeer.row(chat, 0).findViewById(R.id.iv_senderror).getVisibility());

        // Addressed to the group jid, so the server relays it to the other members; it must be
        // peer2's second message, at index 1.
        Message m = new Message(g.jid, Message.Type.groupchat);
        m.setBody("welcome");
        peer1.conn.sendPacket(m);
        assertEquals("welcome", peer2.nextBody(1).getBody());
        // The sent message sits at row 0, so the incoming one must become row 1.
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 2, 10000));
        assertEquals("welcome", ChatPeer.text(ChatPeer.row(chat, 1), R.id.in_txt_content));

        chat.findViewById(R.id.chat_title_right).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(2000), GroupInfoJoinActivity.class));
    }
}
