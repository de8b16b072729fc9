/*
 * Drives an options quote page whose filter bar, price header and draggable table work as one
 * chain. Picking a variety reloads the contract filter, and picking a contract loads its
 * underlying stock into the price header. It then subscribes that header to the market stream and
 * sends the table request, whose reply reaches the table through receive. Two header buttons drive
 * shared animators that move layout weight between the table's left and right column groups and
 * the matching floating header. Listeners for theme and tab clicks are added on view binding and
 * on foreground, and removed on removal and on background.
 */
package com.evtanix.android.component.option.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.lifecycle.Observer

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.option.ColumnDragableTType
import com.evtanix.android.component.option.OptionCodeFilterView
import com.evtanix.android.component.option.manager.OptionFilterRequestManager
import com.evtanix.android.component.option.viewmodel.HangQingOptionViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.detail.data.MarketRequestManager
import com.evtanix.ifind.market.detail.request.MarketRequestFactory
import com.evtanix.ifind.market.detail.view.ThreeToOneFirstScreenLayout
import com.evtanix.ifind.market.first.page.HQTitleAbstractPage
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.util.Log
import com.zenvivo.event_capture_api.event.Action

/**
 * 期权行情页面
 */
class HangQingOptionPage : HQTitleAbstractPage(), NetWorkClinet, OnThemeChangeListener, ITabClick, FilterView.OnSelectResultListener {

    /**
     * Set from the selected contract's "isSeries" entry, and sent as optiontype only when it is
     * not empty.
     */
    var optionType: String? = null
    var marketTitle: String = ""
    var optionDate: String = ""

    private lateinit var myScroller: MyScrollView
    private lateinit var priceTitle: ThreeToOneFirstScreenLayout //最上面价格一栏


    //涨（call）一侧是否展开
    private var callExpanded = false
    //跌（put）一侧是否展开
    private var putExpanded = false

    /**
     * Underlying stock of the selected contract; its mStockCode feeds the stockcode line of each
     * table request, and it stays null until a contract with valid extra data is picked.
     */
    var stockInfo: EQBasicStockInfo? = null
    //表格控件
    private lateinit var tTable: ColumnDragableTType
    // table 假表头(涨跌那个行 )
    private lateinit var floatingView: LinearLayout

    private lateinit var floatRiseContainer: LinearLayout
    private lateinit var floatDropContainer: LinearLayout

    private lateinit var mAnimatorCallShow: Animator
    private lateinit var mAnimatorCallDismiss: Animator
    private lateinit var mAnimatorPutShow: Animator
    private lateinit var mAnimatorPutDismiss: Animator


    /**
     * Column id arrays are handed to the table unchanged in initTable; idsLeft and idsRight each
     * hold 17 ids.
     */
    private var ids = intArrayOf(280, 2)
    private var idsLeft = intArrayOf(
        36048, 3420, 36047, 36149, 31, 30, 24, 25, 65, 13,
        36146, 34818, 34821, 10, 55, 4, 36018
    )
    var idsRight = intArrayOf(
        35002, 35004, 35059, 35057, 35007, 35060, 35061, 35005, 35006, 35062,
        35050, 35047, 3421, 35048, 35003, 35001, 36020
    )

    /**
     * Every id here also appears in idsLeft, and every id in keepIdsRight appears in idsRight.
     */
    private val keepIdsLeft = arrayListOf<Int>(36047, 36149, 30, 24, 34821, 10)
    private val keepIdsRight = arrayListOf<Int>(35002, 35004, 35005, 35006, 35050, 35047)
    private val animDuration = 300L
    private val interpolator: Interpolator = AccelerateInterpolator()

    //riseCall 顶部红色表头RelativeLayout
    private lateinit var riseCallContainer: RelativeLayout
    /**涨跌的涨文字 */
    private lateinit var riseCallTv: TextView
    /**右边箭头*/
    private lateinit var riseCallRightIv: ImageView
    /**下方箭头*/
    private lateinit var riseCallIv: ImageView

