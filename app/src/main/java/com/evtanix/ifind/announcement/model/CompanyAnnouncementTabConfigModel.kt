/*
 * Describes one announcement tab, with its nested child tabs and filter items, readable from JSON
 * by Gson or by Moshi, since both annotation sets map the same keys. initSelectStatus takes a map
 * keyed by each filter item's searchCode and turns the incoming values into that item's
 * selectList, matching them against the item's filterConfig tree. clone builds deep copies of tabs
 * and filter items, so a copy's selection can be edited without changing the source. Every method
 * except isSupportMultiSelect first passes its call to PatchProxy.proxy with a fixed id, and
 * returns that result instead of running its own body when the result reports support.
 */
package com.evtanix.ifind.announcement.model

import com.google.gson.annotations.SerializedName
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.announcement.util.AnnouncementUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CompanyAnnouncementTabConfigModel {

    /**
     * 自定义标签url
     */
    @SerializedName(value = "url")
    @Json(name = "url")
    var url: String? = null

    /**
     * 标签id
     */
    @SerializedName(value = "nodeid")
    @Json(name = "nodeid")
    var nodeId: String? = null

    /**
     * 标签名称
     */
    @SerializedName(value = "name")
    @Json(name = "name")
    var name: String? = null

    /**
     * 层级
     */
    @SerializedName(value = "level")
    @Json(name = "level")
    var level: Int = 0

    /**
     * 排序
     */
    @SerializedName(value = "sequence")
    @Json(name = "sequence")
    var sequence: Int = 0

    /**
     * 二级目录
     */
    @SerializedName(value = "child")
    @Json(name = "child")
    var child: MutableList<CompanyAnnouncementTabConfigModel>? = null

    /**
     * 是否用来做搜索
     */
    @SerializedName(value = "useForSearch")
    @Json(name = "useForSearch")
    var useForSearch: Int = 0

    /**
     * android的埋点id
     */
    @SerializedName(value = "androidBuriedPointId")
    @Json(name = "androidBuriedPointId")
    var androidBuriedPointId: String? = null

    /**
     * ios的埋点id
     */
    @SerializedName(value = "iosBuriedPointId")
    @Json(name = "iosBuriedPointId")
    var iosBuriedPointId: String? = null

    /**
     * 筛选条件 可以用点击筛选图标唤起的筛选弹窗修改
     */
    @SerializedName(value = "selectFilterItems")
    @Json(name = "selectFilterItems")
    var selectFilterItems: MutableList<FilterItem>? = null

    /***
     * “筛选”按钮,“搜索”按钮
     */
    @SerializedName(value = "tabType")
    @Json(name = "tabType")
    var tabType: String? = null

    /**
     * Replaces the item's selectList with one entry built from thsCode and publisherName, but only
     * when selectId is a map holding both as strings; any other shape leaves the item unchanged.
     */
    private fun handlePublichserSelectStatus(item: FilterItem, selectId: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(item, selectId), this, changeQuickRedirect,
                false, 61566, arrayOf<Class<*>>(FilterItem::class.java, Any::class.java), Void.TYPE).isSupported) return
        // 发行人从上级页面进行跳转时，selectId会是一个map，特殊处理
        if (selectId is Map<*, *>) {
            val thsCode = selectId["thsCode"]
            val publisherName = selectId["publisherName"]
            // If either key is missing or not a string, any selection already assembled from a
            // list is kept.
            if (thsCode is String && publisherName is String) {
                item.selectList = mutableListOf()
                item.selectList?.add(FilterSelectionItemModel(thsCode, publisherName))
            }
        }
    }

    /**
     * Items whose searchCode is absent from selectMap, or maps to null, keep their current
     * selectList; a null selectMap changes nothing.
     */
    fun initSelectStatus(selectMap: Map<*, *>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectMap), this, changeQuickRedirect, false,
                61565, arrayOf<Class<*>>(Map::class.java), Void.TYPE).isSupported) return

        selectFilterItems?.forEach { item ->
            selectMap?.let {
                // A list value is matched by id against filterConfig; scalar values are ignored
                // here and only used by the bondPublisher path below.
                val selectId = it[item.searchCode] ?: return@let
                if (selectId is List<*>) {
                    item.selectList = item.assembleSelectList(selectId)
                }

                // 发行人从上级页面进行跳转时，目前只有公告列表会传过来的searchCode就是bondPublisher
                if (item.searchCode == "bondPublisher") {
                    handlePublichserSelectStatus(item, selectId)
                }
            }
        }
    }

    /**
     * Strings and numbers are copied field by field. Child tabs and filter items are cloned one by
     * one, so the copy shares no list with the source. A source list that is empty comes back as
     * null in the copy, not as an empty list, because the copy's list is created only when the
     * first element is added.
     */
    fun clone(): CompanyAnnouncementTabConfigModel {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61567, arrayOf<Class<*>>(),
                CompanyAnnouncementTabConfigModel::class.java)
        if (proxyResult.isSupported) return proxyResult.result as CompanyAnnouncementTabConfigModel

        val model = CompanyAnnouncementTabConfigModel()
        model.androidBuriedPointId = androidBuriedPointId
        model.iosBuriedPointId = iosBuriedPointId
        model.level = level
        model.name = name
        model.nodeId = nodeId
        model.sequence = sequence
        model.useForSearch = useForSearch
        model.tabType = tabType
        model.url = url

        selectFilterItems?.forEach {
            if (model.selectFilterItems == null) {
                model.selectFilterItems = mutableListOf()
            }
            model.selectFilterItems?.add(it.clone())
        }

        child?.forEach {
            if (model.child == null) {
                model.child = mutableListOf()
            }
            model.child?.add(it.clone())
        }

        return model
    }

    /**
     * Decided by nodeId alone through AnnouncementUtil.isNode905; tabType is not consulted.
     */
    fun isMGAnnouncement(): Boolean {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61561, arrayOf<Class<*>>(),
                Boolean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        return AnnouncementUtil.isNode905(nodeId)
    }

    fun isMySubscriptionAnnouncement(): Boolean {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61562, arrayOf<Class<*>>(),
                Boolean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        return AnnouncementUtil.isNode911(nodeId)
    }

    fun isSelfCodeAnnouncement(): Boolean {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61563, arrayOf<Class<*>>(),
                Boolean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        return AnnouncementUtil.isNode909(nodeId)
    }

    /**
     * Shares the same nodeId test as isMGAnnouncement, so both methods always agree unless one of
     * them is proxied.
     */
    fun isSupportTranslate(): Boolean {
        val proxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61564, arrayOf<Class<*>>(),
                Boolean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        return isMGAnnouncement()
    }

    /**
     * One filter condition shown on a tab; searchCode is the key that initSelectStatus looks up in
     * the incoming selection map.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FilterItem {
        @SerializedName(value = "name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName(value = "searchCode")
        @Json(name = "searchCode")
        var searchCode: String? = null

        @SerializedName(value = "type")
        @Json(name = "type")
        var type: String? = null

        @SerializedName(value = "androidBuriedPointId")
        @Json(name = "androidBuriedPointId")
        var androidBuriedPointId: String? = null

        /**
         * Defaults to multi-select when the JSON omits checkType; any value other than
         * CHECK_TYPE_MULTI counts as single-select.
         */
        @SerializedName(value = "checkType")
        @Json(name = "checkType")
        var checkType = CHECK_TYPE_MULTI

        @SerializedName(value = "position")
        @Json(name = "position")
        var position: String? = null

        fun isSupportMultiSelect(): Boolean {
            return checkType == CHECK_TYPE_MULTI
        }

        // 选中的筛选项，只有点击筛选按钮关闭弹窗，这个选中项列表才会变
        // 每次打开弹窗，都用这个选中的列表给弹窗赋默认勾选值
        var selectList: MutableList<FilterSelectionItemModel>? = null

        // 每次筛选后，在这里更新效果展示区域的文案显示
        // 每次进入这个菜单，都用这个配置重新生成selectList
        // selectList只保存最近一次点击筛选按钮后生成的选中项列表
        var filterConfig: CompanyAnnouncementFilterConfigModel? = null

        /**
         * Walks the config tree depth first and keeps only the branches that lead to a selected
         * id. For example, with selectIds [B] and a tree A{B, C}: A is not selected, so the method
         * recurses; B matches and is copied as fully selected, and C yields nothing; the non-empty
         * result makes A appear as a copy holding only [B].
         */
        private fun innerAssembleSelectList(selectIds: List<*>, items: MutableList<CompanyAnnouncementFilterConfigModel.SelectionItem>?): MutableList<FilterSelectionItemModel> {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(selectIds, items), this, changeQuickRedirect, false,
                61569, arrayOf<Class<*>>(MutableList::class.java, MutableList::class.java), MutableList::class.java)
            if (proxyResult.isSupported) return proxyResult.result as MutableList<FilterSelectionItemModel>

            val result = mutableListOf<FilterSelectionItemModel>()

            items?.forEach {
                var selectItem: FilterSelectionItemModel? = null
                // Ids are compared with equals, so an id must have the same type and value as
                // it.id to count. A matched node is converted whole, and its children are not
                // searched further.
                if (selectIds.contains(it.id)) {
                    selectItem = it.toFilterSelectionItemModel()
                    selectItem.setAllSelectStatus(true)
                } else {
                    // A node that is not selected appears in the result only if at least one
                    // descendant is selected, and then only as a parent of those descendants.
                    val subItemResult = innerAssembleSelectList(selectIds, it.items)
                    if (subItemResult.isNotEmpty()) {
                        selectItem = it.toFilterSelectionItemModel()
                        selectItem.items = subItemResult
                    }
                }

                selectItem?.let { item ->
                    result.add(item)
                }
            }

            return result
        }

        /**
         * Returns a new empty list for null or empty ids, and also when filterConfig or its items
         * are missing. In every case initSelectStatus replaces the previous selectList.
         */
        fun assembleSelectList(selectIds: List<*>?): MutableList<FilterSelectionItemModel> {
            val proxyResult = PatchProxy.proxy(
                arrayOf<Any?>(selectIds), this, changeQuickRedirect, false, 61568,
                arrayOf<Class<*>>(MutableList::class.java),
                MutableList::class.java
            )
            if (proxyResult.isSupported) return proxyResult.result as MutableList<FilterSelectionItemModel>

            if (selectIds.isNullOrEmpty()) {
                return mutableListOf()
            }

            return innerAssembleSelectList(selectIds, filterConfig?.items)
        }

        /**
         * Copies selectList element by element through clone, and also clones filterConfig. The
         * copy can be edited in a filter dialog and then either discarded or kept, without
         * changing this item. An empty selectList becomes null in the copy.
         */
        fun clone(): FilterItem {
            val proxyResult =
                PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 61570, arrayOf<Class<*>>(),
                    FilterItem::class.java)
            if (proxyResult.isSupported) return proxyResult.result as FilterItem

            val item = FilterItem()
            item.name = name
            item.searchCode = searchCode
            item.type = type
            item.androidBuriedPointId = androidBuriedPointId
            item.checkType = checkType
            item.position = position

            selectList?.forEach {
                if (item.selectList == null) {
                    item.selectList = mutableListOf()
                }
                item.selectList?.add(it.clone())
            }

            item.filterConfig = filterConfig?.clone()

            return item
        }

        /**
         * The values that checkType is compared against; the JSON is expected to send one of them.
         */
        companion object {
            const val CHECK_TYPE_MULTI = 1
            const val CHECK_TYPE_SINGLE = 2

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        const val TAB_TYPE_MG_ANNOUNCEMENT = "4" // 后端标识该tab是MG报告相关的公告tab

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
