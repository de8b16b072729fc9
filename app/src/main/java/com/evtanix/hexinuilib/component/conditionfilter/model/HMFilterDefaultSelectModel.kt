/*
 * Holds one filter category's selection state: the selected positions at the first and second menu
 * levels, the selected second-level ids, the collected item indexes, the typed search text and the
 * first-level item list. Gson and Moshi map the annotated properties to the same key names, and
 * the class is also Java-serializable. The setters of searchCode and selectList, and
 * addSelectItemsIndex, first pass the call to PatchProxy, which can take over the write.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 包装类：各分类筛选所需要的参数保存
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class HMFilterDefaultSelectModel : Serializable {

    /**
     * 二级菜单是否全选
     */
    @SerializedName("isSecFilterSelectAll")
    @Json(name = "isSecFilterSelectAll")
    var isSecFilterSelectAll: Boolean = false

    /**
     * 第二级 被选中的 选项id列表
     */
    @SerializedName("secSelectedIds")
    @Json(name = "secSelectedIds")
    var secSelectedIds: ArrayList<String>? = null

    /**
     * 选中数据的index收集
     */
    @SerializedName("selectItemsIndex")
    @Json(name = "selectItemsIndex")
    var selectItemsIndex: ArrayList<Int>? = null

    /**
     * 用户输入的筛选条件
     */
    @SerializedName("searchCode")
    @Json(name = "searchCode")
    var searchCode: String = ""
        set(searchCode) {
            // When PatchProxy reports the call as supported, the backing field is left unchanged
            // and the new value is dropped.
            if (PatchProxy.proxy(arrayOf(searchCode),
                            this, changeQuickRedirect, false, 53035,
                            arrayOf<Class<*>>(String::class.java),
                            Void.TYPE).isSupported) {
                return
            }

            field = searchCode
        }

    /**
     * 第一级选中菜单的位置
     */
    @SerializedName("firstSelectedIndex")
    @Json(name = "firstSelectedIndex")
    var firstSelectedIndex: Int = -1

    /**
     * 第二级选中菜单的位置
     */
    @SerializedName("secSelectedIndex")
    @Json(name = "secSelectedIndex")
    var secSelectedIndex: Int = -1

    /**
     * 该Item是否需要记住被选中的状态
     */
    @SerializedName("needRememberDefaultSelect")
    @Json(name = "needRememberDefaultSelect")
    var needRememberDefaultSelect: Boolean = true

    /**
     * 一级菜单选中的数据列表
     */
    var selectList: MutableList<FilterSelectionItemModel> = mutableListOf()
        set(selectList) {
            // Same patch check as for searchCode; a supported result keeps the previous list in
            // place.
            if (PatchProxy.proxy(arrayOf(selectList),
                            this, changeQuickRedirect, false, 53036,
                            arrayOf<Class<*>>(MutableList::class.java),
                            Void.TYPE).isSupported) {
                return
            }

            field = selectList
        }

    /**
     * Appends an index to selectItemsIndex and creates the list on first use. Repeated indexes are
     * appended again rather than merged.
     */
    fun addSelectItemsIndex(selectIndex: Int) {
        if (PatchProxy.proxy(arrayOf(selectIndex), this,
                        changeQuickRedirect, false, 53037,
                        arrayOf<Class<*>>(Int::class.java),
                        Void.TYPE).isSupported) {
            return
        }

        // Lazily creating the list keeps a null value until the first add, so readers of
        // selectItemsIndex must handle null.
        if (selectItemsIndex == null)
            selectItemsIndex = arrayListOf()
        selectItemsIndex?.add(selectIndex)
    }

    /**
     * Static hook passed to each PatchProxy call in this class; nothing shown here assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
