// Stand-in for the NetEase IM SDK: chat rooms kept in memory by room id, acting as the logged-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Failure codes: 1000 not logged in or not in the room, 404 no such room or member, 13006 the
 * sender is muted. Members are NORMAL unless the server gave them a role; a temp mute lasts its
 * seconds. An account's nick and avatar are those the server gave it, else its account and none.
 * The static setRoles, setProfile, muteRoom and sendCustomMessage are the server side (the app's own
 * server sets the room's roles and each account's name and icon, mutes the room and posts rewards),
 * for the replacement API server and tests.
 */
public class ChatRoomService {

    private static class Room {
        String announcement;
        boolean mute;
        final Map<String, Long> members = new LinkedHashMap<>();
        final Set<String> online = new HashSet<>();
        final Map<String, Long> mutedUntil = new HashMap<>();
        final List<ChatRoomMessage> log = new ArrayList<>();
    }

    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<String, Map<String, MemberType>> roles = new HashMap<>();
    private static final Map<String, ChatRoomMessageExtension> profiles = new HashMap<>();
    private static long clock;

    /** Server time: never goes back and never repeats, so times order members and messages. */
    static synchronized long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        synchronized (ChatRoomService.class) {
            String me = AuthService.current;
            if (me == null) {
                return new InvocationFuture<>(null, 1000);
            }
            Room room = rooms.get(data.getRoomId());
            if (room == null) {
                room = new Room();
                rooms.put(data.getRoomId(), room);
            }
            if (!room.members.containsKey(me)) {
                room.members.put(me, tick());
            }
            room.online.add(me);
            return new InvocationFuture<>(new EnterChatRoomResultData(), 200);
        }
    }

    public void exitChatRoom(String roomId) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room != null) {
                room.online.remove(AuthService.current);
            }
        }
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return new InvocationFuture<>(null, 404);
            }
            return new InvocationFuture<>(new ChatRoomInfo(room.online.size(), room.mute, room.announcement), 200);
        }
    }

    public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo info, boolean notify, Map<String, Object> ext) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (AuthService.current == null) {
                return new InvocationFuture<>(null, 1000);
            }
            if (room == null) {
                return new InvocationFuture<>(null, 404);
            }
            if (info.getAnnouncement() != null) {
                room.announcement = info.getAnnouncement();
            }
            if (notify) {
                notifyRoom(roomId, NotificationType.ChatRoomInfoUpdated, AuthService.current, new ArrayList<>(), ext);
            }
            return new InvocationFuture<>(null, 200);
        }
    }

    /** Members in the order they first entered, those updated after {@code time} (0: from the start). */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return new InvocationFuture<>(null, 404);
            }
            List<ChatRoomMember> page = new ArrayList<>();
            for (String account : room.members.keySet()) {
                if (room.members.get(account) > time && page.size() < limit) {
                    page.add(member(roomId, room, account));
                }
            }
            return new InvocationFuture<>(page, 200);
        }
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return new InvocationFuture<>(null, 404);
            }
            List<ChatRoomMember> found = new ArrayList<>();
            for (String account : accounts) {
                if (room.members.containsKey(account)) {
                    found.add(member(roomId, room, account));
                }
            }
            return new InvocationFuture<>(found, 200);
        }
    }

    /** Mutes the member for {@code seconds}; 0 lifts the mute. */
    public InvocationFuture<Void> markChatRoomTempMute(boolean notify, long seconds, MemberOption option) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(option.getRoomId());
            if (AuthService.current == null) {
                return new InvocationFuture<>(null, 1000);
            }
            if (room == null || !room.members.containsKey(option.getAccount())) {
                return new InvocationFuture<>(null, 404);
            }
            room.mutedUntil.put(option.getAccount(), System.currentTimeMillis() + seconds * 1000);
            if (notify) {
                notifyRoom(option.getRoomId(), seconds > 0 ? NotificationType.ChatRoomMemberTempMuteAdd : NotificationType.ChatRoomMemberTempMuteRemove,
                        AuthService.current, new ArrayList<>(Collections.singletonList(option.getAccount())), null);
            }
            return new InvocationFuture<>(null, 200);
        }
    }

    /** Up to {@code limit} messages older than {@code time} (0: the newest), newest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long time, int limit) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return new InvocationFuture<>(null, 404);
            }
            List<ChatRoomMessage> page = new ArrayList<>();
            for (int i = room.log.size() - 1; i >= 0 && page.size() < limit; i--) {
                if (time == 0 || room.log.get(i).getTime() < time) {
                    page.add(room.log.get(i).copyFor(AuthService.current));
                }
            }
            return new InvocationFuture<>(page, 200);
        }
    }

    /**
     * Stores the message in its room and hands it to everyone else in the room. The message
     * becomes success, or fail when the sender is not in the room or is muted; the sender's
     * status observers hear of it either way. A message already stored is not sent twice.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (ChatRoomService.class) {
            String me = AuthService.current;
            Room room = rooms.get(message.getSessionId());
            int code = 200;
            if (me == null || !me.equals(message.getFromAccount()) || room == null || !room.online.contains(me)) {
                code = 1000;
            } else if (room.mutedUntil.containsKey(me) && room.mutedUntil.get(me) > System.currentTimeMillis()) {
                code = 13006;
            } else if (!stored(room, message.getUuid())) {
                room.log.add(message);
                ChatRoomServiceObserver.deliver(message, room.online, me);
            }
            message.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
            if (code == 200) {
                message.setAttachStatus(AttachStatusEnum.transferred);
            }
            if (message.getFromAccount() != null) {
                ChatRoomServiceObserver.statusChanged(message);
            }
            return new InvocationFuture<>(null, code);
        }
    }

    /** Server side of the room mute: sets it and tells the room, in the operator's (an account's) name. */
    public static void muteRoom(String roomId, boolean mute, String operator) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (room != null) {
                room.mute = mute;
                notifyRoom(roomId, mute ? NotificationType.ChatRoomRoomMuted : NotificationType.ChatRoomRoomDeMuted, operator, new ArrayList<>(), null);
            }
        }
    }

    /** Server side of the room's roles: its creator and its admins; everyone else is a NORMAL member. */
    public static void setRoles(String roomId, String creator, List<String> admins) {
        synchronized (ChatRoomService.class) {
            Map<String, MemberType> room = new HashMap<>();
            for (String admin : admins) {
                room.put(admin, MemberType.ADMIN);
            }
            room.put(creator, MemberType.CREATOR);
            roles.put(roomId, room);
        }
    }

    /** Server side of an account's profile: the nick and avatar its messages and room member carry from now on. */
    public static void setProfile(String account, String nick, String avatar) {
        synchronized (ChatRoomService.class) {
            profiles.put(account, new ChatRoomMessageExtension(nick, avatar));
        }
    }

    /** The account's nick and avatar as a message's sender profile. */
    static ChatRoomMessageExtension profile(String account) {
        synchronized (ChatRoomService.class) {
            return profiles.getOrDefault(account, new ChatRoomMessageExtension(account, null));
        }
    }

    /** Server side of a custom message: {@code attach} is its JSON, read by the registered parser. */
    public static void sendCustomMessage(String roomId, String fromAccount, String attach) {
        synchronized (ChatRoomService.class) {
            Room room = rooms.get(roomId);
            if (MsgService.customParser == null) {
                throw new IllegalStateException("no custom attachment parser registered");
            }
            if (room != null) {
                broadcast(room, new ChatRoomMessage(roomId, fromAccount, profile(fromAccount), MsgTypeEnum.custom, null, MsgService.customParser.parse(attach), tick()));
            }
        }
    }

    private static void notifyRoom(String roomId, NotificationType type, String operator, ArrayList<String> targets, Map<String, Object> ext) {
        broadcast(rooms.get(roomId), new ChatRoomMessage(roomId, operator, profile(operator), MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(type, operator, targets, ext), tick()));
    }

    /** Server messages go to everyone in the room, their author included. */
    private static void broadcast(Room room, ChatRoomMessage message) {
        room.log.add(message);
        ChatRoomServiceObserver.deliver(message, room.online, null);
    }

    private static boolean stored(Room room, String uuid) {
        for (ChatRoomMessage m : room.log) {
            if (m.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    private static ChatRoomMember member(String roomId, Room room, String account) {
        Long until = room.mutedUntil.get(account);
        MemberType type = roles.getOrDefault(roomId, new HashMap<>()).getOrDefault(account, MemberType.NORMAL);
        ChatRoomMessageExtension profile = profile(account);
        return new ChatRoomMember(account, profile.getSenderNick(), profile.getSenderAvatar(), type, room.members.get(account), until != null && until > System.currentTimeMillis());
    }
}
