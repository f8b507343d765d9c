/*
 * Follows one outgoing text in a friend chat through its lifecycle. It is sent while the friend is
 * offline so the send fails, and resent once the friend comes online. It is then copied to the
 * clipboard, forwarded to a third friend through RelayTargetsActivity, and deleted. Two ChatPeer
 * instances play the friend and the third user. They are created only when needed, so the first
 * send finds no receiver, and tearDown closes whichever exist. Shortened AppConfig timeouts keep
 * the failure inside the test's waits.
 */
package com.mivira.skysay.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.ui.activity.chat.view.RelayTargetsActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Message actions — a send that times out is resent; copy, forward (RelayTargetsActivity), delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
    /**
     * Either may still be null when tearDown runs.
     */
    private ChatPeer peer, other;

    @After
    public void tearDown() {
        TestApp.logout();
        if (peer != null) peer.close();
        if (other != null) other.close();
    }

    /**
     * Finds the view with the given id inside the given chat row; callers check its visibility
     * themselves.
     */
    private static View visible(UserChatActivity chat, int row, int id) {
        return ChatPeer.row(chat, row).findViewById(id);
    }

    @Test
    public void resendCopyForwardDelete() throws Exception {
        String me = TestApp.newUser("Kim"), friend = TestApp.newUser("Lou"), third = TestApp.newUser("Max");
        ChatPeer.makeFriends(me, friend);
        ChatPeer.makeFriends(me, third);
        // Sets the timeouts to 300 ms and 2500 ms so the unanswered send fails within the
        // six-second wait below; these are static fields and tearDown does not restore them.
        AppConfig.timeoutShort = 300;
        AppConfig.timeoutMedium = 2500;
        UserChatActivity chat = ChatPeer.open(TestApp.login(me, "123456"), UserChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.USER, Store.jid(friend)));
        // the friend is offline: no receipt comes, the row waits, then shows the send error
        ((EditText) chat.findViewById(R.id.chat_msg)).setText("are you there");
        chat.findViewById(R.id.chat_send).performClick();
        // Right after the click the row shows its spinner, before any timeout has run.
        assertEquals(View.VISIBLE, visible(chat, 0, R.id.resend_loading_dialog).getVisibility());
        assertTrue(TestApp.waitFor(() -> visible(chat, 0, R.id.iv_senderror).getVisibility() == View.VISIBLE, 6000));
        // The failed send stays a single row.
        assertEquals(1, ChatPeer.rows(chat));

        // The friend comes online only now, so the earlier send had nobody to answer it.
        peer = new ChatPeer(friend);
        // A condition that never holds turns this into a 500 ms pause; the received count is taken
        // after it, so only the resend is counted.
        TestApp.waitFor(() -> false, 500);
        int before = peer.received.size();
        visible(chat, 0, R.id.iv_senderror).performClick();
        // Confirms the resend in the dialog opened from the error icon.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_sure).performClick();
        assertEquals("are you there", peer.nextBody(before).getBody());
        // The resend reuses the existing row: there is still one row, and both the spinner and the
        // error icon are cleared.
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 1
                && visible(chat, 0, R.id.resend_loading_dialog).getVisibility() == View.GONE
                && visible(chat, 0, R.id.iv_senderror).getVisibility() == View.GONE, 5000));

        visible(chat, 0, R.id.out_txt_content).performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The text menu has three items: 0 copies, 1 deletes and 2 forwards, as used below.
        assertEquals(3, menu.getItems().length);
        menu.clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("are you there", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The third user must be online before the forward so that it receives the relayed text.
        other = new ChatPeer(third);
        visible(chat, 0, R.id.out_txt_content).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The forward is started for a result, which is handed back by hand further down.
        Intent relay = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertTrue(TestApp.started(relay, RelayTargetsActivity.class));
        RelayTargetsActivity targets = Robolectric.buildActivity(RelayTargetsActivity.class, relay).setup().get();
        ListView list = targets.findViewById(R.id.recent_chat_listview);
        int pos = -1;
        // Scans the recent-chat list for an entry whose target identity begins with the third
        // user's name; if several match, the last one wins, and -1 means none matched.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((HistoryMessageEntity) list.getAdapter().getItem(i)).getTarget().getIdentity().startsWith(third)) pos = i;
        }
        assertTrue("third friend not offered", pos >= 0);
        // Clicking the row opens a confirm dialog; the wait lets it appear asynchronously and
        // requires its confirm button to exist.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.group_exit_sure) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.group_exit_sure).performClick();
        assertEquals("are you there", other.nextBody(0).getBody());
        assertTrue(targets.isFinishing());
        // Robolectric does not return the result on its own, so the target's result code and
        // intent are passed to the chat, which then shows the toast checked next.
        shadowOf(chat).receiveResult(relay, shadowOf(targets).getResultCode(), shadowOf(targets).getResultIntent());
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        // Forwarding adds no row to this chat.
        assertEquals(1, ChatPeer.rows(chat));

        visible(chat, 0, R.id.out_txt_content).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Delete removes the only row.
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 0, 2000));
    }
}
