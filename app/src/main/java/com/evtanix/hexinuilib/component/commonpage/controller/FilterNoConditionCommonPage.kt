/*
 * Empty-state page for filters with no conditions, shown with the no-filter-condition layout
 * inflated unattached through the inherited inflater. The loading, retry and no-permission views
 * stay as DefaultCommonPage builds them. A redirect in changeQuickRedirect can return its own view
 * first.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.content.Context
import android.view.View

import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * desc :  筛选条件为空的的缺省页
 */
class FilterNoConditionCommonPage(context: Context?) : DefaultCommonPage(context) {
	override fun createEmptyView(): View {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>()
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52964, arrayOf<Class<*>?>(), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View
			}
		}
		return inflater.inflate(R.layout.layout_common_no_filter_condition, null, false)
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
