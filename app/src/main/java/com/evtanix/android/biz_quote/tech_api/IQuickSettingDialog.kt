/*
 * Declares a dialog fed with EQBasicStockInfo and a bound View, with a dismiss listener and show,
 * dismiss, isShowing and onBackground controls.
 */
package com.evtanix.android.biz_quote.tech_api

import android.view.View
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IQuickSettingDialog {
    fun setStockInfo(eqBasicStockInfo: EQBasicStockInfo)
    fun bindView(view: View)
    fun setOnDismissListener(listener: IOnDismissListener)
    fun isShowing(): Boolean
    fun dismiss()
    fun onBackground()
    fun show()
}
