/*
 * Validates a new group name from the edit activity's name field and saves it into the group info.
 */
package com.mivira.skysay.ui.activity.group;

import android.text.TextUtils;
import android.view.View;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.ToastUtils;

class GroupEditNameListener implements View.OnClickListener {

    final GroupEditActivity activity;

    GroupEditNameListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
        String name = activity.nameView.getText().toString();
        // A name made only of whitespace counts as empty and is rejected, but any other name is
        // saved untrimmed, spaces included.
        if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.show(R.string.group_name_null);
        } else {
            try {
                UserEntity entity = ((BaseApp) activity.getApplication()).getUserManager()
                        .getUser(false).get();
                // Users whose type is 1 may not choose a name that GroupIconUtils.matchesKeyword
                // accepts, and in that case nothing is saved.
                if (entity.getUsertype() == 1 && GroupIconUtils.matchesKeyword(name)) {
                    ToastUtils.show(R.string.group_name_unavailable);
                    return;
                }
            } catch (Exception e) {
                // If loading the user throws, the stack trace is printed and the name is still
                // saved, skipping the keyword check.
                e.printStackTrace();
            }
            activity.groupInfo.setName(name);
            activity.saveGroupInfo(activity.groupInfo);
        }
    }
}
