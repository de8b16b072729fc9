/*
 * Holds display strings for six values: three plain strings and three SubBean pairs, each pair
 * carrying a data string and a color code. A new or reset model shows "--" for every string and
 * the shared DEFAULT_BEAN ("--", "-1") for every bean, so it can be rendered before any data is
 * set. Setters then replace single values. Both toString methods first go through the Robust
 * PatchProxy, which may return a substitute result.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 涨停基因模版模型数据
 */

public class ZhangTingJiYinModel {

    private static final String PLACEHOLDER = "--";
    private static final String NEGATIVE_ONE = "-1";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single shared instance. The constructor and reset assign this same object to score,
     * nextDayOpen and nextDayClose in every model, so calling setData or setColor on a bean read
     * from a fresh model changes the default for all of them. Replace a bean through the model's
     * setter instead.
     */
    private static final SubBean DEFAULT_BEAN = new SubBean(PLACEHOLDER, NEGATIVE_ONE);

    private SubBean score;
    private String successLimitUp;
    private String limitUpTimes;
    private String lastLimitUp;

    private SubBean nextDayOpen;
    private SubBean nextDayClose;

    /**
     * Starts in the same state that reset restores. No getter returns null unless a setter has
     * been given null, because setters store their argument without checks.
     */
    public ZhangTingJiYinModel(){
        score = DEFAULT_BEAN;
        successLimitUp = PLACEHOLDER;
        limitUpTimes = PLACEHOLDER;
        lastLimitUp = PLACEHOLDER;
        nextDayOpen = DEFAULT_BEAN;
        nextDayClose = DEFAULT_BEAN;
    }

    public String lastLimitUp() {
        return lastLimitUp;
    }

    public String limitUpTimes() {
        return limitUpTimes;
    }

    public SubBean nextDayClose() {
        return nextDayClose;
    }

    public SubBean nextDayOpen() {
        return nextDayOpen;
    }

    public SubBean score() {
        return score;
    }

    public String successLimitUp() {
        return successLimitUp;
    }

    /**
     * Returns every field to its constructor value, so an instance can be reused for new data
     * without stale values showing.
     */
    public void reset(){
        score = DEFAULT_BEAN;
        successLimitUp = PLACEHOLDER;
        limitUpTimes = PLACEHOLDER;
        lastLimitUp = PLACEHOLDER;
        nextDayOpen = DEFAULT_BEAN;
        nextDayClose = DEFAULT_BEAN;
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
        // PatchProxy.proxy consults changeQuickRedirect. When a loaded patch handles this method,
        // isSupported is true and the patch's result is returned instead of the string built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11689,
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
     * data：涨停基因 次日开盘 次日收盘
     * color：颜色标识，-1默认
     */
    public static class SubBean {
        /**
         * SubBean has its own redirect hook, which only its toString checks.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String data;
        private String color;

        /**
         * Both values are stored as given. For example, the beans of a new model hold data "--"
         * and color "-1".
         */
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11690,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "SubBean{" +
                    "data='" + data +
                    ", color='" + color +
                    "'}";
        }
    }

}
