/*
 * Describes one window in which an item applies: an int type plus weekday, specific day, start
 * time, end time and cutoff date, all held as raw strings. The fields are package-private, so
 * classes in this package can bypass the accessors. No combination or format of fields is checked
 * here.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

import com.meituan.robust.ChangeQuickRedirect;

public class EffectTimeGap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0 when never set; this class attaches no meaning to any value.
     */
    int type;//生效类型
    String weekDay;//周几生效
    String specialDay;//特定日期
    String startTime;//开始时间
    String endTime;//结束时间
    String deadDate;//截止日期

    public String getDeadDate() {
        return deadDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSpecialDay() {
        return specialDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setDeadDate(String deadDate) {
        this.deadDate = deadDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSpecialDay(String specialDay) {
        this.specialDay = specialDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
