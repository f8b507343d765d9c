package com.mivira.skysay.ui.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.TestApp;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat tests' far end: a friend logged in over a plain Smack connection to the replacement XMPP server. */
public final class ChatPeer {
    public final String account;
    public final XMPPTCPConnection conn;
    public final List<Message> received = new CopyOnWriteArrayList<>();

    public ChatPeer(String account) throws Exception {
        this.account = account;
        conn = TestApp.farEnd(account);
        DeliveryReceiptManager.getInstanceFor(conn).enableAutoReceipts();
        conn.addPacketListener(p -> {
            if (((Message) p).getBody() != null) received.add((Message) p);
        }, p -> p instanceof Message);
    }

    public static void makeFriends(String a, String b) {
        Store s = TestApp.servers().store();
        synchronized (s) {
            s.roster(a).put(b, "both");
            s.roster(b).put(a, "both");
        }
    }

    /** Sends a chat message to the app's user; a content type other than text goes in the message extension. */
    public void send(String to, String body, String contentType) throws Exception {
        Message m = new Message(Store.jid(to), Message.Type.chat);
        m.setBody(body);
        if (contentType != null) {
            DefaultPacketExtension x = new DefaultPacketExtension("x", "http://mivira.com/protocol/message#extension");
            x.setValue("contentType", contentType);
            m.addExtension(x);
        }
        conn.sendPacket(m);
    }

    public Message nextBody(int index) {
        TestApp.waitFor(() -> received.size() > index, 10000);
        return received.size() > index ? received.get(index) : null;
    }

    public void close() {
        try {
            conn.disconnect();
        } catch (Exception ignored) {
            // already gone
        }
    }

    /** Opens the chat with the peer the way the app does (startChatActivity from the main screen). */
    public static <T extends ChatActivityMessage> T open(Activity from, Class<T> type, ConversationTarget target) {
        ChatActivityBase.startChatActivity(from, target);
        Intent intent;
        do {
            intent = TestApp.nextStartedActivity(5000);
        } while (intent != null && !TestApp.started(intent, type));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static int rows(ChatActivityMessage chat) {
        return chat.chatAdapter == null ? 0 : chat.chatAdapter.getCount();
    }

    /** The row at position as the list shows it. */
    public static View row(ChatActivityMessage chat, int position) {
        return chat.chatAdapter.getView(position, null, chat.listView);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
