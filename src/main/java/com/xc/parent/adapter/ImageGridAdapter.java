/*
 * Binds a grid of picture items to list_item_image rows, reusing each row's views through an
 * ImageViewHolder kept in the row tag. An item that is a PicShowAddBean shows only the add button.
 * Any other item shows its picture from a local file path plus a check mark. For every item,
 * selection is drawn from its isSelected flag as a mask and a selected check mark. Taps on the
 * check mark are reported by position to the OnItemSelectListener given to
 * setOnItemSelectListener.
 */
package com.xc.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xc.parent.R;
import com.xc.parent.base.BaseListAdapter;
import com.xc.parent.bean.PicShowAddBean;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.utils.GlideUtils;

import java.io.File;

public class ImageGridAdapter extends BaseListAdapter<PicShowBean> {

    /**
     * The click handler calls this directly, so it must be set before any row can be tapped.
     */
    private OnItemSelectListener selectListener;

    public ImageGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(R.layout.list_item_image, parent, false);
            holder.thumbView = convertView.findViewById(R.id.image);
            holder.checkView = convertView.findViewById(R.id.checkmark);
            holder.maskView = convertView.findViewById(R.id.mask);
            holder.addButton = convertView.findViewById(R.id.add_btn);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // The add entry hides the picture and check mark, but its mask still follows isSelected
        // below.
        if (getItem(position) instanceof PicShowAddBean) {
            holder.thumbView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.thumbView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            // getImgUrl is read as a local file path; when no file exists there, the fixed
            // drawable is shown instead of loading, and the same drawable is passed along to
            // GlideUtils.load.
            File file = new File(getItem(position).getImgUrl());
            if (file.exists()) {
                GlideUtils.load(getItem(position).getImgUrl(), holder.thumbView, R.drawable.soededed);
            } else {
                holder.thumbView.setImageResource(R.drawable.soededed);
            }

        }

        if (getItem(position).isSelected()) {
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
        }
        holder.checkView.setSelected(getItem(position).isSelected());
        // The position is stored on the view, and the listener is set again on every bind, so a
        // reused row view reports its current position rather than an old one.
        holder.checkView.setTag(position);
        holder.checkView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        selectListener.onItemSelected(index);
                    }
                });

        return convertView;
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemSelectListener {

        void onItemSelected(int position);

    }

    class ImageViewHolder {

        ImageView thumbView;

        ImageView checkView;

        View maskView;

        TextView addButton;

    }
}
