/*
 * Exposes one shared controller through the companion's instance property, backed by the nested
 * Holder object; shouldShowGuide returns false on every call.
 */
package com.evtanix.android.weituo.kh

import android.content.Context
import android.view.ViewGroup

open class FenshiKHGuideController {
    companion object {
        const val showDelay = 3000L

        val instance: FenshiKHGuideController
            get() = FenshiKHGuideController.Holder.controller
    }

    object Holder {

        /**
         * Because Holder is an object, this controller is created once, when Holder is first
         * accessed.
         */
        val controller = FenshiKHGuideController()
    }

    fun shouldShowGuide(): Boolean {
        return false
    }

    fun showGuide(context: Context?, parentView: ViewGroup) {

    }
}
