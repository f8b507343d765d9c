/*
 * Binds the name and status text views of a FriendPhoneAdapter row holder by id, and nulls them on
 * reset so the holder drops its view references.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.mivira.skysay.R;

public class FriendPhoneAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, FriendPhoneAdapter.ViewHolder target, Object source) {
        target.name = (TextView) finder.findRequiredView(source, R.id.item_phone_name, "field 'name'");
        target.status = (TextView) finder.findRequiredView(source, R.id.item_phone_status, "field 'status'");
    }

    public static void reset(FriendPhoneAdapter.ViewHolder target) {
        target.name = null;
        target.status = null;
    }
}
