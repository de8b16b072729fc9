/*
 * Contract for the dialog view: it builds itself from a DialogModel, reacts to type changes, draws
 * K-line or Fenshi curves for a base stock and its compared stocks, shows a no-login state, and
 * dismisses itself.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.view

import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model.DialogModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IDialogView {

    fun initView(dialogModel: DialogModel)

    fun typeChange(type: Int, dialogModel: DialogModel)

    fun initCurveViewKline(type: Int, baseStockInfo: EQBasicStockInfo, stockInfos: List<EQBasicStockInfo>)

    fun initCurveViewFenshi(type: Int, baseStockInfo: EQBasicStockInfo, stockInfos: List<EQBasicStockInfo>)

    fun initNoLoginView()

    fun dismissDialog()

    fun isDialogShowing(): Boolean
}
