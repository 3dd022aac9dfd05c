/*
 * Base for custom attachments: a subclass fixes a type code and maps its fields to and from a JSON
 * data object, and toJson wraps that data together with the type.
 */
package com.drareto.liveclass.message.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import com.alibaba.fastjson.JSONObject;

public abstract class BaseAttachment implements MsgAttachment {

    protected int type;

    BaseAttachment(int type) {
        this.type = type;
    }

    protected abstract JSONObject buildData();

    protected abstract void readFields(JSONObject data);

    /**
     * Null data is skipped, which leaves every field at its default.
     */
    public void parseData(JSONObject data) {
        if (data != null) {
            readFields(data);
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachmentParser.encode(type, buildData());
    }
}
