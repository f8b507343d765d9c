/*
 * Filter step for the content screen's news-log chain. It passes a user only when non-null, so the
 * later steps never see a null user.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;

import rx.functions.Func1;

class UserNonNullFilter implements Func1<UserEntity, Boolean> {
    final ServiceContentActivity activity;

    UserNonNullFilter(ServiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(UserEntity s) {
        return isUserValid(s);
    }

    public Boolean isUserValid(UserEntity entity) {
        return entity != null;
    }
}
