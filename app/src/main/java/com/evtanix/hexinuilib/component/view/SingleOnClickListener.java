/*
 * Callback interface that receives the MotionEvent of a single click.
 */
package com.evtanix.hexinuilib.component.view;

import android.view.MotionEvent;

public interface SingleOnClickListener {
    void onSingleClick(MotionEvent e);
}
