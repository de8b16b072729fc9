package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog

/**
 * Shared tag string for this package, visible at top level to every file in it.
 */
const val TAG: String = "QuickSettingPopDialog"
