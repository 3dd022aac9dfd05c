/*
 * Runs the chat room screen of a live class, where members exchange text, image, audio and video
 * messages, gifts appear as reward items and room notices control muting and the announcement
 * banner. Messages from the chat room SDK arrive through registered observers and pass through
 * addMessage. That method sorts each one into item view models and appends them to the view
 * model's allItems and filteredItems lists, or to the popMessages bullet list. The send methods
 * build a message, tag it with the sender's memberType, add local items at once and then send it.
 * The observers are registered in onCreate and removed in onDestroy. Recording is driven either by
 * holding timeText or by the AudioButton callbacks, and payment results come back through
 * PayHandler or the WeChat API.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.ChatRoomBinding2;
import com.drareto.liveclass.entity.PopMessageBean;
import com.drareto.liveclass.message.attachment.BaseAttachment;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel;
import com.drareto.liveclass.main.viewmodel.ChatRoomMediaMessageViewModel;
import com.drareto.liveclass.main.viewmodel.ChatRoomNotificationViewModel;
import com.drareto.liveclass.main.viewmodel.ChatRoomGiftViewModel;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel2;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel3;
import com.drareto.liveclass.service.DownloadAudioService;
import com.drareto.liveclass.teacher.activity.MuteActivity;
import com.drareto.liveclass.util2.KeyboardHeightProvider;
import com.drareto.liveclass.util2.MediaFileUtils;
import com.drareto.liveclass.util2.PayResult;
import com.drareto.liveclass.util2.PhotoUtils;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.widget.AudioButton;
import com.drareto.liveclass.widget.ConfirmDialog;
import com.drareto.liveclass.widget.MessageListPopup;
import com.drareto.liveclass.widget.MenuPopupWindow;
import com.drareto.liveclass.widget.OperaDialog;
import com.drareto.liveclass.widget.RewardDialog;
import com.drareto.liveclass.widget.TransparentDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * Serves as the NIM audio recorder callback, the touch listener for the message list and the
 * AudioButton record listener, so one activity owns the whole record, send and display path.
 */
