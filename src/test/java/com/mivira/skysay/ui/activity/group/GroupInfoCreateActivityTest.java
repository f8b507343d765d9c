/*
 * Runs the owner's side of the group info screen as one scenario sharing a single group and a
 * single info activity. The group is put straight into the server's store with the owner and one
 * member. The owner logs in, invites a friend, removes the other member, renames the group, edits
 * its intro, uploads a logo, turns alerts off and finally dismisses the group. Assertions read the
 * fields of the store's group object after each action.
 */
package com.mivira.skysay.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.spi.entity.UserInfo;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Group info as owner: members, invite, remove a member, edit name and intro, logo, alerts, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoCreateActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Builds and sets up the activity that the given screen started next. Each call consumes one
     * started intent, so calls must follow the order in which screens were started.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ownerManagesAndDismissesTheGroup() throws Exception {
        String me = TestApp.newUser("Olga"), bob = TestApp.newUser("Bob"), dan = TestApp.newUser("Dan");
        // Only Dan is befriended, so he is the single candidate the invite list is expected to
        // show; Bob is already a member.
        GroupSendActivityTest.befriend(me, dan);
        // The group id is "7" followed by the owner's account, and the owner comes first in the
        // member list.
        Store.Group g = GroupSendActivityTest.group("7" + me, "Team", me, bob);
        TestApp.login(me, "123456");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupInfoCreateActivity.class).putExtra("groupId", g.jid);
        GroupInfoCreateActivity info = Robolectric.buildActivity(GroupInfoCreateActivity.class, open).setup().get();
        GridView grid = info.findViewById(R.id.info_create_grid);
        // The grid holds the two members plus two extra cells. The title shows the name with the
        // member count in parentheses.
        assertEquals(2 + 2, grid.getAdapter().getCount());
        assertEquals("Team(2)", ((android.widget.TextView) info.findViewById(R.id.titleTv)).getText().toString());

        // Positions count from the end because the two action cells follow the members: count
        // minus two is invite, count minus one is edit mode.
        grid.performItemClick(null, grid.getAdapter().getCount() - 2, 0); // invite
        GroupInviteActivity invite = next(info, GroupInviteActivity.class);
        assertTrue(TestApp.waitFor(() -> invite.sendAdapter.getCount() == 1, 10000));
        GroupSendActivityTest.tick(invite.listView, "Dan");
        invite.findViewById(R.id.rightTxt).performClick();
        assertTrue("Dan invited", g.members.containsKey(dan));

        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0); // edit mode
        // In edit mode the loop starts at position 1 and stops before the two action cells. It
        // taps only the entry whose user name starts with Bob's account followed by an at sign,
        // which raises a confirm dialog.
        for (int i = 1; i < grid.getAdapter().getCount() - 2; i++) {
            if (((UserInfo) grid.getAdapter().getItem(i)).getUserName().startsWith(bob + "@")) grid.performItemClick(null, i, i);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the queued main-thread work from the confirm before the
        // store's member map is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Bob removed", g.members.containsKey(bob));
        assertTrue(g.members.containsKey(dan));

        info.findViewById(R.id.info_create_name_ly).performClick();
        GroupEditActivity name = next(info, GroupEditActivity.class);
        name.nameView.setText("Team B");
        name.findViewById(R.id.rightTxt).performClick();
        assertEquals("Team B", g.name);
        // Queued main-thread work from the rename runs before the intro row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.info_intro_ly).performClick();
        GroupEditActivity intro = next(info, GroupEditActivity.class);
        intro.introView.setText("We win");
        // The size label shows typed characters against a limit of 30: "We win" has six
        // characters, giving "6/30".
        assertEquals("6/30", intro.sizeView.getText().toString());
        intro.findViewById(R.id.rightTxt).performClick();
        assertEquals("We win", g.description);

        GroupSendActivityTest.pickLogo(info, info.findViewById(R.id.info_create_icon_ly));
        // The logo upload is asynchronous, so the test polls for up to twenty seconds for a
        // non-empty logo key. It then checks that the file store holds an entry under that key.
        assertTrue("logo uploaded", TestApp.waitFor(() -> !g.logo.isEmpty(), 20000));
        assertNotNull(TestApp.servers().store().files.get(g.logo));

        android.view.View alert = info.findViewById(R.id.info_create_alert);
        assertTrue(alert.isSelected());
        alert.performClick();
        // A fresh activity built from the same intent shows the alert switch off, so the setting
        // outlives the screen that changed it.
        GroupInfoCreateActivity again = Robolectric.buildActivity(GroupInfoCreateActivity.class, open).setup().get();
        assertFalse("alerts stay off", again.findViewById(R.id.info_create_alert).isSelected());

        // Dismissing opens a dialog found through ShadowDialog. Its confirm view removes the group
        // from the server's store.
        info.findViewById(R.id.info_create_dismiss).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.group_exit_sure).performClick();
        assertFalse("group dismissed", TestApp.servers().store().groups.containsKey(g.jid));
    }
}
