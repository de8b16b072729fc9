/*
 * Hosts a FundCommonGraphLayout child (fund_graph_ctrl) and drives its data for one fund chart
 * type, chosen from XML attributes in init. After inflation it configures the child, takes the
 * activity-scoped FundSceondScreenViewModel and observes one LiveData picked by that type plus the
 * date-range LiveData. Any result whose validateStr differs from the current stock's mHexinCode is
 * dropped. Date choices made in the child go to the FundSecondScreenDataManager singleton and
 * trigger requestGraphData. parseRuntimeParam must supply the stock before onForeground, which
 * skips loading while mStockInfo is null. For the net value estimate type a Timer keeps requesting
 * every ten seconds until onBackground or onRemove.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.uiframe.provider.PageProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.data.IDataReceive
import com.evtanix.ifind.market.detail.fund.secondscreen.manager.FundSecondScreenDataManager
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundCommonGraphLineModel
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundDateParamModel
import com.evtanix.ifind.market.detail.fund.secondscreen.model.LiveDataModel
import com.evtanix.ifind.market.detail.fund.secondscreen.viewModel.FundSceondScreenViewModel
import com.evtanix.ifind.market.detail.manager.ITTOContent
import com.evtanix.ifind.market.detail.manager.MarketStateManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState
import com.evtanix.middleware.data.StuffBaseStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * 基金分时图
 */
class FundNetWorthLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    Component,
    NetWorkClinet,
    ISavePageState,
    ITTOContent,
    IDataReceive<Any> {

    /**
     * Holds the shared redirect field and the chart type codes 0 to 5 that bindLiveDataForType
     * maps to ViewModel LiveData.
     */
    companion object {
        /**
         * The shown code never assigns this. Each guarded method passes it to PatchProxy.proxy and
         * returns at once when the result reports isSupported, so its own body does not run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Tag used only by the log-only callbacks further down.
         */
        private const val TAG = "FundGraphLayout"

        /** 默认选中日期索引 */
        private const val DEFAULT_DATE_INDEX = 0

        /** 默认选中基类索引 */
        private const val DEFAULT_BASE_INDEX = 0

        /** 分时图类型：动态回撤 */
        const val TYPE_FUND_DYNAMIC_FALLBACK = 2

        /** 分时图类型：业绩表现 */
        const val TYPE_FUND_PERFORMANCE = 0

        /** 分时图类型：净值估算 */
        const val TYPE_FUND_NET_VALUE_ESTIMATE = 3

        /** 分时图类型：七天年化 */
        const val TYPE_FUND_7DAYS_ANNUALIZATION = 4

        /** 动态回撤类型值 */
        private const val FALLBACK_TYPE_VALUE = 2

        /** 净值估算类型值 */
        private const val ESTIMATE_TYPE_VALUE = 3

        /** 分时图类型：单位净值 */
        const val TYPE_FUND_NET_WORTH = 1

        /** 七日年化索引 */
        const val INDEX_FUND_7DAYS_ANNUALIZATION = 0

        /** 基金分时图类型：万份收益 */
        const val TYPE_FUND_TEN_THOUSAND_INCOME = 5

        private const val DEFAULT_FUNCTION_TYPE = TYPE_FUND_PERFORMANCE

        /** 分时图定时请求时间 */
        private const val REFRESH_INTERVAL_MS = 10L * 1000L
    }

    /**
     * Looked up in onFinishInflate and null before that, which is why every use goes through a
     * safe call.
     */
    internal var graphLayout: FundCommonGraphLayout? = null
    /**
     * Current fund. Its mHexinCode is the filter applied to every LiveData result.
     */
    private var mStockInfo: EQBasicStockInfo? = null
    /**
     * Previous value of mStockInfo, kept only so parseRuntimeParam can decide whether the child
     * must reset to defaults.
     */
    private var mOldStockInfo: EQBasicStockInfo? = null
    private var mRequestNum: Int = 0
    /**
     * Set by setWorking and returned by isWorking(); nothing else here reads it.
     */
    private var isWorking: Boolean = false
    /**
     * Scoped to the FragmentActivity, so other views in the same activity share this instance and
     * its LiveData.
     */
    private var viewModel: FundSceondScreenViewModel? = null
    /**
     * Records landscape mode at each parseRuntimeParam call.
     */
    private var mIsHScreen: Boolean = false
    /**
     * Created lazily by requestHandler. stopRefreshTimer cancels it and sets it back to null so a
     * later call builds a new one.
     */
    private var mTimer: Timer? = null
    /**
     * Defaults to TYPE_FUND_NET_WORTH (1) when the function_type attribute is absent. It decides
     * the observed LiveData and whether periodic refresh is used.
     */
    private var functionType: Int = TYPE_FUND_NET_WORTH
    /**
     * When true, each loadData also asks the ViewModel for the selectable date ranges.
     */
    private var isShowDateFilter: Boolean = true
    /**
     * Only the first onForeground that has a stock shows the loading state; later ones reload
     * silently.
     */
    private var isFirstRequest: Boolean = true
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this view. Timer ticks come in from a background thread and are handed over here
     * before touching the child view.
     */
    private val handler = object : Handler() {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 73566, arrayOf(Message::class.java), Void.TYPE).isSupported) {
                return
            }
            super.handleMessage(msg)
            // Message 0 is the only code used. The timer task sends it and stopRefreshTimer
            // removes queued copies.
            if (msg.what == 0) {
                graphLayout?.notifyRequest()
            }
        }
    }

    /**
     * Passed to the child in onFinishInflate, as is isShowLegendValue.
     */
    private var isShowCFQ: Boolean = false
    private var isShowLegendValue: Boolean = false

    /**
     * With a null context no attributes are read and the field defaults stand. recycle releases
     * the TypedArray after reading.
     */
    init {
        val typeArray = context?.obtainStyledAttributes(attrs, R.styleable.FundNetWorthLayout)
        typeArray?.let {
            functionType = it.getInt(R.styleable.FundNetWorthLayout_function_type, TYPE_FUND_NET_WORTH)
            isShowCFQ = it.getBoolean(R.styleable.FundNetWorthLayout_isShowCfu, false)//是否显示除权线
            isShowLegendValue = it.getBoolean(R.styleable.FundNetWorthLayout_isShowLegendValue, false)//是否显示legend值
            isShowDateFilter = it.getBoolean(R.styleable.FundNetWorthLayout_isShowDateFilter, true)//是否显示datefilter
            it.recycle()
        }
    }

    /**
     * 绑定图例数据：根据类型绑定不同的图例数据
     */
    private fun bindLiveDataForType(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 73540, arrayOf(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        // Example: function_type 3 observes appraisalLiveData. Any value outside 0 to 5 falls back
        // to graphLiveData, the same as type 1.
        val liveDataModelMutableLiveData = when (functionType) {
            TYPE_FUND_PERFORMANCE -> viewModel?.baseLiveData
            TYPE_FUND_DYNAMIC_FALLBACK -> viewModel?.zhangfuLiveData
            TYPE_FUND_NET_WORTH -> viewModel?.graphLiveData
            TYPE_FUND_NET_VALUE_ESTIMATE -> viewModel?.appraisalLiveData
            TYPE_FUND_7DAYS_ANNUALIZATION -> viewModel?.estimateLiveData
            TYPE_FUND_TEN_THOUSAND_INCOME -> viewModel?.netValueLiveData
            else -> viewModel?.graphLiveData
        }
        observeLiveData(liveDataModelMutableLiveData, fragment)
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73542, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // With no current fragment the ViewModel stays null, nothing is observed, and later
        // viewModel calls do nothing. The context must be a FragmentActivity or the cast throws.
        PageProvider.getFragment()?.let {
            viewModel = ViewModelProviders.of(context as FragmentActivity).get(FundSceondScreenViewModel::class.java)
            bindLiveDataForType(it)
            viewModel?.timeLiveData?.observe(it, Observer {
                // The shared ViewModel may carry date ranges for another fund, so only results
                // tagged with this stock's code rebuild the date selector.
                if (!TextUtils.isEmpty(it?.validateStr) && it?.validateStr == mStockInfo?.mHexinCode) {
                    val data = it?.data
                    if (data is FundDateParamModel.ResultBean) {
                        graphLayout?.initDataSelectLayout(data)
                    }
                }
            })
        }
    }

    /**
     * The child is configured before initViewModel so that the observers and the listener below
     * have a target with the right flags and type.
     */
    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73539, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        graphLayout = findViewById(R.id.fund_graph_ctrl)
        graphLayout?.setShowCFQ(isShowCFQ)
        graphLayout?.setShowLegendValue(isShowLegendValue)
        graphLayout?.setShowDateFilter(isShowDateFilter)
        graphLayout?.setFunctionType(functionType)
        initViewModel()
        graphLayout?.setParamChangeListener(object : FundCommonGraphLayout.ParamChangeListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onParamChanged(
                selectIndex: Int,
                paramBean: FundDateParamModel.ParamBean?,
                baseBean: FundCommonGraphLineModel.GraphClassBean?
            ) {
                if (PatchProxy.proxy(arrayOf(selectIndex, paramBean, baseBean), this, changeQuickRedirect, false, 73567, arrayOf(Int::class.javaPrimitiveType!!, FundDateParamModel.ParamBean::class.java, FundCommonGraphLineModel.GraphClassBean::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The estimate type keeps its date choice local, so it does not overwrite the
                // shared selection that onForeground and parseRuntimeParam restore.
                if (functionType != TYPE_FUND_NET_VALUE_ESTIMATE) {
                    FundSecondScreenDataManager.instance.run {
                        selectedIndex = selectIndex
                        selectedDateParam = paramBean
                    }
                }
                // Fires a new request on every parameter change. The answer arrives through the
                // LiveData bound in bindLiveDataForType.
                viewModel?.requestGraphData(functionType, mStockInfo, paramBean, baseBean)
            }
        })
    }

    /**
     * 观察图例数据是否有变化，有变化则更新数据
     */
    private fun observeLiveData(
        dataBean: MutableLiveData<LiveDataModel>?, fragment: Fragment
    ) {
        if (PatchProxy.proxy(arrayOf(dataBean, fragment), this, changeQuickRedirect, false, 73541, arrayOf(MutableLiveData::class.java, Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        // Observers follow the fragment's lifecycle. A result for another code is ignored, and a
        // matching result that is not a ResultBean (for example null data) shows the retry state.
        dataBean?.observe(fragment, Observer {
            if (!TextUtils.isEmpty(it.validateStr) && it.validateStr == mStockInfo?.mHexinCode) {
                val data = it.data
                if (data is FundCommonGraphLineModel.ResultBean) {
                    graphLayout?.initGraphLayout(data)
                } else {
                    graphLayout?.showRetry()
                }
            }
        })
    }

    /**
     * Delegates to request(Any?), which only logs.
     */
    override fun request() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73544, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        request(null)
    }

    override fun unlock() {
    }

    /**
     * Called from savePageState. The counter is only reset here.
     */
    override fun removeRequest() {
        mRequestNum = 0;
    }

    /**
     * Order matters: the shared date selection is pushed into the child and the view restored
     * before loading, so the request uses the restored range.
     */
    override fun onForeground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73547, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        //同步已选日期状态
        FundSecondScreenDataManager.instance.run {
            graphLayout?.setCurrentDateIndex(selectedIndex)
            graphLayout?.setCurrentDateParamBean(selectedDateParam)
        }
        restoreView()//恢复分时显示
        graphLayout?.refreshChartDate()
        // Until parseRuntimeParam provides a stock nothing is loaded and isFirstRequest stays
        // true.
        if (mStockInfo != null) {
            loadData(isFirstRequest)
            isFirstRequest = false
        }
    }

    /**
     * Hands the current stock to MarketStateManager before clearing the request count.
     */
    override fun savePageState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73557, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        MarketStateManager.setCurveStockInfo(mStockInfo)
        removeRequest()
    }

    /**
     * 加载数据
     * @param isUpdate Boolean 是否显示加载状态
     */
    private fun loadData(isUpdate: Boolean) {
        // The Boolean is passed to the proxy as byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>(if (isUpdate) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 73554, arrayOf(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        if (isShowDateFilter) {
            graphLayout?.notifyDateSelectChanged()
            viewModel?.requestTimeData(mStockInfo)
        }

        if (isUpdate) {
            graphLayout?.showLoading()
        }

        // Example: type 3 starts a timer that requests immediately and then every 10 s. Every
        // other type requests once through notifyRequest.
        if (functionType == TYPE_FUND_NET_VALUE_ESTIMATE) {
            requestHandler()
        } else {
            graphLayout?.notifyRequest()
        }
    }

    /**
     * Stops periodic refresh first so no tick arrives after the cached state is cleared.
     */
    override fun onRemove() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73549, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        stopRefreshTimer()
        clearCachedData()
    }

    private fun clearCachedData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73550, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // In landscape mode the singleton's selection and the child's dates are left intact.
        if (!ModuleProxy.isLandscapeMode()) {
            FundSecondScreenDataManager.instance.reset()
            graphLayout?.clearDate()
        }
    }

    /**
     * init, refresh, request(arg), dataReceive and onActivity only write a log line.
     */
    override fun init(arg: Any?) {
        if (PatchProxy.proxy(arrayOf(arg), this, changeQuickRedirect, false, 73558, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        HXLog.loggerByName(TAG).i(TAG, "init()")
    }

    override fun refresh() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73559, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        HXLog.loggerByName(TAG).i(TAG, "refresh()")
    }

    override fun request(arg: Any?) {
        if (PatchProxy.proxy(arrayOf(arg), this, changeQuickRedirect, false, 73560, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        HXLog.loggerByName(TAG).i(TAG, "request(param: Any?)")
    }

    override fun dataReceive(requestKey: String?, paramForAnalysis: Any?) {
        if (PatchProxy.proxy(arrayOf(requestKey, paramForAnalysis), this, changeQuickRedirect, false, 73561, arrayOf(String::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        HXLog.loggerByName(TAG).i(TAG, "dataReceive()\t${requestKey}")
    }

    /**
     * Stopping the timer here means the estimate chart does not refresh while hidden. onForeground
     * restarts it through loadData.
     */
    override fun onBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73546, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        stopRefreshTimer()
        graphLayout?.dismissPopView()
    }

    override fun onActivity() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73552, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        HXLog.loggerByName(TAG).i(TAG, "init()")
    }

    override fun saveState() {
    }

    override fun setContentType(type: String) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 73563, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun setExtraParam(obj: Any) {
        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 73562, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun setWorking(arg: Boolean) {
        isWorking = arg
    }

    /**
     * 清除定时器
     */
    private fun stopRefreshTimer() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73551, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Drops ticks already queued on the handler, so notifyRequest cannot run after the stop
        // even if the timer fired just before.
        handler.removeMessages(0)
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so nulling it lets requestHandler create a
            // fresh one.
            mTimer?.cancel();
            mTimer = null;
        }
    }

    fun requestHandler() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73556, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Reuses an existing timer. Each call schedules one more task on it.
        if (mTimer == null) {
            mTimer = Timer()
        }

        // TimerTask.run executes on the timer's own thread, so it only posts message 0 to the
        // handler.
        val timerTask = object : TimerTask() {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73568, arrayOf(), Void.TYPE).isSupported) {
                    return
                }
                handler.sendEmptyMessage(0)
            }
        }
        // First run after 0 ms delay, then every REFRESH_INTERVAL_MS (10,000 ms).
        mTimer?.schedule(timerTask, 0, REFRESH_INTERVAL_MS)
    }

    override fun isWorking(): Boolean {
        return this.isWorking
    }

    /**
     * Pushed data structures are ignored; chart data comes only through the ViewModel.
     */
    override fun receive(struct: StuffBaseStruct) {
        if (PatchProxy.proxy(arrayOf(struct), this, changeQuickRedirect, false, 73543, arrayOf(StuffBaseStruct::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun themeChanged() {
    }

    /**
     * No content type is reported.
     */
    override fun getContentType(): String? {
        return null
    }

    /**
     * 获取截屏View
     */
    override fun getShareView(): View {
        // The whole layout, child chart included, is returned as the view to capture.
        return this
    }

    /**
     * Returns 0 unless a redirect supplies the result.
     */
    override fun OnNotifyProcess(url: String): Int {
        val result = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 73545, arrayOf(String::class.java), Int::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Int
        }
        return 0
    }

    override fun lock() {
    }

    override fun onPageFinishInflate() {
    }

    /**
     * Value 0 is the stock; values 1 to 3 optionally restore a base-line selection. Afterwards the
     * shared manager's date selection and stored base bean are applied, and the child's view
     * status is restored and then saved.
     */
    override fun parseRuntimeParam(param: EQParam?) {
        if (PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 73553, arrayOf(EQParam::class.java), Void.TYPE).isSupported) {
            return
        }
        mIsHScreen = ModuleProxy.isLandscapeMode()
        param?.let {
            val value = it.getValue()
            if (value is EQBasicStockInfo) {
                mOldStockInfo = mStockInfo
                mStockInfo = value
                graphLayout?.setMStockInfo(mStockInfo)
                // A stock with a different code resets the child; the first stock, with no old
                // one, does not.
                if (!compareStockInfo(mStockInfo, mOldStockInfo)) {
                    graphLayout?.resetDefaultStatus()
                }
            }
            // Runs even when value 0 was not a stock, so both receive whatever mStockInfo already
            // held.
            viewModel?.stockInfo = mStockInfo
            val instance = FundSecondScreenDataManager.instance
            instance.stockInfo = mStockInfo
            graphLayout?.setCurrentDateIndex(instance.selectedIndex)
            graphLayout?.setCurrentDateParamBean(instance.selectedDateParam)
            /** 以下为基类单独处理*/
            val selectBaseIndex = it.getValue(1)
            val selectBaseBean = it.getValue(2)
            val fullLegendMap = it.getValue(3)
            // All three values must have the expected types. The bean may be null. clearValueList
            // then empties the param so this selection is applied only once.
            if (selectBaseIndex is Int && (selectBaseBean == null || selectBaseBean is FundCommonGraphLineModel.GraphClassBean) && fullLegendMap is HashMap<*, *>) {
                graphLayout?.setCurrentBaseIndex(selectBaseIndex)
                graphLayout?.setCurrentBaseBean(selectBaseBean)
                graphLayout?.setFullLegendMap(fullLegendMap)
                it.clearValueList()
            }
            // Runs after the block above, so the bean set from value 2 is replaced by the
            // manager's entry keyed by the type as a string, for example "3".
            graphLayout?.setCurrentBaseBean(instance.getGraphClass(functionType.toString()))
            graphLayout?.restoreViewStatus()
            graphLayout?.saveViewStatus()
        }
        // Runs even when param is null.
        graphLayout?.onThemeChange()
    }

    /**
     * 恢复分时显示
     */
    fun restoreView() {
        // Also called from onForeground to bring back the saved chart display.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73548, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        graphLayout?.restoreViewStatus()
    }

    /**
     * 比较两次基金股票信息(简单比较股票hexinCode)
     */
    private fun compareStockInfo(mStockInfo: EQBasicStockInfo?, oldStockInfo: EQBasicStockInfo?): Boolean {
        // Returns true when the stocks count as the same fund. Examples: old null gives true; new
        // and old both with code X gives true; a new null or empty code, or a different code,
        // gives false.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(mStockInfo, oldStockInfo), this, changeQuickRedirect, false, 73555,
            arrayOf(EQBasicStockInfo::class.java, EQBasicStockInfo::class.java), Boolean::class.javaPrimitiveType!!
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (oldStockInfo == null) {
            return true
        }
        mStockInfo?.let { resultCode ->
            if (!resultCode.mHexinCode.isNullOrEmpty() && resultCode.mHexinCode == oldStockInfo.mHexinCode) {
                return true
            }
        }
        return false
    }


}
