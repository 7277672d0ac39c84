/*
 * Binds ModifyPwdActivity's phone text, code field, hint text and two buttons from the layout.
 * Clicks on the get-code and next buttons are routed to the activity's onClick through debouncing
 * listeners. Each required lookup fails if its id is missing, and castView fails if the view is
 * not of the expected type. unbind nulls the activity's fields, detaches both listeners and then
 * defers to the base binding; calling it twice throws.
 */
package com.xc.parent.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyPwdActivity target;

    private View viewGetCodeBtn;
    private View viewNextBtn;

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.verify_login_phone_edit, "field 'phoneText'", TextView.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.verify_login_code_edit, "field 'codeEdit'", EditText.class);
        // One lookup serves both the field and the listener, so the error message names both uses.
        view = Utils.findRequiredView(source, R.id.verify_login_get_code_btn, "field 'getCodeBtn' and method 'onClick'");
        target.getCodeBtn = Utils.castView(view, R.id.verify_login_get_code_btn, "field 'getCodeBtn'", TextView.class);
        viewGetCodeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_login_next_btn, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = Utils.castView(view, R.id.verify_login_next_btn, "field 'nextBtn'", Button.class);
        viewNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topHint = Utils.findRequiredViewAsType(source, R.id.top_hint, "field 'topHint'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneText = null;
        target.codeEdit = null;
        target.getCodeBtn = null;
        target.nextBtn = null;
        target.topHint = null;

        // The views kept in viewGetCodeBtn and viewNextBtn let the listeners be detached even
        // after the activity's fields were nulled above.
        viewGetCodeBtn.setOnClickListener(null);
        viewGetCodeBtn = null;
        viewNextBtn.setOnClickListener(null);
        viewNextBtn = null;

        super.unbind();
    }
}
