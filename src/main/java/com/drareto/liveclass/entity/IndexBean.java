/*
 * Groups the parts of one index response: a banner list, two plain course lists and a paged course
 * list, each null until its setter runs.
 */
package com.drareto.liveclass.entity;

import java.util.List;

public class IndexBean {
    private List<BannerBean> banner;//广告
    private List<CourseBean> hotClass;
    private List<CourseBean> liveClass;
    /**
     * Unlike hotClass and liveClass, this is a ListBean wrapper, so callers reach its items
     * through getRows() and can also see its code and total.
     */
    private ListBean<CourseBean> otherClass;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CourseBean> getHotClass() {
        return hotClass;
    }

    public List<CourseBean> getLiveClass() {
        return liveClass;
    }

    public ListBean<CourseBean> getOtherClass() {
        return otherClass;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setHotClass(List<CourseBean> hotClass) {
        this.hotClass = hotClass;
    }

    public void setLiveClass(List<CourseBean> liveClass) {
        this.liveClass = liveClass;
    }

    public void setOtherClass(ListBean<CourseBean> otherClass) {
        this.otherClass = otherClass;
    }
}
