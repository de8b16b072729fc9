/*
 * Hands out one FeaturedListAdvancerClient per featured-list type and keeps each in a map so later
 * callers reuse it. For a cached type, getClient retargets the client by writing the new frame id
 * and callback into its request data. Otherwise it builds a client through createClient, which
 * picks the page id and fixes the row count, ids and flush flag. getMarketId maps the same type
 * strings to the market id that the client puts into its request. clearCache drops every cached
 * client, so the next getClient builds a new one.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.statistical

import com.evtanix.android.component.hangqing.gangmeigu.statistical.AdvancerRequestData
import com.evtanix.ifind.tool.constants.HQDataConstant
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HkFeaturedAdvancerStockManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val clientCache = HashMap<String, FeaturedListAdvancerClient>()

    /**
     * 根据特色榜单类型获取领涨股的请求客户端
     */
    fun getClient(@FeaturedListType featuredType: String, callback: IAdvancerDataCallback?, frameId: Int): FeaturedListAdvancerClient? {
        // As in every method here, an installed Robust patch supplies the result instead of the
        // body.
        val result = PatchProxy.proxy(arrayOf(featuredType, callback, frameId), this, changeQuickRedirect, false, 82771, arrayOf<Class<*>>(String::class.java, IAdvancerDataCallback::class.java, Int::class.java), FeaturedListAdvancerClient::class.java)
        if (result.isSupported) {
            return result.result as FeaturedListAdvancerClient?
        }
        // Without a callback, no client is returned and the cache is left untouched.
        callback ?: return null
        val client = clientCache[featuredType]
        return if (client != null) {
            // Overwriting these fields also redirects results of requests already in flight,
            // because the posted dispatch reads the callback from this same object.
            client.requestData.frameId = frameId
            client.requestData.callback = callback
            client
        } else {
            createClient(featuredType, frameId, callback).apply {
                clientCache[featuredType] = this
            }
        }
    }

    private fun createClient(featuredType: String, frameId: Int, callback: IAdvancerDataCallback): FeaturedListAdvancerClient {
        val result = PatchProxy.proxy(arrayOf(featuredType, frameId, callback), this, changeQuickRedirect, false, 82772, arrayOf<Class<*>>(String::class.java, Int::class.java, IAdvancerDataCallback::class.java), FeaturedListAdvancerClient::class.java)
        if (result.isSupported) {
            return result.result as FeaturedListAdvancerClient
        }
        // "hkhot" maps to 4026 and "ahgu" to 21266. Every other type, listed or not, maps to
        // 21208.
        val pageId: Int = when (featuredType) {
            "hknew" -> 21208
            "hkall" -> 21208
            "hkfamous" -> 21208
            "hkzhuban" -> 21208
            "hkchuangyeban" -> 21208
            "hkhot" -> 4026
            "shanghaihongkong" -> 21208
            "ahgu" -> 21266
            else -> 21208
        }
        // isFlush = true makes each request() send both the buffered request and the acknowledged
        // one. rowCount = 1 asks for a single row.
        val requestData = AdvancerRequestData(featuredType, frameId, pageId, rowCount = 1, ids = HQDataConstant.ETFBANKUAIIDS, isFlush = true, callback = callback)
        return FeaturedListAdvancerClient(requestData)
    }

    @JvmStatic
    fun getMarketId(@FeaturedListType featuredType: String): String {
        val result = PatchProxy.proxy(arrayOf(featuredType), null, changeQuickRedirect, true, 82774, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // An unknown type falls back to "76", the same id as "hkall". "hkhot" is the only value
        // that is not numeric.
        return when (featuredType) {
            "hknew" -> "77"
            "hkall" -> "76"
            "hkfamous" -> "75"
            "hkzhuban" -> "24"
            "hkchuangyeban" -> "27"
            "hkhot" -> "HK"
            "shanghaihongkong" -> "82"
            "ahgu" -> "0"
            else -> "76"
        }
    }

    fun clearCache() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 82773, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        clientCache.clear()
    }
}
