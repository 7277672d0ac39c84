/*
 * Lists a parent's children in a RecyclerView, marking which one is current and offering a switch
 * button on the others. The current child is the one whose id matches the "currentChildId"
 * preference, or the first row when that preference is empty. Pressing an enabled button passes
 * the row position to the OnChildSwitchListener given through setListener, which has to be set
 * before any click arrives.
 */
package com.xc.parent.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.PrefsUtils;

public class SwitchChildAdapter extends BaseRecyclerAdapter<ChildInfoBean> {
    private OnChildSwitchListener listener;
    private UserInfoBean userInfo = UserInfoBean.getInstance();

    public SwitchChildAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final ChildInfoBean bean, final int position) {
        if (holder instanceof SwitchChildAdapter.ViewHolder) {
            SwitchChildAdapter.ViewHolder viewHolder = (SwitchChildAdapter.ViewHolder) holder;
            viewHolder.name.setText(bean.getName());
            //头像的加载
            GlideUtils.loadCircle(bean.getHeadPhotoUrl(), viewHolder.avatar, R.drawable.default_mine_avatar, new GlideUtils.CircleCropTransform());
            // The preference is read again on every bind, so a change shows up at the next rebind
            // without rebuilding the adapter.
            String childId = PrefsUtils.getStringOrEmpty("currentChildId");
            //判断是否是当前小孩
            if (!TextUtils.isEmpty(childId)) {
                if (childId.equals(bean.getChildId())) {
                    viewHolder.current.setVisibility(View.VISIBLE);
                    viewHolder.switchChild.setBackgroundResource(R.drawable.stdedee0ra14);
                    viewHolder.switchChild.setTextColor(context.getResources().getColor(R.color.rgbdedee0));
                    // A disabled button does not deliver clicks, so onSwitch is not reported for
                    // the child already marked current.
                    viewHolder.switchChild.setEnabled(false);
                } else {
                    viewHolder.current.setVisibility(View.GONE);
                    viewHolder.switchChild.setBackgroundResource(R.drawable.st5261f2ra14);
                    viewHolder.switchChild.setTextColor(context.getResources().getColor(R.color.rgb5261f2));
                    viewHolder.switchChild.setEnabled(true);
                }
            } else {
                if (position == 0) {
                    viewHolder.current.setVisibility(View.VISIBLE);
                    viewHolder.switchChild.setBackgroundResource(R.drawable.stdedee0ra14);
                    viewHolder.switchChild.setTextColor(context.getResources().getColor(R.color.rgbdedee0));
                    viewHolder.switchChild.setEnabled(false);
                } else {
                    viewHolder.current.setVisibility(View.GONE);
                    viewHolder.switchChild.setBackgroundResource(R.drawable.st5261f2ra14);
                    viewHolder.switchChild.setTextColor(context.getResources().getColor(R.color.rgb5261f2));
                    viewHolder.switchChild.setEnabled(true);
                }
            }

            //只有一个小孩的时候不显示
            if (items.size() == 1) {
                viewHolder.switchChild.setVisibility(View.GONE);
            } else {
                viewHolder.switchChild.setVisibility(View.VISIBLE);
            }
            // The captured position is the one at bind time, so rows must be rebound after items
            // move for the reported position to stay correct.
            viewHolder.switchChild.setOnClickListener(view -> {
                notifySwitch(position, view);
            });
        }
    }

    /**
     * The view argument is not used; only the position reaches the listener.
     */
    private void notifySwitch(int position, View view) {
        listener.onSwitch(position);
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_switch_child, parent, false));
    }

    public void setListener(OnChildSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnChildSwitchListener {
        void onSwitch(int position);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.item_switch_avatar)
        ImageView avatar;
        @BindView(R.id.item_switch_name)
        TextView name;
        @BindView(R.id.item_switch_current)
        TextView current;
        @BindView(R.id.item_switch_child)
        Button switchChild;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
