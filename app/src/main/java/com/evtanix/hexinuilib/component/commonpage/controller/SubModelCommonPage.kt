/*
 * Default page for function pages, where the retry and empty states share one layout and
 * no-permission has its own. createRetryView captures the retry text, sizes it and sets the
 * load-failed tip. showRetryButton then either shows that text, with taps routed through the
 * static onRetryClick, or hides it. The retry view's touch listener never consumes events, and
 * each override first lets a PatchProxy redirect supply the result.
 */
package com.evtanix.hexinuilib.component.commonpage.controller

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * desc :功能page 的缺省页
 */
class SubModelCommonPage(context: Context) : DefaultCommonPage(context) {
    /**
     * Captured only by createRetryView; before that it is null, and showRetryButton then has
     * nothing to show or hide.
     */
    private var retryTextView: TextView? = null
    override fun showRetryButton(retryListener: ICommonPageRetryListener?) {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val redirectParams = arrayOf<Any?>(retryListener)
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52978, arrayOf<Class<*>?>(ICommonPageRetryListener::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // A null listener hides the text, so a listener from an earlier call can no longer be
        // reached through a visible button.
        if (retryListener != null && retryTextView != null) {
            retryTextView!!.visibility = View.VISIBLE
            retryTextView!!.setOnClickListener { v -> onRetryClick(retryListener, v) }
        } else {
            retryTextView?.visibility = View.GONE
        }
    }

    override fun createRetryView(): View? {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val redirectParams = arrayOf<Any?>()
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52977, arrayOf<Class<*>?>(), View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
        }
        val retryView = inflater.inflate(R.layout.ifind_sub_model_common_page_view, null, false)
        // handleTouch always returns false, so touches are not consumed here and still reach the
        // view's own touch handling.
        retryView.setOnTouchListener { v, event -> handleTouch(v, event) }
        retryTextView = retryView.findViewById<TextView>(R.id.ifind_tv_retry)
        // getDimension yields pixels, which is why the unit is COMPLEX_UNIT_PX.
        retryTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_12))
        val tipView = retryView.findViewById<TextView>(R.id.ifind_tv_tip)
        // createEmptyView inflates the same layout but leaves this tip as the XML defines it; only
        // the retry view is relabelled.
        tipView.text = context.resources.getString(R.string.commonpage_load_failed)
        return retryView
    }

    override fun createNoPermissionView(noPermissionText: String?): View {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val redirectParams = arrayOf<Any?>(noPermissionText)
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52979, arrayOf<Class<*>?>(String::class.java), View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View
            }
        }
        val noPermissionView = inflater.inflate(R.layout.layout_sub_model_no_permission, null, false)
        val tips = noPermissionView.findViewById<TextView>(R.id.tv_tips)
        // Non-empty text goes through the inherited setTextWithLink; null or "" falls back to the
        // ifind_common_page_no_permission string.
        if (!TextUtils.isEmpty(noPermissionText)) {
            setTextWithLink(tips, noPermissionText)
        } else {
            tips.text = context.resources.getString(R.string.ifind_common_page_no_permission)
        }
        return noPermissionView
    }

    override fun createEmptyView(): View? {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val redirectParams = arrayOf<Any?>()
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, this, patchRedirect, false, 52976, arrayOf<Class<*>?>(), View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
        }
        // retryTextView is not updated here, so showRetryButton keeps acting on the text captured
        // by createRetryView, not on this view.
        return inflater.inflate(R.layout.ifind_sub_model_common_page_view, null, false)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Called from the retry text's click lambda; a null listener makes the tap do nothing
         * unless a redirect intercepts it.
         */
        private fun onRetryClick(retryListener: ICommonPageRetryListener?, v: View) {
            val patchRedirect = changeQuickRedirect
            if (patchRedirect != null) {
                val redirectParams = arrayOf<Any?>(retryListener, v)
                val patchProxyResult: PatchProxyResult = PatchProxy.proxy(redirectParams, null, patchRedirect, true, 52980, arrayOf<Class<*>?>(ICommonPageRetryListener::class.java, View::class.java), Void.TYPE)
                if (patchProxyResult.isSupported) {
                    return
                }
            }
            if (retryListener != null) {
                retryListener.retry()
            }
        }

        /**
         * Inspects neither the view nor the event, and the false result leaves every touch
         * unconsumed.
         */
        private fun handleTouch(retryView: View, event: MotionEvent): Boolean {
            return false
        }
    }
}
