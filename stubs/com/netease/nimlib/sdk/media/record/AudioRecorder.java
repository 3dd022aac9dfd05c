// Stand-in for the NetEase IM SDK: records the microphone to a file through MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Calls back onRecordReady, onRecordStart, then onRecordSuccess with the file and its length in
 * ms, onRecordCancel or onRecordFail; onRecordReachedMaxTime comes after maxTime seconds.
 */
public class AudioRecorder {

    private final Context context;
    private final RecordType recordType;
    private final int maxTime;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxTime, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxTime = maxTime;
        this.callback = callback;
        this.maxTimeReached = () -> callback.onRecordReachedMaxTime(maxTime);
    }

    public boolean startRecord() {
        if (recorder != null) {
            return false;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + recordType.fileSuffix);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType.outputFormat);
            recorder.setAudioEncoder(recordType.audioEncoder);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(maxTimeReached, maxTime * 1000L);
        return true;
    }

    public void completeRecord(boolean cancel) {
        end(!cancel);
    }

    /** Ends the recording, as a success or not; the length is the time actually recorded. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        end(isSuccess);
    }

    public void destroyAudioRecorder() {
        release();
    }

    private void end(boolean success) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = release();
        if (!success) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /** Stops and frees the recorder; false when it had nothing recorded. */
    private boolean release() {
        handler.removeCallbacks(maxTimeReached);
        if (recorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }
}
