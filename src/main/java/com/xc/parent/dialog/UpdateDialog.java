/*
 * Announces a new app version with a version label, a list of change lines and exit and update
 * buttons. The setters return the dialog so calls can be chained before show. setContents passes
 * the lines to an UpdateAppAdapter shown in a vertical RecyclerView. Either button first closes
 * the dialog and then tells the listener which one was tapped.
 */
package com.xc.parent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xc.parent.R;
import com.xc.parent.adapter.UpdateAppAdapter;

import java.util.ArrayList;

/**
 * 版本更新弹框: 新版本号, 更新内容, 退出与更新按钮
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView versionView;
    /**
     * Created once in the constructor and reused by every setContents call.
     */
    private UpdateAppAdapter adapter;
    private Listener listener;

    public UpdateDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_update_app);
        versionView = findViewById(R.id.update_version);
        RecyclerView contentsView = findViewById(R.id.update_contents);
        contentsView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UpdateAppAdapter(context);
        contentsView.setAdapter(adapter);
        findViewById(R.id.update_exit).setOnClickListener(this);
        findViewById(R.id.update_ensure).setOnClickListener(this);
    }

    public UpdateDialog setVersion(String version) {
        versionView.setText("V" + version);
        return this;
    }

    public UpdateDialog setContents(ArrayList<String> contents) {
        adapter.setItems(contents);
        return this;
    }

    /**
     * A forced update can't be dismissed with back or a tap outside: only exit or update close it.
     */
    public UpdateDialog setConstraint(boolean constraint) {
        setCancelable(!constraint);
        setCanceledOnTouchOutside(!constraint);
        return this;
    }

    public UpdateDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener check, so a tap closes the dialog even when no listener is
        // set.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.update_exit:
                listener.onExit();
                break;
            case R.id.update_ensure:
                listener.onUpdate();
                break;
        }
    }

    public interface Listener {
        void onExit();

        void onUpdate();
    }
}
