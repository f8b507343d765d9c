/*
 * HTTP store that uploads and downloads through a single URL, by default
 * AppConfig.pluginResourceUrl. Uploads send the file as the multipart part content, and downloads
 * pass the resource name as the parameter name. The local copy is keyed by StringUtils.md5 of the
 * resource name alone, so the category plays no part in where files land.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.storage.FileStoreManager;
import com.mivira.appservice.util.AppConfig;
import com.mivira.spi.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 基础文件资源的保存方式。
 */
public class FileStore extends HttpResourceStore {
    protected FileStoreManager fileStore;
    private String url;

    public FileStore(FileStoreManager fileStore, String url) {
        this.fileStore = fileStore;
        this.url = url;
    }

    public FileStore(FileStoreManager fileStore) {
        this(fileStore, AppConfig.pluginResourceUrl);
    }

    @Override
    protected String getUploadUrl(String categoryName) {
        return this.url;
    }

    @Override
    protected RequestParams buildUploadParams(File uploadFile) {
        RequestParams params = new RequestParams();
        // A repeatable entity lets the client send the body again if it retries the request.
        params.setHttpEntityIsRepeatable(true);
        try {
            params.put("content", uploadFile, "application/octet-stream", uploadFile.getName());
        } catch (FileNotFoundException e) {
            // A missing file only prints a trace, and the params are returned without the content
            // part.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected String getDownloadUrl(String resourceName) {
        return this.url;
    }

    @Override
    protected RequestParams buildParams(String name) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        return params;
    }

    @Override
    public boolean deleteResource(String resourceName) {
        // Remote deletion is not offered, so this always returns false.
        return false;
    }

    @Override
    protected File resolveFile(String categoryName, String resourceName) {
        return fileStore.getFile(StringUtils.md5(resourceName));
    }

}
