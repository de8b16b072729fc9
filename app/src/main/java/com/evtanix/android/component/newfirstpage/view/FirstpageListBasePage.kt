/*
 * Provides a base pull-to-refresh list page. After inflation it places a NewFirstPageRecycleView
 * inside rl_rv_container, sends pull-down to reload() and pull-up to requestNext(), and makes a
 * StatusFrameLayout the RecyclerView's empty view for the loading, no-data and retry states.
 * Subclasses supply initView(), refreshAdapter and the real loading by overriding requestData();
 * here that method only sends a CbasModel event. Paging state is held in currentPage, offset and
 * mode: the show*View and hide methods rewrite mode through handleRefreshViewStatus, and
 * requestNext only pages while mode is AUTO_BOTH. Most methods and setters first call
 * PatchProxy.proxy with their own id, and if it reports isSupported they return without running
 * their own body.
 */
package com.evtanix.android.component.newfirstpage.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshBase.Mode
import build.hexin.pulltorefresh.library.PullToRefreshBase.Mode.AUTO_BOTH
import build.hexin.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED
import build.hexin.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START

import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.newfirstpage.adapter.RefreshAdapter
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.customview.PageReload
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper
import com.evtanix.hexinuilib.widget.StatusFrameCreator
import com.evtanix.hexinuilib.widget.StatusFrameLayout
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.GsonBaseRequestImp
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Implements the Component lifecycle (onForeground, onBackground, onRemove) and ITabClick, so it
 * can register itself with TabWidgetControl while it is in the foreground.
 */
abstract class FirstpageListBasePage : RelativeLayout, Component, ITabClick {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Wraps the inner adapter. Its header count is subtracted from layout positions to get inner
     * adapter positions, and its footers hold the no-more-data view. When it is null, positions
     * are used unshifted and footer calls are skipped.
     */
    var headerAndFooterWrapper: HeaderAndFooterWrapper<RecyclerView.Adapter<RecyclerView.ViewHolder>>? = null

    /**
     * Told about foreground and background changes from onForeground and onBackground.
     */
    var viewForeBackListener: ViewForeBackListener? = null
    /**
     * Screen width in pixels, captured in onFinishInflate and checked against AppProvider in
     * onForeground to decide whether rows must be rebound.
     */
    private var mWidth = 0
    /**
     * The refreshable inner view of refreshView, set in onFinishInflate; until then it is null, so
     * callers use null-safe access.
     */
    private var recyclerView: EmptyRecyclerView? = null
    /**
     * Page number, starting at 1. reload and firstRequest reset it to 1 and requestNext increments
     * it. It is also part of the load event id: prefix "feed" on page 2 gives "feed.load.2".
     */
    open var currentPage = 1
    var refreshView: NewFirstPageRecycleView? = null
    /**
     * Paging cursor text, cleared to empty by firstRequest and reload together with currentPage.
     */
    var offset = ""
        set(input) {
            // When the proxy reports support, the assignment is skipped and the field keeps its
            // old value; the mode and behaviorPrefix setters follow the same rule.
            val PatchProxy = PatchProxy.proxy(
                arrayOf<Any>(input),
                this,
                changeQuickRedirect,
                false,
                27548,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            )
            if (PatchProxy.isSupported) {
                return
            }
            field = input
        }
    /**
     * Starts as AUTO_BOTH, matching the mode set on refreshView in onFinishInflate.
     * handleRefreshViewStatus replaces it with PULL_FROM_START or DISABLED. Once it is no longer
     * AUTO_BOTH, requestNext stops loading further pages.
     */
    var mode = AUTO_BOTH
        set(input) {
            val PatchProxy = PatchProxy.proxy(
                arrayOf<Any>(input),
                this,
                changeQuickRedirect,
                false,
                27549,
                arrayOf<Class<*>>(Mode::class.java),
                Void.TYPE
            )
            if (PatchProxy.isSupported) {
                return
            }
            field = input
        }
    /**
     * Created by initStatusFrameLayout and installed as the RecyclerView's empty view, so it shows
     * while the list is empty or while setEmptyViewVisibility forces it visible.
     */
    var statusFrameLayout: StatusFrameLayout? = null
    /**
     * Prefix of the event ids built as "$behaviorPrefix.load.$currentPage" in requestData and
     * "$behaviorPrefix.bottom" in showNoMoreDataView.
     */
    var behaviorPrefix = ""
        set(input) {
            val PatchProxy = PatchProxy.proxy(
                arrayOf<Any>(input),
                this,
                changeQuickRedirect,
                false,
                27550,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            )
            if (PatchProxy.isSupported) {
                return
            }
            field = input
        }
    /**
     * Request handle that onRemove stops when it is non-null.
     */
    var baseRequestImp: GsonBaseRequestImp? = null
    /**
     * Set to true by onBackground; nothing in this class clears it. Once set, every onForeground
     * that finds the inner adapter empty starts a new load.
     */
    var changeBackground = false
    /**
     * Decides whether pull-down stays available while a loading, no-data or retry state is shown;
     * false makes handleRefreshViewStatus disable pulling in those states.
     */
    var supportPullInAbnormal = true

