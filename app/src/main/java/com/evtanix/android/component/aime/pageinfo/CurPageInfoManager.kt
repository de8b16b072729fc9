/*
 * Builds a description of the page currently on screen, returned as a PageInfoModel whose cards
 * are leaf entries. getCurrentPageInfo picks a source object: in compat mode a PageFragment's
 * component container, otherwise the current UIController's fragment or the controller itself. It
 * asks that source for a model through OnPageInfoController, or falls back to its PageInfoContent
 * annotation. It then flattens the nested card tree into leaves with path-style ids and merges
 * leaves that share an id. Callers reach the single shared instance through getInstance.
 */
package com.evtanix.android.component.aime.pageinfo

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.android.uiframe.provider.PageProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.router.frame.UIController
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取路由栈中当前页面信息
 */
class CurPageInfoManager private constructor() {
    /**
     * 获取当前页面信息（用于AiMe页面使用）
     */
    fun getCurrentPageInfo(): PageInfoModel {
        // Assigned only in the non-compat branch; the compat path gets its page from PageProvider
        // instead.
        val uiController: Any?

        // 获取当前页面
        val curPageModel: PageInfoModel? = if (HexinUtils.needsCompatMode()) {
            val fragment = PageProvider.getFragment()//根据需求获取fragment
            val componentContainer =
                if (fragment is PageFragment && fragment.componentContainer is OnPageInfoController) {
                    (fragment.componentContainer as OnPageInfoController).getPageInfoModel()
                } else null
            // The fragment's own controller interface or annotation is used only when the
            // component container yields no model.
            if (componentContainer == null && fragment != null) {
                resolvePageInfoModel(fragment)
            } else componentContainer
        } else {
            uiController = AppProvider.getCurrentUIController(true)

            // When this shared-preference flag is true, the method returns at once with a one-card
            // model that holds only an id, so flattening and merging are skipped.
            if (uiController != null && SPUtils.getBoolean("sp_name_aime_close_get_page_info", "sp_key_aime_close_get_page_info", false)) {
                return createPageInfoModel(uiController)
            } else {
                val fragmentController =
                    if (uiController is UIController) (uiController as UIController).fragment else null
                // The controller's fragment is tried first, and the controller object itself only
                // if the fragment produces no model.
                val componentContainer = fragmentController?.let { resolvePageInfoModel(it) }
                if (componentContainer == null && uiController is UIController) {
                    resolvePageInfoModel(uiController)
                } else componentContainer
            }
        }
        val defModel = PageInfoModel()
        // With no source model the caller gets an empty PageInfoModel whose cards stay null.
        curPageModel ?: return defModel

        // Only leaves survive flattening, each renamed to its ancestor path, and merging then
        // collapses leaves with the same path into one card.
        defModel.cards = mergeByPageId(flattenPageInfo("", curPageModel))

        // 合并后的数据打印
        Log.debug("CurPageInfoManager", "result pageInfoList")
        defModel.cards?.forEach { pageInfo ->
            Log.debug("CurPageInfoManager", "pageInfo.id: ${pageInfo.pageId}")
            Log.debug("CurPageInfoManager", "pageInfo.cardData: ${pageInfo.cardData?.toString()}")
            Log.debug("CurPageInfoManager", "pageInfo.cardDescription: ${pageInfo.cardDescription?.toString()}")
            Log.debug("CurPageInfoManager", "pageInfo.cards: ${pageInfo.cards?.size}")
        }

        return defModel
    }

    /**
     * 创建简单的PageInfoModel（仅包含pageInfoId）
     */
    private fun createPageInfoModel(uiController: Any): PageInfoModel {
        // Uses the annotation's id when the controller class carries PageInfoContent, otherwise
        // DEFAULT_PAGE_ID; no data or description is filled in.
        val curPageModel: PageInfoModel?
        if (hasPageInfoAnnotation(uiController)) {
            curPageModel = PageInfoModel()
            curPageModel.pageId = getPageInfoId(uiController)
        } else {
            curPageModel = PageInfoModel()
            curPageModel.pageId = DEFAULT_PAGE_ID
        }

        // The single model is wrapped as the only card of a container model, matching the shape
        // getCurrentPageInfo returns.
        val defModel = PageInfoModel()
        val pageList = ArrayList<PageInfoModel>();
        pageList.add(curPageModel)
        defModel.cards = pageList
        return defModel
    }

    /**
     * 解析PageInfoModel
     */
    private fun resolvePageInfoModel(uiController: Any): PageInfoModel? {
        var curPageModel: PageInfoModel? = null
        // A model supplied by the page takes priority; the annotation only produces an id-only
        // model when that call returns null or the interface is absent.
        if (uiController is OnPageInfoController) {
            curPageModel =
                uiController.getPageInfoModel()
        }

        if (curPageModel == null && hasPageInfoAnnotation(uiController)) {
            curPageModel = PageInfoModel()
            curPageModel.pageId = getPageInfoId(uiController)
        }

        return curPageModel
    }

