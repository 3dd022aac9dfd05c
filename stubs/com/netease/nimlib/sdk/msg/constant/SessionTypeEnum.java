// Stand-in for the NetEase IM SDK: session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, ChatRoom
}
