/*
 * Declares the no-argument callback that IQuickSettingDialog.setOnDismissListener accepts.
 */
package com.evtanix.android.biz_quote.tech_api

interface IOnDismissListener {
    fun onDismiss()
}
