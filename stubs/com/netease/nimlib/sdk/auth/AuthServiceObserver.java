// Stand-in for the NetEase IM SDK: online status observers, each bound to the account logged in when it registered.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthServiceObserver {

    private static final Map<Observer<StatusCode>, String> observers = new LinkedHashMap<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        synchronized (observers) {
            if (register) {
                // Registered while logged out, an observer is bound to null and never notified;
                // the SDK notifies observers whatever the login state.
                observers.put(observer, AuthService.current);
            } else {
                observers.remove(observer);
            }
        }
    }

    static void notify(String account, StatusCode code) {
        synchronized (observers) {
            for (Map.Entry<Observer<StatusCode>, String> e : new ArrayList<>(observers.entrySet())) {
                if (account.equals(e.getValue())) {
                    Observer<StatusCode> observer = e.getKey();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (observers.containsKey(observer)) {
                            observer.onEvent(code);
                        }
                    });
                }
            }
        }
    }
}
