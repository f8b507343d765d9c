/*
 * Binds the name, icon, letter header container and letter text of a search row holder to their
 * views by id, and sets the four fields to null in reset. Each lookup is required and cast to the
 * field's widget class, so the item layout must supply all four ids with matching widgets.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class SearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final SearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_search_name, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_search_icon, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_search_letter_ly, "field 'letterLy'");
    target.letterLy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_search_letter, "field 'letterView'");
    target.letterView = (TextView) view;
  }

  public static void reset(SearchAdapter.ViewHolder target) {
    target.nameView = null;
    target.iconView = null;
    target.letterLy = null;
    target.letterView = null;
  }
}
