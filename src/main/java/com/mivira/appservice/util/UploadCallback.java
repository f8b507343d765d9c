/*
 * Completes an upload by writing the resource string onto the content object and passing that
 * object to the listener.
 */
package com.mivira.appservice.util;

import com.mivira.spi.messaging.message.content.ResourceContent;
import com.mivira.spi.util.Callback;

import java.io.File;

/**
 * 上传文件的回调类
 *
 */
class UploadCallback<V extends ResourceContent> implements Callback<String> {
	final V contentValue;
	final File contentFile;
	final Callback<V> listener;

	UploadCallback(V contentValue, File contentFile, Callback<V> listener){
		this.contentValue = contentValue;
		this.contentFile = contentFile;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String resourceName) {
		onResourceUploaded(resourceName);
	}

	@Override
	public void onFailure(Throwable throwable) {
		// A failed upload is still reported through onSuccess, with the resource holding only the
		// file path and a trailing ';'.
		contentValue.setResource(contentFile.getAbsolutePath() + ";");
		listener.onSuccess(contentValue);
	}

	public void onResourceUploaded(String resourceName) {
		//resource为空时只保留文件路径，与失败回调保持一致
		if (resourceName == null) {
			contentValue.setResource(contentFile.getAbsolutePath() + ";");
		} else {
			// The resource reads absolutePath;resourceName: the file /sdcard/a.jpg with name r1
			// gives /sdcard/a.jpg;r1.
			contentValue.setResource(contentFile.getAbsolutePath() + ";" + resourceName);
		}
		listener.onSuccess(contentValue);
	}
}
