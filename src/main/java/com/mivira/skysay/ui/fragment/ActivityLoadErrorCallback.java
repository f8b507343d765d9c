/*
 * Failure handler for loadPageUrl's time request: any error shows the error overlay and leaves the
 * current page as it is.
 */
package com.mivira.skysay.ui.fragment;

class ActivityLoadErrorCallback implements rx.functions.Action1 {
    final ActivityFragment fragment;

    ActivityLoadErrorCallback(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object e) {
        onLoadFailed((Throwable) e);
    }

    public void onLoadFailed(Throwable e) {
        fragment.setErrorVisible(true);
    }
}
