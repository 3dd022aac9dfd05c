/*
 * Lets the user pick one of six built-in cover images and returns its drawable resource id.
 * initData turns off refresh and load-more, then adds one SysCoverItemViewModel per drawable to
 * viewModel.covers. When coverSelectedEvent fires, the activity puts selectedCover into the
 * "resId" extra and finishes with RESULT_OK.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.SysCoverBinding;
import com.drareto.liveclass.main.viewmodel.SysCoverItemViewModel;
import com.drareto.liveclass.main.viewmodel.SysCoverViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class SysCoverActivity extends BaseActivity<SysCoverBinding, SysCoverViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sys_cover;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 12;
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

        viewModel.initToolbar();
        // Both gestures are off because the covers are added locally in initData and are never
        // reloaded or paged.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(false);

        List<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.sys_cover_1);
        resIds.add(R.drawable.sys_cover_2);
        resIds.add(R.drawable.sys_cover_3);
        resIds.add(R.drawable.sys_cover_4);
        resIds.add(R.drawable.sys_cover_5);
        resIds.add(R.drawable.sys_cover_6);

        // Each item view model gets the parent view model and one drawable id, in the order of
        // resIds above.
        for(int i = 0; i< resIds.size();i++){
            viewModel.covers.add(new SysCoverItemViewModel(viewModel,resIds.get(i)));
        }
    }

    @Override
    public SysCoverViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SysCoverViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.uiEvents.coverSelectedEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Intent intent = new Intent();
                // selectedCover is expected to be set by the item view model before coverSelectedEvent
                // fires.
                intent.putExtra("resId", viewModel.selectedCover.get());
                // The caller reads the chosen drawable id from "resId" in its activity result.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
