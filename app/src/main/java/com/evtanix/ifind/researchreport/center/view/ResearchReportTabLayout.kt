/*
 * Builds a report tab screen: an optional row of child tabs, a horizontal filter bar, and a
 * pull-to-refresh report list that shows an empty or error page in place of the list. Views are
 * found in onFinishInflate, so inflation has to finish before init, which then builds the tabs,
 * the filters and the optional custom empty view, in that order. Tab picks, the attribute dialog
 * and filter changes all write into one shared requestParams map through putRequestParam. By
 * default each change that alters the map calls request, which posts the map to the server through
 * CommonReportListLogic. An external RequestListener is told the parameters before each load.
 */
package com.evtanix.ifind.researchreport.center.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.attributechoose.ChooseAttributePage
import com.evtanix.hexinuilib.component.attributechoose.OnChooseAttributeSelectedListener
import com.evtanix.hexinuilib.component.attributechoose.OnCloseButtonClickedListener
import com.evtanix.hexinuilib.component.attributechoose.model.AttributeDataModel
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.center.ResearchReportCenterPageCallback
import com.evtanix.ifind.researchreport.center.ResearchReportTabConfigManager
import com.evtanix.ifind.researchreport.center.model.ResearchReportStyleModel
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import com.evtanix.ifind.researchreport.reportlist.CommonReportListLogic
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.researchreport.reportlist.IReportList
import com.evtanix.ifind.researchreport.util.ReportUtil
import com.evtanix.ifind.researchreport.view.CommonNoDataView
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.request.model.HttpRequestModel
import com.qmuiteam.qmui.widget.QMUITabSegment
import de.greenrobot.event.EventBus

/**
 * 研报tab页
 */
class ResearchReportTabLayout : LinearLayout {

    /**
     * Called at the start of each request with the live requestParams map, before the page entry
     * is written for that call.
     */
    interface RequestListener {
        fun onRequest(requestParam: Map<String, String>)
    }

    /**
     * Given the filter's cbas and the selected item names, joined with no separator, each time a
     * filter's selection changes.
     */
    interface FilterItemChangeListener {
        fun itemChangeSendCBAS(modelCbas: String?, itemName: String?)
    }

    companion object {
        /**
         * Key under which the selected tab's nodeId is posted; updateTabs and onChildTabSelected
         * both write it.
         */
        const val REQUEST_KEY_NODE_ID = "nodeId"
    }

    private lateinit var rlTab: RelativeLayout
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var ivTabMore: ImageView
    private lateinit var filterLayout: HorizontalMultipleFilterLayout
    private lateinit var viewDivider: View
    /**
     * Created in code rather than inflated and added as the last child, so it sits below the tab
     * row and the filter bar.
     */
    lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
        private set
    private lateinit var recyclerView: EmptyRecyclerView
    private lateinit var commonPage: CommonPage
    private lateinit var commonReportListLogic: CommonReportListLogic
    private var attributeDialog: CustomDialog? = null
    private var attributePage: ChooseAttributePage? = null
    private var tabModel: ResearchReportTabConfigModel? = null
    /**
     * Stays null when the tab model has no children; it is the label list for the tab segment and
     * for the attribute dialog.
     */
    private var tabNames: MutableList<String>? = null
    /**
     * Post parameters shared by every request. request also stores "page" here, so that entry
     * stays for later requests and for putRequestParam's comparisons.
     */
    private val requestParams: MutableMap<String, String> = mutableMapOf()
    /**
     * Prefix for tab CBAS events, and passed to the filter layout in setupFilterLayout, so set it
     * before init.
     */
    var cbas = ""
    /**
     * Used both to look up the server URL and as the key handed to loadReports.
     */
    var urlKey = "research_report_search"
    var pageCallback: ResearchReportCenterPageCallback? = null
    var requestListener: RequestListener? = null
    /**
     * Read only inside setupFilterLayout, so it must be set before init to take effect.
     */
    var reuseFilterConfigModel = false
    var filterItemChangeListener: FilterItemChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Order matters: updateTabs writes nodeId first and may send the first request before the
     * filters exist; setupEmptyView reads the same tabModel.
     */
    fun init(tabModel: ResearchReportTabConfigModel) {
        this.tabModel = tabModel
        updateTabs()
        setupFilterLayout()
        setupEmptyView()
    }

