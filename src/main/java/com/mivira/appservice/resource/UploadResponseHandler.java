/*
 * Completes an UploadFuture from a loopj text response.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 上传处理器。
 */
class UploadResponseHandler extends TextHttpResponseHandler {
    final UploadFuture future;
    final File file;
    final String name;
    final boolean removeSource;

    UploadResponseHandler(UploadFuture future, File file, String name, boolean removeSource) {
        this.future = future;
        this.file = file;
        this.name = name;
        this.removeSource = removeSource;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        future.setException(throwable);
        String path = file.getPath();
        future.setResult(path);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // Success runs three steps in order: normalize the response, copy the uploaded file into
        // the store under that name, then complete the future with the name.
        String remoteName;
        try {
            remoteName = future.owner.normalizeResult(response);
        } catch (RuntimeException e) {
            // A failed parse stops before any local copy, so the source file is left untouched.
            future.setException(e);
            return;
        }

        try {
            future.owner.saveFile(name, remoteName, file, removeSource);
        } catch (Throwable e) {
            // The future fails even though the server accepted the file, so a failed result does
            // not mean nothing reached the server.
            HttpResourceStore.LOGGER.error("unification uploaded resource path fail.", e);
            future.setException(e); // remote operate successful.
            return;
        }

        future.setResult(remoteName);
    }
}
