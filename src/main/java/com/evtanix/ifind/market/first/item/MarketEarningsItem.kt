/*
 * Builds a market item that charts the percent change of up to three securities on one line chart:
 * two indices chosen from a fixed picker list, plus an optional stock picked through
 * OverlapStockManager. Each selection or tab change runs requestCurveData, which resets the three
 * EarningsReceiveModel holders and sends TCP requests through MarketRequest. The intraday tab asks
 * for real-time curves; the one-month, three-month and one-year tabs ask for K-line curves.
 * Replies reach one of six NetWorkClinet objects, registered with QueueManagement on each request,
 * which turn each StuffCurveStruct into a percent series on the matching model. Real-time lines
 * are drawn one at a time on a shared y range, while K-line lines are aligned on their dates and
 * redrawn together, with chart updates posted through GlobalHandler.
 */
package com.evtanix.ifind.market.first.item

import android.app.Activity
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerViewCtrl
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.first.model.EarningsReceiveModel
import com.evtanix.ifind.market.first.model.EarningsReqModel
import com.evtanix.ifind.market.manager.OverlapStockManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.util.CalendarUtil
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.model.TCPRequestModel
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Acts as the refresh listener for pickerCtrl, so choosing a new index in either comparison picker
 * calls onRefresh and refetches every line.
 */
class MarketEarningsItem : BaseTitleViewItem(), ExpandPopupWindowPickerViewCtrl.OnRefreshListener {

    // 对比框
    private var mainPickView: ExpandPopupWindowPickerView? = null
    private var secondPickView: ExpandPopupWindowPickerView? = null
    /**
     * The self-code picker is not bound to pickerCtrl; its click opens overlapManager, and its
     * text shows either the chosen stock's name or the default overlap label.
     */
    private var selfCodePickView: ExpandPopupWindowPickerView? = null

    // 时间区间选择框
    private var selectPickView: ExpandPopupWindowPickerView? = null

    // 图例线
    private var mainChartLineView: View? = null
    private var secondChartLineView: View? = null
    private var selfCodeChartLineView: View? = null
    /**
     * Takes both drawing modes: updateSingleLineData for real-time lines and updateLineData for
     * the combined K-line set.
     */
    private var chart: CustomPopLineChart? = null
    private var overlapManager: OverlapStockManager? = null

    /**
     * Tracks whether an overlap stock is chosen, so notifyThemeChanged can reapply the matching
     * background color after a skin switch.
     */
    private var selfCodeSelected = false
    /**
     * Null means no third line: requestCurveData then skips the self-code request and hides the
     * line labelled selfCodeLineLabel. The object is reused across selections and is only replaced
     * after a clear.
     */
    private var selfCodeReqModel: EarningsReqModel? = null
    private var selfCodeBackgroundView: View? = null

    // 更新时间 view
    private var updateTimeView: TextView? = null

    /**
     * 图表实时数据相关：对应图例及数据
     */
    // 分时、一月、三月、一年 对应 0 1 2 3
    private val realTimeTabIndex = 0
    /**
     * These indices follow the order of selectTitleArray, whose picker items in initSelectPicker
     * carry the same values; requestCurveData compares currentTabIndex with them.
     */
    private val oneMonthTabIndex = 1
    private val threeMonthTabIndex = 2
    private val oneYearTabIndex = 3
    /**
     * Label count applied together with the computed min and max whenever the y axis range is set.
     */
    private val yAxisLabelCount = 5
    private var currentTabIndex = realTimeTabIndex

    private lateinit var selectTitleArray: Array<String>

    /**
     * Shared by all three real-time lines so they plot on one y range; requestCurveData zeroes
     * both before each round. They are volatile because reply callbacks write them and a posted
     * block reads them.
     */
    @Volatile
    private var maxLineValue = 0f
    @Volatile
    private var minLineValue = 0f

    // 对比切换框
    private lateinit var pickerArray: Array<String>
    /**
     * Keys are the localized display strings from pickerArray, so lookups use a picker's current
     * expandContent text. A text that is not a key gives null, and that line's request is then
     * skipped. The same model objects are mutated with K-line dates on each request.
     */
    private lateinit var pickerModelMap: HashMap<String, EarningsReqModel>
    private var pickerCtrl: ExpandPopupWindowPickerViewCtrl? = null

    // 分时x轴起始时间
    private val startTimeLabel = "9:30"

    // 分时x轴结束时间
    private val endTimeLabel = "15:00"

    // 主代码
    private val mainLineLabel = "main"

    // 对比代码
    private val secondLineLabel = "second"

    // 自选代码
    private val selfCodeLineLabel = "selfCode"

    // 主代码数据
    private var mainReceiveModel = EarningsReceiveModel()

    // 对比代码数据
    private var secondReceiveModel = EarningsReceiveModel()

    // 自选代码数据
    private var selfCodeReceiveModel = EarningsReceiveModel()

    /**
     * Request counts for the K-line tabs, sent as klinecount. The begin date is computed
     * separately by calendar month or year offsets, so the count and the date span are set
     * independently.
     */
    private val oneMonthDays = 30

    private val threeMonthDays = 90

    private val oneYearDays = 365

    private var workerThread = Thread()

    /**
     * Fixed slot count handed to the chart for every real-time line, so each partial series is
     * drawn against the same number of x slots.
     */
    private val dataPointCount = 241

    /**
     * Kept so onRemove can detach the same listener; it stays null when configuration changes are
     * not supported.
     */
    private var configChangeListener: OnConfigurationChangedListener? = null

    /**
     * Each real-time client only consumes replies: request() is empty because sending happens in
     * sendRealTimeRequest, and receive ignores anything that is not a StuffCurveStruct. The model
     * is read from the field at call time, so after resetReceiveModels, replies land in the fresh
     * model.
     */
    private var mainRealTimeClient: NetWorkClinet = object : NetWorkClinet() {
        override fun request() {
        }

        override fun receive(struct: StuffBaseStruct?) {
            if (struct is StuffCurveStruct) {
                updateRealTimeCurve(struct, mainReceiveModel)
            }
        }
    }

