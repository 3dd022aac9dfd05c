// Stand-in for the NetEase IM SDK: a chat room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.UUID;

public class ChatRoomMessage extends IMMessage {

    private String roomId;
    private ChatRoomMessageExtension extension;
    private boolean msgAck;

    /** A new outgoing message from the account, with its sender profile, status sending. */
    public ChatRoomMessage(String roomId, String from, ChatRoomMessageExtension profile, MsgTypeEnum type, String content, MsgAttachment attachment, long time) {
        this.uuid = UUID.randomUUID().toString();
        this.roomId = roomId;
        this.fromAccount = from;
        this.fromNick = profile.getSenderNick();
        this.extension = profile;
        this.msgType = type;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    private ChatRoomMessage() {
    }

    public String getSessionId() {
        return roomId;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    /** Asks the receivers for a read receipt. */
    public void setMsgAck() {
        msgAck = true;
    }

    /**
     * The message as the server hands it to the account: sent, transferred, Out for its sender and
     * In for everyone else. A custom attachment goes through its JSON and the registered parser.
     */
    public ChatRoomMessage copyFor(String account) {
        ChatRoomMessage m = new ChatRoomMessage();
        m.uuid = uuid;
        m.roomId = roomId;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.extension = extension;
        m.msgAck = msgAck;
        m.msgType = msgType;
        m.content = content;
        m.time = time;
        m.attachment = msgType == MsgTypeEnum.custom && attachment != null && MsgService.customParser != null
                ? MsgService.customParser.parse(attachment.toJson(false)) : attachment;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.status = MsgStatusEnum.success;
        m.attachStatus = AttachStatusEnum.transferred;
        m.direct = account != null && account.equals(fromAccount) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        return m;
    }
}
