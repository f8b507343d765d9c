package com.mivira.skysay.ui.fragment.call;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.mivira.skysay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dial pad maps a key's id to a digit as R.id.callkey_1 + i: the ids must run in the array's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialpadIdsTest {

    @Test
    public void keyIdsAreConsecutiveFromThePinnedIdInDigitOrder() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] digits = res.getStringArray(R.array.sip_key_num);
        assertEquals(12, digits.length);
        assertEquals(2131624559, R.id.callkey_1);
        for (int i = 0; i < digits.length; i++) {
            assertEquals("callkey_" + (i + 1), res.getResourceEntryName(R.id.callkey_1 + i));
        }
        assertEquals("*", digits[9]);
        assertEquals("#", digits[11]);
    }
}
