/*
 * Declares no methods of its own; only ErrorCallback's callbacks apply.
 */
package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;

public interface PersonalView extends ErrorCallback {

}
