/*
 * View callback that receives a list of children, plus ErrorCallback's error methods.
 */
package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.personal.bean.ChildInfoBean;

import java.util.List;

public interface ChildListView extends ErrorCallback {
    void showChildren(List<ChildInfoBean> result);
}
