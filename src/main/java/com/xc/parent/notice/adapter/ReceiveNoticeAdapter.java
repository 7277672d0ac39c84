/*
 * Feeds a RecyclerView with AnnouncementBean rows of two kinds, chosen per item from the bean's
 * own type: real notices and an empty-list placeholder. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching layout and holder, and bindItem fills it. An item's
 * type must therefore stay the same between creating and binding its row.
 */
package com.xc.parent.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.notice.bean.AnnouncementBean;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.StringUtils;

public class ReceiveNoticeAdapter extends BaseRecyclerAdapter<AnnouncementBean> {
    public ReceiveNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, AnnouncementBean bean, int position) {
        // Type 0 is a notice, and every other type goes to the placeholder branch, so each holder
        // cast relies on onCreateViewHolder having built the same kind for that type.
        if (getItemViewType(position) == 0) {
            ViewHolder noticeHolder = (ViewHolder) holder;
            // A null or empty author, time or title becomes an empty string, so the row shows a
            // blank rather than passing null to setText.
            noticeHolder.noticeSender.setText(StringUtils.isEmpty(bean.getAuthor()) ? "" : bean.getAuthor());
            noticeHolder.noticeTime.setText(StringUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime());
            noticeHolder.noticeTitle.setText(StringUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            // The marker shows only for unread notices. INVISIBLE rather than GONE keeps its space
            // once the notice is read, so the row layout does not shift.
            noticeHolder.readStatus.setVisibility(bean.isReaded() ? View.INVISIBLE : View.VISIBLE);
            // Putting the literal first means a null types value hides the question label instead
            // of throwing.
            if("1".equals(bean.getTypes())){
                noticeHolder.tvQuestion.setVisibility(View.VISIBLE);
            }else{
                noticeHolder.tvQuestion.setVisibility(View.GONE);
            }
        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.logo.setVisibility(View.VISIBLE);
            GlideUtils.loadResource(R.drawable.empty_notice,emptyHolder.logo);
            emptyHolder.descView.setText(R.string.empty_remind);
        }
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter.ViewHolder mViewHolder = null;
        View view = null;
        // -1 为空数据占位布局，0 为通知条目
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
                mViewHolder = new EmptyHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_receive_notice, parent, false);
                mViewHolder = new ViewHolder(view);
                break;
        }
        return mViewHolder;

    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from each bean. For example, a list holding one placeholder bean of
        // type -1 renders just the empty view.
        return items.get(position).getType();
    }

    class EmptyHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.desc_view)
        TextView descView;
        @BindView(R.id.logo)
        ImageView logo;

        public EmptyHolder(View view) {
            super(view);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.notice_title)
        TextView noticeTitle;
        @BindView(R.id.notice_time)
        TextView noticeTime;
        @BindView(R.id.notice_sender)
        TextView noticeSender;
        @BindView(R.id.read_status)
        View readStatus;
        @BindView(R.id.tv_question)
        TextView tvQuestion;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
