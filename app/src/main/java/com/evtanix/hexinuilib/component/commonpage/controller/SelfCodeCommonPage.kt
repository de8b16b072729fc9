/*
 * Empty state for the self code list: the page inflates a no-data layout, and tapping its add
 * image calls jumpToAddSelfCode. That method builds a ModuleEvent marked as a non-custom jump to
 * the default group and dispatches it to the ifind module through HxModuleManager. Whatever
 * handles that event opens the add screen. Subclasses reuse jumpToAddSelfCode for their own add
 * buttons.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.evtanix.hexinuilib.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * desc : 自选页面用的默认缺省页
 */
open class SelfCodeCommonPage(context: Context) : DefaultCommonPage(context) {
    override fun createEmptyView(): View? {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val redirectParams = arrayOf<Any?>()
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52973, arrayOf<Class<*>?>(), View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
        }
        // The layout must contain an ImageView with id addselfimage; otherwise findViewById
        // returns null and setting the listener throws.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.self_code_list_nodata, null)
        val addImage = emptyView!!.findViewById<ImageView>(R.id.addselfimage)
        addImage.setOnClickListener { v -> onAddClick(this@SelfCodeCommonPage, v) }
        return emptyView
    }

    /**
     * Each call builds and dispatches a fresh event, so two quick taps send two events.
     */
    fun jumpToAddSelfCode() {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val redirectParams = arrayOf<Any?>()
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52974, arrayOf<Class<*>?>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        val moduleEvent = ModuleEvent(65648)
        // The three extras travel together: iscustom false along with the default group's name and
        // id from the companion constants.
        moduleEvent.putExtra("key_jump_add_selfcode_iscustom", false)
        moduleEvent.putExtra("key_jump_add_selfcode_group_name", DEFAULT_GROUP_NAME)
        moduleEvent.putExtra("key_jump_add_selfcode_group_id", DEFAULT_GROUP_ID)
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private fun onAddClick(selfCodeCommonPage: SelfCodeCommonPage, v: View) {
            val patchRedirect = changeQuickRedirect
            if (patchRedirect != null) {
                val redirectParams = arrayOf<Any?>(selfCodeCommonPage, v)
                val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, null, patchRedirect, true, 52975, arrayOf<Class<*>?>(SelfCodeCommonPage::class.java, View::class.java), Void.TYPE)
                if (patchProxyResult.isSupported) {
                    return
                }
            }
            selfCodeCommonPage.jumpToAddSelfCode()
        }

        /**
         * Name and id of the default group sent with every add event; they form a pair and should
         * be changed together.
         */
        const val DEFAULT_GROUP_NAME = "全部"
        const val DEFAULT_GROUP_ID = "quanbu"
    }
}
