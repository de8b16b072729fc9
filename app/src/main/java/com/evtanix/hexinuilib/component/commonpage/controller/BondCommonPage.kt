/*
 * Bond-card version of the default page, with card layouts for the retry, empty and no-permission
 * states. createRetryView must run before showRetryButton, because only createRetryView captures
 * the retry text view. A tap on that text goes through the static onRetryClick to the listener's
 * retry. Each override first lets a PatchProxy redirect take over and return its own result.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class BondCommonPage(context: Context?) : DefaultCommonPage(context) {
	/**
	 * Set by createRetryView and replaced each time a new retry view is built, so it always refers
	 * to the newest one.
	 */
	private var retryTextView: TextView? = null
	override fun showRetryButton(retryListener: ICommonPageRetryListener?) {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>(retryListener)
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52943, arrayOf<Class<*>?>(ICommonPageRetryListener::class.java), Void.TYPE)
			if (patchProxyResult.isSupported) {
				return
			}
		}
		// Needs both a listener and a captured text view; each call replaces the previous click
		// listener on the same text.
		if (retryListener != null && retryTextView != null) {
			retryTextView!!.visibility = View.VISIBLE
			retryTextView!!.setOnClickListener { v -> onRetryClick(retryListener, v) }
		} else if (retryButton != null) {
			retryTextView?.visibility = View.GONE
		}
	}

	override fun createRetryView(): View {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>()
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52942, arrayOf<Class<*>?>(), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View
			}
		}
		// attachToRoot is false, so the caller decides where the returned card view is placed.
		val cardFailView = inflater.inflate(R.layout.layout_common_bond_card_fail, null, false)
		retryTextView = cardFailView.findViewById<TextView>(R.id.retry_tv)
		return cardFailView
	}

	override fun createNoPermissionView(noPermissionText: String?): View? {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>(noPermissionText)
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52944, arrayOf<Class<*>?>(String::class.java), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View?
			}
		}
		// If inflation gives null, an empty View is returned, so this branch never hands back
		// null.
		var noPermissionView = inflater?.inflate(R.layout.layout_not_ifind_tips, null, false)
		if (noPermissionView != null) {
			val tv_tips: TextView? = noPermissionView.findViewById(R.id.tv_tips)
			// Null or empty text keeps the layout's own tip; for example, noPermissionText ""
			// leaves tv_tips unchanged.
			if (!TextUtils.isEmpty(noPermissionText) && tv_tips != null) {
				tv_tips.text = noPermissionText
			}
		} else {
			noPermissionView = View(context)
		}
		return noPermissionView
	}

	override fun createEmptyView(): View {
		val patchRedirect = changeQuickRedirect
		if (patchRedirect != null) {
			val redirectParams = arrayOf<Any?>()
			val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52941, arrayOf<Class<*>?>(), View::class.java)
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result as View
			}
		}
		return inflater.inflate(R.layout.layout_common_bond_card_no_data, null, false)
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
		/**
		 * Lives in the companion object, so the click lambda captures only the listener and the
		 * view; a null listener makes the tap do nothing.
		 */
		private fun onRetryClick(retryListener: ICommonPageRetryListener?, v: View) {
			val patchRedirect = changeQuickRedirect
			if (patchRedirect != null) {
				val redirectParams = arrayOf<Any?>(retryListener, v)
				val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, null, patchRedirect, true, 52945, arrayOf<Class<*>?>(ICommonPageRetryListener::class.java, View::class.java), Void.TYPE)
				if (patchProxyResult.isSupported) {
					return
				}
			}
			if (retryListener != null) {
				retryListener.retry()
			}
		}
	}
}
