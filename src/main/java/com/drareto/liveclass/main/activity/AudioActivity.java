/*
 * Plays a course's recorded audio with ExoPlayer and lets the user enter the live classroom.
 * initData reads the class id from the intent and asks the view model to load the course. When the
 * course-loaded event fires, the audio URL becomes a progressive media source that the player,
 * created in onCreate, prepares. The isPlaying flag drives play-when-ready, the play button icon
 * and a once-a-second Handler loop that refreshes the seek bar and time labels while it stays
 * true. Player state callbacks restart that loop when ready and rewind on end; onStop pauses and
 * onDestroy releases the player.
 */
package com.drareto.liveclass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.AudioBinding;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.AudioViewModel;
import com.drareto.liveclass.widget.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.Formatter;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseActivity;

public class AudioActivity extends BaseActivity<AudioBinding, AudioViewModel> implements Player.EventListener {
    /**
     * Holds the requested play state, not the player's own; only setPlayPause assigns it, and the
     * progress loop stops rescheduling once it is false.
     */
    private boolean isPlaying = false;
    /**
     * Created on the first setProgress call and reused, so every later loop posts to the same
     * handler.
     */
    private Handler handler;
    private SimpleExoPlayer mSimpleExoPlayer;
    /**
     * Set in initData; the course-loaded observer reads it to build the media source.
     */
    private DefaultDataSourceFactory mDefaultDataSourceFactory;
    private ProgressiveMediaSource mMediaSource;
    /**
     * The dialog currently on screen, replaced on each showDialog call; null until the first one.
     */
    private LoadingDialog loadingDialog;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_audio;
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void initData() {

        Bundle b = getIntent().getExtras();


        if (b != null) {
            // getString gives null when the extra is absent, and that null is passed on to
            // loadCourse.
            String classId = b.getString("class_id");
            viewModel.loadCourse(classId);
        }
        initListener();

        //音频加载工厂
        mDefaultDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "liveClass"));


    }

    @SuppressLint("CheckResult")
    private void initListener() {
        //播放暂停
        binding.playButton.setOnClickListener(v -> setPlayPause(!isPlaying));


        //进度监听
        binding.seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (!fromUser) {
                            // We're not interested in programmatically generated changes to
                            // the progress bar's position.
                            return;
                        }
                        // The bar counts whole seconds, because its max is the duration divided by
                        // 1000, so progress is scaled back to milliseconds: progress 75 seeks to
                        // 75000 ms.
                        mSimpleExoPlayer.seekTo(progress * 1000);


                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
        //播放倍速
        binding.speedText.setOnClickListener(v -> {
            // Cycles the rate 1.0 to 1.2 to 1.5 to 2.0 and back to 1.0, changing the player's
            // speed and the shown text together; any other text matches no case and the click does
            // nothing.
            switch (viewModel.speed.get()) {
                case "1.0":
                    mSimpleExoPlayer.setPlaybackParameters(new PlaybackParameters(1.2f));
                    viewModel.speed.set("1.2");

                    break;
                case "1.2":
                    mSimpleExoPlayer.setPlaybackParameters(new PlaybackParameters(1.5f));
                    viewModel.speed.set("1.5");

                    break;
                case "1.5":
                    mSimpleExoPlayer.setPlaybackParameters(new PlaybackParameters(2.0f));
                    viewModel.speed.set("2.0");

                    break;
                case "2.0":
                    mSimpleExoPlayer.setPlaybackParameters(new PlaybackParameters(1.0f));
                    viewModel.speed.set("1.0");

                    break;
                default:
                    break;
            }
        });
        //快进
        binding.forwardButton.setOnClickListener(v -> {
            // A skip while paused first starts playback, and with it the progress loop.
            if (!isPlaying) {
                setPlayPause(true);
            }
            // Moves 5 s ahead and clamps to the duration when it is known: at 58 s in a 60 s track
            // the target 63000 ms becomes 60000 ms. With an unset duration the target is passed
            // unclamped.
            long position = mSimpleExoPlayer.getCurrentPosition() + 5 * 1000;
            long duration = mSimpleExoPlayer.getDuration();
            if (duration != C.TIME_UNSET) {
                position = Math.min(position, duration);
            }
            mSimpleExoPlayer.seekTo(position);
        });
        //快退
        binding.backwardButton.setOnClickListener(v -> {
            if (!isPlaying) {
                setPlayPause(true);
            }
            // Clamped at zero, so a 5 s rewind from 3 s lands on 0 instead of -2000 ms.
            long position = Math.max(0, mSimpleExoPlayer.getCurrentPosition() - 5 * 1000);
            mSimpleExoPlayer.seekTo(position);
        });
        //进入教室
        binding.timeText.setOnClickListener(v -> {
            // Entering the classroom needs the loaded course for its id; before the load completes
            // only a toast is shown.
            if (viewModel.courseBean.get() == null) {
                ToastUtils.showShort("没有获取到教室信息，请稍后重试");

            } else {
                // RxPermissions emits one combined result, true only when all five permissions are
                // granted.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Account type 0 calls joinClass and type 1 calls rejoinClass with
                                // the course id; any other type does nothing.
                                if (UserManager.getInstance().getAcctType() == 0) {
                                    viewModel.joinClass(viewModel.courseBean.get().getId());
                                } else if (UserManager.getInstance().getAcctType() == 1) {
                                    viewModel.rejoinClass(viewModel.courseBean.get().getId());

                                }
                            } else {
                                ToastUtils.showShort("请先授权");

                            }
                        });
            }
        });
    }

    /**
     * Sets play-when-ready on the player, swaps the button icon and, when playing, starts the
     * progress loop.
     */
    private void setPlayPause(boolean play) {
        isPlaying = play;
        mSimpleExoPlayer.setPlayWhenReady(isPlaying);
        if (!isPlaying) {
            binding.playButton.setImageResource(R.drawable.ic_play_audio);
        } else {
            setProgress();
            binding.playButton.setImageResource(R.drawable.ic_pause_audio);

        }
    }

    /**
     * Fills the seek bar and time labels once, then posts a runnable that repeats each second
     * while the player exists and isPlaying is true. When that check fails the runnable stops
     * rescheduling. It is called from setPlayPause(true) and on STATE_READY, and each call posts
     * its own runnable.
     */
    private void setProgress() {
        // seekbar
        binding.seekBar.setMax((int) mSimpleExoPlayer.getDuration() / 1000);
        //开始显示播放时间的进度
        viewModel.currentTime.set(stringForTime((int) mSimpleExoPlayer.getCurrentPosition()));
        viewModel.totalTime.set(stringForTime((int) mSimpleExoPlayer.getDuration()));


        if (handler == null) {
            handler = new Handler();
        }
        //每隔一秒更新一次播放时间和进度条
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mSimpleExoPlayer != null && isPlaying) {

                    // The max is refreshed each tick so it follows the duration the player reports
                    // at that moment.
                    binding.seekBar.setMax((int) mSimpleExoPlayer.getDuration() / 1000);
                    // Whole seconds to match the bar's units: 12345 ms becomes 12.
                    int mCurrentPosition = (int) mSimpleExoPlayer.getCurrentPosition() / 1000;
                    binding.seekBar.setProgress(mCurrentPosition);

                    viewModel.currentTime.set(stringForTime((int) mSimpleExoPlayer.getCurrentPosition()));
                    viewModel.totalTime.set(stringForTime((int) mSimpleExoPlayer.getDuration()));

                    handler.postDelayed(this, 1000);
                }

            }
        });
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss once an hour is reached. For 3725000 ms: 3725 s
     * gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "1:02:05"; 65000 ms gives "01:05".
     */
    private String stringForTime(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }


    @Override
    public int initVariableId() {
        return 54;
    }

    @Override
    public AudioViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(AudioViewModel.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Runs when the view model reports the course loaded and reads courseBean several times,
        // expecting it to be set by then.
        viewModel.uiEvents.courseLoaded.observe(this, aVoid -> {
            StringBuilder str = new StringBuilder();
            // Teacher names are joined with four spaces between them, leaving a trailing gap after
            // the last one.
            for (UserBean b : viewModel.courseBean.get().getTeacherList()) {
                str.append(b.getAcctName()).append("    ");
            }
            binding.titleText.setText("主讲导师：" + str.toString());
            KLog.d(viewModel.courseBean.get().getClassVoiceUrl());
            // The loading indicator shows only when there is an audio URL to prepare; the close
            // control shows either way.
            if (!TextUtils.isEmpty(viewModel.courseBean.get().getClassVoiceUrl())) {
                viewModel.loadingVisibility.set(View.VISIBLE);
            } else {
                viewModel.loadingVisibility.set(View.GONE);
            }
            viewModel.closeVisibility.set(View.VISIBLE);
            // Without a URL no media source is built and the player stays unprepared.
            if (TextUtils.isEmpty(viewModel.courseBean.get().getClassVoiceUrl())) {
                return;
            }

            // 创建适合音频的媒体源
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // Lets files without a seek index be seeked by estimating byte offsets from a constant
            // bitrate.
            extractorsFactory.setConstantBitrateSeekingEnabled(true);
            mMediaSource = new ProgressiveMediaSource.Factory(mDefaultDataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(viewModel.courseBean.get().getClassVoiceUrl()));
            // Preparing does not start playback; isPlaying stays false until the user presses play
            // or a skip button.
            mSimpleExoPlayer.prepare(mMediaSource);
            binding.seekBar.setMax(0);
            binding.seekBar.setMax((int) mSimpleExoPlayer.getDuration() / 1000);


        });
        // On a forced logout, opens HomeActivity with both flags set and finishes this screen.
        viewModel.uiEvents.forceLogout.observe(this, aVoid -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("token_exit", true);
            intent.putExtra("isKicked", true);
            startActivity(intent);
            finish();
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        statusbar.util.StatusBarUtils.setLightMode(this);
        // Created after super.onCreate and registered with this activity as its listener, so state
        // changes reach onPlayerStateChanged.
        mSimpleExoPlayer = ExoPlayerFactory
                .newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());
        //设置播放状态监听
        mSimpleExoPlayer.addListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Going to the background pauses through setPlayPause, which also stops the progress loop
        // and resets the icon. onResume does not restart playback.
        if (mSimpleExoPlayer != null) {

            setPlayPause(false);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSimpleExoPlayer != null) {
            // Frees the player's decoders and loading resources once the screen is gone.
            mSimpleExoPlayer.release();
        }

    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        KLog.d("onTimelineChanged");

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        KLog.d("onTracksChanged");

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        KLog.d("onLoadingChanged");
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Ready restarts the progress loop, which keeps ticking only while isPlaying is true.
        // Ended pauses, rewinds to 0 and resets the bar so the next press replays from the start.
        // Buffering has no case and is ignored.
        switch (playbackState) {
            case Player.STATE_IDLE:
                //初始化
                KLog.d("ExoPlayer idle!");
                break;
            case Player.STATE_READY:
                setProgress();

                break;
            case Player.STATE_ENDED:
                setPlayPause(false);
                //回到0点
                mSimpleExoPlayer.seekTo(0);
                binding.seekBar.setProgress(0);
                break;
        }

    }


    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        KLog.d("onIsPlayingChanged");
    }


    @Override
    public void onRepeatModeChanged(int repeatMode) {
        KLog.d("onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        KLog.d("onShuffleModeEnabledChanged");
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Any playback error only shows a toast; the play state and controls are left unchanged.
        ToastUtils.showShort("音频损坏");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        KLog.d("onPositionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        KLog.d("onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
        KLog.d("onSeekProcessed");
    }


    @Override
    public void  dismissDialog(){
        // Closes the dialog only when one exists and is still showing.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    @Override
    public void  showDialog(String title){
        // title is not used. A dialog still showing is closed before the new one replaces it.
        dismissDialog();
        loadingDialog= new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras; the course
        // is not reloaded here.
        setIntent(intent);

    }
}
