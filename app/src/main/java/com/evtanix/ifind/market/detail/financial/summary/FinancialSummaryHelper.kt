/*
 * Formats financial figures for display and opens statement pages. gotoPage first copies the
 * selected stock's code, name, flag and market into one shared-preferences table, together with
 * the page type and company type. It may then report an analytics event, and finally hands the
 * page type to jumpF9MainPage, which calls F9JumpUtils.openF9Page. convertDisplayData is separate
 * from that path: it turns a raw numeric string into a two-decimal value with a magnitude suffix
 * taken from the unit constants.
 */
package com.evtanix.ifind.market.detail.financial.summary

import android.content.Context
import android.text.TextUtils

import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.market.detail.manager.StockInfoManager
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.log.Log

import java.math.BigDecimal

object FinancialSummaryHelper {
    /**
     * Page type keys accepted by gotoPage; each is also written to preferences and reused as the
     * node id for the F9 page.
     */
    const val PAGE_TYPE_ZCFZB = "zcfzb"
    const val PAGE_TYPE_LRB = "lrb"
    const val PAGE_TYPE_XJLLB = "xjllb"
    const val PAGE_TYPE_GJZB = "gjzb"
    const val PAGE_TYPE_YLYC = "ylyc"


    /**
     * Suffixes appended by convertDisplayData; UNIT_WAN follows a division by 10000, UNIT_YI a
     * division by 100000000, and UNIT_WAN_YI a division by 1000000000000.
     */
    const val UNIT_YI_YI: String = "亿亿"
    const val UNIT_WAN_YI: String = "万亿"
    const val UNIT_YI: String = "亿"
    const val UNIT_WAN: String = "万"
    const val UNIT_PERCENT: String = "%"
    const val UNIT_NORMAL: String = "元"

    /**
     * Scale used by every rounding in convertDisplayData, always with half-up rounding.
     */
    const val KEEP_DECIMAL: Int = 2


    /**
     * Needs a configModel with a non-null stockInfo; otherwise nothing is written or opened and
     * only a log line is emitted. All preference writes come before navigation, so the table
     * already holds this selection when openF9Page runs.
     */
    @JvmStatic
    fun gotoPage(context: Context, pageType: String?, companyType: String?,   configModel: FinancialSummaryColumnConfigModel?) {
        Log.i("Caibao", "gotoPage()," + pageType);
        if (configModel?.stockInfo != null) {
            SPConfig.writeString(
                context,
                "_sp_zdy_self_table",
                "caibao_select_stockcode",
                configModel.stockInfo!!.mStockCode
            )
            SPConfig.writeString(
                context,
                "_sp_zdy_self_table",
                "caibao_select_hexincode",
                configModel.stockInfo!!.mHexinCode
            )
            SPConfig.writeString(
                context,
                "_sp_zdy_self_table",
                "caibao_select_stockname",
                configModel.stockInfo!!.mStockName
            )
            SPConfig.writeString(
                context,
                "_sp_zdy_self_table",
                "caibao_stock_mflag",
                configModel.stockInfo!!.mFlag
            )
            // A null or empty market falls back to a lookup by stock code, and whatever that
            // lookup returns is stored unchanged.
            var market = configModel.stockInfo!!.mMarket
            if (market == null || market == "") {
                market = StockInfoManager.getInstance().getStockNameByCode(configModel.stockInfo!!.mStockCode)
            }
            SPConfig.writeString(
                context,
                "_sp_zdy_self_table",
                "caibao_stock_market",
                market
            )
            SPConfig.writeString(
                context,
                "_sp_zdy_self_table",
                "caibao_select_table_type",
                pageType
            )
            SPConfig.writeString(context, "_sp_zdy_self_table", "caibao_company_type", companyType)

            // The analytics event is sent only when the config carries a non-empty behavior
            // extension value, and its name embeds the page type.
            if (!TextUtils.isEmpty(configModel.getExtValue("behavior"))) {
                CBASUtil.sendCbasToFrame("caibao.$pageType", 6209)
            }

            //跳转 F9 财报
            when (pageType) {
                // Each branch passes its own constant as the node id, so a pageType outside these
                // five constants opens nothing even though the preferences above were already
                // written.
                PAGE_TYPE_LRB -> {
                    jumpF9MainPage(context, PAGE_TYPE_LRB, configModel.stockInfo)
                }

                PAGE_TYPE_ZCFZB -> {
                    jumpF9MainPage(context, PAGE_TYPE_ZCFZB, configModel.stockInfo)
                }

                PAGE_TYPE_XJLLB -> {
                    jumpF9MainPage(context, PAGE_TYPE_XJLLB, configModel.stockInfo)
                }

                PAGE_TYPE_GJZB -> {
                    jumpF9MainPage(context, PAGE_TYPE_GJZB, configModel.stockInfo)
                }

                PAGE_TYPE_YLYC -> {
                    jumpF9MainPage(context, PAGE_TYPE_YLYC, configModel.stockInfo)
                }
            }

        } else {
            Log.i("FinancialSummaryHelper", "gotoPage(),stockInfo==null")
        }
    }

