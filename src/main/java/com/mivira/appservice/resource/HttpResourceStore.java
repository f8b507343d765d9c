/*
 * Performs the HTTP side of resource stores with loopj clients. download and upload each build the
 * URL and params from subclass hooks, create a fresh client, wrap the result in a future and hand
 * a task to ThreadPool.runOnMainThread, which issues the request. The response handler later
 * completes the future. After an upload, normalizeResult turns the raw response into the resource
 * name under which the file is saved locally.
 */
package com.mivira.appservice.resource;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于Http方式的上传、下载实现。
 */
public abstract class HttpResourceStore extends AbstractResourceStore {
    /**
     * Package-visible so UploadResponseHandler can log through it.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(HttpResourceStore.class);

    /**
     * Package-visible so the download and upload tasks can pass it to client requests.
     */
    Context context;
    /**
     * When non-null, every client from createClient uses this executor.
     */
    private ExecutorService threadPool;

    @Override
    protected ListenableFuture<File> download(String resourceName, File destFile) {
        String url = getDownloadUrl(resourceName);
        RequestParams params = buildParams(resourceName);
        AsyncHttpClient client = createClient();
        DownloadFuture future = new DownloadFuture(this);
        // The future is returned at once and completes only when the response handler runs.
        ThreadPool.runOnMainThread(new DownloadTask(this, client, url, params, future, destFile));
        return future;
    }

    @Override
    public ListenableFuture<String> upload(String categoryName, File uploadFile, boolean removeSource) {
        Preconditions.checkNotNull(uploadFile, "uploadFile");
        String url = getUploadUrl(categoryName);
        RequestParams params = buildUploadParams(uploadFile);
        AsyncHttpClient client = createClient();
        UploadFuture future = new UploadFuture(this);
        ThreadPool.runOnMainThread(new UploadTask(this, client, url, params, future, categoryName, uploadFile, removeSource));
        return future;
    }

    /**
     * @param fileId uploaded File id.
     * @return An normalized fileId.
     */
    protected String normalizeResult(String fileId) {
        return fileId;
    }

    private AsyncHttpClient createClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        if (this.threadPool != null) {
            client.setThreadPool(this.threadPool);
        }
        return client;
    }

    protected abstract RequestParams buildUploadParams(File uploadFile);

    /**
     * 获取上传文件的Url。
     *
     * @param categoryName 文件分类名称。
     */
    protected abstract String getUploadUrl(String categoryName);

    /**
     * 构建下载文件参数。
     *
     * @param name 文件名称。
     */
    protected RequestParams buildParams(String name) {
        // Null means no request parameters, so the URL alone identifies the download.
        return null;
    }

    /**
     * 获取下载文件的Url。
     *
     * @param resourceName 资源名称。
     */
    protected abstract String getDownloadUrl(String resourceName);

}
