// Stand-in for the NetEase IM SDK: shortcut to the auth service.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;

public class NIMSDK {

    public static AuthService getAuthService() {
        return NIMClient.getService(AuthService.class);
    }
}
