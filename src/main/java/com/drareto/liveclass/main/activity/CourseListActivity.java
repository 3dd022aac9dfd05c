/*
 * Shows a paged course list whose loading lives in CourseListViewModel, while the activity only
 * wires view model events to the view. initData may pick a tab from the launching intent before
 * the first load. initViewObservable maps the view model's uiEvents onto the refresh layout: it
 * ends pull-to-refresh and load-more, turns load-more off at the end of the list and back on
 * later, and returns to LoginActivity when the account is signed out. One LoadingDialog field is
 * replaced by showDialog and closed by dismissDialog.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.CourseListBaseBinding;
import com.drareto.liveclass.main.fragment.viewmodel.CourseListViewModel;
import com.drareto.liveclass.widget.LoadingDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;
import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

public class CourseListActivity extends BaseActivity<CourseListBaseBinding, CourseListViewModel> {

    private LoadingDialog loadingDialog;

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_course_list;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when extras exist but carry no "type" key, so tab 0 is selected
            // then; with no extras at all selectTab is skipped, and in every case loadData runs
            // after it.
            int type = bundle.getInt("type");
            viewModel.selectTab(type);
        }
        viewModel.loadData();
    }

    @Override
    public int initVariableId() {
        return 51;
    }

    @Override
    public CourseListViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(CourseListViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 结束下拉刷新
        viewModel.uiEvents.refreshFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // 结束上拉加载
        viewModel.uiEvents.loadMoreFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // 到底了.
        viewModel.uiEvents.refreshNoMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                // Load-more stays off after the end is reached, until loadMoreNoMoreEvent switches it
                // back on.
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });
        // 恢复上拉加载.
        viewModel.uiEvents.loadMoreNoMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });
        // 账号被踢，返回登录页.
        viewModel.uiEvents.logoutEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Intent intent = new Intent(CourseListActivity.this, LoginActivity.class);
                // The extras carry token_exit and isKicked set to true, the same keys HomeActivity
                // reads in onNewIntent; CLEAR_TOP finishes activities above an existing
                // LoginActivity in the task, and finish() closes this list too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("token_exit", true);
                intent.putExtra("isKicked", true);
                startActivity(intent);
                finish();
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
        // Any dialog still showing is closed first, so at most one LoadingDialog from this
        // activity is on screen; title is not used.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
}
