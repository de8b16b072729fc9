/*
 * Holds a week index and a seven-slot Day array whose slots all start null; setDays replaces the
 * array without checking its length.
 */
package com.solnedex.calendar.view;

/**
 * 周期
 */
public class Week {
    public Day[] days = new Day[7];
    public int weekIndex;

    public Week(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public Day[] getDays() {
        return days;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setDays(Day[] days) {
        this.days = days;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }
}
