/*
 * Attachment with type code 4 that carries a single byte flag under the "flag" key.
 */
package com.drareto.liveclass.message.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 带一个字节标志的消息附件
 */

public class FlagAttachment extends BaseAttachment {

    private byte flag;

    public FlagAttachment() {
        super(4);
    }


    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("flag", flag);
        return data;
    }

    @Override
    protected void readFields(JSONObject data) {
        // getByteValue gives 0 when the key is absent.
        flag = data.getByteValue("flag");
    }

}
