/*
 * Extends BaseYunyingInfo with a text item's type, main and sub titles, close flag, effect count,
 * broker list, icon, recorded count and last effect time, plus a View. Many of these extras
 * overlap with NoticeInfo, but the two are separate types, so code written for one does not accept
 * the other. Values are stored and returned as given.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class TextInfo extends BaseYunyingInfo {
    /**
     * Separate from BaseYunyingInfo's static slot of the same name, which it hides.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String textType; //文本类型
    private String mainTitle;//主标题
    private String subTitle;//子标题
    private String isClose;//是否关闭
    private String effectCount;//生效次数
    private String[] effectBrokers;//生效券商数组
    private Bitmap icon; //图标
    private String recordEffectCount;//记录的生效次数
    private String lastEffectTime;//上次生效时间
    /**
     * Holds a live View, and that View keeps its Context reachable through getContext() for as
     * long as this object is kept.
     */
    private View view;


    /**
     * Returns the stored array itself, so a caller's edit changes it here too.
     */
    public String[] getEffectBrokers() {
        return this.effectBrokers;
    }

    public String getEffectCount() {
        return this.effectCount;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getIsClose() {
        return this.isClose;
    }

    public String getLastEffectTime() {
        return this.lastEffectTime;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }

    public String getRecordEffectCount() {
        return this.recordEffectCount;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTextType() {
        return this.textType;
    }

    public View getView() {
        return view;
    }

    public void setEffectBrokers(String[] effectBrokers) {
        this.effectBrokers = effectBrokers;
    }

    public void setEffectCount(String effectCount) {
        this.effectCount = effectCount;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setLastEffectTime(String lastEffectTime) {
        this.lastEffectTime = lastEffectTime;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setRecordEffectCount(String recordEffectCount) {
        this.recordEffectCount = recordEffectCount;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public void setView(View view) {
        this.view = view;
    }
}
