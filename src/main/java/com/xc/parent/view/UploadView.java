package com.xc.parent.view;

import com.xc.parent.bean.UpLoadFileBean;
import com.xc.parent.base.ErrorCallback;

import java.util.List;

/**
 * 图片上传回调view
 */
public interface UploadView extends ErrorCallback {
    /**
     * 图片上传完成回调
     */
    void onUploadSuccess(List<UpLoadFileBean> files, boolean dialogControl);

    /**
     * 图片压缩状态通知
     * @param compressing true 耗时压缩过程完成
     */
    void setCompressing(boolean compressing);

}
