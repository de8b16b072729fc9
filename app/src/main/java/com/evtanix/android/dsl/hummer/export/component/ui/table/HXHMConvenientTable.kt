/*
 * A Hummer view registered for JS as "HXConvenientDataListView" that draws a paged, sortable table
 * from a JSON payload and reports user actions back as named events. setData parses the behavior,
 * style, header and combined-header sections, then the page info and rows, applies the style,
 * hands every model to the adapter and finally chooses an empty or normal view state. A first page
 * replaces the row model, while later pages append rows to it and copy only the paging fields.
 * Reaching the bottom, tapping titles, rows or cells, and content height changes are sent to both
 * the JS callback from registerEvent and the native OnEventCallBack; idle-scroll reports go only
 * to the native one. createViewInstance must run before anything else, because it sets up the
 * lateinit view and state fields.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.ifind.elk.ELKLogUtils
import com.evtanix.ifind.hxrecord.control.DisplayUtils
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration
import com.squareup.moshi.Types
import org.json.JSONException
import org.json.JSONObject

@Component(value = "HXConvenientDataListView")
class HXHMConvenientTable(context: HummerContext?, jsValue: JSValue?, viewId: String?) :
    HMBase<HummerTableView>(context, jsValue, viewId), HXHMConvenientTableInterface {

    /**
     * Assigned only in createViewInstance; any method that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTableView: HummerTableView

    /**
     * Built in createViewInstance around mTableView; it switches between empty and normal states
     * and reports content height changes.
     */
    private lateinit var mTableViewState: HummerTableViewState

    /**
     * Created in createViewInstance; because it is nullable, calls made before that are skipped
     * rather than failing.
     */
    private var mTableAdapter: HXHMConvenientTableAdapter? = null

    private var mCallback: JSCallback? = null

    private var hmTableListStyle: HMTableListStyleModel? = null

    private var hmTableData: HMTableDataModel? = null

    private var hmTableHeaderData: ArrayList<HMTableHeaderDataModel>? = null

    private var hmCombineHeaderData: HashMap<String, HMTableCombineHeaderDataModel>? = null

    /**
     * Raw pageInfo map from the last paged payload, sent back unchanged in the load-more event so
     * the JS side can work out the next page.
     */
    private var pageInfo: LinkedTreeMap<String, Any>? = null

    /**
     * The paging flags are updated only when a payload carries pageInfo; otherwise they keep their
     * previous values.
     */
    private var isFirstPage: Boolean = true

    private var isLastPage: Boolean = false

    private var requestSuccess: Boolean = true

    private var isSortRequest: Boolean = false

    /**
     * Makes the first setData attach the adapter; later calls only refresh or re-attach the
     * header.
     */
    private var isFirstLoad = true

    /**
     * Used as the left and right inset of the row divider decoration.
     */
    private var mPaddingLR: Int = 0

    private var onEventCallBack: OnEventCallBack? = null

    /**
     * Asks for the next page only when the list cannot scroll further down (canScrollVertically(1)
     * is false) and the footer reports state 2. The footer is set to mode 0 before the event is
     * sent.
     */
    private fun handleScrollEnd() {
        if (!mTableView.recyclerView.canScrollVertically(1)) {
            if (mTableAdapter?.footView?.footViewState == 2) {
                setRefreshTableViewMode(0)
                val params = LinkedHashMap<String, Any?>()
                params[PAGE_INFO] = pageInfo
                params[REQUEST_TYPE] = PULL_REFRESH
                mCallback?.call("listViewStartNormalRequest", params)
                onEventCallBack?.call("listViewStartNormalRequest", params)
            }
        }
    }

    private fun initTableViewListeners() {
        mTableAdapter?.onTitleClickListener = object : HXHMConvenientTableAdapter.OnHXHMTitleClickListener {
            override fun onClick(
                sortMode: String,
                sortId: String,
                headerDataModel: HMTableHeaderDataModel?,
                columnPosition: Int
            ) {

                val params = LinkedHashMap<String, Any>()
                params[SORT_ID] = sortId
                // The column position is sent as a string, not a number.
                params[SORT_INDEX] = columnPosition.toString()
                params[SORT_ORDER] = sortMode
                // Falls back to "none" when the header model is null or has no sortType.
                params[SORT_TYPE] = headerDataModel?.sortType ?: "none"

                mCallback?.call("listViewDidSelectTitle", params)
                onEventCallBack?.call("listViewDidSelectTitle", params)
            }
        }

        this.mTableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener{
            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleDataRange: MutableList<Int>) {
                // Only an explicit false turns load-more off; a null style or a missing
                // pullRefresh still lets it run.
                if (hmTableListStyle?.pullRefresh == false) return
                if (!isLastPage) {
                    Log.e(TAG, "handleScrollEnd")
                    handleScrollEnd()
                }
            }
        })
    }

    /**
     * The first call clears the header and attaches the adapter. Later calls act only when
     * shouldRefreshListHeaderTitle is true: they re-attach the adapter if the header title count
     * changed (for example 5 titles against 4 in the adapter), and otherwise refresh the header in
     * place, passing the sort flag.
     */
    private fun notifyAdapterOrHeader() {
        if (isFirstLoad) {
            mTableAdapter?.clearTableHeader()
            mTableView.setAdapter(mTableAdapter)
            isFirstLoad = false
        } else {
            if (hmTableListStyle?.shouldRefreshListHeaderTitle == true) {
                //表头数量变化时重新设置适配器
                val headerTitleNum = hmTableData?.headerTitles?.size
                if (headerTitleNum != mTableAdapter?.getHeaderTitleSize()) {
                    mTableAdapter?.clearTableHeader()
                    mTableView.setAdapter(mTableAdapter)
                } else {
                    mTableAdapter?.notifyTableHeader(isSortRequest, hmTableHeaderData)
                }
            }
        }
    }

    /**
     * If pageInfo is present, every flag is read with optBoolean, so a missing isFirstPage or
     * requestSuccess counts as false; a pageInfo without isFirstPage therefore takes the append
     * path.
     */
    private fun parseHMTableData(json: JSONObject) {
        val dataObj = json.optJSONObject(DATA)
        val pageInfoObj = dataObj?.optJSONObject(PAGE_INFO)
        if (pageInfoObj != null) {
            pageInfo =
                GsonUtil.getGson().fromJson(pageInfoObj.toString(), LinkedTreeMap::class.java) as LinkedTreeMap<String, Any>
            isFirstPage = pageInfoObj.optBoolean(IS_FIRST_PAGE)
            isLastPage = pageInfoObj.optBoolean(IS_LAST_PAGE)
            requestSuccess = pageInfoObj.optBoolean(REQUEST_SUCCESS)
            isSortRequest = pageInfoObj.optBoolean(IS_SORT_REQUEST, false)
            val hmTableDataTemp =
                GsonUtil.getGson().fromJson(dataObj?.toString(), HMTableDataModel::class.java)
            // A first page replaces the model and scrolls back to the top. Horizontal position is
            // reset only when the payload is not a sort request, so re-sorting keeps the current
            // columns in view.
            if (isFirstPage) {
                hmTableData = hmTableDataTemp
                resetTaleView(!isSortRequest)
            } else {
                // For a later page, only the rows and the currentPage, startIndex and total fields
                // are merged. If no first page has set hmTableData, nothing is appended.
                if (!hmTableDataTemp.list.isNullOrEmpty()) {
                    hmTableData?.list?.addAll(hmTableDataTemp.list!!)
                }
                hmTableData?.currentPage = hmTableDataTemp.currentPage
                hmTableData?.startIndex = hmTableDataTemp.startIndex
                hmTableData?.total = hmTableDataTemp.total
            }
        } else {
            // With no pageInfo, the whole data section replaces the model and both scroll
            // positions are reset.
            hmTableData =
                GsonUtil.getGson().fromJson(dataObj?.toString(), HMTableDataModel::class.java)
            resetTaleView(true)
        }

    }

    /**
     * Runs on every setData after the data is parsed. It adds a divider decoration when
     * showSeparateLine is set, builds the footer when pullRefresh is set, sets footer mode 1 once
     * the last page has loaded successfully, and then wires the listeners.
     */
    private fun parseTableStyle() {
        if (hmTableListStyle?.showSeparateLine == true) {
            mTableView.addItemDecoration(
                HXTableItemDecoration(
                    DividerItemDecoration.VERTICAL,
                    mPaddingLR,
                    mPaddingLR,
                    SkinManager.getInstance().getColor(R.color.color_E2)
                )
            )
        }
        if (hmTableListStyle?.pullRefresh == true) {
            mTableAdapter?.footView?.createFooterView()
        }
        if (requestSuccess && isLastPage) {
            setRefreshTableViewMode(1)
        }
        // Because this runs on every setData call, the title-click and vertical-scroll listeners
        // are assigned again each time.
        initTableViewListeners()
    }

    private fun resetTaleView(needResetHorizontalScroll: Boolean) {
        if (needResetHorizontalScroll) {
            // Scrolls the horizontally scrolling columns back to their start before the vertical
            // list returns to row 0.
            mTableView.scrollToStart(1, null)
        }
        mTableView.recyclerView.scrollToPosition(0)
    }

    /**
     * 最后一项可见时，回滚到第一个可见项的前一项
     */
    private fun resetWhenLoadNormal() {
        val layoutManager = mTableView.recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val currentItemCount = mTableAdapter?.itemCount ?: 0
            if (lastVisibleItemPosition == currentItemCount - 1) {
                var keepPosition = 0
                // For example, with rows 10 to 19 visible out of 20, the list scrolls to row 9;
                // when row 0 is already first visible, it stays at 0.
                if (firstVisibleItemPosition > 0) {
                    keepPosition = firstVisibleItemPosition - 1
                }
                scrollToPosition(keepPosition)
            }
        }
    }

    /**
     * 添加滚动监听
     */
    fun addOnRecyclerViewScrollListener() {
        // Reports only the idle state, as state 2, along with the vertical offset in pixels, and
        // only to onEventCallBack, never to the JS callback. Every call adds one more listener.
        mTableView.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 判断 RecyclerView 是否已停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 表格已停止滚动，发送滚动事件
                    val params = LinkedHashMap<String, Any>()
                    params.put("state", 2)
                    params.put(
                        "contentOffsetY",
                        recyclerView.computeVerticalScrollOffset()
                    ) // 获取 RecyclerView 的垂直滚动偏移量

                    onEventCallBack?.call("listViewScrollState", params) // 发送滚动事件
                }
            }
        })
    }

    /**
     * After several pages this is the merged model, holding the rows of all pages loaded so far.
     */
    fun getHMTableDataModel(): HMTableDataModel? {
        return hmTableData
    }

    /**
     * Re-reads the skin colors for the title bar and line, then clears the header and re-attaches
     * the adapter so that header and rows redraw with the new theme.
     */
    fun notifyThemeChange() {
        val backViewColor = SkinManager.getInstance().getColor(R.color.common_new_content_bg);
        mTableView.titleLayout.setBackgroundColor(backViewColor)
        if (hmTableListStyle?.showSeparateLine == true) {
            mTableView.addItemDecoration(
                HXTableItemDecoration(
                    DividerItemDecoration.VERTICAL,
                    mPaddingLR,
                    mPaddingLR,
                    SkinManager.getInstance().getColor(R.color.color_E2)
                )
            )
        }
        mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        mTableAdapter?.notifyTheme()
        mTableAdapter?.clearTableHeader()
        mTableView.setAdapter(mTableAdapter)
        mTableView.notifyDataChanged()
    }

    fun refreshTableViewState(refreshState: String) {
        // The style and the native callback are passed along so the state helper can size the view
        // and report height changes.
        mTableViewState.refreshTableViewState(refreshState, hmTableListStyle, onEventCallBack)
    }

    @JsMethod("registerEvent")
    override fun registerEvent(mCallback: JSCallback) {
        // Until this is called, events reach only onEventCallBack.
        this.mCallback = mCallback
    }


    fun scrollToPosition(position: Int) {
        mTableView.recyclerView.scrollToPosition(position)
    }

    @JsMethod("setLabelDelayInitTime")
    fun setLabelDelayInitTime(delayTime: Float) {
        mTableAdapter?.delayTime = delayTime
    }

    fun setOnEventCallBack(onEventCallBack: OnEventCallBack?) {
        this.onEventCallBack = onEventCallBack
    }

    @JsMethod("setRecycleViewVisibleHeight")
    fun setRecycleViewVisibleHeight(height: Float) {
        // The height arrives in dp and is converted to pixels, then the title height is subtracted
        // to get the list height. For example, a 600 px table with a 72 px title leaves 528 px.
        // The dimension resource is used only when there is no adapter.
        val tableHeight = DisplayUtils.dip2px(context, height)
        val titleHeight =
            mTableAdapter?.titleHeight ?: DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_36)
        val recycleViewHeight = tableHeight - titleHeight
        mTableView.recyclerView?.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recycleViewHeight)
    }

    fun setRefreshTableViewMode(mode: Int) {
        mTableAdapter?.footView?.refreshFootView(mode)
        if (mode == 2) {
            // Mode 2 also restores the scroll position through resetWhenLoadNormal when the last
            // row is showing.
            resetWhenLoadNormal()
        }
    }

    /**
     * A native entry point that swaps in a ready model. An empty list or a total of 0 shows the
     * empty state, and anything else shows the normal state. Unlike setData, it ignores
     * showPlaceholderWhenNodata and does not touch the header.
     */
    fun setTableData(tableData: HMTableDataModel?) {
        hmTableData = tableData
        mTableAdapter?.hmTableData = hmTableData
        val listSize = tableData?.list?.size ?: 0
        if (listSize == 0) {
            refreshTableViewState(TABLE_VIEW_STATE_EMPTY)
        } else {
            if (tableData?.total == 0) {
                refreshTableViewState(TABLE_VIEW_STATE_EMPTY)
            } else {
                refreshTableViewState(TABLE_VIEW_STATE_NORMAL)
            }
        }
        mTableView.notifyDataChanged()
    }


    override fun createViewInstance(context: Context?): HummerTableView {
        // The app context is used only for the adapter when Hummer passes no context.
        val mContext = context ?: MiddlewareProxy.getAppContext()
        mPaddingLR = DimensHelper.getDimensionPixelOffset(com.fennevex.R.dimen.dp_10)
        mTableAdapter = HXHMConvenientTableAdapter(mContext)
        mTableView = HummerTableView(context)
        mTableView.setRequestDisallowInterceptTouchEvent(true)
        //背景颜色
        val backViewColor = SkinManager.getInstance().getColor(R.color.common_new_content_bg);
        mTableView.titleLayout.setBackgroundColor(backViewColor)
        mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        mTableView.setTitleLineViewHeight(1)
        mTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The "more" hint shows only while the columns sit at their leftmost position and
                // hides as soon as they are scrolled right.
                if (mTableView.currentHorizontalScrollX > 0) {
                    mTableView.hideMoreView()
                } else {
                    mTableView.showMoreView()
                }
            }

            override fun onScrollEnd(
                isDataRangeChanged: Boolean,
                titleRange: MutableList<Int>
            ) {
            }

            override fun onScrollStart() {
            }
        })
        // A row tap sends its position, its model and the full row list; a single-cell tap sends
        // the row and column indexes.
        mTableAdapter?.onHMTableItemClickListener = object : OnHMTableItemClickListener {
            override fun onItemClick(
                position: Int,
                model: HMTableDataListValueModel?,
                modelList: List<HMTableDataListValueModel>?
            ) {
                val index = position
                val params = LinkedHashMap<String, Any?>()
                params[INDEX] = index
                params["selectModel"] = model
                params["modelList"] = modelList
                mCallback?.call("listViewDidSelectContent", params)
                onEventCallBack?.call("listViewDidSelectContent", params)
            }

            override fun onSingleItemClick(view: View, position: Int, columnPosition: Int) {
                val params = LinkedHashMap<String, Any>()
                params[INDEX] = position
                params[SUB_INDEX] = columnPosition
                mCallback?.call("listViewDidSelectSingleContent", params)
                onEventCallBack?.call("listViewDidSelectSingleContent", params)
            }
        }
        mTableViewState = HummerTableViewState(this.context, mTableView, object : HummerTableViewState.OnTableViewStateCallBack {
            override fun call(eventKey: String, params: Any?) {
                // Whatever eventKey the state helper passes, the event is always forwarded as
                // contentHeightChange.
                mCallback?.call(LIST_CONTENT_HEIGHT_CHANGE, params)
                onEventCallBack?.call(LIST_CONTENT_HEIGHT_CHANGE, params)
            }
        })
        return mTableView
    }

    @JsMethod("setData")
    override fun setData(json: String) {
        var moduleName: String? = null
        // An empty payload returns at once, leaving every previous model and state as it was.
        if (TextUtils.isEmpty(json)) {
            return
        }

        try {
            val jsonData = JSONObject(json)
            moduleName = jsonData.optJSONObject(BEHAVIOR)?.optString(MODULE_NAME)
            // The adapter's module name is replaced only when the payload carries a non-empty one,
            // so payloads without a behavior section keep the old name.
            if (!TextUtils.isEmpty(moduleName)) {
                mTableAdapter?.moduleName = moduleName
            }
            // 解析样式

            hmTableListStyle = GsonUtil.getGson().fromJson(
                jsonData.optJSONObject(STYLE)?.optString(LIST_STYLE),
                HMTableListStyleModel::class.java
            )
            // 表头样式设置
            hmTableHeaderData = ArrayList()
            val headerDatas = jsonData.optJSONObject(STYLE)?.optJSONArray(HEADER_DATAS)
            if (headerDatas != null) {
                for (i in 0 until headerDatas.length()) {
                    val headerData = GsonUtil.getGson().fromJson(
                        headerDatas.get(i).toString(),
                        HMTableHeaderDataModel::class.java
                    )
                    hmTableHeaderData?.add(headerData)
                }
            }

            // 合并样式设置
            hmCombineHeaderData = HashMap()
            // The Moshi Types helper only builds the HashMap<String,
            // HMTableCombineHeaderDataModel> type for Gson. The result replaces the empty map
            // created just above and may be null.
            val headerType = Types.newParameterizedType(
                java.util.HashMap::class.java,
                String::class.java,
                HMTableCombineHeaderDataModel::class.java
            )
            hmCombineHeaderData = GsonUtil.getGson().fromJson(
                jsonData.optJSONObject(STYLE)?.optString(COMBINE_HEADER_DATAS),
                headerType
            )

            parseHMTableData(jsonData)
            parseTableStyle()
            // 更新表格
            mTableAdapter?.setData(
                hmTableListStyle,
                hmTableHeaderData,
                hmTableData,
                hmCombineHeaderData
            )
            notifyAdapterOrHeader()
            val listSize = hmTableData?.list?.size ?: 0
            // 样式设置
            if (listSize == 0 && hmTableListStyle?.showPlaceholderWhenNodata == true) {
                refreshTableViewState(TABLE_VIEW_STATE_EMPTY)
            } else {
                if (hmTableData?.total == 0) {
                    refreshTableViewState(TABLE_VIEW_STATE_EMPTY)
                } else {
                    if (hmTableListStyle?.showPlaceholderWhenNodata == false) {
                        refreshTableViewState(TABLE_VIEW_STATE_NORMAL_NOT_CHANGE_HEIGHT)
                    } else {
                        refreshTableViewState(TABLE_VIEW_STATE_NORMAL)
                    }
                }
            }
            mTableView.notifyDataChanged()
        } catch (e: JSONException) {
            // Any JSON failure shows the empty state and logs the module name, which is still null
            // if parsing failed before it was read.
            refreshTableViewState(TABLE_VIEW_STATE_EMPTY)
            ELKLogUtils.logHummerResult(
                false,
                "F9AStock",
                AppProvider.getInstance().getHummerBusinessVersion("F9AStock"),
                e.message,
                "renderError",
                "HXHMConvenientTable $moduleName catch JSONException"
            )
        }
    }

    @JsMethod("setScrollEnable")
    override fun setScrollEnable(enable: Boolean) {

    }

    @JsMethod("clearData")
    override fun clearData() {
    }

    /**
     * JSON keys, event names and view-state names shared with the JS side.
     */
    companion object {
        const val TAG = "HXHMConvenientTable"
        const val DATA = "data"
        const val PAGE_INFO = "pageInfo"
        const val STYLE = "style"
        const val HEADER_DATAS = "headerDatas"
        const val COMBINE_HEADER_DATAS = "combineHeaderDatas"
        const val LIST_STYLE = "listStyle"
        const val BEHAVIOR = "behavior"
        const val MODULE_NAME = "moduleName"

        const val IS_FIRST_PAGE = "isFirstPage"
        const val IS_LAST_PAGE = "isLastPage"
        const val REQUEST_SUCCESS = "requestSuccess"
        const val REQUEST_TYPE = "requestType"
        const val INDEX = "index"
        const val SUB_INDEX = "subIndex"
        const val START_INDEX = "startIndex"

        const val SORT_INDEX = "sortIndex"
        const val SORT_TYPE = "sortType"
        const val SORT_ID = "sortId"
        const val SORT_ORDER = "sortOrder"
        const val IS_SORT_REQUEST = "isSortRequest"
        const val PULL_REFRESH = "pullRefresh"

        const val LIST_CONTENT_HEIGHT_CHANGE = "contentHeightChange"

        const val TABLE_VIEW_STATE_EMPTY = "tableViewStateEmpty"
        const val TABLE_VIEW_STATE_NET_ERROR = "tableViewStateNetError"
        const val TABLE_VIEW_STATE_NORMAL_NOT_CHANGE_HEIGHT =
            "tableViewStateNormalNotChangeHeight"  // 正常状态，不变尺寸
        const val TABLE_VIEW_STATE_NORMAL = "tableViewStateNormal"  // 正常状态，显示数据
        const val CONTENT_HEIGHT = "contentHeight"
        const val CONTENT_HEIGHT_KAMIS = "contentHeightKamis"
    }

    /**
     * Native listener that receives the same event names and parameter maps as the JS callback.
     */
    interface OnEventCallBack {
        fun call(eventKey: String, params: Any?)
    }


    /**
     * Implemented in createViewInstance and called by the adapter, which turns taps into the
     * listViewDidSelectContent and listViewDidSelectSingleContent events.
     */
    interface OnHMTableItemClickListener {
        fun onItemClick(
            position: Int,
            model: HMTableDataListValueModel?,
            modelList: List<HMTableDataListValueModel>?
        )

        fun onSingleItemClick(view: View, position: Int, columnPosition: Int)
    }
}
