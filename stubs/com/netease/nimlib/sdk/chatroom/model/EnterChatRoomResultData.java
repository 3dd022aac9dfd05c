// Stand-in for the NetEase IM SDK: result of entering a room (the callers only need success or failure).
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
