/*
 * Hosts the phone-number change screen. The layout binds to ModifyPhoneViewModel, which gets its
 * toolbar set up in initData, and onCreate gives the status bar a white background with dark
 * icons. The activity contains no other logic.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.ModifyPhoneBinding;
import com.drareto.liveclass.main.viewmodel.ModifyPhoneViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class ModifyPhoneActivity extends BaseActivity<ModifyPhoneBinding, ModifyPhoneViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_modify_phone;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 39;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
    }

    @Override
    public ModifyPhoneViewModel initViewModel() {
        // Obtained through the shared AppViewModelFactory so the view model can be built with
        // constructor arguments; the provider scopes it to this activity.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(ModifyPhoneViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改了状态栏背景色
        StatusBarUtils.setColor(this, Color.WHITE); // 修改状态栏颜色
        StatusBarUtils.setLightMode(this); // 修改状态栏字体颜色
    }
}
