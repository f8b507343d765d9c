package com.mivira.spi.util;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

/**
 * Loads a remote resource into a file through the handler it creates, and is the future of that
 * load.
 */
public abstract class AsyncLoader<T> extends AbstractFuture<T> {

    /**
     * Whether a local copy may be used instead of loading again.
     */
    protected boolean isCacheEnabled(boolean writeLocal) {
        return writeLocal;
    }

    public abstract FileAsyncHttpResponseHandler createHandler(File file);

    @Override
    protected boolean doCancel(boolean mayInterruptIfRunning) {
        return false;
    }
}
