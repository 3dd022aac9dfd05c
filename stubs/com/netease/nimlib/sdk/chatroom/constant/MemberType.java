// Stand-in for the NetEase IM SDK: role of a chat room member.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    NORMAL, ADMIN, CREATOR
}
