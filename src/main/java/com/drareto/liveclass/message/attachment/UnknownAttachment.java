/*
 * Fallback for unrecognised type codes. It keeps the data as a raw JSON string and parses it again
 * when encoding, under type code 0.
 */
package com.drareto.liveclass.message.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 未知消息体
 */

public class UnknownAttachment extends BaseAttachment {

    private String rawJson;

    public UnknownAttachment() {
        super(0);
    }

    @Override
    protected JSONObject buildData() {
        JSONObject json = null;
        // A parse failure is swallowed and null is returned, so encode then leaves out "data".
        try {
            json = JSON.parseObject(rawJson);
        } catch (Exception e) {
        }
        return json;
    }

    @Override
    protected void readFields(JSONObject data) {
        rawJson = data.toJSONString();
    }

}
