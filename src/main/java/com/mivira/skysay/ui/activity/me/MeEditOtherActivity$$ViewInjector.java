/*
 * Binds MeEditOtherActivity's eight view fields (the age, signature and like sections with their
 * inputs, counter label and grid) by looking up each id through the finder and casting it to the
 * field's type; reset sets all eight back to null.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeEditOtherActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeEditOtherActivity target, Object source) {
        View view;
        // Every lookup is required, so the layout must contain all three sections even though only
        // one is shown per mode; a missing id throws at that field and the later fields stay
        // unset.
        view = finder.findRequiredView(source, R.id.item_age_layout, "field 'ageLayout'");
        target.ageLayout = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.edit_age_value, "field 'ageView'");
        target.ageView = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_cons_value, "field 'consView'");
        target.consView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.item_sign_layout, "field 'signLayout'");
        target.signLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.edit_sign_value, "field 'signView'");
        target.signView = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_sign_size, "field 'sizeView'");
        target.sizeView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.item_like_layout, "field 'likeLayout'");
        target.likeLayout = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.edit_like_grid, "field 'likeGrid'");
        target.likeGrid = (android.widget.GridView) view;
    }

    /**
     * After this the activity holds no view references, and inject must run again before any of
     * these fields is used.
     */
    public static void reset(MeEditOtherActivity target) {
        target.ageLayout = null;
        target.ageView = null;
        target.consView = null;
        target.signLayout = null;
        target.signView = null;
        target.sizeView = null;
        target.likeLayout = null;
        target.likeGrid = null;
    }
}
