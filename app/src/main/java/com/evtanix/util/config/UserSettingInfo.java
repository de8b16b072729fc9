/*
 * Holds one user's notification settings: whether push is on, whether sound is on, and the receive
 * start and stop times, all as strings. UserSettingInfoUtil builds it when loading stored JSON and
 * reads its getters when saving. toString labels the fields with the same JSON key names that
 * class uses. isComplete reports whether all five fields are set.
 */
package com.evtanix.util.config;

/**
 * 用户相关设置信息
 *
 */
public class UserSettingInfo {
    /**
     * Every field is text. The loader fills flags with "0" and times with "00:00" when stored
     * values are missing, so callers compare strings rather than booleans or parsed times.
     */
    private String userId;
    private String pushOn;
    private String soundOn;
    private String receiveStartTime;
    private String receiveStopTime;

    /** 消息提示是否开启 */
    public String getPushOn() {
        return pushOn;
    }

    /** 消息提示是否要提示音 */
    public String getSoundOn() {
        return soundOn;
    }

    /** 消息提示开始时间 */
    public String getReceiveStartTime() {
        return receiveStartTime;
    }

    /** 消息提示结束时间 */
    public String getReceiveStopTime() {
        return receiveStopTime;
    }

    public String getUserId() {
        return userId;
    }

    /** 是否已经设置完成 */
    public boolean isComplete() {
        // A freshly constructed object returns false here; it returns true only after all five
        // setters have been given non-null values.
        return userId != null && pushOn != null && soundOn != null && receiveStartTime != null && receiveStopTime != null;
    }

    public void setPushOn(String opinion_isPushOn) {
        pushOn = opinion_isPushOn;
    }

    public void setSoundOn(String opinion_isSoundOn) {
        soundOn = opinion_isSoundOn;
    }

    public void setReceiveStartTime(String opinion_receiveStartTime) {
        this.receiveStartTime = opinion_receiveStartTime;
    }

    public void setReceiveStopTime(String opinion_receiveStopTime) {
        this.receiveStopTime = opinion_receiveStopTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The labels match the JSON keys written by UserSettingInfoUtil.fillJson, so the printed
        // form lines up with the stored form.
        return "UserSettingInfo=" + "[userId=" + userId + ",opinion_isPushOn=" + pushOn + ",opinion_isSoundOn=" + soundOn
            + ",opinion_receiveStartTime=" + receiveStartTime + ",opinion_receiveStopTime=" + receiveStopTime + "]";
    }

}
