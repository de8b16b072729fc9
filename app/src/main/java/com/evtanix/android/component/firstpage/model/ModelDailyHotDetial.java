/*
 * Plain data holder for one daily-hot detail entry: private string fields for times, validity,
 * status, title, sequence and image, plus a list of RoadshowBean items, each reached only through
 * the accessors below, which do no checking or copying.
 */
package com.evtanix.android.component.firstpage.model;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ModelDailyHotDetial {
    /**
     * Robust patch hook slot; none of the accessors in this class consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ctime;
    private String isvalid;
    private String modify_user_vanish;
    private String mtime;
    private String rtime;
    private String status;
    private String title;
    private String seq;
    /**
     * Despite its name, this String is the value behind getId and setId, not the entry contents.
     */
    private String contents;
    private String image;
    /**
     * The RoadshowBean list returned and replaced by getContents and setContents; it is stored by
     * reference, so later changes the caller makes to that list show through here.
     */
    private List<RoadshowBean> contents2;

    public List<RoadshowBean> getContents() {
        return this.contents2;
    }

    public void setContents(List<RoadshowBean> contents) {
        this.contents2 = contents;
    }

    public String getSeq() {
        return this.seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getImage() {
        return this.image;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getIsvalid() {
        return this.isvalid;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getModifyUserVanish() {
        return this.modify_user_vanish;
    }

    public void setModifyUserVanish(String modify_user_vanish) {
        this.modify_user_vanish = modify_user_vanish;
    }

    public String getMtime() {
        return this.mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getRtime() {
        return this.rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return this.contents;
    }

    public void setId(String id) {
        this.contents = id;
    }

    public void setImage(String img) {
        this.image = img;
    }
}
