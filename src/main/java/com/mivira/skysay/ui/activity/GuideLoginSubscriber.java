/*
 * Rx action run when the guide's request emits a ResultEntry. It opens the login screen with the
 * should_load_anim extra set to true, then finishes the guide activity.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;

import com.mivira.skysay.entity.ResultEntry;

import rx.functions.Action1;

class GuideLoginSubscriber implements Action1 {

    final GuideActivity guideActivity;

    GuideLoginSubscriber(GuideActivity activity) {
        guideActivity = activity;
    }

    public void call(Object obj) {
        openLogin((ResultEntry) obj);
    }

    public void openLogin(ResultEntry resultentry) {
        Intent intent = new Intent();
        intent.putExtra("should_load_anim", true);
        LoginActivity.start(guideActivity, intent);
        guideActivity.finish();
    }
}
