/*
 * Contact record for a user: identity, display names, department section, mail, phone, job number,
 * a free-form ext string and a friend flag. Every String field except userId starts as an empty
 * string, so an unpopulated contact reads back "" for those. userId stays null and isfriend stays
 * 0 until set. Setters store whatever they are given, null included.
 */
package com.evtanix.imsdk.msg.model;

import com.meituan.robust.ChangeQuickRedirect;

public class Contact {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * "userId": "string",
     * "userName": "string",
     * "avatar": "string",
     * "sectionId": "string",
     * "sectionName": "string",
     * "mail": "string",
     * "phone": "string",
     * "nickName": "string",
     * "jobNum": "string"
     */

    private String userId;
    /**
     * Empty defaults let callers use these values without null checks unless a setter has stored
     * null.
     */
    private String userName = "";
    private String avatar = "";
    private String sectionId = "";
    private String sectionName = "";
    private String mail = "";
    private String phone = "";
    private String nickName = "";
    private String jobNum = "";
    /**
     * ext : string
     * isfriend : 0
     */

    private String ext = "";
    /**
     * Integer friend flag, 0 by default; no other value is defined here.
     */
    private int isfriend;

    /**
     * Unlike the other String getters, this one returns null on a freshly constructed contact.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJobNum() {
        return jobNum;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }
}