    private var secondRealTimeClient: NetWorkClinet = object : NetWorkClinet() {
        override fun request() {
        }

        override fun receive(struct: StuffBaseStruct?) {
            if (struct is StuffCurveStruct) {
                updateRealTimeCurve(struct, secondReceiveModel)
            }
        }
    }

    private var selfCodeRealTimeClient: NetWorkClinet = object : NetWorkClinet() {
        override fun request() {
        }

        override fun receive(struct: StuffBaseStruct?) {
            if (struct is StuffCurveStruct) {
                updateRealTimeCurve(struct, selfCodeReceiveModel)
            }
        }
    }

    /**
     * K-line counterpart of the real-time clients; the three differ only in which receive model
     * updateKlineCurve fills.
     */
    private var mainKlineClient: NetWorkClinet = object : NetWorkClinet() {
        override fun request() {
        }

        override fun receive(struct: StuffBaseStruct?) {
            workerThread
            if (struct is StuffCurveStruct) {
                updateKlineCurve(struct, mainReceiveModel)
            }
        }
    }

    private var secondKlineClient: NetWorkClinet = object : NetWorkClinet() {
        override fun request() {
        }

        override fun receive(struct: StuffBaseStruct?) {
            workerThread
            if (struct is StuffCurveStruct) {
                updateKlineCurve(struct, secondReceiveModel)
            }
        }
    }

    private var selfCodeKlineClient: NetWorkClinet = object : NetWorkClinet() {
        override fun request() {
        }

        override fun receive(struct: StuffBaseStruct?) {
            workerThread
            if (struct is StuffCurveStruct) {
                updateKlineCurve(struct, selfCodeReceiveModel)
            }
        }
    }

    /**
     * Only opens the overlap stock chooser; the chosen stock comes back through the listener set
     * in initPickerData.
     */
    private fun handleOverlapPickerClick(itemView: MarketEarningsItem, view: View?) {
        itemView.overlapManager?.show()
    }

