/*
 * Reduces the external storage state string to one of three int codes.
 */
package com.mivira.appservice.util;

import android.os.Environment;

public final class StorageUtils {
    /**
     * StorageState: 外部存储没有使用
     */
    public final static int STORAGESTATE_NOT_USED = 0;

    /**
     * StorageState: 外部存储只读
     */
    public final static int STORAGESTATE_READONLY = 1;

    /**
     * StorageState: 外部存储可读写
     */
    public final static int STORAGESTATE_READWRITE = 3;

    /**
     * 当前的外部存储状态
     */
    public static int getStorageState() {
        String externalStorageState = Environment.getExternalStorageState();
        // Mounted gives 3, mounted read-only gives 1, and every other state, such as removed or
        // unmounted, gives 0. Because 3 contains the bit of 1, state & STORAGESTATE_READONLY is
        // non-zero for both readable states.
        return Environment.MEDIA_MOUNTED.equals(externalStorageState) ?
                STORAGESTATE_READWRITE : (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)
                ? STORAGESTATE_READONLY : STORAGESTATE_NOT_USED);
    }
}
