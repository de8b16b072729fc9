/*
 * Implements the share API by delegating to DrawLineStorageManager.shareProxy. Network calls go
 * through shareRequest, with small adapter callbacks that turn errors into null or false. Local
 * plans go through its repository, and non-empty period names are converted with
 * DrawLinePeriodHelper.toPeriodCode, so save, load, contains and delete agree on keys.
 * buildUploadPlanLines is the one method with real logic: it turns a drawing parameter plus cached
 * lines into an upload bean.
 */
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

object DrawLineShareManager : IShareApi {

    // 取 param.mode 前一根的时间（下限为 0）解析为日期
    private fun parseEndDate(format: SimpleDateFormat, times: DoubleArray, param: DrawLineParam): Date? {
        return format.parse(
            DrawLineCrossPeriodUtil.normalizeTime(
                times[if (param.mode - 1 >= 0) param.mode - 1 else 0]
            ).toString()
        )
    }

    /**
     * A null period is sent as null; otherwise it goes as the decimal string of its period code.
     * The lambda receives null on error or failure.
     */
    override fun queryPlans(
        code: String,
        market: String,
        period: String?,
        callBack: (List<PlanBean>?) -> Unit
    ) {
        DrawLineStorageManager.shareProxy.shareRequest.fetchPlans(
            code,
            market,
            period?.let { toPeriodValue(it).toString() },
            SubscribeListCallback(callBack)
        )
    }

    /**
     * toMutableList builds a new list, so callers can change the result without touching the
     * repository.
     */
    override fun getPlans(code: String, market: String): MutableList<PlanBean> {
        return DrawLineStorageManager.shareProxy.repository.listPlans(code, market).toMutableList()
    }

    override fun publishShare(shareId: String, callBack: (Boolean?) -> Unit) {
        throw NotImplementedError("requestSubscribe has not impl")
    }

    /**
     * CancelSubscribeCallback only ever passes true or false, never null.
     */
    override fun deleteShare(shareId: String, callBack: (Boolean?) -> Unit) {
        DrawLineStorageManager.shareProxy.shareRequest.unsubscribeShare(
            shareId, CancelSubscribeCallback(callBack)
        )
    }

    override fun getPlan(code: String, market: String, period: String): PlanBean? {
        return DrawLineStorageManager.shareProxy.repository.loadPlan(
            code,
            market,
            DrawLinePeriodHelper.toPeriodCode(period)
        )
    }

