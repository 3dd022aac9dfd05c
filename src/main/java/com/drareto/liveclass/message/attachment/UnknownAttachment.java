package com.drareto.liveclass.message.attachment;

import c.a.a.a_2;
import c.a.a.e_2;

/**
 * 未知消息体
 */

public class UnknownAttachment extends BaseAttachment {

    private String rawJson;

    public UnknownAttachment() {
        // Type 0 matches no case in the parser, so re-encoding writes type 0 and not the code that
        // was received.
        super(0);
    }

    @Override
    protected e_2 buildData() {
        e_2 json = null;
        try {
            // If rawJson was never read or fails to parse, this returns null and encode leaves out
            // the data key.
            json = a_2.b(rawJson);
        } catch (Exception e) {
        }
        return json;
    }

    @Override
    protected void readFields(e_2 data) {
        rawJson = data.a();
    }

}
