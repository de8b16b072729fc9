/*
 * Provides a hangqing page whose setJsonFilePath stores the given path as its inherited tabName.
 */
package com.evtanix.ifind.market.first.page.overviewdetailhq

import android.content.Context
import android.util.AttributeSet
import com.evtanix.ifind.market.first.page.BaseHangQingPage2

class OverviewDetailJsonSubPage : BaseHangQingPage2 {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The path is stored unchanged, so null clears tabName.
     */
    fun setJsonFilePath(path: String?) {
        tabName = path
    }
}
