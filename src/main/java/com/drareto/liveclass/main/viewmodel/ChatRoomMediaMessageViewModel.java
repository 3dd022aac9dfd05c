/*
 * Holds the bindable state for one chat-room list item that shows an image, video, audio or text
 * message. The constructor reads the message once and sets several fields. It builds the sender
 * label and avatar from the memberType remote extension and the current account, shows a time tip
 * when the parent's timeTipUuids holds the message uuid, and fills the fields for each media type.
 * onMediaClick branches on the type: video opens the video screen, image goes to the parent's
 * setWelcomeText, and audio goes to onAudioToggle. Audio playback uses an AudioPlayer created on
 * first use. Its playListener, the progress commands and the seek commands share elapsedSeconds,
 * seekProgress, progress and isPlaying. refreshAttachment reruns the video thumbnail steps when an
 * updated copy of the message arrives.
 */
package com.drareto.liveclass.main.viewmodel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util2.AudioPlayer;
import com.drareto.liveclass.util2.TimeUtils;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.VideoActivity;
import com.netease.nim.uikit.business.session.audio.AudioMessagePlayable;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * @description 图片、视频、音频、文本类消息
 */
public class ChatRoomMediaMessageViewModel extends MultiItemViewModel<ChatRoomViewModel> {

    public ObservableField<ChatRoomMessage> message = new ObservableField<>();//消息

    //以下是公有属性====================================================================================================
    public ObservableField<String> senderName = new ObservableField<>();//发送人名称
    public ObservableField<String> contentText = new ObservableField<>();//文字消息的内容

    //以下是头部属性====================================================================================================
    public ObservableInt nameVisibility = new ObservableInt(View.GONE);// name属性可视性
    public ObservableField<String> senderAvatar = new ObservableField<>();
    public ObservableInt avatarPlaceholder = new ObservableInt();// 默认头像图片

    //以下是中间消息============================================================================================
    public ObservableInt timeTipVisibility = new ObservableInt(View.GONE);//时间属性可视性
    public ObservableField<String> timeText = new ObservableField<>();// 时间
    /**
     * Stays 0 when the remote extension has no memberType entry, which sends the message down the
     * ordinary-member branches for name and avatar placeholder.
     */
    public ObservableInt memberType = new ObservableInt();// 成员类型，1：导师，2：管理员，其他：普通成员
    public ObservableField<MsgTypeEnum> msgType = new ObservableField<>();

    //以下是图片相关属性
    public ObservableField<String> thumbUrl = new ObservableField<>();

    //以下是音频消息相关属性==========================================================================================
    public ObservableField<Drawable> playIcon = new ObservableField<>();//播放按钮图标
    public ObservableInt seekProgress = new ObservableInt();//消息进度条拖动
    public ObservableInt barWidth = new ObservableInt();// 自动调整宽度
    public ObservableInt unreadVisibility = new ObservableInt(View.GONE);

    //以下是视频消息相关属性===========================================================================================
    public ObservableField<File> thumbFile = new ObservableField<>();
    public ObservableInt frameWidth = new ObservableInt();// 视频帧宽度
    public ObservableInt frameHeight = new ObservableInt();// 视频帧高度
    public ObservableInt thumbHeight = new ObservableInt();// 缩略图高度
    public ObservableInt thumbWidth = new ObservableInt();// 缩略图宽度
    public ObservableInt placeholderImage = new ObservableInt();// 缺省图片
    /**
     * Last position, in seconds, reported while the user drags the bar; onSeekStop seeks the
     * player to it.
     */
    private int progress;
    /**
     * Playback position in seconds: onAudioToggle resumes from it, onPlaying advances it and
     * onCompletion resets it to 0.
     */
    public ObservableInt elapsedSeconds = new ObservableInt(0);
    public ObservableInt audioDuration = new ObservableInt();
    /**
     * True only between onSeekStart and onSeekStop, that is while the bar is being dragged, not
     * while audio is playing.
     */
    public ObservableBoolean isPlaying = new ObservableBoolean();
    public ObservableInt progressVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt audioVisibility = new ObservableInt(View.GONE);
    public ObservableInt transTextVisible = new ObservableInt(View.GONE);
    public ObservableField<String> transText = new ObservableField<>();

