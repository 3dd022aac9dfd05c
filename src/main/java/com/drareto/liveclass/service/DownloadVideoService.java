package com.drareto.liveclass.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Saves a chat video ("video_url": a URL, or a local file's path) under the app's Movies folder, by
 * the name it ends with, and says so when done.
 */
public class DownloadVideoService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("video_url");
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), Uri.parse(url).getLastPathSegment());
        FileDownload.start(this, startId, url, file, () -> ToastUtils.showShort("视频已保存到" + file.getPath()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