    /**
     * Every lateinit view except commonPage and the list logic comes from the inflated layout.
     * Methods that touch them fail if called before this runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        rlTab = findViewById(R.id.rl_tab)
        tabSegment = findViewById(R.id.commonStyleQMUITabSegment)
        ivTabMore = findViewById(R.id.iv_tab_more)
        viewDivider = findViewById(R.id.view_divider)
        filterLayout = findViewById(R.id.horizontalMultipleFilterLayout)
        pullToRefreshRecyclerView = PullToRefreshRecyclerView(context)
        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.AUTO_BOTH

        addView(pullToRefreshRecyclerView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        // The cast assumes the refreshable view of PullToRefreshRecyclerView is an
        // EmptyRecyclerView, so that commonPage can be set as its empty view.
        recyclerView = pullToRefreshRecyclerView.refreshableView as EmptyRecyclerView
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        commonPage = CommonPage(context)
        commonPage.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        commonPage.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.setEmptyView(commonPage)
        commonReportListLogic = CommonReportListLogic(context, pullToRefreshRecyclerView, commonPage)
    }

    /**
     * 设置自定义空态View
     */
    fun setCustomEmptyView(customEmptyView: View?) {
        // The custom view starts hidden and is registered as commonPage's empty view, so
        // commonPage decides when it is shown. A null argument leaves the page unchanged.
        customEmptyView?.apply {
            visibility = View.GONE
            commonPage.emptyView = this
            commonPage.addView(this)
        }
    }

    fun setIReportList(iReportList: IReportList) {
        commonReportListLogic.setListCallback(iReportList)
    }

    /**
     * filterPadding is applied only when it has exactly four values, in setPadding order left,
     * top, right, bottom. A minHeight of zero or less keeps the filter bar's current minimum
     * height.
     */
    fun setStyleModel(styleModel: ResearchReportStyleModel) {
        commonReportListLogic.setReportStyle(styleModel)
        viewDivider.visibility = if (styleModel.hideFilterDivider) View.GONE else View.VISIBLE
        styleModel.filterPadding?.apply {
            if (size == 4) {
                filterLayout.setPadding(this[0], this[1], this[2], this[3])
            }
        }

        val minHeight = styleModel.minHeight
        if (minHeight > 0) {
            filterLayout.minimumHeight = minHeight
        }
    }

    fun setSupportPullInAbnormal(support: Boolean) {
        commonReportListLogic.refreshEnabled = support
    }

    /**
     * With no children, the tab row is hidden and the model's own nodeId drives the list.
     * Otherwise the first child is preselected and its nodeId is posted.
     */
    private fun updateTabs() {
        val hasChild = tabModel != null && tabModel!!.child != null && tabModel!!.child!!.isNotEmpty()
        if (!hasChild) {
            putRequestParam(REQUEST_KEY_NODE_ID, tabModel?.nodeId)
            rlTab.visibility = View.GONE
            return
        }
        rlTab.visibility = View.VISIBLE
        val childTabs = tabModel!!.child!!

        putRequestParam(REQUEST_KEY_NODE_ID, childTabs[0].nodeId)
        tabNames = mutableListOf()
        tabModel?.child?.forEach {
            // A child with a null name gets an empty label, so tabNames stays index-aligned with
            // child for onChildTabSelected.
            tabNames!!.add(it.name ?: "")
        }

        tabSegment.initTab(tabNames!!)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // The page refresh callback runs only when pageCallback is set and canGoBack is
                // not true.
                if (pageCallback?.canGoBack() != true) {
                    pageCallback?.onPageRefresh()
                }
                onChildTabSelected(index)
            }

