// Stand-in for the NetEase IM SDK: message-level settings and services.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MsgService {

    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /** The registered parser, read by ChatRoomMessage when it hands a custom message out. */
    public static MsgAttachmentParser customParser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customParser = parser;
    }

    /** The session on screen; no unread counts are kept in-process, so there is nothing to hold back. */
    public void setChattingAccount(String account, SessionTypeEnum type) {
    }

    /** There is no speech service in-process: the conversion fails with 503. */
    public InvocationFuture<String> transVoiceToText(String voiceUrl, String path, long duration) {
        return new InvocationFuture<>(null, 503);
    }
}
