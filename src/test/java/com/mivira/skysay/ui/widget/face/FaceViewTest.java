/*
 * Opens a one-to-one chat with a friend served by a ChatPeer, then works the first page of the
 * face panel. The last cell deletes, other cells insert a bracketed face label into the input, and
 * a sent face must reach the peer as that label. Finally the recent-faces page must begin with the
 * face just used. tearDown logs out and closes the peer.
 */
package com.mivira.skysay.ui.widget.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.ui.activity.chat.UserChatActivity;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Faces picked into the chat input, deleted, and kept as recent faces. */
@RunWith(RobolectricTestRunner.class)
public class FaceViewTest {
    private ChatPeer peer;

    @After
    public void tearDown() {
        TestApp.logout();
        // The peer is still null if the test failed before creating it.
        if (peer != null) peer.close();
    }

    /**
     * Takes page 0 from FacePagerAdapter's private views list by reflection, since the ViewPager
     * need not have laid out its pages. That page is either the GridView itself or a layout
     * holding one under chat_face_grid.
     */
    @SuppressWarnings("unchecked")
    private static GridView firstPage(UserChatActivity chat) throws Exception {
        ViewPager pager = chat.findViewById(R.id.face_viewpager);
        java.lang.reflect.Field views = FacePagerAdapter.class.getDeclaredField("views");
        views.setAccessible(true);
        View page = ((java.util.List<View>) views.get(pager.getAdapter())).get(0);
        return page instanceof GridView ? (GridView) page : (GridView) page.findViewById(R.id.chat_face_grid);
    }

    /**
     * Builds a fresh cell for the position and clicks it through the grid's item listener. Returns
     * the text of the cell's second child, the label shown under that face.
     */
    private static String tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return ((TextView) ((android.widget.LinearLayout) cell).getChildAt(1)).getText().toString();
    }

    @Test
    public void pickDeleteAndRecentFaces() throws Exception {
        String me = TestApp.newUser("Cara"), friend = TestApp.newUser("Dan");
        ChatPeer.makeFriends(me, friend);
        peer = new ChatPeer(friend);
        UserChatActivity chat = ChatPeer.open(TestApp.login(me, "123456"), UserChatActivity.class,
                new ConversationTarget(ConversationTarget.Type.USER, Store.jid(friend)));
        EditText input = chat.findViewById(R.id.chat_msg);
        chat.findViewById(R.id.chat_bq).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_faceview).getVisibility());

        GridView grid = firstPage(chat);
        // The delete key is the last cell of the page.
        int del = grid.getAdapter().getCount() - 1;
        input.setText("ab");
        tap(grid, del);
        // On plain text, delete removes one character: "ab" becomes "a".
        assertEquals("a", input.getText().toString());
        input.setText("");
        String face = tap(grid, 1);
        String label = input.getText().toString();
        assertTrue(label, label.matches("\\[.+\\]"));
        input.append("x");
        tap(grid, del);
        // With a letter typed after a face, one delete removes the letter and leaves the whole
        // label; the next delete removes the label as one unit, leaving the input empty.
        assertEquals("a typed letter after a face goes first", label, input.getText().toString());
        tap(grid, del);
        assertEquals("", input.getText().toString());

        tap(grid, 1);
        chat.findViewById(R.id.chat_send).performClick();
        // nextBody(0) is the first message the peer received; its body must be exactly the face
        // label.
        assertEquals(label, peer.nextBody(0).getBody());

        // common_face switches the panel to recent faces, whose first cell must show the face
        // tapped earlier.
        chat.findViewById(R.id.common_face).performClick();
        GridView recent = firstPage(chat);
        assertEquals(face, ((TextView) ((android.widget.LinearLayout) recent.getAdapter().getView(0, null, recent))
                .getChildAt(1)).getText().toString());
    }
}
