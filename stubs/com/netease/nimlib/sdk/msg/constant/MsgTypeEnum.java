// Stand-in for the NetEase IM SDK: message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, notification, custom
}
