/*
 * Binds the four option rows of the add-friend screen: inject finds each required view by id in
 * source and stores it, cast to LinearLayout, in the target's field, and reset clears those
 * fields.
 */
package com.mivira.skysay.ui.activity.friend;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendAddActivity$$ViewInjector {
  public static void inject(Finder finder, FriendAddActivity target, Object source) {
    View view;
    // The quoted text names the field in the error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.friendadd_ship, "field 'phoneBtn'");
    target.phoneBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.friendadd_search, "field 'searchBtn'");
    target.searchBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.friendadd_create, "field 'createBtn'");
    target.createBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.friendadd_scanner, "field 'scannerBtn'");
    target.scannerBtn = (LinearLayout) view;
  }

  public static void reset(FriendAddActivity target) {
    target.phoneBtn = null;
    target.searchBtn = null;
    target.createBtn = null;
    target.scannerBtn = null;
  }
}