    /**
     * 扁平化处理所有页面数据
     */
    private fun flattenPageInfo(parentId: String?, pageInfo: PageInfoModel?): ArrayList<PageInfoModel> {
        // Shadowed as a var so the leaf branch can reassign it before storing it as the leaf's id.
        var parentId = parentId
        val pageInfoList = ArrayList<PageInfoModel>()
        if (pageInfo == null) return pageInfoList

        // An inner node is not kept; its id is appended to the prefix passed to each child. For
        // example, root "A" with child leaf "x" and child "c" holding leaf "y" yields leaves "A_x"
        // and "A_c_y", and a blank id adds no segment.
        if (pageInfo.cards != null && pageInfo.cards!!.isNotEmpty()) {
            (pageInfo.cards as ArrayList).forEach { subPage ->
                // 拼接当前层级ID
                val subParentId = if (!TextUtils.isEmpty(parentId)) {
                    if (!TextUtils.isEmpty(pageInfo.pageId)) {
                        "$parentId" + "_" + pageInfo.pageId
                    } else {
                        parentId
                    }
                } else {
                    pageInfo.pageId
                }

                pageInfoList.addAll(flattenPageInfo(subParentId, subPage))
            }
        } else {
            // 拼接当前层级ID
            parentId = if (!TextUtils.isEmpty(parentId)) {
                if (!TextUtils.isEmpty(pageInfo.pageId)) {
                    "$parentId" + "_" + pageInfo.pageId
                } else {
                    "$parentId"
                }
            } else {
                if (!TextUtils.isEmpty(pageInfo.pageId)) {
                    pageInfo.pageId ?: ""
                } else {
                    ""
                }
            }
            // The leaf's own pageId is overwritten with the full path, so the source model objects
            // are changed in place.
            pageInfo.pageId = parentId

            // The test runs after renaming, so it drops a leaf only when its whole path equals
            // "Market_A", that is, a leaf with no non-empty ancestor ids.
            if (!isMarketAPage(pageInfo)) {
                pageInfoList.add(pageInfo)
            }
        }

        return pageInfoList
    }

    /**
     * 是否为A股页面
     */
    private fun isMarketAPage(pointPage: PageInfoModel?): Boolean {
        return pointPage?.pageId == "Market_A" //A股个股页过滤掉
    }

    /**
     * 根据相同pageId合并cardData数据
     */
    private fun mergeByPageId(pageDataList: ArrayList<PageInfoModel>): ArrayList<PageInfoModel> {
        val result = ArrayList<PageInfoModel>()
        // Holds the running merged cardData per pageId; result keeps the first item seen for each
        // id, in first-seen order.
        val mergedMap = mutableMapOf<String, JSONObject?>()

        pageDataList.forEach { item ->
            val pageId = item.pageId ?: return@forEach

            if (TextUtils.isEmpty(pageId)) {
                return@forEach
            }

            //如果处理过，不放到新的数组，只合并json，并替换对应缓存
            if (mergedMap.containsKey(pageId)) {
                // For a repeated id, only the cardData is merged in; the later item's
                // cardDescription and stockInfo are discarded.
                val existingData = mergedMap[pageId]
                if (existingData == null) {
                    mergedMap[pageId] = item.cardData
                } else {
                    val newData = item.cardData
                    // A later item with null data keeps the merged data, while a null existing
                    // entry is simply replaced by the newer data.
                    mergedMap[pageId] = if (newData == null) {
                        existingData
                    } else {
                        mergeJson(existingData, newData)
                    }
                }
            } else {
                mergedMap[pageId] = item.cardData
                result.add(item)
            }
        }

        // Writes the merged data back onto the first item of each id. For example, two "A_x" items
        // with {a:1} and {b:2} become one item with {a:1,b:2}.
        result.forEach { item ->
            item.cardData = mergedMap[item.pageId]
        }

        return ArrayList<PageInfoModel>(result)
    }

    /**
     * JSONObject合并方法-深度合并
     */
    private fun mergeJson(json1: JSONObject, json2: JSONObject): JSONObject {
        // The first object is re-parsed from its text so puts below never touch json1's own
        // top-level entries.
        val merged = JSONObject(json1.toString()) // 深拷贝第一个对象

        json2.keys().forEach { key ->
            when {
                // Keys present in both objects combine by type; keys only in json2 are simply
                // added.
                merged.has(key) -> {
                    val val1 = merged.get(key)
                    val val2 = json2.get(key)

                    when {
                        val1 is JSONObject && val2 is JSONObject -> {
                            merged.put(key, mergeJson(val1, val2)) // 递归合并
                        }

                        // Arrays are concatenated rather than merged by index: [1] and [2] give
                        // [1,2], json1's elements first.
                        val1 is JSONArray && val2 is JSONArray -> {
                            val mergedArray = JSONArray()
                            val1.let { array ->
                                for (i in 0 until array.length()) {
                                    mergedArray.put(array.get(i))
                                }
                            }
                            val2.let { array ->
                                for (i in 0 until array.length()) {
                                    mergedArray.put(array.get(i))
                                }
                            }
                            merged.put(key, mergedArray)
                        }

                        else -> {
                            // When the two values differ in kind or are plain values, json2's
                            // value wins.
                            merged.put(key, val2)
                        }
                    }
                }

                else -> {
                    merged.put(key, json2.get(key))
                }
            }
        }

        return merged
    }

