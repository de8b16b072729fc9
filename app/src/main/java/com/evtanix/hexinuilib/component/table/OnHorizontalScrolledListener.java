/*
 * Callback that hands a table's horizontal scroll offset to a listener.
 */
package com.evtanix.hexinuilib.component.table;

public interface OnHorizontalScrolledListener {
    void onHorizontalScrolled(int horizontalOffset);
}
