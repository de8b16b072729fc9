/*
 * Clickable header layout that makes itself its own click listener once inflated and, on any tap,
 * asks AppProvider to open frame 11156.
 */
package com.evtanix.android.component.hangqingcenter.headercustomview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.action.EQGotoFrameAction

class AnalysisConvertibleBond : RelativeLayout, View.OnClickListener {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs in onFinishInflate rather than in the constructors, so only instances inflated
        // from XML get the listener.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val action = EQGotoFrameAction(11156)
        AppProvider.startPage(context, action)
    }
}
