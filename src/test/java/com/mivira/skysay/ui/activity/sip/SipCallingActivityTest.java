/*
 * Places a friend call and a room call through pjsua2 and checks the call screens. Peer subclasses
 * the library's Account so the far end can see the incoming call, answer it, and report its state.
 * The friend call starts from the friend info screen and is checked along the way. The checks
 * cover the looping waiting tone from ShadowMediaPlayer, the wake message in the friend's offline
 * queue, the timer after answering, mute and speaker, the far-end disconnect and the server call
 * log. The room call is dialled from the pad to a Peer that answers at once. The history tab must
 * then list both calls newest first and redial each the way it was made.
 */
package com.mivira.skysay.ui.activity.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An app call to a friend and a room call from the dial pad, on the pjsua2 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SipCallingActivityTest {

    /** The other side: a plain stand-in account outside the app; it may answer calls at once. */
    static class Peer extends Account {
        /**
         * The call fields are volatile because pjsua2 callbacks set them on another thread while
         * the test polls them.
         */
        volatile Call call;
        volatile pjsip_inv_state state;
        volatile String reason;
        boolean autoAnswer;

        Peer(String user) throws Exception {
            AccountConfig cfg = new AccountConfig();
            cfg.setIdUri("sip:" + user + "@im.service.example");
            create(cfg);
        }

        /**
         * state is cleared before the new call is made, so reaches() cannot see the previous
         * call's final state. If getInfo throws in a callback, the last recorded values stay.
         */
        private Call newCall(int id) {
            state = null;
            return call = new Call(this, id) {
                @Override
                public void onCallState(OnCallStateParam prm) {
                    try {
                        CallInfo info = getInfo();
                        reason = info.getLastReason();
                        state = info.getState();
                    } catch (Exception ignored) {
                    }
                }
            };
        }

        /**
         * Every incoming call replaces call; with autoAnswer set it is answered inside the
         * callback.
         */
        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            newCall(prm.getCallId());
            if (autoAnswer) {
                answer();
            }
        }

        /**
         * A failed answer becomes an AssertionError so it fails the test rather than passing as a
         * checked exception.
         */
        void answer() {
            try {
                call.answer(new CallOpParam());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Call id -1 makes a new outgoing call rather than wrapping an existing one.
         */
        void dial(String user) throws Exception {
            newCall(-1).makeCall("sip:" + user + "@im.service.example", new CallOpParam());
        }

        /**
         * Polls for up to 3000 ms until the current call's last reported state is s.
         */
        boolean reaches(pjsip_inv_state s) {
            return TestApp.waitFor(() -> state == s, 3000);
        }
    }

    @After
    public void tearDown() {
        TestApp.logout();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The host's active network is the Wi-Fi (the call screen refuses to open otherwise). */
    static void wifiActive() {
        // Makes a connected Wi-Fi network the active one in the shadow connectivity manager.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Builds the next activity of the given type that the app starts. */
    static <T extends Activity> T open(Class<T> type) {
        // Skips started activities of other types. If nothing of this type starts within a 5000 ms
        // wait, the assertion fails naming the type.
        Intent next;
        do {
            next = TestApp.nextStartedActivity(5000);
        } while (next != null && !TestApp.started(next, type));
        assertTrue(type.getSimpleName() + " started", next != null);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The rows of a call screen's history list, newest first. */
    static List<View> historyRows(SipCallActivity screen) {
        // Idling first lets pending adapter updates land. Null items are skipped, and a list with
        // no adapter gives no rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.callhitory_list);
        List<View> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                rows.add(adapter.getView(i, null, list));
            }
        }
        return rows;
    }

    @Test
    public void callsAFriendAndARoomNumber() throws Exception {
        String me = TestApp.newUser("Ann");
        String friend = TestApp.newUser("Ben");
        IMMainActivity main = TestApp.login(me, "123456");
        Peer ben = new Peer(friend);
        // The room peer's user is the typed digits 1234 with the dial prefix in front. autoAnswer
        // lets the room call connect with no manual answer.
        Peer room = new Peer("081234");
        room.autoAnswer = true;
        wifiActive();
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 60000 ms duration so players can prepare. The create
        // listener collects each player the app makes for the tone checks.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));

        FriendInfoActivity.launch(main, 2, friend);
        open(FriendInfoActivity.class).findViewById(R.id.friendinfo_call).performClick();
        SipCallingActivity calling = open(SipCallingActivity.class);
        assertTrue("far end rings", TestApp.waitFor(() -> ben.call != null, 3000));
        // The waiting tone counts as a player that is both playing and looping.
        assertTrue("waiting tone", TestApp.waitFor(() -> players.stream().anyMatch(p -> p.isPlaying() && p.isLooping()), 3000));
        assertEquals("Ben", text(calling, R.id.calling_name));
        Store store = TestApp.servers().store();
        // The store is read under its lock because the server adds to it from other threads. The
        // friend's offline queue must gain a message containing "ext/wakeios".
        assertTrue("wake message", TestApp.waitFor(() -> {
            synchronized (store) {
                return store.offline.getOrDefault(friend, new ArrayList<>()).stream().anyMatch(m -> m.contains("ext/wakeios"));
            }
        }, 3000));

        ben.answer();
        // Once answered, the timer must reach "00:00:01", and no player may still be playing.
        assertTrue("timer runs", TestApp.waitFor(() -> "00:00:01".equals(text(calling, R.id.calling_time)), 5000));
        assertTrue("tone stopped", players.stream().noneMatch(MediaPlayer::isPlaying));
        AudioManager audio = (AudioManager) calling.getSystemService(Context.AUDIO_SERVICE);
        calling.findViewById(R.id.calling_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        calling.findViewById(R.id.calling_sound).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        calling.findViewById(R.id.calling_hangup).performClick();
        assertTrue("far end hung up", ben.reaches(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));
        assertTrue(TestApp.waitFor(calling::isFinishing, 3000));
        // The server's "/log/" entries must include one with toUser set to the friend and type 1
        // for this call.
        assertTrue("call log", TestApp.waitFor(() -> TestApp.servers().store().logsFor("/log/").stream()
                .anyMatch(l -> l.contains("\"toUser\":\"" + friend + "\"") && l.contains("\"type\":1,")), 5000));

        // a room number typed on the dial pad: dialled with its prefix, answered, hung up
        SipCallActivity.start(main, 2);
        SipCallActivity pad = open(SipCallActivity.class);
        // Digits 1, 2, 3 and 4 then call; the calling screen shows "1234" without the prefix.
        for (int key : new int[] {R.id.callkey_1, R.id.callkey_2, R.id.callkey_3, R.id.callkey_4, R.id.callkey_call}) {
            pad.findViewById(key).performClick();
        }
        SipCallingActivity roomCall = open(SipCallingActivity.class);
        assertEquals("1234", text(roomCall, R.id.calling_name));
        assertTrue("room answers", TestApp.waitFor(() -> "00:00:01".equals(text(roomCall, R.id.calling_time)), 5000));
        roomCall.findViewById(R.id.calling_hangup).performClick();
        assertTrue(room.reaches(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));

        // the history tab shows both calls, newest first; a row calls again the way it was made
        SipCallActivity.start(main, 0);
        SipCallActivity history = open(SipCallActivity.class);
        List<String> rows = new ArrayList<>();
        for (View row : historyRows(history)) {
            rows.add(((TextView) row.findViewById(R.id.item_history_name)).getText() + "|"
                    + (row.findViewById(R.id.item_history_type).getVisibility() == View.VISIBLE));
        }
        // The room call comes first with its type icon visible, and the friend call second without
        // it.
        assertEquals(Arrays.asList("1234|true", "Ben|false"), rows);
        ListView list = (ListView) history.findViewById(R.id.callhitory_list);
        for (int i = 0; i < 2; i++) {
            // Row i is clicked at list position i + 1. Row 0 must redial 1234 as type 2, and row 1
            // the friend's account as type 0.
            list.performItemClick(historyRows(history).get(i), i + 1, i);
            Intent again = TestApp.nextStartedActivity(2000);
            assertEquals(i == 0 ? "1234" : friend, again.getStringExtra("phone"));
            assertEquals(i == 0 ? 2 : 0, again.getIntExtra("type", -1));
        }
    }
}
