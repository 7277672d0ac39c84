/*
 * Builds ACTION_VIEW intents that ask another app to open a file, with a fixed MIME type for each
 * kind. Word, Excel, PowerPoint and PDF all go through buildViewIntent. The text variant also
 * accepts a web address.
 */
package com.xc.parent.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 按文件类型生成打开本地文件的Intent
 */
public class FileIntentFactory {

    /**
     * 打开Word文件
     */
    public static Intent getWordFileIntent(String path) {
        return buildViewIntent(path, "application/msword");
    }

    /**
     * 打开Excel文件
     */
    public static Intent getExcelFileIntent(String path) {
        return buildViewIntent(path, "application/vnd.ms-excel");
    }

    /**
     * 打开PPT文件
     */
    public static Intent getPptFileIntent(String path) {
        return buildViewIntent(path, "application/vnd.ms-powerpoint");
    }

    /**
     * 打开PDF文件
     */
    public static Intent getPdfFileIntent(String path) {
        return buildViewIntent(path, "application/pdf");
    }

    /**
     * 打开文本文件：isUrl为true时path是网址，否则是本地文件
     */
    public static Intent getTextFileIntent(String path, boolean isUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = isUrl ? Uri.parse(path) : Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "text/plain");
        return intent;
    }

    private static Intent buildViewIntent(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The MIME type, not the file extension, decides which apps are offered.
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        return intent;
    }
}
