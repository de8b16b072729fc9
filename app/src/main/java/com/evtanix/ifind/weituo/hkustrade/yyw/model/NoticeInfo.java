/*
 * Extends BaseYunyingInfo with what a notice needs: type, title, float-layer content, a close
 * flag, an effect count and broker list, an icon bitmap, the recorded count, the last effect time
 * and an int effect flag. Effect time and time windows come from the base class, while the
 * recorded count and last effect time live here. The accessors only store and return values.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 提示条
 */
public class NoticeInfo extends BaseYunyingInfo {
    /**
     * Hides the base class's static field of the same name, so this class and BaseYunyingInfo each
     * have their own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String noticeType; //类型
    private String title;//标题
    private String floatContent;//浮层内容
    /**
     * A string, not a boolean; nothing here defines which text means closed.
     */
    private String isClose;//浮层是否关闭
    private String effectCount;//生效次数
    private String[] effectBrokers;//生效券商数组
    /**
     * The bitmap is held directly, so it stays in memory for as long as this object does.
     */
    private Bitmap icon; //图标

    private String recordEffectCount;//记录的生效次数
    private String lastEffectTime;//上次生效时间
    /**
     * Stays 0 until setEffectFlag is called.
     */
    private int effectFlag;//是否生效


    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setLastEffectTime(String lastEffectTime) {
        this.lastEffectTime = lastEffectTime;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setRecordEffectCount(String recordEffectCount) {
        this.recordEffectCount = recordEffectCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getEffectBrokers() {
        return this.effectBrokers;
    }

    public String getEffectCount() {
        return this.effectCount;
    }

    public int getEffectFlag() {
        return this.effectFlag;
    }

    public String getFloatContent() {
        return this.floatContent;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getIsClose() {
        return this.isClose;
    }

    public String getLastEffectTime() {
        return this.lastEffectTime;
    }

    public String getNoticeType() {
        return this.noticeType;
    }

    public String getRecordEffectCount() {
        return this.recordEffectCount;
    }

    public String getTitle() {
        return this.title;

    }

    public void setEffectBrokers(String[] effectBrokers) {
        this.effectBrokers = effectBrokers;
    }

    public void setEffectCount(String effectCount) {
        this.effectCount = effectCount;
    }

    public void setEffectFlag(int effectFlag) {
        this.effectFlag = effectFlag;
    }

    public void setFloatContent(String floatContent) {
        this.floatContent = floatContent;
    }
}
