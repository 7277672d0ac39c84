/*
 * Fills the keypad RecyclerView, the six digit slots and the hint text of
 * SetNewSignaturePwdActivity from the inflated layout, and clears them again on unbind. No click
 * listeners are attached here, because keypad taps reach the activity through the adapter's
 * KeyBoardListener. As a result, unbind only has fields to null.
 */
package com.xc.parent.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class SetNewSignaturePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SetNewSignaturePwdActivity target;

    public SetNewSignaturePwdActivity_ViewBinding(SetNewSignaturePwdActivity target, View view) {
        super(target,view);
        this.target = target;
        // Every lookup is required and throws if the view is missing or of the wrong type, so the
        // layout must contain all eight ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.keyboard_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPwd1 = Utils.findRequiredViewAsType(view, R.id.text_pwd1, "field 'tvPwd1'", TextView.class);
        target.tvPwd2 = Utils.findRequiredViewAsType(view, R.id.text_pwd2, "field 'tvPwd2'", TextView.class);
        target.tvPwd3 = Utils.findRequiredViewAsType(view, R.id.text_pwd3, "field 'tvPwd3'", TextView.class);
        target.tvPwd4 = Utils.findRequiredViewAsType(view, R.id.text_pwd4, "field 'tvPwd4'", TextView.class);
        target.tvPwd5 = Utils.findRequiredViewAsType(view, R.id.text_pwd5, "field 'tvPwd5'", TextView.class);
        target.tvPwd6 = Utils.findRequiredViewAsType(view, R.id.text_pwd6, "field 'tvPwd6'", TextView.class);
        target.pwdHint = Utils.findRequiredViewAsType(view, R.id.set_pwd_hint, "field 'pwdHint'", TextView.class);
    }

    @Override
    public void unbind() {
        SetNewSignaturePwdActivity target = this.target;
        // A null target marks the binding as already unbound, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.tvPwd1 = null;
            target.tvPwd2 = null;
            target.tvPwd3 = null;
            target.tvPwd4 = null;
            target.tvPwd5 = null;
            target.tvPwd6 = null;
            target.pwdHint = null;
            // super.unbind runs last, so the base class's fields are cleared after this class's
            // own.
            super.unbind();
        }
    }
}
