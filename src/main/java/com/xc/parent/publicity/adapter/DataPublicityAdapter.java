/*
 * Renders a list of students as rows in one of two shapes, chosen by each bean's type: -1 gives a
 * single no-data placeholder and 0 gives a student row with avatar and name. onCreateViewHolder
 * inflates the layout for the type, and bindItem fills it after casting the holder to the matching
 * class. The resultMode flag is set before binding and decides whether a student row shows a view
 * link, or a level badge with a detail link. Both links open the same configured web page for that
 * student.
 */
package com.xc.parent.publicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.publicity.bean.StudentBean;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.ScreenUtils;
import com.xc.parent.utils.StringUtils;
import com.xc.parent.web.WebViewLauncher;

public class DataPublicityAdapter extends BaseRecyclerAdapter<StudentBean> {
    /**
     * Read on every bind, so a change only affects rows bound afterwards.
     */
    private boolean resultMode=false;

    public DataPublicityAdapter(Context context) {
        super(context);
    }

    public void setResultMode(boolean resultMode) {
        this.resultMode = resultMode;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final StudentBean student, int position) {
        // The type comes from the bean at this position, the same value onCreateViewHolder used,
        // so the casts below match the holder class.
        final int viewType=getItemViewType(position);

        // -1: empty placeholder row, 0: student row
        switch (viewType) {
            case -1: {
                EmptyHolder emptyHolder=(EmptyHolder)holder;
                emptyHolder.logo.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)emptyHolder.logo.getLayoutParams();
                // 130 dp is converted to pixels for the screen density and pushes the empty logo
                // down from the top of the row.
                layoutParams.setMargins(0, ScreenUtils.dp2px(context,130),0,0);
                emptyHolder.logo.setLayoutParams(layoutParams);
                GlideUtils.loadResource(R.drawable.empty_notice,emptyHolder.logo);
                emptyHolder.descView.setText(R.string.no_data);
                break;
            }
            case 0: {
                ViewHolder concreteHolder = (ViewHolder) holder;
                GlideUtils.loadCircle(student.getHeadPhotoUrl(), concreteHolder.ivHead,R.drawable.default_user_avatar,new GlideUtils.CircleCropTransform());
                // Setting the text on every bind replaces a recycled row's old name, and names
                // StringUtils treats as empty become "".
                concreteHolder.tvName.setText(StringUtils.isEmpty(student.getName())? "":student.getName());

                // Result mode hides the view link and shows the badge and detail link, then leaves
                // the switch early so the normal-mode setup below never runs.
                if(resultMode){
                    concreteHolder.tvChakan.setVisibility(View.GONE);
                    concreteHolder.ivRank.setVisibility(View.VISIBLE);
                    concreteHolder.tvDetail.setVisibility(View.VISIBLE);

                    concreteHolder.tvDetail.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // The page address is read at tap time, so it reflects the setting at
                            // that moment, and it is then adapted for this student.
                            String url=SettingInfoBean.getInstance().getEvaItemH5Page();
                            // For example "x?a=1#/report" becomes "x?a=1&isFull=false#/report",
                            // which adds the flag just before the fragment marker.
                            if(url.contains("#/report")){
                                url = url.replace("#/report", "&isFull=false#/report");
                            }
                            // The STUDENT_ID placeholder is swapped for the id only when the
                            // student has one; otherwise the address keeps the placeholder.
                            if(url.contains("STUDENT_ID")&&!StringUtils.isEmpty(student.getId())){
                                url=url.replace("STUDENT_ID",student.getId());
                            }
                            WebViewLauncher.create(context).setTitle(context.getString(R.string.publicity)).setChangeTitle(false).setUrl(url).launch();
                        }
                    });
                    // Switching on a String needs a non-null level. Only A to D load a badge; any
                    // other value clears ivRank, so a recycled row drops the last student's badge.
                    String evaLevel = student.getLevel();
                    switch (evaLevel){
                        case "A":
                            GlideUtils.loadResource(R.drawable.rank_a,concreteHolder.ivRank);
                            break;
                        case "B":
                            GlideUtils.loadResource(R.drawable.rank_b,concreteHolder.ivRank);
                            break;
                        case "C":
                            GlideUtils.loadResource(R.drawable.rank_c,concreteHolder.ivRank);
                            break;
                        case "D":
                            GlideUtils.loadResource(R.drawable.rank_d,concreteHolder.ivRank);
                            break;
                        default:
                            Glide.with(context).clear(concreteHolder.ivRank);
                            break;
                    }

                    break;
                }
                // Normal mode reverses the result-mode visibility of the view link and badge, and
                // its link builds and opens the student page the same way.
                concreteHolder.tvChakan.setVisibility(View.VISIBLE);
                concreteHolder.ivRank.setVisibility(View.GONE);
                concreteHolder.tvChakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url=SettingInfoBean.getInstance().getEvaItemH5Page();
                        if(url.contains("#/report")){
                            url = url.replace("#/report", "&isFull=false#/report");
                        }
                        if(url.contains("STUDENT_ID")&&!StringUtils.isEmpty(student.getId())){
                            url=url.replace("STUDENT_ID",student.getId());
                        }
                        WebViewLauncher.create(context)
                                .setTitle(context.getString(R.string.publicity))
                                .setChangeTitle(false)
                                .setUrl(url)
                                .launch();

                    }
                }) ;
                break;
            }
            default:
                break;
        }

    }

    /**
     * Types 0 and -1 each get a holder inflated from their own layout without attaching to parent,
     * which the RecyclerView does itself.
     */
    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter.ViewHolder holder=null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_class_name, parent, false);
                holder =new ViewHolder(view);
                break;
            case -1: {
                view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
                holder =new EmptyHolder(view);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's own type, so the type -1 bean that the fragment adds for an empty
        // first page renders as the placeholder.
        return items.get(position).getType();
    }

    class EmptyHolder extends BaseRecyclerAdapter.ViewHolder{

        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.desc_view)
        TextView descView;

        public EmptyHolder(View view){
            super(view);
        }
    }

    /**
     * Views of a student row: tvChakan and tvDetail are the two links, and ivRank is the level
     * badge.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder{

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_chakan)
        TextView tvChakan;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.iv_rank)
        ImageView ivRank;
        public ViewHolder(View view) {
            super(view);
        }
    }

}
