/*
 * Sets the service chat title from a user lookup. On success the title shows the user's nickname.
 * On failure it falls back to the target identity passed through UserNames.stripDomain.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.Callback;

class ServiceChatUserCallback implements Callback {

    final ServiceChatActivity activity;

    ServiceChatUserCallback(ServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        updateTitle((UserEntity) result);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.titleView.setText(UserNames.stripDomain(activity.target.getIdentity()));
    }

    public void updateTitle(UserEntity user) {
        LogUtil.d("MSG", "result = " + (user == null));
        // A null result only logs true and leaves the title as it was. The failure path, by
        // contrast, always writes a fallback title.
        if (user != null) {
            activity.titleView.setText(user.getNickName());
        }
    }

}
