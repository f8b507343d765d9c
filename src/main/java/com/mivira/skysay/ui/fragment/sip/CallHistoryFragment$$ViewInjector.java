/*
 * Copies the view with id callhitory_list into CallHistoryFragment.listView and fails with the
 * quoted field name if it is absent; reset sets the field back to null.
 */
package com.mivira.skysay.ui.fragment.sip;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.listview.XListView;

public class CallHistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallHistoryFragment target, Object source) {
    target.listView = (XListView) finder.findRequiredView(source, R.id.callhitory_list, "field 'listView'");
  }

  public static void reset(CallHistoryFragment target) {
    target.listView = null;
  }
}
