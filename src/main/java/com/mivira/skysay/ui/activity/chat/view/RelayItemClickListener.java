/*
 * Runs when a relay target is picked. It takes the list entry, records its target on the activity
 * and asks the user context's avatar dispatcher to load that target. RelayContactCallback then
 * puts the name into the dialog.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;
import android.widget.AdapterView;

import com.mivira.appservice.AppContext;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.HistoryMessageEntity;

/**
 * 转发目标列表项的点击监听器，记下目标并加载其名称交给对话框。
 */
class RelayItemClickListener implements AdapterView.OnItemClickListener {
    final RelayTargetsActivity activity;

    RelayItemClickListener(RelayTargetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryMessageEntity entity = (HistoryMessageEntity) parent.getItemAtPosition(position);
        AppContext context = null;
        try {
            // A failure here is printed and leaves context null, so the tap has no effect.
            context = BaseApp.getInstance().getUserContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (context != null) {
            // Set before the request so the target is already recorded when the callback shows the
            // dialog.
            activity.target = entity.getTarget();
            context.getAvatarDispatcher().requestAvatar(activity.target,
                    new RelayContactCallback(this));
        }
    }
}
