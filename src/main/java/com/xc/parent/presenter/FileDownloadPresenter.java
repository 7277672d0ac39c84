/*
 * Downloads one file per call and saves it under an xc folder on the storage root; the kind of
 * file is fixed by the constructor's downloadType. startDownload checks the card, builds the
 * target directory and path into fields, keeps the path inside that directory with isInsideDir,
 * skips existing files and then calls downloadFile. downloadFile runs the request off the UI
 * thread. It saves the body with saveImage (decoded, then re-encoded as JPEG) or writeBodyToFile
 * (copied byte for byte), and reports to the DownloadView on the UI thread. Because these steps
 * share fields, startDownload must set them before downloadFile runs.
 */
package com.xc.parent.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.xc.parent.R;
import com.xc.parent.application.XCAppliaction;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.base.RxPresenter;
import com.xc.parent.api.DownloadApi;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.utils.FileUtils;
import com.xc.parent.utils.StorageUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.view.DownloadView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 文件下载Presenter
 */
public class FileDownloadPresenter extends RxPresenter {

    /**
     * Read by both switches in startDownload and again in handleBody on the download thread. Any
     * other value sets no path, so startDownload ends with the detection-failure toast.
     */
    private int downloadType;//下载类型：1 图片，2 附件，3 作业文档

    private DownloadView callback;

    private String imagePath;//图片保存地址
    private String attachmentPath;//附件保存地址
    private String fileUrl;
    private String fileName;
    /**
     * Set only for types 1 to 3 and otherwise left null; isInsideDir uses it as the base
     * directory.
     */
    private String dirPath;

    public FileDownloadPresenter(DownloadView callback, int downloadType) {
        this.callback = callback;
        this.downloadType = downloadType;
    }

