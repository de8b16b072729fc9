/*
 * Declares one callback, onAction, which takes no arguments and returns nothing.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting

interface QuickSettingDialogCbas {
    fun onAction()
}
