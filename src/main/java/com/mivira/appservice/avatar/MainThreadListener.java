/*
 * Wraps a listener so that each onAvatarLoaded call is posted to the main thread through
 * ThreadPool instead of running on the caller's thread.
 */
package com.mivira.appservice.avatar;

import com.mivira.appservice.util.ThreadPool;

final class MainThreadListener implements AvatarListener {
    final AvatarListener listener;

    MainThreadListener(AvatarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAvatarLoaded(CachedAvatar avatar) {
        ThreadPool.runOnMainThread(new MainThreadCallback(this, avatar));
    }

}
