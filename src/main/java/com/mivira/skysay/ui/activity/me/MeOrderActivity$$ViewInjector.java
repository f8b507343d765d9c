/*
 * Binds MeOrderActivity's order list, empty-state layout and order button to views found by id in
 * source, casting each to its field's type. reset nulls the three fields. findRequiredView fails
 * with the quoted text when an id is missing.
 */
package com.mivira.skysay.ui.activity.me;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.listview.XListView;

public class MeOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.me.MeOrderActivity target, Object source) {
    target.listView = (XListView) finder.findRequiredView(source, R.id.order_list, "field 'listView'");
    target.toastLy = (LinearLayout) finder.findRequiredView(source, R.id.order_toast, "field 'toastLy'");
    target.orderBtn = (Button) finder.findRequiredView(source, R.id.order_button, "field 'orderBtn'");
  }

  public static void reset(com.mivira.skysay.ui.activity.me.MeOrderActivity target) {
    target.listView = null;
    target.toastLy = null;
    target.orderBtn = null;
  }
}
