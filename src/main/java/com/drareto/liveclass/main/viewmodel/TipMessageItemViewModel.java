/*
 * Builds a tip row in the chat list from a MessageBean. Only a custom message whose attachment has
 * type 7 fills amountText and tipText, the latter being the sender's nick plus a fixed suffix; any
 * other message leaves both null.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.Attachment;
import com.drareto.liveclass.entity.MessageBean;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class TipMessageItemViewModel extends MultiItemViewModel<ChatRoomViewModel> {
    public ObservableField<MessageBean> message = new ObservableField<>();
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableField<String> amountText =new ObservableField<>();
    public TipMessageItemViewModel(ChatRoomViewModel chatRoomViewModel,MessageBean msg){
        super(chatRoomViewModel);
        if (msg.getMsgType()== MsgTypeEnum.custom){
            Attachment attachment = msg.getAttachment();
            if (attachment!=null && attachment.getType()==7){
                amountText.set(attachment.getAmount());
                tipText.set(attachment.getNick()+"打赏了");
            }
        }
        // The message is stored even when no tip fields were set.
        this.message.set(msg);
    }
}
