/*
 * Collects a handwritten signature and stores it on the server with the password passed in the
 * launching intent. The pad's listener keeps the signed flag, clear button and hint in step with
 * whether anything is drawn, and the title-bar action is refused until then. Once storage
 * permission is granted, the bitmap is downsampled, flattened onto white, written as a JPEG and
 * uploaded. The returned URL is submitted with the password; the result opens MySignatureActivity
 * and finishes this screen. Saved files are deleted when the activity is destroyed.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.UpLoadFileBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.permission.PermissionSettingsDialog;
import com.xc.parent.personal.presenter.VerifyPasswordPresenter;
import com.xc.parent.personal.contract.SignatureResultView;
import com.xc.parent.presenter.UploadPresenter;
import com.xc.parent.utils.FileUtils;
import com.xc.parent.utils.ImageUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.view.UploadView;
import com.xc.parent.widget.signature.SignatureView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SignatureActivity extends BaseActivity implements UploadView , SignatureResultView {

    public static Intent newIntent(Context context, String signaturePwd) {
        Intent intent = new Intent(context, SignatureActivity.class);
        // initView reads this extra back under the same key, so the two strings must match.
        intent.putExtra("signaturePwd", signaturePwd);
        return intent;
    }

    @BindView(R.id.clear_button)
    TextView mClearButton;
    @BindView(R.id.signature_pad)
    SignatureView mSignaturePad;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    Context activity;
    /**
     * True while the pad holds strokes; onDescClicked refuses to save while it is false.
     */
    boolean signed = false;
    /**
     * Set by saveSignatureImage to the file it last wrote, and reset to null when the pad is
     * cleared.
     */
    File signatureFile = null;

    UploadPresenter fileUploader;
    VerifyPasswordPresenter signaturePresenter;

    String signaturePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        activity = this;
        fileUploader = new UploadPresenter(this);
        signaturePresenter = new VerifyPasswordPresenter(this);
        initView();
    }

    private void initView() {
        setTitle(R.string.write_signature);
        setDescRes(R.string.complete);
        setTextColorRes(descView, R.color.rgb545dff);

        signaturePassword = getIntent().getStringExtra("signaturePwd");
        mSignaturePad.setOnSignedListener(new SignatureView.OnSignedListener() {
            @Override
            public void onSigned() {
                signed = true;
                setTextColorRes(descView, R.color.rgb545dff);
                mClearButton.setEnabled(true);
                tvHint.setVisibility(View.GONE);
            }

            @Override
            public void onSignatureCleared() {
                // Clearing undoes each change onSigned made and switches the action text to the
                // other colour.
                signed = false;
                signatureFile = null;
                setTextColorRes(descView, R.color.rgbf1f1f1);
                mClearButton.setEnabled(false);
                tvHint.setVisibility(View.VISIBLE);
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
    }

    @Override
    protected void onDescClicked() {
        super.onDescClicked();
        if (signed) {
            // onGranted runs only once storage permission is available, because the image is
            // written to disk before it is uploaded.
            requestStoragePermission(new PermissionSettingsDialog(this) {
                @Override
                public void onGranted() {
                    showLoading();
                    // The steps run in order: downsample the pad bitmap, write it to a new file,
                    // then upload that single path.
                    Bitmap bitmap = compressBitmap(mSignaturePad.getSignatureBitmap());
                    if (saveSignatureImage(bitmap)) {
                        if (signatureFile != null) {
                            List<String> filePathList = new ArrayList<>();
                            filePathList.add(signatureFile.getAbsolutePath());
                            fileUploader.clearFiles();
                            fileUploader.uploadImages("middle_school//manager/file/upload", filePathList);
                        }
                    } else {
                        // After a failed write the loading view is hidden here; after a successful
                        // one it stays until showSignatureResult hides it.
                        hideLoading();
                        ToastUtils.showToast("保存失败");
                    }
                }
            });
        } else {
            ToastUtils.showToast(R.string.please_save_signature_hint);
        }
    }

    public void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // JPEG has no alpha channel, so the bitmap is drawn over a white ARGB_8888 canvas first
        // and transparent areas come out white.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, 0, null);
        OutputStream outStream = new FileOutputStream(file);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
        outStream.close();
    }

    /**
     * 保存签名图片
     *
     * @param signature 签名的bitmap
     * @return 是否保存成功
     */
    public boolean saveSignatureImage(Bitmap signature) {
        boolean saver = false;
        try {
            // The name carries the current time in milliseconds, so each save makes a new file.
            // The field is set before writing, so it names the file even when the write throws and
            // false is returned.
            signatureFile = new File(FileUtils.getSignatureDir(), "signatureImg" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            saveBitmapToFile(signature, signatureFile);
            saver = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saver;
    }

    public static Bitmap compressBitmap(Bitmap srcBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Example: a first encode of 3,000 KB gives 3000 > 2048, so the bitmap is re-encoded at
        // quality 50; 2,048 KB or less keeps the quality-100 bytes.
        if (baos.toByteArray().length / 1024 > 2048) { // 判断如果图片大于2M,进行压缩
            baos.reset(); //重置baos即清空baos
            /*
             * 此方法返回源图像按照指定的格式和质量参数写入输出流的结果。
             * 质量参数需要在0…100的范围内，其中0表示最大压缩（输出低质量）， 100表示最小压缩（输出高质量）。
             * 该参数是个提示，当参数达到了位图压缩算法的输出质量，可以忽略。一些格式，例如PNG，它是无损的，所以它忽略质量参数。
             */
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This pass returns no bitmap; it only fills outWidth and outHeight without allocating
        // pixels.
        newOpts.inJustDecodeBounds = true;
        srcBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 按480x800计算采样率
        float hh = 800f;
        float ww = 480f;
        int be;
        // The sample size is the truncated ratio of the longer side to 480 or 800. A 1080x1920
        // image gives 1920/800 = 2.4, so 2, and decodes at 540x960. A square image, or one within
        // 480x800, keeps a sample of 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        } else {
            be = 1;
        }
        newOpts.inSampleSize = be <= 0 ? 1 : be;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the JPEGs written by saveSignatureImage once the screen is gone.
        ImageUtils.deleteRecursively(FileUtils.getSignatureDir());
    }

    @Override
    public void setCompressing(boolean b) {

    }

    @Override
    public void onUploadSuccess(List<UpLoadFileBean> fileBeanList, boolean isAll) {
        // Only the first returned file's URL is sent, together with the password from the intent;
        // a null or empty list submits nothing.
        if (fileBeanList != null && fileBeanList.size() > 0) {
            Log.e("gignature_path", fileBeanList.get(0).getUrl());
            signaturePresenter.submit(signaturePassword,fileBeanList.get(0).getUrl());
        }
    }

    @Override
    public void showSignatureResult(Response<String> response) {
        // Reached after the password and URL were submitted; the response is not inspected, so any
        // call here is treated as success.
        hideLoading();
        //设置成功
        startActivity(MySignatureActivity.createIntent(activity, true,true));
        finish();
        ToastUtils.showToast("签名保存成功！");
    }
}
