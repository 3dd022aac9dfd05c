/*
 * Shows the about screen: status bar styling, the app version name, a link that opens the user
 * agreement in WebActivity, a back button, and a check-version button that asks AboutViewModel to
 * check. AboutViewModel's updateDialog event drives the update flow. Each event builds a new
 * VersionUpdateDialog filled from viewModel.versionInfo, and confirming starts UpdateService with
 * that entry's download URL and latest version code. The view model comes from
 * AppViewModelFactory, so it is scoped to this activity and outlives configuration changes.
 */
package com.drareto.liveclass.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.IncludeToolbarBinding;
import com.drareto.liveclass.main.viewmodel.AboutViewModel;
import com.drareto.liveclass.service.UpdateService;
import com.drareto.liveclass.util2.AppUtils;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.widget.VersionUpdateDialog;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class AboutActivity  extends BaseActivity<IncludeToolbarBinding, AboutViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int initVariableId() {
        return 29;
    }


    @Override
    public AboutViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // ViewModelProviders returns the same AboutViewModel instance for this activity on later
        // calls, and only the first call creates it through the factory.
        return ViewModelProviders.of(this, factory).get(AboutViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every emission opens a fresh, non-forced dialog. versionInfo must already hold an entry
        // when the event fires, because its description, and on confirm its URL and version code,
        // are read through get() without a null check.
        viewModel.updateEvents.updateDialog.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                //提示升级
                final VersionUpdateDialog dialog = new VersionUpdateDialog(AboutActivity.this, R.style.transparent_dialog);
                dialog.show();
                dialog.setTitleAndContent("取消", viewModel.versionInfo.get().getUpdateDesc());
                dialog.setForceUpdate(false);
                dialog.setListener(new VersionUpdateDialog.VersionListener() {
                    @Override
                    public void onConfirm() {
                        // These values are read when the user confirms, not when the dialog
                        // opened, so a versionInfo replaced in between is what gets downloaded.
                        Intent intent = new Intent(AboutActivity.this, UpdateService.class);
                        intent.putExtra("apk_down_url", viewModel.versionInfo.get().getDownloadUrl());
                        intent.putExtra("version_code", viewModel.versionInfo.get().getLatestVersionCode());
                        intent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
                        startService(intent);
                    }

                    @Override
                    public void onCancel() {
                        //取消,不升级版本

                    }
                });
            }

        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
        TextView tvVersion = findViewById(R.id.tv_version);
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        // The label is the prefix plus whatever AppUtils.getVersionName returns, e.g. 1.2.0 shows
        // as 版本号v1.2.0.
        tvVersion.setText("版本号v" + AppUtils.getVersionName(this));
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("title", getApplication().getResources().getString(R.string.user_agree));
                // The agreement page URL is built from the same base address the network client
                // uses, so it follows any change to RetrofitClient.BASE_URL made before this
                // click.
                data.putString("url", RetrofitClient.BASE_URL + "privacyProtocol");
                startActivity(WebActivity.class, data);

            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_check_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测版本
                viewModel.checkVersion();

            }
        });
    }
}
