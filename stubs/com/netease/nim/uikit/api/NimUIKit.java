// Stand-in for the NetEase UIKit: the kit's account and room bookkeeping.
package com.netease.nim.uikit.api;

public class NimUIKit {

    private static String account;

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    /** The kit caches nothing per room here, so there is nothing to drop. */
    public static void exitedChatRoom(String roomId) {
    }
}
