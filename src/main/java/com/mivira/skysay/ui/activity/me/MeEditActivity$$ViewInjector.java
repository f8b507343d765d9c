/*
 * Binds MeEditActivity's six view fields to views looked up by id in a source, and clears them
 * again. inject asks the finder for each required view and casts it to the field's declared widget
 * type, while reset sets the same six fields back to null so the activity no longer holds its
 * views.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeEditActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeEditActivity target, Object source) {
        View view;
        // findRequiredView gets a description of the field, which ButterKnife uses in its error if
        // the id is absent, so a missing view fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.edit_city, "field 'cityView'");
        target.cityView = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_nickname, "field 'nickView'");
        target.nickView = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'phoneView'");
        target.phoneView = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_ly_1, "field 'cityLayout'");
        target.cityLayout = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.edit_ly_2, "field 'nickAndPhoneLayout'");
        target.nickAndPhoneLayout = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.edit_right_btn, "field 'delete'");
        target.delete = (android.widget.ImageView) view;
    }

    public static void reset(MeEditActivity target) {
        target.cityView = null;
        target.nickView = null;
        target.phoneView = null;
        target.cityLayout = null;
        target.nickAndPhoneLayout = null;
        target.delete = null;
    }
}