    /**
     * 计算数值变化幅度
     */
    private fun calcChangePercent(lastData: Double?, newData: Double?): Float {
        // A missing value on either side yields 0 instead of a percent.
        if (lastData == null || newData == null) {
            return 0f
        }
        // Percent change from lastData to newData, rounded to two decimals through DecimalFormat
        // and parsed back. Example: 200.0 to 203.0 gives 3 / 200 * 100 = 1.5, which is formatted
        // as "1.50" and returned as 1.5f.
        val percent = (newData - lastData) / lastData * 100
        // If formatting or parsing throws, the exception is printed and 0 is returned.
        return try {
            val format = DecimalFormat("#0.00").format(percent)
            format.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    //获取最长的一组数据
    private fun getLongestReceiveModel(): EarningsReceiveModel {
        // Picks the model with the most points. On a tie main wins over second, and the self-code
        // model replaces the pick only when it is strictly longer.
        var currentModel = if (mainReceiveModel.lineCount >= secondReceiveModel.lineCount) {
            mainReceiveModel
        } else {
            secondReceiveModel
        }

        if (currentModel.lineCount < selfCodeReceiveModel.lineCount) {
            currentModel = selfCodeReceiveModel
        }

        // Every model is aligned against the pick, including the pick itself. That self-alignment
        // does nothing because the counts are equal, so only shorter, non-empty series are padded
        // and given a start index.
        alignTimeData(currentModel, mainReceiveModel)
        alignTimeData(currentModel, secondReceiveModel)
        alignTimeData(currentModel, selfCodeReceiveModel)

        return currentModel
    }

    /**
     * 基于长的数据补齐短的数据
     */
    private fun alignTimeData(
        tempReceiveModel: EarningsReceiveModel,
        receiveModel: EarningsReceiveModel
    ) {
        val targetCurveMap = tempReceiveModel.timeData
        // Runs only when the target is longer and the shorter series has data. It walks both date
        // lists from the end. Each matching date sets lineIndex to its position in the target, and
        // each target date missing between two matched dates is inserted into the shorter series
        // with a copy of the preceding older value.
        if (tempReceiveModel.lineCount > receiveModel.lineCount && receiveModel.lineCount > 0) {
            val tempCurveArray = receiveModel.timeData
            val upData = receiveModel.upData
            // Example: target dates [A, B, C, D] and shorter dates [B, D] with values [x, y]. D
            // matches at 3. C does not match B, so C is inserted after B with value x, giving [B,
            // C, D] and [x, x, y]. B then matches at 1, so lineIndex ends at 1 and lineCount at 3.
            var indexMapTemp = targetCurveMap.size - 1
            var indexDataArray = tempCurveArray.size - 1
            indexLoop@ while (indexDataArray >= 0) {
                while (indexMapTemp >= 0) {
                    // lineIndex is overwritten on every match, so after the walk it holds the
                    // target position of the earliest matched date; updateCombinedChart passes it
                    // as the line's start index.
                    if (targetCurveMap[indexMapTemp] == tempCurveArray[indexDataArray]) {
                        receiveModel.lineIndex = indexMapTemp
                        indexMapTemp--
                        break
                    } else if (indexDataArray != tempCurveArray.size - 1 && upData.size > indexDataArray) {
                        // No insert happens while the shorter series' last point is still
                        // unmatched, so target dates after its last date are not added. The upData
                        // size check keeps the copied index within the value list.
                        upData.add(indexDataArray + 1, upData[indexDataArray])
                        tempCurveArray.add(indexDataArray + 1, targetCurveMap[indexMapTemp])
                        receiveModel.lineCount += 1
                    }
                    // Moves to the next older target date; after a match, the decrement before the
                    // break has already stepped past it.
                    indexMapTemp--
                }
                indexDataArray--
            }
        }
    }

    /**
     * 获取数据中最大值
     */
    private fun getOverallMaxValue(): Float {
        // Starts at 0, so the result is never negative. With maxima 2.1, 3.4 and -0.5 it returns
        // 3.4; if every maximum is at or below 0 it returns 0.
        var max = 0f
        if (mainReceiveModel.maxValue > 0f) {
            max = mainReceiveModel.maxValue
        }
        if (secondReceiveModel.maxValue > max) {
            max = secondReceiveModel.maxValue
        }
        if (selfCodeReceiveModel.maxValue > max) {
            max = selfCodeReceiveModel.maxValue
        }
        return max
    }

    /**
     * 获取数据中最小值
     */
    private fun getOverallMinValue(): Float {
        // Mirror of getOverallMaxValue that also starts at 0, so the result is never positive and
        // the combined y range always spans zero.
        var min = 0f
        if (mainReceiveModel.minValue < 0f) {
            min = mainReceiveModel.minValue
        }
        if (secondReceiveModel.minValue < min) {
            min = secondReceiveModel.minValue
        }
        if (selfCodeReceiveModel.minValue < min) {
            min = selfCodeReceiveModel.minValue
        }
        return min
    }

    /**
     * The curve fetch is started here through the same requestCurveData path used by picker and
     * tab changes.
     */
    override fun beforeRequest(): Boolean {
        requestCurveData()
        return true
    }

    override fun initContainerView(): View {
        // Inflated with no parent, so the root layout params in the XML are not resolved at this
        // point.
        val root = LayoutInflater.from(mContext).inflate(
            R.layout.component_market_earning,
            null
        ) as RelativeLayout
        mainPickView = root.findViewById(R.id.id_main_pop_pick_view)
        secondPickView = root.findViewById(R.id.id_second_pop_pick_view)
        selfCodePickView = root.findViewById(R.id.id_self_code_pop_pick_view)
        selectPickView = root.findViewById(R.id.select_pick_view)
        mainChartLineView = root.findViewById(R.id.id_main_chart_line)
        secondChartLineView = root.findViewById(R.id.id_second_chart_line)
        selfCodeChartLineView = root.findViewById(R.id.id_self_code_chart_line)
        chart = root.findViewById(R.id.id_market_earning_chart)
        selfCodeBackgroundView = root.findViewById(R.id.id_self_code_chart_line)
        updateTimeView = root.findViewById(R.id.update_time_tv)
        // Order matters: initPickerData fills selectTitleArray, which initSelectPicker reads, and
        // both need the pick views found above.
        initPickerData()
        initSelectPicker()
        initChart()
        // The listener is created and registered only when AppProvider supports configuration
        // changes for this context. It resizes the overlap chooser and is removed in onRemove.
        AppProvider.run {
            if (isConfigChangeSupported(mContext)) {
                configChangeListener = OnConfigurationChangedListener {
                    updateOverlapManagerWidth(itemView = this@MarketEarningsItem, it)
                }.apply { addConfigurationChangedListener(this) }
            }
        }
        return root
    }

    /**
     * Configures the chart for percent values: one y decimal, no center line or y axis line, and
     * the percent unit on both the popup and the y labels. initLineChart is called after all of
     * these settings.
     */
    private fun initChart() {
        chart?.setPopViewDataUnit(mContext.resources.getString(R.string.market_unit_percent))
        chart?.setYAxisDecimalNumber(1)
        chart?.setNeedCenterLine(false)
        chart?.setDrawYAxisLine(false)
        chart?.setYAxisOffsetHeight(5f)
        chart?.setPopStyle(1)

        // Y labels are rounded to one decimal and followed by the percent unit string, so 2.34
        // becomes "2.3" plus the unit.
        chart?.setLeftIAxisValueFormatter { value, _ ->
            String.format("%.1f", value) + mContext.resources.getString(R.string.market_unit_percent)
        }

        chart?.setUnitAndTimeVisible(false)

        chart?.initLineChart()
    }


    /**
     * Builds the index choices, the tab titles and their request models, then wires the pickers
     * and the overlap chooser. It must run after the views are found, since it configures them
     * directly.
     */
    private fun initPickerData() {
        pickerArray = arrayOf(
            mContext.resources.getString(R.string.market_shangzhengzhishu),
            mContext.resources.getString(R.string.market_shenzhengchengzhi),
            mContext.resources.getString(R.string.market_hushen300),
            mContext.resources.getString(R.string.market_chuangyebanzhi),
            mContext.resources.getString(R.string.market_kechuang_comprehensive_index),
            mContext.resources.getString(R.string.market_kechuang50),
            mContext.resources.getString(R.string.market_shangzheng50),
            mContext.resources.getString(R.string.market_zhongzheng500),
            mContext.resources.getString(R.string.market_zhongzhengA500)
        )
        selectTitleArray = arrayOf(
            mContext.resources.getString(R.string.market_earning_real_time),
            mContext.resources.getString(R.string.market_earning_one_month),
            mContext.resources.getString(R.string.market_earning_three_month),
            mContext.resources.getString(R.string.market_earning_one_year)
        )

        // Each display string maps to a fixed code and market id pair: nine entries, one per
        // pickerArray element.
        pickerModelMap = HashMap<String, EarningsReqModel>().apply {
            put(pickerArray[0], EarningsReqModel("1A0001", "16"))
            put(pickerArray[1], EarningsReqModel("399001", "32"))
            put(pickerArray[2], EarningsReqModel("1B0300", "16"))
            put(pickerArray[3], EarningsReqModel("399006", "32"))
            put(pickerArray[4], EarningsReqModel("1B0680", "16"))
            put(pickerArray[5], EarningsReqModel("1B0688", "16"))
            put(pickerArray[6], EarningsReqModel("1B0016", "16"))
            put(pickerArray[7], EarningsReqModel("399905", "32"))
            put(pickerArray[8], EarningsReqModel("1B0510", "16"))
        }

        // Main and second start on the first two entries. These texts also decide the first
        // requests, since requestCurveData looks up models by them.
        mainPickView?.setExpandContent(mContext.resources.getString(R.string.market_shangzhengzhishu))
        secondPickView?.setExpandContent(mContext.resources.getString(R.string.market_shenzhengchengzhi))
        mainPickView?.setMaxLine(6)
        secondPickView?.setMaxLine(6)
        mainPickView?.setScrollMode(1)
        secondPickView?.setScrollMode(1)
        mainPickView?.setTextGravity(Gravity.CENTER)
        secondPickView?.setTextGravity(Gravity.CENTER)
        mainPickView?.setCbasContent(cbasListOnContent, cbasListOffContent)
        secondPickView?.setCbasContent(cbasListOnContent, cbasListOffContent)
        selfCodePickView?.setCbasContent(cbasListOnContent, cbasListOffContent)
        selectPickView?.setCbasContent(cbasListOnContent, cbasListOffContent)

        // Binds the main and second pickers to the same choice list; a change in either calls
        // onRefresh on this item.
        pickerCtrl = ExpandPopupWindowPickerViewCtrl().apply {
            bindData(arrayOf(mainPickView, secondPickView), pickerArray)
            bindViews(arrayOf(mainPickView, secondPickView))
            setOnRefreshListener(this@MarketEarningsItem)
        }

        selfCodeBackgroundView?.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE))
        // The chooser width is the screen width minus the navigation bar width minus the DP_48
        // offset; updateOverlapManagerWidth recomputes the same value after configuration changes.
        val screenWidth = ScreenUtils.getScreenWidth()
        val navigationBarWidth = HxViewUtil.getNavigationBarWidth(mContext)
        val marketMarginSize = mContext.resources.getDimensionPixelOffset(R.dimen.DP_48)

        overlapManager = OverlapStockManager(mContext, screenWidth - navigationBarWidth - marketMarginSize).apply {
            setOnSelectOverlapStockListener(object : OverlapStockManager.OnSelectOverlapStockListener {
                override fun onSelectOverlapStock(stockInfo: EQBasicStockInfo?) {
                    // A non-null stock turns on the third line. The request model is reused if
                    // present and given the stock's code and market, and the background switches
                    // to the highlight color.
                    if (stockInfo != null) {
                        selfCodeSelected = true
                        selfCodePickView?.setExpandContent(stockInfo.mStockName)
                        if (selfCodeReqModel == null) {
                            selfCodeReqModel = EarningsReqModel()
                        }
                        selfCodeReqModel?.setStockCode(stockInfo.mStockCode)
                        selfCodeReqModel?.setMarketId(stockInfo.mMarket)
                        // addSkinAttr is only called when mContext is an Activity, since it takes
                        // one.
                        SkinManager.getInstance().applyBackground(selfCodeBackgroundView, R.color.market_color_5856D6)
                        if (mContext is Activity) {
                            SkinManager.getInstance().addSkinAttr(
                                mContext as Activity,
                                selfCodeBackgroundView,
                                "background",
                                R.color.market_color_5856D6
                            )
                        }
                        ToastUtil.showToast(mContext, R.string.market_overlap_self_code_tip, 2000)
                    } else {
                        // A null stock clears the selection: the model becomes null, so
                        // requestCurveData stops requesting the third line and hides it.
                        selfCodeSelected = false
                        selfCodePickView?.setExpandContent(mContext.resources.getString(R.string.market_overlap_self_code))
                        selfCodeReqModel = null
                        SkinManager.getInstance().applyBackground(selfCodeBackgroundView, R.color.ifind_gray_EEEEEE)
                        if (mContext is Activity) {
                            SkinManager.getInstance().addSkinAttr(
                                mContext as Activity,
                                selfCodeBackgroundView,
                                "background",
                                R.color.ifind_gray_EEEEEE
                            )
                        }
                        ToastUtil.showToast(mContext, R.string.market_cancel_self_code_tip, 2000)
                    }
                    // Refetches in both cases, so all three lines are rebuilt against the new set.
                    requestCurveData()
                }
            })
        }

        // Default text until a stock is chosen; the click goes to the overlap chooser rather than
        // to a list.
        selfCodePickView?.setExpandContent(mContext.resources.getString(R.string.market_overlap_self_code))
        selfCodePickView?.setSuperClickListener {
            handleOverlapPickerClick(itemView = this@MarketEarningsItem, it)
        }
    }

