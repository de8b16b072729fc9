/*
 * Hummer component that hosts an HXHMConvenientTable inside a themed FrameLayout and bridges it to
 * both the JS side and HxBondManager's bond data subscription. createViewInstance builds the
 * table, wires the table event callback and a DataCallback, and registers for theme changes. JS
 * drives the lifecycle: registerEvent stores the callback used for events going back to JS,
 * setData passes the table data, willAppear subscribes with its param, willDisappear unsubscribes
 * and closes the socket, and onDestroy releases the managers and the theme listener. Incoming data
 * either replaces the table rows, changes the refresh mode or is forwarded to JS. Table events go
 * either to JS or to HxBondManager along with the last willAppear param.
 */
package com.evtanix.android.component.hummerpage.bond

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.hummer.IHXBondCommon
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.HashMap

/**
 * This name is the same string that HXBondCommonListView$$Invoker.getName returns.
 */
@Component("HXBondCommonListView")
class HXBondCommonListView : HMBase<View>, IHXBondCommon, OnThemeChangeListener {
    /**
     * Both lateinit views are assigned only in the non-null branch of createViewInstance, and
     * notifyThemeChanged, setData and scrollToTop need that branch to have run first.
     */
    private lateinit var bondListView: HXHMConvenientTable
    private lateinit var contentView: FrameLayout
    /**
     * Set by registerEvent. While it is null, every forward to JS is silently skipped.
     */
    private var mCallback: JSCallback? = null
    /**
     * Holds the param from the latest willAppear and is passed to dispatchEventJson for table
     * events, so events raised before the first willAppear carry null.
     */
    private var mParams: String? = null
    private var mViewId: String? = null
    /**
     * The same object is handed to subscribeJson and to unsubscribeJsonAndCloseSocket.
     */
    private var mDataCallback: DataCallback? = null
    private val TAG = "HXBondCommonListView"
    /**
     * The first willAppear passes true to subscribeJson and then clears this flag; later
     * appearances pass false.
     */
    private var isFirstLoad = true
    private var listOnEventCallBack: HXHMConvenientTable.OnEventCallBack? = null

    /**
     * The namespace doubles as the view id that createViewInstance later hands to the table.
     */
    constructor(context: HummerContext?, jsco: JSValue?, hummerNamespace: String?) : super(context, jsco, hummerNamespace) {
        mViewId = hummerNamespace
    }

