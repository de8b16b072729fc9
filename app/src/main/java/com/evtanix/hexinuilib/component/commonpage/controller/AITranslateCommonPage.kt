/*
 * Error page for translation that keeps every DefaultCommonPage state except the empty one. The
 * empty state shows the translate-failed layout instead, unless a redirect set in
 * changeQuickRedirect returns a view first.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class AITranslateCommonPage(context: Context?) : DefaultCommonPage(context) {
	override fun createEmptyView(): View {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>()
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52935, arrayOf<Class<*>?>(), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View
			}
		}
		// Inflating with a null root leaves the XML root's layout params unapplied until the
		// caller adds the view to a parent.
		return LayoutInflater.from(context).inflate(R.layout.hxrecord_layout_translate_failed, null)
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
