/*
 * Runnable that starts one HTTP GET for a download. The response reaches the handler made by the
 * future, not the run method.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 下载任务。
 */
class DownloadTask implements Runnable {
    final HttpResourceStore owner;
    final AsyncHttpClient client;
    final String url;
    final RequestParams params;
    final DownloadFuture future;
    final File file;

    DownloadTask(HttpResourceStore owner, AsyncHttpClient client, String url, RequestParams params, DownloadFuture future, File file) {
        this.owner = owner;
        this.client = client;
        this.url = url;
        this.params = params;
        this.future = future;
        this.file = file;
    }

    @Override
    public void run() {
        // owner.context is read when run executes. The file written is the one the store resolved
        // before the task was made.
        client.get(owner.context, url, params, future.createHandler(file));
    }
}
