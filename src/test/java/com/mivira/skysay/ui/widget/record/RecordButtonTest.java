/*
 * Runs a one-to-one chat's voice-message path against the test servers, with a ChatPeer playing
 * the friend, driven by touch events on the record button. A quick release must show the too-short
 * toast, and a release after moving up must not send. A recording that reaches the recorder's
 * maximum duration must be sent. The recorder cannot capture sound under Robolectric, so the test
 * writes known bytes into the newest .amr file and compares them with what the server stored. It
 * then checks that a rejected upload leaves a resendable row, and that an incoming voice message
 * is downloaded, played from its local copy and marked read.
 */
package com.mivira.skysay.ui.widget.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Voice messages — record (too short dropped, slide to cancel, 60 s cap), upload and send; receive and play. */
@RunWith(RobolectricTestRunner.class)
public class RecordButtonTest {
    private ChatPeer peer;

    @After
    public void tearDown() {
        TestApp.logout();
        if (peer != null) peer.close();
    }

    /**
     * Sends one synthetic event at x 10 and the given y, then idles the main looper, so work the
     * button posts runs before the next step.
     */
    private static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recording file RecordButton writes to (the recorder itself can't record here). */
    private static File newestAmr() {
        // Searches external storage and the app's files dir for .amr files and keeps the one
        // modified last. The >= makes a later file with an equal timestamp win, and the method
        // returns null when there is none.
        File newest = null;
        for (File dir : new File[] {Environment.getExternalStorageDirectory(), BaseApp.getInstance().getFilesDir()}) {
            File[] fs = dir.listFiles((d, n) -> n.endsWith(".amr"));
            for (File f : fs == null ? new File[0] : fs) if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        return newest;
    }

    @Test
    public void recordSendReceiveAndPlay() throws Exception {
        String me = TestApp.newUser("Eve"), friend = TestApp.newUser("Finn");
        ChatPeer.makeFriends(me, friend);
        peer = new ChatPeer(friend);
        UserChatActivity chat = ChatPeer.open(TestApp.login(me, "123456"), UserChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.USER, Store.jid(friend)));
        chat.findViewById(R.id.chat_record_left_btn).performClick();
        View rec = chat.findViewById(R.id.chat_record_button);
        assertEquals(View.VISIBLE, rec.getVisibility());

        touch(rec, MotionEvent.ACTION_DOWN, 500);
        touch(rec, MotionEvent.ACTION_UP, 500);
        // A release straight after the press must give the too-short toast.
        assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
        touch(rec, MotionEvent.ACTION_DOWN, 500);
        // The condition never holds, so this only waits about 1.1 s, long enough that the release
        // is not treated as too short.
        TestApp.waitFor(() -> false, 1100);
        // The finger moves from y 500 up to y 300 before release; the later count of one message
        // received shows that this recording was not sent.
        touch(rec, MotionEvent.ACTION_MOVE, 300);
        touch(rec, MotionEvent.ACTION_UP, 300);

        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        touch(rec, MotionEvent.ACTION_DOWN, 500);
        // The press has started a recording, so the file exists; its content is replaced with
        // known bytes to compare after upload.
        Files.write(newestAmr().toPath(), voice);
        TestApp.waitFor(() -> false, 1100);
        // the recorder's 60 s cap ends the recording as if released
        MediaRecorder recorder = ((RecordButton) rec).recorder;
        // The cap must be 60000 ms; calling the shadow's stored info listener directly ends the
        // recording without a minute passing.
        assertEquals(60000, shadowOf(recorder).getMaxDuration());
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        // Taken before the finger lifts, so the cap alone must have sent it, and the release
        // afterwards must not send a second message.
        Message sent = peer.nextBody(0);
        touch(rec, MotionEvent.ACTION_UP, 500);
        assertNotNull("recorded voice not sent", sent);
        assertEquals(1, peer.received.size());
        assertTrue(sent.toXML().toString(), sent.toXML().toString().contains("audio/amr"));
        // The body's JSON resource value may hold several ';'-separated parts; the last one is the
        // key under which the server stored the upload, and its bytes must equal those written.
        Matcher res = Pattern.compile("\"resource\":\"([^\"]*)\"").matcher(sent.getBody());
        assertTrue(sent.getBody(), res.find());
        String[] parts = res.group(1).split(";");
        assertArrayEquals(voice, TestApp.servers().store().files.get(parts[parts.length - 1]));
        // The row's sending spinner must disappear within 5 s once the send completes.
        assertTrue(TestApp.waitFor(() -> ChatPeer.row(chat, 0).findViewById(R.id.resend_loading_dialog)
                .getVisibility() == View.GONE, 5000));

        // a failed upload leaves the row unsent with the error icon; the error icon resends it
        TestApp.servers().store().rejectUploads = true;
        touch(rec, MotionEvent.ACTION_DOWN, 500);
        Files.write(newestAmr().toPath(), voice);
        TestApp.waitFor(() -> false, 1100);
        touch(rec, MotionEvent.ACTION_UP, 500);
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 2, 5000));
        assertTrue(TestApp.waitFor(() -> ChatPeer.row(chat, 1).findViewById(R.id.iv_senderror).getVisibility() == View.VISIBLE, 3000));
        // Still one message received, because a failed upload sends nothing to the peer.
        assertEquals(1, peer.received.size());
        TestApp.servers().store().rejectUploads = false;
        // Uploads are allowed again before the error icon is tapped; the resend goes through a
        // dialog whose sure button is clicked.
        ChatPeer.row(chat, 1).findViewById(R.id.iv_senderror).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_sure).performClick();
        // Here the resource must be a single part with no ';'; nextBody(1) waits for the second
        // message.
        Matcher again = Pattern.compile("\"resource\":\"([^\";]+)\"").matcher(peer.nextBody(1).getBody());
        assertTrue(peer.received.get(1).getBody(), again.find());
        assertArrayEquals(voice, TestApp.servers().store().files.get(again.group(1)));
        // The resend reuses the failed row, so the row count stays at 2.
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 2, 3000));

        byte[] incoming = "#!AMR\n hello".getBytes("UTF-8");
        TestApp.servers().store().files.put("voice_in.amr", incoming);
        List<DataSource> played = new CopyOnWriteArrayList<>();
        // Records every data source the player is given and reports each one as 2000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        // The incoming body names a file already put in the server store, with a duration of 2 s.
        peer.send(me, "{\"resource\":\"voice_in.amr\",\"duration\":2,\"size\":12}", "audio/amr");
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 3, 5000));
        View row = ChatPeer.row(chat, 2);
        assertEquals("2”", ChatPeer.text(row, R.id.in_record_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.un_read_icon).getVisibility());
        row.findViewById(R.id.chat_in_record).performClick();
        assertTrue(TestApp.waitFor(() -> !played.isEmpty(), 5000));
        File local = BaseApp.getInstance().getUserContext().getChatStore().getLocalFile("voice_in.amr");
        // Playback must use the downloaded local copy, whose bytes equal the server file; playing
        // it hides the unread dot.
        assertEquals(DataSource.toDataSource(local.getPath()), played.get(0));
        assertArrayEquals(incoming, Files.readAllBytes(local.toPath()));
        assertEquals(View.GONE, ChatPeer.row(chat, 2).findViewById(R.id.un_read_icon).getVisibility());
    }
}
