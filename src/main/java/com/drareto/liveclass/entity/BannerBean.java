package com.drareto.liveclass.entity;

/**
 * A home banner: its image and, in remark, the id of the course it opens.
 */
public class BannerBean {

    private String url;
    private String remark;

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }
}
