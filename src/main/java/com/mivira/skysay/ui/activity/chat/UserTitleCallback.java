/*
 * Sets the content screen's title from the peer's details. A user gives its nickname, is stored as
 * peerUser and triggers loadPeerUser. A null result or a failed request falls back to the peer id
 * without its domain, and then loadPeerUser is not called.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.ui.widget.titlebar.TitleBar;
import com.mivira.spi.util.Callback;

class UserTitleCallback implements Callback<UserEntity> {
    final ServiceContentActivity activity;
    final TitleBar titleBar;

    UserTitleCallback(ServiceContentActivity activity, TitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onSuccess(UserEntity result) {
        setUserTitle(result);
    }

    @Override
    public void onFailure(Throwable e) {
        String title = UserNames.stripDomain(activity.peer);
        titleBar.setTitle(title);
    }

    public void setUserTitle(UserEntity user) {
        if (user == null) {
            titleBar.setTitle(UserNames.stripDomain(activity.peer));
            return;
        }
        activity.peerUser = user;
        titleBar.setTitle(user.getNickName());
        activity.loadPeerUser();
    }
}
