/*
 * Callable that returns the result of the splash activity's version service update check, so the
 * check can be submitted as a task.
 */
package com.mivira.skysay.ui.activity;

import java.util.concurrent.Callable;

class SplashCheckCallable implements Callable<Boolean> {

    final SplashActivity activity;

    SplashCheckCallable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call() throws Exception {
        return checkLoginState();
    }

    public Boolean checkLoginState() throws Exception {
        return activity.versionService.checkUpdate();
    }
}
