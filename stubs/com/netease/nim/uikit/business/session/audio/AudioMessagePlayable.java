// Stand-in for the NetEase UIKit: an audio message as something to play.
package com.netease.nim.uikit.business.session.audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AudioMessagePlayable {

    private final IMMessage message;

    public AudioMessagePlayable(IMMessage message) {
        this.message = message;
    }

    public String getPath() {
        return ((AudioAttachment) message.getAttachment()).getPath();
    }
}
