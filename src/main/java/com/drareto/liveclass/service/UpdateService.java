package com.drareto.liveclass.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads the new version's APK ("apk_down_url") to DownLoad/cjwk.apk in the app's external
 * files (SplashActivity deletes it on the next start) and hands it to the package installer.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File apk = new File(getExternalFilesDir("DownLoad"), "cjwk.apk");
        FileDownload.start(this, startId, intent.getStringExtra("apk_down_url"), apk, () -> install(apk));
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
