/*
 * Fetches chart data for a fund detail screen and hands each result to one of several LiveData
 * fields, keyed by an integer function type. requestGraphData posts form parameters and receives a
 * parsed FundCommonGraphLineModel, except type 3, which goes through requestEstimate: a formatted
 * URL whose raw text body parseGraphResponse splits into a ResultBean by hand. postResult is the
 * single dispatch point from function type to LiveData, and for type 1 it also rebuilds the legend
 * entries and reformats dates. requestTimeData separately loads the date filter options into
 * timeLiveData. Every published LiveDataModel carries the stock's mHexinCode in validateStr, and a
 * network failure still publishes a model, with no data.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.viewModel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.graph.FundGraphUtils
import com.evtanix.ifind.market.detail.fund.secondscreen.manager.FundGraphHelper
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundCommonGraphLineModel
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundDateParamModel
import com.evtanix.ifind.market.detail.fund.secondscreen.model.LiveDataModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import java.math.RoundingMode
import java.util.Hashtable
import java.util.Locale

class FundSceondScreenViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Each request field holds only the most recently started request of its kind, and a new call
     * overwrites the reference.
     */
    private var graphRequest: GsonBaseRequestImp? = null
    private var estimateRequest: GsonBaseRequestImp? = null
    private var timeRequest: GsonBaseRequestImp? = null

    companion object {
        const val TAG = "FundSceondScreenViewModel"
        const val FUNCTION_TYPE_NET_VALUE = 1
        const val GRAPH_TYPE_ESTIMATE = 1468
        const val GRAPH_TYPE_ESTIMATE_FIRST = 1470
        const val GRAPH_TYPE_ESTIMATE_SECOND = 1471
        const val BASE_INDEX_CODE = 1203
        const val ALT_GRAPH_TYPE = 34315
        const val ALT_GRAPH_TYPE_FIRST = 34316
        const val ALT_GRAPH_TYPE_SECOND = 34317
        const val EXTRA_GRAPH_TYPE = 1321
        const val TYPE_PREFIX = "fundC"

        /**
         * Its entries become dataTable keys and legend valueKeys as strings: index 0 gives "1" and
         * index 2 gives "3".
         */
        private val functionTypes = intArrayOf(1, 2, 3)
        /**
         * Resolved once, when the companion is initialised, from whatever activity AppProvider
         * returns at that moment; without an activity both names are empty strings.
         */
        private val graphNames = arrayListOf(
            AppProvider.getActivity()?.resources?.getString(R.string.ifind_str_fund_estimate_net_value) ?: "",
            AppProvider.getActivity()?.resources?.getString(R.string.ifind_str_fund_estimate_zhangfu) ?: ""
        )
        private val zhangfuName: String =
            AppProvider.getActivity()?.resources?.getString(R.string.ifind_str_fund_estimate_zhangfu) ?: ""
        val firstStatusKey = "1"
        val secondStatusKey = "2"

        /**
         * The first status flag is checked before the second, so when both are set the result is
         * "1470"; with neither set it is "1468".
         */
        fun getGraphTypeEstimate(): String {
            return if (FundGraphUtils.getStatus(GRAPH_TYPE_ESTIMATE_FIRST)) "1470" else if (FundGraphUtils.getStatus(GRAPH_TYPE_ESTIMATE_SECOND)) "1471" else "1468"
        }

        /**
         * Same flag order as getGraphTypeEstimate, choosing among the ALT_GRAPH_TYPE values
         * instead.
         */
        fun getAltGraphType(): String {
            return if (FundGraphUtils.getStatus(GRAPH_TYPE_ESTIMATE_FIRST)) "34316" else if (FundGraphUtils.getStatus(GRAPH_TYPE_ESTIMATE_SECOND)) "34317" else "34315"
        }
    }

    /**
     * Builds the legend for net value charts and replaces any graphClassList the server sent. The
     * second entry depends on the stockInfo field, not on the stock passed to the request, so that
     * field must be set before a type 1 response arrives.
     */
    private fun buildGraphClasses(): ArrayList<FundCommonGraphLineModel.GraphClassBean> {
        val graphClassBeans = ArrayList<FundCommonGraphLineModel.GraphClassBean>()
        val graphClassBean0 = FundCommonGraphLineModel.GraphClassBean()
        graphClassBean0.name = (
            AppProvider.getActivity()?.resources?.getString(R.string.ifind_str_fund_unit_net) ?: "")
        graphClassBean0.valueKey = getGraphTypeEstimate()
        graphClassBeans.add(graphClassBean0)

        if (FundGraphHelper.isDefaultTemplate(stockInfo)) {
            val graphClassBean1 = FundCommonGraphLineModel.GraphClassBean()
            graphClassBean1.name = AppProvider.getActivity()?.resources?.getString(R.string.ifind_str_fund_base) ?: ""
            graphClassBean1.valueKey = "1203"
            graphClassBeans.add(graphClassBean1)
        }
        return graphClassBeans
    }

    /**
     * 转换日期格式
     */
    private fun convertDateStrings(resultBean: FundCommonGraphLineModel.ResultBean?) {
        // Rewrites column "1" in place with each compact date reformatted to yyyy-MM-dd. If the
        // table has no column "1", an empty list is stored under that key; a null table is left
        // alone.
        val listLine = resultBean?.dataTable?.get("1")
        val stringBuilder = ArrayList<String>()

        listLine?.forEach {
            stringBuilder.add(DateUtil.reformatCompactDate(it, "yyyy-MM-dd"))
        }
        resultBean?.dataTable?.put("1", stringBuilder)
    }

    /**
     * Maps a function type to the server key that selects the endpoint and names the request.
     * Types outside 0 to 5 fall back to the literal net worth key.
     */
    private fun getFunctionKey(functionType: Int, stockInfo: EQBasicStockInfo?): String {
        return when (functionType) {
            0 -> FundGraphHelper.getPerformanceKey(stockInfo)
            FUNCTION_TYPE_NET_VALUE -> FundGraphHelper.getNetWorthKey(stockInfo)
            2 -> FundGraphHelper.getIncomeKey(stockInfo)
            3 -> "fund_appraisement"
            4 -> FundGraphHelper.getAnnualizedIncomeKey(stockInfo)
            5 -> FundGraphHelper.getDynamicFallbackKey(stockInfo)
            else -> "type_fund_net_worth"
        }
    }

    /**
     * Expects three "~"-separated parts: an optional header whose text after a single "|" is the
     * legend date, a base value, and ";"-separated "time,value" points. Whatever the outcome, it
     * publishes with type 3, so results always reach appraisalLiveData.
     */
    private fun parseGraphResponse(responseContent: String, mStockInfo: EQBasicStockInfo, liveDataModel: LiveDataModel){
        val results = responseContent.split("~")
        // 处理数据返回格式错误的情况
        if (results.size != 3) {
            Log.i(TAG, "数据返回错误，~数量 = ${results.size - 1}")
            postResult(3, null, liveDataModel)
            ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
            return
        }

        // An empty base with a non-empty point list still goes through, and so does the reverse.
        if (TextUtils.isEmpty(results[1]) && TextUtils.isEmpty(results[2])) {
            //计算估值的基金当天无数据
            Log.i(TAG, "数据返回错误，mStockCode = ${mStockInfo.mStockCode}")
            postResult(3, null, liveDataModel)
            ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
            return
        }

        // 图例日期取自首段 "|" 后的部分
        var dataDate = ""
        if (!TextUtils.isEmpty(results[0])) {
            val dateArr = results[0].split("|")
            if (dateArr.size == 2) {
                dataDate = dateArr[1]
            }
        }

        // 涨幅计算的基准值
        val formerPrice: Double = if (HexinUtils.isNumeric(results[1])) {
            java.lang.Double.valueOf(results[1])
        } else 0.0

        val dataStr = results[2]

        val dataTable = Hashtable<String, java.util.ArrayList<String>>()

        // 时间轴, 数值, 涨幅
        val starStep = java.util.ArrayList<String>()
        val bjj = java.util.ArrayList<String>()
        val formerPriceLine = java.util.ArrayList<String>()

        // An empty point part still splits into one empty segment, so dataCount is 1 and
        // totalPoint reports 1 even though the loop skips that segment.
        val dataArr = dataStr.split(";".toRegex()).toTypedArray()

        var dataBase = ""
        var dataZhangfu = ""
        val dataCount = dataArr.size
        if (dataCount > 0) {
            val price = java.util.ArrayList<String>()

            for (i in 0 until dataCount) {
                val formerPriceStr = dataArr[i]

                val formerPriceArr = formerPriceStr.split(",".toRegex()).toTypedArray()

                if (formerPriceArr.size < 2) continue
                // Times are zero-padded to four digits and split with a colon: "930" becomes
                // "0930" and then "09:30", while "1015" becomes "10:15".
                var timeTmp = formerPriceArr[0] ?: ""
                if (timeTmp.length == 3) {
                    timeTmp = "0$timeTmp"
                }
                timeTmp = timeTmp.substring(0, 2) + ":" + timeTmp.substring(2)
                starStep.add(timeTmp)

                // Column "1" receives the raw time field of each point, while "bjj" receives the
                // value field, and both skip the same short segments, so the columns stay aligned
                // with starStep.
                price.add(formerPriceArr[0])
                bjj.add(formerPriceArr[1])
                var fallValue = "0"
                // The point value is read from the current segment, so segments skipped by the
                // size check do not affect it.
                if (HexinUtils.isNumeric(formerPriceArr[1]) && formerPrice != 0.0) {
                    // Change percentage relative to the base value, e.g. base 1.2000 and point
                    // 1.2120 give (1.2120 - 1.2)/1.2*100 = 1.0000. A base of 0.0, from a
                    // non-numeric segment, leaves the percentage at "0".
                    val fv = (formerPriceArr[1].toFloat() - formerPrice) / formerPrice * 100
                    fallValue = String.format(Locale.CHINA, "%.4f", fv)
                }
                formerPriceLine.add(fallValue)
            }

            // Column keys are "1", "bjj" and "3", matching the valueKeys assigned to the legend
            // entries below.
            dataTable[functionTypes[0].toString()] = price
            dataTable["bjj"] = bjj
            dataTable[functionTypes[2].toString()] = formerPriceLine

            if (starStep.isNotEmpty()) {
                // With a header date D and a last point "15:00" the legend date becomes "D 15:00";
                // without a header it is just "15:00".
                dataDate = if (TextUtils.isEmpty(dataDate)) starStep.last() else "$dataDate ${starStep.last()}"
            }
            if (bjj.isNotEmpty()) {
                dataBase = bjj.last()
            }
            if (formerPriceLine.isNotEmpty()) {
                dataZhangfu = formerPriceLine.last()
            }
        }

        val resultBean = FundCommonGraphLineModel.ResultBean()
        resultBean.totalPoint = dataCount
        resultBean.dataTable = dataTable
        resultBean.extTimeDate = starStep
        resultBean.legendTimeDate = dataDate // 图例的日期
        val graphClasses = java.util.ArrayList<FundCommonGraphLineModel.GraphClassBean>()
        for ((index, cName) in graphNames.withIndex()) {
            val graphClassBean = FundCommonGraphLineModel.GraphClassBean()
            graphClassBean.name = cName
            // Entry 0 points at "bjj" and entry 1 at functionTypes[2], which is "3", the change
            // column filled above.
            graphClassBean.valueKey = if (index == 0) "bjj" else functionTypes[index + 1].toString()
            // The branch is chosen by comparing the display name to zhangfuName, not by index. The
            // change entry shows the last percentage with 2 decimals, HALF_UP and a "%" suffix;
            // the other entry shows the last value with 4 decimals.
            if (cName == zhangfuName) {
                graphClassBean.showStatus = secondStatusKey
                if (!TextUtils.isEmpty(dataZhangfu)) {
                    val roundNumber = DataUnitUtils.roundStringValue(2, dataZhangfu, RoundingMode.HALF_UP)
                    graphClassBean.value = "$roundNumber%"
                }
            } else {
                graphClassBean.showStatus = firstStatusKey
                if (!TextUtils.isEmpty(dataBase)) {
                    val roundNumber = DataUnitUtils.roundStringValue(4, dataBase, RoundingMode.HALF_UP)
                    graphClassBean.value = roundNumber
                }
            }
            graphClasses.add(graphClassBean)
        }

        resultBean.graphClassList = graphClasses
        liveDataModel.data = resultBean
        postResult(3, resultBean, liveDataModel)
    }

    /**
     * 单独处理计算估值数据
     */
    private fun requestEstimate(functionType: Int, mStockInfo: EQBasicStockInfo){
        val httpRequestModel = HttpRequestModel()
        val functionKey = getFunctionKey(functionType, mStockInfo)
        val urlStr = AppProvider.getCompleteUrl(functionKey)
        val hxjhParam = "vm_fd_${mStockInfo.mStockCode}"

        httpRequestModel.urlStr = String.format(urlStr, hxjhParam, "0930")
        httpRequestModel.timeout = 8000
        httpRequestModel.cookie = AppProvider.getCookie()

        estimateRequest = GsonBaseRequestImp(functionKey, String::class.java)
        estimateRequest?.startRequest(
            httpRequestModel,
            object : BaseRequest.DefaultOnPageFinishAdapter<String?>() {
                // The single-argument callback is left empty; all handling happens in the overload
                // that also receives originJson.
                override fun onParseFinish(data: String?) {
                }

                override fun onParseFinish(data: String?, originJson: String?, statuCode: Int) {
                    val liveDataModel = LiveDataModel()
                    liveDataModel.validateStr = mStockInfo?.mHexinCode
                    if (!TextUtils.isEmpty(originJson)) {
                        parseGraphResponse(originJson!!, mStockInfo, liveDataModel)
                    } else {
                        // An empty body also publishes with the caller's function type, which is 3
                        // here, so the observer sees a null result on the same LiveData as a
                        // parsed one.
                        postResult(functionType, null, liveDataModel)
                        ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    val liveDataModel = LiveDataModel()
                    liveDataModel.validateStr = mStockInfo?.mHexinCode
                    postResult(functionType, null, liveDataModel)
                    ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
                }
            }, null
        )
    }

    /**
     * For type 1 the legend is rebuilt and dates reformatted before publishing, and resultBean may
     * be null, in which case the safe calls skip both steps and a model with null data is set.
     * Types 0 and 2 to 5 publish the model unchanged, and unknown types go to graphLiveData
     * without that processing.
     */
    private fun postResult(functionType: Int, resultBean: FundCommonGraphLineModel.ResultBean?, liveDataModel: LiveDataModel) {
        when (functionType) {
            0 -> {
                baseLiveData.value = liveDataModel
            }
            FUNCTION_TYPE_NET_VALUE -> {
                resultBean?.graphClassList = buildGraphClasses()
                convertDateStrings(resultBean)
                liveDataModel.data = resultBean
                graphLiveData.value = liveDataModel
            }
            2 -> {
                zhangfuLiveData.value = liveDataModel
            }
            3 -> {
                appraisalLiveData.value = liveDataModel
            }
            4 -> {
                estimateLiveData.value = liveDataModel
            }
            5 -> {
                netValueLiveData.value = liveDataModel
            }
            else -> {
                graphLiveData.value = liveDataModel
            }
        }
    }

    /**
     * Types feed these fields as follows: 0 to baseLiveData, 1 and unknown types to graphLiveData,
     * 2 to zhangfuLiveData, 3 to appraisalLiveData, 4 to estimateLiveData and 5 to
     * netValueLiveData; timeLiveData is fed only by requestTimeData.
     */
    var baseLiveData = MutableLiveData<LiveDataModel>()
    var graphLiveData = MutableLiveData<LiveDataModel>()
    var netValueLiveData = MutableLiveData<LiveDataModel>()
    var appraisalLiveData = MutableLiveData<LiveDataModel>()
    var estimateLiveData = MutableLiveData<LiveDataModel>()
    var zhangfuLiveData = MutableLiveData<LiveDataModel>()
    var timeLiveData = MutableLiveData<LiveDataModel>()


    /**
     * Read by buildGraphClasses when a type 1 result is published; the request methods take their
     * stock as a parameter and do not update this field.
     */
    var stockInfo: EQBasicStockInfo? = null

    /**
     * A null stock returns at once and publishes nothing, so observers get no failure event in
     * that case.
     */
    fun requestGraphData(functionType: Int, mStockInfo: EQBasicStockInfo?, paramBean: FundDateParamModel.ParamBean?, baseBean: FundCommonGraphLineModel.GraphClassBean?) {
        if (mStockInfo == null) return
        //计算估值单独处理
        if (functionType == 3) {
            requestEstimate(functionType, mStockInfo)
            return
        }

        val httpRequestModel = HttpRequestModel()

        val functionKey = getFunctionKey(functionType, mStockInfo)
        val urlStr = AppProvider.getServer(functionKey)
        val params = HashMap<String, String?>()
        params["type"] = FundGraphUtils.getHbFundFlag(mStockInfo).toString()
        params["marketId"] = mStockInfo.mMarket ?: ""
        params["stockCode"] = mStockInfo.mStockCode ?: ""
        params["stockTmpl"] = mStockInfo.template ?: ""
        // For type 2 on a fund stock the codes are sent as "thscode" and "baseThscode"; every
        // other case uses "thsCode" and "indexCode". Both take the base code from baseBean and
        // fall back to an empty string.
        if (functionType == 2 && StockMarketUtils.isFundStock(mStockInfo)) {
            params["thscode"] = mStockInfo.mHexinCode ?: ""
            params["baseThscode"] = baseBean?.thscode ?: ""
        } else {
            params["thsCode"] = mStockInfo.mHexinCode ?: ""
            params["indexCode"] = baseBean?.thscode ?: ""
        }
        // Without a paramBean the request asks for "oneYear" with an empty requestVal.
        params["requestKey"] = paramBean?.requestKey ?: "oneYear"
        params["requestVal"] = paramBean?.requestVal ?: ""
        params["needBase"] = "1"
        FundGraphHelper.putStockTemplate(mStockInfo, params)
        // Only types 0, 4 and 5 send a chartType; the endpoint chosen by the function key tells
        // the remaining types apart.
        when (functionType) {
            5 -> {
                params["chartType"] = "1"
            }
            4 -> {
                params["chartType"] = "0"
            }
            0 -> {
                params["chartType"] = "3"
            }
        }
        httpRequestModel.postParams = params
        httpRequestModel.urlStr = urlStr
        httpRequestModel.timeout = 8000
        httpRequestModel.cookie = AppProvider.getCookie()
        graphRequest = GsonBaseRequestImp(functionKey, FundCommonGraphLineModel::class.java)
        graphRequest?.startRequest(httpRequestModel,object : BaseRequest.IOnParseFinishListener<FundCommonGraphLineModel?> {
                override fun onParseFinish(data: FundCommonGraphLineModel?) {
                    val liveDataModel = LiveDataModel()
                    liveDataModel.validateStr = mStockInfo.mHexinCode

                    // A result counts as success only when the model parsed, its code is 1 and its
                    // data is present; anything else publishes a model with no data and shows the
                    // error toast.
                    if (data != null && data.code == 1 && data.data != null) {
                        liveDataModel.data = data.data
                        postResult(functionType, data.data, liveDataModel)
                    } else {
                        postResult(functionType, null, liveDataModel)
                        ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    val liveDataModel = LiveDataModel()
                    liveDataModel.validateStr = mStockInfo.mHexinCode
                    postResult(functionType, null, liveDataModel)
                    ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
                }
            }, null)
    }

    /**
     * A null stock does not stop this request: the code and template parameters are sent as null
     * and the function key is computed from a null stock.
     */
    fun requestTimeData(mStockInfo: EQBasicStockInfo?) {
        val httpRequestModel = HttpRequestModel()

        val functionKey = FundGraphHelper.getTimeFilterKey(mStockInfo)
        val urlStr = AppProvider.getServer(functionKey)

        val map = HashMap<String, String?>()
        map["thsCode"] = mStockInfo?.mHexinCode
        map["stockTmpl"] = mStockInfo?.template

        FundGraphHelper.putFundStockTemplate(mStockInfo, map)

        httpRequestModel.postParams = map
        httpRequestModel.urlStr = urlStr
        httpRequestModel.timeout = 8000
        httpRequestModel.cookie = AppProvider.getCookie()
        timeRequest = GsonBaseRequestImp(functionKey, FundDateParamModel::class.java)
        timeRequest?.startRequest(
            httpRequestModel,
            object : BaseRequest.IOnParseFinishListener<FundDateParamModel?> {
                override fun onParseFinish(data: FundDateParamModel?) {
                    val liveDataModel = LiveDataModel()
                    liveDataModel.validateStr = mStockInfo?.mHexinCode

                    // Success and failure both set timeLiveData, and they differ only in whether
                    // data is filled and a toast is shown.
                    if (data != null && data.code == 1 && data.data != null) {
                        liveDataModel.data = data.data
                        timeLiveData.value = liveDataModel
                    } else {
                        timeLiveData.value = liveDataModel
                        ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    val liveDataModel = LiveDataModel()
                    liveDataModel.validateStr = mStockInfo?.mHexinCode
                    timeLiveData.value = liveDataModel
                    ToastUtil.showResToastOnMain(AppProvider.getActivity(), R.string.http_request_error, 2000)
                }
            }, null
        )
    }

    override fun request() {
    }

}
