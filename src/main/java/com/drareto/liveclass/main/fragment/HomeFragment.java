/*
 * Shows a course list page. initData puts the view model in its loading state and asks it for
 * courses. Observers on the view model's events close pull-to-refresh and load-more, switch
 * load-more off at the end of the list, and switch it back on when more data arrives. The status
 * bar is made translucent and set to light mode each time the view is created.
 */
package com.drareto.liveclass.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.HomePageBinding;
import com.drareto.liveclass.main.viewmodel.HomePageViewModel;

import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseFragment;

public class HomeFragment extends BaseFragment<HomePageBinding,HomePageViewModel> {

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // The loading state is set before the request starts, so it is in place before any result
        // can arrive.
        viewModel.showLoadingState();
        viewModel.loadCourses();
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each refresh-done or load-more-done event stops the matching spinner on the refresh
        // layout. These observers are tied to this fragment's lifecycle.
        viewModel.events.finishRefresh.observe(this, o -> binding.refreshLayout.finishRefreshing());

        viewModel.events.finishLoadMore.observe(this, o -> binding.refreshLayout.finishLoadmore());

        // Once the end of the list is reached, load-more stays off until loadMoreComplete fires.
        viewModel.events.loadMoreEnd.observe(this, o -> {
            ToastUtils.showShort("已经到底了~");
            binding.refreshLayout.setEnableLoadmore(false);
        });

        // The only place load-more is turned back on after a loadMoreEnd event.
        viewModel.events.loadMoreComplete.observe(this, o -> binding.refreshLayout.setEnableLoadmore(true));


    }

    @Override
    public HomePageViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this,factory).get(HomePageViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The status bar is set up before super.onViewCreated runs, and again every time the view
        // is recreated.
        StatusBarUtils.setTranslucent(getActivity(), 0, null);
        StatusBarUtils.setLightMode(getActivity());
        super.onViewCreated(view, savedInstanceState);
    }


}
