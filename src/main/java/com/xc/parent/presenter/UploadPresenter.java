/*
 * Compresses a batch of local images into a compressImage folder and uploads each file there as
 * its own multipart request, then gives the server's file records to an UploadView in picture
 * order. compressImages compresses on a new thread unless dialogControl is true, then lists the
 * folder and calls uploadImages. uploadImages resets totalCount, uploadedCount and uploadedFiles,
 * which handleUploadResponse fills as answers arrive. When the count reaches the total, the
 * records are sorted and onUploadSuccess fires. Starting a new batch resets these shared fields,
 * so answers still in flight from an earlier batch count toward the new one.
 */
package com.xc.parent.presenter;

import android.content.Context;
import android.util.Log;

import com.xc.parent.base.BaseActivity;
import com.xc.parent.base.RxPresenter;
import com.xc.parent.api.UploadApi;
import com.xc.parent.bean.UpLoadFileBean;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.utils.ImageUtils;
import com.xc.parent.view.UploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传Presenter
 */
public class UploadPresenter extends RxPresenter {

    private int totalCount;// 上传图片总数
    private int uploadedCount;// 图片成功上传数量
    protected List<UpLoadFileBean> uploadedFiles = new ArrayList<>(); // 图片上传成功返回集合

    private UploadView view;

    public UploadPresenter(UploadView view){
        this.view = view;
    }

    /**
     * 清除图片id
     */
    public void clearFiles() {
        if (uploadedFiles != null) {
            uploadedFiles.clear();
        }
    }

