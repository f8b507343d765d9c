package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Caches the views of one item_contacts row. Suffixes 1 to 3 match the slot indices 0 to 2 used by
 * the adapter and its click listeners. ButterKnife.inject fills the fields in the constructor.
 */
class ContactsAdapter$ViewHolder {
    @InjectView(R.id.item_contacts_name_1) TextView nameView1;
    @InjectView(R.id.item_contacts_name_2) TextView nameView2;
    @InjectView(R.id.item_contacts_name_3) TextView nameView3;
    @InjectView(R.id.item_contacts_icon_1) ImageView iconView1;
    @InjectView(R.id.item_contacts_icon_2) ImageView iconView2;
    @InjectView(R.id.item_contacts_icon_3) ImageView iconView3;
    @InjectView(R.id.item_contacts_1) LinearLayout contactsLy1;
    @InjectView(R.id.item_contacts_2) LinearLayout contactsLy2;
    @InjectView(R.id.item_contacts_3) LinearLayout contactsLy3;
    @InjectView(R.id.item_contacts_letter) TextView letter;
    @InjectView(R.id.item_contacts_line) View line;
    final ContactsAdapter adapter;

    public ContactsAdapter$ViewHolder(ContactsAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
