// Stand-in for the NetEase IM SDK: which chat room members to fetch.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL
}
