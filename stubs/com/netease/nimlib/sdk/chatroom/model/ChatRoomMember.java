// Stand-in for the NetEase IM SDK: a member of a chat room (a copy; setTempMuted changes only this copy).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomMember {

    private final String account;
    private final String nick;
    private final String avatar;
    private final MemberType memberType;
    private final long updateTime;
    private boolean tempMuted;

    public ChatRoomMember(String account, String nick, String avatar, MemberType memberType, long updateTime, boolean tempMuted) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.memberType = memberType;
        this.updateTime = updateTime;
        this.tempMuted = tempMuted;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isTempMuted() {
        return tempMuted;
    }

    public void setTempMuted(boolean tempMuted) {
        this.tempMuted = tempMuted;
    }
}
