/*
 * Holds one daily-hot item parsed from JSON. Each field carries both a Gson and a Moshi annotation
 * with the same key, so either parser fills it the same way. Every field except isFollowed is a
 * String, including values that look numeric or time-like such as order, seq, ctime and rtime, so
 * callers must parse them themselves. The getters and setters copy values in and out with no
 * checks or conversion.
 */
package com.evtanix.ifind.tool.bean.firstpage;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class ModelDailyHot {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JSON keys are written out in both annotations, so a field can be renamed in Java as long
     * as both annotations keep the old key. If only one annotation is changed, the two parsers
     * will disagree.
     */
    @Json(name = "id")
    @SerializedName("id")
    private String id;
    @Json(name = "order")
    @SerializedName("order")
    private String order;
    @Json(name = "isvalid")
    @SerializedName("isvalid")
    private String isvalid;
    @Json(name = "ctime")
    @SerializedName("ctime")
    private String ctime;
    @Json(name = "mtime")
    @SerializedName("mtime")
    private String mtime;
    @Json(name = "rtime")
    @SerializedName("rtime")
    private String rtime;
    @Json(name = "modify_user_vanish")
    @SerializedName("modify_user_vanish")
    private String modify_user_vanish;
    @Json(name = "title")
    @SerializedName("title")
    private String title;
    @Json(name = "sharedetail")
    @SerializedName("sharedetail")
    private String sharedetail;
    @Json(name = "img")
    @SerializedName("img")
    private String img;
    @Json(name = "seq")
    @SerializedName("seq")
    private String seq;
    @Json(name = "status")
    @SerializedName("status")
    private String status;
    /**
     * 是否已关注
     */
    @SerializedName("isFollowed")
    @Json(name = "isFollowed")
    private int isFollowed;

    /**
     * ctime, mtime and rtime are returned as raw strings with no date parsing or format check.
     */
    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * isFollowed is an int, not a boolean. When the JSON has no isFollowed key, both parsers leave
     * the field at Java's default of 0.
     */
    public int getIsFollowed() {
        return isFollowed;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public String getModify_user_vanish() {
        return modify_user_vanish;
    }

    public String getMtime() {
        return mtime;
    }

    public String getOrder() {
        return order;
    }

    public String getRtime() {
        return rtime;
    }

    public String getSeq() {
        return seq;
    }

    public String getSharedetail() {
        return sharedetail;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Any int is accepted; nothing here limits the value to 0 or 1.
     */
    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setModify_user_vanish(String modify_user_vanish) {
        this.modify_user_vanish = modify_user_vanish;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSharedetail(String sharedetail) {
        this.sharedetail = sharedetail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
