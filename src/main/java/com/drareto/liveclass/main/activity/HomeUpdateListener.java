/*
 * Turns the update dialog's two answers into actions, using the home view model's version value.
 * Confirming starts UpdateService with the download URL and the latest version code as extras.
 * Cancelling saves that version code under "ignore_version" in shared preferences.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;

import com.drareto.liveclass.main.viewmodel.HomeViewModel;
import com.drareto.liveclass.service.UpdateService;
import com.drareto.liveclass.widget.VersionUpdateDialog;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * Handles the version update dialog. It relies on version.get() being set before the dialog appears.
 */
class HomeUpdateListener implements VersionUpdateDialog.VersionListener {
    final HomeActivity activity;

    HomeUpdateListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, UpdateService.class);
        // Both extras come from the same version.get() value, so the URL and the version code
        // describe one release.
        intent.putExtra("apk_down_url", ((HomeViewModel)activity.viewModel).version.get().getDownloadUrl());
        intent.putExtra("version_code", ((HomeViewModel)activity.viewModel).version.get().getLatestVersionCode());
        intent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
        activity.startService(intent);
    }

    @Override
    public void onCancel() {
        SPUtils.getInstance().put("ignore_version", ((HomeViewModel)activity.viewModel).version.get().getLatestVersionCode());
    }
}
