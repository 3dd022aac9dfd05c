/*
 * Opens the verification code screen. initData copies the "phone" extra into the view model, sets
 * the code text color and the login button background, then calls sendCode, so a code is requested
 * as soon as the screen loads. The view model comes from AppViewModelFactory, and onCreate applies
 * a white, light-mode status bar after super.onCreate.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.VerifyCodeBaseBinding;
import com.drareto.liveclass.main.viewmodel.VerifyCodeViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * @Description: 验证码界面
 */
public class VerifyCodeActivity extends BaseActivity<VerifyCodeBaseBinding, VerifyCodeViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_verify_code;
    }

    @Override
    public int initVariableId() {
        return 40;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // Without extras the phone field stays unset, yet sendCode below still runs.
        if (extras != null) {
            String phone = extras.getString("phone");
            viewModel.phone.set(phone);
        }
        // The color is read through the application's resources rather than the activity's.
        viewModel.codeTextColor.set(getApplication().getResources().getColor(R.color.line_color));
        viewModel.loginBackground.set(R.drawable.bg_login_btn_selected);
        // Called last, after phone and the display fields are set, so the view model already has
        // the number when the code is requested.
        viewModel.sendCode();
    }

    @Override
    public VerifyCodeViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(VerifyCodeViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        statusbar.util.StatusBarUtils.setLightMode(this);
    }
}