    /**
     * Builds the upload bean from the shown drawing. The stock code is converted for the market
     * where required, start and end times are reformatted, and each expandable cached line that is
     * interactive for param becomes XML plan data.
     */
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
        // Only the bean gets the converted code; the cache keys below still use the raw
        // param.stock.code.
        val stockCode = if (HqCodeTransfer.needsConversion(market, rawStockCode)) {
            HqCodeTransfer.numberToBase32(rawStockCode)
        } else {
            rawStockCode
        }
        val period = DrawLinePeriodHelper.toPeriodCode(param.label)
        // Times are parsed in the compact yyyyMMddHHmmss form and written back as yyyy-MM-dd
        // HH:mm:ss, both in the default locale.
        val srcTemplate = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val standardFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // param.prices is read as the time array. A null array throws before any work, and
        // param.status must be a valid index into it.
        val times = param.prices ?: throw IllegalArgumentException("param.prices is null")
        val start = srcTemplate.parse(
            DrawLineCrossPeriodUtil.normalizeTime(times[param.status]).toString()
        )?.let { standardFormat.format(it) } ?: ""
        val end = parseEndDate(srcTemplate, times, param)?.let { standardFormat.format(it) } ?: ""
        val lines = mutableListOf<BaseLine>()
        val planLines = mutableListOf<PlanLineData>()
        // Lines are gathered only when a NORMAL storage exists; without one, the bean is returned
        // with an empty line list.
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
                if (it.expandable) {
                    val lineType = DrawLineUtils.findLineType(it.tag)
                    // The primary helper for the line type comes from DrawLineHelperCache and is
                    // changed in place. It is pointed at this line with lastPoint cleared, so
                    // after the loop it still holds the last expandable line.
                    DrawLineHelperCache.getPrimaryHelper(lineType).apply {
                        currentLine = it
                        lastPoint = null
                    }.also { drawLineHelper ->
                        // 只保存当前展示周期的划线到计划
                        if (drawLineHelper.isLineInteractive(param)) {
                            // Enabled lines have keyPoint set to null on the converted line before
                            // it is written as XML.
                            val lineLocal = BaseLineUtil.toLocalBaseLine(it)
                            if (it.enabled) {
                                lineLocal.keyPoint = null
                            }
                            // lineId is always 0 here. The page comes from the storage, and the
                            // type from the tag parsed as an integer, with 0 for a non-numeric
                            // tag.
                            PlanLineData(
                                lineId = 0,
                                lineData = with(DrawLineParserUtil) { lineLocal.toXmlString() },
                                page = storage.page,
                                lineType = it.tag.toIntOrNull() ?: 0
                            ).also { planLineData ->
                                planLines.add(planLineData)
                            }
                        }
                    }
                }
            }
        }
        // The period sent is the period code passed through PeriodMappingUtil.mapPeriodForward,
        // not the code itself.
        return UploadPlanLinesBean(
            stockName = stockName,
            stockCode = stockCode,
            market = market,
            marketNumber = numMarket,
            period = PeriodMappingUtil.mapPeriodForward(period).toString(),
            periodName = periodName,
            startTime = start,
            endTime = end,
            pic = picUrl,
            varietyCode = varietyCode,
            varietyName = varietyName,
            bizType = bizType,
            lines = planLines
        )
    }

    /**
     * Removes the stored plans for this code, market and period before saving, so saving replaces
     * them instead of adding to them.
     */
    override fun savePlan(code: String, market: String, period: String, planBean: PlanBean) {
        deletePlan(code, market, period)
        DrawLineStorageManager.shareProxy.repository.savePlan(code, market, DrawLinePeriodHelper.toPeriodCode(period), planBean)
    }

    override fun deletePlan(code: String, market: String, period: String?) {
        // A null or empty period hands null to removePlans instead of a period code, so
        // toPeriodCode is never called with it.
        if (period == null || period.isEmpty()) {
            DrawLineStorageManager.shareProxy.repository.removePlans(code, market, null)
        } else {
            DrawLineStorageManager.shareProxy.repository.removePlans(code, market, DrawLinePeriodHelper.toPeriodCode(period))
        }
    }

    override fun subscribePlan(period: String, shareId: String, planId: String, callback: (Boolean?) -> Unit) {
        DrawLineStorageManager.shareProxy.downloadPlan(DrawLinePeriodHelper.toPeriodCode(period), shareId, planId, callback)
    }

    override fun hasPlan(code: String, market: String, period: String): Boolean {
        return DrawLineStorageManager.shareProxy.repository.containsPlan(code, market, DrawLinePeriodHelper.toPeriodCode(period))
    }

    /**
     * The pending upload bean lives in the repository, and setUploadPlanLines may store null
     * there.
     */
    override fun getUploadPlanLines(): UploadPlanLinesBean? {
        return DrawLineStorageManager.shareProxy.repository.uploadPlan
    }

    override fun setUploadPlanLines(uploadPlanLinesBean: UploadPlanLinesBean?) {
        DrawLineStorageManager.shareProxy.repository.uploadPlan = uploadPlanLinesBean
    }

    /**
     * The lambda receives null on error or failure, and otherwise the list as delivered.
     */
    override fun querySubscribes(callBack: (List<SubscribeBean>?) -> Unit) {
        DrawLineStorageManager.shareProxy.shareRequest.fetchSubscribes(SubscribeCountCallback(callBack))
    }

    override fun queryRecommendPlans(code: String, market: String, callBack: (List<RecommendPlanBean>?) -> Unit) {
        DrawLineStorageManager.shareProxy.shareRequest.fetchRecommendPlans(code, market, RecommendListCallback(callBack))
    }

    /**
     * Public alias of DrawLinePeriodHelper.toPeriodCode; queryPlans uses it for the request
     * period.
     */
    fun toPeriodValue(sdkStandardPeriod: String): Int {
        return DrawLinePeriodHelper.toPeriodCode(sdkStandardPeriod)
    }
}
