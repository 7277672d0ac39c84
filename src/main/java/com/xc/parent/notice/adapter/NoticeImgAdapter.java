/*
 * Shows announcement images as square cells whose side is computed from the screen width, loading
 * each image from its link with a placeholder. Items are cast to the detail bean's image entry.
 * Cells come from the layout_img layout.
 */
package com.xc.parent.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.notice.bean.AnnouncementDetailBean;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.ScreenUtils;

public class NoticeImgAdapter extends BaseRecyclerAdapter{

    /**
     * Field initializers run only after the base constructor returns, so this reads the context
     * already passed to super.
     */
    int screenWidth = ScreenUtils.getScreenWidth(context);
    public NoticeImgAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, Object item, int position) {
        bindImage(holder, (AnnouncementDetailBean.ImgListBean) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The cell size is recomputed on every bind. This needs the image view's parent to give it
     * LinearLayout params, or the cast fails.
     */
    public void bindImage(BaseRecyclerAdapter.ViewHolder viewHolder, AnnouncementDetailBean.ImgListBean item, int position){
        ViewHolder holder = (ViewHolder) viewHolder;
        // three square images per row, leaving 100dp for margins
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivNotice.getLayoutParams();
        // Worked example, assuming a 1080px-wide screen where 100dp is 300px: (1080 - 300) / 3 =
        // 260, so each cell is 260px square. Integer division drops any remainder.
        layoutParams.height = (screenWidth - ScreenUtils.dp2px(context, 100))/3;
        layoutParams.width = (screenWidth - ScreenUtils.dp2px(context, 100))/3;
        holder.ivNotice.setLayoutParams(layoutParams);
        // The placeholder drawable is passed with the link to the shared loader.
        GlideUtils.load(item.getLink(), holder.ivNotice,R.drawable.select_default_image);
    }

    /**
     * Inflates without attaching, leaving placement to the RecyclerView.
     */
    public BaseRecyclerAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_img, parent, false);
        return new NoticeImgAdapter.ViewHolder(view);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.iv_notice)
        ImageView ivNotice;

    }
}
