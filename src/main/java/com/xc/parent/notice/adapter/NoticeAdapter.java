/*
 * Adapter over notice rows built from the item_notice layout, with holders that carry title, time
 * and sender views. Items are cast to String before binding.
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

public class NoticeAdapter extends BaseRecyclerAdapter {
    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, Object item, int position) {
        bindNotice(holder, (String) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindNotice(BaseRecyclerAdapter.ViewHolder viewHolder, String item, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
    }

    /**
     * Inflates with attachToRoot false, and the RecyclerView attaches the returned holder's view.
     */
    public BaseRecyclerAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Protected, so only subclasses or this package can construct it. The context inflates the rows.
     */
    protected NoticeAdapter(Context context) {
        super(context);
    }

    /**
     * Inner holder whose three text views are filled by its matching binding class.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.notice_title)
        TextView noticeTitle;
        @BindView(R.id.notice_time)
        TextView noticeTime;
        @BindView(R.id.notice_sender)
        TextView noticeSender;
    }
}