            override fun onDoubleTap(index: Int) {}
            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
        })

        // Before showing the shared dialog, it marks the currently selected tab's name so the
        // dialog matches the segment.
        ivTabMore.setOnClickListener {
            attributePage?.run {
                setCurrentSelected(tabNames?.get(tabSegment.selectedIndex))
            }
            attributePage?.notifyUI()
            attributeDialog?.show()
        }

        // A left-to-right gradient from a zero-alpha colour to the content background, drawn on
        // the mask view.
        findViewById<View>(R.id.view_mask).background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                        if (ThemeManager.getCurrentTheme() == 0) {
                            0x00FFFFFF
                        } else {
                            Color.TRANSPARENT
                        },
                        SkinManager.getInstance().getColor(R.color.common_content_bg)
                ))

        // The dialog is built only once; later calls return early because attributeDialog is
        // already set.
        showAttributeDialog()
    }

    /**
     * The bounds check ignores indices past the child list. Example: cbas "a" and buried id "b"
     * send "a.b"; a null id sends "a.".
     */
    private fun onChildTabSelected(index: Int) {
        val childTabs = tabModel!!.child!!
        if (childTabs.size > index) {
            CBASUtil.sendCbas("$cbas.${childTabs[index].androidBuriedPointId ?: ""}")

            putRequestParam(REQUEST_KEY_NODE_ID, childTabs[index].nodeId)
        }
    }

    private fun showAttributeDialog() {
        if (attributeDialog != null) {
            return
        }

        // The page is built from the current activity, while the dialog itself uses this view's
        // context.
        val activity = ModuleProxy.getCurrentActivity()
        attributePage = ChooseAttributePage(activity).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            closeListener = object : OnCloseButtonClickedListener {
                override fun onCloseButtonClicked() {
                    attributeDialog?.dismiss()
                }
            }
            val attributeDataModel = AttributeDataModel().apply {
                // The dialog shares the same list object as tabNames, so its items follow that
                // list.
                items = tabNames as MutableList<String?>
                columns = 4
                title = tabModel?.name ?: ""
            }
            updateDataList(attributeDataModel)
            setOnSelectedListener(object : OnChooseAttributeSelectedListener {
                override fun onAttributeSelected(targetName: String?) {
                    // An unknown name falls back to tab 0.
                    var index = tabNames!!.indexOf(targetName)
                    if (index < 0) {
                        index = 0
                    }
                    val alreadySelected = tabSegment.selectedIndex == index
                    tabSegment.selectTab(index)
                    // The tab listener acts only in onTabSelected, so picking the tab that is
                    // already selected calls onChildTabSelected directly. Its nodeId write is then
                    // a no-op because the value is unchanged, leaving only the CBAS event.
                    if (alreadySelected) {
                        onChildTabSelected(index)
                    }
                    attributeDialog?.dismiss()
                }
            })
        }

        attributeDialog = CustomDialog.Builder(context, R.style.CustomTransparentDialog)
                .setCustomView(attributePage)
                .setOutsideCancelable(true)
                .setBackgroundTransparent(true)
                .create()

        attributeDialog?.window?.apply {
            val params = attributes
            params.width = LayoutParams.MATCH_PARENT
            // The dialog fills the width and the screen height minus DP_150, is pinned to the
            // bottom, and dims what lies behind it by half.
            params.height = ScreenUtils.getDefaultScreenHeight() - context.resources.getDimensionPixelSize(R.dimen.DP_150)
            params.dimAmount = 0.5f
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.bottom_popup_anim_style)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Runs only for official-account news tabs. It installs a tappable empty view and subscribes
     * to EventBus, which onRemove undoes.
     */
    private fun setupEmptyView() {
        if (tabModel?.isOfficialAccountNews() != true) {
            return
        }

        val emptyView = LayoutInflater.from(context).inflate(R.layout.view_common_no_data, null) as CommonNoDataView?
        emptyView?.setTips(context.getString(R.string.report_wechat_subscription_no_data_tips))
        val tipsText = SpannableString(context.getString(R.string.report_wechat_news_no_data_tips)).apply {
            // Underlines and colours the last four characters of the tip text; this assumes the
            // string is at least four characters long.
            setSpan(UnderlineSpan(), length - 4, length, 0)
            setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.ifind_color_EA433A)), length - 4, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        emptyView?.tipsView?.text = tipsText
        emptyView?.setContentOnClickListener {
            gotoLoginAndOpenFrame()
        }
        setCustomEmptyView(emptyView)
        EventBus.getDefault().register(this)
    }

    private fun gotoLoginAndOpenFrame() {
        // On a successful login it opens the frame action built from fixed arguments; on failure
        // it does nothing.
        ReportUtil.checkLoginAndGo(context, "2", object : LoginDirectPageHelper.OnLoginResultListener {
            override fun onLoginResult(result: Boolean, ext: Any?) {
                if (result) {
                    val frameAction = EQGotoFrameAction(1, 7010, false)
                    AppProvider.startPage(context, frameAction)
                }
            }
        })
    }

    private fun setupFilterLayout() {
        filterLayout.setCbas(cbas)

        filterLayout.setOnActionListener(object : HorizontalMultipleFilterLayout.OnActionListener {
            override fun onSelectionAdded(selection: ISelectionControl) {

            }

            // Sends the filter CBAS event with the tab and filter names, then returns true so the
            // selection goes ahead.
            override fun onBeforeSelect(filterView: FilterView): Boolean {
                NewCBASBuilder()
                        .addParam("tabName", tabModel?.name)
                        .addParam("itemName", filterView.filterModel?.name)
                        .send("yanBaoCenter_reportFilter_shaixuan")
                return true
            }

            override fun onReset() {
            }

            // Click handling is replaced only when pageCallback is set. When canGoBack is not
            // true, the page is refreshed first and handleOnClick gets 300 instead of 0.
            override fun onFilterInitialized(filterView: FilterView) {
                if (pageCallback == null) {
                    return
                }
                filterView.setOnClickListener {
                    if (pageCallback?.canGoBack() == true) {
                        filterView.handleOnClick(0)
                    } else {
                        pageCallback?.onPageRefresh()
                        filterView.handleOnClick(300)
                    }
                }
            }
        })

        filterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
            override fun onItemSelected(selection: ISelectionControl?, item: FilterSelectionItemModel) {
            }

            // Example: selections (id "3", name "A") and (id "7", name "B") post "3,7" under the
            // filter's id and report "AB". An empty selection posts "", which removes the key.
            override fun onSelectResultChanged(model: FilterConfigModel) {
                val ids = StringBuilder()
                val names = StringBuilder()
                model.selectList.forEach {
                    if (ids.isNotEmpty()) {
                        ids.append(",")
                    }
                    ids.append(it.id)
                    names.append(it.name)
                }
                putRequestParam(model.id, ids.toString())
                filterItemChangeListener?.itemChangeSendCBAS(model.cbas, names.toString())
            }
        })

        // The cached configs are reused only for tab type "1" with reuseFilterConfigModel set and
        // a non-null cache. refresh is then called so the filter views redraw from that shared
        // state.
        if (tabModel?.tabType == "1"
                && reuseFilterConfigModel
                && ResearchReportTabConfigManager.instance.filterConfigs != null) {
            filterLayout.init(ResearchReportTabConfigManager.instance.filterConfigs)
            filterLayout.refresh()
        } else {
            filterLayout.init(ResearchReportTabConfigManager.buildFilterConfigs(tabModel))
        }
    }

    /**
     * Skips work when nothing would change. Example: with {nodeId: "5"}, putting "5" again, or
     * putting "" for a key that is absent, returns early. Putting "" for nodeId removes it and
     * then requests.
     */
    fun putRequestParam(key: String?, param: String?, requestImmediately: Boolean = true) {
        if (requestParams[key] == param || requestParams[key] == null && TextUtils.isEmpty(param)) {
            return
        }
        key?.apply {
            if (TextUtils.isEmpty(param)) {
                requestParams.remove(this)
            } else {
                requestParams[this] = param!!
            }
        }
        // Pass false to batch several parameter changes and call request once afterwards.
        if (requestImmediately) {
            request()
        }
    }

    /**
     * 请求列表数据，如果外部需要主动刷新时直接调用该函数
     */
    fun request() {
        // The listener runs before page is set to "1" for this call.
        requestListener?.onRequest(requestParams)

        val requestModel = HttpRequestModel().apply {
            urlStr = AppProvider.getServer(urlKey)
            cookie = AppProvider.getCookie()
            val params = requestParams
            params["page"] = "1"
            postParams = params
            timeout = 8000
        }

        // Showing loading and resetting the page index before loading makes every call start from
        // the first page.
        commonReportListLogic.showLoading()
        commonReportListLogic.resetPageIndex()
        commonReportListLogic.loadReports(urlKey, requestModel, null)
    }

    /**
     * Refreshes the filters, and reloads only when commonPage is showing, meaning the list is
     * empty or in an error state.
     */
    fun onForeground() {
        filterLayout.refresh()
        if (commonPage.visibility == View.VISIBLE) {
            request()
        }
    }

    /**
     * Closes the tab dialog if it is open, then passes the background event on to the filter bar.
     */
    fun onBackground() {
        if (attributeDialog != null && attributeDialog!!.isShowing) {
            attributeDialog?.dismiss()
        }
        filterLayout.onBackground()
    }

    /**
     * Unregisters only if setupEmptyView registered this view, so it is safe to call for any tab.
     */
    fun onRemove() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Events of result type 126 reload the list; all other EventResult types are ignored.
     */
    fun onEventMainThread(eventResult: EventResult) {
        if (eventResult.resultType == 126) {
            request()
        }
    }

    /**
     * A null listener is ignored and leaves the current one in place.
     */
    fun setItemClickListener(selectionListener: IReportItem?, itemClickOutSide: Boolean) {
        selectionListener?.apply {
            commonReportListLogic.setSelectedItem(this, itemClickOutSide)
        }
    }
}
