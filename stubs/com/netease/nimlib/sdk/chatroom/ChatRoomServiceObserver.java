// Stand-in for the NetEase IM SDK: chat room observers, each bound to the account logged in when it registered.
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomServiceObserver {

    private static final Map<Observer<List<ChatRoomMessage>>, String> receivers = new LinkedHashMap<>();
    private static final Map<Observer<ChatRoomMessage>, String> statusObservers = new LinkedHashMap<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        synchronized (ChatRoomService.class) {
            if (register) {
                receivers.put(observer, AuthService.current);
            } else {
                receivers.remove(observer);
            }
        }
    }

    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        synchronized (ChatRoomService.class) {
            if (register) {
                statusObservers.put(observer, AuthService.current);
            } else {
                statusObservers.remove(observer);
            }
        }
    }

    /** Hands each account in the room but {@code except} its own copy of the message. */
    static void deliver(ChatRoomMessage message, Set<String> online, String except) {
        for (Map.Entry<Observer<List<ChatRoomMessage>>, String> e : new ArrayList<>(receivers.entrySet())) {
            String account = e.getValue();
            if (account != null && online.contains(account) && !account.equals(except)) {
                post(receivers, e.getKey(), Collections.singletonList(message.copyFor(account)));
            }
        }
    }

    /** Tells the sender's status observers that the message changed. */
    static void statusChanged(ChatRoomMessage message) {
        for (Map.Entry<Observer<ChatRoomMessage>, String> e : new ArrayList<>(statusObservers.entrySet())) {
            if (message.getFromAccount().equals(e.getValue())) {
                post(statusObservers, e.getKey(), message);
            }
        }
    }

    private static <T> void post(Map<Observer<T>, String> registry, Observer<T> observer, T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (ChatRoomService.class) {
                if (!registry.containsKey(observer)) {
                    return;
                }
            }
            observer.onEvent(event);
        });
    }
}
