/*
 * Holds one lazily created, process-wide slot for at most one popup dialog manager; dismissDialog
 * hides the current dialog but keeps the reference, while releaseDialog also drops it.
 */
package com.evtanix.ifind.market.detail.template.f9.util

import com.evtanix.hexinuilib.component.popup.PopupDialogManager

class F9CatalogDialogInstance {


    fun dismissDialog() {
        dialogManager?.dismiss()

    }

    fun releaseDialog() {
        dialogManager?.dismiss()
        dialogManager = null
    }

    fun setDialogManager(tempDialogManager: PopupDialogManager?) {
        // Dismissing and dropping the previous manager first means a replacement never leaves an
        // older dialog showing and unreachable; passing null just releases.
        releaseDialog()
        dialogManager = tempDialogManager
    }

    companion object {
        private var sInstance: F9CatalogDialogInstance? = null

        @JvmStatic
        val instance: F9CatalogDialogInstance
            get() {
                if (sInstance == null) {
                    synchronized(F9CatalogDialogInstance::class.java) {
                        if (sInstance == null) {
                            sInstance = F9CatalogDialogInstance()
                        }
                    }
                }
                return sInstance!!
            }
    }

    private var dialogManager: PopupDialogManager? = null
}
