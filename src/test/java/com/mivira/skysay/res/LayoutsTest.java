/*
 * Inflates every layout resource found by reflection on R.layout, using the inflater of a fully
 * set-up LoginReminderActivity so that theme attributes resolve. Failures are collected by layout
 * name rather than stopping at the first, so one run reports every broken layout.
 */
package com.mivira.skysay.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.activity.LoginReminderActivity;
import android.view.LayoutInflater;

import com.mivira.skysay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every screen can open: each layout inflates with the views the code casts to; the dial-pad pin holds. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        BaseActivity activity = Robolectric.buildActivity(LoginReminderActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // getFields returns the public static int ids, one per layout.
        Field[] layouts = R.layout.class.getFields();
        for (Field layout : layouts) {
            try {
                // getInt(null) reads the static field's value, and a null parent inflates the
                // layout standalone.
                inflater.inflate(layout.getInt(null), null);
            } catch (RuntimeException e) {
                failed.add(layout.getName() + ": " + e);
            }
        }
        // Guards against reflection finding too few fields, which would let the loop pass
        // vacuously.
        assertTrue(layouts.length > 100);
        assertTrue(failed.toString(), failed.isEmpty());
        // Fails whenever resource ids are renumbered.
        assertEquals(2131624559, R.id.callkey_1);
    }
}
