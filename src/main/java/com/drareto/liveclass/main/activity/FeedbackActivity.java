/*
 * Feedback screen whose input and submit logic live in FeedbackViewModel. The activity sets up the
 * toolbar through the view model in initData, and each time inputChanged fires it brings the
 * submit button in line with the view model's canSubmit flag. showDialog and dismissDialog manage
 * one LoadingDialog, and onCreate sets a white light-mode status bar.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.FeedbackBinding;
import com.drareto.liveclass.main.viewmodel.FeedbackViewModel;
import com.drareto.liveclass.widget.LoadingDialog;

import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * @desc 反馈
 */
public class FeedbackActivity extends BaseActivity<FeedbackBinding, FeedbackViewModel> {

    private LoadingDialog loadingDialog;

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
    }

    @Override
    public int initVariableId() {
        return 31;
    }

    @Override
    public FeedbackViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, factory).get(FeedbackViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // 根据输入状态切换提交按钮
        viewModel.events.inputChanged.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Enabled and selected state both follow canSubmit, so a button that cannot submit
                // is also drawn unselected; canSubmit is read when the event fires, so it must
                // already be updated by then.
                if (viewModel.canSubmit.get()) {
                    binding.btnSubmit.setEnabled(true);
                } else {
                    binding.btnSubmit.setEnabled(false);
                }
                binding.btnSubmit.setSelected(viewModel.canSubmit.get());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void showDialog(String title) {
        // Closes any showing dialog before opening a new one; title is ignored.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
}
