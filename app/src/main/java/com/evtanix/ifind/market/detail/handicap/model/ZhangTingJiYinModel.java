/*
 * Holds the display values for one stock's limit-up statistics: three plain text fields and three
 * SubBean pairs of text and colour string. Every field starts at a placeholder, "--" for text and
 * the shared EMPTY_BEAN for the pairs. Getters therefore return null only if a setter was given
 * null. reset puts all six fields back to those placeholders so the model can be reused.
 */
package com.evtanix.ifind.market.detail.handicap.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 封装 涨停基因页面的数据
 */
public class ZhangTingJiYinModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Placeholder text shown before data arrives; it is also the data of EMPTY_BEAN.
     */
    private static final String EMPTY_TEXT = "--";
    /**
     * Colour of the placeholder bean, kept as a string like every SubBean colour.
     */
    private static final String EMPTY_COLOR = "-1";

    // 评分
    private SubBean score;

    // 涨停成功率
    private String successLimitUp;

    // 涨停次数
    private String limitUpTimes;

    // 上次涨停
    private String lastLimitUp;

    // 次日开盘
    private SubBean nextDayOpen;

    // 次日收盘
    private SubBean nextDayClose;

    /**
     * One static instance shared by score, nextDayOpen and nextDayClose of every model. Calling
     * setData or setColor on a bean fetched while it is this placeholder changes the placeholder
     * for all of them.
     */
    private static final SubBean EMPTY_BEAN = new SubBean(EMPTY_TEXT, EMPTY_COLOR);

    public ZhangTingJiYinModel() {
        score = EMPTY_BEAN;
        successLimitUp = EMPTY_TEXT;
        limitUpTimes = EMPTY_TEXT;
        lastLimitUp = EMPTY_TEXT;
        nextDayOpen = EMPTY_BEAN;
        nextDayClose = EMPTY_BEAN;
    }

    public String getLastLimitUp() {
        return lastLimitUp;
    }

    public String getLimitUpTimes() {
        return limitUpTimes;
    }

    public SubBean getNextDayClose() {
        return nextDayClose;
    }

    public SubBean getNextDayOpen() {
        return nextDayOpen;
    }

    public SubBean getScore() {
        return score;
    }

    public String getSuccessLimitUp() {
        return successLimitUp;
    }

    /**
     * Assigns the same placeholders as the constructor, so a reused model reads as if freshly
     * built. Any new field needs to be added in both places.
     */
    public void reset() {
        score = EMPTY_BEAN;
        successLimitUp = EMPTY_TEXT;
        limitUpTimes = EMPTY_TEXT;
        lastLimitUp = EMPTY_TEXT;
        nextDayOpen = EMPTY_BEAN;
        nextDayClose = EMPTY_BEAN;
    }

    public void setLastLimitUp(String lastLimitUp) {
        this.lastLimitUp = lastLimitUp;
    }

    public void setLimitUpTimes(String limitUpTimes) {
        this.limitUpTimes = limitUpTimes;
    }

    public void setNextDayClose(SubBean nextDayClose) {
        this.nextDayClose = nextDayClose;
    }

    public void setNextDayOpen(SubBean nextDayOpen) {
        this.nextDayOpen = nextDayOpen;
    }

    public void setScore(SubBean score) {
        this.score = score;
    }

    public void setSuccessLimitUp(String successLimitUp) {
        this.successLimitUp = successLimitUp;
    }

    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73860,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ZhangTingJiYinModel{" +
                "score=" + score +
                ", successLimitUp='" + successLimitUp +
                ", limitUpTimes='" + limitUpTimes +
                ", lastLimitUp='" + lastLimitUp +
                ", nextDayOpen='" + nextDayOpen +
                ", nextDayClose='" + nextDayClose +
                '}';
    }

    /**
     * Pairs a display string with its colour, both kept as strings; the constructor takes data
     * before color.
     */
    public static class SubBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String color;
        private String data;

        public SubBean(String data, String color) {
            this.data = data;
            this.color = color;
        }

        public String getColor() {
            return color;
        }

        public String getData() {
            return data;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String toString() {

            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73861,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "SubBean{" +
                    "data='" + data +
                    ", color='" + color +
                    '\'' +
                    '}';
        }
    }
}
