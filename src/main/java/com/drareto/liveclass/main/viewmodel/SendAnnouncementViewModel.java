/*
 * Backs the screen for posting a chat-room announcement. textChangedCommand copies the input into
 * announcement and updates a character counter and isSaveEnabled. publishAnnouncement sends the
 * text to the room named by roomId through NIM ChatRoomService.updateRoomInfo, so the caller must
 * set roomId before publishing. Success closes the screen; failure shows a toast and keeps the
 * screen open.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SendAnnouncementViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public ObservableField<String> roomId = new ObservableField<>();
    public ObservableField<String> announcement = new ObservableField<>();
    /**
     * Counter text in the form length/300. Nothing in this class limits the length of the input.
     */
    public ObservableField<String> announcementCount = new ObservableField<>("0/300");
    public ObservableBoolean isSaveEnabled = new ObservableBoolean(false);
    public UiEvents uiEvents = new UiEvents();

    public SendAnnouncementViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);
    }

    /**
     * Example: "hello" gives "5/300" and enables saving, while an empty string gives "0/300" and
     * disables it.
     */
    public BindingCommand<String> textChangedCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            announcement.set(text);
            announcementCount.set(text.length() + "/300");
            isSaveEnabled.set(text.length() != 0);
            uiEvents.inputUpdatedEvent.call();
        }
    });

    public BindingCommand publishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            publishAnnouncement();
        }
    });

    public void initToolbar() {
        leftVisibility.set(View.VISIBLE);
        setTitle(getApplication().getResources().getString(R.string.group_announcement));
    }

    @SuppressLint("CheckResult")
    public void publishAnnouncement() {
        // Non-empty text made only of whitespace, such as three spaces, stops here with a toast.
        // Any other text, empty text included, goes on to be published.
        if (!TextUtils.isEmpty(announcement.get()) && announcement.get().trim().length() == 0) {
            ToastUtils.showShort("公告内容不能为空");
            return;
        }

        ChatRoomUpdateInfo info = new ChatRoomUpdateInfo();
        info.setAnnouncement(announcement.get());
        Map<String, Object> map = new HashMap<>();
        // The same text is sent both as the room announcement and under the "ext" key of the
        // extension map.
        map.put("ext", announcement.get());
        // Each of the three callbacks dismisses the dialog, so it closes on success, failure and
        // exception.
        showDialog();
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId.get(), info, true, map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissDialog();
                finish();
            }

            @Override
            public void onFailed(int code) {
                dismissDialog();
                ToastUtils.showShort("发布公告失败");
            }

            @Override
            public void onException(Throwable exception) {
                dismissDialog();
                ToastUtils.showShort("发布公告失败");
            }
        });
    }

    public class UiEvents {
        /**
         * Fired on every text change, after the fields have been updated.
         */
        public SingleLiveEvent inputUpdatedEvent = new SingleLiveEvent();
    }

}
