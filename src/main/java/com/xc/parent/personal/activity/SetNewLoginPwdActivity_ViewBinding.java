/*
 * Looks up the new-password field, the visibility toggle and the confirm button in the inflated
 * layout and stores them in the activity's fields. Taps on both buttons go to the activity's
 * single onClick, which tells them apart by view id. The base binding is built first and unbound
 * last, so this subclass sets its fields after the base ones and clears them before.
 */
package com.xc.parent.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;
import com.xc.parent.widget.CleanEditTextNormal;

public class SetNewLoginPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SetNewLoginPwdActivity target;
    /**
     * Both button views are kept here because unbind nulls the activity's fields before it removes
     * the listeners through these references.
     */
    private View selectBtnView;
    private View confirmBtnView;

    public SetNewLoginPwdActivity_ViewBinding(SetNewLoginPwdActivity target, View view) {
        super(target, view);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error message.
        target.newPwdEdit = Utils.findRequiredViewAsType(view, R.id.set_pwd_edit, "field 'newPwdEdit'", CleanEditTextNormal.class);

        View selectBtn = Utils.findRequiredView(view, R.id.select_btn, "field 'selectPwdBtn' and method 'onClick'");
        target.selectPwdBtn = Utils.castView(selectBtn, R.id.select_btn, "field 'selectPwdBtn'", ImageView.class);
        selectBtnView = selectBtn;
        selectBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Attaching a click listener makes a view clickable in Android, so the unclickable state
        // that updateConfirmButton sets must be applied after this binding runs, as initData does.
        View confirmBtn = Utils.findRequiredView(view, R.id.new_pwd_commit, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(confirmBtn, R.id.new_pwd_commit, "field 'confirmBtn'", Button.class);
        confirmBtnView = confirmBtn;
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetNewLoginPwdActivity target = this.target;
        // A second unbind throws here, because the first has already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.newPwdEdit = null;
            target.selectPwdBtn = null;
            target.confirmBtn = null;
            this.selectBtnView.setOnClickListener(null);
            this.selectBtnView = null;
            this.confirmBtnView.setOnClickListener(null);
            this.confirmBtnView = null;
            super.unbind();
        }
    }
}
