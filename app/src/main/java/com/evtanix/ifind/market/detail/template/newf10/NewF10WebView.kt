/*
 * Shows a stock's F10 detail page in a web view nested inside an outer MyScrollView and a
 * page-level HXViewScroller or ViewScroller, and sizes itself to the window area left after the
 * surrounding bars. refreshPage builds the URL from f10Type and the stock and skips reloading an
 * unchanged URL; errors and timeouts clear the remembered URL so the next refresh loads again.
 * onForeground binds intercept listeners on the outer scroll view and the scroller, and
 * onBackground and resetAndClear unbind them. A JavaScript bridge named HTMLOUT reports the body
 * height into contentHeight, and first-screen quote data is cached and pushed to a callback.
 */
package com.evtanix.ifind.market.detail.template.newf10

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener
import com.evtanix.hexinuilib.component.viewscroller.HXViewScroller
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.component.webview.F10TopModeTouchProcess
import com.evtanix.hexinuilib.component.webview.WebviewRequestListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.newf10.listener.IBrowserHeightChangeListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.constants.EQConstants
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.middleware.data.mobile.StuffTableStruct

class NewF10WebView : Browser, Component, View.OnClickListener, IBrowserHeightChangeListener, HXViewScroller.InterceptTouchListener, ITopViewModeListener, WebviewRequestListener {

    companion object {
        const val TAG = "TTOScrollView"
        /**
         * Delay in milliseconds before the JavaScript height query runs.
         */
        private val POST_DELAY = 500
        /**
         * Added to the page-reported body height before it is scaled by density.
         */
        private val HEIGHT_OFFSET = 15
    }

    /*
    获取嵌套外scrollview
     */
    var fenshiOutScrollView:MyScrollView? = null


    /**
     * Selects the URL variant that F10Utils.buildF10Url builds in refreshPage.
     */
    var f10Type = IStockType.TTOFstockType.TTOF_HS

    /**
     * Ancestor scroller found lazily in bindTouchListeners and cleared on unbind; its parent is
     * searched for the bottom bar when computing the visible height.
     */
    var pageQueue:ViewGroup? = null
    /**
     * Starts at the grandparent, not the parent, and returns the first HXViewScroller or
     * ViewScroller above it, or null at the top of the hierarchy.
     */
    private fun getHXViewScroller(): ViewGroup?{
        // 向上查找最近的 HXViewScroller 或 ViewScroller 父容器
        var vs:ViewGroup? = null
        var pa:ViewParent? = parent
        do {
            pa = pa!!.parent
            if (pa == null) {
                break
            } else if (pa is HXViewScroller) {
                vs = pa
                break
            } else if (pa is ViewScroller) {
                vs = pa
                break
            }
        } while (true)
        return vs
    }

    /**
     * Last URL passed to loadUrl; an empty value makes the next refreshPage load even an identical
     * URL.
     */
    var oldLoadUrl = ""

    /**
     * Touch-down position, compared with later move events to judge the drag direction.
     */
    var startX = 0f
    var startY = 0f


    constructor(context:Context) : super(context)

    constructor(context:Context, attrs:AttributeSet) : super(context, attrs)

    private var browserGetHQDataCallBack: BrowserGetHQDataCallBack? = null

    private var firstScreenHQData: StuffTableStruct? = null
    /**
     * Written by the HTMLOUT bridge, which WebView calls on its own JavaScript thread rather than
     * the main thread.
     */
    private var contentHeight = 0
    /**
     * Cached sum of bar heights in pixels; 0 means recompute, and refreshPage resets it to 0.
     */
    private var visiableHeight = 0
    private val mainHandler = Handler(Looper.getMainLooper())


