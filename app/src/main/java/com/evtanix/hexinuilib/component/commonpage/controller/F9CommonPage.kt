/*
 * Default page whose only change is the empty state, shown with the layout_common_f9_no_data
 * layout inflated unattached through the inherited inflater. Every other state comes from
 * DefaultCommonPage, and a changeQuickRedirect redirect can supply the empty view instead.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.content.Context
import android.view.View

import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class F9CommonPage(context: Context?) : DefaultCommonPage(context) {
	override fun createEmptyView(): View {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>()
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52963, arrayOf<Class<*>?>(), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View
			}
		}
		return inflater.inflate(R.layout.layout_common_f9_no_data, null, false)
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
