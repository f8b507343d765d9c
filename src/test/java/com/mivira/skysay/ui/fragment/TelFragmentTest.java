/*
 * Drives the main screen's tel tab against the test servers. It logs in with two friends and
 * twelve call-history entries, then exercises the dial pad, the history list and the room list in
 * that order. For each pane it checks that the pane is visible, checks row counts and checks which
 * activity a call action starts. The helpers rows and roomText read list contents from the
 * adapters, not from rows the ListView has drawn.
 */
package com.mivira.skysay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.mivira.appservice.entity.AudioCallHistory;
import org.pjsip.pjsua2.app.SipManager;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The tel tab's dial pad (digits, delete, call), paged call history and the room-phone list (a friend's own hidden room number masked). */
@RunWith(RobolectricTestRunner.class)
public class TelFragmentTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Counts data rows by unwrapping the HeaderViewListAdapter, so header and footer views are not
     * counted; a list with no adapter yet counts as 0.
     */
    private static int rows(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return a == null ? 0 : a.getWrappedAdapter().getCount();
    }

    /**
     * Asks the adapter for a fresh view of the row (null convertView) and reads its room-number
     * text, so this works whether or not the ListView has laid that row out.
     */
    private static String roomText(ListView rooms, int row) {
        return ((TextView) rooms.getAdapter().getView(row, null, rooms).findViewById(R.id.item_room_num)).getText().toString();
    }

    @Test
    public void telTab() {
        String me = TestApp.newUser("Rita"), friend = TestApp.newUser("Sven"), open = TestApp.newUser("Tove");
        ChatPeer.makeFriends(me, friend);
        ChatPeer.makeFriends(me, open);
        // The flag is written to the server store before login, so the room list fetched later
        // already sees it.
        TestApp.servers().store().user(friend).put("hideroomtelephone", 1); // Sven hides his room number
        IMMainActivity main = TestApp.login(me, "123456");
        // Reports an active Wi-Fi connection through Robolectric's ConnectivityManager shadow, so
        // any code that checks the active network finds one before the calls below.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Each entry is one minute older than the one before (i * 60000 ms) and has a distinct SIP
        // call id; twelve is more than the first page of ten checked below, so paging is
        // exercised.
        for (int i = 0; i < 12; i++) {
            AudioCallHistory h = new AudioCallHistory();
            h.setPeerUserName(friend + "@service.example");
            h.setCallType(AudioCallHistory.CallType.AUDIO_CALLER);
            h.setAnswered(true);
            h.setSipCallId("tel-test-" + i);
            h.setTime(new Date(System.currentTimeMillis() - i * 60000L));
            SipManager.INSTANCE().getAudioCallHistoryStorage().add(h);
        }
        // Switching tabs changes the current fragment, hence the cast to TelFragment on the next
        // line.
        main.getCurrentFragment().getView().findViewById(R.id.title_tel).performClick();
        TelFragment f = (TelFragment) main.getCurrentFragment();
        assertTrue(TestApp.waitFor(() -> f.getView() != null, 3000));
        View root = f.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.key_ly).getVisibility());

        EditText input = (EditText) root.findViewById(R.id.callkey_input);
        // Key ids run consecutively from callkey_1, so +7, +1 and +2 are the eighth, second and
        // third keys; only the length of the typed text is checked, not which digits appear.
        root.findViewById(R.id.callkey_1 + 7).performClick();
        root.findViewById(R.id.callkey_1 + 1).performClick();
        root.findViewById(R.id.callkey_1 + 2).performClick();
        String typed = input.getText().toString();
        assertEquals(3, typed.length());
        root.findViewById(R.id.callkey_delete).performClick();
        // Delete drops the last character, so three typed characters become their first two.
        assertEquals(typed.substring(0, 2), input.getText().toString());
        // Calling the two-character entry must start SipCallingActivity; nextStartedActivity waits
        // up to 3000 ms for it.
        root.findViewById(R.id.callkey_call).performClick();
        Intent call = TestApp.nextStartedActivity(3000);
        assertTrue(String.valueOf(call), TestApp.started(call, SipCallingActivity.class));

        root.findViewById(R.id.sipcall_tab_history).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.history_ly).getVisibility());
        ListView history = (ListView) root.findViewById(R.id.callhitory_list);
        // The first page shows 10 of the 12 entries; clicking the adapter's last position, counted
        // with any header or footer, must load the other 2, giving 12.
        assertEquals(10, rows(history));
        HeaderViewListAdapter a = (HeaderViewListAdapter) history.getAdapter();
        a.getView(a.getCount() - 1, null, history).performClick();
        assertEquals(12, rows(history));

        root.findViewById(R.id.sipcall_tab_room).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.room_ly).getVisibility());
        ListView rooms = (ListView) root.findViewById(R.id.callroom_list);
        // The room list fills asynchronously, so the test polls for up to 5000 ms for exactly two
        // rows, one per friend.
        assertTrue(TestApp.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2, 5000));
        // Row 0 is the friend with the hide flag, shown as "****". Row 1 must show the other
        // friend's number, expected to be his user name without its first 4 characters.
        assertEquals("****", roomText(rooms, 0));
        assertEquals(open.substring(4), roomText(rooms, 1));
        // performItemClick with a null view calls the list's item listener for the masked row, and
        // that row must still start a call.
        rooms.performItemClick(null, 0, 0);
        call = TestApp.nextStartedActivity(3000);
        assertTrue(String.valueOf(call), TestApp.started(call, SipCallingActivity.class));
    }
}
