// Stand-in for the NetEase IM SDK: attachment of a message, carried as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    String toJson(boolean send);
}
