/*
 * View callback for an empty result, on top of ErrorCallback's methods.
 */
package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;

public interface EmptyView extends ErrorCallback {

    void showEmpty();
}
