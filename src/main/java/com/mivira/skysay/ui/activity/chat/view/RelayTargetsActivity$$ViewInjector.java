/*
 * Binds RelayTargetsActivity's list view and cancel button by resource id from the given source.
 * The finder fails if either view is absent. reset sets both references back to null.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.skysay.R;

public class RelayTargetsActivity$$ViewInjector {

    public static void inject(butterknife.ButterKnife.Finder finder, RelayTargetsActivity target, Object source) {
        target.recentChatListView = (android.widget.ListView) finder.findRequiredView(source, R.id.recent_chat_listview, "field 'recentChatListView'");
        target.btnRelayCancel = (android.widget.TextView) finder.findRequiredView(source, R.id.btn_relay_cancel, "field 'btnRelayCancel'");
    }

    public static void reset(RelayTargetsActivity target) {
        target.recentChatListView = null;
        target.btnRelayCancel = null;
    }

}
