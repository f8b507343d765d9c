/*
 * Uploads local audio and image files through a FileStore and reports the filled content
 * descriptor to a callback. The typed upload methods check their arguments and record size, type
 * and either duration or dimensions on a new content object. They then share uploadContent, which
 * starts the FileStore upload and lets UploadCallback write the resource string before it notifies
 * the listener. Downloads and cache lookups go straight to the same FileStore.
 */
package com.mivira.appservice.util;

import com.mivira.appservice.resource.FileStore;
import com.mivira.appservice.storage.FileStoreManager;
import com.mivira.spi.messaging.message.content.AudioContent;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.ResourceContent;
import com.mivira.spi.util.Callback;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import java.io.File;

/**
 * 负责上传本地文件
 *
 */
public final class FileUploader {
    /**
     * Built from the manager in the constructor and used for every upload, fetch and cache lookup.
     */
    protected final FileStore fileStore;

    public FileUploader(FileStoreManager fileStoreManager) {
        Preconditions.checkNotNull(fileStoreManager, "fileStoreManager");
        fileStore = new FileStore(fileStoreManager);
    }

    public void uploadAudio(File audioFile, float duration, String contentType, boolean thumbnail, Callback<AudioContent> listener) {
        Preconditions.checkNotNull(audioFile, "audioFile");
        Preconditions.checkNotNull(listener, "listener");

        AudioContent audioContent = new AudioContent();
        audioContent.setDuration(duration);
        // File.length() is 0 for a missing file, so the size is then recorded as 0 rather than
        // failing.
        audioContent.setSize(audioFile.length());
        audioContent.setContentType(contentType);
        
        uploadContent(audioFile, audioContent, thumbnail, listener);
    }

    public void uploadImage(File imageFile, int width, int height, String contentType, boolean thumbnail, Callback<ImageContent> listener) {
        Preconditions.checkNotNull(imageFile, "imageFile");
        Preconditions.checkNotNull(listener, "listener");

        ImageContent imageContent = new ImageContent();
        imageContent.setWidth(width);
        imageContent.setHeight(height);
        imageContent.setSize(imageFile.length());
        imageContent.setContentType(contentType);

        uploadContent(imageFile, imageContent, thumbnail, listener);
    }
    
    /**
     * 根据资源路径下载资源文件
     */
    public void downloadResource(String resource, Callback<File> listener) {
        Preconditions.checkNotEmpty(resource, "resource");
        Preconditions.checkNotNull(listener, "listener");
        
        ListenableFuture<File> downLoadFuture = fileStore.fetch(null, resource, false);
        downLoadFuture.addCallback(listener);
    }

    
    public <V extends ResourceContent> void uploadContent(final File contentFile,final V contentValue, boolean thumbnail,final Callback<V> listener) {
    	// The source file is kept: thumbnail is not a request to delete it.
    	ListenableFuture<String> uploadFuture = fileStore.upload(null, contentFile, false);
    	// UploadCallback keeps the file so that its absolute path can be prefixed to the resource
    	// name when the upload completes.
    	uploadFuture.addCallback(new UploadCallback<V>(contentValue, contentFile, listener));
    }
    
    /**
     * 获取本地文件
     */
    public File getLocalFile(String resource){
    	return fileStore.getCachedFile(null, resource);
    }
}
