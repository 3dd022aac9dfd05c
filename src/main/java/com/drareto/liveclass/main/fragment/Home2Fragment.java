/*
 * Runs a home screen list. initData asks the view model to load home data, makes a text view open
 * the course search screen, and reports the list's scroll direction to the host activity.
 * Observers on the view model's events drive the refresh layout: they end pull-to-refresh and
 * load-more, turn load-more off at the end of the data and back on when more is available, and on
 * logout open the login screen and finish the activity. onAttach requires the host to be a
 * ScrollListener, which is kept until onDetach. One loading dialog is held at a time.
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
import com.drareto.liveclass.binding.Home2LayoutBinding;
import com.drareto.liveclass.main.activity.LoginActivity;
import com.drareto.liveclass.main.activity.SearchCourseActivity;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;
import com.drareto.liveclass.util.ScrollListener;
import com.drareto.liveclass.widget.LoadingDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;
import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseFragment;

public class Home2Fragment extends BaseFragment<Home2LayoutBinding, Home2ViewModel> {

    /**
     * The host activity, cast in onAttach and cleared in onDetach; onScrolled reads it on every
     * scroll event.
     */
    private ScrollListener mRecyclerViewScrollListener;

    /**
     * The only dialog this fragment tracks; it stays null until showDialog first runs, and each
     * call replaces it.
     */
    private LoadingDialog loadingDialog;
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home2;
    }

    @Override
    public Home2ViewModel initViewModel(){
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoping the view model to this fragment means the same instance comes back after a
        // configuration change instead of a new one being built.
        return ViewModelProviders.of(this, factory).get(Home2ViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 44;
    }

    @Override
    public void initData() {
        super.initData();
        // The load only starts here; results and paging state come back through the view model's
        // events, which initViewObservable observes.
        viewModel.loadHomeData();



        binding.textView.setOnClickListener((v)->{
            startActivity(SearchCourseActivity.class);
        });

        // Scroll direction goes to the host. dy > 0 means the list moved toward its end and sends
        // 2, dy < 0 sends 1, and dy == 0 sends nothing. For example, a swipe that yields dy = 15
        // calls scroll(2), and one with dy = -15 calls scroll(1).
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
        viewModel.events.finishRefresh.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        //上拉加载结束
        viewModel.events.finishLoadMore.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        //无更多数据时
        viewModel.events.loadMoreEnd.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                // Load-more stays off until the view model fires loadMoreComplete again.
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });

        //启用加载更多
        viewModel.events.loadMoreComplete.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });

        // A logout event opens LoginActivity. CLEAR_TOP removes any activities above an existing
        // login instance in the stack. Both extras are set to true, and isKicked marks a forced
        // sign-out.
        viewModel.events.logout.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("token_exit",true);
                intent.putExtra("isKicked",true);//是否是被踢下线
                startActivity(intent);
                // Finishing the host after starting the login screen means Back does not return to
                // this screen.
                getActivity().finish();

            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This check makes attaching throw IllegalArgumentException for any host that does not
        // implement ScrollListener, so this fragment can only live in such an activity.
        if (context instanceof ScrollListener){
            mRecyclerViewScrollListener = (ScrollListener) context;
        }else {
            throw new IllegalArgumentException("context must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from keeping the detached activity alive.
        mRecyclerViewScrollListener = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so the white status bar and light mode are applied on both hiding
        // and showing.
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
        StatusBarUtils.setLightMode(getActivity());
    }

    @Override
    public void dismissDialog(){
        // Can be called when no dialog exists or the dialog is already closed; it does nothing
        // then.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showDialog(String title) {
        // The title is not used. A dialog still showing is closed before the new one replaces it.
        dismissDialog();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

}
