/*
 * Holds the avatar, nickname, content and message type for one message, all set at once by the
 * constructor and changeable afterwards through setters.
 */
package com.drareto.liveclass.entity;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class PopMessageBean {
    private String avatar;
    private String nickname;
    private String content;
    /**
     * Typed as MsgTypeEnum rather than a string, so a value such as MessageBean.getMsgType() can
     * be passed straight in with no further mapping.
     */
    private MsgTypeEnum msgType;

    public PopMessageBean(String avatar, String nickname, String content, MsgTypeEnum msgType) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.content = content;
        this.msgType = msgType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