    /**
     * Tapping this button drives the left-side animators, just as tapping riseCallContainer drives
     * the right-side ones (see bindCallClickListeners).
     */
    private lateinit var dropCallContainer: RelativeLayout
    /**涨跌的跌文字*/
    private lateinit var dropCallTv: TextView
    /**左边箭头*/
    private lateinit var dropCallLeftIv: ImageView
    /**下方箭头*/
    private lateinit var dropCallIv: ImageView

    //表格左、右及固定列区域
    private lateinit var leftContents: LinearLayout

    private lateinit var fixedContents: LinearLayout

    private lateinit var rightContents: LinearLayout

    //顶部筛选
    private lateinit var filterLayout: FilterView
    private lateinit var filterItemView: OptionCodeFilterView
    private var viewModel: HangQingOptionViewModel? = null

    private lateinit var topView: View

    /**
     * Neither flag is set to true anywhere on this page, so the version line in buildRequestParams
     * stays off unless other code changes hasVersion.
     */
    private var hasLoaded = false
    private var hasVersion = false

    /**
     * Asks QueueManagement for an id on every read, so each access repeats the lookup; a full
     * queue is logged and yields -1.
     */
    val queueId: Int
        get() {
            var id = -1
            try {
                id = QueueManagement.getInstanceId(this)
            } catch (e: QueueFullException) {
                e.printStackTrace()
            }
            return id
        }

    companion object {
        const val TAG = "HangQingOptionPage"
        const val VARIETY_FILTER_ID = "variety"
        const val CONTRACT_FILTER_ID = "contract"
        const val PAGE_ID = 34320
        const val CBAS_PAGE_NAME = "marketQiQuan"
        /**
         * Companion fields are shared by every page instance, so a variety already stored here is
         * treated as unchanged even by a fresh page.
         */
        var varietyId: String? = null
        var contractName: String? = null
    }

