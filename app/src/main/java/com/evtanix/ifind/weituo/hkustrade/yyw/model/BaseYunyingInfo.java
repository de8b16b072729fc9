/*
 * Holds the fields shared by BigPicInfo, NoticeInfo and TextInfo: a tracking id, an item id, image
 * and jump URLs, an effect time and a list of EffectTimeGap windows, each with a plain getter and
 * setter. Nothing here checks, parses or links these values, so times and windows stay exactly as
 * supplied until a caller reads them.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BaseYunyingInfo {
    /**
     * Robust hot-fix redirect slot. No accessor in this class consults it, and BigPicInfo declares
     * none of its own, so it shares this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String buryId; //埋点 id
    private String id; //id
    private String imgUrl; //图片url
    private String jumpUrl; //jumpUrl
    /**
     * Kept as raw text; nothing here parses it or relates it to the gap list below.
     */
    private String effectTime; //生效时间
    private List<EffectTimeGap> effectTimeGaps; //生效时间段

    public String getBuryId() {
        return buryId;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public List<EffectTimeGap> getEffectTimeGaps() {
        return effectTimeGaps;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setBuryId(String buryId) {
        this.buryId = buryId;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public void setEffectTimeGaps(List<EffectTimeGap> effectTimeGaps) {
        this.effectTimeGaps = effectTimeGaps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
