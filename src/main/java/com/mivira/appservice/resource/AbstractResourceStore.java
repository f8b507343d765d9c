/*
 * Local-cache logic shared by resource stores: subclasses map a category and resource name to a
 * file via resolveFile and supply download. fetch serves that file when it is present and
 * downloads it otherwise. saveFile lets an upload copy its source into the same resolved location,
 * so later fetches find it locally.
 */
package com.mivira.appservice.resource;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.spi.util.ImmediateFuture;
import com.mivira.spi.util.ListenableFuture;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * {@code ResourceStore}的抽象实现。
 */
public abstract class AbstractResourceStore implements ResourceStore {

    @Override
    public ListenableFuture<File> fetch(String categoryName, final String resourceName, boolean force) {
        final File destFile = resolveFile(categoryName, resourceName);
        // force triggers a download even when the resolved file already exists.
        if (!destFile.exists() || force) {
            return download(resourceName, destFile);
        } else {
            return new ImmediateFuture<File>(destFile);
        }
    }

    @Override
    public File getCachedFile(String categoryName, String resourceName) {
        File file = resolveFile(categoryName, resourceName);
        // Null here only signals absence. getLocalFile returns the same path whether or not the
        // file exists, and it ignores the handle.
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    protected abstract ListenableFuture<File> download(String resourceName, File destFile);

    @Override
    public File getLocalFile(String categoryName, String resourceName, GroupHandle handle) {
        return resolveFile(categoryName, resourceName);
    }

    protected void saveFile(String categoryName, String resourceName, File file, boolean removeSource) throws IOException {
        File destFile = resolveFile(categoryName, resourceName);
        // The source is deleted only after copyFile returns, so a failed copy throws and leaves
        // the source in place.
        FileUtils.copyFile(file, destFile);
        if (removeSource) {
            file.delete();
        }
    }

    protected abstract File resolveFile(String categoryName, String resourceName);
}
