/*
 * Lists users to pick from and returns the choice to the caller through setResult. The class_id
 * extra is written into the view model's keyword before loadUsers runs, so the first load already
 * uses it. View-model events drive the refresh layout: finishLoadMore ends the current load-more,
 * loadedAll and hasMore turn load-more off or on, and refreshComplete ends the activity with
 * RESULT_OK.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.AtPeopleBinding;
import com.drareto.liveclass.main.viewmodel.AtPeopleViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class AtPeopleActivity extends BaseActivity<AtPeopleBinding, AtPeopleViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_at_people;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            viewModel.keyword.set(bundle.getString("class_id"));
        }
        viewModel.initToolbar();
        // Runs after keyword and toolbar are set, so the request sees the id from the intent.
        viewModel.loadUsers();

    }

    @Override
    public int initVariableId() {
        return 23;
    }

    @Override
    public AtPeopleViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(AtPeopleViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.finishLoadMore.observe(this, value -> {
            binding.refreshLayout.finishLoadmore();
        });
        viewModel.uiEvents.loadedAll.observe(this, value -> {
            ToastUtils.showShort("已经到底了~");
            // Load-more stays off until a hasMore event turns it back on.
            binding.refreshLayout.setEnableLoadmore(false);

        });
        viewModel.uiEvents.hasMore.observe(this, value -> {
            binding.refreshLayout.setEnableLoadmore(true);

        });
        viewModel.uiEvents.refreshComplete.observe(this, value -> {
            // The result carries the view model's emptyText as member_id and errorText as
            // member_name. Callers read these two extras after RESULT_OK.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("member_id", viewModel.emptyText.get());
            resultIntent.putExtra("member_name", viewModel.errorText.get());
            setResult(RESULT_OK, resultIntent);
            finish();

        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }
}