    /**
     * Set when compression starts and set again before the upload, so the two log lines time each
     * phase separately.
     */
    private long startTime;
    /**
     * 批量压缩图片
     *
     * @param compressImageUrls 待压缩图片路径
     */
    public void compressImages(final Context context, final String uploadPath, final List<String> compressImageUrls, final boolean dialogControl) {
        // A null or empty list returns before anything runs, so neither setCompressing nor an
        // upload happens.
        if (compressImageUrls == null || compressImageUrls.size() == 0) {
            return;
        }
        startTime = System.currentTimeMillis();
        // 如果未开启线程压缩图片，开启线程压缩图片，否则直接上传图片
        if (!dialogControl) {
            // 开启子线程调用了压缩图片方法，压缩完成后回到UI线程上传图片
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Each image is compressed unless ImageUtils.containsText matches it for
                    // /compressImage or its base name is among the names listed before the loop. A
                    // null or empty listing means every image is compressed.
                    List<String> existFileNames = ImageUtils.listFileBaseNames("/compressImage");
                    for (int i = 0; i < compressImageUrls.size(); i++) {
                        if (!ImageUtils.containsText("/compressImage", compressImageUrls.get(i))) {
                            String baseName = ImageUtils.getFileBaseName(compressImageUrls.get(i));
                            if (existFileNames != null && existFileNames.size() > 0) {
                                if (!existFileNames.contains(baseName)) {
                                    ImageUtils.saveBitmap("/compressImage", "", ImageUtils.decodeScaledBitmap(compressImageUrls.get(i)));
                                }
                            } else {
                                ImageUtils.saveBitmap("/compressImage", "", ImageUtils.decodeScaledBitmap(compressImageUrls.get(i)));
                            }
                        }
                    }

                    // Called on this background thread, before the upload is posted to the UI
                    // thread.
                    view.setCompressing(true);
                    Log.i("图片压缩时间", System.currentTimeMillis() - startTime + "秒");
                    startTime = System.currentTimeMillis();
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The upload list comes from listing /compressImage, not from
                            // compressImageUrls.
                            List<String> listFilePaths = ImageUtils.listFilePaths("/compressImage");
                            uploadImages(uploadPath, listFilePaths);// 耗时过程处理
                        }
                    });
                }
            }.start();

        } else { // 直接上传图片
            // With dialogControl true nothing is compressed: the folder is listed and uploaded at
            // once, on the caller's thread.
            List<String> listFilePaths = ImageUtils.listFilePaths("/compressImage");
            uploadImages(uploadPath, listFilePaths);// 耗时过程处理
        }
    }

    /**
     * 上传多张图片
     */
    public void uploadImages(final String path, final List<String> compressImageUrls) {
        // Resets the batch state, then sends one request per path. For an empty list totalCount is
        // 0 and no request is made, so onUploadSuccess never fires.
        this.totalCount = compressImageUrls.size();
        uploadedCount = 0;
        clearFiles();
        for (int i = 0; i < compressImageUrls.size(); i++) {
            File file = new File(compressImageUrls.get(i));
            // Each file is sent as multipart/form-data under the form field "file" with its own
            // name, which handleUploadResponse later matches.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            Disposable disposable = RetrofitClient.getInstance().create(UploadApi.class).uploadFile(path, body)
                    .compose(ResponseTransformer.<List<UpLoadFileBean>>handleResult())
                    .compose(schedulers.singleTransformer())
                    .subscribe(response -> {
                        handleUploadResponse(compressImageUrls, response);
                    }, throwable -> {
                        handleError(throwable);
                    });
            disposables.add(disposable);
        }
    }

    /**
     * Each successful answer counts one upload and uses the first record of its data list. The
     * record's listOrder becomes the index of the local path whose file name equals its
     * originalFilename; the third path gives "2", and if names repeat the later index wins. A code
     * other than "0" goes to showError and is not counted, so that batch never reaches
     * onUploadSuccess.
     */
    private void handleUploadResponse(List compressImageUrls, Response<List<UpLoadFileBean>> response) throws Exception{
        if ("0".equals(response.getCode())) {
            uploadedCount++;
            Log.i("okhttp图片上传","第" + String.valueOf(uploadedCount) + "张图片上传成功");
            for (int i = 0; i < compressImageUrls.size(); i++) {
                File file = new File((String)compressImageUrls.get(i));
                if (file.getName().equals(response.getData().get(0).getOriginalFilename())) {
                    response.getData().get(0).setListOrder(String.valueOf(i));
                }
            }

            uploadedFiles.add(response.getData().get(0));
            // Only the answer that brings uploadedCount up to totalCount sorts the records and
            // reports them, passing true as dialogControl.
            if (uploadedCount == totalCount) {
                Log.i("okhttp图片上传", "目前index的值是：" + String.valueOf(uploadedCount));
                sortUploadedFiles();
                view.onUploadSuccess(uploadedFiles,true);
                Log.i("图片上传时间", System.currentTimeMillis() - startTime + "秒");
            }

        } else {
            view.showError(response.getCode(),response.getMsg());
        }
    }

    private void handleError(Throwable throwable)throws Exception{

        view.showException(throwable);
    }

    /**
     * 对上传返回信息进行排序，为了和图片呈现的顺序保持一致
     */
    protected void sortUploadedFiles() {
        // listOrder as written by handleUploadResponse holds unpadded decimal digits, which lets
        // the comparison go by length and then text. For example, "9" against "12" gives 1 - 2 =
        // -1. A null bean compares as equal.
        if (uploadedFiles == null) {
            return;
        }
        Collections.sort(uploadedFiles, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareBeans((UpLoadFileBean) lhs, (UpLoadFileBean) rhs);
            }

            public int compareBeans(UpLoadFileBean order1, UpLoadFileBean order2) {
                if (order1 == null || order2 == null) {
                    return 0;
                }
                String listOrder1 = order1.getListOrder();
                String listOrder2 = order2.getListOrder();
                // 序号按数值顺序比较，避免"10"排在"2"之前
                if (listOrder1.length() != listOrder2.length()) {
                    return listOrder1.length() - listOrder2.length();
                }
                return listOrder1.compareTo(listOrder2);
            }

        });
    }
}
