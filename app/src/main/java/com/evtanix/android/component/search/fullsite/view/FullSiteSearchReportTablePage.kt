/*
 * A statistics-report search tab that filters the locally parsed report tree instead of paging a
 * remote search. requestSearchContent takes the node list stored under modelKey in
 * FormFirstParser's childrenByType and shows the ChildrenTreeNode entries whose name contains the
 * query. History entries are stored as name and id joined by SPLIT; openReport reopens one by
 * matching on name and then on id, and falls back to posting a search event.
 * setReportTableModelKeyEx has to run first, because with no modelKey searches show the no-data
 * view and history clicks do nothing. Pull-to-refresh and load-more are turned off.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.form.R
import com.evtanix.form.reporttablenew.ReportTableConstants
import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode
import com.evtanix.form.reporttablenew.model.firstpage.FormFirstParser
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode
import com.evtanix.middleware.MiddlewareProxy

/**
 * 全站搜索-统计报表Tab搜索页
 */

class FullSiteSearchReportTablePage : FullSiteSearchBasePage{

    companion object {

        /**
         * Separator inside a stored history entry: "Sales&^42" splits into name "Sales" and id
         * "42".
         */
        const val SPLIT = "&^"

    }

    /**
     * Key into childrenByType that picks which report list this tab searches. It also feeds
     * getType, so each key gets its own history. It stays null until setReportTableModelKeyEx
     * runs.
     */
    private var modelKey: String? = null

    /** The report page type and tab the container hands on from the page that opened the search. */
    var reportCbasPageType: String? = null
    var reportCbasTabName: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // 设置下拉刷新模式为DISABLED，下拉不再起作用
        val refreshRecyclerView = getPullToRefreshRecyclerView()
        refreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun getTabName(): String {
        return "统计报表"
    }

    override fun getType(): String {
        // Until modelKey is set, the string template prints null, so this returns
        // "tongjibaobiao_null".
        return "tongjibaobiao_$modelKey"
    }

