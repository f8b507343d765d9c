/*
 * Binds and unbinds the views of a MessageFragment. inject looks up six required views by resource
 * id in the given source through the ButterKnife Finder, and casts each one into the matching
 * field. reset sets the same six fields back to null so the fragment keeps no reference to the
 * view tree.
 */
package com.mivira.skysay.ui.fragment;

import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.imtab.IMTabView;

public class MessageFragment$$ViewInjector {
  public static void inject(Finder finder, MessageFragment target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.message_list, "field 'listView'");
    target.rightView = (ImageView) finder.findRequiredView(source, R.id.rightImage1, "field 'rightView'");
    target.titleNews = (ImageView) finder.findRequiredView(source, R.id.title_news, "field 'titleNews'");
    target.titleTel = (ImageView) finder.findRequiredView(source, R.id.title_tel, "field 'titleTel'");
    target.tabView = (IMTabView) finder.findRequiredView(source, R.id.message_tab, "field 'tabView'");
    target.missCall = (ImageView) finder.findRequiredView(source, R.id.miss_call, "field 'missCall'");
  }

  public static void reset(MessageFragment target) {
    target.listView = null;
    target.rightView = null;
    target.titleNews = null;
    target.titleTel = null;
    target.tabView = null;
    target.missCall = null;
  }
}
