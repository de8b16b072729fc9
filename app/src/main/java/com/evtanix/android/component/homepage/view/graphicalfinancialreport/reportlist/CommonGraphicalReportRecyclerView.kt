/*
 * Lays out a tab bar, a pull-to-refresh report list, a common page and an expandable indicator
 * picker, looks them up after inflation and hands all of them to one
 * GraphicalFinancialReportManager that loads and shows the data. Most public setters only forward
 * their value to that manager through a ?. call, so they have no effect until onFinishInflate has
 * created it. The foreground and background callbacks switch the manager's auto load on and off,
 * and a picker choice comes back through onResult as a sort change. Each method first asks
 * PatchProxy whether a registered patch handles the call, and returns at once if it does.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 带tab切换栏和指标选择器的通用图形化财报列表组件，数据加载交给[GraphicalFinancialReportManager]处理。
 */
class CommonGraphicalReportRecyclerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    RelativeLayout(context, attrs, defStyleAttr), Component, ExpandPopupPickerView.OnResultListener {

    /*tab切换栏*/
    private var tabSegment: CommonStyleQMUITabSegment? = null
    /*报表列表*/
    private var reportList: PullToRefreshRecyclerView? = null
    /**
     * Looked up from the com.evtanix.form resources, then passed both to the manager and to
     * showNoDateView.
     */
    private var commonPage: CommonPage? = null
    /**
     * Created only in onFinishInflate; before that, every method that forwards to it does nothing.
     */
    private var reportManager: GraphicalFinancialReportManager? = null
    /*指标选择*/
    private var pickerView: ExpandPopupPickerView? = null

    /*设置指标选择数据*/
    private fun setIndicatorLayoutData(pickerNameList: Array<String>) {
        // When a patch registered through changeQuickRedirect reports the call as supported, the
        // patch has handled it and the body below is skipped; the same check opens the other
        // methods here.
        if (PatchProxy.proxy(arrayOf<Any?>(pickerNameList), this, changeQuickRedirect, false, 25794,
                arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty name array returns here, so the picker keeps its previous items and selection.
        if (pickerNameList.isEmpty()) return
        val items: MutableList<ExpandPopupPickerView.Item> = ArrayList()
        val size = pickerNameList.size
        for (i in 0 until size) {
            // Each item is built from the name and its position, so names ["A","B"] give items
            // ("A",0) and ("B",1).
            val item = ExpandPopupPickerView.Item(pickerNameList[i], i)
            items.add(item)
        }
        pickerView?.setData(items)
        pickerView?.select(FIRST_INDEX, true)
    }

    /**
     * 设置当前组件所绑定的请求参数
     *
     * @param currentTabIndex 当前tab选择项
     * @param paramsList      请求参数列表
     */
    fun iniViewParams(currentTabIndex: Int, paramsList: List<RequestParamsBean>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(currentTabIndex, paramsList), this, changeQuickRedirect, false, 25801,
                arrayOf<Class<*>>(Int::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        // The tab index and the possibly null parameter list are passed on unchanged; the tabs are
        // built by the manager.
        reportManager?.initTabs(currentTabIndex, paramsList)
    }

    override fun onBackground() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25802,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Runs when the page leaves the foreground; turning auto load off is the counterpart of
        // turning it on in onForeground.
        reportManager?.cancelPending()
        reportManager?.isAutoLoad = false
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25792,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The base inflation step runs before the children are looked up.
        super.onFinishInflate()
        tabSegment = findViewById(R.id.id_common_tab)
        reportList = findViewById(R.id.id_common_report_list)
        pickerView = findViewById(R.id.expand_popup_picker_view)
        // The picker is given this layout as its container.
        pickerView?.setContainer(this, 7)
        // Picker choices come back to onResult below.
        pickerView?.onResultListener = this
        // The page id and the background color come from the com.evtanix.form resources, not this
        // module's R.
        commonPage = findViewById(com.evtanix.form.R.id.id_commonpage)
        commonPage?.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg))
        // The manager is built last, after all four views are looked up, and gets each one as
        // found, null included if the layout lacks that id.
        reportManager = GraphicalFinancialReportManager(context, tabSegment, reportList, commonPage, pickerView)
    }

    override fun onForeground() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25803,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The data is requested again only when the manager is refreshing (the user went to the
        // self-code group page), and the flag is cleared just before it.
        if (reportManager?.isRefreshing == true) {
            reportManager?.isRefreshing = false
            reportManager?.requestData()
        }
        // Auto load and the visibility refresh run on every return to the foreground, whether or not
        // the data was requested again.
        reportManager?.isAutoLoad = true
        reportManager?.sendRefreshMessage()
    }