    public ChatRoomMediaMessageViewModel(ChatRoomViewModel viewModel, ChatRoomMessage message) {
        super(viewModel);
        this.message.set(message);
        msgType.set(message.getMsgType());
        // The extension map may be null, and the value under memberType is cast to Integer, so a
        // stored value of any other type throws ClassCastException.
        Map<String, Object> map = message.getRemoteExtension();
        //群成员类型
        if (map != null && map.get("memberType") != null) {
            memberType.set((Integer) map.get("memberType"));
        }
        //设置公共属性
        contentText.set(message.getContent());//文本消息
        timeText.set(TimeUtils.formatTimestamp(this.message.get().getTime()));//时间属性
        // The parent decides which messages carry a time tip by listing their uuids; every other
        // message hides it.
        if (viewModel.timeTipUuids.contains(message.getUuid())) {//显示hint
            timeTipVisibility.set(View.VISIBLE);
        } else {
            timeTipVisibility.set(View.GONE);
        }
        // Types 1 and 2 get a role prefix before the name. For the current account the name comes
        // from UserManager, otherwise from the sender nick in the chat-room extension.
        if (memberType.get() == 1) {//导师
            if (message.getFromAccount().equals(UserManager.getInstance().getAcctId())) {//发送人为自己
                senderName.set("导师 | " + UserManager.getInstance().getAcctName());
            } else {//发送人为其他导师
                senderName.set("导师 | " + message.getChatRoomMessageExtension().getSenderNick());
            }
        } else if (memberType.get() == 2) {//管理员
            if (message.getFromAccount().equals(UserManager.getInstance().getAcctId())) {//发送人为自己
                senderName.set("管理员 | " + UserManager.getInstance().getAcctName());
            } else {
                senderName.set("管理员 | " + message.getChatRoomMessageExtension().getSenderNick());
            }
        } else {
            senderName.set(message.getChatRoomMessageExtension().getSenderNick());
        }
        // The current user's own messages take the avatar from UserManager rather than from the
        // message extension.
        if (message.getFromAccount().equals(UserManager.getInstance().getAcctId())) {//发送人为自己
            senderAvatar.set(UserManager.getInstance().getIcon());
        } else {
            senderAvatar.set(message.getChatRoomMessageExtension().getSenderAvatar());
        }
        if (memberType.get() == 1 || memberType.get() == 2) {
            avatarPlaceholder.set(R.drawable.ic_teacher_default);//导师或管理员时设置导师头像
        } else {
            avatarPlaceholder.set(R.drawable.ic_member_default);
        }
        // For images the cloud thumbnail URL wins and the local path is the fallback; with a null
        // attachment thumbUrl is left unset.
        if (message.getMsgType() == MsgTypeEnum.image) {
            //图片类型的消息，从message中的附件获取缩略图路径
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            if (attachment != null) {
                if (!TextUtils.isEmpty(attachment.getThumbUrl())) {//云端返回
                    thumbUrl.set(attachment.getThumbUrl());
                } else {//本地照片
                    thumbUrl.set(attachment.getPath());
                }
            }
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            //语音消息
            long duration = ((AudioAttachment) message.getAttachment()).getDuration();
            // The attachment duration is in milliseconds and is converted to seconds, so 15000
            // becomes 15. The seconds value then feeds the duration label, the initial bar value
            // and the bar width.
            duration = TimeUtil.getSecondsByMilliseconds(duration);
            this.audioDuration.set((int) duration);    // 获取语音时长
            this.seekProgress.set((int) duration);
            // The audio record limit from the UIKit options marks where the width stops following
            // the curve and jumps to the maximum.
            this.barWidth.set(computeBarWidth(duration, NimUIKitImpl.getOptions().audioRecordMaxTime));
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));//播放图标
            // Any status other than read shows the unread dot; onAudioToggle hides it again.
            if (message.getStatus() != MsgStatusEnum.read) {//未读
                unreadVisibility.set(View.VISIBLE);
            }
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            //视频类型的消息 计算缩略图相关内容
            VideoAttachment attachment = (VideoAttachment) message.getAttachment();
            // If the attachment has a thumbnail path, that path is used directly. Otherwise a
            // frame is extracted from the local video into getThumbPathForSave, and null is passed
            // when extraction fails. When both paths are empty, nothing is loaded.
            String path = attachment.getPath();
            String thumb = attachment.getThumbPath();
            if (!TextUtils.isEmpty(thumb)) {
                loadVideoThumb(thumb, false, attachment.getExtension());
            } else if (!TextUtils.isEmpty(path)) {// 没有缩略图时从视频文件中提取
                String thumbPathForSave = attachment.getThumbPathForSave();
                loadVideoThumb(BitmapDecoder.extractThumbnail(path, thumbPathForSave) ? thumbPathForSave : null, true,
                        attachment.getExtension());
            }
        }
    }

    /**
     * Video opens VideoActivity with a url extra that prefers the local file over the remote URL.
     * Image passes its remote URL, or else its local path, to the parent's setWelcomeText. Audio
     * runs onAudioToggle, and any other type does nothing.
     */
    public BindingCommand onMediaClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (message.get().getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.get().getAttachment();
                Bundle i = new Bundle();
                i.putString("url", TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath());
                viewModel.startActivity(VideoActivity.class, i);
            } else if (message.get().getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.get().getAttachment();
                if (!TextUtils.isEmpty(attachment.getUrl())) {
                    viewModel.setWelcomeText(attachment.getUrl());
                } else {
                    viewModel.setWelcomeText(attachment.getPath());
                }
            } else if (message.get().getMsgType() == MsgTypeEnum.audio) {
                onAudioToggle.execute();
            }
        }
    });

    /**
     * Maps a duration in seconds onto the range from minHeight to maxHeight along an arctangent
     * curve that rises quickly for short clips and flattens toward the maximum. For example, with
     * screenMin 1080 the bounds are 202 and 648, and a 10 s clip gives 202 + 446 × (2/π) × atan(1)
     * = 202 + 223, roughly 425.
     */
    private int computeBarWidth(long duration, int max) {
        int minLen = minHeight();
        int maxLen = maxHeight();
        int width;
        if (duration <= 0) {
            width = minLen;
        } else if (duration > 0 && duration <= max) {
            width = (int) (minLen + (maxLen - minLen) * (2 / Math.PI) * Math.atan(duration / 10d));
        } else {
            width = maxLen;
        }
        // The final clamp guarantees the result lies between minLen and maxLen whichever branch
        // produced it.
        if (width < minLen) {
            width = minLen;
        } else if (width > maxLen) {
            width = maxLen;
        }
        return width;
    }

    /**
     * Both audio bar limits scale with ScreenUtil.screenMin, so bar widths track the device size:
     * 0.6 of it here and 0.1875 in minHeight.
     */
    public static int maxHeight() {
        return (int) (0.6 * ScreenUtil.screenMin);
    }

    public static int minHeight() {
        double devicePixelRatio = 0.1875;
        double size = devicePixelRatio * ScreenUtil.screenMin;
        return (int) size;
    }

    /**
     * The two width limits scale with ScreenUtil.screenWidth; loadImageSize passes them to
     * ImageUtil.getThumbnailDisplaySize, and maxWidth also sizes the square video frame.
     */
    public static int maxWidth() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    public static int thumbWidth() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    //音频相关方法属性
    public AudioPlayer audioPlayer;


    /**
     * Only audio items react: the item becomes the parent's selected item and the parent's scroll
     * event fires.
     */
    public BindingCommand onAudioPrepare = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (message.get().getMsgType() == MsgTypeEnum.audio) {
                viewModel.selectedItem.setValue(ChatRoomMediaMessageViewModel.this);
                viewModel.events.scrollEvent.call();
            }
        }
    });
    /**
     * The player is created once per item from the message's audio path and then reused. A playing
     * clip is stopped. Otherwise playback starts and seeks to elapsedSeconds × 1000 ms, so a clip
     * resumes at the bar position. For member type 1 each start also calls the parent's
     * recallMessage with the uuid. The unread dot is cleared in both cases.
     */
    public BindingCommand onAudioToggle = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            viewModel.selectedItem.setValue(ChatRoomMediaMessageViewModel.this);
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer(viewModel.getApplication(), new AudioMessagePlayable(message.get()).getPath(), playListener);
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
                progressVisibility.set(View.INVISIBLE);
            } else {
                audioPlayer.start(3);
                audioPlayer.seekTo(elapsedSeconds.get() * 1000);
                playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause));
                progressVisibility.set(View.VISIBLE);
                if (memberType.get()==1) //导师
                    viewModel.recallMessage(message.get().getUuid());
            }
            unreadVisibility.set(View.GONE);
        }
    });

    //音频进度监听
    public BindingCommand<Integer> onProgressChange = new BindingCommand<>(new BindingConsumer<Integer>() {
        // During a drag the position is also saved in progress for onSeekStop. Outside a drag, a
        // position of 0 updates only elapsedSeconds and leaves seekProgress unchanged; any other
        // value updates both.
        @Override
        public void call(Integer position) {
            if (isPlaying.get()) {
                progress = position;
                elapsedSeconds.set(position);
            } else {
                elapsedSeconds.set(position);
                if (position == 0)
                    return;
            }
            seekProgress.set(position);
        }
    });

    //拖拽监听
    public BindingCommand onSeekStart = new BindingCommand(new BindingAction() {
        // Setting the flag makes onProgressChange record positions into progress until the drag
        // ends.
        @Override
        public void call() {
            isPlaying.set(true);
        }
    });
    /**
     * Seeks to the dragged position in milliseconds, for example 12 s becomes 12000 ms. It is
     * skipped when the player has not been created yet, in which case the next toggle seeks from
     * elapsedSeconds instead.
     */
    public BindingCommand onSeekStop = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPlaying.set(false);
            if (audioPlayer != null)
                audioPlayer.seekTo(progress * 1000);
        }
    });

    /**
     * Playback callbacks keep the icon and progress visibility in step with the player. Completion
     * and error also reset the position to 0, so the next toggle starts from the beginning.
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause));
            progressVisibility.set(View.VISIBLE);
        }

        @Override
        public void onCompletion() {
            elapsedSeconds.set(0);
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
            progressVisibility.set(View.INVISIBLE);
            // On completion the parent is asked to reload through its reloadEvent.
            viewModel.events.reloadEvent.call();
        }

        @Override
        public void onInterrupt() {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
            progressVisibility.set(View.INVISIBLE);
        }

        @Override
        public void onError(String error) {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play));
            // Passing 0 through setAudioProgress resets elapsedSeconds to 0 after a failure.
            setAudioProgress(0);
            progressVisibility.set(View.INVISIBLE);
        }

        @Override
        public void onPlaying(long currPosition) {
            // The player reports milliseconds; 3000 becomes 3 s for both the label and the bar.
            elapsedSeconds.set((int) TimeUtil.getSecondsByMilliseconds(currPosition));
            seekProgress.set((int) TimeUtil.getSecondsByMilliseconds(currPosition));
        }
    };

    /**
     * Converts milliseconds to seconds and floors any negative result to 0.
     */
    private void setAudioProgress(long progress) {
        long sec = TimeUtil.getSecondsByMilliseconds(progress);
        if (sec >= 0) {
            this.elapsedSeconds.set((int) sec);
        } else {
            this.elapsedSeconds.set(0);
        }
    }

    //视频、图片相关方法属性
    private void loadImageSize(String filePath) {
        // Prefers the real bounds decoded from the file. When the path is null or decoding returns
        // null, it falls back to the width and height recorded in the image or video attachment.
        // For other types bounds stay null and the thumbnail size is left as it was.
        int[] bounds = null;
        if (filePath != null) {
            File file = new File(filePath);
            bounds = BitmapDecoder.decodeBound(file);
        }
        if (bounds == null) {
            if (message.get().getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.get().getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.get().getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.get().getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        if (bounds != null) {
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], (int) maxWidth(), (int) thumbWidth());
            //设置缩略图宽高
            thumbWidth.set(imageSize.width);
            thumbHeight.set(imageSize.height);
        }
    }

    //加载视频信息
    private void loadVideoThumb(String path, boolean refresh, String extension) {
        // The thumbnail is sized first; thumbFile is null when there is no path, and the video
        // frame becomes a square maxWidth box with the default placeholder.
        loadImageSize(path);//加载缩略图的尺寸,包括宽度和高度
        thumbFile.set(path != null ? new File(path) : null);
        //视频帧的尺寸
        frameWidth.set(maxWidth());
        frameHeight.set(maxWidth());
        //占位图
        placeholderImage.set(R.drawable.default_image);

    }

    public ChatRoomMessage getMessage() {
        return this.message.get();
    }

    /**
     * Replaces the stored message first. Once the attachment is transferred or the message status
     * is success, a video message has its thumbnail recomputed the same way as in the constructor;
     * other message types only update the stored message.
     */
    public void refreshAttachment(ChatRoomMessage message) {
        this.message.set(message);//刷新消息
        // thumb download success
        if (this.message.get().getAttachStatus() == AttachStatusEnum.transferred || this
                .message.get().getStatus() == MsgStatusEnum.success) {
            if (message.getMsgType() == MsgTypeEnum.video) {
                //视频类型消息，更新缩略图信息
                VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
                String sourcePath = videoAttachment.getPath();
                String thumbPath = videoAttachment.getThumbPath();
                boolean refresh = false;
                if (TextUtils.isEmpty(thumbPath)) {      // 没有缩略图时从视频文件中提取
                    if (!TextUtils.isEmpty(sourcePath)) {
                        thumbPath = videoAttachment.getThumbPathForSave();

                        // A failed extraction still reaches loadVideoThumb with a null path, so
                        // the size falls back to the attachment's width and height.
                        if (!BitmapDecoder.extractThumbnail(sourcePath, thumbPath)) {
                            thumbPath = null;
                        }

                        refresh = true;
                    } else {
                        // With neither a thumbnail nor a source file, the current thumbnail state
                        // is kept.
                        return; // 均为空则不处理
                    }
                }
                loadVideoThumb(thumbPath, refresh, videoAttachment.getExtension());
            }
        }
    }
}
