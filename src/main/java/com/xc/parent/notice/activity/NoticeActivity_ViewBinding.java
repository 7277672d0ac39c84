/*
 * Butter Knife binding for NoticeActivity: it looks up the three list views in the source view on
 * construction and nulls them on unbind, leaving the rest to BaseActivity_ViewBinding. target is
 * cleared before the fields, so a second unbind throws IllegalStateException.
 */
package com.xc.parent.notice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class NoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NoticeActivity target;

    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
        target.noticeList = Utils.findRequiredViewAsType(source, R.id.notice_list, "field 'noticeList'", XRecyclerView.class);
        target.rvClassList = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rvClassList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rlList = null;
        target.noticeList = null;
        target.rvClassList = null;

        super.unbind();
    }
}
