/*
 * Serializable data holder for one member entry. Each field, from headimgurl to userId, is set and
 * read through plain accessors with no checks and no derived values.
 */
package com.drareto.liveclass.entity;

import java.io.Serializable;

public class MemberBean implements Serializable{

    private String headimgurl;
    /**
     * id and userId are two separate fields, and nothing here links them.
     */
    private String id;
    /**
     * idx is an int and reads 0 when never set, while limit beside it is a String, so any numeric
     * use of limit needs a parse by the caller.
     */
    private int idx;
    private String limit;
    private String tag;
    private String teamName;
    private String userId;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getId() {
        return id;
    }

    public int getIdx() {
        return idx;
    }

    public String getLimit() {
        return limit;
    }

    public String getTag() {
        return tag;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
