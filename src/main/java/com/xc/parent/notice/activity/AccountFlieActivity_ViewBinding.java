/*
 * Butter Knife binding for AccountFlieActivity: it looks up the activity's views in the source
 * view, assigns them to the annotated fields, and routes three clickable ids to target.onClick
 * through debouncing listeners. The findRequired* calls throw when an id is missing from source,
 * so the layout must already be set. unbind clears the fields and listeners, and a second call
 * throws IllegalStateException.
 */
package com.xc.parent.notice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity_ViewBinding;

public class AccountFlieActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so that unbind can null the activity's fields; null means the binding is already
     * cleared.
     */
    private AccountFlieActivity target;

    /**
     * Clickable views are kept separately so that unbind can detach their listeners after the
     * target fields are nulled.
     */
    private View viewAccOpenFile;
    private View viewDownAgain;
    private View viewProgreStop;

    public AccountFlieActivity_ViewBinding(final AccountFlieActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.acc_file_name, "field 'mFileNameView'", TextView.class);
        target.mFileStyleView = Utils.findRequiredViewAsType(source, R.id.acc_file_style, "field 'mFileStyleView'", ImageView.class);
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.acc_file_pro, "field 'mProBar'", ProgressBar.class);
        // acc_open_file is both a field and a click target, so it is found once as a View and then
        // cast.
        viewAccOpenFile = Utils.findRequiredView(source, R.id.acc_open_file, "field 'mOpenFile' and method 'onClick'");
        target.mOpenFile = Utils.castView(viewAccOpenFile, R.id.acc_open_file, "field 'mOpenFile'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
        viewAccOpenFile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mOpenFileExpan = Utils.findRequiredViewAsType(source, R.id.acc_open_file_expain, "field 'mOpenFileExpan'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.pro_rel, "field 'mProgressLayout'", RelativeLayout.class);
        target.mContLin = Utils.findRequiredView(source, R.id.contant_lin, "field 'mContLin'");
        target.mDownloadingText = Utils.findRequiredViewAsType(source, R.id.acc_file_add, "field 'mDownloadingText'", TextView.class);
        // progre_stop is bound only for clicks and has no field.
        viewProgreStop = Utils.findRequiredView(source, R.id.progre_stop, "method 'onClick'");
        viewProgreStop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewDownAgain = Utils.findRequiredView(source, R.id.down_again, "method 'onClick'");
        viewDownAgain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and clears the field first, so any later unbind hits the null
        // check.
        AccountFlieActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mFileNameView = null;
        target.mFileStyleView = null;
        target.mProBar = null;
        target.mOpenFile = null;
        target.mOpenFileExpan = null;
        target.mProgressLayout = null;
        target.mContLin = null;
        target.mDownloadingText = null;

        // Removing the listeners stops these views from keeping a reference to the activity.
        viewAccOpenFile.setOnClickListener(null);
        viewAccOpenFile = null;
        viewProgreStop.setOnClickListener(null);
        viewProgreStop = null;
        viewDownAgain.setOnClickListener(null);
        viewDownAgain = null;

        // The base binding is released only after the subclass's own fields.
        super.unbind();
    }
}
