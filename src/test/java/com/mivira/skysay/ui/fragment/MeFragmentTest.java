/*
 * Seeds a user's signature and three schedules in the server store, logs in, and checks the me
 * tab's header, schedule count and next two schedules, then that each button opens its screen. The
 * schedules are added out of date order, so the shown fields prove sorting: the 09:00 walk on the
 * 1st comes first, the gala on the 2nd second, and the spa on the 3rd is only counted.
 */
package com.mivira.skysay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.me.MeAboutActivity;
import com.mivira.skysay.ui.activity.me.MeCodeActivity;
import com.mivira.skysay.ui.activity.me.MeFeedbackActivity;
import com.mivira.skysay.ui.activity.me.MeInfoActivity;
import com.mivira.skysay.ui.activity.me.MeOrderActivity;
import com.mivira.skysay.ui.activity.me.MeScheduleActivity;
import com.mivira.skysay.ui.activity.me.MeSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The me tab shows the profile header, the schedule count and the next two, and its buttons open the me screens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    private static void schedule(String user, int id, String begin, String title) {
        // The map's keys are the schedule fields held by the server store; "_user" ties the entry
        // to the account.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_user", user);
        m.put("id", id);
        m.put("activityId", id);
        m.put("beginDate", begin);
        // Ends half an hour after the start, e.g. "2031-03-02 20:00:00" becomes "2031-03-02
        // 20:30:00"; a start not on the hour gets an end equal to its start.
        m.put("endDate", begin.replace(":00:00", ":30:00"));
        m.put("scheduleTitle", title);
        m.put("scheduleContent", title);
        m.put("address", "Deck 3");
        TestApp.servers().store().schedules.add(m);
    }

    private static void opens(View root, int button, Class<? extends Activity> screen) {
        root.findViewById(button).performClick();
        // Waits up to 3000 ms for the next started activity and prints it when the check fails.
        Intent next = TestApp.nextStartedActivity(3000);
        assertTrue(screen.getSimpleName() + " not opened: " + next, TestApp.started(next, screen));
    }

    @Test
    public void meTabShowsProfileAndSchedules() {
        String account = TestApp.newUser("Lena");
        TestApp.servers().store().user(account).put("signature", "Sea air");
        schedule(account, 9101, "2031-03-02 20:00:00", "Gala night");
        schedule(account, 9102, "2031-03-01 09:00:00", "Harbour walk");
        schedule(account, 9103, "2031-03-03 10:00:00", "Spa");
        IMMainActivity main = TestApp.login(account, "123456");
        main.getCurrentFragment().getView().findViewById(R.id.immain_tab_me).performClick();
        // The tab switch is awaited before its view is read.
        assertTrue(TestApp.waitFor(() -> main.getCurrentFragment() instanceof MeFragment, 3000));
        View root = main.getCurrentFragment().getView();
        TextView name = (TextView) root.findViewById(R.id.my_name);
        // The name is awaited for up to 10000 ms before the other fields are read.
        assertTrue(TestApp.waitFor(() -> "Lena".contentEquals(name.getText()), 10000));
        assertEquals("Sea air", ((TextView) root.findViewById(R.id.my_sign)).getText().toString());
        assertEquals("3", ((TextView) root.findViewById(R.id.item_travel_num)).getText().toString());
        // Only the time of the earliest schedule is shown here, not its date.
        assertEquals("09:00", ((TextView) root.findViewById(R.id.recently_time)).getText().toString());
        assertEquals("Harbour walk", ((TextView) root.findViewById(R.id.recently_adr)).getText().toString());
        // The second field shows the second-earliest title, not the latest one.
        assertEquals("Gala night", ((TextView) root.findViewById(R.id.end_adr)).getText().toString());

        opens(root, R.id.me_llayout, MeInfoActivity.class);
        opens(root, R.id.my_code_btn, MeCodeActivity.class);
        opens(root, R.id.my_travel_btn, MeScheduleActivity.class);
        opens(root, R.id.my_order_btn, MeOrderActivity.class);
        opens(root, R.id.my_setting_btn, MeSetActivity.class);
        opens(root, R.id.my_about_btn, MeAboutActivity.class);
        opens(root, R.id.my_feedback, MeFeedbackActivity.class);
    }
}
