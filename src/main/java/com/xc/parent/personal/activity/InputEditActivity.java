/*
 * Edits a name passed in the intent and returns the trimmed result to the caller under the "name"
 * extra. initData fills the field and the "n/10" counter from the incoming value, and
 * onTextChanged applies the same length rules on every edit. Those rules color the header's
 * "complete" text blue only for 2 to 10 characters. Pressing that text runs onDescClicked, which
 * accepts the name only if it has 2 to 10 characters and filterName leaves it unchanged.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框
 */
public class InputEditActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_input_edit)
    EditText etInputEdit;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;

    String name;



    public static Intent createIntent(Context context, String name) {
        Intent intent = new Intent(context, InputEditActivity.class);
        intent.putExtra("name", name);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_edit);
        setTitle(R.string.modify_name);
        setDescText(getResources().getString(R.string.complete));
        initData();
        setListener();
    }


    private void initData() {
        // A missing extra gives null, which TextUtils.isEmpty routes to the grey branch below.
        name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            setTextColorRes(descView,R.color.rgb4a90e2);
            etInputEdit.setText(name);
            etInputEdit.setSelection(name.length());
        // Same three cases as onTextChanged. From 2 to 10 characters the counter shows with blue
        // text, above 10 it shows with grey text, and a single character hides it. Example:
        // "abcdefghijkl" (12 characters) shows "12/10" in grey.
        if(name.length() != 0 && name.length() <= 10 && name.length()>=2) {
            tvInputNumber.setVisibility(View.VISIBLE);
            tvInputNumber.setText(name.length()+"/10");
            setTextColorRes(descView,R.color.rgb4a90e2);
        }else if (name.length() != 0 && name.length() > 10 && name.length()>=2) {
            tvInputNumber.setVisibility(View.VISIBLE);
            tvInputNumber.setText(name.length()+"/10");
            setTextColorRes(descView,R.color.rgb999999);
        }else {
            tvInputNumber.setVisibility(View.GONE);
            setTextColorRes(descView,R.color.rgb999999);
        }
        } else {
            setTextColorRes(descView,R.color.rgb999999);
        }
    }

    private void setListener() {
        etInputEdit.addTextChangedListener(this);
    }

    @Override
    protected void onDescClicked() {
        super.onDescClicked();
        // Trimmed before checking, so "  ab  " counts as 2 characters and is returned as "ab".
        name = etInputEdit.getText().toString().trim();
        // Names shorter than 2 or longer than 10 fall through here with no toast and no result.
        if (!TextUtils.isEmpty(name) && name.length() <= 10 && name.length()>=2) {
            String filterName = filterName(name);
            // Any removed character makes the strings differ. For "ab!c" the filter yields "abc",
            // so the toast appears and the screen stays open.
            if(!name.equals(filterName)){
                ToastUtils.showToast(R.string.toast_name_no_pass);
            }else {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                // The name is returned with result code 10 rather than RESULT_OK, and this is the
                // only path that finishes the activity from the header text.
                setResult(10, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than s, and trims it, so leading or trailing spaces do not
        // count toward the 10.
        name = etInputEdit.getText().toString().trim();
        if(name.length() != 0 && name.length() <= 10 && name.length()>=2) {
            tvInputNumber.setVisibility(View.VISIBLE);
            tvInputNumber.setText(name.length()+"/10");
            setTextColorRes(descView,R.color.rgb4a90e2);
        }else if (name.length() != 0 && name.length() > 10 && name.length()>=2) {
            tvInputNumber.setVisibility(View.VISIBLE);
            tvInputNumber.setText(name.length()+"/10");
            setTextColorRes(descView,R.color.rgb999999);
        }else {
            tvInputNumber.setVisibility(View.GONE);
            setTextColorRes(descView,R.color.rgb999999);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String filterName(String str){
        // Keeps ASCII letters, digits and the CJK ideographs U+4E00 to U+9FA5. Everything else,
        // including inner spaces, matches and is removed.
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]"; // 特殊字符及英文标点符号
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);//Matcher 正则匹配器
        return m.replaceAll("").trim();
    }

}
