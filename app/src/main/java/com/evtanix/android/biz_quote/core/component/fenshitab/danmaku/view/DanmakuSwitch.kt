/*
 * A LinearLayout that serves as the danmaku on/off switch and declares a listener interface
 * reporting the new state and an isRemove flag. Its three constructors only pass their arguments
 * to the matching LinearLayout constructors.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DanmakuSwitch : LinearLayout {

    /**
     * 开关状态变化
     */
    fun addSwitchListener(li: OnSwitchChanged) {

    }

    /**
     * DanmakuPresent implements this interface.
     */
    interface OnSwitchChanged {
        /**
         *
         * @param status 开关状态 true:开
         */
        fun onSwitchChanged(status: Boolean, isRemove: Boolean)
    }

    constructor(context: Context) : super(context) {

    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }


}
