package com.drareto.liveclass.entity;

/**
 * The attachment of an archived chat message: a media file, or a reward tip when type is 7.
 */
public class Attachment {

    private String url;
    private String path;
    private String md5;
    private long duration;
    private int width;
    private int height;
    private int type;
    private String amount;
    private String nick;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getNick() {
        return nick;
    }
}
