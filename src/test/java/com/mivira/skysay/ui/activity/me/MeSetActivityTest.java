/*
 * Walks the settings screen through its toggles. Local settings are read back through stored(),
 * and server-side flags through onServer. Order matters. The voice click is ignored while
 * reminders are off, and the quiet-hours time row is visible only while that toggle is on. The
 * wheels popup is checked twice: confirmed unmoved, then confirmed after setting both wheels.
 */
package com.mivira.skysay.ui.activity.me;

import static com.mivira.skysay.ui.activity.me.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.skysay.utils.session.StorageProvider;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.widget.wheelview.WheelView;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: remind, voice, shake, quiet hours (wheels), searchable, phone search, room visibility. */
@RunWith(RobolectricTestRunner.class)
public class MeSetActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Reads the logged-in account's settings fresh on each call, so every assertion sees the
     * latest write.
     */
    private static UserSetEntity stored() {
        return StorageProvider.getUserStorage(LoginSession.getAccount()).getOrCreateSettings();
    }

    @Test
    public void changesSettingsLocallyAndOnTheServer() {
        String acc = TestApp.newUser("Finn");
        MeSetActivity set = tap(meTab(acc), R.id.my_setting_btn, MeSetActivity.class);
        assertTrue(TestApp.waitFor(() -> set.user != null, 10000));

        click(set, R.id.set_new_ly);
        // The first click turns reminders off, and the status text shows me_set_msg_close.
        assertEquals(set.getString(R.string.me_set_msg_close), set.newStatus.getText().toString());
        assertFalse(stored().isRemind());
        // With reminders off, the voice click leaves voice on.
        click(set, R.id.set_voice); // ignored while reminders are off
        assertTrue(stored().isVoice());
        click(set, R.id.set_new_ly);
        assertTrue(stored().isRemind());

        click(set, R.id.set_voice);
        assertFalse(stored().isVoice());
        // The shake default is not fixed here, so the check is only that one click inverts it.
        boolean shake = stored().isShake();
        click(set, R.id.set_shake);
        assertEquals(!shake, stored().isShake());
        assertEquals(View.GONE, set.dateLayout.getVisibility());
        click(set, R.id.set_disturb);
        assertTrue(stored().isNotiToggle());
        assertEquals(View.VISIBLE, set.dateLayout.getVisibility());

        // quiet hours: confirming unmoved wheels keeps the times shown, moved wheels send theirs
        String start = set.startView.getText().toString();
        assertFalse(start.isEmpty());
        click(set, R.id.set_date);
        View pop = shadowOf(set.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_sure).performClick();
        assertEquals(start, stored().getNotiToggleStartTime());
        click(set, R.id.set_date);
        ((WheelView) pop.findViewById(R.id.pop_start_time)).setCurrentItem(22);
        ((WheelView) pop.findViewById(R.id.pop_end_time)).setCurrentItem(7);
        pop.findViewById(R.id.pop_sure).performClick();
        assertEquals("22:00", set.startView.getText().toString());
        assertEquals("7:00", stored().getNotiToggleEndTime());

        click(set, R.id.set_disturb);
        assertFalse(stored().isNotiToggle());
        assertEquals(View.GONE, set.dateLayout.getVisibility());

        click(set, R.id.set_search);
        // Turning search off writes cansearch 0 on the server, and the button's selected state
        // follows once the request completes.
        assertTrue(onServer(acc, "cansearch", 0));
        assertTrue(TestApp.waitFor(() -> !set.searchBtn.isSelected(), 5000));
        click(set, R.id.set_search_phone);
        assertTrue(onServer(acc, "cansearchbyphone", 0));
        // The room button starts selected. One click stores hideroomtelephone 1 and clears the
        // selection, so the server flag is the inverse of the button.
        assertTrue(set.roomBtn.isSelected());
        click(set, R.id.set_room);
        assertTrue(onServer(acc, "hideroomtelephone", 1));
        assertTrue(TestApp.waitFor(() -> !set.roomBtn.isSelected(), 5000));
    }
}