    /**
     * 开始下载并处理
     */
    public void startDownload(Context context, String fileUrl, String fileName) {
        // downloadFile copies the url and the target path before its thread starts, so a later
        // call cannot redirect a download already under way.
        this.fileUrl = fileUrl;
        this.fileName = fileName;

        if (!StorageUtils.isSdCardAvailable()) {// 手机无内存卡的处理
            ToastUtils.showToast(R.string.accou_file_sd_no);
            return;
        }

        String SdPath = FileUtils.getStorageRoot();
        File dir = new File(SdPath + "/" + "xc");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // 判断文件类型不同转移到不同存储位置，并拼装路径
        switch (downloadType) {
            // Example with storage root R: type 1 and fileName photo give
            // R/xc/downImage/photo.jpg. Types 2 and 3 share R/xc/downAttachment and keep the name
            // exactly as given.
            case 1:
                dirPath = SdPath + "/xc" + "/downImage";
                imagePath = dirPath + "/" + fileName + ".jpg";
                break;
            case 2:
                dirPath = SdPath + "/xc" + "/downAttachment";
                attachmentPath = dirPath + "/" + fileName;
                break;
            case 3:
                dirPath = SdPath + "/xc" + "/downAttachment";
                attachmentPath = dirPath + "/" + fileName;
                break;
            default:
                break;
        }

        // 创建目录
        if (!TextUtils.isEmpty(dirPath)) {
            File dirFiles = new File(dirPath);
            if (!dirFiles.exists()) {
                dirFiles.mkdirs();
            }

            // fileName comes from the caller, so a name such as ../x would resolve outside
            // dirPath. The canonical check below ends such a call without any message.
            String targetPath = downloadType == 1 ? imagePath : attachmentPath;
            if (targetPath == null || !isInsideDir(dirPath, targetPath)) {
                return;
            }

            // 处理下载
            switch (downloadType) {
                case 1:
                    if (new File(imagePath).exists()) {// 图片已经存在
                        ToastUtils.showToast(R.string.pic_already_exists);
                        return;
                    }
                    downloadFile(context);// 开始下载
                    break;
                case 2:
                case 3:
                    // fileExists rebuilds the same string as attachmentPath. An existing
                    // attachment ends the call silently, while an existing image shows a toast.
                    if (fileExists("/downAttachment", fileName)) {
                        return;
                    }
                    //有足够的空间，下载保存
                    if (StorageUtils.getAvailableSpaceMb() > 30L) {
                        downloadFile(context);// 开始下载
                    } else if (downloadType == 3) {// 阈值判断
                        ToastUtils.showToast(R.string.accou_file_sd_no_enouht);
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast(R.string.sd_detection_failure);
        }
    }

    /**
     * Both paths are resolved with getCanonicalPath, which removes .. segments and follows
     * symlinks. The target must start with the base plus a separator: R/xc/downImage/x.jpg passes,
     * while the folder itself or a sibling such as R/xc/downImageX/x fails. An IOException while
     * resolving counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * context must be a BaseActivity, because every view callback is posted through its
     * runOnUiThread; any other Context throws ClassCastException when the first result arrives.
     * subscribeOn(Schedulers.io()) moves the request itself to an io thread, so the observer
     * callbacks do not run on the UI thread.
     */
    private void downloadFile(Context context) {
        final String url = fileUrl;
        final String destPath = downloadType == 1 ? imagePath : attachmentPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RetrofitClient.getInstance().create(DownloadApi.class)
                        .downloadFile(url)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<ResponseBody>() {
                            // Starts false and is set only in handleBody. An empty stream with no
                            // onNext also leaves it false, and onComplete turns that into an
                            // IOException.
                            private boolean saved;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                handleBody(body);
                            }

                            // A failed save leaves saved false, so onComplete reports it through
                            // onError.
                            public void handleBody(ResponseBody body) {
                                try {
                                    switch (downloadType) {
                                        case 1:// 保存图片
                                            // saveImage returns true once the bytes decode as a
                                            // bitmap, before its UI-thread write has run. saved
                                            // therefore reflects decoding, not the finished file.
                                            saved = saveImage(context, body, destPath);
                                            break;
                                        case 2:// 保存附件
                                            saved = writeBodyToFile(body, destPath);
                                            break;
                                        case 3:// 保存作业文档
                                            saved = writeBodyToFile(body, destPath);
                                            break;
                                        default:
                                            break;
                                    }

                                } catch (Exception e) {

                                }
                            }

                            // Network and HTTP failures, and a body that could not be saved, reach
                            // the view as showException on the UI thread.
                            @Override
                            public void onError(Throwable e) {
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.showException(e);
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                if (!saved) {
                                    // The message names destPath, and the return keeps
                                    // onDownloadComplete from firing as well.
                                    onError(new IOException("download not saved: " + destPath));
                                    return;
                                }
                                ((BaseActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDownloadComplete();
                                    }
                                });
                            }
                        });
            }
        }).start();
    }

    /**
     * 保存照片至相册
     */
    private boolean saveImage(Context context, ResponseBody response, String destFileName) {
        // The whole body is read into memory and decoded on the download thread. Only the file
        // write is posted to the UI thread. A body that is no image is not saved and
        // returns false.
        try {
            final byte[] bytes = response.bytes();
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveBitmapToAlbum(bitmap, destFileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // true here only means the bitmap decoded. The JPEG write and its toast follow later
            // on the UI thread, and an IOException there is only printed.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存bitmap到相册
     *
     * @throws IOException
     */
    public void saveBitmapToAlbum(Bitmap bitmap, String destFileName) throws IOException {
        // Re-encodes the bitmap as JPEG at quality 100, replacing any file at destFileName. It
        // then shows the saved toast and broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the parent
        // folder. An IOException skips both the toast and the broadcast.
        File file = new File(destFileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        ToastUtils.showToast(R.string.pic_already_saved_to_album);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file.getParentFile());
        intent.setData(uri);
        XCAppliaction.instance.sendBroadcast(intent);
    }

    /**
     * 清理不完整文件：大小与allSize不一致时删除
     */
    public void deleteStaleFile(String filePath, long allSize) {
        // Compares allSize with FileInputStream.available(), which for an unread local file is its
        // whole length; a 900-byte file with allSize 1000 is deleted. A missing file returns at
        // once, and every exception is printed and swallowed.
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            fis = new FileInputStream(file);
            if (allSize != fis.available()) {
                file.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * 将下载的输入流写入到文件
     */
    private boolean writeBodyToFile(ResponseBody body, String destFileName) {
        // Copies the body's byte stream into destFileName in 4096-byte chunks, replacing any
        // existing file, and returns true once the copy is written and flushed. The inner catch
        // turns a read or write failure into false. The outer catch turns an IOException from
        // closing in finally into false, even after a complete copy.
        try {
            File destFile = new File(destFileName);
            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
                body.contentLength();
                is = body.byteStream();// 得到输入流
                fos = new FileOutputStream(destFile);// 文件输出流
                while ((len = (is.read(buf))) != -1) {// 读取放到缓冲区
                    fos.write(buf, 0, len);// 从buf中取数据写到输出流中去
                }
                fos.flush();// 刷新输出流
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Uses the same layout as startDownload: root, /xc, the subfolder, then the name. The
     * subfolder must start with a slash, as in /downAttachment.
     */
    public String buildFilePath(String subfolder, String fileName) {

        String SdPath = FileUtils.getStorageRoot();
        return SdPath + "/xc" + subfolder + "/" + fileName;
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileExists(String subfolder, String fileName) {

        String SdPath = FileUtils.getStorageRoot();
        // The path is rebuilt from the storage root on every call rather than taken from the
        // presenter's fields.
        File file = new File(SdPath + "/xc" + subfolder + "/" + fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }


}
