/*
 * Runnable that starts one multipart POST for an upload, carrying everything the response handler
 * needs to save the file locally afterwards.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 上传任务。
 */
class UploadTask implements Runnable {
    final HttpResourceStore owner;
    final AsyncHttpClient client;
    final String url;
    final RequestParams params;
    final UploadFuture future;
    /**
     * name carries the category name, and removeSource the flag of the same name from upload.
     */
    final String name;
    final File file;
    final boolean removeSource;

    UploadTask(HttpResourceStore owner, AsyncHttpClient client, String url, RequestParams params, UploadFuture future, String name, File file, boolean removeSource) {
        this.owner = owner;
        this.client = client;
        this.url = url;
        this.params = params;
        this.future = future;
        this.name = name;
        this.file = file;
        this.removeSource = removeSource;
    }

    @Override
    public void run() {
        // The handler is built inside run from the future, so each run makes a fresh handler bound
        // to the same future.
        client.post(owner.context, url, params, future.createHandler(name, file, removeSource));
    }
}
