/*
 * Contract for showing the BS share of a stock, which may be null, in a supplied dialog.
 */
package com.evtanix.android.biz_hangqing.gmg.hkus.hkusbsshare

import android.app.Dialog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

interface IHkUsBSShare {
    fun showBsShare(dialog: Dialog, info:EQBasicStockInfo?)
}