    /**
     * 判断pageId是否为NewsHub页面
     */
    fun isNewsHubPage(pageId: String?): Boolean {
        return pageId == "2690"
    }

    /**
     * 获取页面名称
     */
    fun getPageName(pageId: String?): String {
        // Only these two ids have names; any other id, including null, gives an empty name.
        return when (pageId) {
            "2833" -> "Market"
            "2690" -> "NewsHub"
            else -> ""
        }
    }

    /**
     * 获取页面id
     */
    fun getPageInfoId(page: Any): String? {
        // Reads the first PageInfoContent annotation on the runtime class; an unannotated object
        // gets an empty id rather than null.
        val annotation = page.javaClass.annotations
            .filterIsInstance<PageInfoContent>()
            .firstOrNull()

        return annotation?.pageInfoId ?: ""
    }

    /**
     * @函数描述 组装股票JsonObject
     *
     * @参数说明 hqDataModel 数据model
     *          startIndex 开始下标
     *          endIndex 结束下标
     *
     * @返回值说明 JSONObject
     */
    fun getStockListJson(hqDataModel: HQDataModel?, startIndex: Int = -1, endIndex: Int = -1): JSONObject {
        val dataJson = JSONObject()
        val stockArray = JSONArray()
        var start = 0
        var end: Int

        // A null model or zero rows gives an empty object with no "stock" key.
        if (hqDataModel == null) return dataJson

        val stockNum = hqDataModel.totalSize
        if (stockNum == 0) return dataJson

        end = stockNum - 1

        // Both bounds must lie in 0 until totalSize and be ordered. Otherwise every row from 0 to
        // totalSize-1 is read, which also covers the default -1 arguments.
        if (startIndex >= 0 && endIndex >= 0 && startIndex < stockNum
            && endIndex < stockNum && startIndex <= endIndex
        ) {
            //参数传递的是全局下标，转换为model集合中对应下标
            val modelStartIndex = hqDataModel.startRow
            // The global indexes are shifted by startRow. For example, with startRow 20,
            // startIndex 25 and endIndex 30, rows 5 through 10 are read.
            start = (startIndex - modelStartIndex)
            end = (endIndex - modelStartIndex)
        }
        for (i in start..end) {
            var marketId = hqDataModel.getMarketIdByPosition(i)
            val code: String = hqDataModel.getValueById(i, 4)
            // When the position lookup gives an empty market id, the value with id 34338 is used
            // instead.
            if (TextUtils.isEmpty(marketId)) {
                marketId = hqDataModel.getValueById(i, 34338)
            }
            // Each array entry is the value with id 4 and the market id joined by a comma.
            val codeMarket = code + "," + marketId
            stockArray.put(codeMarket)
        }
        try {
            dataJson.put("stock", stockArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return dataJson
    }

    /**
     * 将指定fragment的PageInfoContent注解提取为 pageInfo
     * @param fragment 指定的 fragment
     */
    fun getFragmentPageInfo(fragment: Fragment?): PageInfoModel? {
        // Repeats getCurrentPageInfo's compat-mode lookup for one fragment but returns the raw
        // model without flattening or merging, and null when neither source applies.
        return (
            if (fragment is PageFragment && fragment.componentContainer is OnPageInfoController)
                (fragment.componentContainer as OnPageInfoController).getPageInfoModel()
            else null
        ).run {
            this ?: fragment?.let { resolvePageInfoModel(it) }
        }
    }

    fun isViewVisible(view: View?): Boolean {
        // getGlobalVisibleRect reports whether any part of the view is visible on screen; a null
        // view counts as not visible.
        return view?.let { targetView ->
            Rect().run {
                targetView.getGlobalVisibleRect(this)
            }
        } ?: false
    }

    /**
     * 判断对象Object是否被PageInfoContent注解
     */
    private fun hasPageInfoAnnotation(page: Any): Boolean {
        return page.javaClass.annotations.any { it is PageInfoContent }
    }

    companion object {
        const val DEFAULT_PAGE_ID = "Home"

        /**
         * Volatile together with the second null check inside the lock makes concurrent first
         * calls create only one instance.
         */
        @Volatile
        private var instance: CurPageInfoManager? = null

        fun getInstance(): CurPageInfoManager {
            if (instance == null) {
                synchronized(CurPageInfoManager::class.java) {
                    if (instance == null) {
                        instance = CurPageInfoManager()
                    }
                }
            }
            return instance!!
        }
    }
}
