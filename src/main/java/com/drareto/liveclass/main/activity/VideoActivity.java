/*
 * Plays one video from the "url" extra with ExoPlayer and lets the user pause, resume, go back, or
 * pass the URL to DownloadVideoService for saving. initPlayer builds the player with a track
 * selector capped at SD video size and a progressive media source. releasePlayer tears it down
 * after copying position, window index and play-when-ready into fields, so the next initPlayer
 * resumes from that point. Lifecycle callbacks drive this pair, and the activity itself is the
 * player listener: the ready state updates the play icons and the ended state restarts playback.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareto.liveclass.R;
import com.drareto.liveclass.service.DownloadVideoService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * 播放视频
 */
public class VideoActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * These three fields carry playback state across release and re-creation. Their initial values
     * mean autoplay from position 0 of window 0.
     */
    private boolean playWhenReady = true;
    private int windowIndex = 0;
    private long playbackPosition = 0;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private String videoUrl;
    private ImageView playImage, centerPlayImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        statusbar.util.StatusBarUtils.setColor(this, Color.BLACK);
        initView();
        readExtrasAndPlay();
    }

    private void initView() {
        playerView = findViewById(R.id.player_view);
        playImage = findViewById(R.id.iv_video_play);
        centerPlayImage = findViewById(R.id.iv_center_play);
        ImageView backImage = findViewById(R.id.iv_back);
        ImageView saveImage = findViewById(R.id.iv_save);
        // Only flips play-when-ready. The icons change later, when the player reports the new
        // state to onPlayerStateChanged.
        playImage.setOnClickListener(view -> {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
            }
        });
        centerPlayImage.setOnClickListener(view -> {
            player.setPlayWhenReady(true);
        });
        backImage.setOnClickListener(view -> finish());
        // The service receives only the URL string, not the player or its current position.
        saveImage.setOnClickListener(view -> {
            Intent intent = new Intent(this, DownloadVideoService.class);
            intent.putExtra("video_url", videoUrl);
            intent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
            startService(intent);
        });
    }

    private void readExtrasAndPlay() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoUrl = extras.getString("url");
        }
        initPlayer();
    }

    /**
     * Shows the pause icon, seeks to the default position and keeps play-when-ready true, so the
     * video starts over instead of stopping at the end.
     */
    private void onPlaybackEnded() {
        playImage.setImageResource(R.drawable.ic_pause_audio);
        player.seekToDefaultPosition();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                //Player.STATE_BUFFERING是缓冲状态
                break;
            case Player.STATE_ENDED:
                //Player.STATE_ENDED是播放结束状态
                onPlaybackEnded();
                break;
            case Player.STATE_IDLE:
                // idle是默认状态
                me.goldze.mvvmhabit.utils.KLog.d("The player does not have any media to play.");
                break;
            // Icons are updated only in READY, so a toggle made while buffering shows up once
            // buffering finishes.
            case Player.STATE_READY:
                //就绪状态,就是可以播放
                updatePlayIcon(playWhenReady);
                break;
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    // ==== 上面为监听事件

    private void initPlayer() {
        // An existing player is reused; a new one is built only after releasePlayer has set the
        // field to null.
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            DefaultTrackSelector.ParametersBuilder trackSelectorParameters = trackSelector.buildUponParameters();
            trackSelectorParameters.setMaxVideoSizeSd();
            trackSelector.setParameters(trackSelectorParameters);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        }
        playerView.setPlayer(player);

        // seekTo applies the saved window and position before prepare, and prepare's resetPosition
        // false keeps that seek. On the first run both values are 0, so playback starts at the
        // beginning.
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl));
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(windowIndex, playbackPosition);
        player.addListener(this);
        player.prepare(mediaSource, false, false);
    }

    /**
     * Builds a progressive, single-file source over a DefaultDataSourceFactory whose user agent is
     * "liveclass".
     */
    private MediaSource buildMediaSource(Uri uri) {
        // 这是表示HTTP渐进式流文件时要构造的源于URI的属性
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "liveclass");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPlayer();
    }

    /**
     * After onPause has released the player the field is null, so resuming builds a fresh one that
     * continues from the saved fields.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player == null) {
            initPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Called from both onPause and onStop; the null check makes the second call do nothing. The
     * state is read before release() because the player is no longer used after that.
     */
    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            windowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /**
     * isPlaying here is the play-when-ready value from the READY callback. True shows the pause
     * icon and hides the center button; false shows the play icon and the center button.
     */
    private void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            playImage.setImageResource(R.drawable.ic_pause_audio);
            centerPlayImage.setVisibility(View.GONE);
        } else {
            playImage.setImageResource(R.drawable.ic_play_audio);
            centerPlayImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }
}