    /**
     * Fired by pickerCtrl when main or second changes.
     */
    override fun onRefresh() {
        requestCurveData()
    }

    // 重置数据模型
    @Synchronized
    private fun resetReceiveModels() {
        // Fresh models drop old points, counts and start indexes before a new round. Color and
        // label are set again here because they live on the model. Synchronized with
        // updateCombinedChart, so a rebuild never reads a half-replaced set.
        mainReceiveModel = EarningsReceiveModel()
        secondReceiveModel = EarningsReceiveModel()
        selfCodeReceiveModel = EarningsReceiveModel()
        mainReceiveModel.lineColorId = R.color.color_P6
        secondReceiveModel.lineColorId = R.color.color_P2
        selfCodeReceiveModel.lineColorId = R.color.color_Grey6
        mainReceiveModel.lineLabel = mainLineLabel
        secondReceiveModel.lineLabel = secondLineLabel
        selfCodeReceiveModel.lineLabel = selfCodeLineLabel
    }

    // 发起实时数据请求
    private fun sendRealTimeRequest(
        client: NetWorkClinet,
        reqModel: EarningsReqModel?
    ) {
        // A null model, from an unknown picker text or from no chosen stock, sends nothing.
        if (reqModel != null) {
            val request = TCPRequestModel()
            request.frameId = 5204
            request.pageId = 1249
            // A fresh instance id is registered for the client on every request. When the queue is
            // full the id is -1, and the request still goes out.
            request.instanceId = getClientId(client)
            request.reqStr = buildRealTimeReqStr(reqModel)
            request.shouldFlush = true
            request.isAddRequestToBuffer = true
            request.isRequestInBackground = true
            MarketRequest.request(request)
        }
    }

