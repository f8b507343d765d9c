/*
 * Binds CompleteInfoActivity's eight view fields. inject looks up each view by its layout id
 * through the ButterKnife finder and casts it to the field's type. reset nulls the same fields so
 * the activity no longer holds its views.
 */
package com.mivira.skysay.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class CompleteInfoActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final CompleteInfoActivity target, Object source) {
        // findRequiredView fails when an id is missing from the source, so the layout must contain
        // all eight ids. The string names the field in that failure message.
        target.nameLayout = (LinearLayout) finder.findRequiredView(source, R.id.complete_name_layout, "field 'nameLayout'");
        target.nameView = (EditText) finder.findRequiredView(source, R.id.complete_name, "field 'nameView'");
        target.roomLayout = (LinearLayout) finder.findRequiredView(source, R.id.complete_room_layout, "field 'roomLayout'");
        target.roomView = (EditText) finder.findRequiredView(source, R.id.complete_room, "field 'roomView'");
        target.reminderView = (ImageView) finder.findRequiredView(source, R.id.complete_room_reminder, "field 'reminderView'");
        target.phoneView = (EditText) finder.findRequiredView(source, R.id.complete_phone, "field 'phoneView'");
        target.toastView = (TextView) finder.findRequiredView(source, R.id.complete_title_toast, "field 'toastView'");
        target.submit = (ImageView) finder.findRequiredView(source, R.id.complete_submit, "field 'submit'");
    }

    /**
     * Must clear exactly the fields inject sets, so any field added above belongs here too.
     */
    public static void reset(CompleteInfoActivity target) {
        target.nameLayout = null;
        target.nameView = null;
        target.roomLayout = null;
        target.roomView = null;
        target.reminderView = null;
        target.phoneView = null;
        target.toastView = null;
        target.submit = null;
    }
}
