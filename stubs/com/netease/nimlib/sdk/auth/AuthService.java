// Stand-in for the NetEase IM SDK: log in and out against the in-process IM server.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Any non-empty account and token log in (302, wrong credentials, otherwise), and the account
 * becomes the one the services act as. Logging in as a second account switches to it; the first
 * keeps its rooms and observers (see NIMClient). Tests raise a kick-out with kickOut(account).
 */
public class AuthService {

    /** The account the services act as; null when logged out. */
    public static String current;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new InvocationFuture<>(null, 302);
        }
        current = info.getAccount();
        AuthServiceObserver.notify(current, StatusCode.LOGINED);
        return new InvocationFuture<>(info, 200);
    }

    public void logout() {
        if (current != null) {
            AuthServiceObserver.notify(current, StatusCode.LOGOUT);
            current = null;
        }
    }

    /** Test hook: the server kicks the account out, as when it logs in on another device. */
    public static void kickOut(String account) {
        AuthServiceObserver.notify(account, StatusCode.KICKOUT);
        if (account.equals(current)) {
            current = null;
        }
    }
}
