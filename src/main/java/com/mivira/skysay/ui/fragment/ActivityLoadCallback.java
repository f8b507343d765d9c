/*
 * Success handler for loadPageUrl's time request: the response is not read. Unless the device is
 * offline with wifiSecure set, it hides the error overlay, which loads the home page.
 */
package com.mivira.skysay.ui.fragment;

import com.mivira.skysay.entity.ResultEntry;

class ActivityLoadCallback implements rx.functions.Action1 {
    final ActivityFragment fragment;

    ActivityLoadCallback(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object entry) {
        onLoaded((ResultEntry) entry);
    }

    public void onLoaded(ResultEntry entry) {
        if (!fragment.isNetworkUnavailable()) {
            fragment.setErrorVisible(false);
        }
    }
}
