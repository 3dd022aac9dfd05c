/*
 * Runs the login screen. The view model holds the bound phone and password fields and performs the
 * login, and this activity hides the keyboard before calling login2. It shows a LoadingDialog
 * whenever the base class asks for a dialog, and it finishes itself when a "login_success" message
 * arrives on the Messenger bus. When started with the "isKicked" extra, it first shows a notice,
 * logs out of the NIM SDK and clears the stored user. A switch-account label cycles through three
 * roles and fills preset credentials for each.
 */
package com.drareto.liveclass.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.LoginBinding;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.LoginViewModel;
import com.drareto.liveclass.widget.LoadingDialog;
import com.netease.nimlib.sdk.NIMSDK;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class LoginActivity extends BaseActivity<LoginBinding, LoginViewModel> {

    /**
     * Holds the current loading dialog; it stays null until the first showDialog call and is
     * replaced on each call after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 66;
    }

    @Override
    public void initData() {
        super.initData();
        //监听登录事件
        Messenger.getDefault().register(this, "login_success", new BindingAction() {
            @Override
            public void call() {
                // Runs when some other part of the app posts the "login_success" token on the
                // Messenger bus, closing the login screen without this activity seeing the login
                // result itself.
                finish();
            }
        });

        // SearchCourseActivity's re-login handler sets this extra, for example; it reads as false
        // when the extra is absent.
        boolean isKicked = getIntent().getBooleanExtra("isKicked",false);
        if(isKicked){
            ToastUtils.showShort("您的账号在其他设备登录");
            // Clears both the IM session and the locally stored user, so the next login starts
            // with no leftover identity.
            NIMSDK.getAuthService().logout();
            UserManager.getInstance().clearUser();
        }

        binding.tvLogin.setOnClickListener(view -> {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The account field's window token only identifies the window whose soft keyboard
            // should be hidden.
            imm.hideSoftInputFromWindow(binding.etAccount.getWindowToken(), 0);

            viewModel.login2();
        });

        binding.tvSwitchAccount.setOnClickListener(view -> {
            // Cycles the label 学员 → 导师 → 管理员 → 学员, and each step writes a preset phone and
            // password into the bound fields. Label text that matches none of the three cases
            // leaves everything unchanged.
            switch (binding.tvSwitchAccount.getText().toString()){
                case "学员":
                    binding.tvSwitchAccount.setText("导师");
                    viewModel.phone.set("13800000001");
                    viewModel.password.set("PASSWORD_PLACEHOLDER");
                    break;
                case "导师":
                    binding.tvSwitchAccount.setText("管理员");
                    viewModel.phone.set("13800000002");
                    viewModel.password.set("PASSWORD_PLACEHOLDER");
                    break;
                case "管理员":
                    binding.tvSwitchAccount.setText("学员");
                    viewModel.phone.set("13800000003");
                    viewModel.password.set("PASSWORD_PLACEHOLDER");
                    break;
            }
        });
    }

    @Override
    public LoginViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改了状态栏背景色
        StatusBarUtils.setColor(this, Color.WHITE);
        // 修改状态栏字体颜色
        StatusBarUtils.setLightMode(this);
    }

    /**
     * The title is ignored; a dialog still showing is closed before a new LoadingDialog replaces it.
     */
    @Override
    public void showDialog(String title) {
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The guard makes the call do nothing before any dialog exists or after the current one
        // has already closed.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
