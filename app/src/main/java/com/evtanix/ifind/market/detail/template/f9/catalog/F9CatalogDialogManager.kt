/*
 * Keeps one shared manager that builds a bottom-anchored catalog dialog around an
 * F9CatalogFirstPage. On first use, show builds the dialog at the given height. Every call then
 * passes the latest stock info to the page before showing it. dismissDialog only hides the cached
 * dialog, while resetDialog discards it so the next show builds a new one.
 */
package com.evtanix.ifind.market.detail.template.f9.catalog

import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * @describe 单例模式构建弹窗；
 **/
class F9CatalogDialogManager {

    companion object {

        private var instance: F9CatalogDialogManager? = null

        /**
         * Creation is lazy and guarded by a class lock, and the check is repeated inside the lock
         * so a thread that waited reuses the manager already built.
         */
        fun getInstance() : F9CatalogDialogManager? {
            if(instance == null) {
                synchronized(F9CatalogDialogManager::class.java) {
                    if(instance == null) {
                        instance = F9CatalogDialogManager()
                    }
                }
            }
            return instance
        }
    }

    var firstPage: F9CatalogFirstPage? = null
    var dialog : CustomDialog? = null

    /**
     * The height and the current activity are used only when no dialog exists yet; a cached dialog
     * keeps its first height until resetDialog.
     */
    private fun createDialog(height : Int, stockInfo: EQBasicStockInfo?) {
        if(dialog == null) {
            val builder: CustomDialog.Builder = CustomDialog.Builder(ModuleProxy.getCurrentActivity(), R.style.CustomTransparentDialog)
            firstPage = F9CatalogFirstPage(ModuleProxy.getCurrentActivity()!!)
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            firstPage?.run {
                this.layoutParams = params
            }

            dialog = builder.setCustomView(firstPage).setOutsideCancelable(true).create()
            var window: Window? = dialog!!.getWindow()
            if (window != null) {
                var lp = window!!.getAttributes()
                window!!.setGravity(Gravity.BOTTOM)
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = height
                // Dims the content behind to half strength; the flag added below turns the dimming
                // on.
                lp.dimAmount = 0.5f
                window!!.setWindowAnimations(R.style.bottom_popup_anim_style)
                window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window!!.setAttributes(lp)
            }
        }
        // Runs on every call, so a reused dialog still shows the newest stock info.
        firstPage?.run { this.setStockInfo(stockInfo) }
    }


    fun resetDialog() {
        dialog?.dismiss()
        // Clearing the field makes the next show rebuild against whatever activity is current
        // then.
        dialog = null
    }

    fun dismissDialog() {
        dialog?.run { this.dismiss() }
    }

    fun show(height : Int , stockInfo : EQBasicStockInfo?) {
        createDialog(height, stockInfo)
        dialog?.run { dialog?.show() }
    }
}
