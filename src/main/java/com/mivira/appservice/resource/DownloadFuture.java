/*
 * Future for one download, completed by the DownloadResponseHandler it creates.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.mivira.spi.util.AbstractFuture;

import java.io.File;

/**
 * 下载句柄。
 */
public final class DownloadFuture extends AbstractFuture<File> {
    final HttpResourceStore owner;

    protected DownloadFuture(HttpResourceStore owner) {
        this.owner = owner;
    }

    @Override
    protected boolean doCancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public FileAsyncHttpResponseHandler createHandler(File file) {
        // append false makes the handler write the file from its start.
        return new DownloadResponseHandler(this, file, false);
    }
}
