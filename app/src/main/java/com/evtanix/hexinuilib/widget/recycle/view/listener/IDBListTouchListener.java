/*
 * Callback contract for a touch event, paired with a flag that says whether the gesture has
 * already moved.
 */
package com.evtanix.hexinuilib.widget.recycle.view.listener;

import android.view.MotionEvent;

/**
 * @Package com.evtanix.hexinuilib.widget.recycle.view.listener
 * @ClassName IDBListTouchListener
 */

public interface IDBListTouchListener {
    public boolean onDBTouchEvent(MotionEvent ev, boolean isMoved);
}
