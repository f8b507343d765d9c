/*
 * Drives a logged-in user's chat with a friend through the whole image flow on Robolectric. The
 * test captures a photo by writing it to the path the app expects and then feeding back the camera
 * result. It checks that the sent message carries an image type and a resource the stub store
 * holds. The friend then sends an image, which is opened in the full-screen viewer, saved to
 * external storage and forwarded. Finally a gallery file is picked and sent. A ChatPeer stands in
 * for the friend and records what the app sends; it and the login are released after each test.
 */
package com.mivira.skysay.ui.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.chat.view.RelayTargetsActivity;
import com.mivira.skysay.utils.photo.PhotoUtils;
import com.mivira.stubserver.Store;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Images — take or pick a photo and send it (the entries shown by the login's update check); receive one, view it full screen, save and forward it. */
@RunWith(RobolectricTestRunner.class)
public class LookImageActivityTest {
    /**
     * The friend's side of the conversation, kept as a field so tearDown can close it even when an
     * assertion fails partway through.
     */
    private ChatPeer peer;

    @After
    public void tearDown() {
        TestApp.logout();
        // Null when the test failed before the peer was created.
        if (peer != null) peer.close();
    }

    /**
     * Builds a small real JPEG (40 by 30, quality 90) so that both the upload and the
     * byte-for-byte save check work with decodable image data; each call returns a fresh array.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void sendReceiveViewSaveForward() throws Exception {
        String me = TestApp.newUser("Gus"), friend = TestApp.newUser("Hana");
        ChatPeer.makeFriends(me, friend);
        peer = new ChatPeer(friend);
        UserChatActivity chat = ChatPeer.open(TestApp.login(me, "123456"), UserChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.USER, Store.jid(friend)));
        chat.findViewById(R.id.chat_more).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_more_photo).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_more_image).getVisibility());
        // as on a device, the app's external files lie under the external storage folder
        String pictures = chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        // Cuts the path at "/Android/", so a pictures folder of the form X/Android/... makes X the
        // storage root; the save step later looks in X/mivira.
        ShadowEnvironment.setExternalStorageDirectory(new File(pictures.substring(0, pictures.indexOf("/Android/"))).toPath());
        chat.findViewById(R.id.chat_more_photo).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app is handed a content address, not a file:// one
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        byte[] photo = jpeg();
        // Simulates the camera: the JPEG is written where PhotoUtils says the capture goes before
        // the OK result is delivered, so the activity finds a file to send.
        Files.write(new File(PhotoUtils.getPhotoPath()).toPath(), photo);
        // The result intent is null; the file written above is what the app must read.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);

        // Index 0 is the first message the friend receives in this test; the picked image later is
        // read at index 1.
        Message sent = peer.nextBody(0);
        assertNotNull("photo not sent", sent);
        assertTrue(sent.toXML().toString(), sent.toXML().toString().contains("image/jpg"));
        // The resource field may hold several parts joined by ';', and the last part is the key in
        // the stub store's file map; for example "a;b;c" checks files.get("c").
        Matcher res = Pattern.compile("\"resource\":\"([^\"]*)\"").matcher(sent.getBody());
        assertTrue(sent.getBody(), res.find());
        String[] parts = res.group(1).split(";");
        assertNotNull(TestApp.servers().store().files.get(parts[parts.length - 1]));
        // The spinner going away marks the upload and send as finished; the error icon must stay
        // hidden as well.
        assertTrue(TestApp.waitFor(() -> ChatPeer.row(chat, 0).findViewById(R.id.resend_loading_dialog)
                .getVisibility() == View.GONE, 5000));
        assertEquals(View.GONE, ChatPeer.row(chat, 0).findViewById(R.id.out_img_error).getVisibility());

        byte[] incoming = jpeg();
        // The file is put into the store before the message is sent, so the app can fetch it when
        // the row appears.
        TestApp.servers().store().files.put("img_in.jpg", incoming);
        // The incoming message is typed image/jpeg, while the outgoing check above looks for
        // image/jpg.
        peer.send(me, "{\"resource\":\"img_in.jpg\",\"width\":40,\"height\":30,\"size\":" + incoming.length + "}", "image/jpeg");
        assertTrue(TestApp.waitFor(() -> ChatPeer.rows(chat) == 2, 5000));
        // Row 1 is the incoming image, below the sent photo in row 0.
        ChatPeer.row(chat, 1).findViewById(R.id.in_img_content).performClick();
        Intent look = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(look, LookImageActivity.class));
        LookImageActivity viewer = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        viewer.findViewById(R.id.look_image).performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The viewer's long-press menu has three items; item 0 saves and item 1 forwards, as the
        // steps below rely on.
        assertEquals(3, menu.getItems().length);
        menu.clickOnItem(0);
        assertTrue(TestApp.waitFor(() -> viewer.getString(R.string.my_pop_photo_saved)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly one .jpg must be in the mivira folder under the storage root set earlier, and it
        // must equal the incoming bytes, so the viewer saves the downloaded image unchanged.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "mivira").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertArrayEquals(incoming, Files.readAllBytes(saved[0].toPath()));

        viewer.findViewById(R.id.look_image).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent relay = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(relay, RelayTargetsActivity.class));
        // The forward carries the message itself as a serializable extra.
        assertNotNull(relay.getSerializableExtra("chatMessage"));

        chat.findViewById(R.id.chat_more_image).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(chat.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Message pickedSent = peer.nextBody(1);
        assertTrue(String.valueOf(pickedSent), pickedSent != null && pickedSent.toXML().toString().contains("image/jpg"));
    }
}
