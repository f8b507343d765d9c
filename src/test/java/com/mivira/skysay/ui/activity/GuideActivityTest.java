/*
 * Drives the guide screen through Robolectric. A plain host activity launches it with
 * GuideActivity.start, and the captured intent builds the guide. The test then jumps the pager to
 * the last of its five pages and taps the page image that has a click listener. It expects
 * LoginActivity to start and the guide to finish.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Five guide pages; the last hides the indicator and its tap opens login. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageOpensLogin() {
        TestApp.servers();
        TestApp.joinWhitelistedWifi();
        GuideActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // Passing false skips the scroll animation, so the move to index 4 takes effect at once
        // and the indicator's hidden state can be checked straight away.
        pager.setCurrentItem(4, false);
        assertEquals(View.GONE, guide.findViewById(R.id.guide_indicator).getVisibility());
        View last = null;
        // The pager holds only a few pages as children, so the loop keeps whichever image carries
        // a click listener. If none has one, last stays null and performClick throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.image);
            if (image.hasOnClickListeners()) {
                last = image;
            }
        }
        last.performClick();
        // The next started intent is awaited with a 10000 ms limit rather than read at once.
        Intent next = TestApp.nextStartedActivity(10000);
        assertTrue(String.valueOf(next), TestApp.started(next, LoginActivity.class));
        assertTrue(guide.isFinishing());
    }
}
