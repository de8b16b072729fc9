/*
 * Callback reporting a chosen BanKuaiModel, possibly null, or a dismissal.
 */
package com.evtanix.android.component.selfcode.group

import com.evtanix.android.component.stockgroup.BanKuaiModel

interface SelfGroupDialogActionListener {
    fun onSelected(bean: BanKuaiModel?)
    fun onDismiss()
}
