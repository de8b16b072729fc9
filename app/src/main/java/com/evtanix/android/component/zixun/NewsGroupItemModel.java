package com.evtanix.android.component.zixun;

import android.text.TextUtils;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Date;

public class NewsGroupItemModel {
    /**
     * Robust patch hook: when PatchProxy reports a patch for a method, the patch's result is
     * returned and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String seq;
    private String time;
    private String source;
    private String title;
    private String summary;
    private String url;
    private String infoType;
    /**
     * -1 marks a push id or push type that was never set.
     */
    private int pushId = -1;
    private int pushType = -1;
    private String imageUrl;
    private String imageName;
    private Date date;
    private String name;
    private int page;
    private String digest;
    // 毫秒时间戳
    private long ctime;
    /**
     * Items count as read until setRead(false) is called.
     */
    private boolean read = true;
    private String content;
    private String copyRight = "0";

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSummary(String summ) {
        this.summary = summ;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setPushType(int type) {
        this.pushType = type;
    }

    public void setPushId(int id) {
        this.pushId =id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfoType(String type) {
        this.infoType = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getSource() {
        return source;
    }

    public String getSeq() {
        return seq;
    }

    public boolean isRead() {
        return read;
    }

    public int getPushType() {
        return this.pushType;
    }

    public int getPushId() {
        return this.pushId;
    }

    public int getPage() {
        return this.page;
    }

    public String getName() {
        return this.name;
    }

    public String getInfoType() {
        return this.infoType;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

     /**
     * 获取新闻内容
     */
    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopyRight() {
        return this.copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public boolean isCopyRightSpecial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38759, new Class[0], boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        } else if(this.copyRight != null && "2".equals(this.copyRight)) {
            return true;
        } else {
            return false;
        }
    }
    
    public Date getDate(){
      return date;
    }
    /**
     * Sets date alone; ctime and getCtimeString keep their previous value, unlike setCtime, which
     * updates both.
     */
    public void setDate(Date date){
      this.date=date;
    }

    /**
     * Plain decimal text of the millisecond ctime, so an item that was never given a time yields
     * "0".
     */
    public String getCtimeString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38760, new Class[0], String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            return "" + this.ctime;
        }
    }

    /**
     * Expects whole seconds: "12" gives ctime 12000 and a Date 12 seconds after the epoch.
     */
    public void setCtime(String timeTmp) {
        if(PatchProxy.proxy(new Object[]{timeTmp}, this, changeQuickRedirect, false, 38761, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty input leaves ctime and date unchanged.
        if(!TextUtils.isEmpty(timeTmp)) {
            try {
                // The multiply is unchecked, so seconds above Long.MAX_VALUE / 1000 wrap around
                // instead of throwing.
                this.ctime = Long.parseLong(timeTmp) * 1000L;
                this.date = new Date(this.ctime);
            } catch (Exception e) {
            	e.printStackTrace();
                Log.warn("NewsGroupItemModel", "setCtime: ,timeTmp:" + timeTmp);
            }

        }
    }
    public String getDigest() {
        return this.digest;
    }
    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getImageName() {
		return this.imageName;
	}
    public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
