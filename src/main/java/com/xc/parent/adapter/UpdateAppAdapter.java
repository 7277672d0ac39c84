/*
 * Shows update-note strings in a RecyclerView. onCreateViewHolder inflates
 * item_update_app_recyclerview into a ViewHolder. bindItem casts each item to String and writes it
 * into that row's text view. Every item must be a String, or the cast in bindItem throws.
 */
package com.xc.parent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;

/**
 * 版本更新说明
 */

public class UpdateAppAdapter extends BaseRecyclerAdapter
{

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, Object obj, int position) {
        bindContent(holder, (String) obj, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public UpdateAppAdapter(Context context) {
        super(context);
    }

    public void bindContent(BaseRecyclerAdapter.ViewHolder holder, String content, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemViewHolder = (ViewHolder) holder;
            // A null string leaves the row's text as it was.
            if (content != null) {
                itemViewHolder.tvContent.setText(content);
            }
        }
    }

    public BaseRecyclerAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_update_app_recyclerview, parent, false));
    }

    /**
     * tvContent is filled from tv_item_update_content by UpdateAppAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_item_update_content)
        TextView tvContent;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
