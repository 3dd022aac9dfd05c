package com.drareto.liveclass.entity;

import java.io.Serializable;

/**
 * A user as the API returns it: login result, teacher, room member or signed-up student.
 */
public class UserBean implements Serializable {

    private String id;
    private String acctId;
    private String acctName;
    private String icon;
    private String sign;
    private String birth;
    private String mobile;
    private String gender;
    private int acctType;
    private String token;
    private String pUserIds;
    private int level;
    private String signDate;
    private double studyPercent;

    public String getId() {
        return id;
    }

    public String getAcctId() {
        return acctId;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getIcon() {
        return icon;
    }

    public String getSign() {
        return sign;
    }

    public String getBirth() {
        return birth;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public int getAcctType() {
        return acctType;
    }

    public String getToken() {
        return token;
    }

    public String getpUserIds() {
        return pUserIds;
    }

    public int getLevel() {
        return level;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public double getStudyPercent() {
        return studyPercent;
    }
}
