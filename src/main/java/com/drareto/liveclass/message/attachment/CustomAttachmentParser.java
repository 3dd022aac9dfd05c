/*
 * Encodes and decodes the JSON envelope used by custom attachments, an object with an int "type"
 * and an optional "data" object. parse reads the type, picks the matching attachment class and
 * lets it read its fields from data.
 */
package com.drareto.liveclass.message.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息附件解析
 */
public class CustomAttachmentParser implements MsgAttachmentParser {

    /**
     * For example, type 7 with a data object gives an envelope holding 7 under "type" and that
     * object under "data". With null data, the "data" key is left out entirely.
     */
    public static String encode(int type, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        if (data != null) {
            jsonObject.put("data", data);
        }

        return jsonObject.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;

        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue yields 0 when "type" is absent, which falls to the default branch and
            // builds an UnknownAttachment.
            int type = object.getIntValue("type");
            JSONObject data = object.getJSONObject("data");

            switch (type) {
                case 7:
                    attachment = new TransferAttachment();
                    break;
                case 5:
                    attachment = new RedPacketAttachment();
                    break;
                case 6:
                    attachment = new RedPacketOpenAttachment();
                    break;
                case 1:
                    attachment = new RpsAttachment();
                    break;
                case 2:
                    // Type 2 returns at once with a CustomFileAttachment built straight from data,
                    // skipping parseData and its null check.
                    return new CustomFileAttachment(data);
                case 3:
                    attachment = new StickerAttachment();
                    break;
                case 4:
                    attachment = new FlagAttachment();
                    break;
                default:
                    attachment = new UnknownAttachment();
                    break;
            }
            attachment.parseData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }
}
