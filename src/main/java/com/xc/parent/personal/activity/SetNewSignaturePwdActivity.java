/*
 * Collects a six-digit signature password from an on-screen keypad drawn as a RecyclerView grid
 * and sends it to ChildPresenter. With isSetting it calls updatePassword and handles the reply in
 * showSubmitResult; otherwise it calls checkPassword and handles the reply in showCheckResult.
 * Typed digits live in pwdInput, and refreshPwdDots copies them into six text slots and submits as
 * soon as the sixth digit lands. A failed reply or an exception clears pwdInput and redraws empty
 * slots so the user starts over.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.adapter.CustomeKeyBoardAdapter;
import com.xc.parent.personal.presenter.ChildPresenter;
import com.xc.parent.personal.bean.KeyBoardBean;
import com.xc.parent.personal.contract.SubmitResultView;
import com.xc.parent.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class SetNewSignaturePwdActivity extends BaseActivity implements SubmitResultView {
    Context context;
    ChildPresenter presenter;
    @BindView(R.id.keyboard_recyclerview)
    RecyclerView mRecyclerView;
    CustomeKeyBoardAdapter keyboardAdapter;
    @BindView(R.id.set_pwd_hint)
    TextView pwdHint;
    @BindView(R.id.text_pwd1)
    TextView tvPwd1;
    @BindView(R.id.text_pwd2)
    TextView tvPwd2;
    @BindView(R.id.text_pwd3)
    TextView tvPwd3;
    @BindView(R.id.text_pwd4)
    TextView tvPwd4;
    @BindView(R.id.text_pwd5)
    TextView tvPwd5;
    @BindView(R.id.text_pwd6)
    TextView tvPwd6;

    /**
     * Twelve cells built by fillKeyboard, one per keypad position, shown three per row by the grid
     * layout.
     */
    List<KeyBoardBean> keyBoardBeans = new ArrayList<>();
    /**
     * Typed digits in entry order, at most six; the delete key removes the last one.
     */
    List<String> pwdInput = new ArrayList<>();
    /**
     * When true, a complete six-digit entry is sent to updatePassword instead of checkPassword.
     */
    boolean isSetting = false;

    /**
     * Only decides whether pwdHint is VISIBLE or INVISIBLE; INVISIBLE still keeps its space in the
     * layout.
     */
    boolean isFirstOpen =false;

    /**
     * Defaults to true when the extra is absent, and is only consulted after a successful update.
     */
    boolean jumpToSignature = true;
    /**
     * The joined six digits, kept so the success handlers can pass them to SignatureActivity.
     */
    String pwdText = "";
    public static Intent newIntent(Context _context, boolean isFirst,boolean _isSetting,boolean _needJump) {
        Intent intent = new Intent(_context, SetNewSignaturePwdActivity.class);
        intent.putExtra("isFirstOpen", isFirst);
        intent.putExtra("isSetting", _isSetting);
        intent.putExtra("isJumpToSignature", _needJump);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_signature_pwd);
        context = this;
        presenter = new ChildPresenter(this);
        // initIntentData runs first and fills keyBoardBeans while keyboardAdapter is still null,
        // so fillKeyboard skips its own setItems. initKeyboard then hands the filled list to the
        // new adapter.
        initIntentData();
        initKeyboard();
    }

    private void initIntentData() {
        isFirstOpen = getIntent().getBooleanExtra("isFirstOpen",false);
        isSetting = getIntent().getBooleanExtra("isSetting", false);
        jumpToSignature = getIntent().getBooleanExtra("isJumpToSignature", true);
        setTitle(R.string.signature_pwd);
        if(isFirstOpen){
            pwdHint.setVisibility(View.VISIBLE);
        }else{
            pwdHint.setVisibility(View.INVISIBLE);
        }
        fillKeyboard();
    }

    private void initKeyboard() {
        keyboardAdapter = new CustomeKeyBoardAdapter(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(keyboardAdapter);
        keyboardAdapter.setItems(keyBoardBeans);

        keyboardAdapter.setListener(new CustomeKeyBoardAdapter.KeyBoardListener() {
            @Override
            public void onNumberClick(String number) {
                // size<=5 accepts a digit only while fewer than six are stored, so the sixth tap
                // is the last one counted.
                if(pwdInput.size()<=5){
                    pwdInput.add(number);
                    refreshPwdDots();
                }
            }

            @Override
            public void onDelete() {
                // Delete on an empty entry does nothing.
                if(pwdInput.size()>0){
                    pwdInput.remove(pwdInput.size()-1);
                    refreshPwdDots();
                }
            }
        });
    }

    /**
     * 初始化键盘数据
     */
    private void fillKeyboard() {
        // Maps index to cell: 0..8 are digits 1..9 (i + 1), 9 is an empty type-3 cell, 10 is the
        // digit 0, and 11 is a type-2 cell with no number. In a three-column grid this puts 0 in
        // the middle of the bottom row.
        for (int i = 0; i < 12; i++) {
            KeyBoardBean keyBoardBean = new KeyBoardBean();
            if (i == 9) {
                //空
                keyBoardBean.setType(3);
                keyBoardBean.setNumber("");
            } else if (i == 10) {
                //数字0
                keyBoardBean.setType(1);
                keyBoardBean.setNumber("0");
            } else if (i == 11) {
                keyBoardBean.setType(2);
                keyBoardBean.setNumber("");
            } else {
                //数字1-9
                keyBoardBean.setType(1);
                keyBoardBean.setNumber((i + 1) + "");
            }
            keyBoardBeans.add(keyBoardBean);

        }
        if (keyboardAdapter != null)
            keyboardAdapter.setItems(keyBoardBeans);
    }

    private void refreshPwdDots(){
        // Slot n shows the nth digit, or is blanked when fewer digits are typed. For example, with
        // [1,4] slots 1 and 2 show 1 and 4 and slots 3 to 6 are cleared.
        tvPwd1.setText(pwdInput.size()>=1?pwdInput.get(0):"");;
        tvPwd2.setText(pwdInput.size()>=2?pwdInput.get(1):"");;
        tvPwd3.setText(pwdInput.size()>=3?pwdInput.get(2):"");;
        tvPwd4.setText(pwdInput.size()>=4?pwdInput.get(3):"");;
        tvPwd5.setText(pwdInput.size()>=5?pwdInput.get(4):"");;
        tvPwd6.setText(pwdInput.size()>=6?pwdInput.get(5):"");;

        // Reached once the sixth digit is added. pwdText is rebuilt from an empty string, so
        // [1,2,3,4,5,6] gives "123456".
        if(pwdInput.size()>=6){
            pwdText = "";
            for (int i=0;i<6;i++){
                pwdText = pwdText + pwdInput.get(i);
            }
            if(isSetting){
                presenter.updatePassword(pwdText);
            }else{
                presenter.checkPassword(pwdText);
            }
        }
    }



    @Override
    protected void onBackClicked() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Activity的返回键处理方法
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public void showSubmitResult(Response<EmptyBean> response) {
        // A response code of "0" takes the success branch. ModifyPwdActivity is closed whether or
        // not SignatureActivity is opened.
        if("0".equals(response.getCode())){
            if(jumpToSignature){
                startActivity(SignatureActivity.newIntent(context,pwdText));
            }
            ActivityStack.getInstance().finishActivity(ModifyPwdActivity.class);
            finish();
        }else{
            showError(response.getCode(),response.getMsg());
            // Clearing and then redrawing empties all six slots; with an empty list,
            // refreshPwdDots sends nothing.
            if(pwdInput!=null){
                pwdInput.clear();
            }
            refreshPwdDots();
        }
    }

    @Override
    public void showCheckResult(Response<EmptyBean> response) {
        // On the check path, success always opens SignatureActivity, regardless of
        // jumpToSignature.
        if("0".equals(response.getCode())){
            startActivity(SignatureActivity.newIntent(context,pwdText));
            finish();
        }else{
            showError(response.getCode(),response.getMsg());
            if(pwdInput!=null){
                pwdInput.clear();
            }
            refreshPwdDots();
        }
    }

    @Override
    public void showException(Throwable e) {
        // Resets the entry the same way as a failed reply, so the user types all six digits again.
        super.showException(e);
        if(pwdInput!=null){
            pwdInput.clear();
        }
        refreshPwdDots();
    }
}
