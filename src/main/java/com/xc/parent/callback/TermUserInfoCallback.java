/*
 * Callback that receives the user's info and a term evaluation record, plus inherited error
 * handling.
 */
package com.xc.parent.callback;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.bean.TermEval;
import com.xc.parent.login.bean.UserInfoBean;

public interface TermUserInfoCallback extends ErrorCallback {
    void showUserInfo(UserInfoBean data);
    void saveEvaluationId(TermEval eval);
}
