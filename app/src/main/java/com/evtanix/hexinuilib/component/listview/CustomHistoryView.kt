/*
 * Shows a non-scrolling list of past searches, kept for each search type as one comma-joined
 * string in preferences under a name built from a fixed prefix plus searchType. initData must run
 * after searchType is set. It loads the list into the base view's rows, wires each row's delete
 * and tap actions, and adds a title whose clear-all action sits behind a confirm dialog. Every
 * change goes through the read, rewrite and write helpers below and is followed by
 * refreshHistoryView, which reloads from preferences so the list and the stored string stay in
 * step.
 */
package com.evtanix.hexinuilib.component.listview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel

open class CustomHistoryView : BaseDefaultSearchView {
    /**
     * Receives the tapped row's item, a String entry from the stored history, after the tap has
     * been logged.
     */
    interface HistoryItemClickListener {
        fun onItemClick(data: Any?)
    }

    /**
     * Forms part of the preference name, so each type keeps its own history; the attribute
     * constructors leave it empty.
     */
    var searchType = ""
    var itemClickListener: HistoryItemClickListener? = null

    override val itemDecoration: RecyclerView.ItemDecoration?
        get() = null

    /**
     * Vertical scrolling is turned off, so the list shows its rows without scrolling by itself.
     */
    override val layoutManager: RecyclerView.LayoutManager
        get() = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

    override val recyclerMaxHeight: Int
        get() = 0

    /**
     * Caps how many entries saveSearchHistory keeps, counting the new one.
     */
    var maxCount = 15

    constructor(context: Context?, searchType: String) : super(context) {
        this.searchType = searchType
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun initData() {
        val search = getSearchHistory(context, searchType)
        setItemData(R.layout.custom_search_history_item_view, search, object : DefaultViewAdapter.ItemDataListener {
            override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                if (data is String) {
                    viewHolder.setText(R.id.text_item_content, data)
                }
                // Deletes by the text shown in the row, so every stored entry with that text is
                // removed, and then reloads the list.
                viewHolder.setOnClickListener(R.id.img_item_delete) {
                    deleteSearchHistory(context, viewHolder.getText(R.id.text_item_content), searchType)
                    refreshHistoryView()
                }
                viewHolder.setOnClickListener(R.id.history_item_view) {
                    val cbModel = CbasJumpPageModel()
                    cbModel.setmFrameId("-1")
                    cbModel.extraTargid = viewHolder.getText(R.id.text_item_content)
                    // The event id joins searchType with the 1-based row number, so the first
                    // row's id ends in .1.
                    CBASUtil.sendCbasModel(CbasModel(1, "$searchType.lishi.${position + 1}", cbModel, null))
                    // Reports the item this row was last bound with.
                    val selectData = data
                    if (itemClickListener != null) {
                        itemClickListener?.onItemClick(selectData)
                    }
                }
            }
        })
        // The title's action button asks for confirmation first; only the positive button wipes
        // this type's history and reloads.
        initTitleView(true, context.resources.getString(R.string.search_history), context.resources.getString(R.string.clear_history), R.drawable.search_delet) { v: View? ->
            val builder = CustomDialog.Builder(context)
            builder.setMessageRes(R.string.ifind_string_fullsite_delete_all_history_tips)
            builder.setPositiveButtonRes(R.string.ifind_delete) { dialog, which ->
                clearSearchHistory(context, searchType)
                refreshHistoryView()
                dialog.dismiss()
            }
            builder.setNegativeButtonRes(R.string.button_cancel) { dialog, which -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
        }
    }

    // 刷新搜索历史的数据
    fun refreshHistoryView() {
        refreshData(getSearchHistory(context, searchType))
    }

    /**
     * 获取历史搜索的数据集合
     * @param type 搜索类型标识
     */
    open fun getSearchHistory(context: Context?, type: String): ArrayList<Any>? {
        val searchHistory = SPConfig.readString(context, "sp_key_custom_search_history", "sp_name_custom_search_history" + type)
        // Missing or empty storage gives null rather than an empty list.
        if (searchHistory == null || "" == searchHistory) {
            return null
        }
        val result = ArrayList<Any>()
        val searchStrs = searchHistory.split(",".toRegex())
        for (i in searchStrs.indices) {
            result.add(searchStrs[i])
        }
        return result
    }

    /**
     * 保存搜索历史
     * @param content 搜索内容
     * @param type 搜索类型标识
     */
    fun saveSearchHistory(context: Context?, content: String, type: String) {
        val searchHistory = SPConfig.readString(context, "sp_key_custom_search_history", "sp_name_custom_search_history" + type)
        var result = content
        if (searchHistory != null && "" != searchHistory) {
            val temp = StringBuilder()
            temp.append(content)
            // startIndex counts the entries in temp, starting at 1 for the new content. A stored
            // copy of content is skipped, so that entry moves to the front instead of appearing
            // twice. With maxCount 3, stored a,b,c and content b, temp goes from b to b,a, skips
            // b, becomes b,a,c and stops at 3.
            var startIndex = 1
            val historys = searchHistory.split(",".toRegex())
            var i = 0
            while (i < historys.size) {
                if (historys[i] != content) {
                    temp.append(",").append(historys[i])
                    startIndex++
                }
                if (startIndex >= maxCount) {
                    break
                }
                ++i
            }
            result = temp.toString()
            //先清除
            clearSearchHistory(context, type)
        }
        SPConfig.writeString(context, "sp_key_custom_search_history", "sp_name_custom_search_history" + type, result)
    }

    /**
     * 清除搜索历史
     * @param type 搜索类型标识
     */
    fun clearSearchHistory(context: Context?, type: String) {
        // getSearchHistory and deleteSearchHistory treat an empty string as no history.
        SPConfig.writeString(context, "sp_key_custom_search_history", "sp_name_custom_search_history" + type, "")
    }

    /**
     * 删除搜索历史
     * @param type 搜索类型标识
     */
    open fun deleteSearchHistory(context: Context?, content: String, type: String) {
        val searchHistory = SPConfig.readString(context, "sp_key_custom_search_history", "sp_name_custom_search_history" + type)
        if (searchHistory == null || "" == searchHistory) {
            return
        }
        val temp = StringBuilder()
        val historys = searchHistory.split(",".toRegex())
        var i = 0
        while (i < historys.size) {
            // Every matching entry is dropped, not just the first one.
            if (historys[i] == content) {
                ++i
                continue
            }
            temp.append(historys[i]).append(",")
            ++i
        }
        var result = ""
        // Each kept entry adds a trailing comma, which is cut here. For a,b,a with a deleted, temp
        // is "b," and b is written. If nothing is left, the history is simply emptied.
        if (temp.isNotEmpty()) {
            result = temp.substring(0, temp.length - 1)
            clearSearchHistory(context, type)
            SPConfig.writeString(context, "sp_key_custom_search_history", "sp_name_custom_search_history" + type, result)
        } else {
            clearSearchHistory(context, type)
        }
    }
}