    /*
    获取外层滑动scrollview的可见高度
     */
    private fun getVisiableHeight():Int{
        // Example: status 72, title 132, tab 120 and bottom bar 150 px cache 474. If every bar
        // measures 0, the sum stays 0 and is recomputed on each call.
        if (visiableHeight == 0) {
            val statusBarHeight = HexinUtils.getStatusBarHeight(context as Activity)
            val titleBarHeight = (rootView.findViewById<View>(R.id.page_title_bar)?.height) ?: 0
            val tabLayoutHeight = (fenshiOutScrollView?.findViewById<View>(R.id.gg_tablayout)?.findViewById<View>(R.id.fenshi_tab))?.height ?: 0

            // The bottom bar is looked up only under pageQueue's parent; before pageQueue is set,
            // it adds 0 and the smaller total stays cached until refreshPage clears it.
            val bottomTabLayout = pageQueue?.parent.takeIf {
                it is View
            }?.run {
                (pageQueue?.parent as View)?.findViewById<View>(R.id.tto_bottom_layout)
            }?.height ?:0
            visiableHeight = statusBarHeight + titleBarHeight + tabLayoutHeight + bottomTabLayout
            Log.i(TAG,"NewF10WebView visiableHeight.get()1,\t" +
                    "$statusBarHeight\t$titleBarHeight\t$tabLayoutHeight\t$bottomTabLayout\t$visiableHeight")
        }
        val r = Rect()
        //获取当前窗口可见大小
        getWindowVisibleDisplayFrame(r)

        Log.i(TAG,"NewF10WebView visiableHeight.get()2,\t${r.bottom}\t$visiableHeight")
        // With the 474 px example and a visible window bottom of 2340, the result is 1866.
        val toptopTotalVisiable = r.bottom - visiableHeight
        return toptopTotalVisiable
    }

    fun dip2px(context:Context, dpValue:Float):Int {
        val scale:Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds to nearest, so 475 dp at density 3 gives 1425.
        return (dpValue * scale + 0.5f).toInt()
    }



    fun getWebViewContentHeight() {
        // The delay gives the page time to lay out before its body height is read.
        mainHandler.postDelayed({ getWebViewContentByJs() }, Companion.POST_DELAY.toLong())
    }

    private fun getWebViewContentByJs() {
        // Runs script in the page that passes document.body.clientHeight to the HTMLOUT object
        // registered in addContentHeightInterface.
        loadUrl("javascript:window.HTMLOUT.getContentHeight(document.body.clientHeight)")
    }

    private fun addContentHeightInterface(webView:WebView?) {
        if (webView == null) {
            return
        }
        webView.addJavascriptInterface(object:Any() {
            @JavascriptInterface
            fun getContentHeight(height:String) {
                var height = height
                // Example: "400" with density 3 gives (400 + 15) * 3 = 1245; any non-numeric text
                // stores 0.
                if (StringUtils.isNumeric(height)) {
                    height = ((height.toInt() + Companion.HEIGHT_OFFSET) * EQConstants.density).toInt().toString()
                } else {
                    height = "0"
                }
                contentHeight = Integer.parseInt(height)
            }
        }, "HTMLOUT")
    }


    @SuppressLint("WrongConstant")
    fun init() {
        // Starts outside top view mode and installs the touch process that the notify methods and
        // listeners below cast back to F10TopModeTouchProcess.
        isWebviewOnTop = false
        touchProcess = F10TopModeTouchProcess(this)
        setLayerType(View.LAYER_TYPE_NONE, null)
        // Registered here, so the bridge is in place before refreshPage loads a page.
        addContentHeightInterface(this)
        setIsNeedProgressBar(false)

    }


    override fun notifyParentOverScroll(isOverScroll:Boolean) {
        (touchProcess as F10TopModeTouchProcess?)!!.setParentOverScroll(isOverScroll)
    }

    override fun notifyTopViewMode(isTopViewMode:Boolean) {
        // Keeps the local flag and the touch process in the same mode.
        isWebviewOnTop = isTopViewMode
        (touchProcess as F10TopModeTouchProcess?)!!.setInTopViewMode(isTopViewMode)
    }


    override fun onBackground() {
        super.onBackground()
        unbindTouchListeners()
    }

    override fun onError():Boolean {
        // Clearing the remembered URL lets a later refreshPage retry the same address.
        oldLoadUrl = ""
        return false
    }

    override fun OnNotifyProcess(url:String):Int {
        return 0
    }

    override fun onForeground() {
        super.onForeground()
        touchProcess?.findScrollViews()
        bindTouchListeners()
    }

