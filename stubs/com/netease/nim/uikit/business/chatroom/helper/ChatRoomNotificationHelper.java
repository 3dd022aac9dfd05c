// Stand-in for the NetEase UIKit: the text shown for a chat room notification.
package com.netease.nim.uikit.business.chatroom.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

public class ChatRoomNotificationHelper {

    public static String getNotificationText(ChatRoomNotificationAttachment attachment) {
        String targets = TextUtils.join("、", attachment.getTargets());
        switch (attachment.getType()) {
            case ChatRoomMemberTempMuteAdd:
                return targets + " 被禁言";
            case ChatRoomMemberTempMuteRemove:
                return targets + " 被解除禁言";
            case ChatRoomRoomMuted:
                return "全员禁言";
            case ChatRoomRoomDeMuted:
                return "解除全员禁言";
            // Unlike the kit, which words each notification type, all other types share this text.
            default:
                return "直播间信息已更新";
        }
    }
}
