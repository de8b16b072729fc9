/*
 * Holds one roadshow guest's details as plain strings. LuyanGuestManager.parseGuestModel fills
 * them from server maps, and the guest dialogs read them back. Each string stays null until its
 * key appears in the source row.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

public class LuyanGuestModel {
    /**嘉宾ID*/
    private String ifindId;
    /**个人网站ID*/
    private String supercallId;
    /**跳转ID，对应json字段jumpId*/
    private String jumpId;
    /**姓名*/
    private String name;
    /**头像*/
    private String portrait;
    /**嘉宾介绍*/
    private String introduce;
    /**所在公司*/
    private String company;
    /**嘉宾职位*/
    private String job;
    /**嘉宾状态*/
    private String status;
    /**是否正在发言*/
    private boolean speaking=false;

    /**
     * Filled from the source key ifindid.
     */
    public String getIfindId() {
        return ifindId;
    }

    public void setIfindId(String ifindId) {
        this.ifindId = ifindId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * The speaking flag starts false and the parser never sets it, so it changes only through
     * setSpeaking.
     */
    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    /**
     * Filled from the source key supcallid.
     */
    public String getSupercallId() {
        return supercallId;
    }

    public void setSupercallId(String supercallId) {
        this.supercallId = supercallId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
