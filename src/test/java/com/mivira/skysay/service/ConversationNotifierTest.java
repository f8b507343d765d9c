/*
 * Drives a logged-in user through incoming messages sent by two friends through ChatPeer clients.
 * Login only records service intents, so the test picks out the chat service's intent and runs it
 * itself. With reminders turned off, a message from one friend must reach the conversation list
 * without any vibration pattern. With reminders back on and a chat with that friend open, a
 * message from the other friend must do three things: post a notification tagged with the sender's
 * JID and id 18, show an unread count of 1 on its row, and carry an intent that opens
 * UserChatActivity.
 */
package com.mivira.skysay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message for a chat that is not open posts a notification and updates the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ConversationNotifierTest {
    /**
     * Kept as a field so that tearDown can close it even when an assertion fails midway.
     */
    private ChatPeer peer;

    @After
    public void tearDown() {
        TestApp.logout();
        if (peer != null) peer.close();
    }

    /**
     * Builds each row fresh through getView, with no view to recycle, and returns the first row
     * whose msg_content text equals the given text. It returns null when nothing matches or the
     * list has no adapter yet.
     */
    private static View listRow(IMMainActivity main, String text) {
        ListView list = main.findViewById(R.id.message_list);
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView content = row.findViewById(R.id.msg_content);
            if (content != null && text.equals(content.getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void notificationAndListUpdate() throws Exception {
        String me = TestApp.newUser("Quinn"), friend = TestApp.newUser("Rosa"), other = TestApp.newUser("Sam");
        ChatPeer.makeFriends(me, friend);
        ChatPeer.makeFriends(me, other);
        peer = new ChatPeer(friend);
        IMMainActivity main = TestApp.login(me, "123456");
        // the chat service the login started, run as the system would
        Intent service;
        // Drains the queue of started services until the chat service's intent appears or the
        // queue runs out, dropping the others.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !MiviRaChatService.class.getName().equals(service.getComponent().getClassName())) {
            // other services
        }
        assertNotNull("chat service not started", service);
        // Flags 0 and start id 1 mimic a first start by the system.
        Robolectric.buildService(MiviRaChatService.class, service).create().startCommand(0, 1);

        // with reminders off, a message while the message list shows neither rings nor vibrates
        UserSettingsStorage settings = StorageProvider.getUserStorage(LoginSession.getAccount());
        // Reminders are stored per account, so the settings are read for the logged-in account.
        UserSetEntity set = settings.getOrCreateSettings();
        set.setRemind(false);
        settings.save(set);
        ChatPeer otherPeer = new ChatPeer(other);
        otherPeer.send(me, "quiet please", null);
        assertTrue(TestApp.waitFor(() -> listRow(main, "quiet please") != null, 8000));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A null pattern means vibrate was never called with a pattern.
        assertNull(shadowOf(vibrator).getPattern());
        // Closing this peer and switching reminders back on sets up the notification case below.
        otherPeer.close();
        set.setRemind(true);
        settings.save(set);

        // the user is chatting with someone else
        ChatPeer.open(main, UserChatActivity.class, new ConversationTarget(ConversationTarget.Type.USER, Store.jid(other)));

        peer.send(me, "dinner at eight?", null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by tag, which is the sender's JID, and id 18.
        assertTrue(TestApp.waitFor(() -> shadowOf(nm).getNotification(Store.jid(friend), 18) != null, 8000));
        // Fetched again because the lambda's result is not kept.
        Notification n = shadowOf(nm).getNotification(Store.jid(friend), 18);
        assertEquals("dinner at eight?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertTrue(TestApp.waitFor(() -> listRow(main, "dinner at eight?") != null, 5000));
        // The count is 1 because this is the only unread message from this friend.
        assertEquals("1", ((TextView) listRow(main, "dinner at eight?").findViewById(R.id.msg_count)).getText().toString());

        // getSavedIntent gives the intent wrapped by the notification's PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertNotNull(open);
        assertTrue(TestApp.started(open, UserChatActivity.class));
    }
}
