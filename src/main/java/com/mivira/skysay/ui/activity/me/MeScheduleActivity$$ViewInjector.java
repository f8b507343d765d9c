/*
 * Binds the schedule screen's list, empty-state notice and order button to the activity's fields
 * by resource id, casting each to its declared type, and nulls all three in reset so the activity
 * stops holding those views.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.listview.XListView;

public class MeScheduleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MeScheduleActivity target, Object source) {
    View view;
    // The list must be an XListView in the layout, since the found view is cast to it without a
    // check.
    view = finder.findRequiredView(source, R.id.schedule_list, "field 'listView'");
    target.listView = (XListView) view;
    view = finder.findRequiredView(source, R.id.schedule_toast, "field 'toastLy'");
    target.toastLy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.schedule_button, "field 'orderBtn'");
    target.orderBtn = (Button) view;
  }

  public static void reset(MeScheduleActivity target) {
    target.listView = null;
    target.toastLy = null;
    target.orderBtn = null;
  }
}
