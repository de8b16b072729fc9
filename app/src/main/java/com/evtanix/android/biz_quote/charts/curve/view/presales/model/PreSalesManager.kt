/*
 * Decides what pre-sales content to draw for a tech indicator on a chart canvas, and draws it.
 * drawPreSales tries three sources in a fixed order and stops at the first one that draws. First
 * come platform operate rows, when a TechUnit reports the tech as not paid. Next come cover-ad
 * rows, when CurveCoverTech does not allow the tech. Last come locally built icon-and-text rows
 * for the ids in techIds. These local rows are kept in localModelCache, which clearCache empties
 * together with PreSalesDrawer's drawable cache; parseSaleContent separately turns JSON sale
 * content into rows with resolved colors.
 */
package com.evtanix.android.biz_quote.charts.curve.view.presales.model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_ui.CurveCoverTech
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter
import com.evtanix.android.biz_quote.indicator.platformtech.PlatformTechDataHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager.TechManagerProvider
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.OperateData
import com.evtanix.ifind.android.R

object PreSalesManager {
    /**
     * Maps a tech id to rows built from string resources. The values can be null, because
     * getLocalModels writes back whatever it ends up with, even for ids it cannot build.
     */
    private val localModelCache = HashMap<Int, ArrayList<LocalTechPreSalesModel>?>()
    /**
     * Ids that have local rows; isLocalTechSupported checks this array, and getLocalModels must
     * have a build branch for each entry.
     */
    private val techIds = intArrayOf(
        7144,
        7142,
        7131
    )

