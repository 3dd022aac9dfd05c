package com.drareto.liveclass.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import me.goldze.mvvmhabit.bus.Messenger;

/**
 * Downloads a voice message ("audio_url") into the IM audio folder under the name "path" (the
 * message's md5, where the chat rows look for it), then sends the Messenger key "success" so the
 * waiting message plays it.
 */
public class DownloadAudioService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File dir = new File(Environment.getExternalStorageDirectory(), getPackageName() + "/nim/audio");
        FileDownload.start(this, startId, intent.getStringExtra("audio_url"), new File(dir, intent.getStringExtra("path")),
                () -> Messenger.getDefault().send("success"));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
