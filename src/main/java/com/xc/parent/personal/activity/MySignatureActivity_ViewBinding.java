/*
 * Binds the signature screen's image and update button to fields of MySignatureActivity and sends
 * update-button taps to the activity's onClick. unbind undoes each step, so it must run once,
 * after construction.
 */
package com.xc.parent.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class MySignatureActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MySignatureActivity activity;
    /**
     * Kept apart from the activity's updateBtn field because unbind nulls that field first and
     * still needs this reference to detach the listener.
     */
    private View updateBtnView;

    public MySignatureActivity_ViewBinding(MySignatureActivity activity, View view) {
        super(activity,view);
        this.activity = activity;
        activity.signatureImage = Utils.findRequiredViewAsType(view, R.id.signature_image, "field 'signatureImage'", ImageView.class);
        View updateBtn = Utils.findRequiredView(view, R.id.update_signature_btn, "field 'updateBtn' and method 'onClick'");
        activity.updateBtn = Utils.castView(updateBtn, R.id.update_signature_btn, "field 'updateBtn'", Button.class);
        updateBtnView = updateBtn;
        // ButterKnife's debouncing listener drops a second tap that arrives before the first has
        // been handled, so onClick runs once per burst of taps.
        updateBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MySignatureActivity target = this.activity;
        if (target == null) {
            // Only reached on a second unbind, because the first one already cleared activity.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.signatureImage = null;
            target.updateBtn = null;
            this.updateBtnView.setOnClickListener(null);
            this.updateBtnView = null;
            super.unbind();
        }
    }
}
