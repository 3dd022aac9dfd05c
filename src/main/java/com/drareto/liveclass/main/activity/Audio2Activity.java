/*
 * Drives a course audio player screen: it loads a course by the id in its launch extras, then
 * starts and binds a VoiceService whose binder does all playback work. Button, seek bar and
 * speed-label clicks are sent to that binder, while the view model's uiEvents streams push service
 * progress and state back into the seek bar, time labels and play icon. The static binder and the
 * UserManager playing id are shared between instances, so a service already playing the same
 * course is kept rather than restarted. The listeners call the binder only after a null check,
 * because it arrives asynchronously after binding.
 */
package com.drareto.liveclass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.AudioBinding;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.AudioViewModel;
import com.drareto.liveclass.manager.activity.CreateCourseActivity;
import com.drareto.liveclass.manager.activity.SignUpMemberActivity;
import com.drareto.liveclass.service.VoiceService;
import com.drareto.liveclass.widget.LoadingDialog;
import com.drareto.liveclass.widget.CourseMoreDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.Formatter;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseActivity;

import statusbar.util.StatusBarUtils;

/**
 * Hosts the audio player for one course; layout binding and view model come from BaseActivity
 * through initContentView and initViewModel.
 */
public class Audio2Activity extends BaseActivity<AudioBinding, AudioViewModel> {

    /**
     * Recreated on each showDialog call, so only the most recent dialog is dismissed.
     */
    private LoadingDialog loadingDialog;

    private MediaProjectionManager mMediaProjectionManager;

    /**
     * Set only once the course has loaded; onDestroy uses its null state to decide whether an
     * unbind is needed.
     */
    private VoiceConnection mVoiceConn;
    /**
     * Static, so it outlives this activity and can still point to the binder from an earlier bind
     * when a new instance starts; it is set in VoiceConnection.onServiceConnected.
     */
    public static VoiceService.VoiceBinder myBinder;