    /**
     * 构建实时请求的数据格式
     */
    private fun buildRealTimeReqStr(reqModel: EarningsReqModel): String {
        // Each field starts with CRLF: a model with code X and market M yields
        // "\r\nstockcode=X\r\nmarketid=M".
        return "\r\nstockcode=" +
                reqModel.getStockCode() +
                "\r\nmarketid=" +
                reqModel.getMarketId()
    }

    // 获取请求实例id
    private fun getClientId(netWorkClinet: NetWorkClinet): Int {
        // -1 stands for no id when registration throws QueueFullException; the exception is only
        // printed.
        var clientId = -1
        try {
            clientId = QueueManagement.register(netWorkClinet)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return clientId
    }

    // 发起K线数据请求
    private fun sendKlineRequest(
        client: NetWorkClinet,
        reqModel: EarningsReqModel?
    ) {
        // Same frame as the real-time request, but with a different page id and the K-line request
        // string.
        if (reqModel != null) {
            val request = TCPRequestModel()
            request.frameId = 5204
            request.pageId = 1234
            request.instanceId = getClientId(client)
            request.reqStr = buildKlineReqStr(reqModel)
            request.shouldFlush = true
            request.isAddRequestToBuffer = true
            request.isRequestInBackground = true
            MarketRequest.request(request)
        }
    }

    /**
     * 构建K线请求的数据格式
     */
    private fun buildKlineReqStr(reqModel: EarningsReqModel): String {
        // The count is sent with a leading minus, so reqCount "30" goes out as klinecount=-30.
        // Begin and end are the yyyyMMdd strings set in requestCurveData, and the trailing addid
        // and klineperiod values are fixed.
        return "\r\nstockcode=" +
                reqModel.getStockCode() +
                "\r\nklinecount=-" +
                reqModel.getReqCount() +
                "\r\nklinebegintime=" +
                reqModel.getBeginTime() +
                "\r\nklineendtime=" +
                reqModel.getEndTime() +
                "\r\nmarketid=" +
                reqModel.getMarketId() +
                "\r\naddid=19\r\nklineperiod=5"
    }

    /**
     * 更新选择框组合分时图
     */
    private fun requestCurveData() {
        // Zeroes the shared real-time range and replaces the models, so no point from an earlier
        // selection or tab survives into the new round.
        maxLineValue = 0f
        minLineValue = 0f
        resetReceiveModels()
        if (currentTabIndex == realTimeTabIndex) {
            // Detaches the K-line clients before real-time requests go out, and the K-line branch
            // does the reverse, so only the current tab's clients stay registered.
            QueueManagement.unregister(mainKlineClient)
            QueueManagement.unregister(secondKlineClient)
            QueueManagement.unregister(selfCodeKlineClient)
            sendRealTimeRequest(
                mainRealTimeClient,
                pickerModelMap[mainPickView?.expandContent]
            )
            sendRealTimeRequest(
                secondRealTimeClient,
                pickerModelMap[secondPickView?.expandContent]
            )
            // The third line is requested and shown only while a stock is chosen; otherwise its
            // client id is dropped and the line is hidden.
            if (selfCodeReqModel != null) {
                sendRealTimeRequest(
                    selfCodeRealTimeClient,
                    selfCodeReqModel
                )
                chart?.setLineVisibleOrHideByLabel(selfCodeLineLabel, true)
            } else {
                QueueManagement.unregisterById(getClientId(selfCodeRealTimeClient))
                chart?.setLineVisibleOrHideByLabel(selfCodeLineLabel, false)
            }
        } else {
            QueueManagement.unregister(mainRealTimeClient)
            QueueManagement.unregister(secondRealTimeClient)
            QueueManagement.unregister(selfCodeRealTimeClient)
            // Today's yyyyMMdd string is turned into a timestamp and a Date, and the begin date is
            // offset from it by one month, three months or one year. The end date is today's
            // string.
            val formatDate = MarketUtil.getCurrentDate("yyyyMMdd")
            val formatDateString = HexinUtils.date2TimeStamp(formatDate, "yyyyMMdd").toLong()
            val date = Date(formatDateString)
            var reqCount: String
            // Any index other than 1 or 2 falls to the one-year case, so the count and the begin
            // date are always set.
            val startTime = when (currentTabIndex) {
                oneMonthTabIndex -> {
                    reqCount = oneMonthDays.toString()
                    CalendarUtil.getMonthDateStr(date, -1, "yyyyMMdd")
                }
                threeMonthTabIndex -> {
                    reqCount = threeMonthDays.toString()
                    CalendarUtil.getMonthDateStr(date, -3, "yyyyMMdd")
                }
                else -> {
                    reqCount = oneYearDays.toString()
                    CalendarUtil.getYearDateStr(date, -1, "yyyyMMdd")
                }
            }
            // The shared map models are mutated in place. Both pickers on the same entry therefore
            // share one model, and the last dates set stay on it.
            val model = pickerModelMap[mainPickView?.expandContent]
            model?.beginTime = startTime
            model?.endTime = formatDate
            model?.reqCount = reqCount
            sendKlineRequest(mainKlineClient, model)
            val secondReqModel = pickerModelMap[secondPickView?.expandContent]
            secondReqModel?.beginTime = startTime
            secondReqModel?.endTime = formatDate
            secondReqModel?.reqCount = reqCount
            sendKlineRequest(secondKlineClient, secondReqModel)
            // Same rule as the real-time branch: with no chosen stock there is no third request,
            // and the line is hidden.
            if (selfCodeReqModel != null) {
                selfCodeReqModel!!.beginTime = startTime
                selfCodeReqModel!!.endTime = formatDate
                selfCodeReqModel!!.reqCount = reqCount
                sendKlineRequest(selfCodeKlineClient, selfCodeReqModel)
                chart?.setLineVisibleOrHideByLabel(selfCodeLineLabel, true)
            } else {
                QueueManagement.unregisterById(getClientId(selfCodeKlineClient))
                chart?.setLineVisibleOrHideByLabel(selfCodeLineLabel, false)
            }
        }
    }

    /**
     * 复制数据
     */
    private fun copyFloatList(data: ArrayList<Float>): ArrayList<Float> {
        // Element-by-element copy, so the chart gets its own list, apart from the model's.
        val newList = ArrayList<Float>()
        val count = data.size
        for (index in 0 until count) {
            newList.add(data[index])
        }
        return newList
    }

    /**
     * 更新最大值 最小值
     */
    private fun updateYAxisRange() {
        // Derives axis labels from the shared max and min; with fewer than two labels, the range
        // is left unchanged. The last label is passed as the minimum and the first as the maximum.
        val axisLabeList = HexinUtils.getYAxisArray(maxLineValue, minLineValue)
        if (axisLabeList.size >= 2) {
            chart?.setYAxisLabelCount(yAxisLabelCount)
            chart?.setLeftYAxisMinMaxValue(axisLabeList.last(), axisLabeList[0])
        }
    }

    // 记录分时数据的最大值和最小值
    private fun updateMaxMinValue(upData: Float) {
        // Widens the shared range with one real-time point. The range starts at 0 after
        // requestCurveData, so it always includes zero.
        if (upData > maxLineValue) {
            maxLineValue = upData
        } else if (upData < minLineValue) {
            minLineValue = upData
        }
    }

    /**
     * Turns a K-line reply into percents against the stored first open value, then rebuilds the
     * combined chart. A non-real reply sets the baseline arrays. A real reply replaces only the
     * last stored point with its first value and reuses the stored dates.
     */
    private fun updateKlineCurve(struct: StuffCurveStruct, receiveModel: EarningsReceiveModel) {
        var upData = struct.getData(11)
        val firstOpenData = struct.getExtData(6)
        var realTimeData = struct.getData(1)
        // stockName
        val extData = struct.getExtData(55)
        // Non-string extra data leaves the previous stock name on the model.
        if (extData is String) {
            receiveModel.stockName = extData
        }
        var firstOpenDataValue: Double? = null
        if (firstOpenData is Double) {
            firstOpenDataValue = firstOpenData
        }
        // Only a non-real reply stores firstOpenData; a real reply keeps whatever value the model
        // already holds.
        if (!struct.isRealData) {
            receiveModel.firstOpenData = firstOpenDataValue
            receiveModel.realTimeData = realTimeData
            receiveModel.realUpData = upData
        } else {
            // 处理当日新增k线图数据逻辑
            if (receiveModel.realUpData != null
                && receiveModel.realUpData!!.isNotEmpty()
                && upData != null
                && upData.isNotEmpty()
            ) {
                // Overwrites the latest stored point with the pushed value: stored [10.0, 10.2]
                // and push [10.4] become [10.0, 10.4]. With no stored or pushed data, nothing
                // changes.
                receiveModel.realUpData!![receiveModel.realUpData!!.size - 1] =
                    upData[0]
            }
            upData = receiveModel.realUpData
            realTimeData = receiveModel.realTimeData
        }

        val dataTimeArray = ArrayList<String>()
        val dataPriceArray = ArrayList<Float>()

        // Max and min start at 0, so the model's max is never below 0 and its min is never above
        // 0.
        var maxValue = 0F
        var minValue = 0F
        var upDataValue = 0F
        if (upData != null) {
            var count = upData.size
            for (index in 0 until count) {
                // Without a first open value every point stays 0, because upDataValue is only
                // computed inside this check.
                if (receiveModel.firstOpenData!=null){
                    val data = upData[index]
                    upDataValue = calcChangePercent(receiveModel.firstOpenData, data)
                }
                dataPriceArray.add(upDataValue)
                if (upDataValue > maxValue) {
                    maxValue = upDataValue
                } else if (upDataValue < minValue) {
                    minValue = upDataValue
                }
            }
            receiveModel.maxValue = maxValue
            receiveModel.minValue = minValue
        }

        if (realTimeData != null) {
            for (index in realTimeData.indices) {
                // Each date arrives as a Double. toInt drops the fraction, and the yyyyMMdd digits
                // are reformatted as yyyy/MM/dd for the x axis; lineCount is then taken from the
                // date count, not the price count.
                val data = realTimeData[index].toInt().toString()
                dataTimeArray.add(DateUtil.formatDate(data, "yyyyMMdd", "yyyy/MM/dd"))
            }
            receiveModel.lineCount = realTimeData.size
        }

        // Only a reply with dates updates the model's series and triggers a redraw; otherwise the
        // computed percents are dropped.
        if (dataTimeArray.size > 0) {
            val latestUpdateTime = dataTimeArray.last()
            receiveModel.upData = dataPriceArray
            receiveModel.timeData = dataTimeArray
            updateCombinedChart()
        }
    }

    /**
     * Builds all three lines against the longest model's dates. It runs under the instance lock
     * shared with resetReceiveModels, and only the final chart update is posted.
     */
    @Synchronized
    private fun updateCombinedChart() {
        val longestReceiveModel = getLongestReceiveModel()
        val timeData = longestReceiveModel.timeData
        var minXAxis = ""
        var maxXAxis = ""
        // The axis ends stay empty strings when no dates exist.
        if (timeData.size > 0) {
            minXAxis = timeData[0]
            maxXAxis = timeData.last()
        }
        // The point count comes from the longest model after alignment, which may have padded the
        // shorter ones.
        val dataCount = longestReceiveModel.lineCount
        // 主图表组合
        val mainData = PopLineData.PopLinePointData().apply {
            // Lists are copied, so later alignment or model writes do not change what the chart
            // holds.
            this.setPointList(copyFloatList(mainReceiveModel.upData))
            setLineLabel(mainReceiveModel.lineLabel)
            setStockName(mainReceiveModel.stockName)
            setLineColor(SkinManager.getInstance().getColor(mainReceiveModel.lineColorId))
            setDrawFromStart(false)
            // The start index from alignTimeData places a shorter line at its first matched date
            // on the longest date axis.
            setStartIndex(mainReceiveModel.lineIndex)
        }

        val secondData = PopLineData.PopLinePointData().apply {
            this.setPointList(copyFloatList(secondReceiveModel.upData))
            setLineLabel(secondReceiveModel.lineLabel)
            setStockName(secondReceiveModel.stockName)
            setLineColor(SkinManager.getInstance().getColor(secondReceiveModel.lineColorId))
            setDrawFromStart(false)
            setStartIndex(secondReceiveModel.lineIndex)
        }

        val trialData = PopLineData.PopLinePointData().apply {
            this.setPointList(copyFloatList(selfCodeReceiveModel.upData))
            setLineLabel(selfCodeReceiveModel.lineLabel)
            setStockName(selfCodeReceiveModel.stockName)
            setLineColor(SkinManager.getInstance().getColor(selfCodeReceiveModel.lineColorId))
            setDrawFromStart(false)
            // The self-code line is visible only while a stock is chosen and it has points; main
            // and second have no such check.
            setLineVisible(selfCodeReqModel != null && getPointList().isNotEmpty())
            setStartIndex(selfCodeReceiveModel.lineIndex)
        }

        // The list order is main, second, self-code.
        val combinedLineData = PopLineData().apply {
            this.getLineDataList().add(mainData)
            this.getLineDataList().add(secondData)
            this.getLineDataList().add(trialData)
        }

        val currentXAxisArray = ArrayList<String>()

        // Range across all three models; it always spans zero, since both helpers start at 0.
        val yAxisMax = this.getOverallMaxValue()
        val yAxisMin = this.getOverallMinValue()

        val dataSize = timeData.size
        for (index in 0 until dataSize) {
            currentXAxisArray.add(timeData[index])
        }

        // Values are computed before posting, so the posted block works on this snapshot.
        GlobalHandler.post {
            updateCombinedLineData(
                yAxisMax,
                yAxisMin,
                this@MarketEarningsItem,
                minXAxis,
                maxXAxis,
                combinedLineData,
                currentXAxisArray,
                dataCount
            )
        }
    }

    /**
     * Draws one real-time line: the line object is built here, and the chart calls happen in the
     * posted block.
     */
    private fun drawRealTimeLine(
        upData: ArrayList<Float>,
        timeData: ArrayList<String>,
        updateTime: String,
        stockName: String,
        pointCount: Int,
        lineLabel: String,
        colorId: Int,
        lineDrawFromStart: Boolean
    ) {
        val lineData = PopLineData.PopLinePointData().apply {
            this.setPointList(upData)
            setLineLabel(lineLabel)
            setStockName(stockName)
            setLineColor(SkinManager.getInstance().getColor(colorId))
            setDrawFromStart(lineDrawFromStart)
        }
        GlobalHandler.post {
                chart?.setMinXAxisValue(startTimeLabel)
                chart?.setMaxXAxisValue(endTimeLabel)
                val tempTimeArray = timeData
                // The last time label, with slashes turned into dashes, is shown after the
                // update-time prefix.
                updateTime.replace("/", "-").let {
                    updateTimeView?.text =
                        "${mContext.resources.getString(R.string.market_gengxinyu)}$it"
                }
                chart?.updateSingleLineData(lineData, tempTimeArray, pointCount)
        }
    }

    /**
     * Converts a real-time reply into percents against MarketUtil.getBasePrice. The merged raw
     * arrays are kept on the model so later pushes can be merged with them.
     */
    private fun updateRealTimeCurve(
        struct: StuffCurveStruct,
        receiveModel: EarningsReceiveModel
    ) {
        var upData = struct.getData(10)
        var realTimeData = struct.getData(1)
        val emaPrice = MarketUtil.getBasePrice(struct)
        // stockName
        val extData = struct.getExtData(55)
        var stockName = ""
        if (extData is String) {
            stockName = extData
        }
        val firstIndex = struct.firstIndex
        // A pushed reply is merged with the stored arrays using firstIndex; a full reply replaces
        // them.
        if (struct.isRealData) {
            realTimeData = MarketUtil.mergeRealData(
                realTimeData,
                receiveModel.realTimeData,
                firstIndex
            )
            upData = MarketUtil.mergeRealData(upData, receiveModel.realUpData, firstIndex)
        }
        receiveModel.realTimeData = realTimeData
        receiveModel.realUpData = upData

        val dataTimeArray = ArrayList<String>()

        val dataPriceArray = ArrayList<Float>()

        if (upData != null) {
            for (data in upData) {
                var upDataValue = 0f
                // An invalid point or an invalid base price plots as 0 rather than being dropped,
                // keeping one percent per raw point.
                if (!CurveObjRobustExcept.isInvalid(data) && !CurveObjRobustExcept.isInvalid(emaPrice)) {
                    upDataValue = calcChangePercent(emaPrice, data)
                }
                dataPriceArray.add(upDataValue)
                // Every real-time line widens the one shared range.
                updateMaxMinValue(upDataValue)
            }
        }

        // Posted on each reply, so the axis follows the widest range seen across all three lines
        // in this round.
        GlobalHandler.post { updateYAxisRange() }

        if (realTimeData != null) {
            // Labels join the curve's date, formatted as MM/dd, with each time parsed from
            // realTimeData.
            val dataTime = MarketUtil.formatCurveDate(
                realTimeData,
                "MM/dd"
            )
            val timeValues = DoubleArray(realTimeData.size)
            MarketUtil.parseTimeData(realTimeData, timeValues, 4)
            for (index in timeValues.indices) {
                dataTimeArray.add(
                    dataTime + " " + MarketUtil.formatTime(timeValues[index])
                )
            }
        }

        // drawRealTimeLine sets the x axis bounds in the same post that draws the line.
        if (dataTimeArray.size > 0) {
            // Nothing is drawn for a reply without times.
            drawRealTimeLine(
                dataPriceArray,
                dataTimeArray,
                dataTimeArray.last(),
                stockName,
                dataPointCount,
                receiveModel.lineLabel,
                receiveModel.lineColorId,
                true
            )
        }
    }

    /**
     * Runs in the posted block. It sets the y range the same way as updateYAxisRange but from the
     * overall model max and min, then sets the x ends and the combined data.
     */
    private fun updateCombinedLineData(
        maxValue: Float,
        minValue: Float,
        itemView: MarketEarningsItem,
        minValueString: String,
        maxValueString: String,
        combinedLineData: PopLineData,
        currentXAxisArray: ArrayList<String>,
        dataCount: Int
    ) {
        val axisLabeList = HexinUtils.getYAxisArray(maxValue, minValue)
        if (axisLabeList.size >= 2) {
            itemView.chart?.setYAxisLabelCount(itemView.yAxisLabelCount)
            itemView.chart?.setLeftYAxisMinMaxValue(axisLabeList.last(), axisLabeList[0])
        }
        itemView.chart?.setMinXAxisValue(minValueString)
        itemView.chart?.setMaxXAxisValue(maxValueString)
        itemView.chart?.updateLineData(combinedLineData, currentXAxisArray, dataCount)
    }

    /**
     * Title tab clicks use the same tab indices as the time-range picker, then refetch.
     */
    override fun onTitleTabClicked(tabIndex: Int) {
        currentTabIndex = tabIndex
        requestCurveData()
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        chart?.onThemeChange()
        // The background is reapplied from selfCodeSelected, so it matches the current selection
        // after a theme change.
        selfCodeBackgroundView?.setBackgroundColor(
            SkinManager.getInstance().getColor(
                if (selfCodeSelected) R.color.market_color_5856D6 else R.color.ifind_gray_EEEEEE
            )
        )
        mainPickView?.notifyThemeChanged()
        secondPickView?.notifyThemeChanged()
        selfCodePickView?.notifyThemeChanged()
        selectPickView?.notifyThemeChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Text sizes are re-read from DP_12, since dimension values can differ under the new
        // configuration.
        mainPickView?.setTitleSize(mContext.resources.getDimension(R.dimen.DP_12))
        secondPickView?.setTitleSize(mContext.resources.getDimension(R.dimen.DP_12))
        selfCodePickView?.setTitleSize(mContext.resources.getDimension(R.dimen.DP_12))
        selectPickView?.setTitleSize(mContext.resources.getDimension(R.dimen.DP_12))
        updateTimeView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_12))
    }

    private fun initSelectPicker() {
        selectPickView?.setTextGravity(Gravity.CENTER)
        val itemList = ArrayList<ExpandPopupWindowPickerView.Item>()
        var titleIndex = 0
        for (title in selectTitleArray) {
            // Each item's value is its position, matching the tab index constants.
            itemList.add(ExpandPopupWindowPickerView.Item(title, titleIndex++))
        }
        selectPickView?.setOnResultListener(object :
                ExpandPopupWindowPickerView.OnResultListener {
                override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                    // A missing or non-Int value keeps the current tab, but a refetch happens
                    // anyway.
                    val targetTabIndex = item?.run { getValue() }
                    if (targetTabIndex is Int) {
                        currentTabIndex = targetTabIndex
                    }
                    requestCurveData()
                }
            })
        selectPickView?.clear()
        // Clears previous items, then sets the list with index 0 selected, which is the real-time
        // tab.
        selectPickView?.setData(itemList, 0)
    }

    /**
     * Detaches the configuration listener and all six clients, so no further replies reach this
     * item.
     */
    override fun onRemove() {
        super.onRemove()
        configChangeListener?.run { AppProvider.removeConfigurationChangedListener(this) }
        QueueManagement.unregister(mainRealTimeClient)
        QueueManagement.unregister(secondRealTimeClient)
        QueueManagement.unregister(selfCodeRealTimeClient)
        QueueManagement.unregister(mainKlineClient)
        QueueManagement.unregister(secondKlineClient)
        QueueManagement.unregister(selfCodeKlineClient)
    }

    private fun updateOverlapManagerWidth(
        itemView: MarketEarningsItem,
        newConfig: Configuration
    ) {
        // Checked again at call time. newConfig is not used; the width comes from the current
        // screen.
        if (AppProvider.isConfigChangeSupported(itemView.mContext)) {
            itemView.overlapManager?.updateWidth(ScreenUtils.getScreenWidth() - HxViewUtil.getNavigationBarWidth(itemView.mContext) - itemView.mContext.resources.getDimensionPixelOffset(
                R.dimen.DP_48))
        }
    }

    companion object {
        /**
         * Passed as the on and off pair to every picker's setCbasContent.
         */
        private const val cbasListOnContent = "_Dapanshouyi_dropdownliston"
        private const val cbasListOffContent = "_Dapanshouyi_dropdownlistoff"
    }
}
