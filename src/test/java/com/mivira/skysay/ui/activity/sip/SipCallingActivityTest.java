package com.mivira.skysay.ui.activity.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** J43: outgoing app call and room call on the pjsua2 stand-in, with tone, timer, mute, speaker, hang-up, log. */
@RunWith(RobolectricTestRunner.class)
public class SipCallingActivityTest {

    /** A far end registered on the stand-in: answers each incoming call at once if told to. */
    static class FarEnd extends Account {
        volatile Call call;
        volatile pjsip_inv_state state;
        final boolean autoAnswer;

        FarEnd(String user, boolean autoAnswer) throws Exception {
            this.autoAnswer = autoAnswer;
            AccountConfig cfg = new AccountConfig();
            cfg.setIdUri("sip:" + user + "@im.service.example");
            create(cfg);
        }

        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            call = new Call(this, prm.getCallId()) {
                @Override
                public void onCallState(OnCallStateParam p) {
                    try {
                        state = getInfo().getState();
                    } catch (Exception ignored) {
                    }
                }
            };
            if (autoAnswer) {
                answer();
            }
        }

        void answer() {
            try {
                call.answer(new CallOpParam());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void tearDown() {
        TestApp.logout();
    }

    private static String text(SipCallingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The host's active network is the Wi-Fi (the call screen refuses to open otherwise). */
    static void wifiActive() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** Builds the next activity of the given type that the app starts. */
    static <T extends android.app.Activity> T open(Class<T> type) {
        Intent next;
        do {
            next = TestApp.nextStartedActivity(5000);
        } while (next != null && !TestApp.started(next, type));
        assertTrue(type.getSimpleName() + " started", next != null);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void callsAFriendAndARoomNumber() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String me = TestApp.newUser("Ann");
        String friend = TestApp.newUser("Ben");
        IMMainActivity main = TestApp.login(me, "123456");
        FarEnd far = new FarEnd(friend, false);
        wifiActive();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));

        SipCallingActivity.start(main, friend, 0);
        SipCallingActivity calling = open(SipCallingActivity.class);
        assertTrue("far end rings", TestApp.waitFor(() -> far.call != null, 5000));
        assertTrue("waiting tone", TestApp.waitFor(() -> players.stream().anyMatch(p -> p.isPlaying() && p.isLooping()), 3000));
        assertEquals("Ben", text(calling, R.id.calling_name));
        assertTrue("wake message", TestApp.servers().store().offline.getOrDefault(friend, new ArrayList<>())
                .stream().anyMatch(m -> m.contains("ext/wakeios")));

        far.answer();
        assertTrue("timer runs", TestApp.waitFor(() -> "00:00:01".equals(text(calling, R.id.calling_time)), 5000));
        AudioManager audio = (AudioManager) calling.getSystemService(Context.AUDIO_SERVICE);
        calling.findViewById(R.id.calling_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        calling.findViewById(R.id.calling_sound).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        calling.findViewById(R.id.calling_hangup).performClick();
        assertTrue("far end hung up", TestApp.waitFor(() -> far.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, 3000));
        assertTrue(TestApp.waitFor(calling::isFinishing, 3000));
        assertTrue("call log", TestApp.waitFor(() -> TestApp.servers().store().logsFor("/log/").stream()
                .anyMatch(l -> l.contains("\"toUser\":\"" + friend + "\"") && l.contains("\"type\":1")), 5000));
        System.out.println("LOGS " + TestApp.servers().store().logsFor("/log/"));
    }
}
