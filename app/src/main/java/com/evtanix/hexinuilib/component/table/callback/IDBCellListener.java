/*
 * Single-method callback handing a cell's host view and its touch event.
 */
package com.evtanix.hexinuilib.component.table.callback;

import android.view.MotionEvent;
import android.view.View;

public interface IDBCellListener {
    public boolean onCellTouch(View hostView, MotionEvent event);
}
