/*
 * Base for tab pages that lazily build one FrameLayout holding a status layer and an inflated
 * content layout, then switch between them by visibility. Subclasses give the layout id and fill
 * in hooks such as init and request. getContentView must run before any show method or screenshot,
 * since those read lateinit views. Screenshots pass the stock name, code and tab title to
 * F9ShareUtils.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.hexinuilib.widget.StatusFrameCreator
import com.evtanix.hexinuilib.widget.StatusFrameLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.callback.F9ViewPagerHeightCallBack
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.market.detail.template.f9.util.F9ShareUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareNetworkProxy

/**
 * 描述：所有有P标题的2级页面的父ctrl
 */

abstract class F9TabPageAbstractCtrl(var context: Context, var configModel: F9SecondLevelDataModule) {
    /**
     * Falls back to an empty string when configModel has no title.
     */
    private val tabTitle: String
        get() = configModel.tabTitle ?: ""
    lateinit var mContentView: FrameLayout
    var mStockInfo: EQBasicStockInfo? = null
    var viewPagerHeightCallBack: F9ViewPagerHeightCallBack? = null
    lateinit var containerView: View
    lateinit var statusFrameLayout: StatusFrameLayout
    abstract fun getLayoutId(): Int
    @SuppressLint("InflateParams")
    open fun getContentView(): View {
        // Built only once, so later calls return the same FrameLayout and init runs once per
        // instance.
        if (!this::mContentView.isInitialized) {
            // Must come before the addView below, because statusFrameLayout is lateinit and
            // reading it earlier throws.
            initStatusFrameLayout()
            val infater = LayoutInflater.from(context)
            mContentView = FrameLayout(context)
            // Inflated with a null parent, so the XML root's layout params are dropped and the
            // MATCH_PARENT params below take their place.
            containerView = infater.inflate(getLayoutId(), null)
            if (configModel.isNeedMarginBottom) {
                // DP_10 is read in pixels and truncated by toInt, e.g. 27.5 becomes 27.
                mContentView.setPadding(0, 0, 0, context.resources.getDimension(R.dimen.DP_10).toInt())
            }
            // The status layer is added first and the container second, so the container draws on
            // top; the show methods hide one or the other.
            mContentView.addView(statusFrameLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            mContentView.addView(containerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Runs after both views are attached, so subclasses can look up children of
            // containerView.
            init()
        }
        return mContentView
    }

    open fun initStatusFrameLayout() {
        statusFrameLayout = StatusFrameCreator(context).setNoDataView(R.layout.layout_common_no_data).setLoadCallBack {
            // Without a network a reload tap does nothing, and the current status view stays up.
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                showLoadingView()
                reRequest()
            }
        }.show()
    }

    open fun onForeground() {
        // Sends one behavior record with configModel.cbas each time the page comes to the
        // foreground.
        val cbasModel = CbasModel()
        cbasModel.behavior = configModel.cbas
        cbasModel.buryType = 0
        CBASUtil.sendCbasModel(cbasModel)
    }

    open fun init() {

    }

    open fun onBackground() {

    }

    open fun onClear() {

    }

    open fun request() {

    }

    /**
     * By default a reload is the same as the first request.
     */
    open fun reRequest() {
        request()
    }

    open fun onRemove() {

    }


    /**
     * Throws if getContentView has not been called yet.
     */
    open fun getShareShot(): Bitmap? {
        return shotView(mContentView)
    }

    @SuppressLint("InflateParams")
    fun getShotParams(view: View?): ScreenshotUtils.ShotParams {
        // Missing stock info gives empty name and code rather than null.
        val mStockName = mStockInfo?.mStockName ?: ""
        val mHexinCode = mStockInfo?.mHexinCode ?: ""
        return F9ShareUtils.buildShotParams(context, view, mStockName, mHexinCode, tabTitle)
    }

    fun shotView(view: View?): Bitmap? {
        val mStockName = mStockInfo?.mStockName ?: ""
        val mHexinCode = mStockInfo?.mHexinCode ?: ""
        return F9ShareUtils.captureView(context, view, mStockName, mHexinCode, tabTitle)
    }

    open fun setStockInfo(stockInfo: EQBasicStockInfo) {
        mStockInfo = stockInfo
    }

    open fun showContentView() {
        // The status methods all touch lateinit views, so they need getContentView first.
        statusFrameLayout.visibility = View.GONE
        containerView.visibility = View.VISIBLE
    }

    open fun showLoadingView() {
        statusFrameLayout.show(3, false)
        statusFrameLayout.visibility = View.VISIBLE
        containerView.visibility = View.GONE
    }

    open fun showNoDataView() {
        statusFrameLayout.show(2, false)
        statusFrameLayout.visibility = View.VISIBLE
        containerView.visibility = View.GONE
    }

    open fun showRetryView() {
        statusFrameLayout.show(1, false)
        statusFrameLayout.visibility = View.VISIBLE
        containerView.visibility = View.GONE
    }

    open fun parseRuntimeParam(param: EQParam?) {

    }
}
