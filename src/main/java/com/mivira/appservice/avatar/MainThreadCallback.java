/*
 * Posted to the main thread by MainThreadListener; it calls the wrapped listener with one avatar.
 */
package com.mivira.appservice.avatar;

class MainThreadCallback implements Runnable {
    final MainThreadListener wrapper;
    final CachedAvatar avatar;

    MainThreadCallback(MainThreadListener wrapper, CachedAvatar avatar) {
        this.wrapper = wrapper;
        this.avatar = avatar;
    }

    @Override
    public void run() {
        wrapper.listener.onAvatarLoaded(avatar);
    }

}
