// Stand-in for the NetEase IM SDK: attachment of a chat room notification (who did what to whom).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomNotificationAttachment extends NotificationAttachment {

    private final String operator;
    private final ArrayList<String> targets;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operator, ArrayList<String> targets, Map<String, Object> extension) {
        super(type);
        this.operator = operator;
        this.targets = targets;
        this.extension = extension;
    }

    public String getOperator() {
        return operator;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", getType().name()).put("operator", operator)
                    .put("targets", new JSONArray(targets))
                    .put("ext", extension == null ? null : new JSONObject(extension)).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
