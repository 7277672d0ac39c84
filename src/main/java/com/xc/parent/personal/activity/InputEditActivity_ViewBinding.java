/*
 * Assigns InputEditActivity's edit field and counter text view from the layout; this fails if
 * either id is missing or has another type. unbind nulls both fields, and a second unbind throws
 * because target is already cleared.
 */
package com.xc.parent.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class InputEditActivity_ViewBinding extends BaseActivity_ViewBinding {

    private InputEditActivity target;

    public InputEditActivity_ViewBinding(InputEditActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etInputEdit = Utils.findRequiredViewAsType(source, R.id.et_input_edit, "field 'etInputEdit'", EditText.class);
        target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for nulling its fields after the member
        // reference is cleared.
        InputEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputEdit = null;
        target.tvInputNumber = null;

        super.unbind();
    }

}
