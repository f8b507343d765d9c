/*
 * Provides helpers shared by other group tests, plus one scenario for the group-send screen. The
 * helpers write friends and groups straight into the stub server's store, find a group by name,
 * pick and crop a logo through the app's own photo flow, and tick friends in a picking list. The
 * scenario checks three things. Sending to one friend opens a one-to-one chat. The create screen
 * stores name, intro and logo. Sending to two friends creates a private three-member group and
 * opens a group chat.
 */
package com.mivira.skysay.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.UserCropImageActivity;
import com.mivira.skysay.ui.activity.chat.GroupChatActivity;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Create a group with name, intro and logo; group send to one friend opens a chat, to two a new group chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Writes the roster entry on both sides, so each account lists the other with subscription
     * "both".
     */
    public static void befriend(String a, String b) {
        TestApp.servers().store().roster(a).put(b, "both");
        TestApp.servers().store().roster(b).put(a, "both");
    }

    /**
     * Scans all stored groups and returns the first one with an equal name, or null when none
     * matches; callers poll on that null.
     */
    static Store.Group groupNamed(String name) {
        for (Store.Group g : TestApp.servers().store().groups.values()) {
            if (name.equals(g.name)) return g;
        }
        return null;
    }

    /** A group in the server's store, owned by the first member. */
    public static Store.Group group(String id, String name, String... members) {
        Store.Group g = new Store.Group();
        // The jid joins the given id and the store's group domain. Name, subject and description
        // all get the same text.
        g.jid = id + "@" + Store.GROUP_DOMAIN;
        g.name = g.subject = g.description = name;
        g.owner = members[0];
        g.createTime = "2026-01-01T00:00:00Z";
        // Each member's display name is read from the server's user record, so every member is
        // expected to be a stored user already.
        for (String m : members) g.members.put(m, (String) TestApp.servers().store().user(m).get("name"));
        TestApp.servers().store().groups.put(g.jid, g);
        return g;
    }

    /** Picks a picture from the gallery through the photo popup and crops it, as the user does. */
    static void pickLogo(Activity screen, View iconButton) throws Exception {
        // A 40 by 40 PNG is written to the screen's cache directory so the gallery result has a
        // real file URI to return.
        File png = new File(screen.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The steps follow the app's flow: tap the icon, choose the picture entry in the latest
        // popup, answer the gallery request with the file's URI, then run the crop activity the
        // screen starts next.
        iconButton.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        UserCropImageActivity cropper = Robolectric.buildActivity(UserCropImageActivity.class, crop.intent).setup().get();
        // Saving in the cropper sets its result. That result code and intent are handed back to
        // the screen as the answer to its crop request.
        cropper.findViewById(R.id.gl_modify_avatar_save).performClick();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Taps the rows of the given friends' nicknames in a friend-picking list. */
    static void tick(ListView list, String... nicknames) {
        // populateItems makes the list create its rows so text search can find them. Each nickname
        // must match a row, or the assertion fails.
        shadowOf(list).populateItems();
        for (String nick : nicknames) {
            View row = shadowOf(list).findItemContainingText(nick);
            assertNotNull(nick + " listed", row);
            row.findViewById(R.id.groupsend_user_ly).performClick();
        }
    }

    @Test
    public void createWithLogoThenGroupSendToTwoFriends() throws Exception {
        String me = TestApp.newUser("Anna"), bob = TestApp.newUser("Bob"), cid = TestApp.newUser("Cid");
        befriend(me, bob);
        befriend(me, cid);
        TestApp.login(me, "123456");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSendActivity.class);
        GroupSendActivity one = Robolectric.buildActivity(GroupSendActivity.class, open).setup().get();
        tick(one.listView, "Bob");
        one.findViewById(R.id.rightTxt).performClick();
        // A single ticked friend leads to a UserChatActivity start within five seconds instead of
        // a new group.
        assertTrue("one friend: one-to-one chat", TestApp.started(TestApp.nextStartedActivity(5000), UserChatActivity.class));

        GroupSendActivity send = Robolectric.buildActivity(GroupSendActivity.class, open).setup().get();
        send.findViewById(R.id.groupsend_create).performClick();
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        create.nameView.setText("Chess " + me);
        create.introView.setText("Play chess");
        pickLogo(create, create.findViewById(R.id.gcreate_icon_layout));
        create.findViewById(R.id.gcreate_create).performClick();
        // Group creation and logo upload are both asynchronous, so the poll waits up to 20 seconds
        // for the group to exist with a non-empty logo key.
        assertTrue("group created with its logo", TestApp.waitFor(() -> groupNamed("Chess " + me) != null
                && !groupNamed("Chess " + me).logo.isEmpty(), 20000));
        Store.Group chess = groupNamed("Chess " + me);
        assertEquals("Play chess", chess.description);
        assertEquals(me, chess.owner);
        assertNotNull("logo stored", TestApp.servers().store().files.get(chess.logo));

        tick(send.listView, "Bob", "Cid");
        send.findViewById(R.id.rightTxt).performClick();
        // The group made from a two-friend send is named from the members' nicknames joined by
        // U+3001, here Anna, Bob and Cid. It must reach three members.
        assertTrue(TestApp.waitFor(() -> groupNamed("Anna\u3001Bob\u3001Cid") != null
                && groupNamed("Anna\u3001Bob\u3001Cid").members.size() == 3, 20000));
        assertEquals("PRIVATE", groupNamed("Anna\u3001Bob\u3001Cid").openness);
        Intent next;
        // Started intents are drained, waiting up to five seconds each, until a GroupChatActivity
        // start appears; null means none came.
        do {
            next = TestApp.nextStartedActivity(5000);
        } while (next != null && !TestApp.started(next, GroupChatActivity.class));
        assertNotNull("group chat opened", next);
    }
}
