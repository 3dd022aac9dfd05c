/*
 * Attachment with type code 1 that carries one Gesture, sent as its int code under "value". A new
 * instance picks a random gesture at once, and reading data then replaces it.
 */
package com.drareto.liveclass.message.attachment;

import java.util.Random;

import com.alibaba.fastjson.JSONObject;

/**
 * 石头剪刀布消息体
 */

public class RpsAttachment extends BaseAttachment {

    private Gesture gesture;

    public RpsAttachment() {
        super(1);
        pickRandomGesture();
    }

    private void pickRandomGesture() {
        int rndNum = new Random().nextInt(3); // generate a random number between 0 and 2
        // nextInt(3) gives 0 to 2, and adding 1 maps that onto codes 1 to 3, one for each Gesture
        // constant.
        gesture = Gesture.fromCode(rndNum + 1);
    }


    @Override
    protected JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("value", gesture.getCode());
        return data;
    }

    @Override
    protected void readFields(JSONObject data) {
        gesture = Gesture.fromCode(data.getIntValue("value"));
    }

    public enum Gesture {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private int code;

        Gesture(int code, String desc) {
            this.code = code;
        }

        /**
         * Unknown codes fall back to Shitou, including the 0 that getIntValue gives for a missing
         * "value".
         */
        static Gesture fromCode(int code) {
            for (Gesture gesture : Gesture.values()) {
                if (gesture.getCode() == code) {
                    return gesture;
                }
            }
            return Shitou;
        }

        public int getCode() {
            return code;
        }
    }

}