    override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is replaced by the visible area below the bars, keeping the parent's measure
        // mode, and is also set as the minimum height.
        val height = getVisiableHeight()
        val measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec))
        setMeasuredDimension(widthMeasureSpec, measureSpec)
        setMinimumHeight(height)
    }

    override fun onOverScrolled(scrollX:Int, scrollY:Int, clampedX:Boolean, clampedY:Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        Log.debug(TAG, "NewF10WebView onOverScrolled isWebviewTop : $isWebviewOnTop")
        val process = touchProcess
        // In top view mode, clampedY means the page hit its vertical scroll limit, so the parent
        // is allowed to scroll vertically; horizontal parent scrolling is turned off.
        if (isWebviewOnTop && process != null) {
            Log.debug(TAG, "NewF10WebView onOverScrolled clampedY : $clampedY")
            process.setParentScrollable(clampedY)
            process.setParentHorScrollable(false)
        }
    }

    override fun onActivity() {

    }

    override fun onClick(view:View) {

    }

    override fun onPageFinishInflate() {
        super.onFinishInflate()
        init()
        setRequestListener(this)
        // This runs after init so the browser's own setup precedes the listener registration and
        // the default go-back setting.
        setmIsUseDefaultGoBack(false)
    }

    override fun onRemove() {
        super.onRemove()
        // Destroys the web view and drops both listeners so the removed page holds no callbacks.
        destroy()
        setRequestListener(null)
        setBrowserGetHQDataCallBack(null)
    }

    override fun onSucess(args:Bundle?):Boolean {
        return false
    }

    override fun parseRuntimeParam(param:EQParam) {
    }

    override fun onTabBrowserHeightChanged(height:Int) {
        // Never shorter than 475 dp; example: a 900 px request at density 3 becomes 1425 px.
        val minHeight = Math.max(height, dip2px(context, 475f))
        // Posted so the layout-params change runs on the view's queue after the current callback.
        post {
            val layoutParams = layoutParams
            layoutParams.height = minHeight
            setLayoutParams(layoutParams)
        }
    }




    override fun onTimeOut():Boolean {
        oldLoadUrl = ""
        return false
    }

    override fun onTouchEvent(ev:MotionEvent?):Boolean {


        Log.debug(TAG, "NewF10WebView onTouchEvent evAction:" + ev?.action)
        when(ev?.action){
            MotionEvent.ACTION_DOWN ->{
                startX = ev!!.x
                startY = ev.y


            }
            MotionEvent.ACTION_MOVE ->{

                val width = ev!!.x - startX
                val height = ev.y -startY

                // 移动的水平距离大于1.5倍，滑动表格
                if (Math.abs(width) > Math.abs(height) * 1.5) {
                    Log.debug(TAG, "NewF10WebView onTouchEvent move hor_scroll")
                    fenshiOutScrollView?.setInterceptByChildListView(true)

                }

            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP ->{
                // Clears the flag at gesture end so the next gesture starts from the default.
                fenshiOutScrollView?.setInterceptByChildListView(false)
            }
        }
        // The event is always passed on to the browser, whichever branch ran.
        return super.onTouchEvent(ev)

    }



    override fun lock() {
    }

    override fun unlock() {
    }

    override fun canGoBack():Boolean {
        return false
    }

    fun refreshPage(stockInfo:EQBasicStockInfo) {
        // Forces the next measure to recompute the bar heights; an empty stock code loads nothing.
        visiableHeight = 0
        if (!TextUtils.isEmpty(stockInfo.mStockCode)) {
            val url = F10Utils.buildF10Url(f10Type, stockInfo)
            if (oldLoadUrl != url) {
                loadUrl(url)
                oldLoadUrl = url
            }
        }
    }

    private fun bindTouchListeners() {
        val process = touchProcess
        if (process != null) {
            // The scroller is located through the touch process each time the view comes to the
            // foreground.
            hxViewScroller = process.findViewScroller()
        }

        hxViewScroller?.setInterceptTouchListener(this)

        // Returns false while GONE and true on ACTION_DOWN. Otherwise it returns true in top view
        // mode when the scroll view is scrolled or the drag is horizontal, but false when it is
        // scrolled and scrolling down.
        fenshiOutScrollView?.setOnInterceptTouchListener { scrollView, event, isHorizontalScroll ->

            var interceptFlag = false
            if (visibility == View.GONE) {
                return@setOnInterceptTouchListener interceptFlag
            }
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                Log.debug(TAG, "NewF10WebView setOnInterceptTouchListener down return false")
                return@setOnInterceptTouchListener true
            }
            isWebviewOnTop = scrollView!!.isTopViewMode()
            (touchProcess as F10TopModeTouchProcess).setInTopViewMode(isWebviewOnTop)
            interceptFlag =
                    if ((isWebviewOnTop && (scrollView!!.scrollY > 0 || isHorizontalScroll))) {
                        true
                    } else {
                        false
                    }
            if ((isWebviewOnTop && scrollView.getScrollY() > 0 && scrollView.isScrollDown())) {
                interceptFlag = false
            }
            Log.debug(TAG, "NewF10WebView setOnInterceptTouchListener interceptFlag:$interceptFlag")
            return@setOnInterceptTouchListener interceptFlag
        }

        if (fenshiOutScrollView != null) {
            // Hands this web view to the outer scroll view as its child scroll view.
            fenshiOutScrollView?.setmOnGetChildScrollViewListener { this@NewF10WebView }
        }
        if (pageQueue == null) {
            pageQueue = getHXViewScroller()
        }
    }


    /**
     * Needs hxViewScroller bound first. Example: web view y 800, scroller y 200 gives 600;
     * scroller height 2000, minus bottom 150 gives 1850, minus 35 dp tab of 105 gives 1745; only a
     * y between 600 and 1745 returns true.
     */
    override fun isNeedInterceptTouchEvent(ev:MotionEvent):Boolean {

        val loc0 = ViewUtils.getLocationY(this@NewF10WebView)
        val loc1 = ViewUtils.getLocationY(hxViewScroller!!)
        //相对位置
        val bor = loc0 - loc1
        val tabLayout = resources.getDimensionPixelOffset(R.dimen.global_35dp)
        val bottom = hxViewScroller!!.height - resources.getDimensionPixelOffset(R.dimen.stock_bottom_height)

        val bottomTop = bottom - tabLayout
        if (ev.y > bor && ev.y < bottomTop) {
            return true
        }
        return false
    }


    private fun unbindTouchListeners() {
        if (hxViewScroller != null) {
            hxViewScroller?.removeInterceptTouchListener()
        }


        if (fenshiOutScrollView != null) {
            fenshiOutScrollView?.setOnInterceptTouchListener(null)
            fenshiOutScrollView?.setInterceptByChildListView(false)
        }

        // Cleared so the next bind searches for the scroller again.
        pageQueue = null
    }


    /**
     * 重置浏览器
     */
    fun resetAndClear() {
        if (touchProcess != null) {
            // Lets the parent scroll again before the scroll views are cleared and the listeners
            // unbound.
            touchProcess.setParentScrollable(true)
        }
        touchProcess.clearScrollViews()
        unbindTouchListeners()
        removeSoftInputListener()
    }

    fun setBrowserGetHQDataCallBack(listener:BrowserGetHQDataCallBack?) {
        // Setting a callback replays the cached first-screen data at once, which is null if
        // nothing was cached.
        browserGetHQDataCallBack = listener
        // 设置回调后推送已缓存的首屏数据
        updateFirstScreenHQData(firstScreenHQData)
    }


    private var hxViewScroller:HXViewScroller? = null

    /**
     * 缓存首屏行情数据并通知回调
     * @param stuffTableStruct
     */
    fun updateFirstScreenHQData(stuffTableStruct:StuffTableStruct?) {
        // Data is cached and delivered only while a callback is set; otherwise it is dropped.
        if (browserGetHQDataCallBack != null) {
            firstScreenHQData = stuffTableStruct
            browserGetHQDataCallBack!!.hqDataCallBack(stuffTableStruct)
        }
    }

    interface BrowserGetHQDataCallBack {
        fun hqDataCallBack(stuffTableStruct:StuffTableStruct?)
    }

}
