/*
 * Builds a home-page card with a tab bar over a position-tracking table whose height follows the
 * number of rows it receives. initContainerView inflates the layout and runs init, which binds the
 * views, creates the table, turns the JSON sub-models into index-aligned tab titles and view
 * models, and then sets up the tabs. When the table reports received data, the card updates the
 * time label, the empty state and the table height. A tab click changes the request type, updates
 * the more-action parameters and sends a CBAS event. Lifecycle calls start and stop the table's
 * requests, auth success refreshes it on the main thread, and removal unregisters the auth
 * listeners.
 */
package com.evtanix.android.component.homepage.view.positiontracking

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.view.PositionTrackingDraggableTable
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager

/*
* 首页持仓追踪组件
* */
class HomePagePositionTrackingViewItem : BaseTitleViewItem(), AuthProcessListener {
    /**
     * 组件容器
     */
    private lateinit var container: ViewGroup;

    /**
     * 数据更新时间
     */
    private lateinit var timeTextView: TextView;

    /**
     * Tab 切换栏
     */
    private lateinit var commonStyleQMUITabSegment: CommonStyleQMUITabSegment;

    /**
     * 表格容器
     */
    private lateinit var linearLayoutContainer: LinearLayout;

    /**
     * 表格
     */
    private lateinit var draggableListView: PositionTrackingDraggableTable;

    /**
     * Tab 选中角标
     */
    private var selectedIndex: Int = 0;

    /**
     * 用来展示的Tab
     */
    private var tabTitles: MutableList<String> = ArrayList()

    /**
     * 子组件数据模型
     */
    private var viewModels: MutableList<HxViewModel> = ArrayList()


    /**
     * Tab 选中 对应 子组件数据
     */
    private var selectedModel: HxViewModel? = null;

    /**
     * cbas 字段
     */
    private var cbas: String? = null

    /**
     * Tab 0 uses the quote request and every other index uses the sort request, so this value and
     * selectedIndex must change together.
     */
    private fun getRequestType(): Int {
        return if (selectedIndex == 0) PositionTrackingDraggableTable.requestTypeQuote else PositionTrackingDraggableTable.requestTypeSort
    }

    override fun initContainerView(): View {
        container =
            View.inflate(
                mContext,
                com.evtanix.ifind.android.R.layout.home_page_position_tracking_item_view,
                null
            ) as ViewGroup;
        // The container must exist before init runs, because init looks up its child views; the
        // same container is returned as the card's root.
        init(container);
        return container;
    }


    private fun buildSubViewModels() {
        // Nothing is built if the JSON model, its sub-model list or the list itself is null or
        // empty, which leaves the tab bar with no titles.
        var subModels = mModel?.jsonModel?.subViewModel
        if (subModels == null || subModels.isEmpty()) return;
        for (jsonModel in subModels) {
            var model = HxViewModel.buildViewModel(jsonModel)
            // A sub-model that fails to build is skipped before anything is added, so tabTitles
            // and viewModels keep the same length and indices.
            if (model == null) {
                continue
            }
            model.ext = jsonModel.ext;
            // A null title becomes an empty string, so the tab still occupies its slot.
            tabTitles.add(jsonModel.title ?: "")
            viewModels.add(model)
        }
    }

