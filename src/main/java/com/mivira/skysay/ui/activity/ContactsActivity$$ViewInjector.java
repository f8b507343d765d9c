/*
 * Binds ContactsActivity's list, side bar and side-bar text view by layout id through the
 * ButterKnife finder, each one required. reset clears the same three fields again.
 */
package com.mivira.skysay.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.SideBar;

public class ContactsActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final ContactsActivity target, Object source) {
        target.listView = (ListView) finder.findRequiredView(source, R.id.contacts_list, "field 'listView'");
        target.sidebar = (SideBar) finder.findRequiredView(source, R.id.contacts_sidebar, "field 'sidebar'");
        target.sidebarDialog = (TextView) finder.findRequiredView(source, R.id.contacts_dialog, "field 'sidebarDialog'");
    }

    public static void reset(ContactsActivity target) {
        target.listView = null;
        target.sidebar = null;
        target.sidebarDialog = null;
    }
}