    /**
     * Hummer的创建View的方法,创建后会被添加到hummer的父parent中
     */
    override fun createViewInstance(viewContext: Context?): View? {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(viewContext),
                this, changeQuickRedirect, false, 26082, arrayOf(Context::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View?
        }
        // The else branch returns a bare View with no table, no callbacks and no theme listener.
        if (viewContext != null) {
            // This listener is removed again in onDestroy.
            HxThemeManager.addThemeChangeListener(this)
            // The table is built from the component's own HummerContext and jsValue, not from
            // viewContext.
            bondListView = HXHMConvenientTable(context as HummerContext, jsValue, mViewId)
            // The callbacks must be built before setOnEventCallBack below reads
            // listOnEventCallBack; with the order reversed, null would be registered.
            initListViewEventCallBack()
            initDataCallBack()

            /*setOnEventCallBack负责把bondListView的回调传递出来,为的是将点击行情的事件分发给hummer层*/
            bondListView.setOnEventCallBack(listOnEventCallBack)
            contentView = FrameLayout(viewContext)
            contentView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            )
            contentView.setBackgroundColor(
                    SkinManager.getInstance().getColor(R.color.common_content_bg)
            )
            contentView.removeAllViews()
            contentView.addView(bondListView.view)
            return contentView
        } else {
            return View(viewContext)
        }
    }

    /**
     * 初始化bondListView列表的各类回调
     * */
    private fun initListViewEventCallBack() {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 26083, arrayOf(), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        listOnEventCallBack = object : HXHMConvenientTable.OnEventCallBack {
            override fun call(eventname: String, params: Any?) {
                val patchRet = PatchProxy.proxy(arrayOf<Any?>(eventname, params),
                        this, changeQuickRedirect, false, 26095, arrayOf(String::class.java, Any::class.java), Void.TYPE)
                if (patchRet.isSupported) {
                    return
                }
                val bondEventModel = BondEventModel()
                bondEventModel.eventName = eventname
                bondEventModel.eventData = params

                // listViewScrollState and contentHeightChange go to JS through mCallback. The
                // three selection events and any unlisted name go to HxBondManager keyed by
                // mParams.
                when (eventname) {
                    "listViewScrollState" -> {
                        mCallback?.call(eventname, params)
                    }
                    "listViewDidSelectTitle" -> {
                        HxBondManager.getInstance().dispatchEventJson(mParams, bondEventModel)
                    }
                    "listViewDidSelectSingleContent" -> {
                        HxBondManager.getInstance().dispatchEventJson(mParams, bondEventModel)
                    }
                    "listViewDidSelectContent" -> {
                        HxBondManager.getInstance().dispatchEventJson(mParams, bondEventModel)
                    }
                    "contentHeightChange" -> {
                        mCallback?.call(eventname, params)
                        return
                    }
                    else -> {
                        HxBondManager.getInstance().dispatchEventJson(mParams, bondEventModel)
                    }
                }
            }
        }
    }

    /**
     * 初始化tool层行情回调请求
     */
    private fun initDataCallBack() {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 26084, arrayOf(), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        mDataCallback = object : DataCallback {
            override fun onDataError(eventId: Int, eventMsg: String?) {
                val patchRet = PatchProxy.proxy(arrayOf<Any?>(eventId, eventMsg), this,
                        changeQuickRedirect, false, 26094, arrayOf(Int::class.java, String::class.java), Void.TYPE)
                if (patchRet.isSupported) {
                    return
                }
                when (eventId) {
                    // Only ids 1, 3 and 4 switch the table to its net-error state; any other id is
                    // ignored.
                    1, 3, 4 -> {
                        bondListView.refreshTableViewState("tableViewStateNetError")
                    }
                }
            }

            override fun onDataReceive(data: Any?) {
                val patchRet = PatchProxy.proxy(arrayOf<Any?>(data), this,
                        changeQuickRedirect, false, 26093, arrayOf(Any::class.java), Void.TYPE)
                if (patchRet.isSupported) {
                    return
                }
                // There are three accepted payload shapes: an ArrayList replaces the rows, a
                // HashMap with an Int notifyTableMode sets the refresh mode, and a BondEventModel
                // is forwarded to JS. Anything else is dropped.
                if (data is ArrayList<*>) {
                    val hmTableDataModel = bondListView.getHMTableDataModel()
                    // If the table has no model, the list steps are skipped, but setTableData
                    // still receives null.
                    if (hmTableDataModel?.list == null) {
                        hmTableDataModel?.list = ArrayList()
                    }
                    hmTableDataModel?.list?.clear()
                    // Only the first element's type is checked. An empty list leaves the table
                    // with cleared rows, and a list whose first element is some other type also
                    // ends up empty.
                    if (data.isNotEmpty()) {
                        if (data[0] is HMTableDataListValueModel) {
                            hmTableDataModel?.list?.addAll(
                                    data as Collection<HMTableDataListValueModel>
                            )
                        }
                    }
                    // An IllegalStateException from setTableData is logged to the AM_BOND channel
                    // instead of propagating out of the callback.
                    try {
                        bondListView.setTableData(hmTableDataModel)
                    } catch (e: IllegalStateException) {
                        ElkLogUploadManager.logDebug("AM_BOND", "bondListView.setTableData error ${e.message}")
                    }
                } else if (data is HashMap<*, *>) {
                    //更新刷新控件(下拉刷新控件)状态
                    if (data["notifyTableMode"] is Int) {
                        // The Int mode is passed through unchanged.
                        bondListView.setRefreshTableViewMode(data["notifyTableMode"] as Int)  //设置刷新模式
                    }
                } else if (data is BondEventModel) {
                    mCallback?.call(data.eventName, data.eventData)
                }
            }
        }
    }

    fun getTAG(): String {
        return TAG
    }

    override fun notifyThemeChanged() {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 26090, arrayOf(), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        // Re-reads the same color resource that createViewInstance used, so the background follows
        // the current skin; the table then restyles itself.
        contentView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        bondListView.notifyThemeChange()
    }

    @JsMethod("onDestroy")
    override fun onDestroy(param: String?) {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(param), this,
                changeQuickRedirect, false, 26087, arrayOf(String::class.java), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        // param is forwarded as given, and the theme listener is removed last.
        HxBondManager.getInstance().destroyManagers(param)
        ElkLogUploadManager.logDebug("AM_BOND", "$TAG.onDestroy: param = $param, this = $this")
        HxThemeManager.removeThemeChangeListener(this)
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        // Replaces any earlier callback; passing null stops all forwarding to JS.
        mCallback = jsCallback
    }

    @JsMethod("scrollToTop")
    fun scrollToTop() {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 26088, arrayOf(), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        bondListView.scrollToPosition(0)
    }

    @JsMethod("willAppear")
    override fun willAppear(param: String?) {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(param), this,
                changeQuickRedirect, false, 26085, arrayOf(String::class.java), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        Log.verbose(TAG, "willAppear $param")
        ElkLogUploadManager.logDebug("AM_BOND", "$TAG.willAppear: param = $param, this = $this")
        // mParams is stored before subscribing, so table events dispatched afterwards carry the
        // newly appeared param.
        mParams = param
        HxBondManager.getInstance().subscribeJson(param, mDataCallback, isFirstLoad)
        isFirstLoad = false
    }

    @JsMethod("willDisappear")
    override fun willDisappear(param: String?) {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(param), this,
                changeQuickRedirect, false, 26086, arrayOf(String::class.java), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        Log.verbose(TAG, "willDisappear $param")
        ElkLogUploadManager.logDebug("AM_BOND", "$TAG.willDisappear: param = $param, this = $this")
        // Unsubscribes with the param given to this call rather than mParams, and mParams keeps
        // its value.
        HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(param, mDataCallback)
    }

    @JsMethod("setData")
    override fun setData(data: String) {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(data), this,
                changeQuickRedirect, false, 26089, arrayOf(String::class.java), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        // The table's scroll listener is attached only here, after the data has been set.
        bondListView.setData(data)
        bondListView.addOnRecyclerViewScrollListener()
    }

    @JsMethod("clearData")
    override fun clearData() {
        //暂不执行关闭长连操作
    }

    companion object {
        /**
         * The anonymous callbacks above also read this field, passing their own object as the
         * target.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
