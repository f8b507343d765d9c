/*
 * Process-wide file storage root. initialize picks a root directory once and stores a
 * RootFileStoreManager for it as the single instance. The root is a .mivira directory on external
 * storage when that storage is readable and writable, and the app cache dir otherwise. getInstance
 * returns null until initialize has run. Subclasses resolve paths under their root and can create
 * child managers for subdirectories.
 */
package com.mivira.appservice.storage;

import android.content.Context;
import android.os.Environment;

import com.mivira.appservice.util.StorageUtils;
import com.mivira.spi.util.Preconditions;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件存储
 */
public abstract class FileStoreManager {
    private static FileStoreManager instance;

    private static final Logger LOGGER = LoggerFactory.getLogger (FileStoreManager.class);

    public static FileStoreManager getInstance () {
        return instance;
    }

    public static void initialize (Context appContent) {
        Preconditions.checkNotNull (appContent, "appContent");

        // The root is resolved, and the external directory possibly created, before the duplicate
        // check, so a second call still touches storage before it throws IllegalStateException.
        File root = resolveRootDir (appContent);

        if (instance != null) {
            throw new IllegalStateException ("FileStoreManager already initialize.");
        }
        instance = new RootFileStoreManager (root);
    }

    private static File resolveRootDir (Context appContent) {
        File result;
        if (isExternalStorageAvailable ()) {
            LOGGER.info ("using external storage initialize FileStoreManager");

            result = createExternalDir (".mivira");
        } else {
            LOGGER.info ("using cache dir initialize FileStoreManager");

            result = appContent.getCacheDir ();
        }
        return result;
    }

    private static boolean isExternalStorageAvailable () {
        // both of the two lowest storage state bits must be set
        return (StorageUtils.getStorageState () & StorageUtils.STORAGESTATE_READWRITE) == StorageUtils.STORAGESTATE_READWRITE;
    }

    private static File createExternalDir (String dir) {
        // Places the directory directly under the external storage root.
        File file = new File (Environment.getExternalStorageDirectory (), dir);
        if (!file.exists ()) {
            file.mkdir ();
        }
        return file;
    }

    public abstract File getFile (String child);

    public abstract boolean deleteFile (String path);

    /**
     * 创建子目录存储
     *
     * @throws IOException 创建子目录异常
     */
    public abstract FileStoreManager createChildManager (String name) throws IOException;
}
