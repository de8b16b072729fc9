/*
 * Drives a market page tab that shows option quotes in a two-sided table, a header quote for the
 * chosen contract's stock, and two filters for variety and contract. bindViews wires everything
 * once the content view exists. onForeground asks the view model for filter configs, whose arrival
 * fills both filters, and subscribes the header quote. Picking a contract stores currentStock,
 * optionDate and optionType; request then builds newline-separated key=value text, sends it
 * through MiddlewareProxy, and receive hands the reply to the table. The call and put buttons run
 * four prebuilt animators that shift layout weights in the table and the floating header, and
 * onBackground releases what onForeground set up.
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

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.option.ColumnDragableTType
import com.evtanix.android.component.option.OptionCodeFilterView
import com.evtanix.android.component.option.manager.OptionFilterRequestManager
import com.evtanix.android.component.option.viewmodel.HangQingOptionViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.android.uiframe.annotation.FragmentInfo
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
import com.evtanix.ifind.market.first.page.HQTitleAbstractPageFragment
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.Log
import com.zenvivo.event_capture_api.event.Action

/**
 * 行情首页-期权tab 页面
 */
@RouterUri(path = ["ifind.id/3334"])
@FragmentInfo(title = "期权", cbasId = "qiquan")
class HangQingOptionPageFragment : HQTitleAbstractPageFragment(), NetWorkClinet,
    OnThemeChangeListener, ITabClick, FilterView.OnSelectResultListener {
    /**
     * Holds the sort column and order as sortid and sortorder; buildRequestString reads them from
     * here, so a sort change only needs a new request.
     */
    private lateinit var tTable: ColumnDragableTType
    private lateinit var fixedContents: LinearLayout
    private lateinit var leftContents: LinearLayout
    private lateinit var rightContents: LinearLayout
    /**
     * Set in this file only from a chosen contract's extra data; its mStockCode fills the
     * stockcode request field, which is sent empty while this is null.
     */
    var currentStock: EQBasicStockInfo? = null
    private lateinit var priceTitle: ThreeToOneFirstScreenLayout
    private lateinit var floatingView: LinearLayout
    private lateinit var riseCallContainer: RelativeLayout
    private lateinit var dropCallContainer: RelativeLayout
    private lateinit var riseCallTv: TextView
    private lateinit var dropCallTv: TextView
    private lateinit var riseCallIv: ImageView
    private lateinit var riseCallRightIv: ImageView
    private lateinit var dropCallIv: ImageView
    private lateinit var dropCallLeftIv: ImageView
    private lateinit var floatRiseContainer: LinearLayout
    private lateinit var floatDropContainer: LinearLayout
    private lateinit var mAnimatorCallShow: Animator
    private lateinit var mAnimatorCallDismiss: Animator
    private lateinit var mAnimatorPutShow: Animator
    private lateinit var mAnimatorPutDismiss: Animator
    /**
     * Read before being flipped in the click listeners: false on the first click selects the
     * dismiss animator of the opposite side, true on the next click selects its show animator.
     */
    private var isLeftExpanded = false
    private var isPutExpanded = false
    private var optionViewModel: HangQingOptionViewModel? = null
    private lateinit var filterLayout: FilterView
    private lateinit var filterItemView: OptionCodeFilterView
    private lateinit var myScroller: MyScrollView
    private lateinit var topView: View
    private var isRequestPending = false
    private var needsVersionParam = false
    /**
     * Filled from the contract filter and copied into the optiondate and optiontype request
     * fields; a null or empty optionType is sent as 0.
     */
    var optionDate = ""
    var optionType: String? = null
    var optionDesc = ""
    private val interpolator: Interpolator = AccelerateInterpolator()
    private val animDuration: Long = 300

    private var ids = intArrayOf(280, 2)

    /**
     * Every id in keepIdsLeft also appears here, and every id in keepIdsRight appears in idsRight;
     * initTable passes both the full lists and the kept subsets to the table.
     */
    private var idsLeft = intArrayOf(
        36048, 3420, 36047, 36149, 31, 30, 24, 25,
        65, 13, 36146, 34818, 34821, 10, 55, 4, 36018
    )
    var idsRight = intArrayOf(
        35002, 35004, 35059, 35057,
        35007, 35060, 35061, 35005, 35006,
        35062, 35050, 35047, 3421, 35048, 35003, 35001, 36020
    )

    //固定区域
    private val keepIdsLeft = arrayListOf(
        36047,
        36149,
        30,
        24,
        34821,
        10
    )

    //固定区域
    private val keepIdsRight = arrayListOf(
        35002,
        35004,
        35005,
        35006,
        35050,
        35047,
    )

    /**
     * 设置滚动时悬浮的头部视图
     */
    private fun setupFloatView() {
        myScroller.setFloatView(topView, floatingView)
    }

    /**
     * 设置点击事件是否生效
     *
     * @param clickable 是否可以点击
     */
    private fun setContentsClickable(clickable: Boolean) {
        // The two toggle buttons are switched off too, so a click during an animation neither
        // starts a second animator nor flips the expanded flags.
        leftContents.isClickable = clickable
        rightContents.isClickable = clickable
        fixedContents.isClickable = clickable
        riseCallContainer.isClickable = clickable
        dropCallContainer.isClickable = clickable
    }

    /**
     * 启动左右内容区域的展开/收起动画
     *
     * @param isLeftClicked 左边button点击还是右边的点击 （true为左边点击）
     * @param expand        展开还是收起动画
     */
    private fun startContainerAnimation(isLeftClicked: Boolean, expand: Boolean) {
        //获取动画资源
        val animation: Animator
        // A call button click animates the put side and a put button click animates the call side,
        // so one half collapses and the other gets the width. Example: the first call click passes
        // expand false, so mAnimatorPutDismiss drives the put side's weights from 1 to 0.
        if (isLeftClicked) {
            animation = if (expand) mAnimatorPutShow else mAnimatorPutDismiss
        } else {
            animation = if (expand) mAnimatorCallShow else mAnimatorCallDismiss
        }
        // Duration and interpolator are set again on each start because the same four animator
        // objects are reused for every toggle.
        animation.duration = animDuration
        animation.interpolator = interpolator
        animation.start()
    }

    /**
     * 退出页面，清除行情请求数据的状态
     */
    private fun pauseMarketRequests() {
        MarketRequestManager.getInstance().clearState(true)
    }

    /**
     * 更新数据时，先清除之前数据
     */
    private fun clearTableData() {
        // Runs before each new variety or contract, so rows from the previous selection are not
        // left on screen while the new request is pending.
        tTable.clearData()
        QueueManagement.removeClient(getInstanceId())
    }

    /**
     * 请求个股行情
     */
    private fun subscribeStockQuote() {
        val stock = priceTitle.stockInfo
        // setCurrentStock is reached only for a non-null stock, and the request is added only when
        // it returns true. The header view is then registered as receiver for that stock's
        // mHexinCode under the same "firstTcp" key. Called on every onForeground and after each
        // contract pick.
        if (stock != null && MarketRequestManager.getInstance().setCurrentStock(stock)) {
            val p = ArrayMap<String, Any>()
            p["frameId"] = 5215
            MarketRequestManager.getInstance()
                .addRequest(1, "firstTcp", MarketRequestFactory.create("firstTcp", p))
            MarketRequestManager.getInstance().requestAll(true)
            MarketRequestManager.getInstance()
                .registerDataReceiver(stock.mHexinCode, "firstTcp", priceTitle)
        }
    }

    /**
     * 构造期权行情t表的请求数据
     */
    private fun buildRequestString(): String {
        // Builds six lines, or seven when needsVersionParam is set, each as key=value ending in a
        // newline. startrow is always 0. Example: with no currentStock and a null optionType, the
        // stockcode line is "stockcode=" and the optiontype line is "optiontype=0".
        val stringBuilder = StringBuilder()
        val stockCode = currentStock?.mStockCode ?: ""
        val sortid = tTable.sortid
        val optiondate = optionDate
        // TextUtils.isEmpty treats null and "" alike, so both are sent as "0".
        val optionTypeRequest = if (TextUtils.isEmpty(optionType)) "0" else optionType
        val sortOrder = tTable.sortorder
        stringBuilder.append("optiondate=").append(optiondate).append("\n")
        stringBuilder.append("startrow=").append("0").append("\n")
        stringBuilder.append("sortid=").append(sortid).append("\n")
        stringBuilder.append("sortorder=").append(sortOrder).append("\n")
        stringBuilder.append("stockcode=").append(stockCode).append("\n")
        stringBuilder.append("optiontype=").append(optionTypeRequest).append("\n")
        if (needsVersionParam) {
            stringBuilder.append("version=1").append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * 创建左右 CallView 的展开/收起 动画
     *
     * @param viewChanged      表格中随动画改变宽度的内容区域
     * @param floatViewChanged 悬浮头中随动画改变宽度的内容区域
     * @param functionView     看涨/看跌按钮容器
     * @param expand           false 收起 true 展开
     */
    private fun createToggleAnimator(
        viewChanged: LinearLayout,
        floatViewChanged: LinearLayout,
        functionView: RelativeLayout,
        expand: Boolean
    ): ValueAnimator {
        // Expanding moves a weight from 0 to 1 and collapsing from 1 to 0; applyAnimatedWidths
        // applies each frame.
        val valueAnimator: ValueAnimator
        if (expand) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        } else {
            valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        }
        valueAnimator.addUpdateListener { animation ->
            applyAnimatedWidths(viewChanged, functionView, floatViewChanged, animation)
        }
        // Clicks are disabled for the whole run and re-enabled at the end. The end state then
        // decides which arrow icon the opposite button shows and which argument the table's
        // syncScroll gets.
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setContentsClickable(true)
                // An identity check separates the two call-side animators built on
                // riseCallContainer from the two put-side ones. After the call side expands, the
                // put button shows its centre icon and syncScroll(true) runs at once. After it
                // collapses, the put button shows its left icon and syncScroll(false) is posted
                // through GlobalHandler instead of being called directly. The put branch mirrors
                // this with the opposite arguments.
                if (functionView == riseCallContainer) {
                    if (expand) {
                        dropCallIv.visibility = View.VISIBLE
                        dropCallLeftIv.visibility = View.GONE
                        tTable.syncScroll(true)
                    } else {
                        dropCallIv.visibility = View.GONE
                        dropCallLeftIv.visibility = View.VISIBLE
                        GlobalHandler.post {
                            tTable.syncScroll(
                                false
                            )
                        }
                    }
                } else {
                    if (expand) {
                        riseCallIv.visibility = View.VISIBLE
                        riseCallRightIv.visibility = View.GONE
                        tTable.syncScroll(false)
                    } else {
                        riseCallIv.visibility = View.GONE
                        riseCallRightIv.visibility = View.VISIBLE
                        GlobalHandler.post {
                            tTable.syncScroll(
                                true
                            )
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {
                setContentsClickable(false)
            }
        })
        return valueAnimator
    }

    /**
     * createToggleAnimator passes the table area as leftLayout, the button container as
     * leftCallView and the floating header area as rightLayout, whichever side is animated. All
     * three get width 0 and a weight equal to the animated value, so they grow or shrink together;
     * halfway through a collapse each has weight 0.5. Weight only takes effect inside a
     * LinearLayout parent.
     */
    private fun applyAnimatedWidths(
        leftLayout: LinearLayout,
        leftCallView: RelativeLayout,
        rightLayout: LinearLayout,
        animator: ValueAnimator
    ) {
        leftLayout.layoutParams =
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, animator.animatedValue as Float)
        leftCallView.layoutParams =
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, animator.animatedValue as Float)
        rightLayout.layoutParams =
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, animator.animatedValue as Float)
    }

    private fun bindFilterListeners() {
        // Both filters report to onSelectResultChanged, which tells them apart by the config id.
        filterLayout.onSelectResultListener = this
        filterItemView.onSelectResultListener = this
    }

    private fun bindClickListeners() {
        riseCallContainer.setOnClickListener { _ ->
            startContainerAnimation(true, isLeftExpanded)
            // Flipped right after the start, so the next click on the same button runs the reverse
            // animator on the same side.
            isLeftExpanded = !isLeftExpanded
            NewCBASUtil.getInstance()
                .sendEventById("marketQiQuan_QiQuan_call")
        }

        dropCallContainer.setOnClickListener { _ ->
            startContainerAnimation(false, isPutExpanded)
            isPutExpanded = !isPutExpanded
            NewCBASUtil.getInstance()
                .sendEventById("marketQiQuan_QiQuan_put")
        }

    }

    private fun initTable() {
        // A column sort stores the new sortid and sortorder on the table and sends request again;
        // key and index are not used.
        tTable.setColumnDragableOnListener { key, index, sortid, sortorder ->
            tTable.sortid = sortid
            tTable.sortorder = sortorder
            request()
        }
        tTable.setStockType(IStockType.TTOFstockType.TTOF_QQ)
        tTable.ids = ids
        tTable.idsLeft = idsLeft
        tTable.idsRight = idsRight

        tTable.keepIdsLeft = keepIdsLeft
        tTable.keepIdsRight = keepIdsRight
        tTable.iniFloatView(floatingView)
    }

    private fun initAnimators() {
        // Built once, after bindViews has bound every view they capture. The Call animators resize
        // leftContents and floatRiseContainer, and the Put animators resize rightContents and
        // floatDropContainer.
        mAnimatorCallShow = createToggleAnimator(leftContents, floatRiseContainer, riseCallContainer, true)
        mAnimatorCallDismiss = createToggleAnimator(leftContents, floatRiseContainer, riseCallContainer, false)
        mAnimatorPutShow = createToggleAnimator(rightContents, floatDropContainer, dropCallContainer, true)
        mAnimatorPutDismiss = createToggleAnimator(rightContents, floatDropContainer, dropCallContainer, false)
    }

    private fun applyTextColors() {
        // Called again from notifyThemeChanged, so the skin's current red and green are used after
        // a theme switch.
        riseCallTv.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red))
        dropCallTv.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green))
    }

    /**
     * 获取请求标识
     */
    fun getInstanceId(): Int {
        // Returns -1 when QueueManagement throws QueueFullException; request and clearTableData
        // then use that value as it is.
        var instanceId = -1
        try {
            instanceId = QueueManagement.getInstanceId(this)
        } catch (e: QueueFullException) {
            e.printStackTrace()
        }
        return instanceId
    }

    override fun initViewModel() {
        //期权行情 data
        optionViewModel = createViewModel(HangQingOptionViewModel::class.java)
        // The emitted id is ignored. Each emission re-initializes the variety filter from config
        // index 0 and the contract filter from index 1 of OptionFilterRequestManager.
        optionViewModel?.let { vm ->
            vm.stateLiveData?.observe(fragment) { id ->
                //设置筛选
                filterLayout.init(OptionFilterRequestManager.getInstance().filterConfigs?.get(0))
                filterItemView.init(OptionFilterRequestManager.getInstance().filterConfigs?.get(1))
            }
        }
    }

    override fun onSelectResultChanged(filterConfigModel: FilterConfigModel) {
        // Acts only when exactly one item is selected; with zero or several items nothing happens,
        // not even the analytics event. The item is cast directly to FilterSelectionItemModel.
        if (filterConfigModel.selectList.size == 1) {
            val dataModel = filterConfigModel.selectList[0] as FilterSelectionItemModel
            //埋点数据汇总上传接口基础添加的参数
            val builder = NewCBASBuilder().addParam("itemName", dataModel.name)
            builder.send("marketQiQuan_QiQuan_shaixuan")
            //期权品种
            if (filterConfigModel.id == varietyKey) {
                val variety = dataModel.id
                // An empty id or a repeat of the stored variety is skipped, and the table keeps
                // its rows. Otherwise the rows are cleared and the contract filter is rebuilt from
                // index 1 of the new variety's configs, without sending a request.
                if (!TextUtils.isEmpty(variety) && selectedVariety != variety) {
                    clearTableData()
                    selectedVariety = variety
                    variety?.let {
                        filterItemView.init(OptionFilterRequestManager.getInstance().updateContractsForVariety(it)?.get(1))
                    }
                }
            } else if (filterConfigModel.id == contractKey) { //选择期权合约
                // Rows are cleared before the extra data is checked, so a contract without valid
                // data leaves the table empty.
                clearTableData()
                selectedContract = dataModel.name
                val exObject = dataModel.exObject
                if (exObject is HashMap<*, *>) {
                    val dataMap = exObject as HashMap<String, Any>
                    val stockInfo = dataMap["stockInfo"]
                    val date = dataMap["date"]
                    val keepNum = dataMap["minChangeDigit"]
                    // isSeries is stringified only when it is present, so a missing key leaves
                    // optionType null and the request falls back to the default.
                    optionType = dataMap["isSeries"]?.toString()
                    // Proceeds only if all three values have the expected types; optionType above
                    // is updated even when this check fails. On success the contract's stock
                    // becomes currentStock, the header is pointed at it and made clickable, its
                    // quote is subscribed and the table request is sent.
                    if (stockInfo is EQBasicStockInfo && date is String && keepNum is Int) {
                        currentStock = stockInfo
                        optionDate = date
                        tTable.keepNum = keepNum
                        priceTitle.parseRuntimeParam(EQGotoParam(1, currentStock))
                        priceTitle.isClickable = true
                        subscribeStockQuote()
                        request()
                    }
                }
            }
        }
    }

    override fun notifyThemeChanged() {
        // The header background and the button text colors are set directly, so they are read
        // again from SkinManager on each theme change.
        priceTitle.notifyThemeChange()
        priceTitle.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_new_content_bg))
        tTable.notifyThemeChange()
        applyTextColors()
    }

    override fun onBackground(modleType: Int) {
        // Reverses onForeground: stops the filter, clears market request state, cancels the view
        // model request and removes the tab click listener.
        super.onBackground(modleType)
        filterLayout.onBackground()
        pauseMarketRequests()
        optionViewModel?.let { vm ->
            vm.cancelRequest()
        }
        TabWidgetControl.getInstance().removeTabClick(this)
    }

    override fun onContentViewCreated(contentView: View) {
        bindViews(contentView)
        NewCBASUtil.getInstance().sendEventById("marketQiQuan", Action.SHOW)
    }

    override fun getBottomVisible(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.hang_qing_option_page_view
    }

    override fun onForeground(modleType: Int) {
        // The filter config request goes out before super.onForeground and the quote subscription;
        // its result comes back through the stateLiveData observed in initViewModel.
        optionViewModel?.let { vm ->
            vm.requestFilterConfig()
        }
        super.onForeground(modleType)
        subscribeStockQuote()
        TabWidgetControl.getInstance().addTabClick(this)
    }

    override fun onRemove(removeFromFramework: Boolean) {
        // Removes the theme listener that bindViews registered.
        super.onRemove(removeFromFramework)
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onTabClick(oldindex: Int, newindex: Int) {
        // Any tab click, whatever the indexes, scrolls the page back to the top.
        myScroller.smoothScrollTo(0, 0)
    }

    override fun receive(struct: StuffBaseStruct?) {
        // Each reply goes to the table as it is, null included.
        tTable.refreshPage(struct)
    }

    override fun request() {
        val buffer = buildRequestString()
        // The same text and instance id go through both send methods with 5215 and 1699; 5215 is
        // also the frameId used for the header quote request.
        MiddlewareProxy.sendRequest2(5215, 1699, getInstanceId(), buffer)
        MiddlewareProxy.sendRequestText2(5215, 1699, getInstanceId(), buffer)
        Log.info(pageTag, "requestStr:$buffer")
    }

    override fun onItemSelected(
        iSelectionControl: ISelectionControl?,
        filterSelectionItemModel: FilterSelectionItemModel
    ) {
    }

    private fun onPriceTitleClick(view: View) {
        val stockInfo = priceTitle.stockInfo
        // Does nothing while the header has no stock, as before any contract is chosen.
        if (stockInfo != null) {
            NewCBASUtil.getInstance()
                .sendEventById("marketQiQuan_QiQuan_headerRegion", Action.CLICK)
            var marketID = stockInfo.mMarket
            //marketID 无效时根据股票代码获取
            if (!stockInfo.isMarketIdValiable) {
                // If the stored market id is not valid, it is looked up from the stock code.
                marketID = MiddlewareProxy.getMarketId(stockInfo.mStockCode)
            }
            val action = EQGotoFrameAction(1, 5233, false)
            // A fresh EQBasicStockInfo carries only the name, code, mHexinCode and resolved market
            // into frame 5233, which replaces the current frame.
            val info = EQBasicStockInfo(stockInfo.mStockName, stockInfo.mStockCode)
            info.mHexinCode = stockInfo.mHexinCode
            info.mMarket = marketID
            val runTimeParam: EQRunTimeParam = EQGotoParam(1, info)
            runTimeParam.resetDefaults()
            action.param = runTimeParam
            action.isReplaceOld = true
            MiddlewareProxy.openFrameWithStock(action)
        }
    }

    private fun bindViews(contentView: View) {
        filterLayout = contentView.findViewById<View>(R.id.option_filter_view) as FilterView
        filterItemView =
            contentView.findViewById<View>(R.id.option_item_filter_view) as OptionCodeFilterView
        priceTitle = contentView.findViewById<View>(R.id.price_title) as ThreeToOneFirstScreenLayout
        priceTitle.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_new_content_bg))
        priceTitle.setOnClickListener { v ->
            onPriceTitleClick(
                v
            )
        }
        tTable = contentView.findViewById<View>(R.id.contents) as ColumnDragableTType

        riseCallContainer = contentView.findViewById<View>(R.id.rise_call_container) as RelativeLayout
        riseCallTv = contentView.findViewById<View>(R.id.rise_call) as TextView
        riseCallIv = contentView.findViewById<View>(R.id.rise_center_iv) as ImageView
        riseCallRightIv = contentView.findViewById<View>(R.id.rise_right_iv) as ImageView

        dropCallContainer = contentView.findViewById<View>(R.id.drop_call_container) as RelativeLayout
        dropCallTv = contentView.findViewById<View>(R.id.drop_call) as TextView
        dropCallIv = contentView.findViewById<View>(R.id.drop_center_iv) as ImageView
        dropCallLeftIv = contentView.findViewById<View>(R.id.drop_left_iv) as ImageView

        // The left and right areas are found inside the table, while the floating header reuses
        // the same leftcontents and rightcontents ids. Each toggle animator resizes one area in
        // the table and its twin in the header.
        fixedContents = tTable.findViewById<View>(R.id.fixedcontents) as LinearLayout
        leftContents = tTable.findViewById<View>(R.id.leftcontents) as LinearLayout
        rightContents = tTable.findViewById<View>(R.id.rightcontents) as LinearLayout

        floatingView = contentView.findViewById<View>(com.fennevex.R.id.floating) as LinearLayout
        floatRiseContainer = floatingView.findViewById<View>(R.id.leftcontents) as LinearLayout
        floatDropContainer = floatingView.findViewById<View>(R.id.rightcontents) as LinearLayout

        myScroller = contentView.findViewById<View>(R.id.option_scrollview) as MyScrollView
        topView = contentView.findViewById(R.id.top_view)

        // These calls must come after every view above is bound. initTable hands floatingView to
        // the table and initAnimators captures the content areas and button containers, so calling
        // them earlier would touch uninitialized lateinit fields.
        applyTextColors()
        initTable()
        bindFilterListeners()
        setupFloatView()
        initAnimators()
        bindClickListeners()
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Companion values are shared by every instance of this class. selectedVariety and
     * selectedContract therefore keep the last picks across page instances, and the variety check
     * in onSelectResultChanged compares against them.
     */
    companion object {
        const val pageTag = "HangQingOptionPage"
        const val varietyKey = "variety"
        const val contractKey = "contract"
        const val qiQuanFrameId = 34320
        const val cbasPageName = "marketQiQuan"

        // 存储上一次点击的期权品种 id
        var selectedVariety: String? = null

        // 存储上一次点击的期权合约名称
        var selectedContract: String? = null
    }
}
