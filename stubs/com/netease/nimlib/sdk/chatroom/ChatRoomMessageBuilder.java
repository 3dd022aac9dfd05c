// Stand-in for the NetEase IM SDK: builds outgoing chat room messages from the logged-in account.
package com.netease.nimlib.sdk.chatroom;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

/**
 * Each builder stamps its message with AuthService.current, that account's ChatRoomService profile
 * and ChatRoomService.tick(); the video builder drops duration, which the NetEase SDK keeps on its
 * attachment.
 */
public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return create(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return create(roomId, MsgTypeEnum.image, null, new ImageAttachment(file, displayName, options.outWidth, options.outHeight));
    }

    public static ChatRoomMessage createChatRoomAudioMessage(String roomId, File file, long duration) {
        return create(roomId, MsgTypeEnum.audio, null, new AudioAttachment(file, duration));
    }

    /** The duration is known from the file itself, so only width and height are kept. */
    public static ChatRoomMessage createChatRoomVideoMessage(String roomId, File file, long duration, int width, int height, String displayName) {
        return create(roomId, MsgTypeEnum.video, null, new VideoAttachment(file, displayName, width, height));
    }

    static ChatRoomMessage create(String roomId, MsgTypeEnum type, String content, MsgAttachment attachment) {
        return new ChatRoomMessage(roomId, AuthService.current, ChatRoomService.profile(AuthService.current), type, content, attachment, ChatRoomService.tick());
    }
}
