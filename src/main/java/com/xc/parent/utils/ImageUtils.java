/*
 * Helpers for images and for files under the app's xc folder on external storage. EXIF reading,
 * rotated or downsampled decoding and JPEG saving work on plain paths. Listing and deleting work
 * on folders resolved by getXcDir, which FileUtils also uses. Errors do not propagate: failures
 * print a stack trace, or yield 0, null or an empty list.
 */
package com.xc.parent.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片与 xc 目录下文件的工具
 */
public class ImageUtils {

    /**
     * 读取图片 EXIF 的旋转角度（0/90/180/270）
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Any orientation other than the three plain rotations counts as 0, including mirrored
            // ones and a missing tag.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 解码图片并顺时针旋转 degrees 度
     */
    public static Bitmap decodeRotatedBitmap(String path, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A multiple of 360, including 0, returns the decoded bitmap unchanged. A negative angle
        // such as -90 rotates anticlockwise.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the rotated pixels, and the new bitmap takes the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 480x800 计算采样率解码，用于上传前压缩
     */
    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample factor is the larger of long side / 800 and short side / 480, using integer
        // division. Example: 4000x3000 gives max(5, 6) = 6; 640x480 gives 0, which is raised to 1
        // below.
        int be = Math.max(Math.max(options.outWidth, options.outHeight) / 800, Math.min(options.outWidth, options.outHeight) / 480);
        options.inSampleSize = be <= 0 ? 1 : be;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 JPEG 保存到 xc+dir 下；name 为空时用时间戳命名
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File folder = getXcDir(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // With no name, the base is the current time in milliseconds.
        String base = TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
        File file = new File(folder, base + ".jpg");
        // Only unnamed saves probe for a free name, appending _1, _2 and so on; a given name
        // overwrites any existing file.
        for (int i = 1; TextUtils.isEmpty(name) && file.exists(); i++) {
            file = new File(folder, base + "_" + i + ".jpg");
        }
        try {
            OutputStream out = new FileOutputStream(file);
            // Always JPEG at quality 80, whatever format the bitmap came from.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * xc+dir 下所有文件的绝对路径，按文件名排序
     */
    public static List<String> listFilePaths(String dir) {
        List<String> paths = new ArrayList<>();
        for (File file : listFiles(dir)) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * xc+dir 下所有文件去掉扩展名的名字
     */
    public static List<String> listFileBaseNames(String dir) {
        List<String> names = new ArrayList<>();
        for (File file : listFiles(dir)) {
            names.add(getFileBaseName(file.getName()));
        }
        return names;
    }

    private static List<File> listFiles(String dir) {
        List<File> files = new ArrayList<>();
        File[] all = getXcDir(dir).listFiles();
        if (all != null) {
            // Sorting File objects orders them by path, which here means by file name since all
            // share one folder. Subfolders are skipped, and a missing folder gives an empty list.
            Arrays.sort(all);
            for (File file : all) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * source 中是否含有 text
     */
    public static boolean containsText(String text, String source) {
        // If either argument is null, the result is false.
        return source != null && text != null && source.contains(text);
    }

    /**
     * 去掉目录和扩展名的文件名，如 /a/b/c.jpg 得 c
     */
    public static String getFileBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name with a leading dot whole: .nomedia stays .nomedia, while a.tar.gz
        // gives a.tar.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 存储根目录下 xc+subfolder，如 "/cropImg" 得 .../xc/cropImg
     */
    public static File getXcDir(String subfolder) {
        // subfolder must start with a slash, because it is joined to /xc by plain concatenation.
        return new File(FileUtils.getStorageRoot() + "/xc" + subfolder);
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because File.delete does not remove a non-empty
                // directory.
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 文件大小格式化，如 1536 得 1.50KB
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024. Example: 1023 prints 1023B with no decimals, and
        // 5242880 prints 5.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024d)) + "MB";
        }
        return df.format(size / (1024d * 1024d * 1024d)) + "GB";
    }
}