    /**
     * Supplied by subclasses. onForeground rebinds its visible rows, and a null value skips that
     * step.
     */
    abstract val refreshAdapter: RefreshAdapter?
    open fun onItemClickBehavior(startPage: String, actionId: String?, frameId: Int, webResourceId: String?) {
        val PatchProxy = PatchProxy.proxy(
            arrayOf<Any?>(startPage, actionId, frameId, webResourceId),
            this,
            changeQuickRedirect,
            false,
            27566,
            arrayOf<Class<*>>(
                String::class.java,
                String::class.java,
                Int::class.java,
                String::class.java
            ),
            Void.TYPE
        )
        if (PatchProxy.isSupported) {
            return
        }
        // Builds a click event: webResourceId and frameId (as text) go into the jump model, and
        // the id joins startPage and actionId with a dot, e.g. "home" and "open" give "home.open";
        // a null actionId prints as "null" in the template.
        val jumpPageModel = CbasJumpPageModel()
        jumpPageModel.setmWebResourceId(webResourceId)
        jumpPageModel.setmFrameId(frameId.toString())
        val model = CbasModel(1, "$startPage.$actionId", jumpPageModel, null)
        MiddlewareProxy.sendCbasModel(model)
    }

    /**
     * First visible row as an inner adapter position, e.g. layout position 3 with one header gives
     * 2. Returns 0 when no LinearLayoutManager is attached yet.
     */
    val firstVisible: Int
        get() {
            val PatchProxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27570,
                arrayOfNulls<Class<*>>(0),
                Int::class.javaPrimitiveType
            )
            if (PatchProxy.isSupported) {
                // When the call is redirected, the int comes from the proxy result instead.
                return PatchProxy.result as Int
            }
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                return layoutManager.findFirstVisibleItemPosition() - (if (headerAndFooterWrapper == null) 0 else headerAndFooterWrapper!!.getHeaderViewsCount())
            }
            return 0
        }

    open fun initStatusFrameLayout() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27552,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Builds the state frame from three layouts (loading, no data, retry). The load
            // callback runs when the state view asks to reload; it shows the loading state and
            // then calls reload().
            statusFrameLayout = StatusFrameCreator(context).setLoadingView(R.layout.layout_common_top_loading)
                .setNoDataView(R.layout.layout_common_no_data).setErrorView(R.layout.layout_common_retry)
                .setLoadCallBack {
                    // This check uses a static-style call (null target, true flag), unlike the
                    // instance checks elsewhere.
                    if (!PatchProxy.proxy(
                            arrayOf<Any>(this),
                            null,
                            changeQuickRedirect,
                            true,
                            27572,
                            arrayOf<Class<*>>(FirstpageListBasePage::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        showLoadingView()
                        reload()
                    }
                }.setInflateViewListener(object : StatusFrameLayout.InflateViewListener {
                    override fun onViewInflated(layoutResId: Int, view: View): Boolean {
                        val PatchProxy = PatchProxy.proxy(
                            arrayOf<Any>(Integer.valueOf(layoutResId), view),
                            null,
                            changeQuickRedirect,
                            true,
                            27573,
                            arrayOf<Class<*>>(
                                Int::class.java,
                                View::class.java
                            ),
                            Boolean::class.javaPrimitiveType
                        )
                        if (PatchProxy.isSupported) {
                            return (PatchProxy.result as Boolean)
                        }
                        // Every inflated state view that is a PageReload has touch-event
                        // interception turned off.
                        if (view is PageReload) {
                            view.setTouchEventIntercept(false)
                        }
                        return false
                    }
                }).show()
        }
    }

    /**
     * 处理refresh view的可下拉状态
     * @param isEnable true 表示列表正常展示
     */
    open fun handleRefreshViewStatus(isEnable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (isEnable) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                27565,
                arrayOf<Class<*>>(Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Normal list: pull-down only, with the default header size (-1) and back-top distances of
        // 100 and 130.
        if (isEnable) {
            mode = PULL_FROM_START
            refreshView?.setCustomHeaderSize(-1)
            refreshView?.setRefreshBackTopDistance(100)
            refreshView?.setRefreshBackTopRealDistance(130)
        } else if (supportPullInAbnormal) {
            mode = PULL_FROM_START
            refreshView?.setCustomHeaderSize(0)
            refreshView?.setRefreshBackTopDistance(0)
            refreshView?.setRefreshBackTopRealDistance(20)
        } else {
            mode = DISABLED
        }
        // Applies whatever the field now holds, so if the mode setter was redirected, refreshView
        // gets the previous mode.
        refreshView?.setMode(mode)
    }

    open fun hideNoMoreDataView() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27559,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Removes every footer, including any no-more-data views added by showNoMoreDataView.
            if (headerAndFooterWrapper != null) {
                headerAndFooterWrapper!!.clearFooterViews()
            }
        }
    }

    /**
     * 隐藏一切加载状态
     */
    open fun hideStatusFrameLayout() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27563,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Hides the empty view first, then restores the normal pull-down state. This leaves
            // mode at PULL_FROM_START, so pull-up only ends the refresh until mode is set back to
            // AUTO_BOTH.
            setEmptyViewVisibility(View.GONE)
            handleRefreshViewStatus(true)
        }
    }

    /**
     * Called from onFinishInflate after the refresh view and status frame exist, but before the
     * status frame is attached as the empty view.
     */
    abstract fun initView()

    /**
     * 首次进入
     */
    fun firstRequest() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27555,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Shows loading before resetting paging, then requests with true, the same flag reload
            // passes; paging and foreground reloads pass false.
            showLoadingView()
            currentPage = 1
            offset = ""
            requestData(true)
        }
    }

    /**
     * update statusFrameLayout loadCallback
     */
    open fun updateStatusLayoutLoadCallback(loadCallback: PageReload.ILoadCallBack?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(loadCallback),
                this,
                changeQuickRedirect,
                false,
                27553,
                arrayOf<Class<*>>(PageReload.ILoadCallBack::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Replaces the retry callback that initStatusFrameLayout installed; does nothing while
            // the status frame is null.
            statusFrameLayout?.setLoadCallBack(loadCallback)
        }
    }

    /**
     * No work is done when the page becomes active.
     */
    override fun onActivity() {}
    override fun onBackground() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27567,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Marks the page as having been in the background, then notifies the listener and
            // unregisters from tab clicks; onForeground undoes the registration.
            changeBackground = true
            viewForeBackListener?.viewBackground()
            TabWidgetControl.getInstance().removeTabClick(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(newConfig),
                this,
                changeQuickRedirect,
                false,
                27568,
                arrayOf<Class<*>>(Configuration::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Runs the framework handling first, then refreshes every wrapped row so they bind
            // again under the new configuration.
            super.onConfigurationChanged(newConfig)
            if (headerAndFooterWrapper != null) {
                headerAndFooterWrapper!!.notifyDataSetChanged()
            }
        }
    }

    override fun onFinishInflate() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27551,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            super.onFinishInflate()
            // The stored width is the baseline that onForeground compares through
            // AppProvider.needReload.
            mWidth = context.resources.displayMetrics.widthPixels
            // The inflated layout must contain a RelativeLayout with id rl_rv_container; otherwise
            // this cast throws.
            val rlRvContainer = findViewById<View>(com.evtanix.ifind.android.R.id.rl_rv_container) as RelativeLayout
            refreshView = NewFirstPageRecycleView(context)
            // Turns off the overscroll glow so only the pull-to-refresh gesture reacts at the list
            // edges.
            refreshView!!.overScrollMode = OVER_SCROLL_NEVER
            rlRvContainer.addView(refreshView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            // The refresh view's inner list must be an EmptyRecyclerView, because the empty-view
            // calls below depend on it.
            recyclerView = refreshView!!.refreshableView as EmptyRecyclerView
            recyclerView!!.layoutManager = LinearLayoutManager(context)
            // Starts with both directions enabled, matching the initial value of the mode field.
            refreshView!!.setMode(AUTO_BOTH)
            refreshView!!.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
                // This member shadows the companion's changeQuickRedirect, so the proxy checks
                // inside this listener use this field.
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onHeaderReturn() {}
                override fun onPulling() {}
                override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(refreshView),
                            this,
                            changeQuickRedirect,
                            false,
                            27574,
                            arrayOf<Class<*>>(PullToRefreshBase::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Pull-down restarts from page 1.
                    reload()
                }

                override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(refreshView),
                            this,
                            changeQuickRedirect,
                            false,
                            27575,
                            arrayOf<Class<*>>(PullToRefreshBase::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Pull-up either loads the next page or just ends the refresh, depending on
                    // mode.
                    requestNext()
                }
            })
            MiddlewareProxy.initPullToRefresh(refreshView)
            // Builds the status frame before initView runs, so a subclass's initView can already
            // use it.
            initStatusFrameLayout()
            initView()
            // If an override of initStatusFrameLayout leaves the frame null, no empty view is
            // attached.
            if (statusFrameLayout != null) {
                statusFrameLayout!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                recyclerView?.setEmptyView(statusFrameLayout)
            }
        }
    }

    override fun onForeground() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27569,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            val provider = AppProvider.getInstance()
            // When AppProvider reports that the stored width needs a reload, the width is replaced
            // by getParallelWidth and the configuration handling runs again so every row rebinds.
            if (provider.needReload(mWidth)) {
                mWidth = provider.getParallelWidth()
                onConfigurationChanged(context.resources.configuration)
            }
            viewForeBackListener?.viewForeground()
            val lm = recyclerView?.layoutManager as LinearLayoutManager
            if (refreshAdapter != null) {
                // Shifts both ends of the visible range by the header count, e.g. layout positions
                // 2..5 with one header rebind inner rows 1..4.
                var start = lm.findFirstVisibleItemPosition() - if (headerAndFooterWrapper == null) 0 else headerAndFooterWrapper!!.getHeaderViewsCount()
                val end = lm.findLastVisibleItemPosition() - if (headerAndFooterWrapper == null) 0 else headerAndFooterWrapper!!.getHeaderViewsCount()
                while (start <= end) {
                    refreshAdapter!!.bindViewHolder(start++)
                }
            }
            // After a stay in the background, an empty inner adapter triggers the loading view and
            // a non-cache request.
            if (changeBackground) {
                val adapter = headerAndFooterWrapper?.getInnerAdapter()
                if (adapter != null && adapter.itemCount == 0) {
                    showLoadingView()
                    requestData(false)
                }
            }
            // Registers for tab clicks again; onBackground removes the registration.
            TabWidgetControl.getInstance().addTabClick(this)
        }
    }

    override fun onRemove() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27571,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Stops the outstanding request when the page is removed.
            if (baseRequestImp != null) {
                baseRequestImp!!.stopRequest()
            }
        }
    }

    /**
     * These Component and ITabClick callbacks do nothing here, and OnNotifyProcess always returns
     * 0; subclasses can override them.
     */
    override fun onTabClick(oldTabIndex: Int, targetTabIndex: Int) {}
    override fun lock() {}
    override fun unlock() {}
    override fun onPageFinishInflate() {}
    override fun OnNotifyProcess(param: String?): Int {
        return 0
    }

    override fun parseRuntimeParam(param: EQParam?) {}
    open fun reload() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27556,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Same reset as firstRequest but without showing the loading view. Pull-down calls it
            // directly, and the retry callback calls it after showing loading itself.
            currentPage = 1
            offset = ""
            requestData(true)
        }
    }

    /**
     * 上报列表加载埋点
     */
    open fun requestData(useCache: Boolean) {
        if (!PatchProxy.proxy(
                arrayOf<Any>(if (useCache) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                27554,
                arrayOf<Class<*>>(Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // The base version only reports the load event for the current page; an override that
            // skips super loses this event.
            val jumpPageModel = CbasJumpPageModel(false)
            val cbasModel = CbasModel(
                2, "$behaviorPrefix.load.$currentPage",
                jumpPageModel, null
            )
            MiddlewareProxy.sendCbasModel(cbasModel)
        }
    }

    fun requestNext() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27557,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Only AUTO_BOTH pages forward. In any other mode the pending pull-up is ended with
            // onRefreshComplete so the indicator does not stay open.
            if (mode == AUTO_BOTH) {
                currentPage++
                requestData(false)
            } else {
                refreshView?.onRefreshComplete()
            }
        }
    }

    /**
     * 设置空数据视图的可见性
     */
    open fun setEmptyViewVisibility(visibility: Int) {
        if (!PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(visibility)),
                this,
                changeQuickRedirect,
                false,
                27564,
                arrayOf<Class<*>>(Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Delegates to EmptyRecyclerView, which controls the status frame attached as its
            // empty view.
            recyclerView?.setEmptyViewVisibility(visibility)
        }
    }

    /**
     * 展示加载列表loading
     */
    open fun showLoadingView() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27562,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Switches the frame to its loading state and forces the empty view visible even if
            // rows exist. Pulling then follows the abnormal-state rules in
            // handleRefreshViewStatus.
            statusFrameLayout?.show(3, false)
            recyclerView?.setEmptyViewVisibility(View.VISIBLE)
            handleRefreshViewStatus(false)
        }
    }

    /**
     * 展示加载无数据
     */
    open fun showNoDataView() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27560,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Same sequence as showLoadingView, with the frame's no-data state.
            statusFrameLayout?.show(2, false)
            recyclerView?.setEmptyViewVisibility(View.VISIBLE)
            handleRefreshViewStatus(false)
        }
    }

    @SuppressLint("InflateParams")
    open fun showNoMoreDataView() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27558,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Reports that the list bottom was reached, then appends the end-of-list view as a
            // footer.
            val jumpPageModel = CbasJumpPageModel(false)
            val cbasModel = CbasModel(
                2, "$behaviorPrefix.bottom",
                jumpPageModel, null
            )
            MiddlewareProxy.sendCbasModel(cbasModel)
            // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
            // The background is made transparent before the view is added.
            val noMoreDataView = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.istrategy_no_more_data, null)
            noMoreDataView.setBackgroundColor(Color.TRANSPARENT)
            headerAndFooterWrapper?.addFooterView(noMoreDataView)
        }
    }

    /**
     * 展示重连按钮
     */
    open fun showRetryView() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                27561,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            // Same sequence as showLoadingView, with the frame's retry state.
            statusFrameLayout?.show(1, false)
            recyclerView?.setEmptyViewVisibility(View.VISIBLE)
            handleRefreshViewStatus(false)
        }
    }

    /**
     * Receives the page's foreground and background changes, called from onForeground and
     * onBackground.
     */
    interface ViewForeBackListener {
        fun viewForeground()
        fun viewBackground()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
