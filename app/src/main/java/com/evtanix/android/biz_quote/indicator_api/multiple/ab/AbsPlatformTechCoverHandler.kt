/*
 * Base handler for indicator cover ads that keeps ads in memory, falls back to cache files, and
 * maps indicator ids to string codes. getAdLabel turns a raw id into an index with toIndex and
 * looks in the pageAds map first. On a miss it reads the cache file named after that index, then
 * stores the result back in the map. getAdText reads only the map, so it returns null until
 * something has filled that index. Subclasses supply data handling and page shown/hidden
 * callbacks, and buildRequest prepares a cookie-carrying GET for them.
 */
package com.evtanix.android.biz_quote.indicator_api.multiple.ab

import android.text.TextUtils
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.charts.indicatorcover.PlatformTechCoverData
import com.evtanix.android.component.adnew.NewAdModel
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import java.io.File

abstract class AbsPlatformTechCoverHandler {
    companion object {
        const val defaultFlag = 1
        const val cacheDirName = "TechCoverInfo"

        private const val codeFsdd = "FSDD"
        private const val codeHkusfsdd = "HKUSFSDD"
        private const val codeBbd = "BBD"
        private const val codeBandradar = "BANDRADAR"
        private const val codeDdjl = "DDJL"
        private const val codeDdje = "DDJE"
        private const val codeMacdy = "MACDY"
        private const val codeKdjy = "KDJY"
        private const val codeWry = "WRY"
        private const val codeRsiy = "RSIY"
        private const val codeBbdk = "BBDK"
        private const val codeDdjlk = "DDJLK"
        private const val codeDdjek = "DDJEK"
    }


    /**
     * Keyed by the value from toIndex, not by the raw tech id, in both ad getters.
     */
    private var pageAds: MutableMap<Int, PlatformTechCoverData.PlatformTechAd> = HashMap()
    /**
     * Starts as an empty map from init, but the setter accepts null, so callers of getTechCoverAds
     * must handle null.
     */
    private var techCoverAds: HashMap<String, NewAdModel.TechCoverAd>? = null

    init {
        techCoverAds = HashMap()
    }

    /**
     * All reads in this class go through this getter, so a subclass override changes where
     * loadCachedAd, getAdText and getAdLabel look.
     */
    open fun getPageAds(): MutableMap<Int, PlatformTechCoverData.PlatformTechAd> {
        return pageAds
    }

    fun getTechCoverAds(): HashMap<String, NewAdModel.TechCoverAd>? {
        return techCoverAds
    }

    /**
     * Replaces the whole map, so ads loaded earlier from cache files are dropped and will be read
     * from disk again.
     */
    open fun setPageAds(pageAds: MutableMap<Int, PlatformTechCoverData.PlatformTechAd>) {
        this.pageAds = pageAds
    }

    fun setTechCoverAds(techCoverAds: HashMap<String, NewAdModel.TechCoverAd>?) {
        this.techCoverAds = techCoverAds
    }

    /**
     * Does not write the file result into pageAds; getAdLabel does that. The file path is the
     * cache dir, then TechCoverInfo, then the key it is given.
     */
    private fun loadCachedAd(techId: Int): PlatformTechCoverData.PlatformTechAd? {
        val ad = getPageAds()[techId]
        return if (ad == null) {
            val cache = FileUtils.readFileText(File("${ApplicationUtil.getContext().cacheDir.absoluteFile}${File.separator}$cacheDirName${File.separator}$techId"))
            GsonUtil.fromString(cache, PlatformTechCoverData.PlatformTechAd::class.java)
        } else {
            ad
        }
    }

    /**
     * 点击跳转的url
     */
    open fun getAdText(techId: Int): String? {
        // For example, techId 107136 gives index 7136, and the jump URL of the ad stored under
        // 7136 is returned.
        val index = toIndex(techId)
        return getPageAds()[index]?.adJumpUrl
    }

    /**
     * 广告url，内存中没有时从缓存文件读取
     */
    open fun getAdLabel(techId: Int): String? {
        val index = toIndex(techId)
        val cachedAd = getPageAds()[index]
        if (cachedAd != null) return cachedAd.adUrl
        // Passes the index, not the raw id, so 107136 reads the file TechCoverInfo/7136.
        val ad = loadCachedAd(index)
        if (ad != null) {
            // Writing back means later calls for this index return from memory without touching
            // the file.
            getPageAds()[index] = ad
            return ad.adUrl
        }
        return null
    }

    fun buildRequest(url: String): GetBuilder? {
        val builder = OkHttpUtils.get().url(url)
        val cookie = CookieUpdateHelper.getCookie()
        // The Cookie header is added only when a non-empty cookie exists; otherwise the request
        // goes out without one.
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie)
        }
        return builder
    }

    fun toIndex(techId: Int): Int {
        // Subtracts a fixed offset, so 107136 becomes 7136; ids below 100000 yield negative
        // indexes.
        return techId - 100000
    }

    /**
     * 技术指标id对应的code
     */
    fun getCodeForId(techId: Int): String? {
        // Any id not listed yields an empty string rather than null.
        return when (techId) {
            7136 -> codeMacdy
            7137 -> codeKdjy
            7138 -> codeWry
            7139 -> codeRsiy
            7130 -> codeBbdk
            7131 -> codeDdjlk
            7132 -> codeDdjek
            7037 -> codeFsdd
            7040 -> codeHkusfsdd
            7030 -> codeBbd
            7145 -> codeBandradar
            7031 -> codeDdjl
            7032 -> codeDdje
            7133 -> "ZLMM"
            7134 -> "SQDB"
            7135 -> "DPQYB"
            7140 -> "DXB"
            7142 -> "AIJGHYD"
            7143 -> "AIJGYJD"
            7144 -> "ZLMIMA"
            else -> ""
        }
    }

    abstract fun handleCoverData(techId: Int, data: PlatformTechCoverData?): Boolean

    abstract fun onDataLoaded(item: PlatformTechCoverData.PlatformTechAd, techId: Int)


    abstract fun onPageShown(pageKey: String, techId: Int);

    abstract fun onPageHidden(pageKey: String, techId: Int);
}
