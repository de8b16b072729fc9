/*
 * Turns the control contents of a StuffCtrlStruct into a flat string map for one buy or sell
 * order, keyed by fixed names. buildStockInfoMap reads each control id, cleans the text with
 * extractValue or parseNumAndUnit, and then hands the map to fillStockInfo. fillStockInfo adds
 * fields stored as they come and, when PriceLimitManager says the stock is limited, adds the price
 * bounds. That step reads the price, zhangting and dieting entries, so it has to run after they
 * are written. Nothing is kept between calls; each call builds a new map.
 */
package com.evtanix.ifind.weituo.pricelimit

import com.evtanix.android.weituo.pricelimit.PriceLimitManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.weituo.component.pricelimit.runIfNotEmpty
import com.evtanix.middleware.data.mobile.StuffCtrlStruct

class WTDataHandleCommonFunUtil {



    companion object {
        /**
         * 按换行拆分后取第二段，取不到时返回原内容
         */
        @JvmStatic
        fun extractValue(oriContent: String): String {
            // Trailing empty segments are ignored before counting. For "label\n12.5\n" the split
            // gives ["label","12.5",""], k is 1 and "12.5" is returned. For "abc\n" only one
            // segment is left, so the untrimmed "abc\n", newline included, is returned.
            val sp: Array<String> =
                oriContent.split("\n").toTypedArray()
            for (k in sp.indices.reversed()) {
                if (sp[k].isNotEmpty()) {
                    var returnString: Array<String> = sp.copyOfRange(0, k + 1)
                    return if (returnString.size > 1) {
                        returnString[1]
                    } else {
                        oriContent
                    }
                }
            }
            // Reached only when every segment is empty, for example "" or "\n\n".
            return oriContent
        }

        /**
         * Always returns the map built here, never null. A control whose content is null is
         * skipped, so its key is absent rather than empty.
         */
        @JvmStatic
        fun buildStockInfoMap(
            isBuy: Boolean,
            ctrlStruct: StuffCtrlStruct,
            stockInfo: EQBasicStockInfo?
        ): HashMap<String, String>? {
            val stockInfoMap: HashMap<String, String> = HashMap<String, String>()
            ctrlStruct.getCtrlContent(2103)?.let {
                stockInfoMap.put(
                    "stockname",
                    extractValue(it)
                )
            }
            ctrlStruct.getCtrlContent(2102)?.let {
                stockInfoMap.put(
                    "stockcode",
                    extractValue(it)
                )
            }
            ctrlStruct.getCtrlContent(36617)?.let {
                stockInfoMap.put(
                    "dieting", extractValue(
                        it
                    )
                )
            }
            ctrlStruct.getCtrlContent(36616)?.let {
                stockInfoMap.put(
                    "zhangting", extractValue(
                        it
                    )
                )
            }

            //夜间交易
            ctrlStruct.getCtrlContent(36664)?.let {
                stockInfoMap.put(
                    "night_market_status", extractValue(
                        it
                    ).trim()
                )
            }
            //风险提示
            ctrlStruct.getCtrlContent(36663)
                ?.let {
                    stockInfoMap.put(
                        "stock_risk_warming",  
                        extractValue(it)
                    )
                }
            //买入最大可下
            ctrlStruct.getCtrlContent(36614)?.let {
                // Buy and sell amounts both write "strunit". When both controls are present, the
                // sell unit overwrites the buy unit.
                var buyMaxNAU = parseNumAndUnit(it)
                stockInfoMap.put("couldbuy",  buyMaxNAU.getNumText())
                stockInfoMap.put("strunit", buyMaxNAU.getUnitText())
            }

            //卖出最大可下
            ctrlStruct.getCtrlContent(36620)?.let {
                var saleMaxNAU = parseNumAndUnit(it)
                stockInfoMap.put("couldsale",saleMaxNAU.getNumText())
                stockInfoMap.put("strunit", saleMaxNAU.getUnitText())
            }

            //价格
            ctrlStruct.getCtrlContent(2127)?.let {
                val new_price = extractValue(it)
                // The newline is stripped because extractValue can return the whole original text,
                // such as "12.5\n", when there is no second segment.
                stockInfoMap.put("price", new_price.replace(Regex("\n"),  ""))
            }

            //参考汇率
            ctrlStruct.getCtrlContent(36649)?.let {
                val reference_rate = extractValue(it)
                stockInfoMap.put("reference_rate", reference_rate.replace(Regex("\n"),  ""))
            }

            //数量最小变化单位
            ctrlStruct.getCtrlContent(36648)?.let {
                val number_change_step = extractValue(it)
                stockInfoMap.put("number_change_step", number_change_step.replace(Regex("\n"),  ""))
            }

            // Must come after the price, zhangting and dieting entries are written, because
            // fillStockInfo reads them back from the map.
            fillStockInfo(isBuy, stockInfoMap, ctrlStruct, stockInfo)

            return stockInfoMap
        }

        private fun isPriceLimited(
            stockInfo: EQBasicStockInfo?
        ): Boolean {
            return PriceLimitManager.shouldLimitPrice(stockInfo)
        }

        private fun fillStockInfo(
            isBuy: Boolean,
            stockInfoMap: HashMap<String, String>,
            ctrlStruct: StuffCtrlStruct,
            stockInfo: EQBasicStockInfo?
        ) {
            // The suitability and SMS-related contents are stored as received, with no
            // extractValue or trim.
            val suitablitityStr = ctrlStruct.getCtrlContent(36650)
            suitablitityStr.runIfNotEmpty {
                stockInfoMap.put("suitablitity_raw_data", suitablitityStr)
            }

            val suitabilityNo = ctrlStruct.getCtrlContent(36651)
            suitabilityNo.runIfNotEmpty {
                stockInfoMap.put("suitability_no", suitabilityNo)
            }

            ctrlStruct.getCtrlContent(36652)?.let {
                stockInfoMap.put("sms_verify_flag", it)
            }

            ctrlStruct.getCtrlContent(36653)?.let {
                stockInfoMap.put("sms_telephone_number", it)
            }

            ctrlStruct.getCtrlContent(36654)?.let {
                stockInfoMap.put("telephone_number_flag", it)
            }

            ctrlStruct.getCtrlContent(36655)?.let {
                stockInfoMap.put("verify_code_gap", it)
            }

            ctrlStruct.getCtrlContent(36646)?.let {
                stockInfoMap.put("market_id", it.trim())
            }
            //应计利息
            ctrlStruct.getCtrlContent(36657)?.let {
                stockInfoMap.put("lixi", extractValue(it))
            }
            //债券全价
            ctrlStruct.getCtrlContent(36656)?.let {
                stockInfoMap.put("fullprice", extractValue(it))
            }
            // When the stock is limited, refreshLimits gets the cleaned price, or null if control
            // 2127 was absent. Then only one side is filled: a buy gets "shangxian" from the
            // zhangting text, and a sell gets "xiaxian" from the dieting text.
            if (isPriceLimited(stockInfo)) {
                PriceLimitManager.refreshLimits(stockInfo, stockInfoMap["price"])
                if (isBuy) {
                    PriceLimitManager.getUpLimitPrice(
                        stockInfo,
                        stockInfoMap["zhangting"],
                        checkTime = false
                    )?.let {
                        stockInfoMap.put("shangxian", it)
                    }
                } else {
                    PriceLimitManager.getDownLimitPrice(
                        stockInfo,
                        stockInfoMap["dieting"],
                        checkTime = false
                    )
                        ?.let {
                            stockInfoMap.put("xiaxian", it)
                        }
                }
                // Set whenever the stock is limited, even if the bound lookup returned null and no
                // bound was stored.
                stockInfoMap.put("pricelimit", "1")
            }
        }



        /**
         * Uses the same trailing-empty trimming as extractValue. Segment 1 is the number, or the
         * whole value if there is none. Segment 2 is the unit, or STOCK_UNIT if there is none.
         * "label\n100" gives ("100", STOCK_UNIT). "label\n\nU" gives num "" and unit "U", and the
         * empty num is then replaced by "0".
         */
        fun parseNumAndUnit(value: String): BuySellNumAndUnit {
            var sp: Array<String> = value.split("\n").toTypedArray()
            for (k in sp.indices.reversed()) {
                if (sp[k].isNotEmpty()) {
                    var trimmedSp: Array<String> = sp.copyOfRange(0, k + 1)
                    var num: String = trimmedSp.run { if (size > 1) get(1) else value }
                    var unit = trimmedSp.run {
                        if (size > 2) get(2) else STOCK_UNIT
                    }
                    var primitiveNumUnit: BuySellNumAndUnit =
                        BuySellNumAndUnit(num, unit)
                    if (num.isEmpty()) {
                        primitiveNumUnit.num = "0"
                    }
                    return primitiveNumUnit
                }
            }
            // Only an empty value becomes "0". A non-empty value made only of newlines, such as
            // "\n", is kept as num unchanged.
            val primitiveNumUnit = BuySellNumAndUnit(value, STOCK_UNIT)
            if (value.isEmpty()) {
                primitiveNumUnit.num = "0"
            }
            return primitiveNumUnit
        }

        /**
         * Default unit when the content has no third line.
         */
        private const val STOCK_UNIT = "股"

        /**
         * The fields are var so that parseNumAndUnit can replace an empty num with "0" after
         * construction.
         */
        data class BuySellNumAndUnit(
            var num: String,
            var unit: String
        ) {
            fun getNumText(): String {
                return this.num
            }

            fun getUnitText(): String {
                return this.unit
            }
        }

    }

}
