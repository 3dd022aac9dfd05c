/*
 * Attachment with type code 6 carrying the sendPacketId, openPacketId and redPacketId strings and
 * the isGetDone flag, each stored under a data key of the same name.
 */
package com.drareto.liveclass.message.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包领取消息
 */

public class RedPacketOpenAttachment extends BaseAttachment {

    private String sendPacketId;
    private String openPacketId;
    private String redPacketId;//红包ID
    private boolean isGetDone;//领取完通知


    public RedPacketOpenAttachment() {
        super(6);
    }


    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("sendPacketId", sendPacketId);
        data.put("openPacketId", openPacketId);
        data.put("redPacketId", redPacketId);
        data.put("isGetDone", isGetDone);
        return data;
    }

    @Override
    protected void readFields(JSONObject data) {
        sendPacketId = data.getString("sendPacketId");
        openPacketId = data.getString("openPacketId");
        redPacketId = data.getString("redPacketId");
        // getBooleanValue gives false when the key is absent, so isGetDone is false unless the
        // data sets it.
        isGetDone = data.getBooleanValue("isGetDone");
    }

}
