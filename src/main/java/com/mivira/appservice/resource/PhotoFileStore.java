/*
 * HTTP store for user photos on the SSO server. create turns a user name into an upload URL with
 * its domain stripped, and the server's JSON reply supplies picUrl as the resource name. Downloads
 * fetch baseUrl, a slash and that name. The local file is keyed by the category alone, so each
 * category holds a single photo file, written by a saved upload or a download.
 */
package com.mivira.appservice.resource;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.storage.FileStoreManager;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.UserNames;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源存储系统。
 */
public class PhotoFileStore extends HttpResourceStore {

    private FileStoreManager fileStore;
    private String uploadUrl;       // UploadUrl.
    private String baseUrl;         // BaseUrl.


    public PhotoFileStore(FileStoreManager fileStore, String uploadUrl, String baseUrl) {
        this.fileStore = fileStore;
        this.uploadUrl = uploadUrl;
        this.baseUrl = baseUrl;
    }

    public static PhotoFileStore create(String categoryName, FileStoreManager fileStore) {
        // categoryName is treated as the user name, and its domain is stripped before it becomes
        // the loginname query value.
        String userName = UserNames.stripDomain(categoryName);
        String uploadUrl = AppConfig.ssoBaseUrl + "/user/upLoadPhoto?loginname=" + userName;
        String baseUrl = AppConfig.ssoBaseUrl;
        return new PhotoFileStore(fileStore, uploadUrl, baseUrl);
    }

    @Override
    protected String normalizeResult(String result) {
        String normalizedResult;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply that is not JSON or lacks picUrl becomes a RuntimeException carrying the raw
            // response, and the upload future fails with it.
            normalizedResult = jsonObject.getString("picUrl");
        } catch (JSONException ex) {
            throw new RuntimeException("from response get resourceName fail. Response: " + result);
        }
        return normalizedResult;
    }

    @Override
    protected String getUploadUrl(String categoryName) {
        return uploadUrl;
    }

    @Override
    protected RequestParams buildUploadParams(File uploadFile) {
        RequestParams params = new RequestParams();
        params.setHttpEntityIsRepeatable(true);
        try {
            // Unlike FileStore, the multipart part here is named file.
            params.put("file", uploadFile, "application/octet-stream", uploadFile.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected String getDownloadUrl(String resourceName) {
        // For example, resource a.jpg is fetched from baseUrl followed by /a.jpg.
        return this.baseUrl + "/" + resourceName;
    }

    @Override
    protected File resolveFile(String categoryName, String resourceName) {
        // resourceName is ignored, so every photo saved for a category lands in the same file.
        return fileStore.getFile(categoryName);
    }

    @Override
    public boolean deleteResource(String resourceName) {
        return false;       // DO NOTHING.
    }
}
