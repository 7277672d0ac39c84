/*
 * Concrete BaseView whose only addition is the base_title_view layout; BaseView.init inflates and
 * binds it in each constructor.
 */
package com.xc.parent.base;

import android.content.Context;
import android.util.AttributeSet;

import com.xc.parent.R;

public class BaseTitleView extends BaseView{

    public BaseTitleView(Context context) {
        super(context);

    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentView() {
        return R.layout.base_title_view;
    }
}
