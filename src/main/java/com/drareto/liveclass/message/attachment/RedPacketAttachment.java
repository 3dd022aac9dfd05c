/*
 * Attachment with type code 5 carrying three strings, content, redPacketId and title, each written
 * to and read from a data key of the same name.
 */
package com.drareto.liveclass.message.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包消息附件
 */

public class RedPacketAttachment extends BaseAttachment {

    private String content;//留言
    private String redPacketId;//红包ID
    private String title;//标题

    public RedPacketAttachment() {
        super(5);
    }


    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("redPacketId", redPacketId);
        data.put("title", title);
        return data;
    }

    @Override
    protected void readFields(JSONObject data) {
        // Keys missing from data leave the matching field null.
        content = data.getString("content");
        redPacketId = data.getString("redPacketId");
        title = data.getString("title");
    }

}
