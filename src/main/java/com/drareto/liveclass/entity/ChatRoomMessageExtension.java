/*
 * Holds the sender's avatar and nickname that travel with a chat room message, as plain fields
 * with getters and setters and no checks.
 */
package com.drareto.liveclass.entity;

public class ChatRoomMessageExtension {

    private String senderAvatar;
    private String senderNick;

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }
}
