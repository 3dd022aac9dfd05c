// Stand-in for the NetEase IM SDK: chat room notification types.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberTempMuteAdd, ChatRoomMemberTempMuteRemove, ChatRoomRoomMuted, ChatRoomRoomDeMuted, ChatRoomInfoUpdated
}
