/*
 * Wraps each subclass layout inside a shared frame that holds a content container and a
 * network-error view. onCreateView nests getLayoutId() into base_container and binds ButterKnife.
 * onViewCreated runs initData(), looks up the shared views, then calls initView(view).
 * showNetError switches between the content and the error view, and taps on the reload area arrive
 * at onClick.
 */
package com.xc.parent.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xc.parent.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach, so it is null before attachment; showNetError casts it to BaseActivity.
     */
    public Context context;
    public LinearLayout netErrorView;
    public LinearLayout reloadContainer;
    public FrameLayout baseContainer;
    private Unbinder unbinder;
    protected boolean showingNetError;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        View childrenView=LayoutInflater.from(context).inflate(getLayoutId(),null);
        FrameLayout contentView = view.findViewById(R.id.base_container);
        contentView.addView(childrenView);
        // Binding against the outer view lets ButterKnife reach ids in both the shared frame and
        // the child layout; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData runs before the shared views are looked up and before initView, so it must not
        // touch baseContainer, netErrorView or reloadContainer.
        initData();
        super.onViewCreated(view, savedInstanceState);
        baseContainer=  view.findViewById(R.id.base_container);
        netErrorView=view.findViewById(R.id.net_errow_view);
        reloadContainer = view.findViewById(R.id.reload_container);
        initView(view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        reloadContainer.setOnClickListener(this);
    }
    public void initData() {
    }
    public abstract int getLayoutId();
    public abstract void initView(View view);

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
    /**
     * The activity's loading dialog is hidden first, which requires the host to be a BaseActivity.
     */
    public void showNetError(boolean showing) {
        ((BaseActivity)context).hideLoading();
        if (showing) {
            baseContainer.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            baseContainer.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
        }
    }
}
