/*
 * A browser tab that reloads its page when a cookie refresh succeeds for a new cookie URL, and
 * that sizes itself to the window's visible height minus the surrounding chrome. It listens for
 * cookie updates only while in the foreground, removing itself on background. onMeasure swaps the
 * measured height for visibleHeight, which subtracts a chrome height cached on first use from the
 * bottom of the visible window frame.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import com.evtanix.android.component.TabCommonBrowserLayout
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.market.detail.warrant.listener.NotifyTabLayoutHeightChangeListener
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener
import com.evtanix.middleware.MiddlewareProxy

/**
 * 港股牛熊证分析网页tab内容布局
 */
class FenShiHkCBBCAnalyseTabLayout : TabCommonBrowserLayout, CookieUpdateListener {

    /**
     * Cookie URL of the last reload. An update carrying the same URL is ignored.
     */
    private var lastCookieUrl: String? = null
    /**
     * 0 means not yet computed. If otherViewHeight is 0, it is recomputed on every read.
     */
    private var chromeHeight = 0
    private var heightChangeListener: NotifyTabLayoutHeightChangeListener? = null


    override fun onFinishInflate() {
        super.onFinishInflate()
        browser?.setBrowserHeightChange(true)
    }

    override fun onForeground() {
        super.onForeground()
        CookieManager.getInstance().addCookieUpdateListener(this)
        heightChangeListener?.notifyHeightChange(0)
    }

    override fun onBackground() {
        MiddlewareProxy.getTitleBar(context)?.removeOnBackActionOnTopListener()
        if (isRefreshIng) {
            setRefreshComplete()
        }
        browser?.onBackground()
        CookieManager.getInstance().removeCookieUpdateListener(this)
    }

    /**
     * Reloads only on success, when cookie refresh is enabled and the URL differs from the last
     * one. For example, two successful updates with the same URL cause one reload.
     */
    override fun cookieUpdated(isSuccess: Boolean, cookieUrl: String) {
        if (isSuccess && !MiddlewareProxy.isCookieRefreshDisabled() && !TextUtils.equals(lastCookieUrl, cookieUrl)) {
            lastCookieUrl = cookieUrl
            browser.reload()
        }
    }

    /**
     * Always 0, so chromeHeight equals otherViewHeight.
     */
    private fun getSwitchBarHeight(): Int {
        // 不计入切换栏高度
        return 0
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : this(context, null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val visibleHeight: Int = this.visibleHeight
        // The height is replaced by visibleHeight while keeping the parent's mode, and the minimum
        // height is set to the same value.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(visibleHeight, MeasureSpec.getMode(heightMeasureSpec)))
        setMinHeight(visibleHeight)
    }

    /**
     * Example: a visible frame bottom of 2000 and an otherViewHeight of 300 give 1700.
     */
    val visibleHeight: Int
        get() {
            if (chromeHeight == 0) {
                chromeHeight = otherViewHeight + getSwitchBarHeight()
            }
            return Rect().run {
                getWindowVisibleDisplayFrame(this)
                bottom
            } - chromeHeight
        }

    /**
     * This listener is told of height changes when the tab comes to the foreground.
     */
    fun setTabHeightChangeListener(tabHeightChangeListener: NotifyTabLayoutHeightChangeListener) {
        heightChangeListener = tabHeightChangeListener
    }

    fun removeTabHeightChangeListener() {
        heightChangeListener = null
    }
}
