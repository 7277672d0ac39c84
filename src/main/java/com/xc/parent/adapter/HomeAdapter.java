/*
 * Shows the home list, where each HomeItemBean is either a statistics card or a trend chart.
 * getItemViewType returns the bean's own type. onCreateViewHolder inflates the trend layout for
 * HomeItemBean.TRENDCHAR and the statistics layout for every other type, and bindItem chooses the
 * bind method by holder class. Both bind methods rebuild their card's rows from scratch on every
 * bind, inflating one child layout per list entry into the holder's LinearLayout.
 */
package com.xc.parent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.bean.EvaStudentItemBean;
import com.xc.parent.bean.EvaTrendVoItemBean;
import com.xc.parent.bean.HomeItemBean;

/**
 * 首页列表: 孩子的评价项及等级, 各年级的等级趋势
 */
public class HomeAdapter extends BaseRecyclerAdapter<HomeItemBean> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type, so onCreateViewHolder has to test the same
        // HomeItemBean constants.
        return getItem(position).getType();
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HomeItemBean.TRENDCHAR) {
            return new TrendHolder(inflater.inflate(R.layout.item_home_trend, parent, false));
        }
        // Any type other than TRENDCHAR gets a statistics card, unknown values included.
        return new StatisticsHolder(inflater.inflate(R.layout.item_home_statistics, parent, false));
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, HomeItemBean bean, int position) {
        if (holder instanceof StatisticsHolder) {
            bindStatistics((StatisticsHolder) holder, bean);
        } else if (holder instanceof TrendHolder) {
            bindTrend((TrendHolder) holder, bean);
        }
    }

    /**
     * One row per evaluation item: its title and the badge of level A to D, or the level text
     * ("无") for any other level.
     */
    private void bindStatistics(StatisticsHolder holder, HomeItemBean bean) {
        // An empty or null title leaves the title view showing whatever text it already had.
        if (!TextUtils.isEmpty(bean.getEvaStudentVo().getTitle())) {
            holder.titleView.setText(bean.getEvaStudentVo().getTitle());
        }
        // Holders are reused for other beans, so the previous rows are removed first; without
        // this, each bind would append to rows left from an earlier bean.
        holder.itemsContainer.removeAllViews();
        for (EvaStudentItemBean item : bean.getEvaStudentVo().getItemList()) {
            View row = inflater.inflate(R.layout.item_home_level, holder.itemsContainer, false);
            ((TextView) row.findViewById(R.id.home_level_title)).setText(item.getTitle());
            TextView levelView = row.findViewById(R.id.home_level_text);
            ImageView rankView = row.findViewById(R.id.home_level_rank);
            // Example: level "B" gives rank_b, so the badge shows and the text hides. A level that
            // is not A to D gives 0, so the text shows and the badge hides.
            int rankRes = getRankRes(item.getLevel());
            if (rankRes != 0) {
                rankView.setImageResource(rankRes);
                rankView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.GONE);
            } else {
                levelView.setText(item.getLevel());
                levelView.setVisibility(View.VISIBLE);
                rankView.setVisibility(View.GONE);
            }
            holder.itemsContainer.addView(row);
        }
    }

    /**
     * One bar per grade, as long as its level value (A 3, B 2, C 1, D or none 0).
     */
    private void bindTrend(TrendHolder holder, HomeItemBean bean) {
        // Cleared for the same reason as the statistics rows: this holder may last have shown
        // another bean's grades.
        holder.gradesContainer.removeAllViews();
        // Each row's ProgressBar receives the item's level number unchanged as its progress.
        for (EvaTrendVoItemBean item : bean.getEvaTrendVoList()) {
            View row = inflater.inflate(R.layout.item_home_trend_grade, holder.gradesContainer, false);
            ((TextView) row.findViewById(R.id.home_trend_grade)).setText(item.getGradeName());
            ((ProgressBar) row.findViewById(R.id.home_trend_level)).setProgress(item.getLevel());
            holder.gradesContainer.addView(row);
        }
    }

    /**
     * Maps a level letter to its badge drawable, matching case exactly. A lowercase "a" therefore
     * returns 0, which bindStatistics reads as "show the text instead".
     */
    private int getRankRes(String level) {
        switch (level) {
            case "A":
                return R.drawable.rank_a;
            case "B":
                return R.drawable.rank_b;
            case "C":
                return R.drawable.rank_c;
            case "D":
                return R.drawable.rank_d;
            default:
                return 0;
        }
    }

    /**
     * HomeAdapter$StatisticsHolder_ViewBinding assigns titleView and itemsContainer.
     */
    class StatisticsHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.home_statistics_title)
        TextView titleView;
        @BindView(R.id.home_statistics_items)
        LinearLayout itemsContainer;

        public StatisticsHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * HomeAdapter$TrendHolder_ViewBinding assigns gradesContainer.
     */
    class TrendHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.home_trend_items)
        LinearLayout gradesContainer;

        public TrendHolder(View itemView) {
            super(itemView);
        }
    }
}
