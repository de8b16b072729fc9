/*
 * Login response that carries the user's profile strings, the userid and session strings, and the
 * group and friend lists. Gson or Moshi reads each field from the JSON key named in its
 * annotations. IMUserInfo.loadFromLogin copies the profile fields out of this object. getReview
 * ignores the parsed review field and returns the constant "1", so setReview and the review key
 * have no visible effect through this class.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

@KeepNotProguard
public class IMLoginedBean extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 昵称;
    @SerializedName("nikname")
    @Json(name = "nikname")
    private String nikname;

    // 真实姓名;
    @SerializedName("name")
    @Json(name = "name")
    private String name;

    // 公司信息;
    @SerializedName("company")
    @Json(name = "company")
    private String company;

    // 公司类型;
    @SerializedName("companyType")
    @Json(name = "companyType")
    private String companyType;

    /**
     * Filled by the parsers and by setReview, but never returned, because getReview returns a
     * constant.
     */
    @SerializedName("review")
    @Json(name = "review")
    private String review;

    // 头像;
    @SerializedName("avatar")
    @Json(name = "avatar")
    private String avatar;

    /**
     * Read only from JSON; no setter exists for it.
     */
    @SerializedName("isInUserOrSh")
    @Json(name = "isInUserOrSh")
    private String isInUserOrSh;

    // 用户ID;
    @SerializedName("userid")
    @Json(name = "userid")
    private String userid;

    // 会话ID;
    @SerializedName("session")
    @Json(name = "session")
    private String session;

    // 群列表;
    @SerializedName("group_list")
    @Json(name = "group_list")
    private List<IMGroupItem> group_list;

    // 朋友列表;
    @SerializedName("friend_list")
    @Json(name = "friend_list")
    private List<IMFriendItem> friend_list;

    public String getAvatar() {
        return this.avatar;
    }

    public String getCompany() {
        return this.company;
    }

    public String getCompanyType() {
        return this.companyType;
    }

    /**
     * Returns null when the response has no friend_list key.
     */
    public List<IMFriendItem> getFriend_list() {
        return this.friend_list;
    }

    /**
     * Returns null when the response has no group_list key.
     */
    public List<IMGroupItem> getGroup_list() {
        return this.group_list;
    }

    public String getIsInUserOrSh() {
        return this.isInUserOrSh;
    }

    public String getName() {
        return this.name;
    }

    public String getNikname() {
        return this.nikname;
    }

    public String getSession() {
        return this.session;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setNikname(String nikname) {
        this.nikname = nikname;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns "1" whatever the review field holds, so IMUserInfo.loadFromLogin always stores "1"
     * as the review.
     */
    public String getReview() {
        return "1";
    }
}
