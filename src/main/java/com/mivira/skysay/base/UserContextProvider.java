/*
 * Ignores the timer tick and returns BaseApp's context field directly, so it gives null after a
 * release instead of throwing the getter's exception.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.AppContext;

import rx.functions.Func1;

class UserContextProvider implements Func1<Long, AppContext> {
    final BaseApp app;

    UserContextProvider(BaseApp app) {
        this.app = app;
    }

    @Override
    public AppContext call(Long timing) {
        return getUserContextOf(timing);
    }

    public AppContext getUserContextOf(Long timing) {
        return app.userContext;
    }
}
