/*
 * Handles the outcome of an image download written to a local file. On success it asks the viewing
 * activity, reached through the loader that created this handler, to save the downloaded file to
 * the gallery by its absolute path. On failure it only logs the error message, and the user gets
 * no feedback.
 */
package com.mivira.skysay.ui.activity.chat;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

import com.mivira.skysay.utils.log.LogUtil;

class LookImageDownloadHandler extends FileAsyncHttpResponseHandler {

    final LookImageFileLoader owner;

    LookImageDownloadHandler(LookImageFileLoader owner, File target, boolean append) {
        super(target, append);
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, File responseFile) {
        LogUtil.e("LookImageActivity", "图片下载失败 Error : " + e.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File savedFile) {
        owner.activity.saveImageToGallery(savedFile.getAbsolutePath());
    }

}