    /**
     * Builds four rows in the order in, add, reduce, out, each pairing a drawable with its
     * resource string.
     */
    private fun buildZlmimaModels(context: Context): ArrayList<LocalTechPreSalesModel> {
        val list = ArrayList<LocalTechPreSalesModel>()
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_zlmima_in,
                context.resources.getString(R.string.pre_sales_zlmima_in)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_zlmima_up,
                context.resources.getString(R.string.pre_sales_zlmima_add)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_zlmima_down,
                context.resources.getString(R.string.pre_sales_zlmima_reduce)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_zlmima_out,
                context.resources.getString(R.string.pre_sales_zlmima_out)
            )
        )
        return list
    }

    /**
     * Builds five rows in the order strong, active, start, inactive, weak.
     */
    private fun buildAijghydModels(context: Context): ArrayList<LocalTechPreSalesModel> {
        val list = ArrayList<LocalTechPreSalesModel>()
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_aijghyd_strong,
                context.resources.getString(R.string.pre_sales_aijghyd_strong)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_aijghyd_active,
                context.resources.getString(R.string.pre_sales_aijghyd_active)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_aijghyd_start,
                context.resources.getString(R.string.pre_sales_aijghyd_start)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_aijghyd_inactive,
                context.resources.getString(R.string.pre_sales_aijghyd_inactive)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_aijghyd_weak,
                context.resources.getString(R.string.pre_sales_aijghyd_weak)
            )
        )
        return list
    }

    /**
     * Builds two rows: in, then out.
     */
    private fun buildDdjlModels(context: Context): ArrayList<LocalTechPreSalesModel> {
        val list = ArrayList<LocalTechPreSalesModel>()
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_ddjl_in,
                context.resources.getString(R.string.pre_sales_ddjl_in)
            )
        )
        list.add(
            LocalTechPreSalesModel(
                R.drawable.icon_pre_sales_ddjl_out,
                context.resources.getString(R.string.pre_sales_ddjl_out)
            )
        )
        return list
    }

    /**
     * 在技术管理器的运营配置中查找指定技术的运营数据
     */
    private fun findOperateData(techId: Int): OperateData? {
        // Scans in list order and skips entries with a null metric. The first entry whose metric
        // id matches is returned, even when its operate is null, so later matches are never looked
        // at.
        val metricList =  TechManagerProvider.getTechManager().getOperateTechController().getOperateList()
        metricList.forEach {
            val item = it.metric

            if (item != null && techId == item.id) {
                val operateData = it.operate
                return operateData
            }
        }
        return null
    }

    @JvmStatic
    fun clearCache() {
        // After this, the next getLocalModels call rebuilds its rows from the current resources.
        localModelCache.clear()
        PreSalesDrawer.clearDrawableCache()
    }

    private fun isAdNotCovered(techId: Int): Boolean {
        // Shared by the ad path and the local path, so both run only for techs that are not
        // allowed.
        return !CurveCoverTech.getInstance().isTechAllowed(techId)
    }

    @JvmStatic
    fun parseSaleContent(saleContent: String?): List<List<OperateTechPreSalesModel>>? {
        // Both null and "" give null.
        if (TextUtils.isEmpty(saleContent)) return null

        // A Gson result of null also gives null.
        val result = GsonUtil.fromStringType<List<List<OperateTechPreSalesModel>>>(
            saleContent!!,
            object : TypeToken<List<List<OperateTechPreSalesModel>>?>() {}.type
        ) ?: return null

        // Colors go into a separate list first, so an unparseable color returns null before any
        // model is changed. With rows [[a,b],[c]], if b fails, a.color is never set.
        val colors = ArrayList<Int>()
        for (list in result) {
            for (textParams in list) {
                // 未配置颜色时为0,配置了但无法解析则整体失败
                val textColor = if (TextUtils.isEmpty(textParams.textcolor)) {
                    0
                } else {
                    val parsedColor =
                        PlatformTechDataHelper.parseColorFromFormula(textParams.textcolor!!)
                    // A parsed value of 0 counts as a failure for the whole content.
                    if (parsedColor == 0) {
                        return null
                    }
                    parsedColor
                }
                colors.add(textColor)
            }
        }
        // The second pass walks the rows in the same flattened order as the first, so count
        // matches each model to its color. For [[a,b],[c]], count 0 goes to a, 1 to b and 2 to c.
        var count = 0
        for (list in result) {
            for (textParams in list) {
                textParams.color = colors[count]
                count++
            }
        }
        return result
    }

    //本地控制的技术
    private fun getLocalModels(
        context: Context, techId: Int
    ): List<LocalTechPreSalesModel>? {
        // A non-empty cached list is returned as is. Otherwise, 7131, 7142 and 7144 build fresh
        // rows. Any other id gets its cached null or empty value back. Either way, the result is
        // written back to the cache. Example: the first call for 7142 builds five rows and caches
        // them; the second call returns that same list.
        return localModelCache[techId].takeIf { !it.isNullOrEmpty() } ?: when (techId) {
            7131 -> {
                buildDdjlModels(context)
            }

            7142 -> {
                buildAijghydModels(context)
            }

            7144 -> {
                buildZlmimaModels(context)

            }
            else -> localModelCache[techId]
        }.also {
            localModelCache[techId] = it
        }
    }

    @JvmStatic
    fun drawPreSales(
        unit: CurveUnit, techId: Int, canvas: Canvas, paint: Paint,
        drawerParams: PreSalesDrawerParams
    ): Boolean {
        // Because of short-circuiting, at most one source draws. The result is true only if
        // something was drawn.
        return drawTechSales(techId, unit, canvas, paint, drawerParams)
                || drawLocalTechSales(techId, canvas, paint, drawerParams)
    }

    private fun drawTechSales(
        techId: Int, unit: CurveUnit, canvas: Canvas, paint: Paint,
        drawerParams: PreSalesDrawerParams
    ): Boolean {
        // Platform rows come before ad rows, so a tech that is unpaid and also not allowed shows
        // only the platform rows.
        return drawPlatformTechSales(techId, unit, canvas, paint, drawerParams)
                || drawAdSales(techId, canvas, paint, drawerParams)
    }

    private fun drawPlatformTechSales(
        techId: Int, unit: CurveUnit, canvas: Canvas, paint: Paint,
        drawerParams: PreSalesDrawerParams
    ): Boolean {
        // This draws only when the operate data found for the tech has a non-null preSalesList;
        // otherwise it falls through to the ad path.
        if (unit is TechUnit && (unit as TechUnit).isPlatFormTechNotPayed(techId)) {
            val operateData = findOperateData(techId)
            val models = operateData?.preSalesList
            if (models != null) {
                PreSalesDrawer.drawOperateRows(models, canvas, paint, drawerParams)
                return true
            }
        }
        return false
    }

    private fun drawAdSales(
        techId: Int, canvas: Canvas, paint: Paint, drawerParams: PreSalesDrawerParams
    ): Boolean {
        if (isAdNotCovered(techId)) {
            // A missing ad, or an ad with no preSalesList, returns false and lets the local path
            // try.
            val ad = TechCoverPresenter.getInstance().getCoverAd(techId)
            val textRows = ad?.preSalesList
            if (textRows != null) {
                // 广告覆盖
                PreSalesDrawer.drawOperateRows(textRows, canvas, paint, drawerParams)
                return true
            }
        }
        return false
    }

    private fun isLocalTechSupported(techId: Int): Boolean {
        // Both conditions must hold: a listed id that also has an allowed cover falls through and
        // draws nothing here.
        if (techId in techIds && isAdNotCovered(techId)) {
            return true
        }
        return false
    }

    private fun drawLocalTechSales(
        techId: Int, canvas: Canvas, paint: Paint, drawerParams: PreSalesDrawerParams
    ): Boolean {
        if (isLocalTechSupported(techId)) {
            // The models are built and drawn with the application context, not with the canvas
            // owner's context.
            val appctx = ApplicationUtil.getApplication()
            val models = getLocalModels(appctx, techId)
            // A null or empty model list returns false, so drawPreSales reports that nothing was
            // drawn.
            if (!models.isNullOrEmpty()) {
                PreSalesDrawer.drawLocalItems(appctx, models, canvas, paint, drawerParams)
                return true
            }
        }
        return false
    }
}