    override fun getLayoutResId(): Int {
        return R.layout.hang_qing_option_page_view
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    /**
     * 改表头颜色
     */
    override fun notifyThemeChanged() {
        // The header background is set again here because the skin colour changes with the theme,
        // and bindViews sets it only once.
        priceTitle.notifyThemeChange()
        priceTitle.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_new_content_bg))
        tTable.notifyThemeChange()
        applyCallTextColors()
    }

    /**
     * Undoes what onForeground set up: header market state is cleared, the view model request is
     * cancelled and the tab listener is removed, so no late data reaches a hidden page.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        filterLayout.onBackground()
        resetMarketRequest()
        viewModel?.cancelRequest()
        TabWidgetControl.getInstance().removeTabClick(this)
    }

    override fun onContentViewCreated(view: View) {
        bindViews(view)
    }

    override fun onForeground(type: Int) {
        // Filter config is requested before super.onForeground, and the view model observer set in
        // initViewModel fills both filter views when it arrives.
        viewModel?.requestFilterConfig()
        super.onForeground(type)
        NewCBASUtil.getInstance().sendEventById(CBAS_PAGE_NAME, Action.SHOW)
        // Does nothing on a first show, because priceTitle has no stock until a contract has been
        // selected.
        subscribePriceTcp()

        TabWidgetControl.getInstance().addTabClick(this)
    }

    override fun onItemSelected(selectionControl: ISelectionControl?, item: FilterSelectionItemModel) {
    }

    /**
     * Removes the theme listener that bindViews added.
     */
    override fun onRemove(isRemoveRequest: Boolean) {
        super.onRemove(isRemoveRequest)
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onSelectResultChanged(configModel: FilterConfigModel) {
        val models = configModel.selectList
        // Multi-select or empty results are ignored, so neither filter reacts unless exactly one
        // item is chosen.
        if (models.size == 1) {//仅处理单选结果
            val filterSelectModel = models[0] as FilterSelectionItemModel
            NewCBASBuilder().addParam("itemName", filterSelectModel.name).send("marketQiQuan_QiQuan_shaixuan")
            //选择品种后刷新合约筛选项
            val id = configModel.id
            if (id == VARIETY_FILTER_ID) {
                val selectId = filterSelectModel.id
                // Picking the variety that is already stored, or one with an empty id, leaves the
                // table and contract list untouched.
                if (!TextUtils.isEmpty(selectId) && varietyId != selectId) {
                    //清空列表数据
                    clearTable()
                    varietyId = selectId
                    //更新合约
                    val qiquanItems: FilterConfigModel? = selectId?.let {
                        // Index 1 of the returned list is the contract filter config, the same
                        // index initViewModel uses for filterItemView.
                        OptionFilterRequestManager.getInstance().updateContractsForVariety(it)
                    }?.get(1)

                    filterItemView.init(qiquanItems)
                }
            } else if (id == CONTRACT_FILTER_ID) {
                // The table and this page's queued packets are cleared on every contract pick,
                // even when the extra data below fails its type checks.
                clearTable()
                contractName = filterSelectModel.name

                //合约切换之后，更新当前标的物
                val exObject = filterSelectModel.exObject
                // The contract item's extra object must be a HashMap holding stockInfo, date and
                // minChangeDigit of the exact types checked below, otherwise no new request is
                // sent.
                if (exObject is HashMap<*, *>) {
                    val stockInfoObj = exObject["stockInfo"]
                    val dateObj = exObject["date"]
                    val minChangeDigitObj = exObject["minChangeDigit"]
                    // optionType is updated before the type check, so it changes even when the
                    // rest of the contract data is rejected.
                    optionType = exObject["isSeries"]?.toString()
                    if (stockInfoObj is EQBasicStockInfo && dateObj is String && minChangeDigitObj is Int) {
                        stockInfo = stockInfoObj
                        optionDate = dateObj
                        tTable.keepNum = minChangeDigitObj //更新精度
                        // Only after the header has the new stock can subscribePriceTcp find it,
                        // so this call must precede the subscription.
                        priceTitle.parseRuntimeParam(EQGotoParam(1, stockInfo))
                        priceTitle.isClickable = true
                        //请求价格数据
                        subscribePriceTcp()
                        request()
                    }
                }
            }
        }
    }

    /**
     * Any bottom-tab click scrolls the page back to the top, for as long as the page is registered
     * between onForeground and onBackground.
     */
    override fun onTabClick(old: Int, newIndex: Int) {
        myScroller.smoothScrollTo(0, 0)
    }

    /**
     * Every packet for this client, null included, goes straight to the table, which parses and
     * draws it.
     */
    override fun receive(struct: StuffBaseStruct?) {
        tTable.refreshPage(struct)
    }

    override fun request() {
        // Both calls below send the same parameter text to the same frame and page numbers;
        // queueId is read afresh for each.
        val reqParam = buildRequestParams()
        MiddlewareProxy.sendRequest2(
            5215,
            1699,
            queueId,
            reqParam
        )
        MiddlewareProxy.sendRequestText2(
            5215,
            1699,
            queueId,
            reqParam
        )
        Log.info(
            TAG, "requestStr:$reqParam"
        )
    }

    /**
     * 订阅顶部价格栏的行情数据
     */
    private fun subscribePriceTcp() {
        // Subscribes only when the header holds a stock and MarketRequestManager accepts it as the
        // current stock.
        val eqBasicStockInfo = priceTitle.stockInfo
        if (eqBasicStockInfo != null && MarketRequestManager.getInstance().setCurrentStock(eqBasicStockInfo)) {
            val param = ArrayMap<String, Any>()
            param["frameId"] = 5215
            MarketRequestManager.getInstance().addRequest(1, "firstTcp", MarketRequestFactory.create("firstTcp", param))
            MarketRequestManager.getInstance().requestAll(true)
            // priceTitle is registered as receiver for "firstTcp" data under the stock's hexin
            // code.
            MarketRequestManager.getInstance().registerDataReceiver(eqBasicStockInfo.mHexinCode, "firstTcp", priceTitle)
        }
    }


    /**
     * Builds newline-separated key=value text, for example
     * "optiondate=20240628\nstartrow=0\nsortid=10\nsortorder=1\nstockcode=510050\noptiontype=0\n"
     * when sortid is 10 and no series flag is set. With no contract chosen, stockcode and
     * optiondate are empty.
     */
    private fun buildRequestParams(): String {
        val sb = StringBuilder()
        val stockCode = stockInfo?.mStockCode ?: ""
        val sortId = tTable.sortid
        val optiondate = optionDate
        // An empty or null optionType becomes "0" in the request; after a contract change it holds
        // the text of exObject["isSeries"], which is null when that key is absent.
        val optiontype = if (TextUtils.isEmpty(optionType)) "0" else optionType
        val sortOrder = tTable.sortorder
        // Every request starts at row 0; no paging offset is kept on this page.
        val startRow = 0
        sb.append("optiondate=").append(optiondate).append("\n")
        sb.append("startrow=").append(startRow).append("\n")
        sb.append("sortid=").append(sortId).append("\n")
        sb.append("sortorder=").append(sortOrder).append("\n")
        sb.append("stockcode=").append(stockCode).append("\n")
        sb.append("optiontype=").append(optiontype).append("\n")
        if (hasVersion) {
            sb.append("version=1").append("\n")
        }

        return sb.toString()
    }


    //动画创建及设置
    private fun createPanelAnimator(viewChanged: LinearLayout, floatViewChanged: LinearLayout, functionView: RelativeLayout, expanding: Boolean): ValueAnimator {
        // Expanding runs the weight from 0 to 1 and collapsing runs it from 1 to 0, so a collapsed
        // group ends with weight 0 and takes no width.
        val animator = if (expanding) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { applyAnimatedWidths(viewChanged, functionView, floatViewChanged, it) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Clicks on both buttons and all table groups are off while an animator runs, so a
                // second tap cannot start another animator midway.
                updateClickableState(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                updateClickableState(true)
                // riseCallContainer is only passed with the right-side group, so this branch ends
                // the put-side animation by swapping the drop button's arrows.
                if (functionView == riseCallContainer) {
                    if (expanding) {
                        dropCallIv.visibility = View.VISIBLE
                        dropCallLeftIv.visibility = View.GONE
                        tTable.syncScroll(true)
                    } else {
                        dropCallIv.visibility = View.GONE
                        dropCallLeftIv.visibility = View.VISIBLE
                        // The scroll sync is posted rather than run at once, so it runs after this
                        // end callback returns; on expand it runs directly.
                        GlobalHandler.post { tTable.syncScroll(false) }
                    }
                } else { //涨的
                    if (expanding) {
                        riseCallIv.visibility = View.VISIBLE
                        riseCallRightIv.visibility = View.GONE
                        tTable.syncScroll(false)
                    } else {
                        riseCallIv.visibility = View.GONE
                        riseCallRightIv.visibility = View.VISIBLE
                        GlobalHandler.post { tTable.syncScroll(true) }
                    }
                }
            }
        })
        return animator
    }

    /**
     *  改变动画宽度
     */
    private fun applyAnimatedWidths(viewChanged: LinearLayout, functionView: RelativeLayout, floatViewChanged: LinearLayout, animator: ValueAnimator) {
        // All three views receive the same weight each frame, so the table columns, the floating
        // header and the header button stay the same width.
        viewChanged.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, animator.animatedValue as Float)
        functionView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, animator.animatedValue as Float)
        floatViewChanged.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,animator.animatedValue as Float)
    }

    /**
     * 创建动画使用
     */
    private fun createSlideAnimators() {
        //创建动画
        mAnimatorCallShow = createPanelAnimator(leftContents, floatRiseContainer, riseCallContainer, true)
        mAnimatorCallDismiss = createPanelAnimator(leftContents, floatRiseContainer, riseCallContainer, false)
        mAnimatorPutShow = createPanelAnimator(rightContents, floatDropContainer, dropCallContainer, true)
        mAnimatorPutDismiss = createPanelAnimator(rightContents, floatDropContainer, dropCallContainer, false)
    }
    /**
     * 执行展开/收起动画
     */
    private fun animatePanels(expanding: Boolean, expand: Boolean) {
        // The first flag picks the right-side (put) animators when true and the left-side (call)
        // ones when false; the second picks show or dismiss. For example, a first tap on the rise
        // button passes true and false and runs mAnimatorPutDismiss, which shrinks the right
        // group.
        val animator = if (expanding) {
            if (expand) mAnimatorPutShow else mAnimatorPutDismiss
        } else {
            if (expand) mAnimatorCallShow else mAnimatorCallDismiss
        }
        // Duration and interpolator are set again on every start, so all four animators run 300 ms
        // with acceleration.
        animator.duration = animDuration
        animator.interpolator = interpolator
        animator.start()
    }

    private fun clearTable() {
        tTable.clearData()
        // Dropping this client's queue discards packets for the old selection that are still
        // pending, so they cannot refill the cleared table.
        QueueManagement.removeClient(queueId)//清除队列ID为queueId的pkg消息
    }

    override fun initViewModel() {
        viewModel = createViewModel(HangQingOptionViewModel::class.java)
        // The emitted Int is ignored; each emission reloads filterLayout from config index 0 and
        // filterItemView from index 1.
        viewModel?.stateLiveData?.observe(fragment, Observer<Int> {
            //更新筛选下拉框
            //配置返回后处理
            val configModels = OptionFilterRequestManager.getInstance().filterConfigs
            filterLayout.init(configModels?.get(0))

            val qiquanItems = OptionFilterRequestManager.getInstance().filterConfigs
            filterItemView.init(qiquanItems?.get(1))

        })
    }

    /**
     * 停止行情请求
     */
    private fun resetMarketRequest() {
        // Clears MarketRequestManager state, which stops the header stream that subscribePriceTcp
        // started.
        MarketRequestManager.getInstance().clearState(true)
    }

    /**
     * Sets the same flag on all five views together, so none stays tappable while the others are
     * locked.
     */
    private fun updateClickableState(isClickable: Boolean) {
        leftContents.isClickable = isClickable
        rightContents.isClickable = isClickable
        fixedContents.isClickable = isClickable
        riseCallContainer.isClickable = isClickable
        dropCallContainer.isClickable = isClickable
    }


    /**
     * 绑定页面view
     */
    private fun bindViews(contentView: View) {
        //筛选view
        filterLayout = contentView.findViewById(R.id.option_filter_view)
        filterItemView = contentView.findViewById(R.id.option_item_filter_view)

        priceTitle = contentView.findViewById(R.id.price_title)
        priceTitle.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_new_content_bg))
        priceTitle.setOnClickListener {

            val stockInfo = priceTitle.stockInfo
            if (stockInfo != null) {
                NewCBASUtil.getInstance().sendEventById("marketQiQuan_QiQuan_headerRegion", Action.CLICK);
                var market = stockInfo.mMarket
                // When the stock has no valid market id, one is looked up from the stock code
                // before opening the detail frame.
                if (!stockInfo.isMarketIdValiable) {
                    //stockInfo 中未提供 market 时，根据代码重新获取
                    market = MiddlewareProxy.getMarketId(stockInfo.mStockCode)
                }
                val eqGotoFrameAction = EQGotoFrameAction(1,
                        5233, false)
                // The target frame gets a new stock object copied field by field, and the frame
                // replaces the current one.
                val eqBasicStockInfo = EQBasicStockInfo(stockInfo.mStockName,
                        stockInfo.mStockCode)
                eqBasicStockInfo.mHexinCode = stockInfo.mHexinCode
                eqBasicStockInfo.mMarket = market
                val param: EQRunTimeParam = EQGotoParam(1, eqBasicStockInfo)
                param.resetDefaults()

                eqGotoFrameAction.param = param
                eqGotoFrameAction.isReplaceOld = true
                MiddlewareProxy.openFrameWithStock(eqGotoFrameAction)
            }
        }

        // 表格
        tTable = contentView.findViewById(R.id.contents)
        riseCallContainer = contentView.findViewById(R.id.rise_call_container)
        riseCallTv = contentView.findViewById(R.id.rise_call)
        riseCallIv = contentView.findViewById(R.id.rise_center_iv)
        riseCallRightIv = contentView.findViewById(R.id.rise_right_iv)
        dropCallContainer = contentView.findViewById(R.id.drop_call_container)
        dropCallTv = contentView.findViewById(R.id.drop_call)
        dropCallIv = contentView.findViewById(R.id.drop_center_iv)
        dropCallLeftIv = contentView.findViewById(R.id.drop_left_iv)

        fixedContents = tTable.findViewById(R.id.fixedcontents)
        leftContents = tTable.findViewById(R.id.leftcontents)
        rightContents = tTable.findViewById(R.id.rightcontents)
        // The floating header reuses the table's leftcontents and rightcontents ids, so the
        // animators can resize header and table groups in step.
        floatingView = contentView.findViewById(com.fennevex.R.id.floating)
        floatRiseContainer = floatingView.findViewById(R.id.leftcontents)
        floatDropContainer = floatingView.findViewById(R.id.rightcontents)
        myScroller = contentView.findViewById(R.id.option_scrollview)
        topView = contentView.findViewById(R.id.top_view)
        // The call order matters: text colours need the bound TextViews, and createSlideAnimators
        // needs all containers. Click listeners that start the animators are attached only after
        // the animators exist.
        applyCallTextColors()
        initTable()
        bindFilterListeners()
        bindFloatView()
        createSlideAnimators()
        bindCallClickListeners()
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     *  初始化表格
     */
    private fun initTable() {
        // The dragged column's columnId, not the sortId argument, becomes tTable.sortid, which
        // buildRequestParams then sends.
        tTable.setColumnDragableOnListener { columnName, sortId, columnId, sortOrder ->
            tTable.sortid = columnId
            tTable.sortorder = sortOrder
            request()
        }

        // Stock type and id arrays are set before iniFloatView, so the floating header is built
        // after the table knows its columns.
        tTable.setStockType(IStockType.TTOFstockType.TTOF_QQ)
        tTable.ids = ids
        tTable.idsLeft = idsLeft
        tTable.idsRight = idsRight
        tTable.keepIdsLeft = keepIdsLeft
        tTable.keepIdsRight = keepIdsRight
        tTable.iniFloatView(floatingView)
    }


    private fun bindCallClickListeners() {
        riseCallContainer.setOnClickListener {
            // The flag is passed before it is toggled, so taps alternate dismiss and show,
            // starting with dismiss.
            animatePanels(true, callExpanded)
            callExpanded = !callExpanded
            NewCBASUtil.getInstance().sendEventById("marketQiQuan_QiQuan_call");
        }
        dropCallContainer.setOnClickListener {
            // Mirrors the rise button: the left-side animators start with dismiss and then
            // alternate with each tap.
            animatePanels(false, putExpanded)
            putExpanded = !putExpanded
            NewCBASUtil.getInstance().sendEventById("marketQiQuan_QiQuan_put");
        }
    }

    /**
     * call、put文字颜色
     */
    private fun applyCallTextColors() {
        // Colours come from SkinManager, so notifyThemeChanged calls this again to follow a theme
        // switch.
        riseCallTv.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red))
        dropCallTv.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green))
    }

    /**
     * 监听筛选框
     */
    private fun bindFilterListeners() {
        // Both filter views report back to onSelectResultChanged, which tells them apart by config
        // id.
        filterLayout.onSelectResultListener = this
        filterItemView.onSelectResultListener = this
    }


    /**
     * 设置滚动时悬浮的表头
     */
    private fun bindFloatView() {
    // topView and floatingView are handed to the scroll view, which shows the floating header as
    // the page scrolls.
    myScroller.setFloatView(topView, floatingView)
    }
}
