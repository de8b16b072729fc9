/*
 * Keeps the publisher filter options in memory and manages a JSON cache file under the us_etf
 * cache folder. buildPublisherChildren turns publisher names into options and replaces the
 * in-memory list with them. Where a name matches an entry of the local publisher array, the option
 * takes that entry's id. deselectAll clears the check flags, isCacheStale tells whether the cache
 * file should be fetched again, and saveCache writes new data asynchronously.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.io.File

object USEtfFilterDataHelper {
    /**
     * getCachedChildren hands out this same list, so changes made by callers change the cache
     * directly.
     */
    private val cachedChildren = ArrayList<DoubleModel.Child>()

    /**
     * 当前缓存的筛选项。
     */
    fun getCachedChildren(): MutableList<DoubleModel.Child> = cachedChildren

    private fun setCachedChildren(datas: List<DoubleModel.Child>) {
        if (cachedChildren.isNotEmpty()) {
            cachedChildren.clear()
        }
        cachedChildren.addAll(datas)
    }

    /**
     * 清空所有筛选项的选中状态（不清缓存，只复位 isChildChecked）。
     */
    fun deselectAll() {
        cachedChildren.forEach { it.isChildChecked = false }
    }

    /**
     * 判断本地缓存文件是否需要刷新：文件不存在或为空时也视为过期。
     */
    fun isCacheStale(cacheFileName: String): Boolean {
        val cacheFile = getCacheFile(cacheFileName)
        // A null, missing or zero-length file counts as stale, so the result is true.
        val validFile = cacheFile?.takeIf { it.exists() && it.length() > 0 }
        return validFile?.let { isStale(it.lastModified()) } ?: true
    }

    fun saveCache(cacheFileName: String, any: Any?) {
        // When no cache file can be obtained, nothing is written.
        getCacheFile(cacheFileName)?.apply {
            val jsonData = GsonUtil.getGson().toJson(any)
            HangQingUsETFUtils.writeFileAsync(this, jsonData)
        }
    }

    /**
     * 判断时间戳相对服务器当前时间是否已过期。
     */
    private fun isStale(dateStamp: Long): Boolean {
        // The file's modification time is checked against server time, not the device clock.
        return HangQingUsETFUtils.isMoreThanOneDayApart(dateStamp, ServerTimeProvider.getCurrentTimeMillis())
    }

    fun getCacheFile(cacheFileName: String): File? {
        return FileUtils.getCacheFile(
            HXCommonContext.getAppContext(),
            "us_etf${File.separator}$cacheFileName",
            false
        )
    }

    //地域发行
    fun buildPublisherChildren(list: List<String>): List<DoubleModel.Child> {
        val children = ArrayList<DoubleModel.Child>()
        // The counter is incremented before use, so unmatched names get 6001, 6002 and so on, and
        // a matched name still uses up a number. For ["A", "B"] where only "B" equals the third
        // local publisher, A gets 6001 and B gets 3.
        var index = 6000
        list.forEach {
            val child = DoubleModel.Child(
                3,
                "left_publisher", it,
                false, 0, ++index
            )
            children.add(child)
            // The local publisher list is rebuilt from resources once for each incoming name.
            for (publisher in getLocatePublishers()) {
                if (publisher.childTitle == it) {
                    child.childId = publisher.childId
                    break
                }
            }
        }
        setCachedChildren(children)
        return children
    }

    //地域发行
    fun getLocatePublishers(): List<DoubleModel.Child> {
        // Ids run 1, 2, 3 and so on in the order of the resource array. They stay apart from the
        // 6001+ ids as long as the array has fewer than 6001 entries.
        var index = 0
        val filterTipOfLocatePublishers = ArrayList<DoubleModel.Child>()
        val publishers =
            HXCommonContext.getAppContext().resources.getStringArray(R.array.hang_qing_us_etf_locate_publisher)
        for (publisher in publishers) {
            filterTipOfLocatePublishers.add(
                DoubleModel.Child(
                    3,
                    "left_publisher", publisher,
                    false, 0, ++index
                )
            )
        }
        return filterTipOfLocatePublishers
    }
}
