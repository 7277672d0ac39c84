/*
 * Builds the launch intent for CropImageActivity step by step. of sets the source as the intent
 * data and the destination as the output extra. withAspect and asPng add optional extras. start
 * sets the target class and launches for a result with REQUEST_CROP, and getOutput reads the
 * output Uri back from the returned data.
 */
package com.xc.parent.utils.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 图片裁剪：ImageCropper.of(源图, 输出).withAspect(1, 1).asPng(false).start(activity, fragment, 标题)，
 * 结果在 onActivityResult(6709) 里用 getOutput 取输出 Uri
 */
public class ImageCropper {

    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent = new Intent();

    private ImageCropper(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    /**
     * 裁剪框宽高比
     */
    public ImageCropper withAspect(int x, int y) {
        cropIntent.putExtra(CropImageActivity.EXTRA_ASPECT_X, x);
        cropIntent.putExtra(CropImageActivity.EXTRA_ASPECT_Y, y);
        return this;
    }

    /**
     * true 存 PNG，否则 JPEG
     */
    public ImageCropper asPng(boolean asPng) {
        cropIntent.putExtra(CropImageActivity.EXTRA_AS_PNG, asPng);
        return this;
    }

    /**
     * 有 fragment 时结果回到 fragment，否则回到 activity；title 为空用默认标题
     */
    public void start(Activity activity, Fragment fragment, String title) {
        cropIntent.setClass(activity, CropImageActivity.class);
        cropIntent.putExtra(CropImageActivity.EXTRA_TITLE, title);
        if (fragment != null) {
            // Starting through the fragment delivers the result to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(cropIntent, REQUEST_CROP);
        } else {
            activity.startActivityForResult(cropIntent, REQUEST_CROP);
        }
    }

    public static Uri getOutput(Intent result) {
        // Only a successful crop puts this extra in the result.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