    /**
     * Wires every control to the bound service or to the view model; it is called once from
     * initData, after loading starts.
     */
    @SuppressLint("CheckResult")
    private void initListener() {

        // 播放/暂停
        binding.playButton.setOnClickListener(v -> {
            if (myBinder == null) return;
            // Sends the opposite of the view model's playing flag; the icon changes only later,
            // when playStateChanged fires.
            myBinder.setPlaying(!viewModel.playing.get());
        });

        // 拖动进度条跳转
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the code's own setProgress calls also trigger this
                // callback and must not loop back into the service.
                if (!fromUser || myBinder == null) {
                    return;
                }
                // The bar counts seconds and the service takes milliseconds, so progress 42 seeks
                // to 42000 ms.
                myBinder.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 改变音频文件的倍速
        binding.speedText.setOnClickListener(v -> {
            if (myBinder == null) return;
            // Steps through a fixed cycle 1.0 → 1.2 → 1.5 → 2.0 → 1.0; a label outside these four
            // strings matches no case and nothing changes.
            switch (viewModel.speed.get()) {
                case "1.0":
                    myBinder.setSpeed(1.2f);
                    viewModel.speed.set("1.2");
                    break;
                case "1.2":
                    myBinder.setSpeed(1.5f);
                    viewModel.speed.set("1.5");
                    break;
                case "1.5":
                    myBinder.setSpeed(2.0f);
                    viewModel.speed.set("2.0");
                    break;
                case "2.0":
                    myBinder.setSpeed(1.0f);
                    viewModel.speed.set("1.0");
                    break;
            }
        });
        // 快进5s
        binding.forwardButton.setOnClickListener(v -> {
            if (myBinder == null) return;
            myBinder.forward(5000);
        });
        // 快退5s
        binding.backwardButton.setOnClickListener(v -> {
            if (myBinder == null) return;
            myBinder.rewind(5000);
        });

        // 课程是否开始或者加入
        binding.timeText.setOnClickListener(v -> {
            // Joining needs the course id, so it is blocked until loadCourse has filled
            // courseBean.
            if (viewModel.courseBean.get() == null) {
                ToastUtils.showShort("没有获取到教室信息，请稍后重试");
            } else {
                RxPermissions rxPermissions = new RxPermissions(this);
                // The single boolean from RxPermissions is true only when every listed permission
                // is granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                    // Account type 0 calls joinClass and any other type calls rejoinClass, both
                    // with the loaded course id.
                    if (granted) {
                        // 按用户类型加入课堂
                        if (UserManager.getInstance().getAcctType() == 0) {
                            viewModel.joinClass(viewModel.courseBean.get().getId());
                        } else {
                            viewModel.rejoinClass(viewModel.courseBean.get().getId());
                        }
                    } else {
                        ToastUtils.showShort("请先授权");
                    }
                });
            }
        });

        // 展示更多弹出框
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.courseBean.get() == null) {
                    ToastUtils.showShort("没有获取到教室信息，请稍后重试");
                    return;
                }
                // The course's class status is passed so the dialog can adapt its actions to it.
                CourseMoreDialog mDialog = new CourseMoreDialog(Audio2Activity.this, R.style.transparent_dialog, viewModel.courseBean.get().getClassStatus());
                mDialog.show();
                mDialog.setListener(new CourseMoreDialog.CourseActionListener() {
                    @Override
                    public void onDelete() {
                        // Delete and close are left to the view model; the two navigation actions
                        // below open other screens with the course data in a Bundle.
                        viewModel.deleteCourse();
                    }

                    @Override
                    public void onCheckMember() {
                        Bundle bundle = new Bundle();
                        bundle.putString("class_id", viewModel.courseBean.get().getId());
                        startActivity(SignUpMemberActivity.class, bundle);
                    }

                    @Override
                    public void close() {
                        viewModel.closeCourse();
                    }

                    @Override
                    public void edit() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isUpdate", true);
                        // The whole course object is passed so the edit screen can prefill it;
                        // isUpdate marks an edit rather than a new course.
                        bundle.putSerializable("course", viewModel.courseBean.get());
                        startActivity(CreateCourseActivity.class, bundle);
                    }
                });
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_audio;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String classId = extras.getString("class_id");
            // Stops any running player when it holds a different course; a null class_id never
            // equals the stored id, so the service is stopped then too.
            if (!UserManager.getInstance().getPlayingId().equals(classId)) {
                stopService(new Intent(Audio2Activity.this, VoiceService.class));
            }
            viewModel.loadCourse(classId);
        }
        // 初始化监听事件
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 课程未加载时尚未绑定服务
        if (mVoiceConn != null) {
            unbindService(mVoiceConn);
        }
    }

    /**
     * Formats a millisecond position as mm:ss, or h:mm:ss when at least one hour.
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Example: 3725000 ms gives 3725 s, so 5 seconds, 62 % 60 = 2 minutes and 1 hour,
        // formatted as "1:02:05"; 65000 ms gives "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 课程信息加载完成
        viewModel.uiEvents.courseLoaded.observe(this, o -> {
            // Joins all teacher names with four spaces for the title.
            StringBuilder builder = new StringBuilder();
            for (UserBean bean : viewModel.courseBean.get().getTeacherList()) {
                builder.append(bean.getAcctName()).append("    ");
            }
            binding.titleText.setText("主讲导师：" + builder.toString());
            // The loading indicator is shown only when the course has an audio URL.
            if (!TextUtils.isEmpty(viewModel.courseBean.get().getClassVoiceUrl())) {
                viewModel.loadingVisibility.set(View.VISIBLE);
            } else {
                viewModel.loadingVisibility.set(View.GONE);
            }
            // Status 4 hides the close control; every other status shows it.
            if (viewModel.courseBean.get().getClassStatus() == 4) {
                viewModel.closeVisibility.set(View.GONE);
            } else {
                viewModel.closeVisibility.set(View.VISIBLE);
            }

            //开启服务,绑定服务
            Intent intent = new Intent(this, VoiceService.class);
            // The service is both started and bound with these extras, so it can keep playing
            // after this activity unbinds on destroy.
            intent.putExtra("audio_url", viewModel.courseBean.get().getClassVoiceUrl());
            intent.putExtra("id", viewModel.courseBean.get().getId());
            intent.putExtra("cover", viewModel.courseBean.get().getTitle());
            intent.putExtra("title", viewModel.courseBean.get().getName());
            // 绑定服务
            mVoiceConn = new VoiceConnection();
            // 开启服务
            startService(intent);
            // 绑定服务，通过服务来设置播放音频
            bindService(intent, mVoiceConn, BIND_AUTO_CREATE);

            // 当前音频是否和之前播放的音频是同一个音频
            if (UserManager.getInstance().getPlayingId().equals(viewModel.courseBean.get().getId())) {
                // When the same course is already playing, the UI is restored at once from the
                // existing binder instead of waiting for seekBarInit; on a fresh bind the binder
                // may not be connected yet, and the check skips this.
                if (myBinder != null) {
                    viewModel.currentTime.set(stringForTime(myBinder.getCurrentPosition()));
                    viewModel.totalTime.set(stringForTime(myBinder.getDuration()));
                    // The value returned by setSpeed(0f) becomes the speed label, so the label
                    // tracks the service's speed.
                    viewModel.speed.set(String.valueOf(myBinder.setSpeed(0f)));

                    // Max and progress are in whole seconds, matching the seek listener's
                    // conversion.
                    binding.seekBar.setMax(myBinder.getDuration() / 1000);
                    int i = myBinder.getCurrentPosition() / 1000;
                    binding.seekBar.setProgress(i);
                }
            }
        });


        // 被踢下线后返回首页
        viewModel.uiEvents.forceLogout.observe(this, o -> {
            // The extras tell HomeActivity that the session ended because the user was kicked;
            // this screen then closes.
            Intent i = new Intent(this, HomeActivity.class);
            i.putExtra("token_exit", true);
            i.putExtra("isKicked", true);
            startActivity(i);
            finish();
        });


        // 准备开始播放语音文件
        viewModel.uiEvents.seekBarInit.observe(this, o -> {
            // Sets the seek range and both time labels once the service reports that the audio is
            // ready.
            binding.seekBar.setMax(myBinder.getDuration() / 1000);
            viewModel.currentTime.set(stringForTime(myBinder.getCurrentPosition()));
            viewModel.totalTime.set(stringForTime(myBinder.getDuration()));
        });

        viewModel.uiEvents.seekBarUpdate.observe(this, o -> {
            // Each progress tick refreshes the bar and labels from the binder, and also marks the
            // view model as playing and shows the pause icon.
            int i = myBinder.getCurrentPosition() / 1000;
            binding.seekBar.setMax(myBinder.getDuration() / 1000);
            binding.seekBar.setProgress(i);
            viewModel.currentTime.set(stringForTime(myBinder.getCurrentPosition()));
            viewModel.totalTime.set(stringForTime(myBinder.getDuration()));

            viewModel.playing.set(true);
            binding.playButton.setImageResource(R.drawable.ic_pause_audio);
        });


        viewModel.uiEvents.playStateChanged.observe(this, o -> {
            // When playback starts, the course id is stored as the playing id, so that reopening
            // this course keeps the service (see initData).
            if (!viewModel.playing.get()) {
                binding.playButton.setImageResource(R.drawable.ic_play_audio);
            } else {
                UserManager.getInstance().setPlayingId(viewModel.courseBean.get().getId());
                binding.playButton.setImageResource(R.drawable.ic_pause_audio);
            }
        });


        // 播放完毕
        viewModel.uiEvents.playEnded.observe(this, o -> {
            // Resets the icon and moves the bar to 0; the time labels keep their last values.
            binding.playButton.setImageResource(R.drawable.ic_play_audio);
            binding.seekBar.setProgress(0);
        });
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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives this screen a white status bar with dark icons.
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showDialog(String title) {
        // Closes any dialog still shown before a new one is created, so two never stack; the title
        // is not used.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras; initData is
        // not run again here.
        setIntent(intent);
    }

    public class VoiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes VoiceService returns its own VoiceBinder; the result is stored in
            // the shared static field.
            myBinder = (VoiceService.VoiceBinder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


}
