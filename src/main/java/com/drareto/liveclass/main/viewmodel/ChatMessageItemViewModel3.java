/*
 * Backs one chat message row by copying a MessageBean into observable fields in the constructor,
 * and for audio messages it drives an AudioPlayer. Playback state comes from the player:
 * playListener callbacks update the icon, the progress visibility and elapsedSeconds. The seek bar
 * reports back through progressCommand and the touch commands. elapsedSeconds also serves as the
 * resume point, since playCommand seeks to it on each start. The row talks to the parent
 * ChatRoomViewModel through selectedItem, its events and its methods.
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
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.VideoActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import java.io.File;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class ChatMessageItemViewModel3 extends MultiItemViewModel<ChatRoomViewModel> {
    /**
     * Created lazily by the first playCommand that finds the file, then kept for later toggles; it
     * is null until then, which touchUpCommand checks.
     */
    public AudioPlayer audioPlayer;
    public ObservableField<MessageBean> message = new ObservableField<>();
    public ObservableInt teacherTagVisible = new ObservableInt(View.GONE);
    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> userAvatarUrl = new ObservableField<>();
    public ObservableField<Drawable> avatar = new ObservableField<>();
    public ObservableInt tagVisible = new ObservableInt(View.GONE);
    public ObservableField<String> timeText = new ObservableField<>();

    /**
     * Seek-bar value in seconds recorded while the user drags; it reaches the player only on touch
     * up.
     */
    private int playPosition;
    public ObservableField<String> imageUrl = new ObservableField<>("");
    // 语音
    public ObservableField<MsgTypeEnum> msgType = new ObservableField<>();
    public ObservableInt progressVisible = new ObservableInt(View.INVISIBLE);
    public ObservableField<Drawable> playIcon = new ObservableField<>();
    /**
     * Shown position in seconds; playCommand also reads it as the offset to resume from.
     */
    public ObservableInt elapsedSeconds = new ObservableInt(0);
    /**
     * Seek-bar value in seconds; bindMessage sets it to the full duration, and it keeps that value
     * until playback or dragging changes it.
     */
    public ObservableInt progress = new ObservableInt();
    public ObservableInt duration = new ObservableInt();
    public ObservableBoolean touching = new ObservableBoolean();
    public ObservableInt audioWidth = new ObservableInt();
    public ObservableInt transTextVisible = new ObservableInt(View.GONE);
    public ObservableField<String> transText = new ObservableField<>();
    public BindingCommand deleteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only audio rows react: the row becomes the parent's selected item and its
            // scrollEvent fires. Other types do nothing.
            if (message.get().getMsgType() == MsgTypeEnum.audio) {
                viewModel.selectedItem.setValue(ChatMessageItemViewModel3.this);
                viewModel.events.scrollEvent.call();
            }
        }
    });
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Audio toggles playback. Video opens VideoActivity with the attachment URL under the
            // key url. Image passes imageUrl to the parent's setWelcomeText. Other types are
            // ignored.
            if (message.get().getMsgType() == MsgTypeEnum.audio) {
                playCommand.execute();
            } else if (message.get().getMsgType() == MsgTypeEnum.video) {

                Bundle mBundle = new Bundle();
                mBundle.putString("url", message.get().getAttachment().getUrl());
                viewModel.startActivity(VideoActivity.class, mBundle);

            } else if (message.get().getMsgType() == MsgTypeEnum.image) {
                viewModel.setWelcomeText(imageUrl.get());
            }
        }
    });
    public BindingCommand playCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            File file = new File(message.get().getAttachment().getPath());
            // With no local file at the attachment path nothing plays; the attachment's URL and
            // md5 go to the parent's setRoomTitleAndAvatar instead.
            if (!file.exists()) {
                viewModel.setRoomTitleAndAvatar(message.get().getAttachment().getUrl(), message.get().getAttachment().getMd5());
            } else {
                viewModel.selectedItem.setValue(ChatMessageItemViewModel3.this);
                // 新建
                if (null == audioPlayer) {
                    // The path and listener are bound once here, so later calls reuse this player
                    // for the same file.
                    audioPlayer = new AudioPlayer(viewModel.getApplication(), file.getPath(), playListener);
                }

                if (audioPlayer.isPlaying()) {
                    // Stopping keeps elapsedSeconds, so the next start resumes from the last whole
                    // second shown.
                    audioPlayer.stop();
                    playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
                    progressVisible.set(View.INVISIBLE);
                } else {
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                    //从指定位置开始播放
                    audioPlayer.seekTo(ChatMessageItemViewModel3.this.elapsedSeconds.get() * 1000);
                    playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause_audio));
                    progressVisible.set(View.VISIBLE);
                }
            }
        }
    });
    //播放位置
    public BindingCommand<Integer> progressCommand = new BindingCommand(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer i) {
            // While the user drags, the value is only recorded; touchUpCommand performs the seek.
            if (touching.get()) {
                playPosition = i;
                elapsedSeconds.set(i);
            } else {
                elapsedSeconds.set(i);
                // A 0 from the bar updates the shown seconds but leaves progress unchanged.
                if (i == 0) return;
            }
            progress.set(i);
        }
    });
    public BindingCommand touchDownCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            touching.set(true);
        }
    });
    public BindingCommand touchUpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Ends the drag and seeks to the last dragged second, for example 12 becomes 12000 ms.
            // Without a player no seek happens.
            touching.set(false);
            if (null != audioPlayer) {
                audioPlayer.seekTo(playPosition * 1000);
            }
        }
    });
    public ObservableInt readDotVisible = new ObservableInt();
    public ObservableInt unreadVisible = new ObservableInt(View.GONE);
    /**
     * Callbacks from the AudioPlayer created in playCommand. Completion, interrupt and error each
     * restore the play icon and hide progress. Completion sets the position to 0, and error passes
     * 0 ms through setElapsedSeconds.
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause_audio));
            progressVisible.set(View.VISIBLE);
        }

        @Override
        public void onCompletion() {
            elapsedSeconds.set(0);
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
            progressVisible.set(View.INVISIBLE);
        }

        @Override
        public void onInterrupt() {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
            progressVisible.set(View.INVISIBLE);
        }

        @Override
        public void onError(String s) {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
            setElapsedSeconds(0);
            progressVisible.set(View.INVISIBLE);
        }

        @Override
        public void onPlaying(long l) {
            // The playback position arrives in milliseconds and is converted to seconds for both
            // the label and the bar.
            elapsedSeconds.set((int) TimeUtil.getSecondsByMilliseconds(l));
            progress.set((int) TimeUtil.getSecondsByMilliseconds(l));
        }
    };

    public ChatMessageItemViewModel3(ChatRoomViewModel viewModel, MessageBean bean) {
        super(viewModel);
        this.message.set(bean);
        this.msgType.set(this.message.get().getMsgType());
        this.timeText.set(TimeUtils.formatTimestamp(this.message.get().getTime()));
        this.nickname.set(this.message.get().getFromNick());
        this.content.set(this.message.get().getContent());
        this.readDotVisible.set(View.GONE);

        // Set once at construction; later changes to timeTipUuids do not update this row.
        if (viewModel.timeTipUuids.contains(bean.getUuid())) {
            this.tagVisible.set(View.VISIBLE);
        } else {
            this.tagVisible.set(View.GONE);
        }

        // Depends on the logged-in account from UserManager, not on the message's sender; the same
        // holds for userAvatarUrl below.
        if (UserManager.getInstance().getAcctType() == 1) {
            this.teacherTagVisible.set(View.VISIBLE);
        } else {
            this.teacherTagVisible.set(View.GONE);
        }

        this.userAvatarUrl.set(UserManager.getInstance().getIcon());
        this.avatar.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_avatar_default));
        this.bindMessage(bean);
    }

    // 时间转宽度
    private int computeAudioWidth(long time, int maxTime) {
        // Maps a duration in seconds to a bubble width that grows fast at first and then flattens:
        // min + (max - min) · (2/π) · atan(time/10). On a screenMin of 1080, min is 202 and max is
        // 648. A 10 s clip gives atan(1)·2/π = 0.5, so the width is 202 + 223 = 425. Times of 0 or
        // less get min, and times above maxTime get max. The final clamp keeps the result inside
        // [min, max].
        int maxWidth = maxAudioWidth();
        int minWidth = minAudioWidth();
        int curWidth;
        if (time <= 0) {
            curWidth = minWidth;
        } else if (time > 0 && time <= maxTime) {
            curWidth = (int) (minWidth + (maxWidth - minWidth) * (2.0 / Math.PI) * Math.atan(time / 10.0)); // 使用反函数使得时间增长越来越慢
        } else {
            curWidth = maxWidth;
        }
        if (curWidth < minWidth) {
            curWidth = minWidth;
        } else if (curWidth > maxWidth) {
            curWidth = maxWidth;
        }
        return curWidth;
    }

    /**
     * @param milliseconds 播放时间 - 毫秒
     */
    private void setElapsedSeconds(long milliseconds) {
        // Negative second counts are clamped to 0 before they are shown.
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (seconds >= 0) {
            elapsedSeconds.set((int) seconds);
        } else {
            elapsedSeconds.set(0);
        }
    }

    private void bindMessage(MessageBean message) {
        if (message.getMsgType() == MsgTypeEnum.image) {
            this.imageUrl.set(message.getAttachment().getUrl());
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            // The attachment duration is in milliseconds; duration, progress and the width all use
            // seconds.
            long seconds = TimeUtil.getSecondsByMilliseconds(message.getAttachment().getDuration());
            this.duration.set((int) seconds);
            this.progress.set((int) seconds);
            // The cap comes from the UIKit options' audioRecordMaxTime.
            this.audioWidth.set(computeAudioWidth(seconds, NimUIKitImpl.getOptions().audioRecordMaxTime));
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
        } else if (message.getMsgType() == MsgTypeEnum.video) {

        }
    }

    public MessageBean getMessage() {
        return message.get();
    }

    public static int maxAudioWidth() {
        // 60% of the shorter screen side, in the same units as ScreenUtil.screenMin.
        return (int) (ScreenUtil.screenMin * 0.6);
    }

    public static int minAudioWidth() {
        // 18.75% of the shorter screen side, used as the lower bound for audio bubbles.
        return (int) (ScreenUtil.screenMin * 0.1875);
    }
}
