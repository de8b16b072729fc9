/*
 * Counts down two first-page requests and notifies one FirstPageToolRequestCallback once both have
 * reported. It also records whether the card request succeeded. Each finished request is reported
 * through onRequestFinished. A callback passed to setRequestCallback fires at once if the count is
 * already zero; otherwise it is held until the report that brings the count to zero. Each
 * non-trivial method first calls PatchProxy.proxy, and when that reports the call as supported,
 * its result is used and the body is skipped.
 */
package com.evtanix.android.component.firstpage

import com.evtanix.android.card.CardEditRequestManager
import com.evtanix.ifind.weituo.usercontrol.FirstPageToolKycHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicInteger

/**
 * 首页工具入口的请求状态统一管理(两个请求都完成后才通知回调)
 */
object FirstPageToolManager {

	@JvmField
	var changeQuickRedirect: ChangeQuickRedirect? = null
	const val CARD_REQUEST_KEY = "card_request_key"
	const val STORE_REQUEST_KEY = "store_request_key"

	private var pendingCallback: FirstPageToolRequestCallback? = null
	/**
	 * Only decremented in this object; once it is 0, every later setRequestCallback call fires its
	 * callback straight away.
	 */
	private val pendingRequestCount = AtomicInteger(2) // 待请求的接口
	/**
	 * Only ever set to true, by a successful report carrying CARD_REQUEST_KEY.
	 */
	private var cardRequestSucceeded: Boolean? = false

	fun setRequestCallback(callback: FirstPageToolRequestCallback?) {
		if (PatchProxy.proxy(arrayOf<Any?>(callback),this,changeQuickRedirect, false, 22382, arrayOf<Class<*>>(
				FirstPageToolRequestCallback::class.java
			), Void.TYPE).isSupported) {
			return
		}
		if (allRequestsFinished()) {
			callback?.allRequestFinish()
		} else {
			pendingCallback = callback
		}
	}

	private fun allRequestsFinished(): Boolean {
		val result = PatchProxy.proxy(
			arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22383, arrayOfNulls<Class<*>>(
				0
			), Boolean::class.javaPrimitiveType
		)
		return if (result.isSupported) {
			result.result as Boolean
		} else {
			pendingRequestCount.get() == 0
		}
	}

	fun clearCallback() {
		pendingCallback = null
	}

	fun canShowFirstPageTool(): Boolean {
		val result = PatchProxy.proxy(
			arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22380, arrayOfNulls<Class<*>>(
				0
			), Boolean::class.javaPrimitiveType
		)
		if (result.isSupported) {
			return result.result as Boolean
		}
		// The calls short-circuit left to right, and the pending count is not checked, so this can
		// be true before the second request reports.
		return FirstPageToolKycHandler.getKycEnabled()
			&& cardRequestSucceeded == true
			&& CardEditRequestManager.instance.isFirstPageMarketStale()

	}

	fun onRequestFinished(isSuccess: Boolean?, requestKey: String?) {
		if (PatchProxy.proxy(arrayOf<Any?>(isSuccess, requestKey),this, changeQuickRedirect, false, 22381, arrayOf<Class<*>>(
				java.lang.Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
			return
		}
		// Counts calls, not keys: a failed store report takes 2 to 1, then a successful card
		// report takes 1 to 0, sets the flag and fires the callback. The guard keeps extra reports
		// from pushing the count below 0.
		if (pendingRequestCount.get() > 0) {
			pendingRequestCount.getAndDecrement()
		}
		if (isSuccess == true) {
			if (requestKey == CARD_REQUEST_KEY) {
				cardRequestSucceeded = true
			}
		}

		if (allRequestsFinished()) {
			pendingCallback?.allRequestFinish()
			// Cleared after firing, so a later report cannot notify the same callback twice.
			clearCallback()
		}

	}
}
