/*
 * Binds the five order-row TextViews of a MeOrderAdapter.ViewHolder (name, time, state, number,
 * price) from a source by id through ButterKnife's Finder. reset clears them all to null.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class MeOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final MeOrderAdapter.ViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.item_order_name, "field 'name'");
    // The date field is bound to the view whose id is item_order_time.
    target.date = (TextView) finder.findRequiredView(source, R.id.item_order_time, "field 'date'");
    target.state = (TextView) finder.findRequiredView(source, R.id.item_order_state, "field 'state'");
    target.number = (TextView) finder.findRequiredView(source, R.id.item_order_number, "field 'number'");
    target.price = (TextView) finder.findRequiredView(source, R.id.item_order_price, "field 'price'");
  }

  public static void reset(MeOrderAdapter.ViewHolder target) {
    target.name = null;
    target.date = null;
    target.state = null;
    target.number = null;
    target.price = null;
  }
}
