/*
 * FileStoreManager bound to one directory: paths are resolved against root, and child managers
 * wrap its subdirectories.
 */
package com.mivira.appservice.storage;

import com.mivira.spi.util.Preconditions;

import java.io.File;
import java.io.IOException;

public class RootFileStoreManager extends FileStoreManager {
    private final File root;

    public RootFileStoreManager (File root) {
        Preconditions.checkNotNull (root, "root");
        this.root = root;
    }

    @Override
    public File getFile (String child) {
        // Only builds the path; nothing is created on disk.
        return new File (root, child);
    }

    @Override
    public boolean deleteFile (String path) {
        File file = new File (root, path);
        // Returns true when the file is already absent, so deleting twice still succeeds.
        return !file.exists () || file.delete ();
    }

    @Override
    public FileStoreManager createChildManager (String name) throws IOException {
        Preconditions.checkNotEmpty (name, "name");

        File childFile = new File (root, name);
        // An existing entry is reused as it is; the name must be non-empty.
        if (!childFile.exists ()) {
            if (!childFile.mkdir ()) {
                throw new IOException ("create child FileStoreManager fail. name:" + name);
            }
        }
        return new RootFileStoreManager (childFile);
    }

}
