/*
 * Declares one no-argument callback, onRefreshDialog, for implementers to redraw dialog content.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter

/**
 * 刷新dialog界面
 *
 * */

interface OnRefreshDialogListener {
    fun onRefreshDialog()
}
