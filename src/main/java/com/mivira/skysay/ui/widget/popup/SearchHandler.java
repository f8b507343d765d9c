/*
 * Carries search results from the popup's timer thread to the thread this handler was created on,
 * and hands them to the popup together with its current text.
 */
package com.mivira.skysay.ui.widget.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mivira.skysay.entity.FriendInfo;

import java.lang.ref.WeakReference;
import java.util.List;

class SearchHandler extends Handler {

    WeakReference<Activity> activityRef;
    WeakReference<SearchPopup> popupRef;

    public SearchHandler(Activity activity, SearchPopup popup) {
        this.activityRef = new WeakReference<>(activity);
        this.popupRef = new WeakReference<>(popup);
    }

    @Override
    public void dispatchMessage(Message msg) {
        List<FriendInfo> friendInfos = (List<FriendInfo>)msg.obj;
        super.dispatchMessage(msg);
        // Weak references keep queued messages from holding the activity or popup. Results are
        // dropped if either is gone or obj is null.
        if (activityRef.get() != null && popupRef.get() != null && null != friendInfos) {
            popupRef.get().showResults(friendInfos, popupRef.get().value);
        }
    }
}
