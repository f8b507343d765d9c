/*
 * Binds ContactFragment's seven view fields from a view source and clears them again. inject looks
 * each view up by id through the ButterKnife finder and casts it to the field's type. reset sets
 * every one of those fields back to null. The fragment's ButterKnife.inject call in onCreateView
 * and its reset call in onDestroyView bracket the time when these fields are usable.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.imtab.IMTabView;

public class ContactFragment$$ViewInjector {
  public static void inject(Finder finder, final ContactFragment target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source, so a
    // layout missing any of these views aborts injection.
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.contacts_sidebar, "field 'sidebar'");
    target.sidebar = (SideBar) view;
    view = finder.findRequiredView(source, R.id.contacts_dialog, "field 'sidebarDialog'");
    target.sidebarDialog = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_tab, "field 'tabView'");
    target.tabView = (IMTabView) view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.rightImage1, "field 'titleSearch'");
    target.titleSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rightImage2, "field 'titleAdd'");
    target.titleAdd = (ImageView) view;
  }

  /**
   * After this runs, code that checks listView for null, as reloadData does, treats the view as
   * gone.
   */
  public static void reset(ContactFragment target) {
    target.listView = null;
    target.sidebar = null;
    target.sidebarDialog = null;
    target.tabView = null;
    target.titleTxt = null;
    target.titleSearch = null;
    target.titleAdd = null;
  }
}
