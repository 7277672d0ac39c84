/*
 * Submits a parent's signature image together with a password as a JSON body to
 * PersonalApi.saveParentSignature and reports the outcome on a SignatureResultView. The user id
 * comes from preferences, not from the caller. Code "0" passes the whole Response to
 * showSignatureResult, other codes go to showError, and request failures go to showException.
 */
package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.SignatureResultView;
import com.xc.parent.utils.PrefsUtils;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPasswordPresenter extends RxPresenter {

    private SignatureResultView view;

    public VerifyPasswordPresenter(SignatureResultView view) {
        this.view = view;
    }

    public void submit(String password, String signImage) {
        // When no user id is stored, an empty string is sent in the userId field rather than
        // leaving the field out.
        String userId = PrefsUtils.getStringOrDefault(PrefsUtils.userIdKey, "");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("password", password);
            jsonObject.put("signImage", signImage);
            // The type field is fixed to "parent", so this presenter only submits parent
            // signatures.
            jsonObject.put("type", "parent");
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 将JSON对象转化为json字符串
        String json = jsonObject.toString();
        // The body is sent as raw JSON with an explicit UTF-8 content type, so the four fields
        // arrive as one JSON object rather than as separate form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);

        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .saveParentSignature(body)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showSignatureResult(response);
        } else{
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
