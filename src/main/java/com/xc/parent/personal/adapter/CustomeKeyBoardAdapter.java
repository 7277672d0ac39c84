/*
 * Shows keypad keys in a RecyclerView, one per KeyBoardBean, and forwards key presses to a
 * KeyBoardListener. The public bindItem drops null beans and passes holders of this adapter's own
 * ViewHolder type to the private overload. That overload picks one of three views by the bean's
 * type and wires the clicks. The listener is read at click time, so it can be set or replaced
 * after rows are bound.
 */
package com.xc.parent.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.personal.bean.KeyBoardBean;

public class CustomeKeyBoardAdapter extends BaseRecyclerAdapter<KeyBoardBean> {

    /**
     * May stay null; both click handlers check it and then do nothing.
     */
    KeyBoardListener listener;

    public CustomeKeyBoardAdapter(Context context) {
        super(context);
    }

    public void setListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final KeyBoardBean bean, final int position) {
        if (bean == null) {
            return;
        }
        if (holder instanceof CustomeKeyBoardAdapter.ViewHolder) {
            bindItem((CustomeKeyBoardAdapter.ViewHolder) holder, bean, position);
        }
    }

    private void bindItem(CustomeKeyBoardAdapter.ViewHolder holder, final KeyBoardBean bean, final int position) {
        // All three views are hidden first because a recycled holder keeps the visibility of its
        // previous key; type 1 then shows the number button, type 2 the delete image, and any
        // other type the blank view.
        holder.numberBtn.setVisibility(View.GONE);
        holder.noneView.setVisibility(View.GONE);
        holder.deleteBtn.setVisibility(View.GONE);
        if (bean.getType() == 1) {
            holder.numberBtn.setVisibility(View.VISIBLE);
            holder.numberBtn.setText(!TextUtils.isEmpty(bean.getNumber()) ? bean.getNumber() : "");
        } else if (bean.getType() == 2) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.noneView.setVisibility(View.VISIBLE);
        }
        // Both listeners are set on every bind, even when their view is hidden, so each replaces
        // the one left from the holder's previous item. A number key whose number is null or empty
        // reports an empty string.
        holder.numberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNumberClick(!TextUtils.isEmpty(bean.getNumber()) ? "" + bean.getNumber() : "");
                }
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.custome_keyboard_items, parent, false));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.number_btn)
        Button numberBtn;
        @BindView(R.id.none_view)
        View noneView;
        @BindView(R.id.delete_btn)
        ImageView deleteBtn;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface KeyBoardListener{
        void onNumberClick(String number);
        void onDelete();
    }
}
