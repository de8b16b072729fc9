/*
 * Decides how many indicator sub-charts a chart may show. Ids that hasFlag2 marks as kline default
 * to 2 and all others (fenshi) default to 1. The cloud values fenshi_multiTechCount and
 * kline_multiTechCount replace these defaults only when isTtoEnabled is true and the id falls into
 * one of CurveConfig's listed groups.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

object TechCountHelper {
    const val DEFAULT_FENSHI_TECH_COUNT = 1
    const val DEFAULT_KLINE_TECH_COUNT = 2
    fun getTechCount(rid: Int): Int {
        // hasFlag2 alone picks the kline branch; every other id takes the fenshi branch.
        return if (CurveConfig.hasFlag2(rid)) {
            getKlineTechCount(rid)
        } else {
            getFenshiTechCount(rid)
        }
    }

    /**
     * Unlike getTechCount, this always reads the cloud value, with no TTO or id check. Any subType
     * other than fenshi or kline throws IllegalArgumentException.
     */
    fun getTechCountBySubType(subType: String): Int {
        return when (subType) {
            "fenshi" -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryIntConfig(
                "fenshi_multiTechCount",
                DEFAULT_FENSHI_TECH_COUNT
            )
            "kline" -> CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryIntConfig(
                "kline_multiTechCount",
                DEFAULT_KLINE_TECH_COUNT
            )
            else -> throw IllegalArgumentException("wrong argument $subType")
        }
    }

    private fun getFenshiTechCount(rid: Int): Int {
        return if (isCloudCountEnabled(rid)) {
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryIntConfig(
                "fenshi_multiTechCount",
                DEFAULT_FENSHI_TECH_COUNT
            )
        } else DEFAULT_FENSHI_TECH_COUNT
    }

    private fun getKlineTechCount(rid: Int): Int {
        return if (isCloudCountEnabled(rid)) {
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryIntConfig(
                "kline_multiTechCount",
                DEFAULT_KLINE_TECH_COUNT
            )
        } else DEFAULT_KLINE_TECH_COUNT
    }

    /**
     * Both conditions must hold: with TTO off, even a matching id gets the fixed default, and with
     * TTO on, an unlisted id also gets the default.
     */
    private fun isCloudCountEnabled(rid: Int): Boolean {
        val isCloudCountRid = CurveConfig.hasHighNibble768(rid) || CurveConfig.isRidInList(rid) || CurveConfig.isRid57Or65Or100Or101(
            rid
        )
        return QuoteConfigure.getInstance().isTtoEnabled() && isCloudCountRid
    }
}
