/*
 * FileStore variant that keeps one file per group, named "group_" followed by the category name.
 */
package com.mivira.appservice.resource;

import com.mivira.appservice.storage.FileStoreManager;

import java.io.File;

/**
 * 对应群的文件存储系统。
 */
public class GroupFileStore extends FileStore {

    public GroupFileStore(FileStoreManager fileStore) {
        super(fileStore);
    }

    @Override
    protected File resolveFile(String categoryName, String resourceName) {
        // resourceName is ignored: category abc maps to group_abc, which is the name
        // deleteResource removes when given abc.
        return fileStore.getFile("group_" + categoryName);
    }

    @Override
    public boolean deleteResource(String resourceName) {
        return fileStore.deleteFile("group_" + resourceName);
    }

    public static GroupFileStore create(FileStoreManager fileStore) {
        return new GroupFileStore(fileStore);
    }
}
