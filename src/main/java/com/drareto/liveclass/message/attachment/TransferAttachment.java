/*
 * Attachment with type code 7 carrying an amount and a nick, both strings, which can be read
 * through getters after parsing.
 */
package com.drareto.liveclass.message.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 转账消息附件
 */

public class TransferAttachment extends BaseAttachment {

    /**
     * The amount is kept as text, so callers must parse it before doing any arithmetic.
     */
    private String amount;
    private String nick;

    public TransferAttachment() {
        super(7);
    }


    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("amount", amount);
        data.put("nick", nick);
        return data;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    protected void readFields(JSONObject data) {
        amount = data.getString("amount");
        nick = data.getString("nick");
    }

    public String getNick() {
        return nick;
    }
}
