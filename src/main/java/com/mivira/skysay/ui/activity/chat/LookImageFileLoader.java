/*
 * Builds a LookImageDownloadHandler for each target file, with append false so the download
 * overwrites the file. It reports caching as off for any writeLocal value.
 */
package com.mivira.skysay.ui.activity.chat;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.mivira.spi.util.AsyncLoader;

import java.io.File;

public final class LookImageFileLoader extends AsyncLoader<File> {

    final LookImageActivity activity;

    protected LookImageFileLoader(LookImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isCacheEnabled(boolean writeLocal) {
        return false;
    }

    @Override
    public FileAsyncHttpResponseHandler createHandler(File file) {
        return new LookImageDownloadHandler(this, file, false);
    }

}
