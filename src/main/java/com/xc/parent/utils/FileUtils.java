/*
 * Resolves the storage root and the app's cropImg and signature folders, creating each folder on
 * first use through ImageUtils.getXcDir. Also turns a picked image Uri into a file path and checks
 * that a path names an existing file. CropImageActivity calls getPathFromUri and then
 * isExistingFile before decoding.
 */
package com.xc.parent.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件路径工具：应用的文件都放在存储根目录下的 xc 文件夹里
 */
public class FileUtils {

    /**
     * 存储根目录
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 裁剪图片目录（xc/cropImg），不存在则创建
     */
    public static File getCropImageDir() {
        return makeDir("/cropImg");
    }

    /**
     * 签名图片目录（xc/signature），不存在则创建
     */
    public static File getSignatureDir() {
        return makeDir("/signature");
    }

    private static File makeDir(String subfolder) {
        File dir = ImageUtils.getXcDir(subfolder);
        if (!dir.exists()) {
            // mkdirs also creates a missing xc parent folder.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * file:// 取路径，content:// 从媒体库查 _data 列
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the MediaStore data column is requested; if a provider lacks it,
            // getColumnIndexOrThrow throws.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * 路径是否指向一个已存在的文件
     */
    public static boolean isExistingFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