    /*
    *   初始化悬浮拖动表格
    * */
    private fun initDraggableTable() {
        var inflate =
            View.inflate(mContext, R.layout.home_page_position_tracking_list_view, null)
        // The inflated root is cast directly, so the layout's root view must be a
        // PositionTrackingDraggableTable or this cast throws.
        draggableListView = inflate as PositionTrackingDraggableTable;
        draggableListView.setAfterReceiveDataListener(object :
            PositionTrackingDraggableTable.OnAfterReceiveDataListener {
            override fun onAfterReceive(struct: StuffBaseStruct?, row: Int, dataStr: String) {
                onAfterReceiveData(struct, row, dataStr);
            }

        })
        // Starts with a quote request, which matches the default selectedIndex of 0 and
        // getRequestType.
        draggableListView.initSortData(
            SORT_COLUMN_ID,
            0,
            PositionTrackingDraggableTable.requestTypeQuote,
            PositionTrackingDraggableTable.showTypeNone
        );
        draggableListView.setCbas(CBAS_PAGE_ID);
        draggableListView.listView?.setCanVerticalScroll(false);
        linearLayoutContainer.addView(draggableListView);
        // The frame id is applied only when the extData value is a String with numeric content:
        // "123" becomes 123, while a non-string value or text is ignored.
        if (extData[TCP_FRAME_ID_KEY] is String && HexinUtils.isNumeric(
                java.lang.String.valueOf(extData[TCP_FRAME_ID_KEY])
            )
        ) {
            val frameId =
                Integer.parseInt(java.lang.String.valueOf(extData[TCP_FRAME_ID_KEY]))

            draggableListView.setFrameid(frameId);
        }
        // The listener registry depends on whether CommunicationService is available; onRemove
        // removes the listener from both registries, so either path is cleaned up.
        var communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            AuthProcessListenerManager.instance.addListener(this);
        } else {
            MiddlewareProxy.addAuthListener(this);
        }
    }

    /*
    *  表格数据数据回调(表格数据请求完成后,改变表格高度)
    *  @param struct 返回的包
    *  @param row 总行数
    *  @param dataStr 数据日期
    * */
    private fun onAfterReceiveData(
        struct: StuffBaseStruct?,
        row: Int,
        dataStr: String?
    ) {
        // Runs on every table callback: the time label first, then whether the content or no-data
        // view shows, then the height.
        updateTimeText(dataStr);
        updateEmptyState(row)
        updateTableHeight(row)

    }

    /*
   *   更新表格高度
   * */
    private fun updateTableHeight(row: Int) {
        var firstTitleHeight = mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_52)
        var headerHeight = mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_40)
        var tableHeight: Int
        // The height is one header plus one row height per row, capped at TAB_LIMIT rows. With a
        // 40 px header and 52 px rows, row=3 gives 40+156=196 and row=8 gives 40+260=300.
        if (row >= TAB_LIMIT) {
            tableHeight = headerHeight + firstTitleHeight*TAB_LIMIT;
        } else {
            tableHeight = headerHeight + firstTitleHeight*row;
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tableHeight
        )
        draggableListView.layoutParams = layoutParams

        // Both the table and the card's content view are invalidated so the new height is redrawn.
        draggableListView.postInvalidate();
        contentView?.postInvalidate();
    }


    /*
    *   检测是否空 并且更改表格显示状态
    * */
    private fun updateEmptyState(row: Int) {
        // Only the second tab shows the no-data view for zero rows; the first tab keeps the
        // content view even when it is empty.
        if (selectedIndex == 1 && row <= 0) {
            showNoDataView();
        } else {
            showContentView();
        }
    }

    /*
   *  更新终端时间显示
   * */
    private fun updateTimeText(dataStr: String?) {
        // Null or empty date text hides the label entirely instead of showing an unfilled format
        // string.
        var isEmpty = TextUtils.isEmpty(dataStr);

        if (!isEmpty) {
            var timeDescription =
                mContext.resources.getString(com.evtanix.ifind.android.R.string.ifind_string_position_update_time_str);
            var text = String.format(timeDescription, dataStr);
            timeTextView.text = text;
            timeTextView.visibility = View.VISIBLE;
        } else {
            timeTextView.visibility = View.GONE;
        }
    }

    private fun init(container: View) {
        commonStyleQMUITabSegment =
            container.findViewById<CommonStyleQMUITabSegment>(com.evtanix.ifind.android.R.id.position_tracking_tab);
        this.linearLayoutContainer =
            container.findViewById<LinearLayout>(com.evtanix.ifind.android.R.id.position_tracking_container);
        timeTextView = container.findViewById<TextView>(com.evtanix.ifind.android.R.id.position_tracking_time)

        this.initDraggableTable();
        buildSubViewModels();
        initTab();
    }

    private fun initTab() {
        // The tabs are rebuilt from tabTitles, and selectTab then reapplies the current
        // selectedIndex.
        commonStyleQMUITabSegment.reset();
        commonStyleQMUITabSegment.initTab(tabTitles);
        commonStyleQMUITabSegment.setHandleCompact(true);
        commonStyleQMUITabSegment.setOptimizeSelectedTabCenter(true);
        commonStyleQMUITabSegment.setHasIndicator(false);
        commonStyleQMUITabSegment.selectTab(selectedIndex);
        commonStyleQMUITabSegment.notifyThemeChanged();
        commonStyleQMUITabSegment.setOnTabClickListener {
            //点击时调用
            onTabSelected(it);
        }
    }

    /**
     * 切换Tab
     * @param index Tab 点击角标
     */
    private fun onTabSelected(index: Int) {
        // Clicks on the tab that is already selected, and negative indices, are ignored.
        if (index == selectedIndex || index < 0 || index > tabTitles.size) return;
        selectedIndex = index;
        // This relies on viewModels being index-aligned with tabTitles, as ensured in
        // buildSubViewModels.
        selectedModel = viewModels[index];
        setJumpIndex(selectedIndex);
        // sendCBAS runs before setCbas, so the table receives the newly joined string; if sendCBAS
        // returns early, cbas keeps its previous value, which may be null.
        sendCBAS();
        draggableListView.changeRequestType(getRequestType());
        draggableListView.setCbas(cbas);
    }

    /**
     * 发送CBAS
     */
    private fun sendCBAS() {
        // The event string joins the card's clickStr with the selected tab's clickStr, for example
        // "a." and "b" give "a.b"; if either is not a String, nothing is sent.
        if (selectedModel == null || mModel?.jsonModel == null) return;
        var srcClickString = mModel?.jsonModel?.getExtValue("clickStr");
        var clickString = selectedModel?.jsonModel?.getExtValue("clickStr");

        if (srcClickString !is String || clickString !is String) return;
        cbas = srcClickString + clickString;
        var cbasModel = CbasModel(1, cbas, CbasJumpPageModel(true));
        CBASUtil.sendCbasModel(cbasModel);
    }

    /**
     * 设置更多动作联动标识
     */
    private fun setJumpIndex(index: Int) {
        // Only a HashMap parameter value is changed. isCheck becomes false for the first tab and
        // true for any other tab, and the map is edited in place and then reassigned.
        if (mModel?.moreAction?.param?.value == null) return;
        if (mModel?.moreAction?.param?.value is HashMap<*, *>) {
            var params = mModel?.moreAction?.param?.value as HashMap<String, Any>;
            params[IS_CHECK_KEY] = index != TAB_TYPE_FIRST;
            mModel?.moreAction?.param?.value = params;
        }
    }


    override fun addCommonPage() {
        getCommonPage()?.setPageType(22)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            mContext.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_234)
        )
        // The common page is placed below the tab bar, with its height taken from the DP_234
        // dimension.
        params.addRule(RelativeLayout.BELOW, commonStyleQMUITabSegment.id)
        getCommonPage()?.layoutParams = params

        container.addView(getCommonPage())
    }

    /**
     * When the state is abnormal, the whole table container is hidden.
     */
    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return linearLayoutContainer
    }

    override fun notifyThemeChanged() {
        commonStyleQMUITabSegment.notifyThemeChanged();
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // On return to the foreground the table resumes and reloads; onBackground stops requests
        // before it backgrounds the table.
        draggableListView.onForeground();
        draggableListView.refreshTable();
    }

    override fun onBackground() {
        super.onBackground()
        draggableListView.stopRequest()
        draggableListView.onBackground();
    }

    override fun onRemove() {
        super.onRemove()
        AuthProcessListenerManager.instance.removeListener(this)
        MiddlewareProxy.removeAuthListener(this)
    }

    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        // The auth callback may arrive on any thread, so the table work is posted to the main
        // thread.
        GlobalHandler.runOnMain {
            draggableListView.onForeground();
            draggableListView.refreshTable();
        }
    }

    companion object {
        const val TAG = "HomePagePositionTrackingViewItem"

        /**
         * 表格最多显示行数
         */
        const val TAB_LIMIT = 5

        /**
         * 第一个 Tab 的角标
         */
        const val TAB_TYPE_FIRST = 0

        /**
         * 第二个 Tab 的角标
         */
        const val TAB_TYPE_SECOND = 1

        /**
         * This key is written into the more-action parameters by setJumpIndex.
         */
        const val IS_CHECK_KEY = "isCheck"

        const val SORT_COLUMN_ID = 19

        const val CBAS_PAGE_ID = "kapian.chicangzhuizong.jigouzhongcang"

        /**
         * This key is looked up in extData to find the table's numeric frame id.
         */
        const val TCP_FRAME_ID_KEY = "tcpFrameId"
    }
}
