/*
 * Wraps a chat-room notification message as a list item, turning its attachment into display text
 * with ChatRoomNotificationHelper and keeping the message itself.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableField;

import com.netease.nim.uikit.business.chatroom.helper.ChatRoomNotificationHelper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * @description 通知消息
 */
public class ChatRoomNotificationViewModel extends MultiItemViewModel<ChatRoomViewModel> {

    public ObservableField<ChatRoomMessage> message = new ObservableField<>();//消息

    //以下是公有属性====================================================================================================
    public ObservableField<String> contentText = new ObservableField<>();//文字消息的内容

    public ChatRoomNotificationViewModel(ChatRoomViewModel viewModel, ChatRoomMessage message) {
        super(viewModel);
        // The attachment is cast without a type check, so only notification messages may reach
        // this constructor; any other attachment throws ClassCastException before the message is
        // stored.
        contentText.set(ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) message.getAttachment()));
        this.message.set(message);
    }
}
