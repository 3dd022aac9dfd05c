/*
 * File attachment for custom messages. It reads path, md5, url and size from a JSON data object
 * and writes them back under type code 2, the code the parser maps to this class.
 */
package com.drareto.liveclass.message.attachment;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import com.alibaba.fastjson.JSONObject;

public class CustomFileAttachment extends FileAttachment {

    /**
     * Needs a non-null object, because parseFields reads it directly.
     */
    public CustomFileAttachment(JSONObject jsonObject) {
        this.parseFields(jsonObject);
    }

    private void parseFields(JSONObject jsonObject) {
        this.path = jsonObject.getString("path");
        this.md5 = jsonObject.getString("md5");
        this.url = jsonObject.getString("url");
        // A missing "size" leaves the size at 0.
        this.size = jsonObject.containsKey("size") ? jsonObject.getLongValue("size") : 0L;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();

        try {
            // The local path is written only when not sending, so it stays out of outgoing JSON.
            // An empty md5 is likewise omitted, while url and size are always written.
            if (!send && !TextUtils.isEmpty(this.path)) {
                data.put("path", this.path);
            }

            if (!TextUtils.isEmpty(this.md5)) {
                data.put("md5", this.md5);
            }

            data.put("url", this.url);
            data.put("size", this.size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachmentParser.encode(2, data);
    }
}
