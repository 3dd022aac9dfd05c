/*
 * Attachment with type code 3 carrying two strings, catalog and chartlet, stored under data keys
 * of the same names.
 */
package com.drareto.liveclass.message.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息附件
 */

public class StickerAttachment extends BaseAttachment {

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(3);
    }


    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        return data;
    }

    @Override
    protected void readFields(JSONObject data) {
        // Keys missing from data leave the matching field null.
        catalog = data.getString("catalog");
        chartlet = data.getString("chartlet");
    }

}
