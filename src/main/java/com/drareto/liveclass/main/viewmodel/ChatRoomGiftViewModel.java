/*
 * Builds the list item for a chat-room gift message. For a custom message whose attachment has
 * type 7, giftName takes the transfer attachment's amount and giftText takes its nick followed by
 * the 打赏了 suffix. The message is stored in every case.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.message.attachment.BaseAttachment;
import com.drareto.liveclass.message.attachment.TransferAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * @description 礼物消息
 */
public class ChatRoomGiftViewModel extends MultiItemViewModel<ChatRoomViewModel> {

    public ObservableField<ChatRoomMessage> message = new ObservableField<>();//消息

    //以下是公有属性====================================================================================================
    public ObservableField<String> giftText = new ObservableField<>();//打赏提示文字
    public ObservableField<String> giftName = new ObservableField<>();//礼物名称


    public ChatRoomGiftViewModel(ChatRoomViewModel viewModel, ChatRoomMessage message) {
        super(viewModel);
        if (message.getMsgType() == MsgTypeEnum.custom) {
            // The cast assumes every custom attachment reaching this item extends BaseAttachment;
            // any other attachment class throws ClassCastException.
            BaseAttachment attachment = (BaseAttachment) message.getAttachment();
            if (attachment != null) {
                // Only type 7 fills the text fields, and those attachments must be
                // TransferAttachment for the cast to succeed; for any other message both gift
                // fields stay null.
                if (attachment.getType() == 7) {//礼物
                    TransferAttachment attachment1 = (TransferAttachment) attachment;
                    giftName.set(attachment1.getAmount());//设置礼物名称
                    giftText.set(attachment1.getNick() + "打赏了");
                }
            }
        }
        this.message.set(message);
    }
}
