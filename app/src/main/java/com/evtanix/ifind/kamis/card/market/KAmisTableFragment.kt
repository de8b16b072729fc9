/*
 * Shows a scrollable table whose content comes from a view model through LiveData, and forwards
 * the user's actions back as named events. A JSON config passed to applyJsonConfig is parsed into
 * list style, header models and combined headers, handed to the adapter, and then the table is
 * reset to the top. Table data, state names and footer modes each arrive through their own
 * observer: setTableData, the table state object and setFootViewState. Taps, column sorts and
 * reaching the bottom each send an insertion-ordered map through eventCallBack. While the view
 * model's enabled flag is set, data is read from the config itself, and the first empty result
 * clears that flag instead of showing the empty state.
 */
package com.evtanix.ifind.kamis.card.market

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableViewState
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.ifind.elk.ELKLogUtils
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.kamis.card.market.viewmodel.KAmieTableViewModel
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration
import com.google.gson.JsonParseException
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 债券一览表格Fragment
 */
class KAmisTableFragment : Fragment() {
    /**
     * 表格View
     */
    private lateinit var mTableView: HummerTableView

    /**
     * 表格状态类
     */
    private lateinit var mTableViewState: HummerTableViewState

    /**
     * Created in initTableView and null before that, so every use goes through a safe call.
     */
    private var tableAdapter: HXHMConvenientTableAdapter? = null

    /**
     * 当前表格view上的分割线
     */
    private var separatorDecoration: HXTableItemDecoration? = null

    /**
     * ViewModel
     */
    private lateinit var tableViewModel: KAmieTableViewModel

