/*
 * Backs one chat-room message row with observable fields that a data-binding layout reads, filling
 * them once in the constructor from a MessageBean according to its type (text, image, audio or
 * video) and the sender's role. Clicks go through playClick: video opens VideoActivity, image
 * hands its URL to the room view model, and audio runs playCommand. Audio uses an AudioPlayer
 * built on first play, whose listener drives playIcon, playingVisibility, currentSeconds and
 * progress, while the seek commands use the tracking flag to hold a dragged position until
 * release. If the audio file is not on disk, playCommand asks the room view model for it and
 * retries when a "success" message arrives through Messenger.
 */
package com.drareto.liveclass.main.viewmodel;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.MessageBean;
import com.drareto.liveclass.util2.AudioPlayer;
import com.drareto.liveclass.util2.TimeUtils;
import com.drareto.liveclass.main.activity.VideoActivity;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;

import java.io.File;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * Rows coordinate only through the shared ChatRoomViewModel: selectedItem, events, timeTipUuids
 * and the Messenger registration token all live on it.
 */
public class ChatMessageItemViewModel extends MultiItemViewModel<ChatRoomViewModel> {
    /**
     * 消息
     */
    public ObservableField<MessageBean> message = new ObservableField<>();
    /**
     * 昵称
     */
    public ObservableField<String> nickname = new ObservableField<>();
    /**
     * 内容
     */
    public ObservableField<String> content = new ObservableField<>();
    /**
     * 头像地址
     */
    public ObservableField<String> avatarUrl = new ObservableField<>();
    /**
     * 头像的标志
     */
    public ObservableInt roleIconRes = new ObservableInt();
    /**
     * 聊天记录高亮条显示
     */
    public ObservableInt highlightVisibility = new ObservableInt(View.GONE);
    /**
     * 时间显示
     */
    public ObservableField<String> timeText = new ObservableField<>();
    /**
     * 图片链接
     */
    public ObservableField<String> imageUrl = new ObservableField<>();
    /**
     * 用户身份
     * 1-  导师
     * 2-  管理员
     */
    public ObservableInt role = new ObservableInt();
    /**
     * 消息类型
     */
    public ObservableField<MsgTypeEnum> msgType = new ObservableField<>();
    /**
     * 播放和暂停按钮设置
     */
    public ObservableField<Drawable> playIcon = new ObservableField<>();
    /**
     * 播放时进度条显示
     */
    public ObservableInt progress = new ObservableInt();
    /**
     * 波形图的宽度
     */
    public ObservableInt waveWidth = new ObservableInt();

    /**
     * Null until the first playCommand run that finds the file on disk, then reused, so later runs
     * toggle the same player between stop and start.
     */
    public AudioPlayer audioPlayer;
    /**
     * 进度条显示
     */
    public ObservableInt progressVisibility = new ObservableInt(View.GONE);
    /**
     * 视频的宽度
     */
    public ObservableInt videoWidth = new ObservableInt();
    /**
     * 视频的高度
     */
    public ObservableInt videoHeight = new ObservableInt();
    /**
     * 图片的高度
     */
    public ObservableInt imageHeight = new ObservableInt();
    /**
     * 图片的宽度
     */
    public ObservableInt imageWidth = new ObservableInt();
    /**
     * 当前播放的时间
     */
    public ObservableInt currentSeconds = new ObservableInt(0);
    /**
     * 总共的时间
     */
    public ObservableInt durationSeconds = new ObservableInt();
    /**
     * 播放按钮点击
     */
    public BindingCommand playClick;

    /**
     * 关闭播放器按钮
     */
    public BindingCommand stopCommand;
    /**
     * 语音的播放命令
     */
    public BindingCommand playCommand;