    /**
     * Returns 0 without reading the url.
     */
    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    /**
     * These Component callbacks are empty, so locking, page lifecycle and runtime parameters have
     * no effect on this view.
     */
    override fun unlock() {}
    override fun lock() {}
    override fun onPageFinishInflate() {}
    override fun onRemove() {}
    override fun onActivity() {}
    override fun parseRuntimeParam(param: EQParam?) {}
    override fun onResult(item: ExpandPopupPickerView.Item?) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 25804,
                arrayOf<Class<*>>(ExpandPopupPickerView.Item::class.java), Void.TYPE).isSupported) {
            return
        }
        // The chosen item, null included, goes to the manager as a sort change.
        reportManager?.onSortChanged(item)
    }

    /**
     * 设置行为
     *
     * @param behavior 行为值
     */
    fun setBehavior(behavior: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(behavior), this, changeQuickRedirect, false, 25795,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored as the manager's cbasPage.
        reportManager?.cbasPage = behavior
    }

    /**
     * 设置tab点击事件的cbas名称
     *
     * @param cbasTabName tab点击事件cbas行为
     */
    fun setCbasTabName(cbasTabName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(cbasTabName), this, changeQuickRedirect, false, 25796,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored as the manager's tabName.
        reportManager?.tabName = cbasTabName
    }

    /**
     * 设置空布局时自定义显示布局
     */
    fun setCustomEmptyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25798,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Uses this view's context and commonPage to show the manager's no-data view.
        reportManager?.showNoDateView(context, commonPage)
    }

    /**
     * 设置behaviorList对应的tab行为
     *
     * @param behaviorList tab行为值
     */
    fun setTabBehavior(behaviorList: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(behaviorList), this, changeQuickRedirect, false, 25797,
                arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // The list is handed over as the manager's tabNames.
        reportManager?.tabNames = behaviorList
    }

    /**
     * @param needCheck 是否需要检查登录状态
     */
    fun setNeedCheckLogin(needCheck: Boolean) {
        // The Boolean is passed to the proxy as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays Boolean.
        if (PatchProxy.proxy(arrayOf<Any?>((if (needCheck) 1 else 0).toByte()), this, changeQuickRedirect, false, 25799,
                arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        reportManager?.isLoginRequired = needCheck
    }

    fun setListMode(mode: PullToRefreshBase.Mode) {
        if (PatchProxy.proxy(arrayOf<Any?>(mode), this, changeQuickRedirect, false, 25800,
                arrayOf<Class<*>>(PullToRefreshBase.Mode::class.java), Void.TYPE).isSupported) {
            return
        }
        // The pull-to-refresh mode is applied by the manager, which holds the list.
        reportManager?.setMode(mode)
    }

    /**
     * 请求参数对象,绑定了tabKey对应的请求地址。
     */
    class RequestParamsBean(tabName: String, requestKey: String, requestModel: HttpRequestModel?) {
        /*当前响应tab标识*/
        var tabName: String = tabName
            set(value) {
                // A setter that a patch handles returns before the assignment, so the old value
                // stays.
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25805,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        /*请求key*/
        var requestKey: String = requestKey
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 25806,
                        arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        /*当前tab对应请求地址*/
        var requestModel: HttpRequestModel? = requestModel

        /**
         * The nested class keeps its own changeQuickRedirect, separate from the outer class's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /*
    * @param visible 是否显示指标选择
    * @param expandContent 指标选择固定显示内容
    * @param pickerNameList 指标名称列表
    * */
    fun setPickerViewVisible(visible: Boolean, expandContent: String, pickerNameList: Array<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (visible) 1 else 0).toByte(), expandContent, pickerNameList), this,
                changeQuickRedirect, false, 25793,
                arrayOf<Class<*>>(Boolean::class.java, String::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }
        if (visible) {
            pickerView?.visibility = VISIBLE
            // The fixed content is set before the items; setIndicatorLayoutData then selects index
            // 0, unless the name array is empty.
            pickerView?.setCustomFixContent(expandContent)
            setIndicatorLayoutData(pickerNameList)
        } else {
            // Hiding only sets GONE; the items and the fixed content stay as they were.
            pickerView?.visibility = GONE
        }
    }

    /**
     * changeQuickRedirect stays null here unless it is set from outside, and FIRST_INDEX is the
     * position the picker selects after new data.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /* 首个位置*/
        const val FIRST_INDEX = 0
    }
}
