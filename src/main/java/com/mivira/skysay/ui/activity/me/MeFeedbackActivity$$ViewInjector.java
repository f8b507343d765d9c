/*
 * Binds MeFeedbackActivity's text input and counter label by id through the finder, casting each
 * to its widget type; reset nulls both references.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeFeedbackActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeFeedbackActivity target, Object source) {
        View view;
        // Both views are required, so a layout missing either id fails here.
        view = finder.findRequiredView(source, R.id.feedback_content, "field 'value'");
        target.value = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.feedback_count, "field 'count'");
        target.count = (android.widget.TextView) view;
    }

    public static void reset(MeFeedbackActivity target) {
        target.value = null;
        target.count = null;
    }
}
