/*
 * Screen that reads the source image, output Uri, aspect ratio, format and title from its intent,
 * and shows the image in a CropImageView. On the complete action it writes the framed region to
 * the output Uri. The image is decoded downsampled, so the crop is cut from that smaller bitmap in
 * its stored orientation, while the view shows it rotated per EXIF. The screen finishes after
 * writing, after a write failure, and when the source cannot be decoded.
 */
package com.xc.parent.utils.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.xc.parent.R;
import com.xc.parent.utils.FileUtils;
import com.xc.parent.utils.ImageUtils;
import com.xc.parent.utils.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪页：按 EXIF 方向显示图片和给定宽高比的裁剪框（可拖动），点完成把框内区域（原图方向）写到输出 Uri
 */
public class CropImageActivity extends ListenableActivity {

    /**
     * These extra keys are shared with ImageCropper, which writes them into the launching intent.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_AS_PNG = "as_png";
    static final String EXTRA_TITLE = "title";

    private CropImageView cropView;
    private RotatedBitmap rotatedBitmap;
    private Uri saveUri;
    private boolean asPng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Intent intent = getIntent();
        saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        asPng = intent.getBooleanExtra(EXTRA_AS_PNG, false);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.picker_crop_title);
        } else {
            setTitleText(title);
        }
        setDescRes(R.string.complete);
        String path = FileUtils.getPathFromUri(this, intent.getData());
        // Decoding happens only for a path that names an existing file; a Uri that resolves to
        // nothing ends in the failure toast below.
        Bitmap bitmap = FileUtils.isExistingFile(path) ? ImageUtils.decodeScaledBitmap(path) : null;
        if (bitmap == null) {
            ToastUtils.showToast(R.string.picker_crop_failed);
            finish();
            return;
        }
        rotatedBitmap = new RotatedBitmap(bitmap, ImageUtils.getExifRotation(path));
        cropView = findViewById(R.id.crop_image);
        // The aspect defaults to 1:1 when the launcher did not set it.
        cropView.setImage(rotatedBitmap, intent.getIntExtra(EXTRA_ASPECT_X, 1), intent.getIntExtra(EXTRA_ASPECT_Y, 1));
    }

    @Override
    protected void onDescClicked() {
        Rect rect = cropView.getCropRect();
        // The rectangle is in the decoded bitmap's pixels and has already been clipped to its
        // bounds by getCropRect.
        Bitmap cropped = Bitmap.createBitmap(rotatedBitmap.getBitmap(), rect.left, rect.top, rect.width(), rect.height());
        try {
            // A file Uri is written directly by path; any other scheme goes through the content
            // resolver.
            OutputStream out = "file".equals(saveUri.getScheme()) ? new FileOutputStream(saveUri.getPath())
                    : getContentResolver().openOutputStream(saveUri);
            cropped.compress(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // On an IOException no result is set, so the caller sees the default cancelled result.
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, saveUri));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.picker_crop_failed);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rotatedBitmap stays null when onCreate returned early on a decode failure.
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
        }
    }
}
