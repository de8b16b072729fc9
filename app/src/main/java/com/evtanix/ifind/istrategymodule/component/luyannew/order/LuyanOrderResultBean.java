/*
 * Holds the result of LuyanOrderRequest.parseJson. Gson fills most fields directly from the body
 * of section "one", and the parser then sets jianjie and guests itself. Flag fields stay raw
 * strings, and the is* methods turn them into booleans by comparing them with STR_TRUE. Status is
 * likewise kept as a string code that matches one of the STATE_ constants. SignInfo is a nested
 * holder for one of the fields.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import java.util.List;

/**
 * 路演预约所需信息
 */
public class LuyanOrderResultBean {

    /**
     * Every is* method compares its field with this value. For example, "1" gives true, while "0",
     * "true", null or a missing key all give false.
     */
    public static final String STR_TRUE = "1";
    /**
     * These codes are strings because status is a String, so callers must compare with equals; for
     * example, STATE_ORDER.equals(getStatus()) is true only for "2".
     */
    public static final String STATE_LIVING = "1";
    public static final String STATE_ORDER = "2";
    public static final String STATE_OVER = "3";

    /**
     * Gson sets fields by their names rather than through the setters, so each field name here
     * must equal its JSON key; renaming a field, for example isActive, stops it from being filled.
     */
    private String roadShowType;//直播途径
    private String heat;
    private String roadShowNum;
    private String name;
    private String date;
    private String author;
    /**
     * A time key that is absent from the body leaves these long fields at 0, and a non-integer
     * number in the JSON makes Gson throw, which ends the parse.
     */
    private long curTime;
    private long startTime;
    private long endTime;
    private String src;
    private String position;
    private String signinusers;//报名人数
    private String isActive;//是否活跃用户 0.否 1.是
    private String passed;//是否审核通过 0.否 1.是
    private String signin;//是否已报名 0.否 1.是
    private String isWhiteListVaild;//是否为正确的白名单路演 0.否 1.是
    private String kicked;
    private String reason;
    private String isPrivate;//是否为私有路演 1 0
    private String isInWhiteList;//是否已在白名单 1 0
    /**
     * Gson can set jianjie from section "one" if it has such a key, but the parser overwrites it
     * with the first row of section "three" whenever that row list is non-empty.
     */
    private String jianjie;//简介
    private SignInfo signInfo;//报名信息
    /**
     * The parser fills this list with LuyanOrderGuestBean objects, one per row of section "four";
     * it stays null when that section is absent.
     */
    private List<LuyanOrderBaseBean> guests;//嘉宾信息
    private String status;//路演状态 1.直播中 2.预约中 3.已结束

    private String roadShowImage;//路演图片
    private String roadGroupId;//路演对应的群id

    public String getAuthor() {
        return author;
    }

    public long getCurTime() {
        return curTime;
    }

    public String getDate() {
        return date;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<LuyanOrderBaseBean> getGuests() {
        return guests;
    }

    public String getHeat() {
        return heat;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsInWhiteList() {
        return isInWhiteList;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public String getIsWhiteListVaild() {
        return isWhiteListVaild;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getKicked() {
        return kicked;
    }

    public String getName() {
        return name;
    }

    public String getPassed() {
        return passed;
    }

    public String getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public String getRoadGroupId() {
        return roadGroupId;
    }

    public String getRoadShowImage() {
        return roadShowImage;
    }

    public String getRoadShowNum() {
        return roadShowNum;
    }

    public String getRoadShowType() {
        return roadShowType;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public String getSignin() {
        return signin;
    }

    public String getSigninusers() {
        return signinusers;
    }

    public String getSrc() {
        return src;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * isActive() returns the boolean form, while getIsActive() returns the raw string, so code
     * that needs the exact server value should use the getter.
     */
    public boolean isActive() {
        return STR_TRUE.equals(isActive);
    }

    public boolean isInWhiteList() {
        return STR_TRUE.equals(isInWhiteList);
    }

    public boolean isKicked() {
        return STR_TRUE.equals(kicked);
    }

    public boolean isPassed() {
        return STR_TRUE.equals(passed);
    }

    public boolean isPrivate() {
        return STR_TRUE.equals(isPrivate);
    }

    public boolean isWhiteListVaild() {
        return STR_TRUE.equals(isWhiteListVaild);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuests(List<LuyanOrderBaseBean> guests) {
        this.guests = guests;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsInWhiteList(String isInWhiteList) {
        this.isInWhiteList = isInWhiteList;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsWhiteListVaild(String isWhiteListVaild) {
        this.isWhiteListVaild = isWhiteListVaild;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public void setKicked(String kicked) {
        this.kicked = kicked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRoadGroupId(String roadGroupId) {
        this.roadGroupId = roadGroupId;
    }

    public void setRoadShowImage(String roadShowImage) {
        this.roadShowImage = roadShowImage;
    }

    public void setRoadShowNum(String roadShowNum) {
        this.roadShowNum = roadShowNum;
    }

    public void setRoadShowType(String roadShowType) {
        this.roadShowType = roadShowType;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public void setSigninusers(String signinusers) {
        this.signinusers = signinusers;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The parser logs this string after parsing. It leaves out status, roadShowImage and
        // roadGroupId, so those values never reach the log.
        return "LuyanOrderResultBean{" +
                "roadShowType='" + roadShowType + '\'' +
                ", heat='" + heat + '\'' +
                ", roadShowNum='" + roadShowNum + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", author='" + author + '\'' +
                ", curTime=" + curTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", src='" + src + '\'' +
                ", position='" + position + '\'' +
                ", signinusers='" + signinusers + '\'' +
                ", isActive='" + isActive + '\'' +
                ", passed='" + passed + '\'' +
                ", signin='" + signin + '\'' +
                ", reason='" + reason + '\'' +
                ", kicked='" + kicked + '\'' +
                ", isPrivate='" + isPrivate + '\'' +
                ", isInWhiteList='" + isInWhiteList + '\'' +
                ", isWhiteListVaild='" + isWhiteListVaild + '\'' +
                ", jianjie='" + jianjie + '\'' +
                ", signInfo=" + signInfo +
                ", guests=" + guests +
                '}';
    }

    /**
     * SignInfo is an inner class, not a static nested one, so every instance belongs to an
     * enclosing LuyanOrderResultBean.
     */
    public class SignInfo {
        private String card;
        private String company;
        private String companyType;
        private String name;
        private String position;

        /**
         * The constructor is package-private, so code outside this package cannot create a
         * SignInfo with new.
         */
        SignInfo() {}

        public String getCard() {
            return card;
        }

        public String getCompany() {
            return company;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
