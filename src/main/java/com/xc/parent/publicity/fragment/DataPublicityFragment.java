/*
 * Shows the students of one class as a refreshable list for the evaluation stage held by the host
 * activity. loadData either shows a fixed hint for stages with no data or asks the presenter for
 * grades. showGrades then selects the first class and requests its students, and the class picker,
 * pull-to-refresh and load-more each request a page for the current classId. Every page arrives in
 * showStudents, which replaces or extends the adapter's items and turns load-more on or off.
 * pageNo, classId and the selected indexes are the state these callbacks share.
 */
package com.xc.parent.publicity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;
import com.xc.parent.base.BaseLoadFragment;
import com.xc.parent.dialog.ClassPickerDialog;
import com.xc.parent.publicity.activity.MyPublicityActivity;
import com.xc.parent.publicity.adapter.DataPublicityAdapter;
import com.xc.parent.publicity.bean.GradeBean;
import com.xc.parent.publicity.bean.StudentBean;
import com.xc.parent.publicity.evaluation.GradePresenter;
import com.xc.parent.publicity.view.GradeStudentView;
import com.xc.parent.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataPublicityFragment extends BaseLoadFragment
        implements XRecyclerView.LoadingListener,GradeStudentView{

    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @BindView(R.id.rv_class_list)
    XRecyclerView rvClassList;

    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.logo_image)
    ImageView logoImage;
    @BindView(R.id.desc_view)
    TextView descView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * 1-based page number; each request sends it as a string, and showStudents checks it to choose
     * between replacing and appending.
     */
    private int pageNo=1;
    private DataPublicityAdapter adapter;
    private GradePresenter presenter;
    private String classId;

    /**
     * Grades with their classes as the presenter delivered them; the picker and selectClass index
     * into this list.
     */
    private List<GradeBean> gradeList;

    /**
     * Indexes last chosen in the picker, passed back so it reopens on them; both start at 0.
     */
    private int selectedGradeIndex;
    private int selectedClassIndex;

    Unbinder unbinder;
    MyPublicityActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyPublicityActivity, because its evaluation id drives the row mode
        // and the empty-stage check.
        activity=(MyPublicityActivity)context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_publicity;
    }

    @Override
    public void initView(View rootView) {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvClassList.setLayoutManager(layoutManager);
        rvClassList.setRefreshProgressStyle(22);
        adapter=new DataPublicityAdapter(getContext());
        // The stages "Result_Open" and "Result" switch rows to badge-and-detail mode.
        adapter.setResultMode(activity.getEvaId().equals("Result_Open")||
                activity.getEvaId().equals("Result"));
        rvClassList.setAdapter(adapter);
        //禁止加载更多
        rvClassList.setLoadingMoreEnabled(false);
        presenter=new GradePresenter(this);
        rvClassList.setLoadingListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no evaluation id, or at Data_Input or Data_Audit, no request is made: the class bar
        // hides, the list empties, the hint shows, and refresh and load-more are both turned off.
        if(StringUtils.isEmpty(activity.getEvaId())||activity.getEvaId().equals("Data_Input")||
                activity.getEvaId().equals("Data_Audit")){
            llClass.setVisibility(View.GONE);
            adapter.clear();
            rlEmpty.setVisibility(View.VISIBLE);
            logoImage.setImageResource(R.drawable.empty_notice);
            descView.setText(R.string.data_open_hint);
            rvClassList.setLoadingMoreEnabled(false);
            rvClassList.setPullRefreshEnabled(false);
            return;
        }
        // The loading state ends in showStudents or, when no class exists, in showGrades.
        showLoading();
        presenter.loadGrades();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // unbinder belongs to this fragment and is released in onDestroyView.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_class_name)
    public void onViewClicked() {
        // The picker needs gradeList, so taps before the grades load do nothing.
        if(gradeList!=null){
            List<String> gradeTitle=new ArrayList<>();
            for(int i=0;i<gradeList.size();i++){
                gradeTitle.add(gradeList.get(i).getName());
            }
            List<List<String>> classTitle=new ArrayList<>();
            for(int i=0;i<gradeList.size();i++){
                List<String> classTitleList=new ArrayList<>();
                for(int j=0;j<gradeList.get(i).getClassesList().size();j++){
                    classTitleList.add(gradeList.get(i).getClassesList().get(j).getTitle());
                }
                classTitle.add(classTitleList);
            }

            List<List<List<String>>> assoStudentTitle=new ArrayList<>();
            for(int i=0;i<gradeList.size();i++){
                List<List<String>> studentTitleList=new ArrayList<>();
                for(int j=0;j<gradeList.get(i).getClassesList().size();j++){
                    List<String> classTitleList=new ArrayList<>();
                    for(int k=0;k<1;k++){
                        classTitleList.add("");
                    }
                    studentTitleList.add(classTitleList);
                }
                assoStudentTitle.add(studentTitleList);
            }

             // The picker opens at the last selection and reports the new pair to selectClass,
             // which reloads the list.
             new ClassPickerDialog.Builder(getActivity())
                     .setSelected(selectedGradeIndex,selectedClassIndex)
                     .setGradeList(gradeList)
                     .setOnSelectListener((int gradeIndex,int classIndex)->{
                     selectClass(gradeIndex,classIndex);
                     })
                     .build().show();
        }
    }

    /**
     * Index -1 means nothing is chosen at that level. The label joins the names directly, so grade
     * "G1" and class "C2" show "G1C2", and classId stays empty unless both indexes are set.
     */
    private void selectClass(int gradeIndex, int classIndex) {
        selectedGradeIndex=gradeIndex;
        selectedClassIndex=classIndex;

        StringBuffer buffer=new StringBuffer();
        if(gradeIndex!=-1){
            buffer.append(gradeList.get(gradeIndex).getName());
        }
        if(classIndex!=-1){
            buffer.append(gradeList.get(gradeIndex).getClassesList().get(classIndex).getTitle());
        }
        tvClassName.setText(buffer.toString());
        showLoading();
        if(gradeIndex!=-1&&classIndex!=-1){
            classId=gradeList.get(gradeIndex).getClassesList().get(classIndex).getId();
        }else{
            classId="";
        }
        // A new class always starts again from page 1, so showStudents replaces the list rather
        // than appending.
        pageNo=1;
        presenter.loadStudents(String.valueOf(pageNo),classId);
    }

    @Override
    public void showGrades(List<GradeBean> data) {
        // The first class of the first grade becomes the default selection, shown and loaded at
        // the current pageNo, and its id is kept for refresh and load-more.
        gradeList=data;
        if(gradeList!=null&&gradeList.size()>0&&gradeList.get(0).getClassesList()!=null&&
                gradeList.get(0).getClassesList().size()>0){
            tvClassName.setText(gradeList.get(0).getName()+gradeList.get(0).getClassesList().get(0).getTitle());
            presenter.loadStudents(String.valueOf(pageNo),gradeList.get(0).getClassesList().get(0).getId());
            classId=gradeList.get(0).getClassesList().get(0).getId();
        }else{
            // With no class there is no student request, so the loading state must end here.
            hideLoading();
        }

    }

    @Override
    public void showStudents(List<StudentBean> data) {
        // Both list indicators stop, whichever gesture started the request.
        rvClassList.refreshComplete();
        rvClassList.loadMoreComplete();
        hideLoading();

        // Page 1 replaces the list, and an empty first page shows a single placeholder row. A page
        // of 10 or more enables load-more, a shorter one disables it.
        if(pageNo==1){
            if(data!=null&&data.size()>0){
                adapter.setItems(data);
                rvClassList.setLoadingMoreEnabled(data.size()>=10);
            }else{
                adapter.clear();
                StudentBean studentBean=new StudentBean();
                // Type -1 makes the adapter draw its no-data row instead of a student.
                studentBean.setType(-1);
                adapter.addItem(studentBean);
                rvClassList.setLoadingMoreEnabled(false);
            }
        }else{
            if(data!=null&&data.size()>0){
                adapter.addItems(data);
                if(data.size()>=10){
                    rvClassList.setLoadingMoreEnabled(true);
                }else{
                    rvClassList.setLoadingMoreEnabled(false);
                }
            }else{
                // An empty later page undoes onLoadMore's increment: if page 3 comes back empty,
                // pageNo returns to 2 and load-more stops.
                pageNo--;
                rvClassList.setLoadingMoreEnabled(false);
            }

        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the current class from the first page, which replaces the list.
        pageNo=1;
        presenter.loadStudents(String.valueOf(pageNo),classId);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it, and showStudents rolls it back if the page is
        // empty.
        pageNo++;
        presenter.loadStudents(String.valueOf(pageNo),classId);
    }
}
