/*
 * Shows the user's course list. initData has the view model set up the toolbar and request the
 * courses, then forwards the list's scroll direction to the host, which onAttach requires to be a
 * ScrollListener. Observers on the view model's tabs object end pull-to-refresh and load-more,
 * disable load-more when no data is left, and enable it again when more arrives. On a kicked-off
 * notice they open HomeActivity with sign-out extras. The status bar is set to white and light
 * mode when the view is created and on every hide or show.
 */
package com.drareto.liveclass.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.MyCourseBaseBinding;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.viewmodel.MyCourseViewModel;
import com.drareto.liveclass.util.ScrollListener;
import com.drareto.liveclass.widget.LoadingDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;
import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseFragment;

public class MyCourseFragment extends BaseFragment<MyCourseBaseBinding, MyCourseViewModel> {

    /**
     * Set from the host in onAttach and set to null in onDetach; read on each scroll callback.
     */
    private ScrollListener mRecyclerViewScrollListener;

    /**
     * Holds the current loading dialog, or null before the first showDialog call.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_my_course;
    }

    @Override
    public MyCourseViewModel initViewModel(){
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Built through the app-wide factory and scoped to this fragment, so it survives
        // configuration changes.
        return ViewModelProviders.of(this, factory).get(MyCourseViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 46;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        // Results and paging state come back only through the tabs events observed in
        // initViewObservable.
        viewModel.requestMineCourses();

        // dy > 0 sends 2 to the host, dy < 0 sends 1, and zero sends nothing. For example, a
        // scroll back toward the top with dy = -8 calls scroll(1).
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()    {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view,scrollState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);

                if (dy > 0 && mRecyclerViewScrollListener != null) {
                    mRecyclerViewScrollListener.scroll(2);
                } else if (dy < 0) {
                    mRecyclerViewScrollListener.scroll(1);
                }
            }

        });
    }



    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //下拉刷新时完成
        viewModel.tabs.refreshFinisher.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        //上拉加载结束
        viewModel.tabs.loadMoreFinisher.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        //无更多数据时
        viewModel.tabs.noMoreDataFinisher.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                // Load-more stays off until hasMoreDataFinisher fires again.
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });

        //启用加载更多
        viewModel.tabs.hasMoreDataFinisher.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });

        // On a kicked-off notice, HomeActivity is started with token_exit and isKicked set to
        // true. No intent flags are set and this activity is not finished, so it stays in the back
        // stack.
        viewModel.tabs.kickedOffNotifier.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("token_exit",true);
                intent.putExtra("isKicked",true);//是否是被踢下线
                startActivity(intent);

            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Status bar color and mode are applied before super.onViewCreated, on every view
        // creation.
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
        StatusBarUtils.setLightMode(getActivity());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not a ScrollListener throws IllegalArgumentException, so the
        // host must implement it.
        if (context instanceof ScrollListener){
            mRecyclerViewScrollListener = (ScrollListener) context;
        }else {
            throw new IllegalArgumentException("context must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the reference to the host once the fragment is detached.
        mRecyclerViewScrollListener = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so both hiding and showing reapply the white status bar.
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
        StatusBarUtils.setLightMode(getActivity());
    }

    @Override
    public void dismissDialog(){
        // Only a dialog that is still showing gets dismissed, so repeated calls do nothing.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showDialog(String title) {
        // The title is ignored. A dialog still showing is closed before the new one replaces it.
        dismissDialog();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

}
