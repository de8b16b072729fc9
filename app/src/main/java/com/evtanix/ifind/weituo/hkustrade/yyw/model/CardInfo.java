/*
 * Carries one card entry: ids, separate popup and card image URLs, a jump URL, and the inputs that
 * decide when the card applies, namely effect time, count, broker list and time windows, plus a
 * recorded count, last effect time and tab operation type. It does not extend BaseYunyingInfo, so
 * code written against that base type cannot take a CardInfo even where the field names match.
 * Every value is stored and returned as given, with no parsing or checks.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CardInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String buryId; //buryId
    private String id; //id
    private String popupImgUrl; //弹窗图片url
    private String cardImgUrl; //卡片图片url
    private String jumpUrl; //jumpUrl
    private String effectTime; //effectTime
    /**
     * A count held as a string; compare it with recordEffectCount only after parsing both, since
     * nothing here converts either one.
     */
    private String effectCount; //effectCount
    /**
     * The array is stored and returned by reference, so a caller that edits it also changes this
     * card's broker list.
     */
    private String[] effectBrokers; //生效券商
    private List<EffectTimeGap> effectTimeGaps; //生效时间段
    private String recordEffectCount; //记录生效的次数
    /**
     * Plain text like effectTime; no format is enforced on either one.
     */
    private String lastEffectTime; //上次生效时间
    private String tabOpType; //tab操作类型

    public String getBuryId() {
        return buryId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String[] getEffectBrokers() {
        return effectBrokers;
    }

    public String getEffectCount() {
        return effectCount;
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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLastEffectTime() {
        return lastEffectTime;
    }

    public String getPopupImgUrl() {
        return popupImgUrl;
    }

    public String getRecordEffectCount() {
        return recordEffectCount;
    }

    public String getTabOpType() {
        return tabOpType;
    }

    public void setBuryId(String buryId) {
        this.buryId = buryId;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public void setEffectBrokers(String[] effectBrokers) {
        this.effectBrokers = effectBrokers;
    }

    public void setEffectCount(String effectCount) {
        this.effectCount = effectCount;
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

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLastEffectTime(String lastEffectTime) {
        this.lastEffectTime = lastEffectTime;
    }

    public void setPopupImgUrl(String popupImgUrl) {
        this.popupImgUrl = popupImgUrl;
    }

    public void setRecordEffectCount(String recordEffectCount) {
        this.recordEffectCount = recordEffectCount;
    }

    public void setTabOpType(String tabOpType) {
        this.tabOpType = tabOpType;
    }
}
