/*
 * Resizes a chart's parent view to the pixel height given by a strategy chosen for a page ID, on
 * either the intraday or the K-line path. When the feature switch and the rid checks allow
 * multiple sub-charts, the sub-chart count from TechCountHelper picks a strategy from
 * MultipleTechHeightConfig. A cloud config value of "fix" switches that choice to the fixed-height
 * strategy, and otherwise a default preset is used. getCurveHeightStrategy uses the same two
 * paths, choosing between them by a flag on the rid.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset

import android.view.View

import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * 多副图曲线高度适配
 */
object MultipleTechCurveHeightAdapter {
    private const val TAG = "MultipleTechCurveHeightAdapter"

    /**
     * 适配分时曲线高度
     *
     * @param rid 页面ID
     * @param parent 父布局
     */
    fun adapterFenShiCurveHeight2(parent: View?, rid: Int) {
        parent ?: return
        // When multiple sub-charts are enabled, this can throw IllegalArgumentException if the
        // tech count falls outside 1 to 4.
        val strategy = getFenShiStrategy(rid)
        HXLog.multipleSubsLogger().i(TAG, "adapterFenShiCurveHeight():strategy={}", strategy)
        setViewHeight(parent, strategy.getTopHeight())
    }

    /**
     * 适配Kline曲线高度
     *
     * @param rid 页面ID
     * @param parent 父布局
     */
    fun adapterKlineCurveHeight2(parent: View?, rid: Int) {
        parent ?: return
        val strategy = getKlineStrategy(rid)
        HXLog.multipleSubsLogger().i(TAG, "adapterKlineCurveHeight():strategy={}", strategy)
        setViewHeight(parent, strategy.getTopHeight())
    }

    //设置父布局高度
    private fun setViewHeight(parent: View, height: Float) {
        val layoutParams = parent.layoutParams
        // toInt truncates the pixel height, so 1282.7 becomes 1282. Setting the params again makes
        // the view lay itself out with the new height.
        layoutParams.height = height.toInt()
        parent.setLayoutParams(layoutParams)
    }

    //获取分时定高策略
    private fun getFenShiStrategy(rid: Int): CurveHeightStrategy {
        return if (isMultiTechHeightEnabled(rid)) {
            val technCount: Int = TechCountHelper.getTechCount(rid)
            // Only the exact value "fix" selects the fixed strategy. Any other value, including
            // the "ratio" fallback, goes on to the adaptive strategy.
            if(CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("fenshi_mainGraphHeight", "ratio") == "fix") {
                return MultipleTechHeightConfig.getFixStrategy(technCount)
            }
            MultipleTechHeightConfig.getFenShiStrategy(technCount)
        } else {
            // The default has one sub-chart and a total of 450 dp.
            MultipleTechHeightConfig.fenShiDefaultStrategy
        }
    }

    //获取Kline定高策略
    private fun getKlineStrategy(rid: Int): CurveHeightStrategy {
        return if (isMultiTechHeightEnabled(rid)) {
            val technCount: Int = TechCountHelper.getTechCount(rid)
            // This is the same check as the intraday path, but it reads the K-line key.
            if(CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("kline_mainGraphHeight", "ratio") == "fix") {
                return MultipleTechHeightConfig.getFixStrategy(technCount)
            }
            MultipleTechHeightConfig.getKlineStrategy(technCount)
        } else {
            MultipleTechHeightConfig.klineDefaultStrategy
        }
    }

    //是否支持多副图
    private fun isMultiTechHeightEnabled(rid: Int): Boolean {
        // The global switch must be on, and at least one of the three rid checks must pass.
        return MultipleTechConfig.isTechEnabled &&
                (CurveConfig.hasHighNibble768(rid) || CurveConfig.isRidInList(rid) || CurveConfig.isRid57Or65Or100Or101(rid))
    }

    /**
     * 获取策略
     */
    fun getCurveHeightStrategy(rid: Int): CurveHeightStrategy {
        // A rid with this flag takes the K-line path. Every other rid takes the intraday path.
        if (CurveConfig.hasFlag2(rid)) {
            return getKlineStrategy(rid)
        }
        return getFenShiStrategy(rid)
    }
}
