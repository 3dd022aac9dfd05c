package com.drareto.liveclass.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import me.goldze.mvvmhabit.bus.Messenger;

/**
 * Plays a course's recorded audio in the background. Audio2Activity drives it through VoiceBinder;
 * Home's mini player through the Messenger keys "play_or_pause" and "has_music".
 * <p>
 * It reports through the Messenger: "init_seek_bar" once the audio is prepared (duration known),
 * "play_state" (Boolean) on every play or pause and after a seek while paused, "update_seek_bar"
 * and "audio_info" (a HashMap of id, cover, title, current and total in ms, and state) every
 * second while playing and after a seek, and "play_end" when the audio has played to its end.
 */
public class VoiceService extends Service {

    private static final int UPDATE_INTERVAL = 1000;

    private final VoiceBinder binder = new VoiceBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private float speed = 1.0f;
    private String audioUrl;
    private String id;
    private String cover;
    private String title;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            sendProgress();
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Messenger.getDefault().register(this, "play_or_pause", Boolean.class, playing -> binder.setPlaying(playing));
        Messenger.getDefault().register(this, "has_music", () -> {
            if (prepared) {
                sendAudioInfo();
            }
        });
    }

    /**
     * A start with the audio already loaded keeps playing it; any other audio URL replaces it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("audio_url");
        if (TextUtils.isEmpty(url) || (url.equals(audioUrl) && mediaPlayer != null)) {
            return START_NOT_STICKY;
        }
        id = intent.getStringExtra("id");
        cover = intent.getStringExtra("cover");
        title = intent.getStringExtra("title");
        load(url);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(this);
        release();
    }

    private void load(String url) {
        release();
        audioUrl = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            Messenger.getDefault().send("init_seek_bar");
            play();
        });
        // Reports a seek once done, when the position reads the new time. "update_seek_bar" shows
        // the screen as playing, so a seek while paused then says it is still paused.
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            sendProgress();
            if (!mp.isPlaying()) {
                Messenger.getDefault().send(Boolean.FALSE, "play_state");
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(updateTask);
            Messenger.getDefault().send("play_end");
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            release();
        }
    }

    private void release() {
        handler.removeCallbacks(updateTask);
        prepared = false;
        audioUrl = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void play() {
        mediaPlayer.start();
        applySpeed();
        Messenger.getDefault().send(Boolean.TRUE, "play_state");
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    private void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(updateTask);
        Messenger.getDefault().send(Boolean.FALSE, "play_state");
        sendAudioInfo();
    }

    /**
     * Setting the speed on a paused player would start it, so it is set only while playing.
     */
    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23 && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void sendProgress() {
        Messenger.getDefault().send("update_seek_bar");
        sendAudioInfo();
    }

    private void sendAudioInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("id", id);
        info.put("cover", cover);
        info.put("title", title);
        info.put("current", binder.getCurrentPosition());
        info.put("total", binder.getDuration());
        info.put("state", mediaPlayer.isPlaying());
        Messenger.getDefault().send(info, "audio_info");
    }

    /**
     * Controls of the playing audio. Before the audio is prepared the controls do nothing and the
     * position and duration read 0.
     */
    public class VoiceBinder extends Binder {

        public void setPlaying(boolean playing) {
            if (!prepared) {
                return;
            }
            if (playing) {
                play();
            } else {
                pause();
            }
        }

        public void seekTo(int msec) {
            if (prepared) {
                mediaPlayer.seekTo(msec);
            }
        }

        /**
         * Sets the playback speed (1.0 is normal) and returns the speed now set. A speed of 0 or
         * less changes nothing, so setSpeed(0f) reads the current speed.
         */
        public float setSpeed(float newSpeed) {
            if (newSpeed > 0) {
                speed = newSpeed;
                if (prepared) {
                    applySpeed();
                }
            }
            return speed;
        }

        /**
         * Skips ahead by msec, stopping at the end.
         */
        public void forward(int msec) {
            seekTo(Math.min(getCurrentPosition() + msec, getDuration()));
        }

        /**
         * Skips back by msec, stopping at the start.
         */
        public void rewind(int msec) {
            seekTo(Math.max(getCurrentPosition() - msec, 0));
        }

        public int getCurrentPosition() {
            return prepared ? mediaPlayer.getCurrentPosition() : 0;
        }

        public int getDuration() {
            return prepared ? mediaPlayer.getDuration() : 0;
        }
    }
}
