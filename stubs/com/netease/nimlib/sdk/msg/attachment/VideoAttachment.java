// Stand-in for the NetEase IM SDK: video attachment with its size.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class VideoAttachment extends FileAttachment {

    private final int width;
    private final int height;

    public VideoAttachment(File file, String displayName, int width, int height) {
        super(file, displayName);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
