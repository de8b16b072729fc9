/*
 * Implements IQuickSettingDialog as a thin adapter that forwards every call to a
 * QuickSettingPopDialog created from the given context and DialogType. Each method first asks
 * PatchProxy whether a patch handles the call and returns early if so. Otherwise it delegates to a
 * pop-dialog method that often has a different name, such as bindStock or setAnchorView. Nothing
 * here enforces an order between bindView, setStockInfo and show().
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog

import android.content.Context
import android.view.View
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.quicksettingdialog.QuickSettingPopDialog
import com.evtanix.android.biz_quote.tech_api.IOnDismissListener
import com.evtanix.android.biz_quote.tech_api.IQuickSettingDialog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuickSettingDialogController(
        context: Context,
        dialogType: DialogType
) : IQuickSettingDialog {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The pop dialog is created eagerly along with the controller, and the constructor parameters
     * are not kept anywhere else.
     */
    private val quickSettingPopDialog: QuickSettingPopDialog = QuickSettingPopDialog(context, dialogType)
    override fun show() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16018, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        quickSettingPopDialog.show()
    }

    /**
     * dismiss() and onBackground() go to two different pop-dialog methods, dismissPopup() and
     * dismissOnly(), so changing one route leaves the other untouched.
     */
    override fun dismiss() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16021, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        quickSettingPopDialog.dismissPopup()
    }

    override fun onBackground() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16020, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        quickSettingPopDialog.dismissOnly()
    }

    /**
     * When a patch handles the call, its result is cast to Boolean and returned; otherwise the
     * answer comes from the pop dialog's isPopupShowing().
     */
    override fun isShowing(): Boolean {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 16022, arrayOfNulls<Class<*>>(0), java.lang.Boolean.TYPE)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else quickSettingPopDialog.isPopupShowing()
    }

    override fun bindView(view: View) {
        // Unlike the no-argument methods, this one passes the argument and its class to the hook,
        // so a patch receives the view.
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 16023, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        quickSettingPopDialog.setAnchorView(view)
    }

    override fun setStockInfo(eqBasicStockInfo: EQBasicStockInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(eqBasicStockInfo), this, changeQuickRedirect, false, 16017, arrayOf<Class<*>>(EQBasicStockInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        quickSettingPopDialog.bindStock(eqBasicStockInfo)
    }

    /**
     * The listener is handed straight to the pop dialog, and this controller keeps no reference to
     * it.
     */
    override fun setOnDismissListener(dismissListener: IOnDismissListener) {
        if (PatchProxy.proxy(arrayOf<Any>(dismissListener), this, changeQuickRedirect, false, 16019, arrayOf<Class<*>>(IOnDismissListener::class.java), Void.TYPE).isSupported) {
            return
        }
        quickSettingPopDialog.setDismissListener(dismissListener)
    }
}
