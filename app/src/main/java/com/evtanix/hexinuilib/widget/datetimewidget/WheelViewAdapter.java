package com.evtanix.hexinuilib.widget.datetimewidget;

/**
 * The rows a {@link WheelView} shows.
 */
public interface WheelViewAdapter {

    /**
     * Number of rows.
     */
    int getItemsCount();

    /**
     * Text of the row at index, or null outside 0..count-1.
     */
    CharSequence getItemText(int index);
}
