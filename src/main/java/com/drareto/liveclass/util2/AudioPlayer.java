package com.drareto.liveclass.util2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Plays one audio file and reports to its OnPlayListener: onPrepared, then onPlaying with the
 * position about every 500 ms, and onCompletion at the end. stop() reports onInterrupt and a
 * failed start reports onError.
 */
public class AudioPlayer {

    private static final int PROGRESS_INTERVAL = 500;

    private final String filePath;
    private final OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                listener.onPlaying(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayer(Context context, String filePath, OnPlayListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Prepares the file at once, so a seekTo right after start lands in the same file.
     */
    public void start(int audioStreamType) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(audioStreamType);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            release();
            listener.onError(e.getMessage());
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            listener.onCompletion();
        });
        listener.onPrepared();
        mediaPlayer.start();
        handler.post(progressTask);
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            release();
            listener.onInterrupt();
        }
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
