/*
 * Backs a live-class chat room screen through Android data binding. Observable fields drive panel
 * and button visibility, while allItems and filteredItems hold the message item view models shown
 * in two list modes, and popMessages collects entries kept out of filteredItems. History arrives
 * through loadMessages, which pulls a page from the NIM chat room service and falls back to
 * loadServerMessages on an empty page, a failure code or a cursor more than ten days old; both
 * paths prepend items and move oldestTime back so the next historyLoadCommand continues from
 * there. Server calls for muting, member roles, records, read marks, recall and ending the live go
 * through the injected model with RxJava and report back by setting fields and then firing the
 * single-shot signals in ChatRoomEvents, which the view observes. The account type from
 * UserManager, re-read on each call, picks between two layouts of the input area.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ObservableLong;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.MessageBean;
import com.drareto.liveclass.entity.PopMessageBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.WxPayInfo;
import com.drareto.liveclass.util2.AudioPlayer;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * Extends ToolbarViewModel, whose setTitle, rightIcon, rightVisibility, setLeftVisibility and
 * onRightClick are used by initRoom and onRightClick below; the view reads state from the public
 * observables and reacts to ChatRoomEvents.
 */
public class ChatRoomViewModel extends ToolbarViewModel<ApiServiceDelegate> {
    public ObservableField<String> roomId = new ObservableField<>();
    public ObservableField<String> roomName = new ObservableField<>();
    public ObservableInt roleType = new ObservableInt();
    public ObservableInt userRole = new ObservableInt();
    public ObservableBoolean muteSwitch = new ObservableBoolean();
    public ObservableField<String> courseId = new ObservableField<>();
    /**
     * Receives the items built from history; with reverseOrder on, index 0 holds the announcement
     * item added by the constructor, so new items are inserted at index 1 to keep it first.
     */
    public ObservableList<MultiItemViewModel> allItems = new ObservableArrayList<>();
    /**
     * Holds the subset shown in the other list mode: messages whose memberType is nonzero, plus
     * notify and reward items, while messages with memberType 0 are routed to popMessages instead.
     */
    public ObservableList<MultiItemViewModel> filteredItems = new ObservableArrayList<>();
    /**
     * Gets avatar, nickname, content and message type for each message whose memberType is 0, in
     * the order the messages are processed.
     */
    public ObservableList<PopMessageBean> popMessages = new ObservableArrayList<>();
    public ObservableField<String> inputText = new ObservableField<>("");
    public ObservableInt voiceVisibility = new ObservableInt(View.GONE);
    public ObservableInt textVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt sendVisibility = new ObservableInt(View.GONE);
    public ObservableInt fileVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt micVisibility = new ObservableInt(View.GONE);
    public ObservableInt moreVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt atVisibility = new ObservableInt(View.GONE);
    /**
     * Read but never written in this class; the toggleSoftInput calls below close the keyboard
     * only if it mirrors the real keyboard state.
     */
    public ObservableInt keyboardVisibility = new ObservableInt(View.GONE);
    public ObservableInt ownerVisibility = new ObservableInt();
    /**
     * Time of the last message processed in the most recent history batch; historyLoadCommand
     * passes it back to loadMessages as the cursor, and 0 means no page has loaded yet.
     */
    public ObservableLong oldestTime = new ObservableLong();
    /**
     * UUIDs of messages that start a new time group because they follow the previous message by
     * more than the UI kit's displayMsgTimeWithInterval; it is package-private, so other classes
     * in this package can read it.
     */
    ObservableList<String> timeTipUuids = new ObservableArrayList<>();
    /**
     * Reference point for time grouping: saveMessage compares each new message against it and
     * records nothing while it is still null.
     */
    public ObservableField<ChatRoomMessage> lastMessage = new ObservableField<>();
    public ObservableField<ChatRoomMessage> latestMessage = new ObservableField<>();
    public ObservableField<String> roomStatus = new ObservableField<>();
    public ObservableField<String> payOrderInfo = new ObservableField<>();
    public ObservableField<String> newMessageTip = new ObservableField<>();
    public ObservableField<String> welcomeText = new ObservableField<>();
    public ObservableBoolean roomMuted = new ObservableBoolean();
    public ObservableInt textPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt voicePanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt morePanelVisible = new ObservableInt(View.GONE);
    public ObservableInt adminTagVisibility = new ObservableInt(View.GONE);
    public ObservableInt recordPanelVisible = new ObservableInt(View.GONE);
    public ObservableInt hintVisibility = new ObservableInt(View.GONE);
    public ObservableInt newMessageTipVisible = new ObservableInt(View.GONE);
    public ObservableInt sendButtonVisibility = new ObservableInt(View.GONE);
    /**
     * Starts true, so the constructor inserts the announcement item at index 0; while true, list
     * inserts go to index 1, and when false they go to index 0.
     */
    public ObservableBoolean reverseOrder = new ObservableBoolean(true);
    public ObservableList<String> atMemberIds = new ObservableArrayList<>();
    public ObservableList<String> atMemberNames = new ObservableArrayList<>();
    /**
     * Length of inputText as of the previous change, kept so inputChangeCommand can tell typing
     * from deleting.
     */
    public ObservableInt inputLength = new ObservableInt(0);
    public ObservableInt recordTimerVisible = new ObservableInt(View.GONE);
    public ObservableField<String> recordDuration = new ObservableField<>();
    public ObservableInt announcementVisibility = new ObservableInt();
    public ObservableField<String> announcement = new ObservableField<>();
    public ObservableBoolean clearFlag = new ObservableBoolean();
    public ObservableField<WxPayInfo> payInfo = new ObservableField<>();
    /**
     * Item the user last acted on; handleSendResult and stopCurrentMedia branch on its runtime
     * class.
     */
    public SingleLiveEvent<MultiItemViewModel> selectedItem = new SingleLiveEvent<>();
    /**
     * Set before replySuccessEvent or sendSuccessEvent fires, so the observer can read the
     * returned text.
     */
    public SingleLiveEvent<String> replyText = new SingleLiveEvent<>();
    /**
     * 0 selects allItems in getItemPosition; any other value selects filteredItems.
     */
    public ObservableInt listMode = new ObservableInt();
    /**
     * The cursor most recently passed to loadMessages, 0 included.
     */
    public ObservableLong lastRequestTime = new ObservableLong();
    public ChatRoomEvents events = new ChatRoomEvents();
    public ObservableField<String> roomNameCache = new ObservableField<>();
    public ObservableField<String> avatarCache = new ObservableField<>();

