/*
 * Runs the launch screen. onCreate reads the "first_in" flag, goes fullscreen and calls toHome,
 * which routes to HomeActivity when a token is stored or to LoginActivity otherwise, except on a
 * first launch. It then requests storage, phone-state and audio permissions, and if they are not
 * all granted the flag is set back to true and the screen closes. On a first launch the user stays
 * here until tapping loginText, which clears the flag and opens LoginActivity. The flag lives in a
 * static field that onCreate must fill before toHome reads it.
 */
package com.drareto.liveclass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.WelcomeBaseBinding;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.WelcomeViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.SPUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * @Description: app启动界面
 */
public class WelcomeActivity extends BaseActivity<WelcomeBaseBinding, WelcomeViewModel> {
    private static boolean firstIn;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }
    @Override
    public int initVariableId() {
        return 53;
    }

    @Override
    public WelcomeViewModel initViewModel() {
        return ViewModelProviders.of(this).get(WelcomeViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        firstIn = SPUtils.getInstance().getBoolean("first_in", true);
        // 沉浸式状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusbar.util.StatusBarUtils.setTransparent(this);
        toHome();
        // 动态请求权限
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // RxPermissions emits true only when every requested permission is
                        // granted. On any refusal first_in goes back to true, so the next launch
                        // stops on this screen again.
                        if (!granted) {
                            SPUtils.getInstance().put("first_in", true);
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                });
        binding.loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag cleared, later launches skip this screen's button and go straight
                // through toHome's routing.
                SPUtils.getInstance().put("first_in", false);
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    public void toHome() {
        // While firstIn is true, nothing is routed and the user stays on this screen.
        if (firstIn){
            return;
        }
        // A null or empty token both count as logged out, since TextUtils.isEmpty treats them the
        // same, and lead to LoginActivity.
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())){
            startActivity(HomeActivity.class);
            finish();
            overridePendingTransition(0, 0);
        }else{
            startActivity(LoginActivity.class);
            finish();
        }
    }
}
