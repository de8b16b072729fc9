/*
 * Runs the macroscopic tab of an economic calendar. It loads paged event rows for a date and a set
 * of filter parameters over HTTP and shows them in a pull-to-refresh RecyclerView. onFinishInflate
 * wires up the list, the footer wrapper and the outer filter icon, then builds the filter popup,
 * whose initial selections fill both defaultParamMap and paramMap. request(dateStr) and filter
 * commits reset currentPage to 1 before calling request(), while pulling from the end raises
 * currentPage first. onParseFinish and onFailed then replace or append rows, and they lower
 * currentPage again when a later page fails. Adapter row 0 is a header showing the total, and
 * every other row maps to lists shifted by offset.
 */
package com.evtanix.android.component.economiccalendar.control

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.HXNetworkManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.economiccalendar.EconomicCalendarHelper
import com.evtanix.android.component.economiccalendar.model.ECMacroscopicResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.filter.FilterPopupWindow
import com.evtanix.hexinuilib.component.filter.model.FilterConfigGroupModel
import com.evtanix.hexinuilib.component.listview.HeaderAndFooterWrapper
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.HxURLIntent
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.util.Log
import com.fennevex.R

import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * 经济日历-宏观
 */
class EconomicCalendarTabMacroscopicCtrl(context: Context) : EconomicCalendarTabCtrl(context),
    BaseRequest.IOnParseFinishListener<ECMacroscopicResponseModel>, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * One request object reused by every load. request() creates it on first use, and
     * request(dateStr) hands it back to the caller, or returns null when offline.
     */
    private var baseRequestImp: GsonBaseRequestImp? = null
    private lateinit var adapter: MyAdapter
    private lateinit var headerAndFooterWrapper: HeaderAndFooterWrapper<MyAdapter>
    private lateinit var filterPopupWindow: FilterPopupWindow
    private var ivFilter: View? = null
    /**
     * Filter values chosen when the popup was built. request(dateStr) compares paramMap against
     * these to decide whether an unchanged date needs a reload.
     */
    private var defaultParamMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Current filter values, sent with every request after the fixed keys.
     */
    private var paramMap: MutableMap<String, String> = mutableMapOf()

    /**
     * 1-based page index sent as "page". A failed load-more lowers it again, so the next pull asks
     * for the same page.
     */
    private var currentPage = 1
    /**
     * A response with fewer rows than this is treated as the last page.
     */
    private var pageSize = 20

    override fun getLayoutId(): Int = com.evtanix.ifind.android.R.layout.page_economic_calendar_tab_macroscopic

    /**
     * Stores each group's selected item id under the group id. Groups without an id or a selection
     * are skipped, and existing keys are overwritten but never removed here.
     */
    private fun assembleParams(filterGroups: List<FilterConfigGroupModel>, targetMap: MutableMap<String, String>) {
        for (group in filterGroups) {
            val key = group.id ?: continue
            val value = FilterPopupWindow.findSelectedItemId(group) ?: continue
            targetMap[key] = value
        }
    }

    private fun initFilterWindow() {
        // The loadFile callback writes the config text here, and the popup below is built from
        // whatever this holds.
        var configJson = ""
        FileUpdateCtrl.getInstance().loadFile(CONFIG_FILE) { inputStream ->
            configJson = if (inputStream != null) {
                FileUtil.readStreamAsString(inputStream)
            } else {
                // If the updated config file is unavailable, the copy bundled under
                // assets/fileupdate with the same relative path is used.
                // readAssetText answers null when no copy is bundled; the filter then has no groups.
                com.evtanix.util.HexinUtils.readAssetText(
                    (context as Activity).assets,
                    "fileupdate" + File.separator + CONFIG_FILE
                ) ?: ""
            }
        }
        // The popup is as tall as the usable content height minus two dimension resources.
        val windowHeight = ScreenUtils.getEfficientContentHeight(MiddlewareProxy.getCurrentActivity2()) -
                context.resources.getDimensionPixelOffset(R.dimen.DP_44) -
                context.resources.getDimensionPixelOffset(com.evtanix.form.R.dimen.global_45)
        filterPopupWindow = FilterPopupWindow(context, configJson, windowHeight)
        // A commit merges the new selections into paramMap and reloads from page 1.
        filterPopupWindow.setOnCommitListener(object : FilterPopupWindow.OnCommitListener {
            override fun onSelectResult(filterGroups: List<FilterConfigGroupModel>) {
                assembleParams(filterGroups, paramMap)
                currentPage = 1
                request()
            }
        })

        // The popup's starting selections become the defaults. Copying them into paramMap makes
        // the first comparison in request(dateStr) see default filters.
        assembleParams(filterPopupWindow.groups, defaultParamMap)
        paramMap.putAll(defaultParamMap)
    }

    @SuppressLint("InflateParams")
    private fun showNoMoreDataView() {
        val inflater = LayoutInflater.from(context)
        val noMoreDataView =
            inflater.inflate(com.evtanix.ifind.android.R.layout.istrategy_no_more_data, null)
        noMoreDataView.setBackgroundColor(0) //透明背景色
        headerAndFooterWrapper.addFooterView(noMoreDataView)
    }

    private fun hideNoMoreDataView() {
        headerAndFooterWrapper.clearFooterViews()
    }

    /**
     * These callbacks stay empty because the list only ever pulls from the end or is disabled,
     * never pulled down.
     */
    override fun onHeaderReturn() { }
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) { }
    override fun onPulling() { }

    /**
     * The filter icon belongs to the outer page, found through iEconomicCalendarPage, so it is
     * hidden while this tab is in the background and shown again in onForeground.
     */
    override fun onBackground() {
        super.onBackground()
        ivFilter?.visibility = View.GONE
    }

    /**
     * A first-page failure empties the list and shows the retry view. A later-page failure undoes
     * the increment made in onPullUpToRefresh, keeps the rows already shown, and toasts only when
     * canToast is true.
     */
    override fun onFailed(canToast: Boolean) {
        if (currentPage == 1) {
            refreshView?.onRefreshComplete()
            adapter.clearLists()
            headerAndFooterWrapper.notifyDataSetChanged()
            showRetryView()
        } else {
            currentPage--
            refreshView?.onRefreshComplete()
            if (canToast) {
                ToastUtil.showTextToastOnMain(
                    MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext().getString(com.evtanix.form.R.string.http_request_error), 2000
                )
            }
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * The filter click handler reads filterPopupWindow, which initFilterWindow assigns at the end
     * of this method.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        adapter = MyAdapter()
        refreshView = mContentView.findViewById(com.evtanix.ifind.android.R.id.pullToRefreshRecyclerView)
        MiddlewareProxy.initPullToRefresh(refreshView)
        // Pulling from the end is used as "load next page".
        refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_END

        refreshView?.refreshableView?.apply {
            layoutManager = LinearLayoutManager(mContentView.context)
        }
        // The wrapper sits between the RecyclerView and MyAdapter so footers can follow the data
        // rows.
        headerAndFooterWrapper = HeaderAndFooterWrapper<MyAdapter>(adapter)
        refreshView?.refreshableView?.adapter = headerAndFooterWrapper
        refreshView?.setOnRefreshListener(this)

        ivFilter = iEconomicCalendarPage?.findOuterViewById(com.evtanix.ifind.android.R.id.iv_filter)
        ivFilter?.setOnClickListener {
            // The event id is the tab id plus ".sx", or ".sx" alone when tabBean is null.
            MiddlewareProxy.sendCbasJump("${tabBean?.id ?: ""}.sx", -1)
            filterPopupWindow.show(mContentView)
        }
        initFilterWindow()
    }

    override fun onForeground() {
        super.onForeground()
        ivFilter?.visibility = View.VISIBLE
    }

    /**
     * The page is advanced before requesting, and onFailed or an error parse moves it back.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        currentPage++
        request()
    }

    /**
     * Reloads the current page with the stored date and current filters.
     */
    override fun reRequest() {
        request()
    }

    /**
     * When offline, shows the retry view and returns null. If the date is unchanged and every
     * paramMap entry equals its default, the existing request is returned with no reload. For
     * example, the same date with {a=1} against defaults {a=1} is skipped, while {a=2} stores the
     * date and reloads page 1.
     */
    override fun request(dateStr: String): GsonBaseRequestImp? {
        if (!HXNetworkManager.isNetworkConnected()) {
            showRetryView()
            return null
        }
        // 日期未变且筛选条件仍为默认时不重新请求
        if (date == dateStr) {
            var isDefaultParam = true
            // Keys are only ever added to paramMap, so every default key is present and compared.
            for (entry in paramMap.entries) {
                if (entry.value != defaultParamMap[entry.key]) {
                    isDefaultParam = false
                }
            }
            if (isDefaultParam) {
                return baseRequestImp
            }
        }
        date = dateStr
        currentPage = 1
        request()
        return baseRequestImp
    }

    override fun showNoDataView() {
        super.showNoDataView()
        // Turning pulling off keeps an empty page from triggering load-more.
        refreshView?.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun showRetryView() {
        super.showRetryView()
        // Turning pulling off keeps the error state from triggering load-more.
        refreshView?.mode = PullToRefreshBase.Mode.DISABLED
    }

    /**
     * An errno of "0" means success. Page 1 clears the old rows first, and an empty page 1 clears
     * total so the header hides, then shows the no-data view and returns early after completing
     * the refresh.
     */
    override fun onParseFinish(data: ECMacroscopicResponseModel?) {
        hideStatusFrameLayout()
        if (null != data) {
            if ("0" == data!!.errno) {
                hideNoMoreDataView()
                // Header text comes from this total, and a missing value becomes empty.
                adapter.total = data!!.total ?: ""
                if (currentPage == 1) {
                    adapter.clearLists()
                    if (data!!.data == null || data!!.data?.isEmpty()!!) {
                        adapter.total = ""
                        showNoDataView()
                        refreshView?.onRefreshComplete()
                        headerAndFooterWrapper.notifyDataSetChanged()
                        return
                    }
                }
                val size = data!!.data?.size ?: 0
                // With pageSize 20, a page of 7 rows is final: pulling is disabled and the footer
                // appears. Exactly 20 rows keep pulling on, and if the next page then returns no
                // rows, 0 < 20 adds the footer at that point.
                if (size < pageSize) {
                    refreshView?.mode = PullToRefreshBase.Mode.DISABLED
                    showNoMoreDataView()
                } else {
                    refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_END
                }
                adapter.addLists(data!!.data!!)
                headerAndFooterWrapper.notifyDataSetChanged()
            } else {
                // On a server error, page 1 shows the no-data view, while a later page rolls back
                // currentPage and toasts the server's error text.
                if (currentPage == 1) {
                    showNoDataView()
                } else {
                    currentPage--
                    ToastUtil.showTextToastOnMain(context, data!!.error, 2000)
                }
            }
        } else {
            // No parsed model at all is handled like an error, but with a generic data-error
            // message.
            if (currentPage == 1) {
                showNoDataView()
            } else {
                currentPage--
                ToastUtil.showTextToastOnMain(
                    MiddlewareProxy.getAppContext(),
                    MiddlewareProxy.getAppContext().getString(com.evtanix.ifind.android.R.string.http_data_error), 2000
                )
            }
        }
        // Every path that reaches here stops the refresh indicator, and the early return above
        // does the same itself.
        refreshView?.onRefreshComplete()
    }

    fun request() {
        // One request object serves every load, and a pending request is stopped before that
        // object starts the next one.
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp("economic_calendar_macroscopic", ECMacroscopicResponseModel::class.java)
        } else {
            baseRequestImp?.stopRequest()
        }
        // Page 1 replaces all rows, so it shows the loading view and scrolls back to the top.
        if (currentPage == 1) {
            showLoadingView()
            refreshView?.refreshableView?.scrollToPosition(0)
        }
        val httpRequestModel = HttpRequestModel()
        httpRequestModel.setUrlStr(
            MiddlewareProxy.resolveServerUrl(
                "economic_calendar_macroscopic"
            )
        )
        httpRequestModel.setCookie(MiddlewareProxy.getLoginCookie())

        val requestParamMap = mutableMapOf<String, String>()
        requestParamMap["date"] = date
        requestParamMap["page"] = currentPage.toString()
        requestParamMap["pageSize"] = pageSize.toString()
        // Filter entries go in last, so they override the date, page or pageSize keys if they
        // share a name.
        requestParamMap.putAll(paramMap)
        httpRequestModel.setPostParams(requestParamMap)
        // The request times out after 8000 ms and uses the public cache mode.
        httpRequestModel.setTimeout(8000)
        val config = RequestConfig()
        config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
        baseRequestImp!!.startRequest(httpRequestModel, this, config)
    }

    /**
     * Position 0 is the header, and data row p reads lists[p - offset]; for example, position 3
     * shows lists[2]. getItemCount adds offset, so the header row exists even when lists is empty.
     */
    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var total: String = "" //总数
        var lists: MutableList<ECMacroscopicResponseModel.Bean> = mutableListOf()
        /**
         * Number of header rows ahead of the data.
         */
        var offset = 1

        fun addLists(value: MutableList<ECMacroscopicResponseModel.Bean>?) {
            if (value != null) {
                lists.addAll(value!!)
            }
        }

        fun clearLists() {
            lists.clear()
        }

        override fun getItemCount(): Int = lists.size + offset

        /**
         * The view type is the position itself, so only position 0 gets a HeadViewHolder and every
         * other position is its own type.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Log.info("EconomicCalendar", "onBindViewHolder,position:$position")
            if (holder is HeadViewHolder) {
                // The header hides while total is empty or "0", which is how an empty first page
                // hides it.
                if (total.isEmpty() || total == "0") {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                    holder.viewPoint.visibility = View.VISIBLE
                    holder.viewPoint.setBackgroundDrawable(EconomicCalendarHelper.getPointDrawable(tabBean?.id))
                    holder.tvTitle.text = tabBean?.title
                    holder.tvRight.visibility = View.VISIBLE
                    holder.ivMore.visibility = View.GONE
                    holder.tvRight.text = "共" + total + "条内容"
                }
            } else if (holder is BaseViewHolder) {
                val item = lists[position - offset]
                holder.tvTime.text = item.time
                holder.tvTitle.text = item.title
                holder.tvStatus.text = item.published
                // isPublished picks between two status background colors.
                val colorId = if (item.isPublished()) com.evtanix.ifind.android.R.color.ifind_color_FF7F7B else com.evtanix.form.R.color.ifind_color_999999
                holder.tvStatus.background = getPublishItemBg(colorId)
                holder.tvReportPeriod.text = "报告期：" + item.reportPeriod
                holder.tvImportance.text = item.importance
                // "高" and "中" get their own colors, and any other importance value, including
                // null, falls to the third.
                val importanceColor = when (item.importance) {
                    "高" -> com.evtanix.form.R.color.ifind_color_EA433A
                    "中" -> com.evtanix.ifind.android.R.color.ifind_color_FFA622
                    else -> com.evtanix.ifind.android.R.color.ifind_color_1AA21D
                }
                holder.tvImportance.setTextColor(context.resources.getColor(importanceColor))
                holder.tvLocation.text = item.position
                holder.tvCurrentValue.text = "今值：" + item.currentValue
                holder.tvPredictedValue.text = "预测值：" + item.foreastValue
                holder.tvPreValue.text = "前值：" + item.previousValue
                // The title label appears only for items with a url.
                holder.tvTitleLabel.visibility = if (TextUtils.isEmpty(item.url)) View.GONE else View.VISIBLE
                holder.itemView.setOnClickListener {
                    jumpToDetail(item)
                }
                // Each value cell checks its own value, so one locked cell can open the auth
                // dialog while the others open details.
                holder.tvCurrentValue.setOnClickListener {
                    judgeAndJumpPermission(item, item.currentValue)
                }
                holder.tvPredictedValue.setOnClickListener {
                    judgeAndJumpPermission(item, item.foreastValue)
                }
                holder.tvPreValue.setOnClickListener {
                    judgeAndJumpPermission(item, item.previousValue)
                }
            }
        }

        private fun judgeAndJumpPermission(item: ECMacroscopicResponseModel.Bean, value: String?) {
            // A value equal to NO_PERMISSION_CONTENT posts the auth dialog instead of navigating.
            if (NO_PERMISSION_CONTENT == value) {
                HxAuthDialogManager.getInstance().postShowAuthDialog(context)
            } else {
                jumpToDetail(item)
            }
        }

        private fun jumpToDetail(item: ECMacroscopicResponseModel.Bean) {
            // Without seq there is no detail id to put in the URL, so a toast is shown instead.
            if (TextUtils.isEmpty(item.seq)) {
                ToastUtil.showResToastOnMain(context, com.evtanix.ifind.android.R.string.ifind_string_no_historical_data, 2000)
                return
            }
            NewCBASBuilder().addParam("tabName", "宏观")
                .addParam("itemName", item.title)
                .addParam("sector", "宏观")
                .send("caiJingRiLi_msgTypeList_viewDetail")
            // seq fills the single %s placeholder in CLIENT_URL.
            var url = String.format(CLIENT_URL, item.seq)
            HxURLIntent().loadUrlOrGotoBrowser(url, null, null, ActivityUtil.getActivity(context), null, false)
        }

        fun getPublishItemBg(colorId: Int): Drawable {
            // Builds a solid background in the given color with 2f rounded corners, made fresh on
            // each bind.
            return HxDrawableUtil.newBuilder(0).run {
                solidColor(context.resources.getColor(colorId))
                cornerRadius(2f)
                build()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            Log.info("EconomicCalendar", "onCreateViewHolder,position:$viewType")
            // Because the view type equals the position, type 0 can only be the header row.
            if (viewType == 0) {
                val view = View.inflate(parent.context, com.evtanix.ifind.android.R.layout.item_economic_calendar_custom_column_title, null)
                return HeadViewHolder(view)
            }
            val view = View.inflate(parent.context, com.evtanix.ifind.android.R.layout.item_economic_calendar_macroscopic, null)
            return BaseViewHolder(view)
        }

        inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val viewPoint = itemView.findViewById(com.evtanix.ifind.android.R.id.view_point) as View
            val tvTitle = itemView.findViewById(R.id.tv_title) as TextView
            val ivMore = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_more) as ImageView
            val tvRight = itemView.findViewById(R.id.tv_right) as TextView
            val viewBottomDivider = itemView.findViewById<View>(com.evtanix.ifind.android.R.id.view_bottom_divider) as View
        }

        inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTime = itemView.findViewById(com.evtanix.form.R.id.tv_time) as TextView
            var tvTitle = itemView.findViewById(R.id.tv_title) as TextView
            var tvStatus = itemView.findViewById(R.id.tv_status) as TextView
            var tvReportPeriod = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_report_period) as TextView
            var tvImportance = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_importance) as TextView
            var tvLocation = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_location) as TextView
            var tvCurrentValue = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_current_value) as TextView
            var tvPredictedValue = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_predicted_value) as TextView
            var tvPreValue = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_pre_value) as TextView
            /**
             * The label background is built once per holder: rounded corners with a 1dp stroke in
             * the skin's color.
             */
            var tvTitleLabel = (itemView.findViewById(com.evtanix.ifind.android.R.id.tv_title_label) as TextView).apply {
                background = HxDrawableUtil.newBuilder(0).run {
                    cornerRadius(this@EconomicCalendarTabMacroscopicCtrl.context.resources.getDimension(R.dimen.DP_1))
                    stroke(
                        this@EconomicCalendarTabMacroscopicCtrl.context.resources.getDimensionPixelOffset(R.dimen.DP_1), SkinManager.getInstance().getColor(
                            com.evtanix.form.R.color.common_3165A6_4691EE
                        )
                    )
                    build()
                }
            }
        }
    }

    private companion object {
        /**
         * Path relative to the file-update store, and the same path is used under
         * assets/fileupdate as the fallback.
         */
        const val CONFIG_FILE = "economic_calendar/marco_filter_config.json"
        const val CLIENT_URL =
            "client://client.html?action=launchFalcon^appId=PROGRAM-EDB^jumpType=auth^checkiFinD=1^path=detail?indexId=%s"
        /**
         * The cell value that triggers the auth dialog instead of detail navigation.
         */
        const val NO_PERMISSION_CONTENT = "锁"
    }
}
