/*
 * Holds one executive entry for a company page as four strings: a picture URL, a display name, a
 * job title and a user ID. An instance is filled either by the four-argument constructor or by the
 * empty one followed by setters. Nothing is validated, so any field may stay null.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CompanyExeBean {

    /**
     * Static redirect hook of the Robust hot-fix library; it stays null unless a patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String imgUrl;
    //高管名字
    private String exeName;
    //高管头衔
    private String position;
    //高管用户ID
    private String userid;

    public CompanyExeBean() {
    }

    public String getExeName() {
        return exeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getUserid() {
        return userid;
    }

    public void setExeName(String exeName) {
        this.exeName = exeName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Arguments run imgUrl, exeName, position, userid, so swapping two of these strings still
     * compiles but stores the wrong values.
     */
    public CompanyExeBean(String imgUrl, String exeName, String position, String userid) {
        this.imgUrl = imgUrl;
        this.exeName = exeName;
        this.position = position;
        this.userid = userid;
    }
}
