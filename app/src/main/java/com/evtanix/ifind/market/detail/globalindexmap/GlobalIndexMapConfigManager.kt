/*
 * Loads one bundled JSON config for three device layouts (pad, phone landscape, phone portrait)
 * and turns it into page and protocol ids, item lists, request strings and screen scale factors;
 * it also sends behavior events. The parsed model is built once, when the object is first
 * initialised, and is only read after that, so every method sees the same config. Getters and
 * request builders read the same item lists, and three private helpers turn each list into a row
 * count and pipe-joined code and market strings. Every method first calls PatchProxy.proxy and,
 * when that result is supported, returns it in place of running its own body.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object GlobalIndexMapConfigManager {

    /**
     * Passed to every PatchProxy.proxy call in this object, together with a distinct integer for
     * each method.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val JSON_CONFIG_PATH = "json/global_index_map_config.json"

    const val GLOBAL_MARKET_PREFIX = "quanqiu.qunaqiushichang."

    /**
     * Pipe-separated column list placed unchanged in all three request strings, so every layout
     * requests the same columns.
     */
    private const val COLUMN_ORDER = "55|10|4|35036|35037|36103|36018|34818|34821"

    const val VALUATION_MAP_KEY = "marketQuanQiu_guzhiditu_zsxq"

    const val INDEX_TYPE = "zhishu"

    const val SHARE_TYPE = "fenxiang"

    /**
     * Parsed once from the cached JSON text at JSON_CONFIG_PATH and never reassigned. If parsing
     * yields null, the id getters return 0, the item getters return null, and every request string
     * gets rowcount=0 with empty stock and market lists.
     */
    private val configModel: GlobalIndexMapConfigModel? =
        MoshiUtil.fromJson(ModelParser.getTabJsonStringCache(HXCommonContext.getAppContext(), JSON_CONFIG_PATH), GlobalIndexMapConfigModel::class.java)

    fun getPhoneLandProtocolId(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73602, arrayOf(), Int::class.javaPrimitiveType)
        // A missing model, a missing phoneLandConfig or a null protocolId each give 0. The other
        // id getters below fall back the same way.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else configModel?.phoneLandConfig?.protocolId ?: 0
    }

    fun getPhoneLandPageId(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73600, arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else configModel?.phoneLandConfig?.pageId ?: 0
    }

    fun getPhoneLandItems(): List<GlobalIndexMapConfigModel.Item>? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73595, arrayOf(), List::class.java)
        // Returns null rather than an empty list when the model or its phoneLandConfig is missing,
        // so callers must handle both null and empty.
        return (if (patchProxyResult.isSupported) patchProxyResult.result as List<GlobalIndexMapConfigModel.Item>? else configModel?.phoneLandConfig?.items)
    }

    fun getPhoneVerticalProtocolId(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73601, arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else configModel?.phoneVerticalConfig?.protocolId ?: 0
    }

    fun getPhoneVerticalPageId(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73599, arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else configModel?.phoneVerticalConfig?.pageId ?: 0
    }

    fun getPhoneVerticalItems(): List<GlobalIndexMapConfigModel.Item>? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73594, arrayOf(), List::class.java)
        return (if (patchProxyResult.isSupported) patchProxyResult.result as List<GlobalIndexMapConfigModel.Item>? else configModel?.phoneVerticalConfig?.items)
    }

    fun getPadItems(): List<GlobalIndexMapConfigModel.Item>? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73596, arrayOf(), List::class.java)
        return (if (patchProxyResult.isSupported) patchProxyResult.result as List<GlobalIndexMapConfigModel.Item>? else configModel?.padConfig?.items)
    }

    fun toBasicStockInfo(item: GlobalIndexMapConfigModel.Item): EQBasicStockInfo {
        val patchProxyResult = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 73597, Array<Class<*>>(1) { GlobalIndexMapConfigModel.Item::class.java }, EQBasicStockInfo::class.java)
        // Copies only the name, code, market and hexin code; the position and ratio stay on the
        // item.
        return if (patchProxyResult.isSupported) patchProxyResult.result as EQBasicStockInfo else EQBasicStockInfo().apply {
            mStockName = item.stockName
            mStockCode = item.stockCode
            mMarket = item.marketId
            mHexinCode = item.hexinCode
        }
    }

    /**
     * 平板请求参数
     */
    fun getPadRequestParams(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73607, arrayOf(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            // All three helpers read the same list, so rowcount always equals the number of
            // entries in stocklist and marketlist. For example, items with codes A and B in
            // markets 1 and 2 give rowcount=2, stocklist=A|B and marketlist=1|2.
            val rowCount = getRowCount(configModel?.padConfig?.items)
            val stockCodes = getStockCodes(configModel?.padConfig?.items)
            val marketIds = getMarketIds(configModel?.padConfig?.items)
            "startrow=0\r\nsortorder=0\r\nsortid=-1\r\nnewrealtime=1\r\nupdate=1\r\nreqtype=0\r\ncolumnorder=$COLUMN_ORDER\r\nrowcount=$rowCount\r\nstocklist=$stockCodes\r\nmarketlist=$marketIds\r\nselfstockcustom=1"
        }
    }

    /**
     * 手机横屏请求参数
     */
    fun getPhoneLandRequestParams(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73606, arrayOf(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            // Same request layout as getPadRequestParams. Only the source list differs among the
            // three builders.
            val rowCount = getRowCount(configModel?.phoneLandConfig?.items)
            val stockCodes = getStockCodes(configModel?.phoneLandConfig?.items)
            val marketIds = getMarketIds(configModel?.phoneLandConfig?.items)
            "startrow=0\r\nsortorder=0\r\nsortid=-1\r\nnewrealtime=1\r\nupdate=1\r\nreqtype=0\r\ncolumnorder=$COLUMN_ORDER\r\nrowcount=$rowCount\r\nstocklist=$stockCodes\r\nmarketlist=$marketIds\r\nselfstockcustom=1"
        }
    }

    /**
     * 手机竖屏请求参数
     */
    fun getPhoneVerticalRequestParams(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 73598, arrayOf(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            // Built from the phone portrait items; the rest of the string is identical to the
            // other two builders.
            val rowCount = getRowCount(configModel?.phoneVerticalConfig?.items)
            val stockCodes = getStockCodes(configModel?.phoneVerticalConfig?.items)
            val marketIds = getMarketIds(configModel?.phoneVerticalConfig?.items)
            "startrow=0\r\nsortorder=0\r\nsortid=-1\r\nnewrealtime=1\r\nupdate=1\r\nreqtype=0\r\ncolumnorder=$COLUMN_ORDER\r\nrowcount=$rowCount\r\nstocklist=$stockCodes\r\nmarketlist=$marketIds\r\nselfstockcustom=1"
        }
    }

    /**
     * 计算比例
     *
     *  @param defaultWidth 默认的宽度
     *  @param width 计算的屏幕宽度
     */
    fun calcWidthScale(defaultWidth: Float?, width: Float? = null): Float {
        val patchProxyResult = PatchProxy.proxy(arrayOf(defaultWidth, width), this, changeQuickRedirect, false, 73608, arrayOf(Float::class.javaObjectType, Float::class.javaObjectType), java.lang.Float.TYPE)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Float
        } else if (defaultWidth == null || defaultWidth == 0f) {
            1f
        } else {
            // The reference width is treated as dp and converted to pixels, and the given width
            // (or the default screen width when it is null) is divided by it. For example, if the
            // conversion turns 360 into 1080 and the width is 1080, the scale is 1; a width of 540
            // gives 0.5.
            val pxWidth = DpToPXUtil.dpToPx(HXCommonContext.getAppContext(), defaultWidth)
            (width ?: ScreenUtils.getDefaultScreenWidth().toFloat()) / pxWidth
        }
    }

    /**
     * 计算比例
     *
     *  @param defaultHeight 默认的高度
     *  @param height 计算的屏幕高度
     */
    fun calcHeightScale(defaultHeight: Float?, height: Float? = null): Float {
        val patchProxyResult = PatchProxy.proxy(arrayOf(defaultHeight, height), this, changeQuickRedirect, false, 73609, arrayOf(Float::class.javaObjectType, Float::class.javaObjectType), java.lang.Float.TYPE)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Float
        } else if (defaultHeight == null || defaultHeight == 0f) {
            1f
        } else {
            // The given height, or the default screen height when it is null, is divided by this
            // pixel value.
            val pxHeight = DpToPXUtil.dpToPx(HXCommonContext.getAppContext(), defaultHeight)
            (height ?: ScreenUtils.getDefaultScreenHeight().toFloat()) / pxHeight
        }
    }

    private fun getStockCodes(items: List<GlobalIndexMapConfigModel.Item>?): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(items), this, changeQuickRedirect, false, 73604, arrayOf(List::class.java), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            // Joins the stock codes with "|" and no trailing separator. A null or empty list gives
            // an empty string.
            buildString {
                items?.forEachIndexed { index, item -> 
                    append(item.stockCode)
                    // The separator goes after every entry but the last, so three items give two
                    // pipes.
                    if (index != (items.size - 1)) {
                        append("|")
                    }
                }
            }
        }
    }

    private fun getMarketIds(items: List<GlobalIndexMapConfigModel.Item>?): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(items), this, changeQuickRedirect, false, 73605, arrayOf(List::class.java), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            buildString {
                // Uses the same joining as getStockCodes, but on marketId, so the two strings line
                // up entry by entry.
                items?.forEachIndexed { index, item -> 
                    append(item.marketId)
                    if (index != (items.size - 1)) {
                        append("|")
                    }
                }
            }
        }
    }

    private fun getRowCount(items: List<GlobalIndexMapConfigModel.Item>?): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(items), this, changeQuickRedirect, false, 73603, arrayOf(List::class.java), Int::class.javaPrimitiveType)
        // A null list counts as zero rows.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else items?.size ?: 0
    }

    fun sendCbasBehavior(behavior: String) {
        // When the proxy result is supported, the method returns here and no event is sent.
        if (PatchProxy.proxy(arrayOf(behavior), this, changeQuickRedirect, false, 73610, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Builds the event with buryType 1 and the caller's behavior text, then hands it to
        // AppProvider.instance.sendStandardCbas.
        CbasModel().apply {
            buryType = 1
            this.behavior = behavior
        }.also {
            AppProvider.instance.sendStandardCbas(it)
        }
    }
}
