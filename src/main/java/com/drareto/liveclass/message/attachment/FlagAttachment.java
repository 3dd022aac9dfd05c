package com.drareto.liveclass.message.attachment;

import c.a.a.e_2;

/**
 * 带一个字节标志的消息附件
 */

public class FlagAttachment extends BaseAttachment {

    /**
     * Stays 0 until readFields runs.
     */
    private byte flag;

    public FlagAttachment() {
        super(4);
    }


    @Override
    protected e_2 buildData() {
        e_2 data = new e_2();
        // The key "flag" must match the one read in readFields.
        data.put("flag", flag);
        return data;
    }

    @Override
    protected void readFields(e_2 data) {
        flag = data.d("flag");
    }

}
