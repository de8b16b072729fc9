/*
 * Each of the five parts is stored and returned exactly as given, with no parsing, range check or
 * padding. A part stays null until its setter runs and can hold any text, including an empty
 * string.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

/**
 * 时间条件单的触发时间：年、月、日、时、分，各为文本。
 */
public class TimeData {
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mHour;
    private String mMinute;

    public String getYear() {
        return this.mYear;
    }

    public void setYear(String year) {
        this.mYear = year;
    }

    public String getMonth() {
        return this.mMonth;
    }

    public void setMonth(String month) {
        this.mMonth = month;
    }

    public String getDay() {
        return this.mDay;
    }

    public void setDay(String day) {
        this.mDay = day;
    }

    public String getHour() {
        return this.mHour;
    }

    public void setHour(String hour) {
        this.mHour = hour;
    }

    public String getMinute() {
        return this.mMinute;
    }

    public void setMinute(String minute) {
        this.mMinute = minute;
    }
}
