package com.xc.parent.publicity.view;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.publicity.bean.PublicityStatusBean;

import java.util.List;

/**
 * Delivers the publicity status and a list of summary strings.
 */
public interface PublicityStatusView extends ErrorCallback {
    void showStatus(PublicityStatusBean data);
    void showSummaries(List<String> data);
}
