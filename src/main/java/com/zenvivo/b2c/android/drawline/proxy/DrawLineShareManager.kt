package com.zenvivo.b2c.android.drawline.proxy

import com.zenvivo.b2c.android.drawline.DrawLineHelperCache
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.StorageType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.api.IShareApi
import com.zenvivo.b2c.android.drawline.util.BaseLineUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineCrossPeriodUtil
import com.zenvivo.b2c.android.drawline.util.DrawLinePeriodHelper
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanLineData
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.RecommendPlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.SubscribeBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.UploadPlanLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.HqCodeTransfer
import com.zenvivo.b2c.android.future.drawlinestorage.util.PeriodMappingUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Bridges the share API onto DrawLineStorageManager.shareProxy, converting SDK period names to
 * period codes on the way.
 */
object DrawLineShareManager : IShareApi {

    // 取 param.mode 前一根的时间（下限为 0）解析为日期
    private fun parseEndDate(format: SimpleDateFormat, times: DoubleArray, param: DrawLineParam): Date? {
        return format.parse(
            DrawLineCrossPeriodUtil.toDateValue(
                times[if (param.mode - 1 >= 0) param.mode - 1 else 0]
            ).toString()
        )
    }

    override fun requestSubscribeList(
        code: String,
        market: String,
        period: String?,
        callBack: (MutableList<PlanBean>?) -> Unit
    ) {
        DrawLineStorageManager.shareProxy.subscribeApi.querySubscribeList(
            code,
            market,
            period?.let { toPeriodValue(it).toString() },
            SubscribeListCallback(callBack)
        )
    }

    override fun getPlans(code: String, market: String): List<PlanBean> {
        return DrawLineStorageManager.shareProxy.planApi.listPlans(code, market)
    }

    /**
     * Always throws; callers must not route subscription through this method.
     */
    override fun requestSubscribe(shareId: String, callBack: (Boolean) -> Unit) {
        throw NotImplementedError("requestSubscribe has not impl")
    }

    override fun requestCancelSubscribe(shareId: String, callBack: (Boolean) -> Unit) {
        DrawLineStorageManager.shareProxy.subscribeApi.cancelSubscribe(
            shareId, CancelSubscribeCallback(callBack)
        )
    }

    override fun getPlan(code: String, market: String, period: String): PlanBean? {
        return DrawLineStorageManager.shareProxy.planApi.findPlan(
            code,
            market,
            DrawLinePeriodHelper.toPeriodCode(period)
        )
    }