    /**
     * True between seekChangeCommand and seekStartCommand; while set, seekPosition stores the
     * position in seekSeconds instead of treating it as playback progress.
     */
    public ObservableBoolean tracking = new ObservableBoolean();
    public BindingCommand<Integer> seekPosition;
    public BindingCommand seekChangeCommand;
    public BindingCommand seekStartCommand;
    public ObservableInt playingVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt transTextVisible = new ObservableInt(View.GONE);
    public ObservableField<String> transText = new ObservableField<>();
    /**
     * Seconds picked by dragging, applied to the player as milliseconds only when seekStartCommand
     * runs.
     */
    private int seekSeconds;
    /**
     * Set when playCommand finds no local file; the "success" listener clears it and replays, so
     * only rows that asked will retry.
     */
    private boolean awaitingDownload;

    /**
     * Expects getChatRoomMessageExtension() to be non-null for every message and getAttachment()
     * to be non-null for image, audio and video; only getRemoteExtension() is null-checked.
     */
    public ChatMessageItemViewModel(ChatRoomViewModel viewModel, final MessageBean messageBean) {
        super(viewModel);
        new ObservableField<>();
        new ObservableInt();
        message.set(messageBean);
        msgType.set(messageBean.getMsgType());
        if (messageBean.getRemoteExtension() != null) {
            // Without a remote extension, role stays 0, which falls into the plain nickname and
            // member icon branches below.
            role.set(messageBean.getRemoteExtension().getMemberType());
        }
        //如果是文本消息直接显示
        if (messageBean.getMsgType() == MsgTypeEnum.text) {
            content.set(messageBean.getContent());
        }
        //设置时间
        timeText.set(TimeUtils.formatTimestamp(message.get().getTime()));

        //高亮显示处理
        // 是否为被高亮显示的消息
        boolean isFind = viewModel.timeTipUuids.contains(messageBean.getUuid());
        // 高亮消息加载背景
        if (isFind) {
            highlightVisibility.set(View.VISIBLE);
        } else {
            highlightVisibility.set(View.GONE);
        }

        if (role.get() == 1) {
            // Example: role 1 with nick "A" shows "导师 | A".
            nickname.set("导师 | " + messageBean.getFromNick());
        } else if (role.get() == 2) {
            nickname.set("管理员 | " + messageBean.getFromNick());
        } else {
            //显示昵称
            nickname.set(messageBean.getFromNick());
        }
        //设置显示头像
        avatarUrl.set(messageBean.getChatRoomMessageExtension().getSenderAvatar());
        //设置头像的标签
        if (role.get() == 1 || role.get() == 2) {
            // Roles 1 and 2 share the teacher icon; every other value, including 0, gets the
            // member icon.
            roleIconRes.set(R.drawable.ic_teacher_default);
        } else {
            roleIconRes.set(R.drawable.ic_member_default);
        }
        //设置图片
        if (messageBean.getMsgType() == MsgTypeEnum.image) {
            imageUrl.set(messageBean.getAttachment().getUrl());
        } else if (messageBean.getMsgType() == MsgTypeEnum.audio) {
            //设置播放的总时间的长度
            long ms = TimeUtil.getSecondsByMilliseconds(messageBean.getAttachment().getDuration());
            // The attachment duration is converted to seconds here, so durationSeconds and the
            // initial progress both start at the full length in seconds; onPlaying and
            // seekPosition later overwrite progress.
            durationSeconds.set((int) ms);
            progress.set((int) ms);
            //更新语音的波形图
            waveWidth.set(calculateWaveWidth(ms, NimUIKitImpl.getOptions().audioRecordMaxTime));
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
        } else if (messageBean.getMsgType() == MsgTypeEnum.video) {
            // Thumbnail bounds go into imageWidth and imageHeight, while the video size fields are
            // fixed at 100 each.
            setThumbnailSize(messageBean.getAttachment().getWidth(), messageBean.getAttachment().getHeight());
            videoWidth.set(100);
            videoHeight.set(100);
        }
        //播放
        playClick = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                //播放视频
                if (message.get().getMsgType() == MsgTypeEnum.video) {
                    Bundle bundle = new Bundle();
                    // The remote URL is passed under the key "url", so the receiving activity must
                    // read that key.
                    bundle.putString("url", message.get().getAttachment().getUrl());
                    viewModel.startActivity(VideoActivity.class, bundle);
                } else if (message.get().getMsgType() == MsgTypeEnum.image) {
                    //发送事件参数查看大图
                    viewModel.setWelcomeText(imageUrl.get());
                } else if (message.get().getMsgType() == MsgTypeEnum.audio) {
                    // Same as running playCommand directly, including its download fallback.
                    playCommand.execute();
                }
            }
        });

        //语音的关闭事件
        stopCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (message.get().getMsgType() == MsgTypeEnum.audio) {
                    //停止其他语音的播放
                    viewModel.selectedItem.setValue(ChatMessageItemViewModel.this);
                    //关闭语音的播放
                    viewModel.events.scrollEvent.call();
                }
            }
        });
        //播放语音命令
        playCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // The path is checked on every run, so a file that has gone missing sends the row
                // back down the download path.
                File audioFile = new File(message.get().getAttachment().getPath());
                if (!audioFile.exists()) {
                    // The flag must be set before the request so the "success" listener can replay
                    // this row; the return skips the player entirely.
                    awaitingDownload = true;
                    viewModel.setRoomTitleAndAvatar(message.get().getAttachment().getUrl(), message.get().getAttachment().getMd5());
                    return;
                }
                viewModel.selectedItem.setValue(ChatMessageItemViewModel.this);
                if (audioPlayer == null) {
                    // playListener is a field initializer, so it is already assigned when this
                    // first runs, even though it is declared below the constructor.
                    audioPlayer = new AudioPlayer(viewModel.getApplication(), audioFile.getPath(), playListener);
                }
                if (audioPlayer.isPlaying()) {
                    //播放暂停
                    audioPlayer.stop();
                    playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
                    playingVisibility.set(View.INVISIBLE);
                } else {
                    //开始播放
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                    // Resumes from the shown second: currentSeconds 7 seeks to 7000 ms; after
                    // onCompletion or onError it is 0, so playback restarts from the beginning.
                    audioPlayer.seekTo(currentSeconds.get() * 1000);

                    playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause));
                    playingVisibility.set(View.VISIBLE);

                    // Only role 1 triggers recallMessage with this message's uuid, and only when
                    // starting playback, not when stopping.
                    if (role.get() == 1) {
                        //播放老师的语音消息,撤回消息
                        viewModel.recallMessage(message.get().getUuid());
                    }
                }
                // Runs in both branches, so the progress bar is hidden whether playback starts or
                // stops.
                progressVisibility.set(View.GONE);
            }
        });
        //设置播放进度
        seekPosition = new BindingCommand<>(new BindingConsumer<Integer>() {
            @Override
            public void call(Integer position) {
                // position is treated as seconds, matching seekStartCommand, which multiplies
                // seekSeconds by 1000.
                if (tracking.get()) {
                    //在拖动的效果中显示,不需要播放
                    seekSeconds = position;
                    currentSeconds.set(position);
                } else {
                    currentSeconds.set(position);
                    //已经播放完,不需要更新进度
                    if (position == 0) {
                        return;
                    }
                }
                progress.set(position);
            }
        });

        seekChangeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                tracking.set(true);
            }
        });

        seekStartCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                tracking.set(false);
                // Without a player, the dragged value stays only in currentSeconds, which the next
                // start uses through seekTo.
                if (audioPlayer != null) {
                    //通过进度条来设置播放
                    audioPlayer.seekTo(seekSeconds * 1000);
                }
            }
        });

        //成功收到播放语音消息监听器
        // Registered under the room's view model, which drops every row's listener when it is cleared.
        Messenger.getDefault().register(viewModel, "success", new BindingAction() {
            @Override
            public void call() {
                // Every row registers for "success", but only rows that set the flag replay;
                // clearing it first stops a later message from replaying again.
                if (awaitingDownload) {
                    awaitingDownload = false;
                    playCommand.execute();
                }
            }
        });
    }

    /**
     * 波形宽度计算
     *
     * @return 波形宽度(px)
     */
    private int calculateWaveWidth(long duration, int max) {
        //波形最小宽度
        int mImageWaveformMinWidth = getMinThumbnailHeight();
        //波形最大宽度
        int mImageWaveformMaxWidth = getMaxThumbnailHeight();
        int finalWidth;
        // duration is in seconds as passed by the constructor; zero or negative gives the minimum
        // width, and anything above max gives the maximum.
        if (duration <= 0) {
            finalWidth = mImageWaveformMinWidth;
        } else if (duration > 0 && duration <= max) {
            double min = mImageWaveformMinWidth;
            // Width rises along an arctangent curve from min toward max. Example with screenMin
            // 1080: min is 202 and max is 648; duration 10 gives atan(1)=0.785, times 0.6366 is
            // 0.5, so (648-202)*0.5+202 = 425.
            finalWidth = (int) ((mImageWaveformMaxWidth - min) * 0.6366197723675814 * Math.atan(duration / 10.0) + min);
        } else {
            finalWidth = mImageWaveformMaxWidth;
        }
        // The clamp keeps the result within min and max whatever the curve returns.
        if (finalWidth < mImageWaveformMinWidth) {
            finalWidth = mImageWaveformMinWidth;
        } else if (finalWidth > mImageWaveformMaxWidth) {
            finalWidth = mImageWaveformMaxWidth;
        }

        return finalWidth;
    }

    private void setThumbnailSize(int width, int height) {
        // Bounds come from the screen-width helpers, passed max first then min; on a 1080 px wide
        // screen these are 556 and 256.
        ImageUtil.ImageSize bounds = ImageUtil.getThumbnailDisplaySize(width, height,
                getMaxThumbnailWidth(), getMinThumbnailWidth());
        imageWidth.set(bounds.width);
        imageHeight.set(bounds.height);
    }

    /**
     * 更新播放进度
     */
    private void updateProgress(long curPosition) {
        long seconds = TimeUtil.getSecondsByMilliseconds(curPosition);
        // Negative positions fall back to 0, so currentSeconds is never negative.
        if (seconds >= 0) {
            currentSeconds.set((int) seconds);
        } else {
            currentSeconds.set(0);
        }
    }

    /**
     * Callbacks from this row's AudioPlayer keep the play icon, playing indicator and progress
     * fields in step with playback.
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause));
            playingVisibility.set(View.VISIBLE);
        }

        @Override
        public void onCompletion() {
            // Resetting to 0 makes the next playCommand start from the beginning, since it seeks
            // to currentSeconds.
            currentSeconds.set(0);
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
            playingVisibility.set(View.INVISIBLE);
            // Fires the room's reloadEvent once per completed playback.
            viewModel.events.reloadEvent.call();

        }

        @Override
        public void onInterrupt() {
            // Unlike onCompletion and onError, this keeps currentSeconds, so the next start
            // resumes where playback stopped.
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
            playingVisibility.set(View.INVISIBLE);
        }

        @Override
        public void onError(String event) {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
            updateProgress(0l);
            playingVisibility.set(View.INVISIBLE);
        }

        @Override
        public void onPlaying(long curPosition) {
            // Converts the millisecond position to whole seconds for both the counter and the
            // progress bar.
            currentSeconds.set((int) TimeUtil.getSecondsByMilliseconds(curPosition));
            progress.set((int) TimeUtil.getSecondsByMilliseconds(curPosition));
        }
    };

    /**
     * Pixel sizes come from ScreenUtil's screen dimensions; this height pair bounds the audio
     * waveform width, for example 648 and 202 when screenMin is 1080.
     */
    public static int getMaxThumbnailHeight() {
        return (int) (ScreenUtil.screenMin * 0.60);
    }

    public static int getMinThumbnailHeight() {
        return (int) (ScreenUtil.screenMin * 0.1875);
    }

    public static int getMaxThumbnailWidth() {
        return (int) (ScreenUtil.screenWidth * 0.515625);
    }

    public static int getMinThumbnailWidth() {
        return (int) (ScreenUtil.screenWidth * 0.2375);
    }
}
