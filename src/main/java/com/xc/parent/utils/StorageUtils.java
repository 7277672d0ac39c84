/*
 * Checks that external storage is mounted and reports its free space.
 */
package com.xc.parent.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储卡状态
 */
public class StorageUtils {

    /**
     * 存储卡是否挂载可用
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 存储卡剩余空间（MB）
     */
    public static long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(FileUtils.getStorageRoot());
        // Integer division truncates: 1.9 MB free reports 1.
        return statFs.getAvailableBytes() / (1024L * 1024L);
    }
}
