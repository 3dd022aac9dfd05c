/*
 * Shows a pull-to-refresh list of living courses backed by LivingViewModel. initData asks the view
 * model to load the courses, and initViewObservable connects its uiEvents to the refresh layout.
 * The finish events stop the refresh or load-more spinner, and the two "no more" events switch
 * load-more off or back on. The view model comes from the shared AppViewModelFactory, and
 * ViewModelProviders scopes it to this activity.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.LivingBaseBinding;
import com.drareto.liveclass.main.fragment.viewmodel.LivingViewModel;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class LivingActivity extends BaseActivity<LivingBaseBinding, LivingViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_living;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改了状态栏背景色

        StatusBarUtils.setColor(this, Color.WHITE); // 修改状态栏颜色
        StatusBarUtils.setLightMode(this); // 修改状态栏字体颜色
    }

    @Override
    public void initData() {
        super.initData();
        // Loading starts only after the base class's initData has run; the list and paging state
        // live in the view model.
        viewModel.loadLivingCourses();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.refreshFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Ends the pull-down refresh animation each time the view model signals that a
                // refresh round has finished.
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.uiEvents.loadMoreFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // Load-more stays off after the last page until loadMoreNoMoreEvent turns it back on.
        viewModel.uiEvents.refreshNoMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });

        viewModel.uiEvents.loadMoreNoMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });
    }

    @Override
    public LivingViewModel initViewModel() {
        // The factory lets LivingViewModel be built with constructor arguments, and
        // ViewModelProviders.of(this, ...) ties its lifetime to this activity.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LivingViewModel.class);
    }
}