    override fun requestMore() {
        // 本页面不分页，不需要加载更多
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {
        // 该页面不需要对其设置ViewHolder
    }

    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()

        // 目前页面上只有“搜索历史”
        if (defaultKey == "history") {
            model.visible = true
            model.columnCount = R.drawable.search_delet

            // 默认显示“清空历史”
            model.subtitle = context.resources.getString(R.string.clear_history)
            // 显示“搜索历史”
            model.title = context.resources.getString(R.string.search_history)

            // 设置搜索历史item的布局
            model.viewType = com.evtanix.ifind.android.R.layout.full_site_search_history_item_view
            // 设置“清空历史”点击处理事件
            model.clickListener = View.OnClickListener {
                clearHistory()
            }
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                //绑定搜索历史的item的内容
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is String) {
                        var content = ""
                        var id = ""
                        // 历史记录格式为“报表名称&^报表id”
                        if (data.contains(SPLIT)) {
                            // An entry with more than one separator, such as "a&^b&^c", splits
                            // into three parts and leaves content empty, so the item gets no text
                            // and no click action.
                            val array = data.split(SPLIT)
                            if (array.size == 2) {
                                content = array[0]
                                id = array[1]
                            }
                        } else {
                            // Entries without the separator keep an empty id, so openReport can
                            // only match them by name.
                            content = data
                        }
                        // An empty name skips the text and the open action, but the delete button
                        // below is still bound.
                        if (!TextUtils.isEmpty(content)) {
                            viewHolder.setText2(R.id.text_item_content, content)
                            viewHolder.setOnItemClickListener {
                                openReport(content, id)
                            }
                        }
                        viewHolder.setChildOnClickListener(R.id.img_item_delete) {
                            //删除这条内容
                            FullSiteSearchManager.removeSearchHistory(context, data, type)
                            val fullSiteHistoryView = fullSiteHistoryView
                            fullSiteHistoryView?.refreshHistoryView()
                        }
                    }
                }
            }
        }

        return model
    }

    private fun openReport(name: String, id: String?) {
        if (!TextUtils.isEmpty(modelKey)) {
            val parser = FormFirstParser.getInstance()
            val maps: Map<String, List<TreeNode>>? = parser.childrenByType
            if (maps != null) {
                val datas: List<TreeNode>?  = maps[modelKey]
                if (datas != null && datas.isNotEmpty()) {
                    val infos = ArrayList<ChildrenTreeNode>()
                    for (data in datas) {
                        if (data is ChildrenTreeNode) {
                            // An exact, case-insensitive name match, stricter than the substring
                            // filter used for live search.
                            if (!TextUtils.isEmpty(data.name) && data.name.equals(name, ignoreCase = true)) {
                                infos.add(data)
                            }
                        }
                    }
                    var info: ChildrenTreeNode? = null
                    when {
                        infos.size == 1 -> {
                            // 只搜索到一个报表信息，则直接进入
                            info = infos[0]
                        }
                        // Several reports can share a name, so the id stored with the history
                        // entry picks between them.
                        infos.size >= 2 -> {
                            // 在搜索到的报表名称相同的的报表中，使用id精准匹配
                            val newInfos = ArrayList<ChildrenTreeNode>()
                            for (childInfo in infos) {
                                // The id comparison is case-sensitive and skips nodes with empty
                                // ids. A history entry saved without an id therefore never
                                // resolves a duplicate name.
                                if (!TextUtils.isEmpty(childInfo.id) && childInfo.id.equals(id)) {
                                    newInfos.add(childInfo)
                                }
                            }
                            // Zero or several id matches both count as ambiguous and fall back to
                            // a normal search for the name.
                            if (newInfos.size == 1) {
                                // 精准搜索到报表,进入报表
                                info = newInfos[0]
                            } else {
                                // 如果精准搜不到，走搜索逻辑
                                FullSiteSearchManager.postSearchEvent(name)
                                return
                            }
                        }
                        infos.isEmpty() -> {
                            // 如果本地搜不到，再走搜索逻辑
                            FullSiteSearchManager.postSearchEvent(name)
                            return
                        }
                    }
                    // Only reached when one of the first two branches assigned info. The empty
                    // case returns above, so info is non-null here.
                    ReportTableConstants.gotoReportPage(context, info, "", reportCbasPageType, reportCbasTabName)
                }
            }
        }
    }

    override fun onSuccess(list: List<Any?>?, total: Int) {
        setSearchResultData(list)
    }

    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        // The base handling runs first. An empty query then returns without touching the result or
        // no-data views.
        super.requestSearchContent(content, extraMap)

        if (TextUtils.isEmpty(content)) {
            return
        }
        if (!TextUtils.isEmpty(modelKey)) {
            val parser = FormFirstParser.getInstance()
            val maps: Map<String, List<TreeNode>>? = parser.childrenByType
            if (maps != null) {
                val datas: List<TreeNode>?  = maps[modelKey]
                if (datas != null && datas.isNotEmpty()) {
                    val infos = ArrayList<TreeNode>()
                    for (data in datas) {
                        if (data is ChildrenTreeNode) {
                            // A case-insensitive substring match: the query "sal" matches "Sales"
                            // and "Wholesale".
                            if (!TextUtils.isEmpty(data.name) && data.name.contains(content, ignoreCase = true)) {
                                infos.add(data)
                            }
                        }
                    }
                    // 直接展示本地过滤的结果
                    hideLoadingView()
                    if (infos.isEmpty()) {
                        setNoDataViewForFirstPage()
                    } else {
                        setSearchResultData(infos)
                    }
                    // Returning here keeps the no-data fallback below for the cases where no
                    // report list could be found.
                    return
                }
            }
        }
        // Reached when modelKey is empty, childrenByType is null, or the key has no nodes or an
        // empty list.
        hideLoadingView()

        setNoDataViewForFirstPage()
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        // 因为该页面不支持上拉和下拉，所以不走基类逻辑
        getPullToRefreshRecyclerView().mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
    }

    override fun clearLoadingView() {
        hideLoadingView()
    }

    private fun clearHistory() {
        //清空搜索历史
        MiddlewareProxy.sendCbasJump("$type.qingchu", -1)
        fullSiteHistoryView?.showDelHistoryDlg()
    }

    fun setReportTableModelKeyEx(modelKey: String) {
        this.modelKey = modelKey
        // The history view takes its search type from the new key before the history list is read.
        // That way both the list and later removals use the same key.
        fullSiteHistoryView?.searchType = type
        refreshData("history", FullSiteSearchManager.getSearchHistory(context, fullSiteHistoryView?.searchType))
    }
}
