// Stand-in for the NetEase IM SDK: online status of the logged-in account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED, LOGOUT, KICKOUT
}
