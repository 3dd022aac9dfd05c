// Stand-in for the NetEase IM SDK: state of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {

    private final int onlineUserCount;
    private final boolean mute;
    private final String announcement;

    public ChatRoomInfo(int onlineUserCount, boolean mute, String announcement) {
        this.onlineUserCount = onlineUserCount;
        this.mute = mute;
        this.announcement = announcement;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public boolean isMute() {
        return mute;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
