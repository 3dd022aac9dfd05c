/*
 * Runs the settings screen. It shows the current cache size, lets the user clear the cache after a
 * confirm dialog, and opens AboutActivity. Cache clearing runs on a plain background thread and
 * posts back to the UI thread to show a toast and refresh the size text. Logout takes two steps:
 * confirmEvent shows a confirm dialog whose OK calls viewModel.logout(), and logoutEvent then
 * clears local user state and opens HomeActivity with "token_exit".
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.SettingBinding;
import com.drareto.liveclass.database.SearchHistoryDao;
import com.drareto.liveclass.util2.CacheUtils;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.SettingViewModel;
import com.drareto.liveclass.service.VoiceService;
import com.drareto.liveclass.widget.ConfirmDialog;
import com.netease.nimlib.sdk.NIMSDK;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class SettingActivity extends BaseActivity<SettingBinding, SettingViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 33;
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
        try {
            // logoutText is the view that shows the cache size. If getCacheSize throws, the stack
            // trace is printed and the text keeps its layout value.
            binding.logoutText.setText(CacheUtils.getCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.versionText.setOnClickListener(view ->{
           ConfirmDialog confirmDialog = new ConfirmDialog(SettingActivity.this,"您确定要清除缓存吗？",R.style.transparent_dialog);
           confirmDialog.show();
           // Clearing happens off the main thread, so the view update below must go through
           // runOnUiThread.
           confirmDialog.setListener(() -> new Thread(() -> {
               CacheUtils.clearCache(this);
               runOnUiThread(() -> {
                   try {
                       ToastUtils.showShort("清除缓存成功");
                       // Reads the size again after clearing so the label shows what remains.
                       binding.logoutText.setText(CacheUtils.getCacheSize(SettingActivity.this));
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               });
           }).start());
        });

        binding.cacheText.setOnClickListener(v -> startActivity(AboutActivity.class));
    }

    @Override
    public SettingViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SettingViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.confirmEvent.observe(this,o -> {
            ConfirmDialog confirmDialog = new ConfirmDialog(SettingActivity.this,"确定要退出登录吗?",R.style.transparent_dialog);
            confirmDialog.show();
            confirmDialog.setListener(() -> viewModel.logout());
        });
        viewModel.uiEvents.logoutEvent.observe(this,o -> {
            // Resets the user's data held on the device (playing id, the voice service, search
            // history, IM session and stored user) before HomeActivity is opened for a signed-out
            // start.
            UserManager.getInstance().setPlayingId("-1");
            stopService(new Intent(this, VoiceService.class));
            SearchHistoryDao historyDao = new SearchHistoryDao(this);
            historyDao.clearHistory();
            NIMSDK.getAuthService().logout();
            UserManager.getInstance().clearUser();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("token_exit",true);
            startActivity(intent);
            finish();
        });
    }
}
