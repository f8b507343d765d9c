/*
 * Checks a one-to-one text chat against the stub servers. It covers censoring of outgoing text,
 * delivery receipts, an incoming reply, a draft kept after leaving, and paging through history
 * when the chat is reopened. The friend is a ChatPeer that records what it receives and sends
 * replies. Two censor words are added to the store before login.
 */
package com.mivira.skysay.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text chat with a friend. */
@RunWith(RobolectricTestRunner.class)
public class UserChatActivityTest {
    private ChatPeer peer;

    @After
    public void tearDown() {
        TestApp.logout();
        if (peer != null) peer.close();
    }

    @Test
    public void textChatWithFriend() throws Exception {
        String me = TestApp.newUser("Ann"), friend = TestApp.newUser("Ben");
        ChatPeer.makeFriends(me, friend);
        // Both "badword" and its prefix "bad" are censored, so the text sent below tests that
        // masking uses the right length.
        TestApp.servers().store().censorWords.add("badword");
        TestApp.servers().store().censorWords.add("bad");
        peer = new ChatPeer(friend);
        IMMainActivity main = TestApp.login(me, "123456");
        ConversationTarget target = new ConversationTarget(ConversationTarget.Type.USER, Store.jid(friend));
        UserChatActivity chat = ChatPeer.open(main, UserChatActivity.class, target);
        EditText input = chat.findViewById(R.id.chat_msg);

        // A send with an empty box must send nothing; the size check below confirms that only one
        // message arrived.
        chat.findViewById(R.id.chat_send).performClick();
        input.setText("hi badword badwx");
        chat.findViewById(R.id.chat_send).performClick();
        assertTrue(peer.nextBody(0).getBody().startsWith("hi "));
        assertFalse(peer.received.get(0).getBody().contains("badword"));
        // a word is masked up to its own end, not as far as a longer word's prefix reaches
        assertTrue(peer.received.get(0).getBody().endsWith(" ***wx"));
        assertEquals(1, peer.received.size());
        assertEquals("", input.getText().toString());
        // the friend's automatic receipt marks the row sent: no spinner, no error
        assertTrue(TestApp.waitFor(() -> ChatPeer.row(chat, 0).findViewById(R.id.resend_loading_dialog)
                .getVisibility() == View.GONE, 5000));
        assertEquals(View.GONE, ChatPeer.row(chat, 0).findViewById(R.id.iv_senderror).getVisibility());

        peer.send(me, "hello back", null);
        assertTrue(TestApp.waitFor(() -> chat.chatAdapter.getCount() == 2, 5000));
        assertEquals("hello back", ChatPeer.text(ChatPeer.row(chat, 1), R.id.in_txt_content));

        input.setText("my draft");
        // Leaving with text in the box keeps it as the draft shown when the chat reopens.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        // Eleven messages arrive while the chat is closed, so they count as unread; with the
        // earlier two, history holds 13 messages.
        for (int i = 0; i < 11; i++) peer.send(me, "m" + i, null);
        assertTrue(TestApp.waitFor(() -> BaseApp.getInstance().getUserContext().getConversationModule()
                .getUnreadCount() >= 11, 8000));

        UserChatActivity again = ChatPeer.open(main, UserChatActivity.class, target);
        assertEquals("my draft", ((EditText) again.findViewById(R.id.chat_msg)).getText().toString());
        // The reopened chat shows only the 10 newest, m1 to m10, with m10 last at index 9.
        assertTrue(TestApp.waitFor(() -> again.chatAdapter != null && again.chatAdapter.getCount() == 10, 5000));
        assertEquals("m10", ChatPeer.text(ChatPeer.row(again, 9), R.id.in_txt_content));
        // Refreshing loads the three older messages (the sent line, the reply and m0), giving 13
        // with the sent line at index 0.
        again.xListViewListener.onRefresh();
        assertTrue(TestApp.waitFor(() -> again.chatAdapter.getCount() == 13, 5000));
        // Only the first three characters are compared, since the rest of the line is masked.
        assertEquals("hi ", ChatPeer.text(ChatPeer.row(again, 0), R.id.out_txt_content).substring(0, 3));
    }
}
