/*
 * Holds one calendar row, a seven-slot array of Day entries that are all null until filled, plus
 * the index of that row.
 */
package com.evtanix.android.component.calendar.view;

public class Week {

    public Day[] days = new Day[7];
    public int row;

    public Week(int row) {
        this.row = row;
    }

    public Day[] getDays() {
        return days;
    }

    public void setDays(Day[] days) {
        this.days = days;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