    override fun buildUploadPlanLines(
        param: DrawLineParam,
        picUrl: String,
        stockName: String,
        varietyCode: String,
        varietyName: String,
        numMarket: String,
        market: String,
        periodName: String,
        bizType: Int
    ): UploadPlanLinesBean {
        val rawStockCode = param.stock.code
        // Some market/code pairs are sent as a base-32 form of the numeric code; others go
        // unchanged.
        val stockCode = if (HqCodeTransfer.needsConversion(market, rawStockCode)) {
            HqCodeTransfer.numberToBase32(rawStockCode)
        } else {
            rawStockCode
        }
        val period = DrawLinePeriodHelper.toPeriodCode(param.label)
        // Times are stored as yyyyMMddHHmmss numbers and reformatted to yyyy-MM-dd HH:mm:ss, e.g.
        // 20240105093000 becomes 2024-01-05 09:30:00.
        val srcTemplate = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val standardFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Without times no date range can be built, so the whole build fails rather than sending
        // empty dates.
        val times = param.times ?: throw IllegalArgumentException("param.times is null")
        // param.status is used as the start index; it must be inside times or this throws.
        val start = srcTemplate.parse(
            DrawLineCrossPeriodUtil.toDateValue(times[param.status]).toString()
        )?.let { standardFormat.format(it) } ?: ""
        val end = parseEndDate(srcTemplate, times, param)?.let { standardFormat.format(it) } ?: ""
        val lines = mutableListOf<BaseLine>()
        val planLines = mutableListOf<PlanLineData>()
        // With no NORMAL storage the plan is still returned, just with an empty line list.
        DrawLineProxyManager.basicProxy.getStorage(StorageType.NORMAL)?.let { storage ->
            val line1 = DrawLineCache.mCacheMap[
                DrawLineUtils.buildPeriodKey(
                    param.stock.code,
                    numMarket,
                    param.label
                )
            ]
            if (line1 != null) {
                lines.addAll(line1)
            }
            val line2 = DrawLineCache.mCacheMap[
                DrawLineUtils.buildLineKey(
                    param.stock.code,
                    numMarket
                )
            ]
            if (line2 != null) {
                lines.addAll(line2)
            }

            lines.forEach {
                if (it.isExpandable) {
                    val lineType = DrawLineUtils.findLineType(it.tag)
                    // The shared primary helper is repointed at this line and its lastPoint
                    // cleared, so its previous state is overwritten.
                    DrawLineHelperCache.getPrimaryHelper(lineType).apply {
                        currentLine = it
                        lastPoint = null
                    }.also { drawLineHelper ->
                        // 只保存当前展示周期的划线到计划
                        if (drawLineHelper.matchesParam(param)) {
                            val lineLocal = BaseLineUtil.toLocalBaseLine(it)
                            // Enabled lines are saved without their key point.
                            if (it.isEnabled) {
                                lineLocal.keyPoint = null
                            }
                            PlanLineData(
                                localPlanId = 0,
                                xml = DrawLineParserUtil.toXmlString(lineLocal),
                                useType = storage.page,
                                lineType = it.tag.toIntOrNull() ?: 0
                            ).also { planLineData ->
                                planLines.add(planLineData)
                            }
                        }
                    }
                }
            }
        }
        return UploadPlanLinesBean(
            title = stockName,
            stockCode = stockCode,
            marketCode = market,
            numMarketCode = numMarket,
            period = PeriodMappingUtil.mapPeriodForward(period).toString(),
            periodName = periodName,
            startTime = start,
            endTime = end,
            shareImagePath = picUrl,
            stockNumCode = varietyCode,
            stockName = varietyName,
            bizType = bizType,
            planLinesData = planLines
        )
    }

    override fun savePlan(code: String, market: String, period: String, planBean: PlanBean) {
        // Deleting first makes save a replace, leaving at most one plan per code, market and
        // period.
        deletePlan(code, market, period)
        DrawLineStorageManager.shareProxy.planApi.savePlan(code, market, DrawLinePeriodHelper.toPeriodCode(period), planBean)
    }

    override fun deletePlan(code: String, market: String, period: String?) {
        // Null or empty period deletes with a null period instead of converting an empty string.
        if (period == null || period.isEmpty()) {
            DrawLineStorageManager.shareProxy.planApi.deletePlan(code, market, null)
        } else {
            DrawLineStorageManager.shareProxy.planApi.deletePlan(code, market, DrawLinePeriodHelper.toPeriodCode(period))
        }
    }

    override fun subscribePlan(period: String, shareId: String, planId: String, callback: (Boolean) -> Unit) {
        DrawLineStorageManager.shareProxy.subscribePlan(DrawLinePeriodHelper.toPeriodCode(period), shareId, planId, callback)
    }

    override fun hasPlan(code: String, market: String, period: String): Boolean {
        return DrawLineStorageManager.shareProxy.planApi.hasPlan(code, market, DrawLinePeriodHelper.toPeriodCode(period))
    }

    override fun getUploadPlanLines(): UploadPlanLinesBean? {
        return DrawLineStorageManager.shareProxy.planApi.getUploadPlanLines()
    }

    override fun saveUploadPlanLines(value: UploadPlanLinesBean?) {
        DrawLineStorageManager.shareProxy.planApi.saveUploadPlanLines(value)
    }

    override fun requestSubscribeCount(callBack: (MutableList<SubscribeBean>?) -> Unit) {
        DrawLineStorageManager.shareProxy.subscribeApi.querySubscribeCount(SubscribeCountCallback(callBack))
    }

    override fun requestRecommendList(code: String, market: String, callBack: (MutableList<RecommendPlanBean>?) -> Unit) {
        DrawLineStorageManager.shareProxy.subscribeApi.queryRecommendList(code, market, RecommendListCallback(callBack))
    }

    fun toPeriodValue(sdkStandardPeriod: String): Int {
        return DrawLinePeriodHelper.toPeriodCode(sdkStandardPeriod)
    }
}
