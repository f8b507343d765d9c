/*
 * Bridges a loopj file download to its DownloadFuture: success completes it with the written file,
 * and failure fails it with the error.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 下载处理器。
 */
class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
    final DownloadFuture future;

    DownloadResponseHandler(DownloadFuture future, File file, boolean append) {
        super(file, append);
        this.future = future;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // Removes the partly written file first, so a later fetch does not find it and treat it as
        // cached.
        file.delete();
        future.setException(throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        future.setResult(file);
    }
}
