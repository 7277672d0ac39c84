package com.xc.parent.publicity.view;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.publicity.bean.PublicityStatusBean;

import java.util.List;

/**
 * Delivers the publicity status and the evaluation's stage names.
 */
public interface PublicityStatusView extends ErrorCallback {
    void showStatus(PublicityStatusBean data);
    void showStages(List<String> data);
}
