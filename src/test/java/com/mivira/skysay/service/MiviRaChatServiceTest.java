/*
 * Follows the chat service started by login through one long scenario against the stub servers,
 * where each step relies on the state left by the one before. A message sent before login must
 * appear in the conversation list. Stopping the XMPP stub must show the reconnecting bar.
 * Reporting the link down once it is back must reopen the stream, upload a relogin log and empty
 * that type in the service's log store. Stored reconnect entries are then padded so one more
 * reconnect triggers the reconnect-log upload and clears the table. Finally the Wi-Fi check and
 * server-time fetch are run directly.
 */
package com.mivira.skysay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.appservice.log.ReconnectedLogDao;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.spi.util.ServerTimeTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat service from login: offline messages, lost and regained link, relogin log, Wi-Fi/server check. */
@RunWith(RobolectricTestRunner.class)
public class MiviRaChatServiceTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Treats the adapter items as HistoryMessageEntity and compares their last message. A missing
     * adapter counts as not listed.
     */
    private static boolean listed(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(((HistoryMessageEntity) list.getAdapter().getItem(i)).getLastMessage())) return true;
        }
        return false;
    }

    @Test
    public void chatServiceKeepsTheLink() throws Exception {
        String me = TestApp.newUser("Petra");
        String friend = TestApp.newUser("Quirin");
        ChatPeer.makeFriends(me, friend);
        new ChatPeer(friend).send(me, "while away", null);
        IMMainActivity main = TestApp.login(me, "123456");
        Intent started;
        // Skips other started services until the chat service's intent appears.
        while (!MiviRaChatService.class.getName().equals((started = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).getComponent().getClassName())) { }
        // Only create runs here, with no startCommand. The instance is kept so the test can call
        // sendStatus and read logStore.
        MiviRaChatService service = Robolectric.buildService(MiviRaChatService.class, started).create().get();
        ListView list = main.getCurrentFragment().getView().findViewById(R.id.message_list);
        assertTrue("offline message", TestApp.waitFor(() -> listed(list, "while away"), 15000));

        // the XMPP side goes away: the bar shows reconnecting
        View bar = main.findViewById(R.id.wifi_layout);
        TestApp.servers().xmppUp(false);
        assertTrue("reconnecting bar", TestApp.waitFor(() -> bar.getVisibility() == View.VISIBLE, 10000));
        assertEquals(main.getString(R.string.wifi_reconnecting),
                ((TextView) main.findViewById(R.id.wifi_text)).getText().toString());
        // it comes back; three missed pings report the link down: a relogin log is stored, the service
        // reopens the stream (the bar goes), uploads the log and deletes it
        TestApp.servers().xmppUp(true);
        // The number of uploads so far becomes the index of the new upload, which get(before)
        // reads below.
        int before = TestApp.servers().store().logsFor("relogin/saveReLoginLog").size();
        service.sendStatus("IsOpenfireActive is false", 3, "");
        // Reconnection is proven on both sides: the bar is gone and the XMPP stub sees the user
        // online.
        assertTrue("reconnected", TestApp.waitFor(() -> bar.getVisibility() == View.GONE
                && TestApp.servers().xmpp().isOnline(me), 15000));
        assertTrue("relogin log uploaded", TestApp.waitFor(() ->
                TestApp.servers().store().logsFor("relogin/saveReLoginLog").size() > before, 5000));
        String log = TestApp.servers().store().logsFor("relogin/saveReLoginLog").get(before);
        assertTrue(log, log.contains("\"UserEntity\"") && log.contains(me) && log.contains("IsOpenfireActive is false"));
        assertTrue(TestApp.waitFor(() -> service.logStore.getLogsByType(LogStoreEntity.LogType.LOG_RELOGIN).isEmpty(), 5000));

        // the fifth stored reconnect uploads the reconnect log and deletes the entries
        ReconnectedLogDao reconnects = new ReconnectedLogDao(BaseApp.getInstance().getUserContext().getUserDatabase().getReconnectedLogDao());
        // Pads the table up to four entries, starting from however many exist. From an empty table
        // it adds days 01 to 04, and the entry with i = 3 carries the day-04 time the upload check
        // looks for. With four or more entries already stored it adds nothing.
        for (int i = reconnects.getAllLogs().size(); i < 4; i++) {
            ReconnectedLogEntry e = new ReconnectedLogEntry();
            e.setReconnectedTime("2026-01-0" + (i + 1) + " 10:00:00");
            reconnects.addLog(e);
        }
        TestApp.waitFor(() -> false, 1100); // entries are keyed by the second
        // This reconnect is the one that takes the count from four to five.
        BaseApp.getInstance().onReconnected();
        assertTrue("reconnect log", TestApp.waitFor(() -> TestApp.servers().store().logsFor("reconnectlog/saveLog").stream()
                .anyMatch(b -> b.contains("\"ReconnectLogEntity\"") && b.contains("2026-01-04 10:00:00")), 5000));
        assertTrue(TestApp.waitFor(() -> reconnects.getAllLogs().isEmpty(), 5000));

        // Wi-Fi/server check: on a whitelisted Wi-Fi it passes and the server's answer syncs the clock
        ServerTimeTask.syncServerTime(1000L);
        assertTrue(new WifiCheckFunc(service).call(0L));
        // toBlocking().first() waits for the fetcher's first value and hands it to the
        // subscriber's onNext, as the subscription would.
        new UpdateServerTimeSubscriber().onNext(new ServerTimeFetcher(service).call(true).toBlocking().first());
        assertTrue(ServerTimeTask.currentTime() > 1500000000000L);
    }
}
