/*
 * Runs a member's side of the group info screen as one scenario. A group owned by Olga, with the
 * logged-in user as the second member, is put into the stub store. The screen is checked for its
 * title with member count, its intro and its grid. The member then invites a friend and leaves.
 * The final checks cover both the server's member map and the app's local group list.
 */
package com.mivira.skysay.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.base.BaseApp;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group info as a member: members, invite a friend, exit. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJoinActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void memberInvitesAndExits() {
        String olga = TestApp.newUser("Olga"), me = TestApp.newUser("Mia"), dan = TestApp.newUser("Dan");
        GroupSendActivityTest.befriend(me, dan);
        // The "8" prefix and the member order make Olga the owner and the logged-in user an
        // ordinary member.
        Store.Group g = GroupSendActivityTest.group("8" + me, "Choir", olga, me);
        TestApp.login(me, "123456");

        GroupInfoJoinActivity info = Robolectric.buildActivity(GroupInfoJoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoJoinActivity.class).putExtra("groupId", g.jid))
                .setup().get();
        assertEquals("Choir(2)", ((TextView) info.findViewById(R.id.titleTv)).getText().toString());
        // The group helper copies the name into the description, so the intro reads the same as
        // the name.
        assertEquals("Choir", ((TextView) info.findViewById(R.id.info_join_intro)).getText().toString());
        GridView grid = info.findViewById(R.id.info_join_grid);
        // Unlike the owner's screen, only one extra cell follows the two members, and that last
        // position is the invite cell.
        assertEquals(2 + 1, grid.getAdapter().getCount());

        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        GroupInviteActivity invite = Robolectric.buildActivity(GroupInviteActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(TestApp.waitFor(() -> invite.sendAdapter.getCount() == 1, 10000));
        GroupSendActivityTest.tick(invite.listView, "Dan");
        invite.findViewById(R.id.rightTxt).performClick();
        assertTrue("Dan invited", g.members.containsKey(dan));

        info.findViewById(R.id.info_join_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.group_exit_sure).performClick();
        assertFalse("left the group", g.members.containsKey(me));
        assertTrue(g.members.containsKey(olga));
        // The exit is also checked locally: no group the group manager still holds may carry this
        // group's id.
        for (GroupInfo local : ((BaseApp) RuntimeEnvironment.getApplication()).getUserContext().getGroupManager().getLocalGroups()) {
            assertFalse("gone from my groups", g.jid.equals(local.getId()));
        }
    }
}
