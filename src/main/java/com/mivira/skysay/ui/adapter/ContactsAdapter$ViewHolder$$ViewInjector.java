/*
 * Binds the fields of a ContactsAdapter.ViewHolder for a three-slot contacts row. Each slot has a
 * name, an avatar and a container layout, and the row also has a section letter and a divider.
 * reset clears them all.
 */
package com.mivira.skysay.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class ContactsAdapter$ViewHolder$$ViewInjector {
  /**
   * Slot suffixes 1 to 3 match the layout IDs, and getView and bindClickListeners treat
   * contactsLy1 to contactsLy3 as item indexes 0 to 2. Each required lookup fails with an error
   * naming the field if the layout lacks the ID, and each cast assumes the declared widget type.
   */
  public static void inject(ButterKnife.Finder finder, final ContactsAdapter.ViewHolder target, Object source) {
    target.nameView1 = (TextView) finder.findRequiredView(source, R.id.item_contacts_name_1, "field 'nameView1'");
    target.nameView2 = (TextView) finder.findRequiredView(source, R.id.item_contacts_name_2, "field 'nameView2'");
    target.nameView3 = (TextView) finder.findRequiredView(source, R.id.item_contacts_name_3, "field 'nameView3'");
    target.iconView1 = (ImageView) finder.findRequiredView(source, R.id.item_contacts_icon_1, "field 'iconView1'");
    target.iconView2 = (ImageView) finder.findRequiredView(source, R.id.item_contacts_icon_2, "field 'iconView2'");
    target.iconView3 = (ImageView) finder.findRequiredView(source, R.id.item_contacts_icon_3, "field 'iconView3'");
    target.contactsLy1 = (LinearLayout) finder.findRequiredView(source, R.id.item_contacts_1, "field 'contactsLy1'");
    target.contactsLy2 = (LinearLayout) finder.findRequiredView(source, R.id.item_contacts_2, "field 'contactsLy2'");
    target.contactsLy3 = (LinearLayout) finder.findRequiredView(source, R.id.item_contacts_3, "field 'contactsLy3'");
    target.letter = (TextView) finder.findRequiredView(source, R.id.item_contacts_letter, "field 'letter'");
    // The divider only needs View methods, so it is bound without a cast.
    target.line = finder.findRequiredView(source, R.id.item_contacts_line, "field 'line'");
  }

  /**
   * Drops all eleven view references so the holder no longer keeps the row's views.
   */
  public static void reset(ContactsAdapter.ViewHolder target) {
    target.nameView1 = null;
    target.nameView2 = null;
    target.nameView3 = null;
    target.iconView1 = null;
    target.iconView2 = null;
    target.iconView3 = null;
    target.contactsLy1 = null;
    target.contactsLy2 = null;
    target.contactsLy3 = null;
    target.letter = null;
    target.line = null;
  }
}