public class ChatRoomActivity extends BaseActivity<ChatRoomBinding2, ChatRoomViewModel> implements IAudioRecordCallback,
        View.OnTouchListener, AudioButton.RecordListener {

    /**
     * Created in onCreate and used only by wxPay to hand a prepared payment request to the WeChat
     * client.
     */
    private IWXAPI iwxapi;
    /**
     * Receives the Alipay result that payRunnable posts from its worker thread, so the toast is
     * shown on the handler's thread.
     */
    private Handler mPayHandler;
    /**
     * Message what-code that payRunnable sets and PayHandler switches on; other codes fall through
     * to the default case.
     */
    public static final int SDK_PAY_FLAG = 110;
    /**
     * Request code for CameraActivity; its result carries the captured file path in the "url"
     * extra.
     */
    public static final int REQUEST_CAMERA = 111;
    /**
     * Request code for AtPeopleActivity; its result carries "member_id" and "member_name", which
     * are stored as a pair.
     */
    public static final int REQUEST_AT_MEMBER = 112;
    /**
     * Stays null until the first record press calls initAudioRecord, which is why onPause and
     * onDestroy check it before use.
     */
    protected AudioRecorder audioMessageHelper;
    /**
     * Set true by onRecordStart and false by onEndAudioRecord; cancelAudioRecord ignores moves
     * while it is false, and onRecordFail shows a toast only while it is true.
     */
    private boolean started = false;
    /**
     * True while a finger is held on a record control; onRecordStart updates the button UI only
     * when this is set.
     */
    private boolean touched = false;
    /**
     * Last cancel state shown to the user, so updateTimerTip runs only when a finger move crosses
     * the cancel boundary.
     */
    private boolean cancelled = false;
    /**
     * Created together with mTimerTask by playAudioRecordAnim and cleared by stopAudioRecordAnim;
     * a null value means no recording timer is running.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Posts work onto the main looper; scrollEvent uses it to run the popup runnable 200 ms later.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Bound to this activity; it is used to request storage permissions before the album picker
     * opens.
     */
    RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Called once a picked or recorded video has been copied into video storage. It reads the
     * clip's metadata, adds local items the same way the other send methods do, and then sends the
     * message.
     */
    private VideoMessageHelper.VideoMessageHelperListener listener = (file, md5) -> {
        if (!file.exists()) {
            ToastUtils.showShort("录像出错!");
            return;
        }

        // When MediaPlayer cannot open the file, duration, width and height all fall back to 0,
        // and the message is still built and sent with those values.
        MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
        long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
        int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
        // The player is needed only for reading metadata, so it is released at once and is never
        // played.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // 创建视频消息
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomVideoMessage(viewModel.roomId.get(), file, duration, width, height, file.getName());
        // Receivers read memberType back in addMessage to decide whether a message goes to the
        // bullet list or to the filtered list.
        Map<String, Object> map = new HashMap<>();
        map.put("memberType", UserManager.getInstance().getAcctType());
        message.setRemoteExtension(map);
        viewModel.saveMessage(message);
        // The sender's own copy always goes to allItems as a "right" item.
        MultiItemViewModel item3 = new ChatMessageItemViewModel2(this.viewModel, message);
        ((ChatMessageItemViewModel2) item3).multiItemType("right");
        viewModel.allItems.add(item3);
        // A sender whose account type is not 0 also gets a "left" copy in filteredItems. Account
        // type 0 instead gets a bullet entry, prepended to popMessages and added to the on-screen
        // messageList.
        if (UserManager.getInstance().getAcctType() != 0) {
            MultiItemViewModel item4 = new ChatRoomMediaMessageViewModel(this.viewModel, message);
            ((ChatRoomMediaMessageViewModel) item4).multiItemType("left");
            viewModel.filteredItems.add(item4);
        } else {
            viewModel.popMessages.add(0, new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(), "", MsgTypeEnum.video));
            binding.messageList.addMessage(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(), "", MsgTypeEnum.video));
        }
        doScrollToBottom();
        sendMessage(message);
    };
    /**
     * Seconds elapsed in the current recording; the timer task increments it and
     * stopAudioRecordAnim sets it back to 0.
     */
    private int time;

    /**
     * Finds the list row of the selected item and opens the action popup anchored on its
     * lay_message view. The item is taken from allItems when listMode is 0, and from filteredItems
     * otherwise.
     */
    Runnable runnable = () -> {
        int position = viewModel.getItemPosition(viewModel.selectedItem.getValue());
        View view2 = binding.recyclerView.getLayoutManager().findViewByPosition(position);
        MultiItemViewModel item2;
        if (viewModel.listMode.get() == 0) {
            item2 = viewModel.allItems.get(position);
        } else {
            item2 = viewModel.filteredItems.get(position);
        }
        // findViewByPosition returns null for a row that is not laid out, for example one scrolled
        // off screen, and then no popup is shown.
        if (view2 != null) {
            showPopWindows((RelativeLayout) view2.findViewById(R.id.lay_message), item2);
        }
    };

    /**
     * Reacts only to KICKOUT: it opens HomeActivity with both exit flags set and closes this
     * screen. Every other status code is ignored.
     */
    Observer<StatusCode> statusObserver = code -> {
        if (code == StatusCode.KICKOUT) {
            Intent intent = new Intent(ChatRoomActivity.this, HomeActivity.class);
            intent.putExtra("token_exit", true);
            intent.putExtra("isKicked", true);
            startActivity(intent);
            finish();
        }
    };


    /**
     * Forwards each status change to onMessageStatusChange, which patches the matching item in
     * allItems.
     */
    private Observer<ChatRoomMessage> messageStatusObserver = message -> onMessageStatusChange(message);

    /**
     * Shows the new input text and moves the caret to its end, so an appended mention name is
     * followed by the cursor rather than preceded by it.
     */
    Observable.OnPropertyChangedCallback mOnPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            binding.executePendingBindings();
            binding.messageInput.setSelection(viewModel.inputText.get().length());
            // Removes itself after one change, so only the set made right after a mention pick
            // moves the caret; REQUEST_AT_MEMBER adds it again each time.
            viewModel.inputText.removeOnPropertyChangedCallback(mOnPropertyChangedCallback);
        }
    };


    /**
     * Every batch of received chat room messages goes through addMessage while this observer is
     * registered.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = this::addMessage;

    /**
     * Runs on a separate Thread started by the uploadSuccess event, because PayTask.payV2 blocks
     * until the Alipay flow ends; its result map is wrapped in an SDK_PAY_FLAG message for
     * mPayHandler.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            me.goldze.mvvmhabit.utils.KLog.d(viewModel.payOrderInfo.get());
            PayTask alipay = new PayTask(ChatRoomActivity.this);
            Map<String, String> result = alipay.payV2(viewModel.payOrderInfo.get(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mPayHandler.sendMessage(msg);
        }
    };

    /**
     * Sorts each message by direction and type into an item view model. Notifications, rewards and
     * messages whose memberType is not 0 go to filteredItems; messages with memberType 0 become
     * bullet entries. Any item still set at the end of an iteration is also appended to allItems.
     * A null or empty list does nothing.
     */
    private void addMessage(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            MultiItemViewModel item = null;
            // Defaults to 0 when there is no remote extension or no memberType key, so untagged
            // messages are handled like account type 0 bullet messages.
            int memberType = 0;
            if (messages.get(i).getRemoteExtension() != null && messages.get(i).getRemoteExtension().get("memberType") != null) {
                memberType = (int) messages.get(i).getRemoteExtension().get("memberType");
            }
            // Saved before any branch, so every message reaches the view model's store even when
            // it produces no list item.
            viewModel.saveMessage(messages.get(i));
            // Messages of our own direction (Out) are handled here. Only the incoming branch
            // updates the mute UI, the new-message tip and lastMessage.
            if (messages.get(i).getDirect() == MsgDirectionEnum.Out) {
                if (messages.get(i).getMsgType() == MsgTypeEnum.notification) {
                    NotificationType notificationType = ((ChatRoomNotificationAttachment) messages.get(i)
                            .getAttachment()).getType();
                    // All four mute and unmute notice types become "notify" items; other notice
                    // types leave item null unless they are handled below.
                    if (notificationType == NotificationType.ChatRoomMemberTempMuteAdd || notificationType ==
                            NotificationType.ChatRoomMemberTempMuteRemove || notificationType == NotificationType.ChatRoomRoomMuted
                            || notificationType == NotificationType.ChatRoomRoomDeMuted) {
                        item = new ChatRoomNotificationViewModel(this.viewModel, messages.get(i));
                        ((ChatRoomNotificationViewModel) item).multiItemType("notify");
                    }
                    // An announcement update sets the banner text from the "ext" extension key and
                    // makes it visible. The dialog pops up only when someone other than the
                    // current account made the change.
                    if (notificationType == NotificationType.ChatRoomInfoUpdated) {
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) messages.get(i)
                                .getAttachment();
                        if (attachment.getExtension() != null) {
                            viewModel.announcement.set((String) attachment.getExtension().get("ext"));
                            viewModel.announcementVisibility.set(View.VISIBLE);
                            if (!attachment.getOperator().equals(UserManager.getInstance().getAcctId())) {
                                TransparentDialog dialog = new TransparentDialog(ChatRoomActivity.this, R.style.transparent_dialog);
                                dialog.show();
                                dialog.setContent(viewModel.announcement.get());
                            }
                        }
                    }
                    if (item != null) {
                        viewModel.filteredItems.add(item);
                    }
                } else if (messages.get(i).getMsgType() == MsgTypeEnum.custom) {
                    // Every outgoing custom message becomes a reward item, with no check on the
                    // attachment type.
                    item = new ChatRoomGiftViewModel(this.viewModel, messages.get(i));
                    ((ChatRoomGiftViewModel) item).multiItemType("reward");
                    viewModel.filteredItems.add(item);
                    // While lastRequestTime is 0, a reward whose UUID already belongs to a reward
                    // item in allItems is taken back out of filteredItems. Its item is set to
                    // null, so it is not appended to allItems a second time.
                    if (viewModel.lastRequestTime.get() == 0) {
                        for (int j = 0; j < viewModel.allItems.size(); j++) {
                            if (viewModel.allItems.get(j).getItemType().equals("reward") &&
                                    ((ChatRoomGiftViewModel)viewModel.allItems.get(j)).message.get().getUuid()
                                            .equals(messages.get(i).getUuid())) {
                                viewModel.filteredItems.remove(item);
                                item = null;
                            }
                        }
                    }
                } else {
                    // Other outgoing messages start as a "right" item. With memberType 0 this
                    // right item reaches allItems and a bullet entry is added. Otherwise item is
                    // replaced by a "left" media item, and that replacement is what filteredItems
                    // and allItems receive.
                    item = new ChatMessageItemViewModel2(this.viewModel, messages.get(i));
                    ((ChatMessageItemViewModel2) item).multiItemType("right");
                    if (memberType == 0) {
                        viewModel.popMessages.add(0, new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance()
                                .getAcctName(), messages.get(i).getContent(), messages.get(i).getMsgType()));
                        binding.messageList.addMessage(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance()
                                .getAcctName(), messages.get(i).getContent(), messages.get(i).getMsgType()));
                    } else {
                        item = new ChatRoomMediaMessageViewModel(this.viewModel, messages.get(i));
                        ((ChatRoomMediaMessageViewModel) item).multiItemType("left");
                        viewModel.filteredItems.add(item);
                    }
                }
                // Outgoing messages always scroll to the end, whatever the current scroll
                // position.
                doScrollToBottom();
            } else {
                if (messages.get(i).getMsgType() == MsgTypeEnum.notification) {
                    NotificationType notificationType = ((ChatRoomNotificationAttachment) messages.get(i)
                            .getAttachment()).getType();
                    // Muting notices. A room-wide mute switches the tvFive button to its unmute
                    // icon and label for every viewer.
                    if (notificationType == NotificationType.ChatRoomMemberTempMuteAdd || notificationType == NotificationType.ChatRoomRoomMuted) {
                        if (notificationType == NotificationType.ChatRoomRoomMuted) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_speak);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            binding.inputBarLayout.tvFive.setCompoundDrawables(null, drawable, null, null);
                            binding.inputBarLayout.tvFive.setText("取消禁言");
                        }
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) messages.get(i)
                                .getAttachment();
                        // A temporary mute affects the input only when the first target equals the
                        // current account; a room mute affects it only for account type 0. In
                        // either case roomMuted is set and both the text and voice inputs are
                        // disabled with the muted label.
                        if ((notificationType == NotificationType.ChatRoomMemberTempMuteAdd && attachment.getTargets().get(0)
                                .equals(UserManager.getInstance().getAcctId())) || (notificationType == NotificationType.ChatRoomRoomMuted && UserManager
                                .getInstance().getAcctType() == 0)) {
                            viewModel.roomMuted.set(true);
                            viewModel.inputText.set("禁言中");
                            binding.messageInput.setEnabled(false);
                            binding.timeText.setText("禁言中");
                            binding.timeText.setEnabled(false);
                        }
                        item = new ChatRoomNotificationViewModel(this.viewModel, messages.get(i));
                        ((ChatRoomNotificationViewModel) item).multiItemType("notify");
                    }
                    // Mirror of the mute branch: a room de-mute restores the mute icon and label,
                    // and a matching target or account type 0 re-enables both inputs and clears
                    // the text.
                    if (notificationType == NotificationType.ChatRoomMemberTempMuteRemove || notificationType == NotificationType.ChatRoomRoomDeMuted) {
                        if (notificationType == NotificationType.ChatRoomRoomDeMuted) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_mute);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            binding.inputBarLayout.tvFive.setCompoundDrawables(null, drawable, null, null);
                            binding.inputBarLayout.tvFive.setText("禁言");
                        }
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) messages.get(i)
                                .getAttachment();
                        if ((notificationType == NotificationType.ChatRoomMemberTempMuteRemove && attachment.getTargets().get(0)
                                .equals(UserManager.getInstance().getAcctId())) || (notificationType == NotificationType.ChatRoomRoomDeMuted &&
                                UserManager.getInstance().getAcctType() == 0)) {
                            viewModel.roomMuted.set(false);
                            viewModel.inputText.set("");
                            binding.messageInput.setEnabled(true);
                            binding.timeText.setText("按住说话");
                            binding.timeText.setEnabled(true);
                        }
                        item = new ChatRoomNotificationViewModel(this.viewModel, messages.get(i));
                        ((ChatRoomNotificationViewModel) item).multiItemType("notify");
                    }
                    // An incoming announcement also resets clearFlag before it shows the banner;
                    // apart from that it behaves like the outgoing case.
                    if (notificationType == NotificationType.ChatRoomInfoUpdated) {
                        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) messages.get(i)
                                .getAttachment();
                        if (attachment.getExtension() != null) {
                            viewModel.clearFlag.set(false);
                            viewModel.announcement.set((String) attachment.getExtension().get("ext"));
                            viewModel.announcementVisibility.set(View.VISIBLE);
                            if (!attachment.getOperator().equals(UserManager.getInstance().getAcctId())) {
                                TransparentDialog dialog = new TransparentDialog(ChatRoomActivity.this, R.style.transparent_dialog);
                                dialog.show();
                                dialog.setContent(viewModel.announcement.get());
                            }
                        }
                    }
                    if (item != null) {
                        viewModel.filteredItems.add(item);
                    }
                } else if (messages.get(i).getMsgType() == MsgTypeEnum.custom) {
                    // Only custom attachments of type 7 become reward items. Any other custom type
                    // leaves item null, so it shows up in neither list.
                    BaseAttachment attachment = (BaseAttachment) messages.get(i).getAttachment();
                    if (attachment != null && attachment.getType() == 7) {
                        item = new ChatRoomGiftViewModel(this.viewModel, messages.get(i));
                        ((ChatRoomGiftViewModel) item).multiItemType("reward");
                        viewModel.filteredItems.add(item);
                        // Same UUID check against allItems as in the outgoing branch, so a reward
                        // already in allItems is not added twice.
                        if (viewModel.lastRequestTime.get() == 0) {
                            for (int j = 0; j < viewModel.allItems.size(); j++) {
                                if (viewModel.allItems.get(j).getItemType().equals("reward") &&
                                        ((ChatRoomGiftViewModel)viewModel.allItems.get(j)).message.get().getUuid()
                                                .equals(messages.get(i).getUuid())) {
                                    viewModel.filteredItems.remove(item);
                                    item = null;
                                }
                            }
                        }
                    }
                } else {
                    // When the user has scrolled up, the tip reports a new message; when the end
                    // is in view, the tip is hidden.
                    if (!isLastMessageVisible()) {
                        viewModel.newMessageTipVisible.set(View.VISIBLE);
                        viewModel.newMessageTip.set("有新消息");
                    } else {
                        viewModel.newMessageTipVisible.set(View.GONE);
                    }
                    Map<String, Object> remoteExtension = messages.get(i).getRemoteExtension();
                    // aitMemberIds holds a JSON array of account ids, written by sendTextMessage.
                    // If it contains the current account, the tip is replaced with the sender's
                    // nickname and a mention notice.
                    if (remoteExtension != null && remoteExtension.containsKey("aitMemberIds") &&
                            remoteExtension.get("aitMemberIds") != null) {
                        List memberIds = com.alibaba.fastjson.JSON.parseArray((String) remoteExtension.get("aitMemberIds"), String.class);
                        for (int j = 0; j < memberIds.size(); j++) {
                            if (memberIds.contains(UserManager.getInstance().getAcctId())) {
                                viewModel.newMessageTipVisible.set(View.VISIBLE);
                                viewModel.newMessageTip.set(messages.get(i).getChatRoomMessageExtension()
                                        .getSenderNick() + "提到了你");
                            }
                        }
                    }
                    // Incoming ordinary messages become "left" items. With memberType 0 they
                    // become bullet entries that use the sender's avatar and nickname, and the
                    // item itself still reaches allItems; otherwise they also go to filteredItems.
                    item = new ChatRoomMediaMessageViewModel(this.viewModel, messages.get(i));
                    ((ChatRoomMediaMessageViewModel) item).multiItemType("left");
                    if (memberType == 0) {
                        viewModel.popMessages.add(0, new PopMessageBean(messages.get(i).
                                getChatRoomMessageExtension().getSenderAvatar(), messages.get(i).getFromNick(),
                                messages.get(i).getContent(), messages.get(i).getMsgType()));
                        binding.messageList.addMessage(new PopMessageBean(messages.get(i)
                                .getChatRoomMessageExtension().getSenderAvatar(), messages.get(i).getFromNick(),
                                messages.get(i).getContent(), messages.get(i).getMsgType()));
                    } else {
                        viewModel.filteredItems.add(item);
                    }
                }
                // Only incoming messages update lastMessage; outgoing ones never do.
                viewModel.lastMessage.set(messages.get(i));
            }
            // Each non-null item is appended to allItems after any filteredItems insert, so
            // allItems holds notices, rewards and chat items in arrival order.
            if (item != null) {
                viewModel.allItems.add(item);
            }
            // Auto-scroll happens only when the user was already near the end, so reading older
            // messages is not interrupted.
            if (isLastMessageVisible()) {
                doScrollToBottom();
            }
        }
    }

    /**
     * Returns null when MediaPlayer.create cannot open the file or throws; the exception is
     * printed and not rethrown.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayer;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_chat_room;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString("room_id");
            String classId = bundle.getString("class_id");
            String classTitle = bundle.getString("title");
            int status = bundle.getInt("class_status");
            viewModel.roomId.set(id);
            viewModel.courseId.set(classId);
            viewModel.roomName.set(classTitle);
            viewModel.roleType.set(status);
            if (viewModel.roleType.get() == -2 && UserManager.getInstance().getAcctType() != 0) {
                binding.inputBarLayout.tvFour.setVisibility(View.VISIBLE);
            } else {
                binding.inputBarLayout.tvFour.setVisibility(View.INVISIBLE);
            }
        }
        // listMode is copied from the user's chat style, where 0 selects allItems and any other
        // value selects filteredItems; doScrollToBottom and isLastMessageVisible read the chat
        // style directly.
        viewModel.listMode.set(UserManager.getInstance().getChatStyle());
        viewModel.initRoom();
        viewModel.loadMessages(0L);
        binding.recyclerView.setOnTouchListener(this);
        binding.audioButton.setOnRecordListener(this);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the end is in view, so the new-message tip is hidden.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.newMessageTipVisible.set(View.GONE);
                }
            }
        });
        initClickListener();
        viewModel.refreshData();
        viewModel.loadData();
    }

    /**
     * Wires the send button, the input-bar actions, the panel tabs, the tip and notice banners,
     * and the bullet list toggle.
     */
    private void initClickListener() {
        binding.sendButton.setOnClickListener(v -> {
            // A null or empty input sends nothing. For account type 0 the send button is swapped
            // for sendButtonVisibility before the text is sent.
            if (viewModel.inputText.get() != null && viewModel.inputText.get().length() > 0) {
                viewModel.sendVisibility.set(View.INVISIBLE);
                if (UserManager.getInstance().getAcctType() == 0) {
                    viewModel.sendButtonVisibility.set(View.VISIBLE);
                }
                sendTextMessage();
            }
        });

        // Raises mediaEvent; its observer asks for storage permission and opens the album only if
        // it is granted.
        binding.inputBarLayout.tvOne.setOnClickListener(v -> viewModel.events.mediaEvent.call());

        // The result comes back in onActivityResult under REQUEST_CAMERA, or through the
        // resultCode 1 path branch.
        binding.inputBarLayout.tvThree.setOnClickListener(v -> startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA));
        binding.inputBarLayout.tvTwo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();

            bundle.putString("roomId", viewModel.roomId.get());
            startActivity(AnnouncementActivity.class, bundle);
        });
        // Asks for confirmation first; endLive runs only from the dialog's listener.
        binding.inputBarLayout.tvFour.setOnClickListener(v -> {
            ConfirmDialog dialog = new ConfirmDialog(this, "您确定要结束直播吗?", R.style.transparent_dialog);
            dialog.show();
            dialog.setListener(() -> {

                viewModel.endLive();
            });
        });
        // Requests the opposite of the current muteSwitch, so each tap toggles the room mute.
        binding.inputBarLayout.tvFive.setOnClickListener(v -> viewModel.updateRoomMute(!viewModel.muteSwitch.get()));
        // Passes the room id, the current mute state and the class id to MuteActivity.
        binding.inputBarLayout.tvSix.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("room_id", viewModel.roomId.get());
            bundle.putBoolean("mute_status", viewModel.muteSwitch.get());
            bundle.putString("class_id", viewModel.courseId.get());
            startActivity(MuteActivity.class, bundle);
        });
        binding.inputBarLayout.getRoot().findViewById(R.id.tv_invite).setOnClickListener(v -> { Bundle bundle = new Bundle(); bundle.putString("classId", viewModel.courseId.get());
            startActivity(com.drareto.liveclass.teacher.activity.InviteStudentActivity.class, bundle); });
        // Stops any recording that is in progress when the back button is tapped.
        binding.backButton.setOnClickListener(v -> binding.audioButton.stopRecording());
        // Shows the text panel, hides the voice and more panels, and focuses the input.
        // toggleSoftInput then flips the keyboard state, so it opens if it was closed.
        binding.tabTwoButton.setOnClickListener(v -> {
            viewModel.textPanelVisibility.set(View.VISIBLE);
            viewModel.voicePanelVisibility.set(View.GONE);
            viewModel.morePanelVisible.set(View.GONE);
            binding.messageInput.setFocusable(true);
            binding.messageInput.requestFocus();

            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        // Switches the input bar to text mode: the voice and mic controls are hidden, and the
        // text, more and send controls are shown before the keyboard is toggled.
        binding.tabThreeButton.setOnClickListener(v -> {
            viewModel.voiceVisibility.set(View.GONE);
            viewModel.textVisibility.set(View.VISIBLE);
            viewModel.moreVisibility.set(View.VISIBLE);
            viewModel.micVisibility.set(View.GONE);
            viewModel.sendVisibility.set(View.VISIBLE);
            viewModel.sendButtonVisibility.set(View.GONE);
            viewModel.morePanelVisible.set(View.GONE);
            binding.messageInput.setFocusable(true);
            binding.messageInput.requestFocus();

            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        binding.unreadText.setOnClickListener(v -> {
            doScrollToBottom();
            viewModel.newMessageTipVisible.set(View.GONE);
        });
        binding.noticeText.setOnClickListener(v -> {
            TransparentDialog dialog = new TransparentDialog(this, R.style.transparent_dialog);
            dialog.show();
            dialog.setContent(viewModel.announcement.get());
        });
        // The label shows the action a tap will take, not the current state: tapping while it
        // reads "开" shows messageList and changes the label to "关", and the reverse.
        binding.onlineText.setOnClickListener(v -> {
            if (binding.onlineText.getText().toString().equals("开")) {
                binding.onlineText.setText("关");
                binding.messageList.setVisibility(View.VISIBLE);
            } else {
                binding.onlineText.setText("开");
                binding.messageList.setVisibility(View.GONE);
            }
        });
        // Hides the keyboard if any view has focus, then opens a popup listing popMessages, newest
        // first because entries are prepended.
        binding.messageList.setOnClickListener(v -> {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            new MessageListPopup(this, binding.getRoot()).setMessages(viewModel.popMessages);
        });
    }

    /**
     * Scrolls to the last index of the list picked by chat style. With an empty list the target is
     * -1.
     */
    final void doScrollToBottom() {
        if (UserManager.getInstance().getChatStyle() == 0) {
            binding.recyclerView.scrollToPosition(viewModel.allItems.size() - 1);
        } else {
            binding.recyclerView.scrollToPosition(viewModel.filteredItems.size() - 1);
        }

    }

    /**
     * Treats the end as visible when the last visible row is at index size − 2 or later. With 10
     * items, a last visible index of 8 gives true and 7 gives false. Without a layout manager the
     * index counts as 0, which is true only for lists of at most 2 items.
     */
    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int lastVisibleItemPosition = 0;
        if (layoutManager != null) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }
        if (UserManager.getInstance().getChatStyle() == 0) {
            return lastVisibleItemPosition >= viewModel.allItems.size() - 2;
        } else {
            return lastVisibleItemPosition >= viewModel.filteredItems.size() - 2;
        }
    }

    /**
     * Opens the picker with request code 17, which onActivityResult matches. It allows images and
     * videos together, up to 9 items, without a camera entry.
     */
    private void openAlbum() {
        ImagePickerLauncher.selectImage(ChatRoomActivity.this,
                17,
                DefaultImagePickerOption.getInstance()
                        .setMultiMode(true)
                        .setMixMode(false)
                        .setSelectMax(9)
                        .setPickType(ImagePickerOption.PickType.All)
                        .setShowCamera(false)
        );
    }

    @Override
    public ChatRoomViewModel initViewModel() {
        // Built through AppViewModelFactory so the view model gets its application-level
        // dependencies; the ViewModelProviders lookup returns the same instance across
        // configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication()))
                .get(ChatRoomViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 30;
    }

    /**
     * Connects view model events to screen actions: pull-to-refresh completion, bullet replay,
     * rewards and payment, mute state, mentions, audio autoplay, the message action popup and
     * voice-to-text results.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.events.refreshMessages.observe(this, v -> binding.refreshLayout.finishRefreshing());
        // popMessages holds the newest entry at index 0, so looping from the end re-adds the
        // bullets oldest first.
        viewModel.events.scrollToBottom.observe(this, v -> {
            //刷新弹幕消息
            for (int i = viewModel.popMessages.size() - 1; i >= 0; i--) {
                binding.messageList.addMessage(viewModel.popMessages.get(i));
            }
        });
        // Opens the reward dialog; the chosen reward is handled by a ChatRoomInputListener tied to
        // this activity.
        viewModel.events.emojiEvent.observe(this, o1 -> {
            RewardDialog dialog = new RewardDialog(this, R.style.transparent_dialog);
            dialog.show();
            dialog.setListener(new ChatRoomInputListener(this));
        });
        // Each upload success starts a new thread that runs the blocking Alipay call in
        // payRunnable.
        viewModel.events.uploadSuccess.observe(this, v -> new Thread(payRunnable).start());

        viewModel.events.closeKeyboard.observe(this, v -> {
            b.a.a.a_2 pickerModel = b.a.a.a_2.z();
            pickerModel.a(this);

            pickerModel.b(0);
            pickerModel.b(viewModel.welcomeText.get());

            pickerModel.a("Pictures");

            pickerModel.y();

        });
        // Applies the room's stored mute state after room info loads. Account type 0 gets disabled
        // inputs, and any muted room shows the unmute control.
        viewModel.events.roomInfoEvent.observe(this, o -> {
            if (viewModel.roomMuted.get() && UserManager.getInstance().getAcctType() == 0) {
                viewModel.inputText.set("禁言中");
                binding.messageInput.setEnabled(false);
                binding.timeText.setText("禁言中");
                binding.timeText.setEnabled(false);
            }
            if (viewModel.roomMuted.get()) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_speak);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.inputBarLayout.tvFive.setCompoundDrawables(null, drawable, null, null);
                binding.inputBarLayout.tvFive.setText("取消禁言");
            }
        });
        viewModel.events.mediaEvent.observe(this, o -> rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openAlbum();
                    }
                }));
        viewModel.events.permissionEvent.observe(this, o -> binding.inputBarLayout.tvFour.setVisibility(View.INVISIBLE));
        // Opens the member picker for the class; the pick returns under REQUEST_AT_MEMBER.
        viewModel.events.atMemberEvent.observe(this, o -> {
            Intent intent = new Intent(this, AtPeopleActivity.class);
            intent.putExtra("class_id", viewModel.courseId.get());
            startActivityForResult(intent, REQUEST_AT_MEMBER);
        });
        viewModel.events.sendResultEvent.observe(this, o -> wxPay());
        // Plays the next audio automatically. If the item after the selected one in the current
        // list is a "left" audio item, it becomes selected and its audio toggle runs; the chain
        // stops at the last item or at any other item type.
        viewModel.events.reloadEvent.observe(this, o -> {
            int position = viewModel.getItemPosition(viewModel.selectedItem.getValue());
            if (viewModel.listMode.get() == 0 && position < viewModel.allItems
                    .size() - 1) {
                if (!viewModel.allItems.get(position + 1).getItemType().equals("left")) {
                    return;
                }
                if (((ChatRoomMediaMessageViewModel)viewModel.allItems.get(position + 1)).msgType.get() == MsgTypeEnum.audio) {
                    viewModel.selectedItem.setValue((ChatRoomMediaMessageViewModel) viewModel.allItems
                            .get(position + 1));
                    ((ChatRoomMediaMessageViewModel)viewModel.allItems.get(position + 1)).onAudioToggle.execute();
                }
            } else if (viewModel.listMode.get() == 1 && position <
                    viewModel.filteredItems.size() - 1) {
                if (!viewModel.filteredItems.get(position + 1).getItemType().equals("left")) {
                    return;
                }
                if (((ChatRoomMediaMessageViewModel)viewModel.filteredItems.get(position + 1)).msgType.get() == MsgTypeEnum.audio) {
                    viewModel.selectedItem.setValue((ChatRoomMediaMessageViewModel) viewModel.filteredItems
                            .get(position + 1));
                    ((ChatRoomMediaMessageViewModel)viewModel.filteredItems.get(position + 1)).onAudioToggle.execute();
                }
            }
        });
        // The popup runnable runs 200 ms after the event, and it then looks up the selected row by
        // its current position.
        viewModel.events.scrollEvent.observe(this, o -> handler.postDelayed(runnable, 200));
        viewModel.events.rightClickEvent.observe(this, o -> {
            OperaDialog dialog = new OperaDialog(ChatRoomActivity.this, R.style.transparent_dialog);
            dialog.show();
            dialog.setListener(new ChatRoomListener(this));
        });
        // Writes replyText into the transcription field of the selected item, looked up in the
        // list that matches listMode. A listMode other than 0 or 1 leaves the item unchanged.
        viewModel.events.replySuccessEvent.observe(this, args -> {
            int position = viewModel.getItemPosition(viewModel.selectedItem.getValue());
            ObservableField s;
            if (viewModel.selectedItem.getValue() instanceof ChatRoomMediaMessageViewModel) {
                if (viewModel.listMode.get() == 0) {
                    s = ((ChatRoomMediaMessageViewModel) viewModel.allItems.get(position)).transText;
                } else if (viewModel.listMode.get() == 1) {
                    s = ((ChatRoomMediaMessageViewModel) viewModel.filteredItems.get(position)).transText;
                } else {
                    return;
                }
            } else {
                if (viewModel.listMode.get() == 0) {
                    s = ((ChatMessageItemViewModel) viewModel.allItems.get(position)).transText;
                } else if (viewModel.listMode.get() == 1) {
                    s = ((ChatMessageItemViewModel) viewModel.filteredItems.get(position)).transText;
                } else {
                    return;
                }
            }
            s.set(viewModel.replyText.getValue());
        });
        // When the view model reports a failure, the selected item's audio URL, local path and
        // duration are collected and passed to transToText for SDK transcription.
        viewModel.events.replyFailEvent.observe(this, args -> {
            int position = viewModel.getItemPosition(viewModel.selectedItem.getValue());
            String url, filePath;
            long duration;
            MultiItemViewModel item;
            if (viewModel.selectedItem.getValue() instanceof ChatRoomMediaMessageViewModel) {
                if (viewModel.listMode.get() == 0) {
                    item = viewModel.allItems.get(position);
                    url = ((AudioAttachment) ((ChatRoomMediaMessageViewModel) (viewModel.allItems.get
                            (position))).message.get().getAttachment()).getUrl();
                    filePath = ((AudioAttachment)((ChatRoomMediaMessageViewModel) (viewModel.allItems
                            .get(position))).message.get().getAttachment()).getPath();
                    duration = ((AudioAttachment)((ChatRoomMediaMessageViewModel) (viewModel.allItems
                            .get(position))).message.get().getAttachment()).getDuration();
                } else if (viewModel.listMode.get() == 1) {
                    item = viewModel.filteredItems.get(position);
                    url = ((AudioAttachment)((ChatRoomMediaMessageViewModel) (viewModel.filteredItems.get
                            (position))).message.get().getAttachment()).getUrl();
                    filePath = ((AudioAttachment)((ChatRoomMediaMessageViewModel) (viewModel.filteredItems
                            .get(position))).message.get().getAttachment()).getPath();
                    duration = ((AudioAttachment)((ChatRoomMediaMessageViewModel) (viewModel.filteredItems
                            .get(position))).message.get().getAttachment()).getDuration();
                } else {
                    return;
                }
            } else {
                if (viewModel.listMode.get() == 0) {
                    item = viewModel.allItems.get(position);
                    url = ((ChatMessageItemViewModel) (viewModel.allItems.get(position)))
                            .message.get().getAttachment().getUrl();
                    filePath = ((ChatMessageItemViewModel) (viewModel.allItems.get(position)))
                            .message.get().getAttachment().getPath();
                    duration = ((ChatMessageItemViewModel) (viewModel.allItems.get(position)))
                            .message.get().getAttachment().getDuration();
                } else if (viewModel.listMode.get() == 1) {
                    item = viewModel.filteredItems.get(position);
                    url = ((ChatMessageItemViewModel) (viewModel.filteredItems.get(position)))
                            .message.get().getAttachment().getUrl();
                    filePath = ((ChatMessageItemViewModel) (viewModel.filteredItems.get(position)))
                            .message.get().getAttachment().getPath();
                    duration = ((ChatMessageItemViewModel) (viewModel.filteredItems.get(position)))
                            .message.get().getAttachment().getDuration();
                } else {
                    return;
                }
            }
            transToText(url, filePath, duration, item);
        });
        // Unlike replySuccessEvent, this always reads allItems and treats any selection that is
        // not ChatMessageItemViewModel2 as ChatMessageItemViewModel3.
        viewModel.events.sendSuccessEvent.observe(this, o -> {
            int position = viewModel.getItemPosition(viewModel.selectedItem.getValue());
            ObservableField s;
            if (viewModel.selectedItem.getValue() instanceof ChatMessageItemViewModel2) {
                s = ((ChatMessageItemViewModel2) viewModel.allItems.get(position)).transText;
            } else {
                s = ((ChatMessageItemViewModel3) viewModel.allItems.get(position)).transText;
            }
            s.set(viewModel.replyText.getValue());
        });
        // Collects the audio attachment data of the selected item from allItems for an SDK
        // transcription, in the same way as replyFailEvent.
        viewModel.events.sendFailEvent.observe(this, o -> {
            int position = viewModel.getItemPosition(viewModel.selectedItem.getValue());
            String url, filePath;
            long duration;
            MultiItemViewModel item;
            if (viewModel.selectedItem.getValue() instanceof ChatMessageItemViewModel2) {
                item = viewModel.allItems.get(position);
                url = ((AudioAttachment)((ChatMessageItemViewModel2) (viewModel.allItems.get(position)))
                        .message.get().getAttachment()).getUrl();
                filePath = ((AudioAttachment)((ChatMessageItemViewModel2) (viewModel.allItems.get
                        (position))).message.get().getAttachment()).getPath();
                duration = ((AudioAttachment)((ChatMessageItemViewModel2) (viewModel.allItems.get
                        (position))).message.get().getAttachment()).getDuration();
            } else {
                item = viewModel.allItems.get(position);
                url = ((ChatMessageItemViewModel3) (viewModel.allItems.get(position)))
                        .message.get().getAttachment().getUrl();
                filePath = ((ChatMessageItemViewModel3) (viewModel.allItems.get(position)))
                        .message.get().getAttachment().getPath();
                duration = ((ChatMessageItemViewModel3) (viewModel.allItems.get(position)))
                        .message.get().getAttachment().getDuration();
            }
            transToText(url, filePath, duration, item);
        });
        // Starts DownloadAudioService with roomNameCache as "audio_url" and avatarCache as "path".
        viewModel.events.updateWelcome.observe(this, o -> {
            Intent intent = new Intent(ChatRoomActivity.this, DownloadAudioService.class);
            intent.putExtra("audio_url", viewModel.roomNameCache.get());
            intent.putExtra("path", viewModel.avatarCache.get());
            ChatRoomActivity.this.startService(intent);
        });
    }

    /**
     * Calls the SDK's voice-to-text service. On success it writes the text into the item's
     * transText and reports it with the message UUID through reportRoomEvent; an empty result is
     * replaced with a placeholder phrase. Failure and exception write an error text into transText
     * instead, and nothing is reported for them.
     */
    private void transToText(String audioUrl, String filePath, long duration, MultiItemViewModel item) {
        NIMClient.getService(MsgService.class).transVoiceToText(audioUrl, filePath, duration).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                if (param.equals("")) {
                    param = "好像没有说话";
                }
                if (item instanceof ChatRoomMediaMessageViewModel) {
                    ((ChatRoomMediaMessageViewModel) item).transText.set((String) param);
                    viewModel.reportRoomEvent(((ChatRoomMediaMessageViewModel) item)
                            .getMessage().getUuid(), (String) param);
                } else if (item instanceof ChatMessageItemViewModel) {
                    ((ChatMessageItemViewModel) item).transText.set((String) param);
                    viewModel.reportRoomEvent(((ChatMessageItemViewModel) item)
                            .message.get().getUuid(), (String) param);
                } else if (item instanceof ChatMessageItemViewModel2) {
                    ((ChatMessageItemViewModel2) item).transText.set((String) param);
                    viewModel.reportRoomEvent(((ChatMessageItemViewModel2) item)
                            .getMessage().getUuid(), (String) param);
                } else if (item instanceof ChatMessageItemViewModel3) {
                    ((ChatMessageItemViewModel3) item).transText.set((String) param);
                    viewModel.reportRoomEvent(((ChatMessageItemViewModel3) item)
                            .message.get().getUuid(), (String) param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (item instanceof ChatRoomMediaMessageViewModel) {
                    ((ChatRoomMediaMessageViewModel) item).transText.set("转文字失败：" + code);
                } else if (item instanceof ChatMessageItemViewModel2) {
                    ((ChatMessageItemViewModel2) item).transText.set("转文字失败：" + code);
                } else if (item instanceof ChatMessageItemViewModel) {
                    ((ChatMessageItemViewModel) item).transText.set("转文字失败：" + code);
                } else if (item instanceof ChatMessageItemViewModel3) {
                    ((ChatMessageItemViewModel3) item).transText.set("转文字失败：" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (item instanceof ChatRoomMediaMessageViewModel) {
                    ((ChatRoomMediaMessageViewModel) item).transText.set("转文字出现异常");
                } else if (item instanceof ChatMessageItemViewModel2) {
                    ((ChatMessageItemViewModel2) item).transText.set("转文字出现异常");
                } else if (item instanceof ChatMessageItemViewModel) {
                    ((ChatMessageItemViewModel) item).transText.set("转文字出现异常");
                } else if (item instanceof ChatMessageItemViewModel3) {
                    ((ChatMessageItemViewModel3) item).transText.set("转文字出现异常");
                }
            }
        });
    }

    /**
     * Handles the album (17), camera and mention results only when resultCode is RESULT_OK. A
     * resultCode of 1, whatever the request, is treated as an image path to send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    if (data != null) {
                        List imageList = (List) data.getSerializableExtra("extra_result_items");
                        // Processes the picks in order. The first empty path shows a toast and
                        // drops the rest. Files that are not media files are sent as images; media
                        // files are copied and sent only when they are videos.
                        for (int i = 0; i < imageList.size(); i++) {
                            String path = ((GLImage) imageList.get(i)).getPath();
                            if (StringUtil.isEmpty(path)) {
                                ToastUtils.showShort("文件不存在");
                                return;
                            }
                            if (!MediaFileUtils.isMediaFile(path)) {
                                sendImageMessage(new File(path));
                            } else {

                                if (PhotoUtils.isVideoFile(path)) {

                                    // The copy is named after the file's MD5 plus its original
                                    // extension, placed under the video storage path, and listener
                                    // builds the video message from it.
                                    String md5 = MD5.getStreamMD5(path);
                                    String dstPath = StorageUtil.getWritePath(md5 + "." + FileUtil.getExtensionName(path), StorageType.TYPE_VIDEO);

                                    long size = AttachmentStore.copy(path, dstPath);

                                    // A copy size of -1 is treated as a failure and shows a toast;
                                    // no message is sent.
                                    if (size != -1) {
                                        if (listener != null) {
                                            listener.onVideoPicked(new File(dstPath), md5);
                                        }

                                    } else {
                                        ToastUtils.showShort(R.string.video_exception);
                                    }
                                }
                            }
                        }

                    }
                    break;
                case REQUEST_CAMERA:
                    if (data == null) break;
                    String url = data.getStringExtra("url");
                    // Only video captures are sent from this branch; other captured files are not
                    // handled here.
                    if (PhotoUtils.isVideoFile(url)) {
                        String md5 = MD5.getStreamMD5(url);
                        String dstPath = StorageUtil.getWritePath(md5 + "." + FileUtil.getExtensionName(url), StorageType.TYPE_VIDEO);

                        long size = AttachmentStore.copy(url, dstPath);
                        if (size != -1) {
                            if (listener != null) {
                                listener.onVideoPicked(new File(dstPath), md5);
                            }
                        } else {
                            ToastUtils.showShort(R.string.video_exception);
                        }
                    }
                    break;
                case REQUEST_AT_MEMBER:
                    if (data != null) {
                        String id = data.getStringExtra("member_id");
                        String userName = data.getStringExtra("member_name");
                        // Ids and names are appended at matching indexes, and sendTextMessage
                        // depends on that pairing to look up ids by name.
                        viewModel.atMemberIds.add(id);
                        viewModel.atMemberNames.add(userName);
                        // The callback is added before the set, so it fires on this change and
                        // moves the caret to the end of the appended name.
                        viewModel.inputText.addOnPropertyChangedCallback(mOnPropertyChangedCallback);
                        viewModel.inputText.set(viewModel.inputText.get() +
                                userName + " ");
                    }
                    break;
            }
        }
        // Checked after the switch and independent of the request code; a null data intent here
        // would throw.
        if (resultCode == 1) {
            String path = data.getStringExtra("path");
            sendImageMessage(new File(path));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        statusbar.util.StatusBarUtils.setLightMode(this);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mPayHandler = new PayHandler(this);
        KeyboardHeightProvider provider = KeyboardHeightProvider.create(this);
        // When the keyboard opens, the more panel is hidden; keyboardVisibility follows the
        // keyboard in both directions.
        provider.setListener(new KeyboardHeightProvider.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                viewModel.keyboardVisibility.set(View.VISIBLE);
                if (viewModel.morePanelVisible.get() == View.VISIBLE) {
                    viewModel.morePanelVisible.set(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden() {
                viewModel.keyboardVisibility.set(View.GONE);

            }
        });

        // 监听登录状态
        registerObserver(true);

        initAudioRecordButton();
        // Account types other than 0 get the grey album icon on playOrPauseButton.
        if (UserManager.getInstance().getAcctType() != 0) {
            binding.playOrPauseButton.setImageResource(R.drawable.ic_album_grey);
        }
        // Load-more is off, so the refresh layout only pulls from the top.
        binding.refreshLayout.setEnableLoadmore(false);
    }

    /**
     * Static handler for the Alipay result. It wraps the result map in PayResult and shows a
     * success toast only when the result status equals "9000"; any other status shows the failure
     * toast.
     */
    public static class PayHandler extends Handler {
        public PayHandler(ChatRoomActivity activity) {
            WeakReference<ChatRoomActivity> mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("打赏成功");
                    } else {
                        ToastUtils.showShort("打赏失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds a PayReq from the server-provided payInfo fields with the package value "WXPay" and
     * sends it through the WeChat API. If the WeChat client is not installed, it only shows a
     * toast asking the user to install it.
     */
    private void wxPay() {
        if (iwxapi.isWXAppInstalled()) {
            PayReq request = new PayReq();

            request.appId = viewModel.payInfo.get().getAppid();

            request.partnerId = viewModel.payInfo.get().getPartnerid();
            request.prepayId = viewModel.payInfo.get().getPrepayid();
            request.packageValue = "WXPay";
            request.nonceStr = viewModel.payInfo.get().getNoncestr();
            request.timeStamp = viewModel.payInfo.get().getTimestamp();

            request.sign = viewModel.payInfo.get().getSign();
            iwxapi.sendReq(request);
        } else {
            ToastUtils.showShort("请先安装微信手机客户端");
        }
    }

    /**
     * Removes the same three observers that onCreate registered and releases the recorder if one
     * was created. It then leaves the room in both the SDK service and NimUIKit before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        registerObserver(false);
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(viewModel.roomId.get());
        NimUIKit.exitedChatRoom(viewModel.roomId.get());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioMessageHelper != null) {
            binding.audioButton.stopRecording();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refreshData();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.ChatRoom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binding.messageInput.getWindowToken(), 0);
        }
        if (viewModel.morePanelVisible.get() == View.VISIBLE) {
            viewModel.morePanelVisible.set(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Passing true subscribes, and false unsubscribes, the received-message, message-status and
     * online-status observers; calls must be paired so none is left attached.
     */
    private void registerObserver(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(messageStatusObserver, register);
        // 监听在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /**
     * Creates the recorder once, with the UIKit options' record format and maximum duration, and
     * this activity as its callback.
     */
    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            // 开发者需要设置录音参数：录音格式和录音最大时长
            UIKitOptions uiKitOptions  = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(this, uiKitOptions.audioRecordType, uiKitOptions.audioRecordMaxTime, this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAudioRecordButton() {
        // Press-and-hold recording. DOWN starts a recording, UP or CANCEL ends it (cancelled if
        // the finger is outside the button), and MOVE updates the cancel hint. Returning true
        // keeps MOVE and UP events coming to this view.
        binding.timeText.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touched = true;
                initAudioRecord();
                onStartAudioRecord();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP) {
                touched = false;
                onEndAudioRecord(isCancelled(view, event));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touched = true;
                cancelAudioRecord(isCancelled(view, event));
            }
            return true;
        });

    }

    /**
     * Ignores moves before the recorder has reported a start and moves that do not change the
     * cancel state, so the hint text changes only on a crossing.
     */
    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }

        if (this.cancelled == cancel) {
            return;
        }

        this.cancelled = cancel;
        // update UI
        updateTimerTip(cancel);
    }

    /**
     * Shows the record timer for account type 0, then starts a timer that fires every second after
     * a one-second delay. After 15 ticks the counter reads "15s" and the status text reports 60 −
     * 15 = 45 seconds left. A second call while a timer exists starts no new one.
     */
    private void playAudioRecordAnim() {
        if (UserManager.getInstance().getAcctType() == 0) {
            viewModel.recordTimerVisible.set(View.VISIBLE);
        }
        viewModel.recordDuration.set("0s");
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    time++;
                    // The timer thread sets recordDuration directly, while the status TextView is
                    // changed through runOnUiThread.
                    viewModel.recordDuration.set(time + "s");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.statusText.setText("录音中，" + (60 - time) + "秒后自动发送");

                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels and clears the task and the timer, hides the record timer, and resets the counter
     * and the status text, so the next recording starts from 0.
     */
    private void stopAudioRecordAnim() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        viewModel.recordTimerVisible.set(View.GONE);
        time = 0;
        viewModel.recordDuration.set("0s");
        binding.statusText.setText("点击录音");
    }

    /**
     * Keeps the screen on while recording; onEndAudioRecord clears the flag.
     */
    private void onStartAudioRecord() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        audioMessageHelper.startRecord();
    }

    /**
     * Clears started before completing the record, so a later onRecordFail shows no toast.
     * completeRecord(true) discards the recording and completeRecord(false) finishes it. The
     * button UI and the timer are reset either way.
     */
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
        binding.timeText.setText(R.string.press_to_talk);
        binding.timeText.setBackgroundResource(R.drawable.bg_chat_input);
        stopAudioRecordAnim();
    }

    /**
     * Counts a touch as a cancel when its raw X is left or right of the view, or its raw Y is more
     * than 40 px above the view's top; moving below the view never cancels. With the view's top at
     * y = 1000, a finger at y = 950 is under the bound of 960 and cancels.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int leftBound = location[0];
        int rightBound = location[0] + view.getWidth();
        int topBound = location[1] - 40;
        if (event.getRawX() < leftBound
                || event.getRawX() > rightBound
                || event.getRawY() < topBound) {
            return true;
        }

        return false;
    }

    /**
     * Chooses between the release-to-cancel hint and the slide-to-cancel hint.
     */
    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            binding.hintText.setText(R.string.recording_cancel_tip);
        } else {
            binding.hintText.setText(R.string.cancel_tips);
        }

    }


    /**
     * 消息状态变化
     */
    private void onMessageStatusChange(ChatRoomMessage message) {
        // Patches every item in allItems with the same UUID: "right" items get the new message via
        // updateMessage, and "left" items refresh their attachment.
        for (int i = 0; i < viewModel.allItems.size(); i++) {
            MultiItemViewModel item = viewModel.allItems.get(i);
            if (item.getItemType() == "right" &&
                    message.getUuid().equals(((ChatMessageItemViewModel2) item).getMessage().getUuid())) {
                ((ChatMessageItemViewModel2) viewModel.allItems.get(i)).updateMessage(message);
            } else if (item.getItemType() == "left" &&
                    message.getUuid().equals(((ChatRoomMediaMessageViewModel) item).getMessage().getUuid())) {
                ((ChatRoomMediaMessageViewModel) viewModel.allItems.get(i)).refreshAttachment(message);
            }
        }
    }

    /**
     * Keeps the id of each picked mention whose name still appears in the input. If Alice and Bob
     * were picked and "Bob" was deleted, only Alice's id is sent. Both mention lists are cleared
     * for the next message, and the ids go out as a JSON string under aitMemberIds.
     */
    public void sendTextMessage() {
        List<String> atMemberIds = new ArrayList<>();
        for (int i = 0; i < viewModel.atMemberNames.size(); i++) {
            if (viewModel.inputText.get().contains(viewModel.atMemberNames.get(i))) {
                atMemberIds.add(viewModel.atMemberIds.get(i));
            }
        }
        viewModel.atMemberNames.clear();
        viewModel.atMemberIds.clear();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(viewModel.roomId.get(), viewModel.inputText.get());
        Map<String, Object> map = new HashMap<>();
        map.put("memberType", UserManager.getInstance().getAcctType());
        map.put("aitMemberIds", com.alibaba.fastjson.JSON.toJSONString(atMemberIds));
        message.setRemoteExtension(map);
        viewModel.saveMessage(message);
        MultiItemViewModel item = new ChatMessageItemViewModel2(this.viewModel, message);
        ((ChatMessageItemViewModel2) item).multiItemType("right");
        viewModel.allItems.add(item);
        if (UserManager.getInstance().getAcctType() != 0) {
            item = new ChatRoomMediaMessageViewModel(this.viewModel, message);
            ((ChatRoomMediaMessageViewModel) item).multiItemType("left");
            viewModel.filteredItems.add(item);
        } else {
            viewModel.popMessages.add(0, new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance()
                    .getAcctName(), message.getContent(), MsgTypeEnum.text));
            binding.messageList.addMessage(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance()
                    .getAcctName(), message.getContent(), MsgTypeEnum.text));
        }
        // The input is cleared after the message is built from it and before the send starts.
        viewModel.inputText.set("");
        doScrollToBottom();
        sendMessage(message);
    }

    /**
     * Sends asynchronously and does nothing on success. A failure code of 13006 shows a toast that
     * the user is muted, and other failure codes show nothing; an exception shows its message.
     */
    private void sendMessage(ChatRoomMessage message) {
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 13006) {
                            ToastUtils.showShort("你已被禁言，发送消息失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort(exception.getMessage());
                    }
                });
    }

    /**
     * Shows a toast and returns if the file is missing. Otherwise it tags the image with
     * memberType and adds the local items in the same way as the text and video paths before
     * sending.
     */
    public void sendImageMessage(File file) {
        if (!file.exists()) {
            ToastUtils.showShort("拍照出错!");
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(viewModel.roomId
                .get(), file, file.getName());
        Map<String, Object> map = new HashMap<>();
        map.put("memberType", UserManager.getInstance().getAcctType());
        message.setRemoteExtension(map);
        viewModel.saveMessage(message);
        MultiItemViewModel item = new ChatMessageItemViewModel2(this.viewModel, message);
        ((ChatMessageItemViewModel2) item).multiItemType("right");
        viewModel.allItems.add(item);
        if (UserManager.getInstance().getAcctType() != 0) {
            item = new ChatRoomMediaMessageViewModel(this.viewModel, message);
            ((ChatRoomMediaMessageViewModel) item).multiItemType("left");
            viewModel.filteredItems.add(item);
        } else {
            viewModel.popMessages.add(0, new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(),
                    "", MsgTypeEnum.image));
            binding.messageList.addMessage(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance()
                    .getAcctName(), "", MsgTypeEnum.image));
        }
        doScrollToBottom();
        sendMessage(message);
    }

    /**
     * Sends a finished recording. The file and its duration come from onRecordSuccess, and the
     * local items are added in the same way as for images.
     */
    public void sendAudioMessage(File file, long duration) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomAudioMessage(viewModel.roomId
                .get(), file, duration);
        message.setMsgAck();
        Map<String, Object> map = new HashMap<>();
        map.put("memberType", UserManager.getInstance().getAcctType());
        message.setRemoteExtension(map);
        viewModel.saveMessage(message);
        MultiItemViewModel item = new ChatMessageItemViewModel2(this.viewModel, message);
        ((ChatMessageItemViewModel2) item).multiItemType("right");
        viewModel.allItems.add(item);
        if (UserManager.getInstance().getAcctType() != 0) {
            item = new ChatRoomMediaMessageViewModel(this.viewModel, message);
            ((ChatRoomMediaMessageViewModel) item).multiItemType("left");
            viewModel.filteredItems.add(item);
        } else {
            viewModel.popMessages.add(0, new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(),
                    "", MsgTypeEnum.audio));
            binding.messageList.addMessage(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance()
                    .getAcctName(), "", MsgTypeEnum.audio));
        }
        doScrollToBottom();
        sendMessage(message);
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
        // 未按住录音按钮时不更新界面
        if (!touched) {
            return;
        }
        binding.timeText.setText("松开结束");
        binding.timeText.setBackgroundResource(R.drawable.bg_grey_corner);
        playAudioRecordAnim();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        binding.timeText.setText(R.string.press_to_talk);
        binding.timeText.setBackgroundResource(R.drawable.bg_chat_input);
        sendAudioMessage(audioFile, audioLength);
    }

    @Override
    public void onRecordFail() {
        if (started) {
            ToastHelper.showToast(this, R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        stopAudioRecordAnim();
        audioMessageHelper.handleEndRecord(true, maxTime);
    }

    @Override
    public void startRecord() {
        touched = true;
        initAudioRecord();
        onStartAudioRecord();
        viewModel.recordPanelVisible.set(View.VISIBLE);
    }

    @Override
    public void cancelRecord() {
        touched = false;
        onEndAudioRecord(true);
        viewModel.recordPanelVisible.set(View.GONE);
    }

    @Override
    public void finishRecord() {
        touched = false;
        onEndAudioRecord(false);
        viewModel.recordPanelVisible.set(View.GONE);
    }

    /**
     * Opens the message action popup anchored on a row. Style 1 is used for
     * ChatRoomMediaMessageViewModel and ChatMessageItemViewModel items, and style 2 for
     * ChatMessageItemViewModel2 and ChatMessageItemViewModel3. Choosing the action shows the
     * item's transcription field with a "converting" text. It then passes the message UUID to
     * handleSendResult, with the item's class chosen by its type or item-type string.
     */
    private void showPopWindows(View view, MultiItemViewModel item) {
        MenuPopupWindow pw = new MenuPopupWindow(ChatRoomActivity.this, view);
        if (item instanceof ChatRoomMediaMessageViewModel || item instanceof ChatMessageItemViewModel) {
            pw.showAtAnchor(1);
        } else if (item instanceof ChatMessageItemViewModel2 || item instanceof ChatMessageItemViewModel3) {
            pw.showAtAnchor(2);
        }
        pw.setListener(() -> {
            pw.dismiss();
            IMMessage message;
            if (item instanceof ChatRoomMediaMessageViewModel) {
                ((ChatRoomMediaMessageViewModel) item).transTextVisible.set(View.VISIBLE);
                ((ChatRoomMediaMessageViewModel) item).transText.set("正在转换...");
                message = ((ChatRoomMediaMessageViewModel) item).getMessage();
                viewModel.handleSendResult(message.getUuid());
            } else if (item.getItemType().equals("right")) {
                ((ChatMessageItemViewModel2) item).transTextVisible.set(View.VISIBLE);
                ((ChatMessageItemViewModel2) item).transText.set("正在转换...");
                message = ((ChatMessageItemViewModel2) item).getMessage();
                viewModel.handleSendResult(message.getUuid());
            } else if (item.getItemType().equals("server_left")) {
                ((ChatMessageItemViewModel) item).transTextVisible.set(View.VISIBLE);
                ((ChatMessageItemViewModel) item).transText.set("正在转换...");
                viewModel.handleSendResult(((ChatMessageItemViewModel) item).message.get().getUuid());
            } else if (item.getItemType().equals("server_right")) {
                ((ChatMessageItemViewModel3) item).transTextVisible.set(View.VISIBLE);
                ((ChatMessageItemViewModel3) item).transText.set("正在转换...");
                viewModel.handleSendResult(((ChatMessageItemViewModel3) item).getMessage().getUuid());
            }
        });
    }
}
