/*
 * Runs on the thread pool to load a missing entry with loadEntry and, when one comes back, builds
 * and delivers it to the same request. A null entry leaves the placeholder as the final avatar.
 */
package com.mivira.appservice.avatar;

class LoadTask implements Runnable {
    final AvatarFileCache loader;

    final String identity;

    final AvatarRequest request;

    LoadTask(AvatarFileCache loader, String identity, AvatarRequest request) {
        this.loader = loader;
        this.identity = identity;
        this.request = request;
    }

    @Override
    public void run() {
        Object entry = loader.loadEntry(identity);
        if (entry != null) {
            loader.buildAndDeliver(identity, entry, request);
        }
    }

}
