/*
 * Serializable holder for one chat message in data form, carrying sender details, content, a
 * status, a time, an id and optional attachment and extension objects. The message type is kept as
 * the raw string given to setMsgType and is turned into the NIM SDK's MsgTypeEnum each time
 * getMsgType is read.
 */
package com.drareto.liveclass.entity;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String attachStatus;
    private Attachment attachment;
    private ChatRoomMessageExtension chatRoomMessageExtension;
    private String content;
    private String fromAccount;
    private String fromClientType;
    private String fromNick;
    /**
     * Kept as a String so the setter can take the value as it arrives; only the getter maps it to
     * an enum.
     */
    private String msgType;
    private RemoteExtension remoteExtension;
    private String status;
    /**
     * A long, so an unset time reads 0.
     */
    private long time;
    private String uuid;


    public String getAttachStatus() {
        return attachStatus;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromClientType() {
        return fromClientType;
    }

    public String getFromNick() {
        return fromNick;
    }

    /**
     * Maps the stored string by exact, case-sensitive match: "text", "image", "audio", "video" and
     * "custom" give the matching constant, and any other value, such as "Text" or "file", gives
     * MsgTypeEnum.undef. A null msgType makes the string switch throw NullPointerException, so
     * setMsgType must run before this is called.
     */
    public MsgTypeEnum getMsgType() {
        switch (msgType) {
            case "text":
                return MsgTypeEnum.text;
            case "image":
                return MsgTypeEnum.image;
            case "audio":
                return MsgTypeEnum.audio;
            case "video":
                return MsgTypeEnum.video;
            case "custom":
                return MsgTypeEnum.custom;
            default:
                return MsgTypeEnum.undef;
        }
    }

    public RemoteExtension getRemoteExtension() {
        return remoteExtension;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachStatus(String attachStatus) {
        this.attachStatus = attachStatus;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension chatRoomMessageExtension) {
        this.chatRoomMessageExtension = chatRoomMessageExtension;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromClientType(String fromClientType) {
        this.fromClientType = fromClientType;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    /**
     * Stores the string unchanged. An unknown value is not rejected here and only shows up later
     * as undef from getMsgType.
     */
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setRemoteExtension(RemoteExtension remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
