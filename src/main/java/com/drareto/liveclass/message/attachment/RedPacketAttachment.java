package com.drareto.liveclass.message.attachment;

import c.a.a.e_2;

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


    /**
     * These three keys must match those read in readFields, since the receiving side decodes with
     * the same class.
     */
    @Override
    protected e_2 buildData() {
        e_2 data = new e_2();
        data.put("content", content);
        data.put("redPacketId", redPacketId);
        data.put("title", title);
        return data;
    }

    @Override
    protected void readFields(e_2 data) {
        content = data.k("content");
        redPacketId = data.k("redPacketId");
        title = data.k("title");
    }

}
