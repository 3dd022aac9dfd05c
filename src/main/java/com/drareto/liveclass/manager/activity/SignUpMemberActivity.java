/*
 * Shows a pageable list for the course whose id comes in the "class_id" extra, loaded by
 * SignUpViewModel. The view model reports paging through four events in states, which the activity
 * turns into refresh-layout calls: ending the refresh or load-more animation, and switching
 * load-more off at the last page or back on when more pages exist.
 */
package com.drareto.liveclass.manager.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.SignUpBaseBinding;
import com.drareto.liveclass.manager.viewmodel.SignUpViewModel;

import me.goldze.mvvmhabit.utils.ToastUtils;
import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

public class SignUpMemberActivity extends BaseActivity<SignUpBaseBinding, SignUpViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sign_up_member;
    }

    @Override
    public int initVariableId() {
        return 65;
    }

    @Override
    public SignUpViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, factory).get(SignUpViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        //接收上个页面传过来的值
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The id comes from the "class_id" extra. Without extras, loadData() is never called here.
            String id = extras.getString("class_id");
            viewModel.signStatus.set(id);
            viewModel.loadData();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Stops the pull-to-refresh animation once the view model reports a refresh finished.
        viewModel.states.refreshState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.states.loadMoreState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Stops the load-more animation after a page has arrived.
                binding.refreshLayout.finishLoadmore();
            }
        });

        // Load-more stays off after the last page until moreState turns it back on.
        viewModel.states.noMoreState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });

        viewModel.states.moreState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Turns load-more back on when the view model reports more pages to fetch.
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }
}
