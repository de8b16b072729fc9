/*
 * Wraps one click callback, either a View.OnClickListener or a lambda, and ignores clicks that
 * arrive within 500 ms of the last accepted one.
 */
package com.evtanix.uicomponents.interfaces

import android.view.View

class NonDoubleClickListener : View.OnClickListener {

    private var lastClickTime : Long = 0

    private var intervalMillis : Long = 500

    private var clickListener : View.OnClickListener? = null

    private var actionListener : ((v : View?) -> Unit)? = null

    constructor(listener : (v : View?) -> Unit) {
        actionListener = listener
    }

    constructor(listener : View.OnClickListener) {
        this.clickListener = listener
    }

    override fun onClick(v: View?) {
        // Dropped clicks don't move lastClickTime; if a click is accepted at 1000 ms, a click at
        // 1400 is ignored and one at 1500 runs.
        if (lastClickTime > 0L && System.currentTimeMillis() - lastClickTime < intervalMillis)
            return // 防止重复点击
        lastClickTime = System.currentTimeMillis()
        if (clickListener != null) {
            clickListener?.onClick(v)
        } else {
            actionListener?.invoke(v)
        }

    }
}