    /**
     * Null, empty or "--" input yields "--", and text that BigDecimal cannot parse is returned
     * unchanged. A percent unit is only rounded to two places. Otherwise the magnitude picks a
     * divisor: 123456789 with "元" is below 1000000000000, so it is divided by 100000000 to give
     * "1.23" plus UNIT_YI. Likewise -50000 gives "-5.00" plus UNIT_WAN, and 999 gives "999.00"
     * plus the unit.
     */
    fun convertDisplayData(value: String?, unit: String): String {
        var value = value
        if (value == null || value == "" || value == "--") {
            value = "--"
            return value
        }
        var bigDecimal: BigDecimal
        bigDecimal = try {
            BigDecimal(value)
        } catch (e: Exception) {
            return value
        }

        // Below -10000 the thresholds follow the positive ones in reverse and pick the same
        // divisors. At or above 10000000000000000 there is no division; trailing zeros are
        // stripped and the value is printed plainly, so 10000000000000000 stays
        // "10000000000000000" plus the unit.
        when (unit) {
            UNIT_PERCENT -> value =
                bigDecimal.setScale(KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP).toPlainString() + unit
            else -> if (bigDecimal < BigDecimal(-1000000000000L)) value =
                bigDecimal.divide(BigDecimal(1000000000000L), KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + UNIT_WAN_YI
            else if (bigDecimal < BigDecimal(-100000000)) value =
                bigDecimal.divide(BigDecimal(100000000), KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + UNIT_YI
            else if (bigDecimal < BigDecimal(-10000)) value =
                bigDecimal.divide(BigDecimal(10000), KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP).toPlainString() + UNIT_WAN
            else if (bigDecimal < BigDecimal(10000)) value =
                bigDecimal.setScale(KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP).toPlainString() + unit
            else if (bigDecimal < BigDecimal(100000000)) value =
                bigDecimal.divide(BigDecimal(10000), KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP).toPlainString() + UNIT_WAN
            else if (bigDecimal < BigDecimal(1000000000000L)) value =
                bigDecimal.divide(BigDecimal(100000000), KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + UNIT_YI
            else if (bigDecimal < BigDecimal(10000000000000000L)) value =
                bigDecimal.divide(BigDecimal(1000000000000L), KEEP_DECIMAL, java.math.BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + UNIT_WAN_YI
            else value = bigDecimal.stripTrailingZeros().toPlainString() + unit
        }
        return value
    }

    /**
     * Opens the node without an index; the four-argument overload passes index straight to
     * F9JumpUtils.openF9Page.
     */
    fun jumpF9MainPage(context: Context, nodeId: String?, stockInfo: EQBasicStockInfo?) {
        jumpF9MainPage(context, nodeId, stockInfo, null)
    }

    fun jumpF9MainPage(context: Context, nodeId: String?, stockInfo: EQBasicStockInfo?, index: Int?) {
        F9JumpUtils.openF9Page(context, stockInfo, nodeId, index)
    }
}
