/*
 * Fills the stub store with one owner's groups of three openness kinds, then logs in as another
 * user and drives the search screen. The first page must show 20 groups, and a pull-up gesture
 * must load the rest of the listable groups. Applying to join is then checked for a public group,
 * which takes the user at once, and for a group needing approval, which only records an
 * application. Helpers locate the inner grid, simulate the drag and open a group by name.
 */
package com.mivira.skysay.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mivira.skysay.TestApp;
import com.mivira.spi.entity.GroupSummary;
import com.mivira.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search groups (paged grid) and apply to join: a public group takes the user, a verified one asks its owner. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    private static Store.Group group(String owner, String name, String openness) {
        // The id is the low 24 bits of the name's hash code, so it is never negative; for example,
        // a hash of -1 masks to 16777215.
        Store.Group g = GroupSendActivityTest.group(String.valueOf(name.hashCode() & 0xffffff), name, owner);
        g.openness = openness;
        return g;
    }

    /** Drags the grid up from its bottom and lets go, as a user asks for the next page. */
    private static void pullUp(View pull) {
        // All events share one down time. Moves go up in 10-pixel steps from 10 pixels above the
        // bottom while y stays above 0, then the finger lifts at y 0. For a 100-pixel-high view, y
        // starts at 90 and the moves go to 80, 70 and so on down to 10.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; y - 10 * i > 0; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, x, 0, 0));
    }

    /** The grid inside the pull-to-refresh frame (header, wrapper, footer). */
    private static GridView grid(GroupSearchActivity search) {
        // Child 1 of the pull-to-refresh view is taken as the wrapper and its first child as the
        // grid, so this depends on the frame keeping the header at index 0.
        return (GridView) ((ViewGroup) search.gridView.getChildAt(1)).getChildAt(0);
    }

    private static void open(GroupSearchActivity search, String name) {
        GridView grid = grid(search);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((GroupSummary) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reaching this point means no grid item had exactly that name, so the test fails with the
        // name in the message.
        throw new AssertionError(name + " not in the grid");
    }

    @Test
    public void searchPagesAndApplyJoinsAsOpennessAllows() {
        String olga = TestApp.newUser("Olga");
        // 24 public groups plus the approval-only one exceed one page of 20. The private group is
        // left out of the count computed in listed.
        for (int i = 0; i < 24; i++) group(olga, "Club " + olga + " " + i, "PUBLIC");
        Store.Group verified = group(olga, "Vetted " + olga, "AFFIRM_REQUIRED");
        group(olga, "Secret " + olga, "PRIVATE");
        String me = TestApp.newUser("Ivan");
        TestApp.login(me, "123456");
        // listed counts every non-private group in the whole store, which is the total the second
        // page must bring the adapter to.
        long listed = TestApp.servers().store().groups.values().stream().filter(g -> !g.openness.equals("PRIVATE")).count();

        GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class)).setup().get();
        assertTrue(TestApp.waitFor(() -> search.searchAdapter != null && search.searchAdapter.getCount() == 20, 20000));
        // Selecting position 19, the last item of the first page, scrolls the grid to its end so
        // the pull-up is read as a request for the next page.
        grid(search).setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(search.gridView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("second page", TestApp.waitFor(() -> search.searchAdapter.getCount() == listed, 20000));

        open(search, "Club " + olga + " 3");
        GroupApplyActivity apply = Robolectric.buildActivity(GroupApplyActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        apply.apply.performClick();
        Store.Group club = GroupSendActivityTest.groupNamed("Club " + olga + " 3");
        assertTrue("public group joined", TestApp.waitFor(() -> club.members.containsKey(me), 10000));

        open(search, verified.name);
        GroupApplyActivity ask = Robolectric.buildActivity(GroupApplyActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ask.apply.performClick();
        assertFalse("verified group waits for its owner", verified.members.containsKey(me));
        // Each stored application is an array whose first element is the applicant's account. The
        // test reads the first application of the verified group.
        assertEquals(me, verified.applies.values().iterator().next()[0]);
    }
}
