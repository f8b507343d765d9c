/*
 * Checks the call screen's three tabs and its dial pad. Two mutual friends are created, and Wi-Fi
 * is made the active network before the screen is started with index 2. The key tab types and
 * deletes digits and places a call. The room tab lists the friend and calls its number, and the
 * history tab swaps the visible list. A recreated screen must end up with a single dial-pad
 * fragment.
 */
package com.mivira.skysay.ui.activity.sip;

import static com.mivira.skysay.ui.activity.sip.SipCallingActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.fragment.sip.CallKeyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call screen's tabs (dial pad, room list, history) and the dial-pad keys. */
@RunWith(RobolectricTestRunner.class)
public class SipCallActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * After the clicks, the main looper is idled so posted work such as tab switches runs before
     * the assertions.
     */
    private static void click(SipCallActivity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowThePadRoomsAndHistoryAndKeysTypeDigits() {
        String me = TestApp.newUser("Eve");
        String friend = TestApp.newUser("Fay");
        // A "both" entry on each side's roster makes the two friends, which is what puts Fay in
        // the room list.
        TestApp.servers().store().roster(me).put(friend, "both");
        TestApp.servers().store().roster(friend).put(me, "both");
        IMMainActivity main = TestApp.login(me, "123456");
        // The call screen refuses to open without an active Wi-Fi network.
        SipCallingActivityTest.wifiActive();

        SipCallActivity.start(main, 2);
        SipCallActivity screen = open(SipCallActivity.class);
        assertTrue(screen.findViewById(R.id.sipcall_tab_key).isSelected());
        TextView input = (TextView) screen.findViewById(R.id.callkey_input);
        // Keys 1, 2, 10, 11 and 12 type "12*0#". A delete click removes the last character, and a
        // long press clears all.
        click(screen, R.id.callkey_1, R.id.callkey_2, R.id.callkey_10, R.id.callkey_11, R.id.callkey_12);
        assertEquals("12*0#", input.getText().toString());
        click(screen, R.id.callkey_delete);
        assertEquals("12*0", input.getText().toString());
        screen.findViewById(R.id.callkey_delete).performLongClick();
        assertEquals("", input.getText().toString());

        click(screen, R.id.sipcall_tab_room);
        assertTrue(screen.findViewById(R.id.sipcall_tab_room).isSelected());
        assertFalse(input.isShown());
        ListView rooms = (ListView) screen.findViewById(R.id.callroom_list);
        assertTrue(rooms.isShown());
        assertEquals(1, rooms.getAdapter().getCount());
        View row = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("Fay", ((TextView) row.findViewById(R.id.item_room_name)).getText().toString());
        // The room number shown is the friend's account from its fifth character on.
        assertEquals(friend.substring(4), ((TextView) row.findViewById(R.id.item_room_num)).getText().toString());
        rooms.performItemClick(row, 0, 0);
        Intent call = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(call, SipCallingActivity.class));
        assertEquals(friend.substring(4), call.getStringExtra("phone"));
        // A room-list call starts SipCallingActivity with that number and type 2.
        assertEquals(2, call.getIntExtra("type", -1));

        click(screen, R.id.sipcall_tab_history);
        assertTrue(screen.findViewById(R.id.sipcall_tab_history).isSelected());
        assertFalse(rooms.isShown());
        assertTrue(screen.findViewById(R.id.callhitory_list).isShown());

        // Back on the key tab, 9 and 8 then call send "98", also as type 2.
        click(screen, R.id.sipcall_tab_key, R.id.callkey_9, R.id.callkey_8, R.id.callkey_call);
        call = TestApp.nextStartedActivity(2000);
        assertTrue(TestApp.started(call, SipCallingActivity.class));
        assertEquals("98", call.getStringExtra("phone"));
        assertEquals(2, call.getIntExtra("type", -1));

        // a recreated screen (rotation) takes its tabs back instead of stacking a second set
        SipCallActivity rotated = Robolectric.buildActivity(SipCallActivity.class,
                new Intent(main, SipCallActivity.class).putExtra("index", 2)).setup().recreate().get();
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallKeyFragment).count());
    }
}
