// Stand-in for the NetEase IM SDK: the service registry of this process.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The "IM server" of this stand-in is in-process and static: accounts, chat rooms, members and
 * messages live in memory (see AuthService and ChatRoomService). The services act as the account
 * that logged in last. Several accounts can share one process: logging in as another account
 * switches the acting account, while the earlier accounts keep their rooms and the observers they
 * registered, so a message sent as B reaches the observers A registered in that room.
 * Callbacks and observer events are posted to the main looper, as in the real SDK.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }
}