    /**
     * Directory under external storage where audio attachments from server history are looked up
     * by their MD5 name; set once in the constructor.
     */
    private String audioDir;

    /**
     * For account type 0, shows the voice and mic views and the send button and hides the text and
     * more views; any other type hides the voice panel and shows the text panel. The keyboard is
     * then closed if it is open.
     */
    public BindingCommand keyboardClickCommand = new BindingCommand(() -> {
        if (UserManager.getInstance().getAcctType() == 0) {
            voiceVisibility.set(View.VISIBLE);
            textVisibility.set(View.GONE);
            moreVisibility.set(View.GONE);
            micVisibility.set(View.VISIBLE);
            sendVisibility.set(View.GONE);
            sendButtonVisibility.set(View.VISIBLE);
        } else {
            voicePanelVisibility.set(View.GONE);
            textPanelVisibility.set(View.VISIBLE);
        }

        // toggleSoftInput flips the keyboard state, so it is only called while keyboardVisibility
        // says the keyboard is open; a call while it is closed would open it instead.
        if (keyboardVisibility.get() == View.VISIBLE) {
            // 打开或者关闭软键盘
            ((InputMethodManager) getApplication()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    });
    /**
     * Closes the keyboard first, then asks the view for the media picker when the account type is
     * 1 and for the emoji panel otherwise; the test here is == 1, not == 0 as in
     * keyboardClickCommand, so type 0 and any type other than 1 get the emoji panel.
     */
    public BindingCommand panelClickCommand = new BindingCommand(() -> {
        if (keyboardVisibility.get() == View.VISIBLE) {
            ((InputMethodManager) getApplication()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (UserManager.getInstance().getAcctType() == 1) {
            events.mediaEvent.call();
        } else {
            events.emojiEvent.call();
        }
    });
    /**
     * Shows only the text panel, hiding the voice and more panels.
     */
    public BindingCommand showTextPanelCommand = new BindingCommand(() -> {
        if (keyboardVisibility.get() == View.VISIBLE) {
            ((InputMethodManager) getApplication()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        voicePanelVisibility.set(View.GONE);
        textPanelVisibility.set(View.VISIBLE);
        morePanelVisible.set(View.GONE);
    });
    /**
     * Unlike switchToMorePanelCommand, this opens the more panel without hiding the text or voice
     * panel.
     */
    public BindingCommand showMorePanelCommand = new BindingCommand(() -> {
        if (keyboardVisibility.get() == View.VISIBLE) {
            ((InputMethodManager) getApplication()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        morePanelVisible.set(View.VISIBLE);
    });
    public BindingCommand switchToMorePanelCommand = new BindingCommand(() -> {
        if (keyboardVisibility.get() == View.VISIBLE) {
            ((InputMethodManager) getApplication()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        voicePanelVisibility.set(View.GONE);
        textPanelVisibility.set(View.GONE);
        morePanelVisible.set(View.VISIBLE);
    });
    /**
     * Pages backwards from oldestTime once a page has loaded; while the cursor is still 0, only a
     * list refresh is requested, so this command never loads from 0 itself.
     */
    public BindingCommand historyLoadCommand = new BindingCommand(() -> {
        if (oldestTime.get() != 0) {
            loadMessages(oldestTime.get());
        } else {
            events.refreshMessages.call();
        }
    });

    /**
     * With text present, shows sendVisibility and hides sendButtonVisibility; when the text
     * empties, only account type 0 gets sendButtonVisibility back. The text must be non-null,
     * since length() is called on it.
     */
    public BindingCommand<String> inputChangeCommand = new BindingCommand<>(text -> {
        if (text.length() > 0) {
            sendVisibility.set(View.VISIBLE);
            sendButtonVisibility.set(View.GONE);
        } else {
            sendVisibility.set(View.GONE);
                if (UserManager.getInstance().getAcctType()==0){
                    sendButtonVisibility.set(View.VISIBLE);
                }
        }
        inputText.set(text);
        // Fires atMemberEvent only when the text grew and now ends in '@': going from "hi" (2) to
        // "hi@" (3) fires, while deleting "hi@x" (4) down to "hi@" (3) does not. The check needs
        // the old length, so inputLength is updated only after it.
        if (inputLength.get() < text.length() && text.endsWith("@")) {
            events.atMemberEvent.call();
        }
        inputLength.set(text.length());
    });
    /**
     * ObservableBoolean notifies only when the value changes, so once clearFlag is true a second
     * call sends no notification until something sets it back to false.
     */
    public BindingCommand clearInputCommand = new BindingCommand(() -> {
        announcementVisibility.set(View.GONE);
        clearFlag.set(true);
    });
    /**
     * Maps each item's type string to a layout and the binding variable id passed with it; a null
     * item or an unknown type returns without calling set. The eight branches match the
     * multiItemType values given to items in this class.
     */
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        if (item == null) return;
        String itemType = (String) item.getItemType();
        int variableId;
        int layoutRes;
        if ("left".equals(itemType)) {
            variableId = 45;
            layoutRes = R.layout.item_left_message;
        } else if ("right".equals(itemType)) {
            variableId = 48;
            layoutRes = R.layout.item_right_message;
        } else if ("notify".equals(itemType)) {
            variableId = 35;
            layoutRes = R.layout.item_notify_message;
        } else if ("reward".equals(itemType)) {
            variableId = 50;
            layoutRes = R.layout.item_reward_message;
        } else if ("tips".equals(itemType)) {
            variableId = 27;
            layoutRes = R.layout.item_message_announcement;
        } else if ("server_left".equals(itemType)) {
            variableId = 36;
            layoutRes = R.layout.item_server_left_message;
        } else if ("server_right".equals(itemType)) {
            variableId = 8;
            layoutRes = R.layout.item_server_right_message;
        } else if ("server_reward".equals(itemType)) {
            variableId = 22;
            layoutRes = R.layout.item_server_reward_message;
        } else {
            return;
        }
        itemBinding.set(variableId, layoutRes);
    });

    /**
     * Field initializers run before this body, so reverseOrder is true here and the announcement
     * item is always placed at index 0 of both lists, as the same instance. userRole is a snapshot
     * of the account type at construction, while the commands re-read UserManager each time.
     */
    public ChatRoomViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
        if (reverseOrder.get()) {
            MultiItemViewModel timeTipItem = new AnnouncementItemViewModel(this);
            timeTipItem.multiItemType("tips");
            allItems.add(0, timeTipItem);
            filteredItems.add(0, timeTipItem);
        }
        userRole.set(UserManager.getInstance().getAcctType());

        // Joins the external storage path, the package name and nim/audio/, ending in a slash so
        // MD5 names can be appended directly.
        audioDir = Environment.getExternalStorageDirectory().getPath() + "/" + getApplication().getPackageName() + "/nim/audio/";
    }

    /**
     * Turns one NIM history page into list items in the order given and prepends them. Along the
     * way it records time-group boundaries and moves oldestTime to the last message's time, then
     * asks the view to refresh and scroll to the bottom. time is the cursor the page was requested
     * with; 0 marks the first page, which enables resetting lastMessage and replacing gift items.
     */
    private void addHistoryMessages(long time, List<ChatRoomMessage> roomMessages) {
        MultiItemViewModel item;
        // 维护oldestTime
        for (int i = 0; i < roomMessages.size(); i++) {
            // Stays 0 when the remote extension or its memberType entry is absent, which sends the
            // message to popMessages rather than filteredItems.
            int memberType = 0;
            // 获取消息的内部角色信息
            Map<String, Object> ext = roomMessages.get(i).getRemoteExtension();
            // The extension value is cast straight to int, so it must be stored as an Integer.
            if (ext != null && ext.get("memberType") != null) {
                memberType = (int) ext.get("memberType");
            }

            // On the first page, the first message becomes lastMessage and opens a time group.
            if (time == 0 && i == 0) {
                lastMessage.set(roomMessages.get(0));
                timeTipUuids.add(roomMessages.get(0).getUuid());
            }
            // Example with a 300000 ms interval: consecutive messages at 1000000 and 1400000
            // differ by 400000, so the second becomes lastMessage and its UUID is recorded.
            // Math.abs makes the check work whichever way the page is ordered.
            if (i > 0
                    && Math.abs(roomMessages.get(i).getTime() - roomMessages.get(i - 1).getTime()) > NimUIKitImpl.getOptions().displayMsgTimeWithInterval) {
                // 当间隔超过设定的时间间隔时，前面条目以时间分割显示
                lastMessage.set(roomMessages.get(i));
                timeTipUuids.add(roomMessages.get(i).getUuid());
            }

            // Messages are split by whether the sender account equals the current user's account
            // id; getFromAccount must be non-null.
            if (roomMessages.get(i).getFromAccount().equals(UserManager.getInstance().getAcctId())) {
                // 处理自己发出的消息
                if (roomMessages.get(i).getMsgType() != MsgTypeEnum.notification) {
                    // Own non-notification messages appear on the right in allItems; a separate
                    // left-side item of another class is built for filteredItems, so the two lists
                    // do not share an item for these messages.
                    item = new ChatMessageItemViewModel2(ChatRoomViewModel.this, roomMessages.get(i));
                    item.multiItemType("right");
                    // With reverseOrder on, each insert at index 1 pushes earlier inserts down: a
                    // page A, B, C ends up as tip, C, B, A.
                    if (reverseOrder.get()) {
                        allItems.add(1, item);
                        if (memberType != 0) {
                            item = new ChatRoomMediaMessageViewModel(ChatRoomViewModel.this, roomMessages.get(i));
                            item.multiItemType("left");
                            filteredItems.add(1, item);
                        } else {
                            // Own pop entries take the icon and name from UserManager instead of
                            // from the message's sender extension.
                            popMessages.add(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(), roomMessages.get(i).getContent(), roomMessages.get(i).getMsgType()));
                        }
                    } else {
                        allItems.add(0, item);
                        if (memberType != 0) {
                            item = new ChatRoomMediaMessageViewModel(ChatRoomViewModel.this, roomMessages.get(i));
                            item.multiItemType("left");
                            filteredItems.add(0, item);
                        } else {
                            popMessages.add(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(), roomMessages.get(i).getContent(), roomMessages.get(i).getMsgType()));
                        }
                    }
                } else {
                    // The attachment is cast without a type check, so a notification message must
                    // carry a ChatRoomNotificationAttachment.
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) roomMessages.get(i).getAttachment();

                    // Only the four mute-related notification types become items; any other
                    // notification adds nothing to either list.
                    if (attachment.getType() == NotificationType.ChatRoomMemberTempMuteAdd
                            || attachment.getType() == NotificationType.ChatRoomMemberTempMuteRemove
                            || attachment.getType() == NotificationType.ChatRoomRoomMuted
                            || attachment.getType() == NotificationType.ChatRoomRoomDeMuted) {
                        // The same notify item instance is put into both lists.
                        item = new ChatRoomNotificationViewModel(ChatRoomViewModel.this, roomMessages.get(i));
                        item.multiItemType("notify");
                        if (!reverseOrder.get()) {
                            allItems.add(0, item);
                            filteredItems.add(0, item);
                        } else {
                            allItems.add(1, item);
                            filteredItems.add(1, item);
                        }
                    }
                }
            } else {
                // 处理接收的消息
                if (roomMessages.get(i).getMsgType() == MsgTypeEnum.notification) {
                    // Same filter as for own notifications: only the four mute types produce a
                    // notify item.
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) roomMessages.get(i).getAttachment();

                    if (attachment.getType() == NotificationType.ChatRoomMemberTempMuteAdd
                            || attachment.getType() == NotificationType.ChatRoomMemberTempMuteRemove
                            || attachment.getType() == NotificationType.ChatRoomRoomMuted
                            || attachment.getType() == NotificationType.ChatRoomRoomDeMuted) {
                        item = new ChatRoomNotificationViewModel(ChatRoomViewModel.this, roomMessages.get(i));
                        item.multiItemType("notify");
                        if (!reverseOrder.get()) {
                            allItems.add(0, item);
                            filteredItems.add(0, item);
                        } else {
                            allItems.add(1, item);
                            filteredItems.add(1, item);
                        }
                    }
                } else if (roomMessages.get(i).getMsgType() == MsgTypeEnum.custom) {
                    // On the first page, gift items already in either list whose message UUID
                    // matches this custom message are removed before the new item is added.
                    if (time == 0) {
                        for (int j = 0; j < allItems.size(); j++) {
                            if (allItems.get(j) instanceof ChatRoomGiftViewModel && roomMessages.get(i).getUuid().equals(((ChatRoomGiftViewModel) allItems.get(j)).message.get().getUuid())) {
                                allItems.remove(j);
                            }
                        }
                        for (int j = 0; j < filteredItems.size(); j++) {
                            if (filteredItems.get(j) instanceof ChatRoomGiftViewModel && roomMessages.get(i).getUuid().equals(((ChatRoomGiftViewModel) filteredItems.get(j)).message.get().getUuid())) {
                                filteredItems.remove(j);
                            }
                        }
                    }
                    // 打赏消息
                    item = new ChatRoomGiftViewModel(ChatRoomViewModel.this, roomMessages.get(i));
                    // Custom messages from other accounts become reward items in both lists,
                    // whatever their memberType.
                    item.multiItemType("reward");
                    if (!reverseOrder.get()) {
                        allItems.add(0, item);
                        filteredItems.add(0, item);
                    } else {
                        allItems.add(1, item);
                        filteredItems.add(1, item);
                    }
                } else {
                    // Any other received type becomes a left item; with a nonzero memberType the
                    // same instance goes to filteredItems, otherwise the pop entry takes the
                    // avatar and nick from the message's chat room extension.
                    item = new ChatRoomMediaMessageViewModel(ChatRoomViewModel.this, roomMessages.get(i));
                    item.multiItemType("left");
                    if (reverseOrder.get()) {
                        allItems.add(1, item);
                        if (memberType != 0) {
                            filteredItems.add(1, item);
                        } else {
                            popMessages.add(new PopMessageBean(roomMessages.get(i).getChatRoomMessageExtension().getSenderAvatar(), roomMessages.get(i).getChatRoomMessageExtension().getSenderNick(), roomMessages.get(i).getContent(), roomMessages.get(i).getMsgType()));
                        }
                    } else {
                        allItems.add(0, item);
                        if (memberType != 0) {
                            filteredItems.add(0, item);
                        } else {
                            popMessages.add(new PopMessageBean(roomMessages.get(i).getChatRoomMessageExtension().getSenderAvatar(), roomMessages.get(i).getChatRoomMessageExtension().getSenderNick(), roomMessages.get(i).getContent(), roomMessages.get(i).getMsgType()));
                        }
                    }
                }
            }
            // The last message in page order sets oldestTime, which becomes the next cursor.
            if (i == roomMessages.size() - 1) {
                oldestTime.set(roomMessages.get(i).getTime());
            }
        }
        // Both signals fire once per page; loadMessages never passes an empty page here, since
        // empty pages go to loadServerMessages.
        events.refreshMessages.call();
        events.scrollToBottom.call();
    }

    /**
     * Fallback history loader: asks the model for 20 messages for the course up to endTime, builds
     * the server-side item types and prepends them as addHistoryMessages does. It then fires
     * refreshMessages whether the call succeeds, returns another code or errors. It does not
     * update lastMessage or timeTipUuids.
     */
    @SuppressLint("CheckResult")
    private void loadServerMessages(long time) {
        // 使用服务端接口加载历史消息
        long endTime;
        // A cursor of 0 is replaced with the current time, so the first page ends now.
        if (time == 0) {
            endTime = System.currentTimeMillis();
        } else {
            endTime = time;
        }
        model.getMessages(courseId.get(), String.valueOf(endTime), "20", UserManager.getInstance().getToken())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(liveHistory -> {
                    // A non-200 code or a null data list adds nothing; only the refresh signal
                    // below fires.
                    if (liveHistory.getCode() == 200) {
                        List<MessageBean> messageBeans = liveHistory.getData();
                        if (messageBeans != null) {
                            MultiItemViewModel item;
                            for (int i = 0; i < messageBeans.size(); i++) {
                                // Custom messages become server_reward items in both lists;
                                // everything else is split by sender as in the NIM path.
                                if (messageBeans.get(i).getMsgType() != MsgTypeEnum.custom) {
                                    if (!messageBeans.get(i).getFromAccount().equals(UserManager.getInstance().getAcctId())) {
                                        if (messageBeans.get(i).getMsgType() == MsgTypeEnum.audio) {
                                            // Audio attachments get a local path of audioDir
                                            // followed by the attachment MD5. When no file exists
                                            // there, the attachment's URL and MD5 are passed to
                                            // setRoomTitleAndAvatar, which stores them in
                                            // roomNameCache and avatarCache and fires
                                            // updateWelcome.
                                            messageBeans.get(i).getAttachment().setPath(audioDir + messageBeans.get(i).getAttachment().getMd5());
                                            File file = new File(messageBeans.get(i).getAttachment().getPath());
                                            if (!file.exists()) {
                                                setRoomTitleAndAvatar(messageBeans.get(i).getAttachment().getUrl(), messageBeans.get(i).getAttachment().getMd5());
                                            }
                                        }
                                        // Received messages become server_left items;
                                        // filteredItems gets the same instance when memberType is
                                        // nonzero.
                                        item = new ChatMessageItemViewModel(ChatRoomViewModel.this, messageBeans.get(i));
                                        item.multiItemType("server_left");
                                        if (reverseOrder.get()) {
                                            allItems.add(1, item);
                                            // A null remote extension matches neither branch, so
                                            // such a message appears only in allItems, with no pop
                                            // entry.
                                            if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() != 0) {
                                                filteredItems.add(1, item);
                                            } else if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() == 0) {
                                                // Each pop entry here also fires scrollToBottom
                                                // right away, once per message rather than once per
                                                // page.
                                                popMessages.add(new PopMessageBean(messageBeans.get(i).getChatRoomMessageExtension().getSenderAvatar(), messageBeans.get(i).getFromNick(), messageBeans.get(i).getContent(), messageBeans.get(i).getMsgType()));
                                                events.scrollToBottom.call();
                                            }
                                        } else {
                                            allItems.add(0, item);
                                            if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() != 0) {
                                                filteredItems.add(0, item);
                                            } else if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() == 0) {
                                                popMessages.add(new PopMessageBean(messageBeans.get(i).getChatRoomMessageExtension().getSenderAvatar(), messageBeans.get(i).getFromNick(), messageBeans.get(i).getContent(), messageBeans.get(i).getMsgType()));
                                                events.scrollToBottom.call();
                                            }
                                        }
                                    } else {
                                        if (messageBeans.get(i).getMsgType() == MsgTypeEnum.audio) {
                                            messageBeans.get(i).getAttachment().setPath(audioDir + messageBeans.get(i).getAttachment().getMd5());
                                            File file = new File(messageBeans.get(i).getAttachment().getPath());
                                            if (!file.exists()) {
                                                setRoomTitleAndAvatar(messageBeans.get(i).getAttachment().getUrl(), messageBeans.get(i).getAttachment().getMd5());
                                            }
                                        }
                                        // Own messages appear as server_right in allItems; for
                                        // filteredItems, a second, server_left item is built from
                                        // the same bean.
                                        item = new ChatMessageItemViewModel3(ChatRoomViewModel.this, messageBeans.get(i));
                                        item.multiItemType("server_right");
                                        if (reverseOrder.get()) {
                                            allItems.add(1, item);
                                            if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() != 0) {
                                                MultiItemViewModel item2 = new ChatMessageItemViewModel(ChatRoomViewModel.this, messageBeans.get(i));
                                                item2.multiItemType("server_left");
                                                filteredItems.add(1, item2);
                                            } else if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() == 0) {
                                                // Own pop entries take the icon and name from
                                                // UserManager, as in the NIM path.
                                                popMessages.add(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(), messageBeans.get(i).getContent(), messageBeans.get(i).getMsgType()));
                                                events.scrollToBottom.call();
                                            }
                                        } else {
                                            allItems.add(0, item);
                                            if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() != 0) {
                                                MultiItemViewModel item2 = new ChatMessageItemViewModel(ChatRoomViewModel.this, messageBeans.get(i));
                                                item2.multiItemType("server_left");
                                                filteredItems.add(0, item2);
                                            } else if (messageBeans.get(i).getRemoteExtension() != null && messageBeans.get(i).getRemoteExtension().getMemberType() == 0) {
                                                popMessages.add(new PopMessageBean(UserManager.getInstance().getIcon(), UserManager.getInstance().getAcctName(), messageBeans.get(i).getContent(), messageBeans.get(i).getMsgType()));
                                                events.scrollToBottom.call();
                                            }
                                        }
                                    }
                                } else {
                                    // Custom messages from any sender, the current user included,
                                    // become reward items in both lists.
                                    item = new TipMessageItemViewModel(ChatRoomViewModel.this, messageBeans.get(i));
                                    item.multiItemType("server_reward");
                                    if (!reverseOrder.get()) {
                                        allItems.add(0, item);
                                        filteredItems.add(0, item);
                                    } else {
                                        allItems.add(1, item);
                                        filteredItems.add(1, item);
                                    }
                                }
                                // As in addHistoryMessages, the last bean's time becomes the next
                                // cursor.
                                if (i == messageBeans.size() - 1) {
                                    oldestTime.set(messageBeans.get(i).getTime());
                                }
                            }
                        }
                    }
                    // Runs after every success outcome; the error consumer fires the same signal,
                    // so the view hears back either way.
                    events.refreshMessages.call();
                }, throwable -> events.refreshMessages.call());
    }

    /**
     * Returns the item's index in the list that the current listMode shows, or -1 when the item is
     * not in it.
     */
    public int getItemPosition(MultiItemViewModel item) {
        int tab = listMode.get();
        return tab == 0 ? allItems.indexOf(item) : filteredItems.indexOf(item);
    }

    /**
     * Chooses the history source by cursor age and records the cursor in lastRequestTime. A
     * non-empty NIM page goes to addHistoryMessages, an empty page or a failure code falls back to
     * loadServerMessages, and an exception only fires refreshMessages.
     */
    public void loadMessages(long time) {
        lastRequestTime.set(time);
        // 10 * 24 * 60 * 60 * 1000 is 864000000 ms, ten days, which still fits in an int. A cursor
        // of 0, or one no more than ten days old, tries NIM first; a cursor eleven days old goes
        // straight to the server.
        if (time == 0 || System.currentTimeMillis() - time <= 10 * 24 * 60 * 60 * 1000) {

            // Uses the same page size of 20 as the server fallback.
            NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId.get(), time, 20).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                @Override
                public void onSuccess(List<ChatRoomMessage> param) {
                    if (param.size() == 0) {
                        loadServerMessages(time);
                    } else {
                        addHistoryMessages(time, param);
                    }
                }

                @Override
                public void onFailed(int code) {
                    loadServerMessages(time);
                }

                @Override
                public void onException(Throwable exception) {
                    events.refreshMessages.call();
                }
            });

        } else {
            loadServerMessages(time);
        }
    }

    /**
     * Keeps time grouping going for messages outside history pages. When a message arrives more
     * than displayMsgTimeWithInterval away from lastMessage, it becomes the new reference and its
     * UUID is recorded. A null message, or a null lastMessage, records nothing. The message is not
     * added to any list here.
     */
    public void saveMessage(ChatRoomMessage message) {
        if (message != null
                && lastMessage.get() != null
                && Math.abs(message.getTime() - lastMessage.get().getTime()) > NimUIKitImpl.getOptions().displayMsgTimeWithInterval) {
            // 当间隔超过设定的时间间隔时，前面条目以时间分割显示
            lastMessage.set(message);
            timeTipUuids.add(message.getUuid());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters this instance from the mvvmhabit Messenger, so registrations made for it do
        // not outlive the view model.
        Messenger.getDefault().unregister(this);
    }

    /**
     * Stores both values and fires updateWelcome so the view can pick them up; loadServerMessages
     * also calls it with an attachment URL and MD5.
     */
    public void setRoomTitleAndAvatar(String title, String avatar) {
        roomNameCache.set(title);
        avatarCache.set(avatar);
        events.updateWelcome.call();
    }

    /**
     * Sends "1" to mute or "0" to unmute for the course. muteSwitch follows the request only on a
     * 200 response; any other code or an error leaves it unchanged and shows the server or
     * exception message.
     */
    @SuppressLint("CheckResult")
    public void updateRoomMute(boolean mute) {
        String muteStatus = "0";
        if (mute) {
            muteStatus = "1";
        }
        model.updateField(courseId.get(), muteStatus, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        muteSwitch.set(mute ? true : false);
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable responseThrowable = (ResponseThrowable) throwable;
                        ToastUtils.showShort(responseThrowable.message);
                    } else {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * memberType must be non-null. "1" requests getShareLink and, on 200, stores the returned
     * string in payOrderInfo and fires uploadSuccess; any other value requests createWxPayOrder
     * and, on 200, stores the result in payInfo and fires sendResultEvent. Other codes fire no
     * event.
     */
    @SuppressLint("CheckResult")
    public void updateMemberRole(String memberId, String memberType) {
        if (memberType.equals("1")) {
            model.getShareLink(courseId.get(), memberId, memberType, UserManager.getInstance().getToken())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .subscribe((Consumer<Response<String>>) un -> {
                        if (un.getCode() == 200) {
                            payOrderInfo.set(un.getData());
                            events.uploadSuccess.call();
                        }
                    }, throwable -> ToastUtils.showShort(""));
        } else {
            model.createWxPayOrder(courseId.get(), memberId, memberType, UserManager.getInstance().getToken())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .subscribe((Consumer<Response<WxPayInfo>>) roleResponse -> {
                        if (roleResponse.getCode() == 200) {
                            payInfo.set(roleResponse.getData());
                            events.sendResultEvent.call();
                        }
                    }, throwable -> ToastUtils.showShort(""));
        }
    }

    /**
     * Posts an event type with its timestamp for the course; success and failure are only logged,
     * and no field changes.
     */
    @SuppressLint("CheckResult")
    public void reportRoomEvent(String eventType, String timeStamp) {
        model.updateRecord(courseId.get(), eventType, timeStamp, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(reportRes -> KLog.d(reportRes.toString()), throwable -> KLog.d(throwable.getMessage()));
    }

    /**
     * Setting the text also fires closeKeyboard.
     */
    public void setWelcomeText(String text) {
        welcomeText.set(text);
        events.closeKeyboard.call();
    }

    /**
     * Sends sendResultId to markRead and routes the answer by the class of selectedItem at the
     * time the answer arrives. ChatRoomMediaMessageViewModel and ChatMessageItemViewModel use the
     * reply events, ChatMessageItemViewModel2 and ChatMessageItemViewModel3 use the send events,
     * and any other selection, null included, fires nothing.
     */
    @SuppressLint("CheckResult")
    public void handleSendResult(String sendResultId) {
        model.markRead(courseId.get(), sendResultId, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> stringResponse) throws Exception {
                        if (selectedItem.getValue() instanceof ChatRoomMediaMessageViewModel || selectedItem.getValue() instanceof ChatMessageItemViewModel) {
                            // Success needs code 200 and non-empty data; replyText is set before
                            // the event, so the observer sees the new text.
                            if (stringResponse.getCode() == 200 && !TextUtils.isEmpty(stringResponse.getData())) {
                                replyText.setValue(stringResponse.getData());
                                events.replySuccessEvent.call();
                            } else {
                                events.replyFailEvent.call();
                            }
                        } else if (selectedItem.getValue() instanceof ChatMessageItemViewModel2 || selectedItem.getValue() instanceof ChatMessageItemViewModel3) {
                            if (stringResponse.getCode() == 200 && !TextUtils.isEmpty(stringResponse.getData())) {
                                replyText.setValue(stringResponse.getData());
                                events.sendSuccessEvent.call();
                            } else {
                                events.sendFailEvent.call();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors follow the same class split and fire only the fail events.
                        if (selectedItem.getValue() instanceof ChatRoomMediaMessageViewModel || selectedItem.getValue() instanceof ChatMessageItemViewModel) {
                            events.replyFailEvent.call();
                        } else if (selectedItem.getValue() instanceof ChatMessageItemViewModel2 || selectedItem.getValue() instanceof ChatMessageItemViewModel3) {
                            events.sendFailEvent.call();
                        }
                    }
                });
    }

    /**
     * Sends the message id with roomId rather than courseId and only logs the result.
     */
    @SuppressLint("CheckResult")
    public void recallMessage(String messageId){
        model.cancelAction(roomId.get(), messageId, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> KLog.d(response.getMessage()), throwable -> KLog.d(""));
    }

    /**
     * Runs the base toolbar handling first, then lets the view handle the right icon through
     * rightClickEvent.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        events.rightClickEvent.call();
    }

    /**
     * Calls followUser for the course. On 200 it sets roleType to 3 and fires permissionEvent;
     * otherwise it shows the server or exception message.
     */
    @SuppressLint("CheckResult")
    public void endLive() {
        model.followUser(courseId.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        ToastUtils.showShort("");
                        roleType.set(3);
                        events.permissionEvent.call();
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable responseThrowable = (ResponseThrowable) throwable;
                        ToastUtils.showShort(responseThrowable.message);
                    } else {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    public void refreshData() {
        // Refreshes room-level state from NIM: roomMuted and muteSwitch both take the room's mute
        // flag, and the announcement is shown only when it is non-empty. Failures are only logged
        // and leave the fields as they were.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId.get()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                if (chatRoomInfo != null) {
                    roomMuted.set(chatRoomInfo.isMute());
                    muteSwitch.set(chatRoomInfo.isMute());
                    if (!TextUtils.isEmpty(chatRoomInfo.getAnnouncement())) {
                        announcement.set(chatRoomInfo.getAnnouncement());
                        announcementVisibility.set(View.VISIBLE);
                    } else {
                        announcementVisibility.set(View.GONE);
                    }
                    // Fires only when the room info is non-null.
                    events.roomInfoEvent.call();
                }
            }

            @Override
            public void onFailed(int code) {
                KLog.d(code);
            }

            @Override
            public void onException(Throwable exception) {
                KLog.d(exception.toString());
            }
        });
    }

    /**
     * Fetches the current user's own member record in the room and sets roomMuted from its
     * temporary mute flag. refreshData also writes roomMuted, so when both run, the callback that
     * returns last decides the value.
     */
    public void loadData() {
        List<String> selfId = new ArrayList<>();
        selfId.add(UserManager.getInstance().getAcctId());
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembersByIds(roomId.get(), selfId)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> param) {
                        if (param != null && param.size() > 0) {
                            roomMuted.set(param.get(0).isTempMuted());
                            events.roomInfoEvent.call();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        KLog.d(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        KLog.d(exception.toString());
                    }
                });
    }

    public void initRoom() {
        // Sets up the toolbar and input area, reading the title from roomName, so roomName must be
        // set first. Account type 0 shows the owner views, voice panel and send button; any other
        // type shows the text panel and admin tag and hides the file and text views. Both show the
        // right icon.
        setLeftVisibility(View.VISIBLE);
        setTitle(roomName.get());
        rightIcon.set(R.drawable.ic_more);
        if (UserManager.getInstance().getAcctType() == 0) {
            ownerVisibility.set(View.VISIBLE);
            rightVisibility.set(View.VISIBLE);
            voicePanelVisibility.set(View.VISIBLE);
            sendButtonVisibility.set(View.VISIBLE);
            adminTagVisibility.set(View.GONE);
        } else {
            ownerVisibility.set(View.GONE);
            rightVisibility.set(View.VISIBLE);
            textPanelVisibility.set(View.VISIBLE);
            sendButtonVisibility.set(View.GONE);
            fileVisibility.set(View.GONE);
            textVisibility.set(View.GONE);
            adminTagVisibility.set(View.VISIBLE);
        }
    }

    /**
     * Stops audio only when selectedItem is one of the four message item classes and its player is
     * non-null and playing; every other case returns early, so audioPlayer is never null at the
     * stop call.
     */
    public void stopCurrentMedia() {
        if (selectedItem.getValue() == null) {
            return;
        }

        AudioPlayer audioPlayer = null;

        if (selectedItem.getValue() instanceof ChatRoomMediaMessageViewModel) {
            if (((ChatRoomMediaMessageViewModel) selectedItem.getValue()).audioPlayer != null
                    && ((ChatRoomMediaMessageViewModel) selectedItem.getValue()).audioPlayer.isPlaying()) {
                audioPlayer = ((ChatRoomMediaMessageViewModel) selectedItem.getValue()).audioPlayer;
            } else {
                return;
            }
        } else if (selectedItem.getValue() instanceof ChatMessageItemViewModel2) {
            if (((ChatMessageItemViewModel2) selectedItem.getValue()).audioPlayer != null
                    && ((ChatMessageItemViewModel2) selectedItem.getValue()).audioPlayer.isPlaying()) {
                audioPlayer = ((ChatMessageItemViewModel2) selectedItem.getValue()).audioPlayer;
            } else {
                return;
            }
        } else if (selectedItem.getValue() instanceof ChatMessageItemViewModel) {
            if (((ChatMessageItemViewModel) selectedItem.getValue()).audioPlayer != null
                    && ((ChatMessageItemViewModel) selectedItem.getValue()).audioPlayer.isPlaying()) {
                audioPlayer = ((ChatMessageItemViewModel) selectedItem.getValue()).audioPlayer;
            } else {
                return;
            }
        } else if (selectedItem.getValue() instanceof ChatMessageItemViewModel3) {
            if (((ChatMessageItemViewModel3) selectedItem.getValue()).audioPlayer != null
                    && ((ChatMessageItemViewModel3) selectedItem.getValue()).audioPlayer.isPlaying()) {
                audioPlayer = ((ChatMessageItemViewModel3) selectedItem.getValue()).audioPlayer;
            } else {
                return;
            }
        } else {
            return;
        }

        audioPlayer.stop();
    }

    /**
     * Single-shot signals without payload that the view observes; where a signal carries a result,
     * the matching field on the view model is set before the call. As an inner class, each
     * instance belongs to one view model.
     */
    public class ChatRoomEvents {
        public SingleLiveEvent refreshMessages = new SingleLiveEvent();
        public SingleLiveEvent emojiEvent = new SingleLiveEvent();
        public SingleLiveEvent uploadSuccess = new SingleLiveEvent();
        public SingleLiveEvent closeKeyboard = new SingleLiveEvent();
        public SingleLiveEvent roomInfoEvent = new SingleLiveEvent();
        public SingleLiveEvent mediaEvent = new SingleLiveEvent();
        public SingleLiveEvent permissionEvent = new SingleLiveEvent();
        public SingleLiveEvent atMemberEvent = new SingleLiveEvent();
        public SingleLiveEvent sendResultEvent = new SingleLiveEvent();
        public SingleLiveEvent reloadEvent = new SingleLiveEvent();
        public SingleLiveEvent scrollEvent = new SingleLiveEvent();
        public SingleLiveEvent rightClickEvent = new SingleLiveEvent();
        public SingleLiveEvent replySuccessEvent = new SingleLiveEvent();
        public SingleLiveEvent sendSuccessEvent = new SingleLiveEvent();
        public SingleLiveEvent replyFailEvent = new SingleLiveEvent();
        public SingleLiveEvent sendFailEvent = new SingleLiveEvent();
        public SingleLiveEvent scrollToBottom = new SingleLiveEvent();
        public SingleLiveEvent updateWelcome = new SingleLiveEvent();
    }
}
