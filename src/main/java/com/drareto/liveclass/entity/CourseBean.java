/*
 * Serializable data holder for one course with its room, team and teacher details, filled through
 * setters and read back through getters, with no validation and no derived values. Most values,
 * including prices, times and counts, are kept as strings exactly as set, so any parsing or
 * formatting is left to the callers.
 */
package com.drareto.liveclass.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole course be passed in serialized form. Java serialization of a populated
 * teacherList also needs the list and each UserBean to be serializable, or writing fails with
 * NotSerializableException.
 */
public class CourseBean implements Serializable {

    private String announcement;
    /**
     * Kept as a String, so arithmetic on the price needs an explicit parse by the caller, and an
     * unset value stays null.
     */
    private String classPrice;
    /**
     * An int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int classStatus;
    private String classTime;
    private String creator;
    private String id;
    private String memberId;
    private String name;
    private String roomId;
    private String roomStatus;
    private String signSuccess;
    private String startTime;
    /**
     * teamIds, teamLimits and teamNames are each a single string. Nothing here splits or pairs
     * them, so any link between their parts is up to the code that builds and reads them.
     */
    private String teamIds;
    private String teamLimits;
    private String teamNames;
    private String teamPassword;
    private String teamPrice;

    /**
     * Like classStatus and teamType, defaults to 0 when never set.
     */
    private int muteStatus;
    private String title;

    /**
     * Null until setTeacherList is called. The getter returns the same list object that was set,
     * so changes made through it show up in this bean.
     */
    private List<UserBean> teacherList;
    private String tname;

    private int teamType;

    private String levels;
    private String levelDesc;

    /**
     * turl, signNumber and leftTime are plain strings. leftTime holds whatever value was last set
     * and is not recomputed as time passes.
     */
    private String turl;
    private String signNumber;
    private String leftTime;


    public String getAnnouncement() {
        return announcement;
    }

    public String getClassPrice() {
        return classPrice;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public String getSignSuccess() {
        return signSuccess;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeamIds() {
        return teamIds;
    }

    public String getTeamLimits() {
        return teamLimits;
    }

    public String getTeamNames() {
        return teamNames;
    }

    public String getTeamPassword() {
        return teamPassword;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public String getTitle() {
        return title;
    }

    public List<UserBean> getTeacherList() {
        return teacherList;
    }

    public String getTname() {
        return tname;
    }

    public String getTurl() {
        return turl;
    }

    public int getTeamType() {
        return teamType;
    }

    public String getLevels() {
        return levels;
    }

    public String getLevelDesc() {
        return levelDesc;
    }


    public int getMuteStatus() {
        return muteStatus;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getSignNumber() {
        return signNumber;
    }

    /**
     * startTimeStr and classTimeStr are separate fields from startTime and classTime. Nothing here
     * derives either one from the other, so each must be set on its own.
     */
    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getClassTimeStr() {
        return classTimeStr;
    }

    private String startTimeStr;
    private String classTimeStr;


    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setClassPrice(String classPrice) {
        this.classPrice = classPrice;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setSignSuccess(String signSuccess) {
        this.signSuccess = signSuccess;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeamIds(String teamIds) {
        this.teamIds = teamIds;
    }

    public void setTeamLimits(String teamLimits) {
        this.teamLimits = teamLimits;
    }

    public void setTeamNames(String teamNames) {
        this.teamNames = teamNames;
    }

    public void setTeamPassword(String teamPassword) {
        this.teamPassword = teamPassword;
    }

    public void setTeamPrice(String teamPrice) {
        this.teamPrice = teamPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTeacherList(List<UserBean> teacherList) {
        this.teacherList = teacherList;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }


    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }


    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setClassTimeStr(String classTimeStr) {
        this.classTimeStr = classTimeStr;
    }

    public void setSignNumber(String signNumber) {
        this.signNumber = signNumber;
    }

    /**
     * Stored as given with no format check, like the other string fields, and null until
     * setClassVoiceUrl is called.
     */
    private String classVoiceUrl;

    public String getClassVoiceUrl() {
        return classVoiceUrl;
    }

    public void setClassVoiceUrl(String classVoiceUrl) {
        this.classVoiceUrl = classVoiceUrl;

    }
}
