/*
 * Rx predicate that passes an AppContext only when it is not null, so the offline query step never
 * receives the null left after a release.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.AppContext;

import rx.functions.Func1;

class UserContextNullFilter implements Func1<AppContext, Boolean> {
    final BaseApp app;

    UserContextNullFilter(BaseApp app) {
        this.app = app;
    }

    @Override
    public Boolean call(AppContext context) {
        return isUserContextPresent(context);
    }

    public Boolean isUserContextPresent(AppContext context) {
        return null != context;
    }
}
