/*
 * Implements IBottomTechDialog by turning a BottomTechDialogConfig into two dialogs at
 * construction, an IndicatorSwitchDialog and a BottomListDialog. The constructor copies every
 * config value into private fields, logs them, then builds both dialogs. show() and dismiss() act
 * only on the IndicatorSwitchDialog, and each first lets the PatchProxy hook handle the call in
 * its place.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog

import android.content.Context
import com.evtanix.android.biz_quote.charts.curve.view.stockindex.BottomListDialog
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.techdialog.IndicatorSwitchDialog
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BottomTechDialogController(bottomTechDialogConfig: BottomTechDialogConfig) : IBottomTechDialog {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val context: Context = bottomTechDialogConfig.context
    private val stockInfo: EQBasicStockInfo = bottomTechDialogConfig.stockInfo
    private val isKLineDialog = bottomTechDialogConfig.isKLineDialog
    /**
     * subIndex is derived from rid through TechCountHelper rather than read from the config, and
     * only IndicatorSwitchDialog receives it.
     */
    private val subIndex = TechCountHelper.getTechCount(bottomTechDialogConfig.rid)
    private val curveSurfaceView = bottomTechDialogConfig.curveSurfaceView
    private val currentSelectIndex = bottomTechDialogConfig.currentSelectIndex
    private val rid = bottomTechDialogConfig.rid
    private val curveUnit = bottomTechDialogConfig.curveUnit
    private val stockIndexList = bottomTechDialogConfig.stockIndexList
    private val curIndex = bottomTechDialogConfig.curIndex

    /**
     * Both dialogs are assigned exactly once in init, which runs after the property initializers
     * above, so every value they read is already set.
     */
    private val indicatorSwitchDialog: IndicatorSwitchDialog
    private val bottomListDialog: BottomListDialog

    /**
     * The log runs before either dialog is built, so the config values are recorded even if a
     * dialog constructor then throws.
     */
    init {
        HXLog.indicatorLogger().i(
                "BottomTechDialogController",
                "stockInfo = ${stockInfo.mStockName} isKLineDialog = $isKLineDialog subIndex = $subIndex" +
                        " currentSelectIndex = $currentSelectIndex rid = $rid stockIndexList = $stockIndexList curIndex = $curIndex"
        )
        indicatorSwitchDialog = IndicatorSwitchDialog(context, stockInfo, isKLineDialog, subIndex, curveSurfaceView, currentSelectIndex, rid)
        bottomListDialog = BottomListDialog(context, curveUnit, stockIndexList, curIndex, stockInfo, isKLineDialog)
    }

    override fun show() {
        // If the hook reports the call as supported, it has handled the call, and the body below
        // is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16015, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        indicatorSwitchDialog.show()
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16016, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        indicatorSwitchDialog.dismiss()
    }
}
