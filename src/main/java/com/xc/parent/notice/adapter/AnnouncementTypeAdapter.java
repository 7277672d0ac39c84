/*
 * Lists announcement type names as plain strings, one text row each. Rows come from
 * item_announcement_type, and each bind casts the untyped item to String.
 */
package com.xc.parent.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;

public class AnnouncementTypeAdapter extends BaseRecyclerAdapter {
    public AnnouncementTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, Object item, int position) {
        bindName(holder, (String) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Writes the string straight into the view, so a null item shows as empty text.
     */
    public void bindName(BaseRecyclerAdapter.ViewHolder holder, String item, int position) {
        ((ViewHolder) holder).tvName.setText(item);
    }

    /**
     * Inflates without attaching, so the RecyclerView can place the row itself.
     */
    public BaseRecyclerAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_announcement_type, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.tv_name)
        TextView tvName;
    }

}
