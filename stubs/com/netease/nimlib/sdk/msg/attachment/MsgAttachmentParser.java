// Stand-in for the NetEase IM SDK: turns a custom message's attachment JSON back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
