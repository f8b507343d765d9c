/*
 * Logs in, starts the chat service, has a friend send two messages, and checks that conversation's
 * row: last text, unread count two, and that a public account entry also appears. Opening the
 * chat, typing and backing out must turn the row into a draft with the count hidden; a long press
 * followed by context item 0 deletes the conversation; then each entry of the function popup must
 * open its screen and close the popup. find and startChatService are package-level so another test
 * class reuses them.
 */
package com.mivira.skysay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.ScannerActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.skysay.ui.activity.friend.FriendAddActivity;
import com.mivira.skysay.ui.activity.group.GroupSendActivity;
import com.mivira.skysay.ui.activity.sip.SipCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Conversation list (last message, unread count, draft, articles), open, delete, function popup. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Returns the first row whose target identity contains the given part, so a user name matches
     * its full identity; -1 when there is no adapter or no match.
     */
    static int find(MessageFragment f, String identityPart) {
        for (int i = 0; f.adapter != null && i < f.adapter.getCount(); i++) {
            if (f.adapter.getMessage(i).getTarget().getIdentity().contains(identityPart)) return i;
        }
        return -1;
    }

    private static String shown(MessageFragment f, int i, int id) {
        // Builds the row view fresh and reads the text of one child view.
        return ((android.widget.TextView) f.adapter.getView(i, null, f.listView).findViewById(id)).getText().toString();
    }

    private static void popupOpens(MessageFragment f, int entry, Class<? extends Activity> screen) {
        f.rightView.performClick();
        // The latest popup window is the one the title-bar click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        assertTrue(screen.getSimpleName(), TestApp.started(TestApp.nextStartedActivity(3000), screen));
        // Choosing an entry must also close the popup.
        assertTrue(!popup.isShowing());
    }

    /** Creates the chat service the login started, as the system does. */
    static void startChatService() {
        Intent service;
        // The work is done in the condition: each pass takes the next started service, skipping
        // others the login started, until the chat service's intent comes up.
        while (!MiviRaChatService.class.getName().equals((service = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).getComponent().getClassName())) { }
        // The service is created only; no start command is delivered.
        Robolectric.buildService(MiviRaChatService.class, service).create();
    }

    @Test
    public void conversationList() throws Exception {
        String me = TestApp.newUser("Mia");
        String friend = TestApp.newUser("Nils");
        ChatPeer.makeFriends(me, friend);
        IMMainActivity main = TestApp.login(me, "123456");
        MessageFragment f = (MessageFragment) main.getCurrentFragment();
        startChatService();
        ChatPeer peer = new ChatPeer(friend);
        peer.send(me, "ahoy", null);
        peer.send(me, "ahoy again", null);
        // Waits for both messages to be counted, then lists every row as target=last/count so a
        // failure shows the whole list.
        boolean listed = TestApp.waitFor(() -> find(f, friend) >= 0 && f.adapter.getMessage(find(f, friend)).getCount() == 2, 10000);
        StringBuilder state = new StringBuilder();
        for (int i = 0; f.adapter != null && i < f.adapter.getCount(); i++) {
            HistoryMessageEntity e = f.adapter.getMessage(i);
            state.append(e.getTarget()).append('=').append(e.getLastMessage()).append('/').append(e.getCount()).append(' ');
        }
        assertTrue(state.toString(), listed);
        assertEquals("ahoy again", shown(f, find(f, friend), R.id.msg_content));
        assertEquals("2", shown(f, find(f, friend), R.id.msg_count));
        assertTrue("articles", TestApp.waitFor(() -> find(f, "public_account") >= 0, 8000));

        int row = find(f, friend);
        // Clicks the row with no view, passing its index as both position and id.
        f.listView.performItemClick(null, row, row);
        Intent chatIntent;
        // Skips other started activities until the chat screen's intent turns up.
        do {
            chatIntent = TestApp.nextStartedActivity(3000);
        } while (chatIntent != null && !TestApp.started(chatIntent, UserChatActivity.class));
        UserChatActivity chat = Robolectric.buildActivity(UserChatActivity.class, chatIntent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_msg)).setText("half a thought");
        // Leaving with text in the input is expected to keep it as a draft; the list is reloaded
        // by hand because the tab's onResume does not run here.
        chat.onBackPressed();
        f.loadHistoryMessages();
        row = find(f, friend);
        // The draft is shown with the app's draft prefix, and the unread count is hidden.
        assertEquals("[草稿]half a thought", shown(f, row, R.id.msg_content));
        assertEquals(View.GONE, f.adapter.getView(row, null, f.listView).findViewById(R.id.msg_count).getVisibility());

        // The entry is kept before deleting so its target type can still be checked after the row
        // is gone.
        HistoryMessageEntity entry = f.adapter.getMessage(row);
        // The long press must return false so the context menu opens; its position counts header
        // views while its id is the adapter row.
        assertTrue(!f.onItemLongClick(f.listView, null, row + f.listView.getHeaderViewsCount(), row));
        // The test expects the menu item with id 0 to delete the conversation.
        f.onContextItemSelected(new RoboMenuItem(0));
        assertTrue(TestApp.waitFor(() -> find(f, friend) < 0, 5000));
        assertEquals(ConversationTarget.Type.USER, entry.getTarget().getType());

        popupOpens(f, R.id.function_call, SipCallActivity.class);
        popupOpens(f, R.id.function_send, GroupSendActivity.class);
        popupOpens(f, R.id.function_add, FriendAddActivity.class);
        popupOpens(f, R.id.function_qr, ScannerActivity.class);
        // Closes the peer's connection opened for the test.
        peer.close();
    }
}
