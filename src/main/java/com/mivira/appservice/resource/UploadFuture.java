/*
 * Future for one upload, whose value is the normalized remote resource name.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.TextHttpResponseHandler;
import com.mivira.spi.util.AbstractFuture;

import java.io.File;

/**
 * 上传句柄。
 */
public final class UploadFuture extends AbstractFuture<String> {
    final HttpResourceStore owner;

    protected UploadFuture(HttpResourceStore owner) {
        this.owner = owner;
    }

    @Override
    protected boolean doCancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public TextHttpResponseHandler createHandler(String name, File file, boolean removeSource) {
        // name is the category name. The handler passes it with the file and flag to saveFile
        // after a successful upload.
        return new UploadResponseHandler(this, file, name, removeSource);
    }
}
