/*
 * Turns one chat-room message into bindable fields for a list row and handles the row's clicks,
 * resend and audio playback. The constructor copies type, time, sender nick and text, and sets the
 * loading, marker, badge and avatar state. It then calls initContent to fill the type-specific
 * fields: a thumbnail URL for images, a duration and bar width for audio, and a thumbnail file and
 * display size for video. updateMessage later swaps in a newer copy of the message and recomputes
 * the loading and failure views. Audio playback runs through a lazily created AudioPlayer; its
 * listener and the seek commands write playProgress and durationSeconds in seconds, and the parent
 * ChatRoomViewModel is told which item is selected.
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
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

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class ChatMessageItemViewModel2 extends MultiItemViewModel<ChatRoomViewModel> {
    /**
     * Holds the current message; updateMessage replaces it, while msgType keeps the type read at
     * construction.
     */
    public ObservableField<ChatRoomMessage> message = new ObservableField<>();
    public ObservableInt teacherBadgeVisible = new ObservableInt(View.GONE);
    public ObservableField<String> nickName = new ObservableField<>();
    public ObservableField<String> contentText = new ObservableField<>();
    public ObservableField<String> userDesc = new ObservableField<>();
    public ObservableField<Drawable> avatar = new ObservableField<>();//显示头像类型，老师/学生
    public ObservableInt favoriteVisible = new ObservableInt(View.GONE);
    public ObservableField<String> timeText = new ObservableField<>();
    public ObservableField<String> thumbnailUrl = new ObservableField<>("");
    public ObservableField<MsgTypeEnum> msgType =new ObservableField<>();//消息类型
    public ObservableField<Drawable> playIcon=new ObservableField<>();
    /**
     * Seconds shown beside the audio slider; starts as the full duration, then follows playback or
     * dragging.
     */
    public ObservableInt durationSeconds = new ObservableInt();
    public ObservableInt audioDuration = new ObservableInt();
    public ObservableInt audioBarWidth = new ObservableInt();
    public ObservableField<File> imageFile =new ObservableField<>();
    public ObservableInt playButtonVisible = new ObservableInt(View.INVISIBLE);
    /**
     * Slider position in seconds, read back by toggleAudioCommand when playback resumes.
     */
    public ObservableInt playProgress = new ObservableInt(0);
    /**
     * True while the user drags the slider, between startSeekCommand and stopSeekCommand.
     */
    public ObservableBoolean seeking = new ObservableBoolean();
    // bubble size
    public ObservableInt bubbleWidth = new ObservableInt();
    public ObservableInt bubbleHeight = new ObservableInt();
    // image view size
    public ObservableInt imageHeight = new ObservableInt();
    public ObservableInt imageWidth = new ObservableInt();
    public ObservableField<Drawable> defaultImage = new ObservableField<>();
    public ObservableInt loadingVisible=new ObservableInt();
    public ObservableInt sendFailedVisible=new ObservableInt(View.GONE);
    public ObservableField<Drawable> failIcon = new ObservableField<>();
    public ObservableInt transTextVisible =new ObservableInt(View.GONE);
    public ObservableField<String> transText =new ObservableField<>();

    public ChatMessageItemViewModel2(ChatRoomViewModel viewModel, ChatRoomMessage thisMessage) {
        super(viewModel);
        //data binding
        this.message.set(thisMessage);
        this.msgType.set(message.get().getMsgType());//获取数据类型：文本，语音，图片，视频
        timeText.set(TimeUtils.formatTimestamp(this.message.get().getTime()));//获取数据发送时间
        nickName.set(message.get().getFromNick());//获取数据发送人昵称
        contentText.set(message.get().getContent());

        // Either a finished attachment transfer or a success status is enough to hide loading
        // here, whereas updateMessage requires both for non-text messages.
        if ((message.get().getAttachStatus() == AttachStatusEnum.transferred)||(message.get().getStatus() == MsgStatusEnum.success)){
            loadingVisible.set(View.GONE);
        }else {
            loadingVisible.set(View.VISIBLE);
        }


        // The marker shows only for messages whose uuid is in the parent's timeTipUuids at
        // construction time. It is not refreshed later.
        if (viewModel.timeTipUuids.contains(thisMessage.getUuid()) ){
            favoriteVisible.set(View.VISIBLE);
        }else {
            favoriteVisible.set(View.GONE);
        }
        //根据账号类型显示角标
        if (UserManager.getInstance().getAcctType() == 1){
            // The badge follows the account type of the user in UserManager rather than anything
            // on the message, so every item built in one session gets the same value.
            teacherBadgeVisible.set(View.VISIBLE);
        }else {
            teacherBadgeVisible.set(View.GONE);
        }
        userDesc.set(UserManager.getInstance().getIcon());
        // 头像
        if (UserManager.getInstance().getAcctType() == 1||UserManager.getInstance().getAcctType() == 2){
            // Account types 1 and 2 get the teacher avatar and any other type gets the member
            // avatar; like the badge, this reads UserManager, not the sender.
            avatar.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_teacher_default));
        }else{
            avatar.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_member_default));
        }
        // Per-type fields are filled after the common ones; for a video with no thumbnail and no
        // local path, initContent returns early and the video size fields stay at zero.
        initContent(thisMessage);
    }

    /**
     * Only audio rows react to a row click: the parent records this item as selected and fires its
     * scroll event, and other types do nothing.
     */
    public BindingCommand onItemClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(message.get().getMsgType() == MsgTypeEnum.audio){
                //语音消息
                ((ChatRoomViewModel)viewModel).selectedItem.setValue(ChatMessageItemViewModel2.this);
                ((ChatRoomViewModel)viewModel).events.scrollEvent.call();
            }
        }
    });
    /**
     * Switches the row from failure to loading and marks the message as sending before handing it
     * back to ChatRoomService; the row leaves the loading state only when updateMessage is called
     * with a newer copy.
     */
    public BindingCommand resendCommand =new BindingCommand<>(() -> {
        sendFailedVisible.set(View.GONE);
        loadingVisible.set(View.VISIBLE);
        message.get().setStatus(MsgStatusEnum.sending);
        NIMClient.getService(ChatRoomService.class).sendMessage(message.get(),true);
    });

    /**
     * Dispatches on the live message type: audio toggles playback, video opens VideoActivity, and
     * image hands a URL to the parent.
     */
    public BindingCommand onContentClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //点击内容根据类型做出不同的响应
            if (message.get().getMsgType() == MsgTypeEnum.audio) {
                // toggleAudioCommand is declared below this field, but it is read only when a
                // click happens, after all field initializers have run, so it is set by then.
                toggleAudioCommand.execute();
            }else if (message.get().getMsgType() == MsgTypeEnum.video){
                VideoAttachment videoAttachment =(VideoAttachment) message.get().getAttachment();
                Bundle bundle = new Bundle();
                // The local path wins when it is non-empty; otherwise the remote URL is passed
                // under the "url" key.
                bundle.putString("url", TextUtils.isEmpty(videoAttachment.getPath())?videoAttachment.getUrl(): videoAttachment.getPath());
                viewModel.startActivity(VideoActivity.class,bundle);
            }else if (message.get().getMsgType() == MsgTypeEnum.image){
                ImageAttachment imageAttachment =(ImageAttachment) message.get().getAttachment();
                // The order is reversed from video: the remote URL is preferred and the local path
                // is the fallback.
                if (!TextUtils.isEmpty(imageAttachment.getUrl())){
                    viewModel.setWelcomeText(imageAttachment.getUrl());
                }else {
                    viewModel.setWelcomeText(imageAttachment.getPath());
                }               }
        }
    });
    /**
     * Marks this item as selected in the parent, creates the player on first use, then flips
     * between stop and start.
     */
    public BindingCommand toggleAudioCommand =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ((ChatRoomViewModel)viewModel).selectedItem.setValue(ChatMessageItemViewModel2.this);
            // The player is built once per item, with the path resolved at that moment and the
            // shared audioPlayListener; later toggles reuse it.
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer(((ChatRoomViewModel)viewModel).getApplication(),new AudioMessagePlayable(message.get()).getPath(), audioPlayListener);
            }
            //开始或结束音频播放
            if (audioPlayer.isPlaying()){
                audioPlayer.stop();
                playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
                playButtonVisible.set(View.INVISIBLE);
            }else {
                audioPlayer.start(3);
                // Playback resumes at playProgress, which is in seconds, hence the factor of 1000:
                // a slider at 7 resumes at 7000 ms, and after onCompletion it is 0, so playback
                // restarts from the beginning.
                audioPlayer.seekTo(playProgress.get()*1000);
                playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause_audio));
                playButtonVisible.set(View.VISIBLE);
            }
        }
    });
    // 音频的拖动条
    public BindingCommand<Integer> seekCommand =new BindingCommand<>(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer position) {
            // While the user drags, the position is also kept in lastPlayPosition, so that
            // stopSeekCommand can apply it to the player.
            if (seeking.get()){
                lastPlayPosition=position;
                playProgress.set(position);
            }else {
                playProgress.set(position);
                // Outside a drag, a zero position returns before durationSeconds is touched, so
                // resetting the slider to 0 does not zero the time label.
                if (position==0) {
                    return;
                }
            }
            durationSeconds.set(position);
        }
    });
    public BindingCommand startSeekCommand =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // This flag must be set before the drag's position events arrive; otherwise
            // seekCommand does not record lastPlayPosition.
            seeking.set(true);
        }
    });
    public BindingCommand stopSeekCommand =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            seeking.set(false);
            // If no player exists yet, the dragged value is not lost: it stays in playProgress,
            // and toggleAudioCommand seeks to it on the next start.
            if (audioPlayer!=null){
                audioPlayer.seekTo(lastPlayPosition*1000);
            }
        }
    });

    /**
     * Converts milliseconds to whole seconds for the slider and clamps negative results to 0.
     */
    private void setPlayProgressMillis(long millis){
        //拖动条
        long seconds=TimeUtil.getSecondsByMilliseconds(millis);
        if (seconds >=0) {
            playProgress.set((int)seconds);
        }else {
            playProgress.set(0);
        }
    }
    /**
     * Last dragged slider position in seconds; it is 0 until the first drag.
     */
    private int lastPlayPosition;//拖动条记录播放位置
    /**
     * Null until the first toggleAudioCommand call.
     */
    public AudioPlayer audioPlayer;

    /**
     * Player callbacks update the icon, button and slider. Completion and error reset progress to
     * 0, but an interruption keeps it, so the next start resumes where playback stopped.
     */
    OnPlayListener audioPlayListener=new OnPlayListener() {
        @Override
        public void onPrepared() {
            playIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_pause_audio));
            playButtonVisible.set(View.VISIBLE);
        }

        @Override
        public void onCompletion() {
            playProgress.set(0);
            playIcon.set(((ChatRoomViewModel)viewModel).getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
            playButtonVisible.set(View.INVISIBLE);
        }

        @Override
        public void onInterrupt() {
            playIcon.set(((ChatRoomViewModel)viewModel).getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
            playButtonVisible.set(View.INVISIBLE);
        }

        @Override
        public void onError(String s) {
            playIcon.set(((ChatRoomViewModel)viewModel).getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
            setPlayProgressMillis(0);
            playButtonVisible.set(View.INVISIBLE);
        }

        @Override
        public void onPlaying(long l) {
            // Both the slider and durationSeconds take the elapsed seconds, so during playback
            // durationSeconds shows elapsed time while audioDuration keeps the total.
            playProgress.set((int)TimeUtil.getSecondsByMilliseconds(l));
            durationSeconds.set((int)TimeUtil.getSecondsByMilliseconds(l));
        }
    };

    /**
     * 语音条长度
     * @param audioDuration 语音时长（单位秒）
     * @param baseLength 时长上限
     * @return 语音条长度
     */

    private int computeBarWidth(long audioDuration,int baseLength) {
        int  width;
        int minLength=minAudioBarWidth();
        int maxLength=maxAudioBarWidth();
        // Zero or negative durations get the minimum width, and durations above baseLength get the
        // maximum.
        if (audioDuration<=0) {
            width=minLength;
        }else if (audioDuration>0&&audioDuration<=baseLength) {
            // The arctangent curve rises fast for short clips and then flattens. At 10 s, atan(1)
            // is π/4, so the factor is 0.5 and the width sits halfway: with screenMin 720 that is
            // 135 + 297 × 0.5 = 283 px after truncation.
            width = (int) (minLength+(maxLength-minLength)*(2/Math.PI)*Math.atan((double) audioDuration/10));
        }else {
            width = maxLength;
        }
        // The final clamp keeps the result within the minimum and maximum whatever the curve
        // gives.
        if (width<minLength) {
            width=minLength;
        }else if (width>maxLength) {
            width=maxLength;
        }
        return width;
    }

    /**
     * Bounds come from decoding the file when a path is given; if that yields nothing, the width
     * and height stored in the image or video attachment are used instead.
     */
    private void loadImageSize(String path) {
        //加载图片的大小
        int[] bound =null;
        if (path != null) {
            bound = BitmapDecoder.decodeBound(new File(path));
        }
        if (bound == null) {
            if (message.get().getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.get().getAttachment();
                bound = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.get().getMsgType() == MsgTypeEnum.video){
                VideoAttachment attachment = (VideoAttachment) message.get().getAttachment();
                bound = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        // If neither source gives bounds, the display size fields keep their previous values;
        // otherwise ImageUtil scales the bounds between minImageEdge and maxImageEdge.
        if (bound != null) {
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bound[0], bound[1], maxImageEdge(), minImageEdge());
            imageWidth.set(imageSize.width);
            imageHeight.set(imageSize.height);
        }
    }

    /**
     * Sets the display size and file for a video thumbnail. A null path leaves imageFile null, and
     * the bubble is set to a square of maxImageEdge whatever the image size.
     */
    private void loadThumbnail(String path, boolean checked, String extension) {
        loadImageSize(path);
        imageFile.set(path != null ? new File(path) : null);
        bubbleWidth.set(maxImageEdge());
        bubbleHeight.set(maxImageEdge());
        defaultImage.set(((ChatRoomViewModel)viewModel).getApplication().getResources().getDrawable(R.drawable.default_image));
    }

    /**
     * Replaces the held message and recomputes the status views; msgType stays as it was set at
     * construction.
     */
    public void updateMessage(ChatRoomMessage msg) {
        this.message.set(msg);
        // By Java precedence this reads: text with success, or non-text with a transferred
        // attachment and success. For example, an image that has transferred but still has status
        // sending falls to the else branch.
        if ((msgType.get() == MsgTypeEnum.text && message.get().getStatus() == MsgStatusEnum.success) || ((msgType.get() != MsgTypeEnum.text) && message.get().getAttachStatus() == AttachStatusEnum.transferred) && message.get().getStatus() == MsgStatusEnum.success) {
            loadingVisible.set(View.GONE);
            sendFailedVisible.set(View.GONE);
        }else {
            // Any other state, including one that is still sending, hides loading and shows the
            // failure view; the failure icon is set only when the attachment or message status is
            // fail.
            loadingVisible.set(View.GONE);
            sendFailedVisible.set(View.VISIBLE);
            if (message.get().getAttachStatus() == AttachStatusEnum.fail || message.get().getStatus() == MsgStatusEnum.fail) {
                failIcon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.nim_ic_failed));
            }
        }
    }

    private void initContent(ChatRoomMessage msg) {
        MsgTypeEnum msgType = msg.getMsgType();
        // image file/thumb url
        if (msgType== MsgTypeEnum.image) {
            ImageAttachment attachment =(ImageAttachment)msg.getAttachment();
            // A null image attachment leaves thumbnailUrl at its initial empty string; otherwise
            // the remote thumbnail URL is preferred over the local path.
            if (attachment!=null) {
                if (!TextUtils.isEmpty(attachment.getThumbUrl())) {
                    thumbnailUrl.set(attachment.getThumbUrl());
                } else {
                    thumbnailUrl.set(attachment.getPath());
                }
            }

        } else if (msgType == MsgTypeEnum.audio) {
            // 语音条时长
            AudioAttachment attachment =(AudioAttachment)msg.getAttachment();
            // Duration is converted once from milliseconds to seconds and copied into both
            // audioDuration and durationSeconds; the bar width uses audioRecordMaxTime from the UI
            // kit options as the cutoff for the maximum length.
            long duration = TimeUtil.getSecondsByMilliseconds(attachment.getDuration());
            audioDuration.set((int)duration);
            durationSeconds.set((int)duration);
            audioBarWidth.set(computeBarWidth(duration, NimUIKitImpl.getOptions().audioRecordMaxTime));
            playIcon.set(((ChatRoomViewModel)viewModel).getApplication().getResources().getDrawable(R.drawable.ic_play_audio));
        } else if (msgType == MsgTypeEnum.video) {
            String path;
            String thum;
            boolean needUpdateThumbnail = false;
            VideoAttachment attachment = (VideoAttachment) msg.getAttachment();
            path = ((VideoAttachment) attachment).getPath();
                thum = attachment.getThumbPath();
                // With no stored thumbnail, one is extracted from the local video into the
                // attachment's save path; with no local video either, the method returns and the
                // video size fields stay at 0.
                if (TextUtils.isEmpty(thum)) {
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    thum = attachment.getThumbPathForSave();
                    // A failed extraction leaves thum null, so loadImageSize falls back to the
                    // width and height in the attachment.
                    if (!BitmapDecoder.extractThumbnail(path, thum)) {
                        thum = null;
                    }
                    needUpdateThumbnail = true;
                }
                loadThumbnail(thum, needUpdateThumbnail, attachment.getExtension());
            }
    }
    /**
     * Bar widths are fractions of the shorter screen side; for example, screenMin 720 gives a
     * maximum of 432 px and a minimum of 135 px.
     */
    public static int maxAudioBarWidth(){
        //语音条最大宽度
        return (int)(ScreenUtil.screenMin*0.6);
    }
    public static int minAudioBarWidth(){
        //语音条最小宽度
        return (int)(ScreenUtil.screenMin*0.1875);
    }
    /**
     * Thumbnail edges are fractions of the screen width; for example, a width of 720 gives a
     * maximum of 371 px and a minimum of 171 px after truncation.
     */
    public static int maxImageEdge(){
        //图片缩略图最大边长
        return (int)(ScreenUtil.screenWidth*0.515625);
    }
    public static int minImageEdge(){
        //图片缩略图最小边长
        return (int)(ScreenUtil.screenWidth*0.2375);
    }
    public ChatRoomMessage getMessage() {
        return message.get();
    }
}
