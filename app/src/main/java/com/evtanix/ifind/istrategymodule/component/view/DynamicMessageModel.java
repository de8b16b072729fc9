/*
 * Holds the fields of one dynamic message. A constructor sets them once, and they are read through
 * getters; there are no setters. The first constructor covers a text-list message and leaves the
 * rate, colour, URL, strategy and JSON fields null. The other two cover a strategy message, leave
 * textList null, and differ only in whether limitCount is supplied.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class DynamicMessageModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;
    private String time;// 记录时间
    private String dayRate; // 日涨跌率
    private String dayRateColor; // 涨跌率字体颜色
    private ArrayList<MsgItemBean> textList;// 文本列表
    private MsgItemBean strategyInfo; // 策略信息
    private String url;// 跳转URL
    /**
     * Stays true for the text-list constructor; the other two constructors take it as an argument.
     */
    private boolean isHideMore = true;// 是否要隐藏“查看更多”
    private String jsonTransfer;

    /**
     * Remains -1 unless the nine-argument constructor supplies a value.
     */
    private int limitCount = -1;

    public DynamicMessageModel(String type, String time, ArrayList<MsgItemBean> textList) {
        this.type = type;
        this.time = time;
        this.textList = textList;
    }

    public DynamicMessageModel(String type, String time, String dayRate, String dayRateColor, String url, MsgItemBean strategyInfo, String jsonTransfer, boolean isHideMore) {
        this.type = type;
        this.time = time;
        this.dayRate = dayRate;
        this.dayRateColor = dayRateColor;
        this.url = url;
        this.strategyInfo = strategyInfo;
        this.jsonTransfer = jsonTransfer;
        this.isHideMore = isHideMore;
    }

    public DynamicMessageModel(String type, String time, String dayRate, String dayRateColor, String url, MsgItemBean strategyInfo, String jsonTransfer, boolean isHideMore, int limitCount) {
        this.type = type;
        this.time = time;
        this.dayRate = dayRate;
        this.dayRateColor = dayRateColor;
        this.url = url;
        this.strategyInfo = strategyInfo;
        this.jsonTransfer = jsonTransfer;
        this.isHideMore = isHideMore;
        this.limitCount = limitCount;
    }

    public String getDayRate() {
        return dayRate;
    }

    public String getDayRateColor() {
        return dayRateColor;
    }

    public String getJsonTransfer() {
        return jsonTransfer;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public MsgItemBean getStrategyInfo() {
        return strategyInfo;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show in this model. The value is
     * null for models built by the strategy constructors.
     */
    public ArrayList<MsgItemBean> getTextList() {
        return textList;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHideMore() {
        return isHideMore;
    }

}
