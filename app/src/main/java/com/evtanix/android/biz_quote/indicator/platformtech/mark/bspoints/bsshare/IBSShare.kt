/*
 * Callback through which BSShareDialog hands a built share dialog and its stock to the caller.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.dialogplus.DialogPlus

interface IBSShare {


    fun onDialogReady(dialogPlus: DialogPlus, stockInfo: EQBasicStockInfo)


}
