/*
 * Connects VerifyPhoneActivity's annotated fields and click handler to its inflated views. The
 * constructor finds each required view by id, casts it, stores it in the activity, and routes
 * clicks on both buttons to activity.onClick. The button views are also kept here so that unbind
 * can detach their listeners. unbind clears everything once, and a second call throws.
 */
package com.xc.parent.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class VerifyPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VerifyPhoneActivity activity;

    private View getCodeBtnView;
    private View nextBtnView;

    public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity activity, View sources) {
        super(activity, sources);
        this.activity = activity;

        // Utils.findRequiredViewAsType throws if the layout lacks the id or the view has another
        // type, so layout and field types must agree.
        activity.phoneText = Utils.findRequiredViewAsType(sources, R.id.verify_login_phone_edit, "field 'phoneText'", TextView.class);
        activity.codeEdit = Utils.findRequiredViewAsType(sources, R.id.verify_login_code_edit, "field 'codeEdit'", EditText.class);

        View getCode = Utils.findRequiredView(sources, R.id.verify_login_get_code_btn, "field 'getCodeBtn' and method 'onClick'");
        activity.getCodeBtn = Utils.castView(getCode, R.id.verify_login_get_code_btn, "field 'getCodeBtn'", TextView.class);
        this.getCodeBtnView = getCode;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once.
        getCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View next = Utils.findRequiredView(sources, R.id.verify_login_next_btn, "field 'nextBtn' and method 'onClick'");
        activity.nextBtn = Utils.castView(next, R.id.verify_login_next_btn, "field 'nextBtn'", Button.class);
        this.nextBtnView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyPhoneActivity activity = this.activity;
        // The activity reference doubles as the bound flag: null means unbind has already run.
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        activity.phoneText = null;
        activity.codeEdit = null;
        activity.getCodeBtn = null;
        activity.nextBtn = null;


        // Listeners are removed from the kept views so those views no longer reach the activity
        // through their click handlers.
        this.getCodeBtnView.setOnClickListener(null);
        this.getCodeBtnView = null;
        this.nextBtnView.setOnClickListener(null);
        this.nextBtnView = null;

        super.unbind();
    }
}
