package com.evtanix.hexinuilib.component.calendar;

import java.io.Serializable;
import java.util.Locale;

/**
 * One day of the calendar. Two days are equal when year, month and day are equal; toString gives
 * the compact form yyyyMMdd and getDateStr the display form yyyy-MM-dd.
 */
public class Calendar implements Serializable {
    private int year;
    /**
     * 1 to 12
     */
    private int month;
    private int day;
    /**
     * Day of the week, 0 for Sunday to 6 for Saturday.
     */
    private int week;
    /**
     * Whether the day belongs to the month of the page that shows it.
     */
    private boolean currentMonth;
    /**
     * Whether the day is today.
     */
    private boolean currentDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * 日期，如 2024-03-08
     */
    public String getDateStr() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * Negative, zero or positive as this day is before, the same as or after the other one.
     */
    public int compareTo(Calendar other) {
        return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /**
     * 日期，如 20240308
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /**
     * A mark shown on a day: its colour and its text.
     */
    public static class Scheme implements Serializable {
        private int shcemeColor;
        private String scheme;

        public Scheme(int shcemeColor, String scheme) {
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
