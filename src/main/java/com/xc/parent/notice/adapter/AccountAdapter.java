/*
 * Lists attachments, each row showing a size, a title and a type icon chosen from the file suffix.
 * Items arrive untyped from the base adapter and are cast to AttactBean. Rows come from the
 * item_account layout through inflateViewHolder.
 */
package com.xc.parent.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.notice.bean.AttactBean;
import com.xc.parent.utils.ImageUtils;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.StringUtils;

public class AccountAdapter extends BaseRecyclerAdapter {

    public AccountAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, Object item, int position) {
        bindAttachment(holder, (AttactBean) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Sets every view on each bind, so a recycled row keeps nothing from its previous item.
     */
    public void bindAttachment(BaseRecyclerAdapter.ViewHolder viewHolder, AttactBean item, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A size of exactly 0 shows "0kb", and any other value goes to the shared formatter.
        holder.tvAccountSize.setText(item.getSize() == 0 ? "0kb" : ImageUtils.formatFileSize(item.getSize()));
        // A null or empty title is shown as blank text.
        holder.tvAccountName.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // A null or empty suffix gets the default icon, so a recycled row drops its old one.
        if (!StringUtils.isEmpty(item.getSuffix())) {
            // The match is case-sensitive and accepts the suffix with or without a leading dot.
            // "DOC" falls to the default icon.
            switch (item.getSuffix()) {
                case "doc":
                case ".doc":
                case "docx":
                case ".docx":
                    GlideUtils.loadResource(R.drawable.account_doc, holder.ivAccountType);
                    break;
                case "xls":
                case ".xls":
                case "xlsx":
                case ".xlsx":
                    GlideUtils.loadResource(R.drawable.account_xls, holder.ivAccountType);
                    break;
                case "ppt":
                case ".ppt":
                case "pptx":
                case ".pptx":
                    GlideUtils.loadResource(R.drawable.account_ppt, holder.ivAccountType);
                    break;
                case "txt":
                case ".txt":
                    GlideUtils.loadResource(R.drawable.account_txt, holder.ivAccountType);
                    break;
                case "pdf":
                case ".pdf":
                    GlideUtils.loadResource(R.drawable.account_pdf, holder.ivAccountType);
                    break;
                default:
                    GlideUtils.loadResource(R.drawable.account_default, holder.ivAccountType);
                    break;
            }
        } else {
            GlideUtils.loadResource(R.drawable.account_default, holder.ivAccountType);
        }
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView adds the row itself.
     */
    public BaseRecyclerAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner (non-static) holder whose annotated views are filled by its matching binding class.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.iv_account_type)
        ImageView ivAccountType;
        @BindView(R.id.tv_account_name)
        TextView tvAccountName;
        @BindView(R.id.tv_account_size)
        TextView tvAccountSize;

    }
}
