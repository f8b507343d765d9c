/*
 * Receives the ResourceStore download result for one avatar. On success the file is decoded and
 * passed to the request through updateDrawable. On failure only an error is logged, and the
 * default image stays in place.
 */
package com.mivira.appservice.avatar;

import com.mivira.spi.util.Callback;

import java.io.File;

class DownloadCallback implements Callback {
    final AvatarFileCache loader;

    final String identity;

    final String photo;

    final AvatarRequest request;

    DownloadCallback(AvatarFileCache loader, String identity, String photo, AvatarRequest request) {
        this.loader = loader;
        this.identity = identity;
        this.photo = photo;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to File; a result of any other type throws ClassCastException here.
        onFileReady((File) result);
    }

    @Override
    public void onFailure(Throwable e) {
        AvatarFileCache.LOGGER.error("download avatar fail, identity:{}, photo:{}.", identity, photo);
    }

    public void onFileReady(File avatarFile) {
        // 没有文件时不更新头像
        if (avatarFile != null) {
            request.updateDrawable(loader.decodeFile(avatarFile));
        }
    }

}
