/*
 * Binds the about screen's three text views into the activity's fields by id. The finder reports
 * an error when any of them is missing. reset sets all three back to null.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class MeAboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeAboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (android.widget.TextView) view;
    // The field named about is bound to the about_feedback view, which is the feedback entry.
    view = finder.findRequiredView(source, R.id.about_feedback, "field 'about'");
    target.about = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.about_help, "field 'help'");
    target.help = (android.widget.TextView) view;
  }
  public static void reset(com.mivira.skysay.ui.activity.me.MeAboutActivity target) {
    target.version = null;
    target.about = null;
    target.help = null;
  }
}
