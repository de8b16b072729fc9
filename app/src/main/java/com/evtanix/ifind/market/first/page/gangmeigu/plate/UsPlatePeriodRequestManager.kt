/*
 * Loads a US plate (sector) list for a chosen period and fills each row with that period's leading
 * stock. switchPeriod stores the period and sends a request whose text is formatted with the
 * period's sort id and plateId. updateFromStruct then takes the returned table. For period 0 or no
 * period it hands the table to the base class. For other periods it parses the rows into models
 * and asks httpClient for sector details by code. onPlateSectorReceive merges that reply into the
 * models by index and pushes them to showList, so period and models are the state shared along
 * this path.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import android.text.TextUtils

import androidx.annotation.ColorInt

import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 美股板块数据请求器。
 */
class UsPlatePeriodRequestManager(showList: HkUsPlateLayout,
                                  val plateName: String,
                                  val plateId: Int)
    : PlateRequestManager<AdvancerPlateDataModel>(showList), UsPlateHttpClient.OnPlateSectorReceiveCallback {
    companion object {
        private val TAG = "UsPlatePeriodRequestManager"
    }

    /**
     * Selected period; a null period and id 0 take the same branches everywhere below.
     */
    private var period: PlatePeriodBean? = null

    /**
     * Rows parsed from the latest table, kept until the sector reply fills them; while it is null,
     * updateModels drops any reply through its size check.
     */
    private var models: ArrayList<AdvancerPlateDataModel>? = null

    /**
     * Created on first use, which only happens for a table received under a period other than 0.
     */
    private val httpClient: UsPlateHttpClient by lazy {
        UsPlateHttpClient(this)
    }

    /**
     * models is stored before the sector request is sent, so the callback finds the rows it must
     * fill.
     */
    private fun handleTableStruct(struct: StuffTableStruct, sectorList: String) {
        val datamodel = HQDataModel.parseStuffTableStruct(struct, ids)
        models = parseData(datamodel)
        httpClient.requestSectors(plateName, sectorList)
    }

    /**
     * Pairs reply and rows by position and requires equal counts, so 3 rows with a 2-item reply
     * change nothing. A row is filled only when the sector code is non-empty and equals its
     * stockCode.
     */
    private fun updateModels(list: ArrayList<UsPlateBean>?) {
        if (period == null) return
        if (list == null || models?.size != list.size) return
        list.forEachIndexed { index, plate ->
            val model = models?.get(index)
            if (plate == null || model == null) {
                return@forEachIndexed
            }
            val plateCode = plate.sectorCode
            if (!TextUtils.isEmpty(plateCode) && TextUtils.equals(plateCode, model.stockCode)) {
                //板块
                fillAdvancer(period!!, model, plate)
            }
        }
    }

    /**
     * Strips "%" before parsing: "-0.5%" becomes -0.5 and takes the negative branch. A value such
     * as "--" fails to parse, is logged and gives -1, as does zero.
     */
    @ColorInt
    private fun getRiseColor(rise: String?): Int {
        if (rise == null) {
            return -1
        }

        return try {
            val num = rise.replace("%", "").toDouble()
            when {
                num > 0 -> -0x10000
                num < 0 -> -0xff0100
                else -> -1
            }
        } catch (e: NumberFormatException) {
            HXLog.hkHangqingLogger().d(TAG, "parse advance rise color failure. {}", rise)
            -1
        }
    }

    /**
     * Joins with commas and no trailing comma, so ["A","B","C"] gives "A,B,C". A null or empty
     * array gives "", which sends updateFromStruct back to the base handling.
     */
    private fun joinPlateCodes(array: Array<String>?): String {
        val builder = StringBuilder()
        array?.forEachIndexed { index, it ->
            builder.append(it)
            if (index < array.size - 1) {
                builder.append(",")
            }
        }
        HXLog.hkHangqingLogger().d(TAG, "plate list: {}", builder)
        return builder.toString()
    }

    /**
     * requestText must hold two format specifiers, filled in order with the sort id and then
     * plateId.
     */
    private fun formatRequestText(requestText: String, period: PlatePeriodBean): String {
        return String.format(requestText, period.getSortId(), plateId)
    }

    /**
     * Outside the same-day period the table's leading-stock values are not used. The -1 and "--"
     * placeholders stay until fillAdvancer overwrites them from a matching sector reply.
     */
    private fun getValueColor(model: HQDataModel, index: Int, id: Int): Int {
        return when (period?.getPeriodId()) {
            0, null -> model.getColorById(index, id)
            else -> -1
        }
    }

    private fun getValueText(model: HQDataModel, index: Int, id: Int): String {
        return when (period?.getPeriodId()) {
            0, null -> model.getValueById(index, id)
            else -> "--"
        }
    }

    /**
     * Chooses the rise column by period id; any id other than 1, 2 or 3, including null, falls
     * back to the same-day column.
     */
    private fun getRiseRate(model: HQDataModel, index: Int): String {
        return when (period?.getPeriodId()) {
            1 -> {
                //5日
                model.getValueById(index, 34376)
            }
            2 -> {
                //1月
                model.getValueById(index, 34849)
            }
            3 -> {
                //3月
                model.getValueById(index, 34850)
            }
            else -> {
                //当日
                model.getValueById(index, 34313)
            }
        }
    }

    /**
     * Uses the same period-to-column choice as getRiseRate, so a row's rate text and its color
     * come from one column.
     */
    private fun getRiseRateColor(model: HQDataModel, index: Int): Int {
        return when (period?.getPeriodId()) {
            1 -> {
                //5日
                model.getColorById(index, 34376)
            }
            2 -> {
                //1月
                model.getColorById(index, 34849)
            }
            3 -> {
                //3月
                model.getColorById(index, 34850)
            }
            else -> {
                //当日
                model.getColorById(index, 34313)
            }
        }
    }

    /**
     * Price and rate share one color, derived from the uplift text, and missing fields become
     * "--". Period 0 or an unknown id leaves the model untouched.
     */
    private fun fillAdvancer(period: PlatePeriodBean, model: AdvancerPlateDataModel, plateBean: UsPlateBean) {
        when (period.getPeriodId()) {
            1 -> {
                //5日
                model.advancerName = plateBean.fiveDayStockName ?: "--"
                model.advancerPrice = plateBean.fiveDayStockPrice ?: "--"
                model.advancerRate = plateBean.fiveDayStockUplift ?: "--"
                model.advancerPriceColor = getRiseColor(plateBean.fiveDayStockUplift)
                model.advancerRateColor = model.advancerPriceColor
            }
            2 -> {
                //1月
                model.advancerName = plateBean.oneMonthStockName ?: "--"
                model.advancerPrice = plateBean.oneMonthStockPrice ?: "--"
                model.advancerRate = plateBean.oneMonthStockUplift ?: "--"
                model.advancerPriceColor = getRiseColor(plateBean.oneMonthStockUplift)
                model.advancerRateColor = model.advancerPriceColor
            }
            3 -> {
                //3月
                model.advancerName = plateBean.threeMonthStockName ?: "--"
                model.advancerPrice = plateBean.threeMonthStockPrice ?: "--"
                model.advancerRate = plateBean.threeMonthStockUplift ?: "--"
                model.advancerPriceColor = getRiseColor(plateBean.threeMonthStockUplift)
                model.advancerRateColor = model.advancerPriceColor
            }
            else -> return
        }
    }

    /**
     * Stores the period without sending a request, unlike switchPeriod.
     */
    fun setPeriod(period: PlatePeriodBean?) {
        this.period = period
    }

    /**
     * Selecting the period that is already set sends nothing. A request is sent only once the base
     * class holds ids.
     */
    fun switchPeriod(period: PlatePeriodBean, requestText: String) {
        if (this.period == period) return
        this.period = period
        ids?.let {
            HXLog.hkHangqingLogger().d(TAG, "send {} request, period is {}.", plateName, period.getPeriodName())
            sendRequest(frameId, pageId, it, requestText)
        }
    }

    /**
     * Old rows are discarded first, so a sector reply for an earlier table cannot fill the new
     * one.
     */
    override fun updateFromStruct(struct: StuffBaseStruct?) {
        models = null
        when (struct) {
            is StuffTableStruct -> {
                when (period?.getPeriodId()) {
                    0, null -> {
                        super.updateFromStruct(struct)
                    }
                    else -> {
                        // Column 4 is also the id that parseData reads as stockCode, so these
                        // codes match the rows that updateModels compares them against.
                        val sectorList = joinPlateCodes(struct.getData(4))
                        if (sectorList.isEmpty()) {
                            super.updateFromStruct(struct)
                        } else {
                            handleTableStruct(struct, sectorList)
                        }
                    }
                }
            }
            else -> {
                HXLog.hkHangqingLogger().i(TAG, "struct receive error,struct={}", struct)
            }
        }
    }

    /**
     * Builds one model per row of values and reuses the stock name as the plate name.
     * Leading-stock fields come from the table only for period 0 or no period.
     */
    override fun parseData(model: HQDataModel?): ArrayList<AdvancerPlateDataModel> {
        val list = arrayListOf<AdvancerPlateDataModel>()
        model?.also { mode ->
            for (index in 0 until mode.values.size) {
                val data = AdvancerPlateDataModel()
                data.stockCode = mode.getValueById(index, 4)
                data.marketID = mode.getValueById(index, 36103)
                data.stockName = mode.getValueById(index, 55)

                data.plateName = data.stockName
                data.plateRate = getRiseRate(model, index)
                data.plateRateColor = getRiseRateColor(model, index)
                data.advancerName = getValueText(model, index, 35284)
                data.advancerPrice = getValueText(model, index, 35279)
                data.advancerPriceColor = getValueColor(model, index, 35279)
                data.advancerRate = getValueText(model, index, 35286)
                data.advancerRateColor = getValueColor(model, index, 35286)
                list.add(data)
            }
        }
        return list
    }

    /**
     * With a period set, the period's sort id and plateId are substituted into requestText;
     * without one it is sent unchanged.
     */
    override fun sendRequest(frameId: Int, pageId: Int, ids: IntArray, requestText: String) {
        when (period) {
            null -> {
                super.sendRequest(frameId, pageId, ids, requestText)
            }
            else -> {
                super.sendRequest(frameId, pageId, ids, formatRequestText(requestText, period!!))
            }
        }
    }

    /**
     * The models are shown even when updateModels skipped them, so unmatched rows keep their
     * placeholders.
     */
    override fun onPlateSectorReceive(list: ArrayList<UsPlateBean>?, total: Int) {
        updateModels(list)
        models?.let { showList.setData(it) }
    }
}
