/*
 * Drives an incoming SIP call end to end under Robolectric: a user logs in, the SIP service is
 * built from the intent the login queued, its re-registration alarm is fired, and then a peer
 * dials three times to check accepting, refusing and an unanswered call during quiet hours.
 * Ringing is observed through the shadow vibrator and through every MediaPlayer captured by a
 * create listener. A missed-call notice sent over the far end's XMPP connection then brings the
 * missed count to two, which the call screen's badge and history rows must show. Order matters:
 * the service must be running and registered before any dial, and the quiet-hours settings must be
 * saved before the third call.
 */
package com.mivira.skysay.ui.activity.sip;

import static com.mivira.skysay.ui.activity.sip.SipCallingActivityTest.open;
import static com.mivira.skysay.ui.activity.sip.SipCallingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.extension.MessageExtension;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.service.MiviRaSipService;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivityTest.Peer;
import com.mivira.skysay.ui.fragment.call.CallHistoryList;
import com.mivira.skysay.utils.session.StorageProvider;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** A far end on the stand-in calls the logged-in user: ring (quiet hours), accept, refuse, missed call. */
@RunWith(RobolectricTestRunner.class)
public class SipIncomingCallTest {

    @After
    public void tearDown() {
        // Undoes the login performed in the test body.
        TestApp.logout();
    }

    @Test
    public void ringsAcceptsRefusesAndCountsAMissedCall() throws Exception {
        String me = TestApp.newUser("Cat");
        String friend = TestApp.newUser("Dan");
        IMMainActivity main = TestApp.login(me, "123456");
        Intent service;
        // The login queues started services in order; this drains them until the SIP service's
        // intent turns up, and the loop also ends if the queue runs out.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().equals(MiviRaSipService.class.getName()));
        // Robolectric does not run started services by itself, so the test creates the service and
        // delivers one start command (flags 0, start id 1).
        Robolectric.buildService(MiviRaSipService.class, service).create().startCommand(0, 1);
        // the re-registration alarm the service arms keeps the account reachable under its name
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only alarms whose pending intent carries this action are fired; any other scheduled
            // alarm is left alone.
            if ("com.mivira.sip.alarm".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
        // Runs whatever the service and the alarm posted to the main looper, so that work is done
        // before the peer dials.
        shadowOf(Looper.getMainLooper()).idle();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        Peer dan = new Peer(friend);
        // A ringtone URI in system settings, plus a media info giving every source 60000 ms length
        // and no preparation delay, lets the shadow MediaPlayer prepare and play the ring.
        Settings.System.putString(main.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/1");
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Records each MediaPlayer created from here on, so later checks can ask whether any is
        // playing and looping.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));

        // First call: both vibration and a looping ringtone must start, and pressing accept must
        // stop both before the peer sees the call confirmed.
        dan.dial(me);
        SipCallingActivity ringing = open(SipCallingActivity.class);
        assertTrue("rings", shadowOf(vibrator).isVibrating());
        assertTrue("ringtone", players.stream().anyMatch(p -> p.isPlaying() && p.isLooping()));
        assertTrue(TestApp.waitFor(() -> "Dan".equals(text(ringing, R.id.calling_name)), 3000));
        ringing.findViewById(R.id.in_call_accept).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(players.stream().noneMatch(MediaPlayer::isPlaying));
        assertTrue("accepted", dan.reaches(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED));
        // The call timer reads hours:minutes:seconds, so "00:00:01" shows it ticked at least once
        // after the call connected.
        assertTrue(TestApp.waitFor(() -> "00:00:01".equals(text(ringing, R.id.calling_time)), 5000));
        ringing.findViewById(R.id.calling_hangup).performClick();
        assertTrue("hung up", dan.reaches(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));
        assertTrue(TestApp.waitFor(ringing::isFinishing, 3000));

        // Second call is refused; the peer keeps the reason from the disconnect, and the test
        // expects "Decline".
        dan.dial(me);
        SipCallingActivity refused = open(SipCallingActivity.class);
        refused.findViewById(R.id.in_call_refuse).performClick();
        assertTrue("refused", dan.reaches(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));
        assertEquals("Decline", dan.reason);
        assertTrue(TestApp.waitFor(refused::isFinishing, 3000));

        // quiet hours now (GMT+8): the call comes without ringing; the caller gives up
        int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.HOUR_OF_DAY);
        UserSettingsStorage settings = StorageProvider.getUserStorage(me);
        UserSetEntity set = settings.getOrCreateSettings();
        set.setNotiToggle(true);
        // The window starts at the current GMT+8 hour and ends two hours later, wrapped with
        // modulo 24 (at hour 23 it runs 23:00 to 1:00), so the present moment always falls inside
        // it.
        set.setNotiToggleStartTime(hour + ":00");
        set.setNotiToggleEndTime((hour + 2) % 24 + ":00");
        settings.save(set);
        dan.dial(me);
        SipCallingActivity missed = open(SipCallingActivity.class);
        // Inside quiet hours neither vibration nor a ringtone may start.
        assertFalse("quiet", shadowOf(vibrator).isVibrating());
        assertTrue(players.stream().noneMatch(MediaPlayer::isPlaying));
        // The caller hangs up before anyone answers, which makes this the first missed call.
        dan.call.hangup(new CallOpParam());
        assertTrue(dan.reaches(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));
        assertTrue(TestApp.waitFor(missed::isFinishing, 3000));

        // a missed-call notice from the far end's messaging (sent when his call to us timed out)
        XMPPTCPConnection xmpp = TestApp.farEnd(friend);
        // The notice goes to the user's JID as a chat message whose body carries a mark and which
        // holds the misscall extension.
        Message notice = new Message(me + "@service.example", Message.Type.chat);
        notice.setBody("{\"mark\":\"lost-call-1\"}");
        notice.addExtension(new MessageExtension("ext/misscall"));
        xmpp.sendPacket(notice);
        // Two missed calls are expected: the unanswered third call and this notice.
        assertTrue("notice counted", TestApp.waitFor(() -> CallHistoryList.getMissedCount() == 2, 5000));
        xmpp.disconnect();

        SipCallActivity.start(main, 2);
        SipCallActivity calls = open(SipCallActivity.class);
        TextView badge = (TextView) calls.findViewById(R.id.miss_call_cnt);
        // The badge shows the missed count until the history tab is opened, which hides it.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        calls.findViewById(R.id.sipcall_tab_history).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        List<View> rows = SipCallingActivityTest.historyRows(calls);
        // The test expects four history rows; the newest two are missed and drawn in the
        // missed-call red, while the third, the refused call, is not.
        assertEquals(4, rows.size());
        int red = calls.getResources().getColor(R.color.red_misscall_text_color);
        TextView newest = (TextView) rows.get(0).findViewById(R.id.item_history_name);
        assertEquals("Dan", newest.getText().toString());
        assertEquals(red, newest.getCurrentTextColor());
        assertEquals(red, ((TextView) rows.get(1).findViewById(R.id.item_history_name)).getCurrentTextColor());
        assertTrue(((TextView) rows.get(2).findViewById(R.id.item_history_name)).getCurrentTextColor() != red);
    }
}
