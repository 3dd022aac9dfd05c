// Stand-in for the NetEase IM SDK: a member of a chat room (a copy; setTempMuted changes only this copy).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomMember {

    private final String account;
    private final MemberType memberType;
    private final long updateTime;
    private boolean tempMuted;

    public ChatRoomMember(String account, MemberType memberType, long updateTime, boolean tempMuted) {
        this.account = account;
        this.memberType = memberType;
        this.updateTime = updateTime;
        this.tempMuted = tempMuted;
    }

    public String getAccount() {
        return account;
    }

    /** No profiles in-process: the nick is the account. */
    public String getNick() {
        return account;
    }

    public String getAvatar() {
        return null;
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