    /**
     * onCreate 创建时调用
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is obtained here, before any view exists, so that onViewCreated can
        // attach observers to it.
        tableViewModel = KAmieTableViewModel.obtain(this)
    }

    /**
     * 在[onCreate]后由Androidx框架调用显示view布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.evtanix.ifind.android.R.layout.layout_kamis_table_view, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared so that applyTableStyle attaches a new separator to this freshly inflated view
        // rather than treating one from an earlier view as present.
        mTableView = view.findViewById(com.evtanix.ifind.android.R.id.id_tableView)
        separatorDecoration = null
        // The loadingMore value is read only once, when the view is created.
        mTableView.setNeedHandleHorizontalMove(tableViewModel.loadingMore)
        // This must run before the observers below, because they use mTableViewState and
        // tableAdapter, which are created here.
        initTableView()
        tableViewModel.tableDataLiveData.observe(viewLifecycleOwner) { jsonObject ->
            jsonObject?.let { applyJsonConfig(it) }
        }
        tableViewModel.tableData.observe(viewLifecycleOwner) { data ->
            try {
                setTableData(data)
            } catch (e: IllegalStateException) {
                // An IllegalStateException from setTableData is logged and dropped, so a bad
                // update does not take down the screen.
                ElkLogUploadManager.logDebug("AM_BOND", "bondListView.setTableData error ${e.message}")
            }

        }
        tableViewModel.titleData.observe(viewLifecycleOwner) { data ->
            data?.let {
                // Each state name posted to titleData is applied together with the current list
                // style and event callback.
                mTableViewState.refreshTableViewState(it, tableViewModel.listStyle, tableViewModel.eventCallBack)
            }
        }
        tableViewModel.countData.observe(viewLifecycleOwner) { data ->
            data?.let {
                // Any value posted to countData, including the 0 and 1 set elsewhere in this
                // class, ends up here as the footer mode.
                setFootViewState(it)
            }
        }
    }

    /**
     * 初始化表格view
     */
    private fun initTableView() {
        tableAdapter = HXHMConvenientTableAdapter(requireContext())
        val skinManager = SkinManager.getInstance()
        mTableView.getTitleLayout().setBackgroundColor(skinManager.getColor(R.color.common_new_content_bg))
        mTableView.setTitleLineViewColor(skinManager.getColor(R.color.color_E2))
        mTableView.setTitleLineViewHeight(1)
        mTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollEnd(isDataRangeChanged: Boolean, titleRange: List<Int>) {}

            override fun onScrollStart() {}

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The more view is shown only while the table sits at its leftmost position; any
                // horizontal offset above 0 hides it.
                if (mTableView.getCurrentHorizontalScrollX() > 0) {
                    mTableView.hideMoreView()
                } else {
                    mTableView.showMoreView()
                }
            }
        })
        tableAdapter?.onHMTableItemClickListener = object:
            HXHMConvenientTable.OnHMTableItemClickListener {
            override fun onItemClick(
                position: Int,
                model: HMTableDataListValueModel?,
                modelList: List<HMTableDataListValueModel>?
            ) {
                // A linked map keeps the keys in insertion order for the receiver of the event.
                val hashMap = linkedMapOf<String, Any?>()
                hashMap["index"] = position
                hashMap["selectModel"] = model
                hashMap["modelList"] = modelList
                tableViewModel.eventCallBack?.call("listViewDidSelectContent", hashMap)
            }

            // Unlike onItemClick, this reports the column as subIndex and carries no row models.
            override fun onSingleItemClick(view: View, position: Int, columnPosition: Int) {
                val hashMap = linkedMapOf<String, Any?>()
                hashMap["index"] = position
                hashMap["subIndex"] = columnPosition
                tableViewModel.eventCallBack?.call("listViewDidSelectSingleContent", hashMap)
            }
        }
        // The callback resizes the table to the height passed under the contentHeightKamis key
        // whenever the state object reports its parameters as a map.
        mTableViewState = HummerTableViewState(requireContext(), mTableView, object: HummerTableViewState.OnTableViewStateCallBack {
            override fun call(eventKey: String, params: Any?) {
                if (params is Map<*, *>) {
                    val params1 = mTableView.getLayoutParams()
                    params1.height = params["contentHeightKamis"] as Int
                    mTableView.setLayoutParams(params1)
                }
            }
        })
    }

    /**
     * 设置表格事件，如排序，加载更多
     */
    private fun setupTableEvents() {
        // This listener is assigned again on every applied config, so it always replaces the
        // previous one.
        tableAdapter?.onTitleClickListener = object:
            HXHMConvenientTableAdapter.OnHXHMTitleClickListener {
            override fun onClick(
                sortMode: String, sortId: String, headerDataModel: HMTableHeaderDataModel?, columnPosition: Int
            ) {
                val hashMap = linkedMapOf<String, Any?>()
                hashMap["sortId"] = sortId
                hashMap["sortIndex"] = columnPosition.toString()
                hashMap["sortOrder"] = sortMode
                // Columns without a header model report their sort type as none.
                hashMap["sortType"] = headerDataModel?.sortType ?: "none"
                tableViewModel.eventCallBack?.call("listViewDidSelectTitle", hashMap)
            }
        }
        mTableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleDataRange: List<Int>) {
                // Loading stops only when pullRefresh is explicitly false; a missing list style or
                // flag still allows loading more.
                if (tableViewModel.listStyle?.pullRefresh == false) {
                    return
                }
                // Loading more is attempted only while pageReady is false.
                if (!tableViewModel.pageReady) {
                    Log.e("HXHMConvenientTable", "handleScrollEnd")
                    loadMoreIfAtBottom()
                }
            }
        })
    }

    /**
     * 加载更多数据
     */
    private fun loadMoreIfAtBottom() {
        val recyclerView = mTableView.getRecyclerView()
        // canScrollVertically(1) returning false means the list cannot move further down, i.e. the
        // bottom has been reached.
        if (!recyclerView.canScrollVertically(1)) {
            val footView = tableAdapter?.footView
            // A request is sent only when the footer exists and is in state 2, which keeps
            // repeated scroll ends from sending more requests while it is in another state.
            if (footView != null && footView.footViewState == 2) {
                // Setting countData to 0 reaches setFootViewState(0) through the observer before
                // the request goes out.
                tableViewModel.countData.value = 0
                val params: MutableMap<String?, Any?> = linkedMapOf()
                params["pageInfo"] = tableViewModel.extraData
                params["requestType"] = "pullRefresh"
                tableViewModel.eventCallBack?.call("listViewStartNormalRequest", params)
            }
        }
    }

    /**
     * 重置表头，以防属性有变化
     */
    private fun refreshTableHeader() {
        // While enabled is set the header is always rebuilt; otherwise it is touched only if the
        // list style asks for it.
        if (tableViewModel.enabled) {
            tableAdapter?.clearTableHeader()
        } else if (tableViewModel.listStyle?.shouldRefreshListHeaderTitle == true) {
            val hmTableDataModel: HMTableDataModel? = tableViewModel.tableData.value
            val integer: Int? = hmTableDataModel?.headerTitles?.size
            // 不相等则刷新
            if (integer != tableAdapter?.getHeaderTitleSize()) {
                tableAdapter?.clearTableHeader()
            } else {
                tableAdapter?.notifyTableHeader(tableViewModel.sortEnabled, tableViewModel.headerList)
            }
        }
        // The adapter is set again in every case so that the header changes above take effect.
        mTableView.setAdapter(tableAdapter)
    }

    /**
     * 解析表格数据
     */
    private fun parseTableData(jsonObject: JSONObject): HMTableDataModel? {
        // Only the data object of the config is decoded; if it is missing, the method returns
        // null.
        return GsonUtil.getGson().fromJson(jsonObject.optJSONObject("data")?.toString(), HMTableDataModel::class.java)
    }

    /**
     * 应用表格样式
     */
    private fun applyTableStyle() {
        val dp10 = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_10)
        // The separator is added only once per view; once separatorDecoration is set, further
        // configs skip this step.
        if (tableViewModel.listStyle?.showSeparateLine == true && separatorDecoration == null) {
            separatorDecoration = HXTableItemDecoration(1, dp10, dp10,
                SkinManager.getInstance().getColor(R.color.color_E2)).also { mTableView.addItemDecoration(it) }
        }
        if (tableViewModel.listStyle?.pullRefresh == true) {
            tableAdapter?.footView?.createFooterView()
        }
        // The footer is set to mode 1 through countData only when the table is both visible and
        // pageReady.
        if (tableViewModel.visible) {
            if (tableViewModel.pageReady) {
                tableViewModel.countData.value = 1
            }
        }
        // The scroll and title listeners are set up only after the list style is known, because
        // the scroll handler reads pullRefresh.
        setupTableEvents()
    }

    /**
     * 重置滚动位置
     */
    private fun resetScrollPosition(horizontalReset: Boolean) {
        if (horizontalReset) {
            // The horizontal reset is optional, but the vertical reset to the first row below
            // always happens.
            mTableView.scrollToStart(1, null)
        }
        mTableView.recyclerView.scrollToPosition(0)
    }

    /**
     * 如果最后一项可见，则滚动到第一个可见项的前一项
     */
    private fun scrollToPreviousItemIfAtEnd() {
        val layoutManager = mTableView.recyclerView?.layoutManager

        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // This is the adapter position of the last item, for example 20 when there are 21
            // items.
            val totalItemCount = (tableAdapter?.itemCount ?: 0) - 1

            // With 21 items, a last visible position of 20 and a first visible position of 12, the
            // list is scrolled to 11; if the first visible position is 0, it goes to 0.
            if (lastVisibleItem == totalItemCount) {
                val targetPosition = if (firstVisibleItem > 0) {
                    firstVisibleItem - 1
                } else {
                    0
                }
                scrollToPosition(targetPosition)
            }
        }
    }

    /**
     * 设置table数据，除了更新表格数据，还会根据数据是否为空设置状态。
     */
    private fun setTableData(hmTableData: HMTableDataModel?) {
        tableAdapter?.hmTableData = hmTableData
        val size = hmTableData?.list?.size ?: 0
        // A response counts as empty when its list is null or has no rows, or when total is 0 even
        // though rows are present.
        if (size == 0 || (hmTableData != null && hmTableData.total == 0)) {
            if (tableViewModel.enabled) {
                // The first empty result while enabled only clears the flag, so the empty state is
                // not shown for it.
                tableViewModel.enabled = false
            } else {
                // Posting to titleData makes its observer apply this state to the table.
                tableViewModel.titleData.value = "tableViewStateEmpty"
            }
        } else {
            tableViewModel.titleData.value = "tableViewStateNormal"
        }
        // This runs in every branch, so the rows redraw even when only the state changed.
        mTableView.notifyDataChanged()
    }

    /**
     * 刷新主题
     */
    fun refreshTheme() {
        // Colors are read again from the skin manager so that they follow the current theme.
        val colorNewContentBg = SkinManager.getInstance().getColor(R.color.common_new_content_bg)
        val dp10 = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_10)
        mTableView.getTitleLayout().setBackgroundColor(colorNewContentBg)
        if (tableViewModel.listStyle?.showSeparateLine == true) {
            mTableView.addItemDecoration(
                HXTableItemDecoration(
                    1, dp10, dp10, SkinManager.getInstance().getColor(R.color.color_E2)))
        }
        mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        tableAdapter?.notifyTheme()
        // The header is cleared and the adapter set again so that header cells are rebuilt in the
        // new colors.
        tableAdapter?.clearTableHeader()
        mTableView.setAdapter(tableAdapter)
        mTableView.notifyDataChanged()
    }

    fun scrollToPosition(position: Int) {
        // Also used by scrollToPreviousItemIfAtEnd; it moves only the vertical list.
        mTableView.getRecyclerView().scrollToPosition(position)
    }

    fun applyJsonConfig(jsonObject: JSONObject) {
        // Declared outside the try block so that both catch branches can include the module name
        // in the log.
        var moduleName: String? = null
        try {
            moduleName = jsonObject.optJSONObject("behavior")?.optString("moduleName")
            // An empty or missing moduleName leaves the adapter's current module name unchanged.
            if (!TextUtils.isEmpty(moduleName)) {
                moduleName?.let { tableAdapter?.moduleName = it }
            }

            // listStyle is kept as a JSON string inside style, so it is decoded a second time from
            // that text.
            tableViewModel.listStyle = GsonUtil.getGson().fromJson(
                jsonObject.optJSONObject("style")?.optString("listStyle"), HMTableListStyleModel::class.java)
            // 表头数据解析
            tableViewModel.headerList = ArrayList()
            val headerDatas: JSONArray? = jsonObject.optJSONObject("style")?.optJSONArray("headerDatas")
            if (headerDatas != null) {
                val length = headerDatas.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        // Each header entry is written back to text and then decoded into a header
                        // model.
                        val headerString = headerDatas[i].toString()
                        val headerModel = GsonUtil.getGson().fromJson(headerString, HMTableHeaderDataModel::class.java)
                        tableViewModel.headerList?.add(headerModel)
                    }
                }
            }
            // This builds the type HashMap<String, HMTableCombineHeaderDataModel>, so Gson decodes
            // the combined headers into typed values.
            val mapType: ParameterizedType = Types.newParameterizedType(HashMap::class.java, String::class.java, HMTableCombineHeaderDataModel::class.java)
            tableViewModel.combineHeaderMap = GsonUtil.getGson().fromJson(
                jsonObject.optJSONObject("style")?.optString("combineHeaderDatas"), mapType
            )
            // While enabled is set, data comes from this config; otherwise the rows already held
            // by tableData are reused.
            val hmTableData: HMTableDataModel? = if (tableViewModel.enabled) {
                parseTableData(jsonObject)
            } else {
                tableViewModel.tableData.value
            }

            // Must follow the listStyle assignment above, because the separator, footer and events
            // all read it, and it creates the footer before the adapter gets its data.
            applyTableStyle()

            // 更新表格数据
            tableAdapter?.setData(tableViewModel.listStyle, tableViewModel.headerList, hmTableData,
                tableViewModel.combineHeaderMap)

            // 刷新表头
            refreshTableHeader()

            if (tableViewModel.enabled) {
                // Posting the parsed data triggers the tableData observer, which runs setTableData
                // and may clear enabled on an empty result.
                tableViewModel.tableData.value = hmTableData
            } else {
                mTableView.notifyDataChanged()
            }
            // Both axes are reset so that a new config starts at the top-left corner.
            resetScrollPosition(true)
        } catch (e: JSONException) {
            // A JSON error shows the empty state and logs a render error tagged with the module
            // name.
            tableViewModel.titleData.value = "tableViewStateEmpty"
            ELKLogUtils.logHummerResult(
                false, "F9AStock", AppProvider.getHummerBusinessVersion("F9AStock"),
                e.message, "renderError", "HXHMConvenientTable $moduleName catch JSONException")
        } catch (e: JsonParseException) {
            // Gson decoding errors are handled the same way as JSON errors.
            tableViewModel.titleData.value = "tableViewStateEmpty"
            ELKLogUtils.logHummerResult(
                false, "F9AStock", AppProvider.getHummerBusinessVersion("F9AStock"),
                e.message, "renderError", "HXHMConvenientTable $moduleName catch JsonParseException")
        }
    }

    /**
     * 设置表格FootView状态
     */
    fun setFootViewState(mode: Int) {
        tableAdapter?.footView?.refreshFootView(mode)
        // For mode 2 the list is also pulled back one row if the last item is visible.
        if (mode == 2) {
            scrollToPreviousItemIfAtEnd()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
