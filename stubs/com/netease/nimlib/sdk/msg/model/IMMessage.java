// Stand-in for the NetEase IM SDK: a message as one account sees it.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

/**
 * Unlike the SDK, where IMMessage is an interface whose instances come from the SDK, this stub is
 * a concrete class. A new one starts as an outgoing message in the sending state, with its
 * attachment still transferring.
 */
public class IMMessage {

    protected String uuid;
    protected MsgTypeEnum msgType;
    protected String content;
    protected MsgAttachment attachment;
    protected AttachStatusEnum attachStatus = AttachStatusEnum.transferring;
    protected MsgStatusEnum status = MsgStatusEnum.sending;
    protected MsgDirectionEnum direct = MsgDirectionEnum.Out;
    protected String fromAccount;
    protected String fromNick;
    protected long time;
    protected Map<String, Object> remoteExtension;

    public String getUuid() {
        return uuid;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public long getTime() {
        return time;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
