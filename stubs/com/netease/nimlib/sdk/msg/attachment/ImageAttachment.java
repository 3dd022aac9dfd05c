// Stand-in for the NetEase IM SDK: image attachment with its size.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment extends FileAttachment {

    private final int width;
    private final int height;

    public ImageAttachment(File file, String displayName, int width, int height) {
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

    /** No thumbnail service in-process: the thumbnail is the image itself. */
    public String getThumbUrl() {
        return url;
    }
}
