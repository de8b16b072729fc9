/*
 * A pull-to-refresh page that loads paged items for the group in groupBean from a list URL picked
 * by the type given to setType ("xinwen", "yanbao" or "gonggao"). It merges stock quotes, fetched
 * separately through ZXDataService, into the loaded items and sorts them by the selected tab. It
 * also feeds the items to a list player driven from TtsPlayerBar. onForeground builds the views
 * lazily and then calls autoRequest. The request path runs request, then onParseFinish, then
 * doWhenReceive, which replaces or appends mList and starts a quote request; onDataReceived then
 * writes prices into the rows. mIsRefreshing, mIsLoadingMore, mCurrentPage and mSortTitleIndex tie
 * these steps together, and setType must run before the first onForeground.
 */
package com.evtanix.android.component.selfcode.newslist

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.ifind.EmptyRecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.newfirstpage.voice.ZixunGlobalPlayerManager
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.newslist.ZiXuanDataModel.InnerDataModel
import com.evtanix.android.component.selfcode.newslist.ZiXuanDataModel.InnerZXDataModel
import com.evtanix.android.component.selfcode.newslist.ttsplayer.TtsPlayerBar
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.widget.textview.DrawableTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.YidongStockInfo
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.util.Log

/**
 * The class is the callback target for the filter popup (onFilterFinish, onSendCBAS), the quote
 * service (onDataReceived), the list request (onParseFinish, onFailed) and the player bar
 * (onTtsPlayerClick).
 */
open class ZiXuanZXPage : LinearLayout, View.OnClickListener, OnFilterFinishListener,
    ZXDataService.DataReceivedListener, BaseRequest.IOnParseFinishListener<InnerZXDataModel>,
    TtsPlayerBar.TtsPlayerClickListener {
    /**
     * 当前列表的规则id
     */
    var groupBean: SelfCodeGroupBean? = null
        set(groupBean) {
            // A null-to-bean change or an id change raises the flag. Setting a bean with the same
            // id leaves an earlier raised flag in place, because only onForeground clears it, and
            // onForeground then calls autoRequest.
            if (field?.getId() != groupBean?.getId()) {
                groupIdHasChanged = true
            }
            field = groupBean
        }
    private var groupIdHasChanged = false
    private val TAG = "ZiXuanZXPage"
    /**
     * The player is assigned only in initListPlayerByType, and only when mGroupType is non-empty.
     * onTtsPlayerClick reads it, so a page with no type throws there.
     */
    lateinit var zixuanListPlayer: NewsListPlayer //与当前视图绑定的requestUrl 对应的 player
    var commonPage: CommonPage? = null
    private var emptyView: CommonPage? = null
    private var mZhangfuFirst // 选择涨幅帅选
            : TextView? = null
    var mImportanceFirst: TextView? = null
    private var mTimeFirst // 选择时间帅选
            : TextView? = null
    var mFilterLayout // 帅选按钮
            : RelativeLayout? = null
    private var mFilterText: DrawableTextView? = null
    private var mSelectedTextView: TextView? = null
    private var mFootViewLayout // 没有更多数据底部展示布局
            : View? = null
    private var mFilterPage: ZiXuanZXFilterPage? = null
    private lateinit var mZiXuanListView // 上下拉刷新的listView
            : PullToRefreshRecyclerView
    lateinit var mAdapter: ZiXuanZXAdapter // 适配器
    /**
     * This is set by any non-null response, even one whose list filters down to empty.
     * onForeground stops re-requesting on its own once it is set.
     */
    private var mFirstRequestSuccess // 第一次请求是否成功
            = false
    private var lazyInitFinish: Boolean = false
    /**
     * mIsLoadingMore and mIsRefreshing decide which branch doWhenReceive and doWhenError take. The
     * pull listeners start nothing while either one is set.
     */
    private var mIsLoadingMore // 是否上拉了
            = false
    private var mIsRefreshing // 刷新了
            = false
    /**
     * This counts the pages received since the last refresh. getRequestParams(true) resets it to
     * 0, and each non-null response in doWhenReceive adds 1. The next load offset is derived from
     * it.
     */
    var mCurrentPage = 0
    /**
     * This is reset from model.count on every response. One is added back when a time-title row
     * sits in mList, so the comparison with mList.size in isLastPage counts that row on both
     * sides.
     */
    private var mCount = 0 // 查询结果的总数
    var mZiXuanCode = "" // 自选股的股票代码
    var mFilterParams: Map<String, String>? = null
    private var mOriginListUrl // 列表URL
            : String? = null
    private var mGroupType // 自选页面类型
            : String? = null


    lateinit var mPlayerBar: TtsPlayerBar
    private var mRequestImp: ZiXuanRequestImp? = null
    private var mZXDataService: ZXDataService? = null
    /**
     * The list holds the loaded items plus at most one blank InnerDataModel used as the time-title
     * row at mSortTitleIndex. The adapter is notified after each change to it.
     */
    private val mList = ArrayList<InnerDataModel>()

    /**
     * 时间分隔标题在列表中的位置
     */
    private var mSortTitleIndex = NO_TITLE

    /**
     * 首次展示页面
     */
    private var firstInit = true

    /**
     * 加载次数
     */
    private var loadNumber = 1
    private var oldAllSelfCodeStr = ""

    private var oldDefaultSelfCodeStr = ""
    private var filterStr = ""

    /**
     * These are the stocks sent to the quote service. They come from the self stock table for
     * non-custom groups when logged in, and otherwise from the response codemap.
     */
    private var hangQingRequestStocks: List<EQBasicStockInfo> = ArrayList()

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    /**
     * 修改排序tab
     *
     * @param v
     * @param isAutoChange
     */
    private fun changeSelectView(v: TextView?, isAutoChange: Boolean) {
        // Re-selecting the current tab does nothing. Otherwise the old tab is unselected and
        // recoloured, the new one is selected, and mList is re-sorted locally without a network
        // request. v must be non-null because of the !! on the next lines.
        if (v !== mSelectedTextView) {
            if (mSelectedTextView != null) {
                mSelectedTextView!!.isSelected = false
                notifyTabColor(mSelectedTextView)
            }
            mSelectedTextView = v
            mSelectedTextView!!.isSelected = true
            notifyTabColor(mSelectedTextView)
            sortList()
            mAdapter.notifyDataSetChanged()
            // The bar is hidden only when the list is empty. A re-sort keeps the item that is
            // being announced visible.
            clearAnnouncerState(mList.size <= 0) //正在播报的那条不应该被隐藏情况，仅当列表没有刷新到数据才隐藏。
            // 排序tab的cbas
            val sortType = sortType
            // Automatic tab changes, such as the reset to the time tab on refresh or after
            // filtering, send no tracking event.
            if (!isAutoChange) {
                MiddlewareProxy.sendCbasJump("$mGroupType.$sortType", -1)
            }
            mAdapter.setSortType(sortType)
        }
    }

    private fun clearAnnouncerState(isHide: Boolean) {
        // The work is posted to GlobalHandler, so the hide happens after the current call returns.
        // With isHide false the posted task changes nothing.
        GlobalHandler.post(Runnable {
            if (isHide) {
                mPlayerBar.visibility = GONE
            }
        })
    }

    /***
     * 过滤掉model的nlist中不涉及codemap里任何股票的资讯
     * @param model
     */
    private fun filterModel(model: InnerZXDataModel) {
        val codemap = model.codemap
        val nlist = model.nlist
        val tempList = ArrayList<InnerDataModel>()
        // When codemap is null or empty, or nlist is null, no item is removed.
        if (codemap == null || codemap.isEmpty() || nlist == null) {
            return
        }
        // An item survives if its stocks contain the code part of any codemap key of the form
        // "code|market". For example, the key "A|B" keeps items whose stocks contain "A". A key
        // without "|" can never keep an item.
        for (newsModel in nlist) {
            var delete = true
            for ((key) in codemap) {
                val split = key.orEmpty().split("|")
                if (split.size > 1) {
                    if (newsModel.stocks != null && newsModel.stocks!!.contains(split[0])) {
                        delete = false
                    }
                }
            }
            if (delete) {
                tempList.add(newsModel)
            }
        }
        if (!tempList.isEmpty()) {
            // Items are collected first and removed afterwards, because nlist is being iterated
            // above and cannot be modified during the loop.
            model.nlist?.removeAll(tempList)
        }
    }

    /**
     * The label reflects the bar state before onTtsPlayerClick passes the click on. The play-count
     * string is used while playing and the pause string otherwise.
     */
    private val checkCBAS: String
        get() = resources.getString(if (mPlayerBar?.isPlaying() == true) R.string.luyan_detail_b_title_play_count else R.string.ifind_string_pause)

    /**
     * 判断指定的根据时间排序的列表中是否包含日期方面的标题，如果有这回标题的索引
     *
     * @return
     */
    private val sortTitleIndex: Int
        get() {
            // The cutoff is the value getDayStartMillis gives for today's date, minus
            // 24*60*60*1000 ms.
            if (mList.size > 0) {
                val nowtime =
                    WeituoDateTimeManager.getInstance().formatCurrentDate("yyyyMMdd")
                val twoDayAgoMillis =
                    DateUtil.getDayStartMillis(nowtime, TODAY_ZERO_LEFT) - 24 * 60 * 60 * 1000
                Log.info(TAG,"getSortTitleIndex nowtime == $nowtime;twoDayAgoMillis == $twoDayAgoMillis")
                // mList must already be in time order. The result is the first index whose
                // formatted ctime is below the cutoff, so every later item is older as well. Items
                // whose formatted time is empty are skipped.
                for (i in mList.indices) {
                    val model = mList[i]
                    val formatTimeStr = ZiXuanDataManager.formatTimeStr(model.ctime.toString())
                    if (!TextUtils.isEmpty(formatTimeStr)) {
                        val longTime = formatTimeStr!!.toLong()
                        if (longTime < twoDayAgoMillis) {
                            Log.info(TAG,"getSortTitleIndex index == $i")
                            return i
                        }
                    }
                }
            }
            // NO_TITLE is also returned when the list is empty or no item is older than the
            // cutoff.
            return NO_TITLE
        }

    /**
     * 获取当前tab选中的排序方法类型
     *
     * @return
     */
    private val sortType: String
        get() = when (mSelectedTextView) {
            // The selected tab is compared by reference. When the filter button or nothing is
            // selected, the result is the empty string, and sortList then skips sorting.
            mZhangfuFirst -> ZiXuanDataManager.SORT_ZHANGFU
            mImportanceFirst -> ZiXuanDataManager.SORT_IMPORTANT
            mTimeFirst -> ZiXuanDataManager.SORT_TIME
            else -> ""
        }

    private fun handleStopStock(yiStockInfo: YidongStockInfo) {
        // The flag is parsed only when HexinUtils accepts it as numeric, so a non-numeric flag
        // leaves mZDFValue unchanged.
        if (HexinUtils.isNumericStockFlag(yiStockInfo.mStockFlag)) {
            val stockFlag = yiStockInfo.mStockFlag.trim()
            // 标志位0x400表示停牌，涨跌幅显示为--
            if (stockFlag.toLong() and 0x400L == 1024L) {
                yiStockInfo.mZDFValue = "--"
            }
        }
    }

    /***
     * 根据 资讯类型设置当前相应配置
     * @param mGroupType
     */
    private fun initByType(mGroupType: String) {
        // The filter popup is created once and then kept. Its listener is set again on each call,
        // which restores it after onRemove set it to null.
        if (mFilterPage == null) {
            mFilterPage = ZiXuanZXFilterPage(context, mGroupType)
        }
        mFilterPage!!.setOnFilterFinishListener(this)
        var detailUrl = ""
        // The branch uses the field mGroupType; lazyInitView passes that same field as the
        // parameter. An unknown type returns before the adapter gets a type or a detail URL, and
        // mOriginListUrl stays null.
        when (this.mGroupType) {
            "xinwen" -> {
                mPlayerBar.setPlayerType(2)
                mPlayerBar.setCbasPrefix(PAGE_CBAS_PRE + "xinwen")
                // The "xinwen" list URL key depends on SelfCodeConfig.isAddDefaultGroupEnabled.
                // The other types have one key each.
                mOriginListUrl = if (SelfCodeConfig.isAddDefaultGroupEnabled) {
                    MiddlewareProxy.resolveServerUrl("zixuan_news_url_new")
                } else {
                    MiddlewareProxy.resolveServerUrl("zixuan_news_url")
                }
                detailUrl = MiddlewareProxy.resolveServerUrl("self_stock_xw_detail")
            }
            "yanbao" -> {
                mPlayerBar.setPlayerType(4)
                mPlayerBar.setCbasPrefix(PAGE_CBAS_PRE + "yanbao")
                mOriginListUrl = MiddlewareProxy.resolveServerUrl("zixuan_yb_url")
                detailUrl = MiddlewareProxy.resolveServerUrl("self_stock_yb_detail")
            }
            "gonggao" -> {
                mPlayerBar.setPlayerType(3)
                mPlayerBar.setCbasPrefix(PAGE_CBAS_PRE + "gonggao")
                mOriginListUrl = MiddlewareProxy.resolveServerUrl("zixuan_gg_url")
                detailUrl = MiddlewareProxy.resolveServerUrl("self_stock_gg_detail")
            }
            else -> return
        }
        mAdapter.setGroupType(mGroupType)
        mAdapter.setOriginDetailUrl(detailUrl)
    }

    private fun initEmptyView() {
        if (emptyView == null) {
            emptyView = CommonPage(context)
            emptyView!!.setPageType(10)
            emptyView!!.setOnlyUseEmptyView(
                com.evtanix.form.R.drawable.ic_common_no_data
                , resources.getString(R.string.self_stock_list_empty_tip)
            )
        }
        // The empty view is attached only when the list's inner view is an EmptyRecyclerView.
        // Otherwise no empty view is shown.
        if (mZiXuanListView.refreshableView is EmptyRecyclerView) {
            (mZiXuanListView.refreshableView as EmptyRecyclerView).setEmptyView(emptyView)
        }
    }

    open fun initView() {
        // The tabs, the filter button, the common page and the player bar must exist in the
        // inflated layout. The !! calls below fail if any of them is missing.
        mTimeFirst = findViewById(R.id.time_first) as TextView
        mZhangfuFirst = findViewById(R.id.zhangfu_first) as TextView
        mImportanceFirst = findViewById(R.id.importance_first) as TextView
        if (mFilterText == null) {
            mFilterText = findViewById(R.id.filter_filter) as DrawableTextView
        }
        mFilterLayout = findViewById(R.id.filter_btn) as RelativeLayout
        commonPage = findViewById(com.evtanix.form.R.id.common_page)
        commonPage?.setRetryListener(ZiXuanRetryListener(this))
        commonPage?.loading()
        // The list view is created in code and appended as the last child. The header views found
        // above come from the layout.
        mZiXuanListView = PullToRefreshRecyclerView(context)
        addView(mZiXuanListView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mFootViewLayout =
            LayoutInflater.from(context).inflate(R.layout.istrategy_no_more_data, null)
        mTimeFirst!!.setOnClickListener(this)
        mZhangfuFirst!!.setOnClickListener(this)
        mImportanceFirst!!.setOnClickListener(this)
        mFilterLayout!!.setOnClickListener(this)
        // mAdapter is assigned only here. setTheme, sortList and every list path rely on initView
        // having run first.
        mAdapter = ZiXuanZXAdapter(context)
        mAdapter.setList(mList)
        mPlayerBar = findViewById(R.id.zxzx_tts_player_bar)
        mPlayerBar.setTtsPlayerClickListener(this)
        mZiXuanListView.refreshableView?.layoutManager = LinearLayoutManager(
            context
        )
        mZiXuanListView.refreshableView?.adapter = mAdapter
        mZiXuanListView.refreshableView?.overScrollMode = View.OVER_SCROLL_NEVER
        // Only pull-down is enabled at first. doWhenReceive switches to AUTO_BOTH after a
        // response, so loading more is possible only after a page has arrived.
        mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
        MiddlewareProxy.initPullToRefresh(mZiXuanListView)
        initListener()
    }

    private fun initListener() {
        mZiXuanListView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onHeaderReturn() {}
            override fun onPulling() {}

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // This guard stops a pull-down during an in-flight refresh or load, so at most one
                // list request is started from the pull gestures.
                if (!mIsRefreshing && !mIsLoadingMore) {
                    mIsRefreshing = true
                    request(true)
                    // The tab is reset to time order right after the request is sent. The current
                    // rows are re-sorted before the new page replaces them.
                    changeSelectView(mTimeFirst, true)
                    if (mFilterPage != null && !mFilterPage!!.isHasTag) {
                        mFilterPage!!.request()
                    }
                    requestHangQingData() //重新刷新自选行情数据。
                    // loadNumber counts pull-up loads for the tracking key. It restarts at 1 on
                    // each refresh and is increased after each loaded page.
                    loadNumber = 1
                    MiddlewareProxy.sendCbasJump("$mGroupType.${sortType}.refresh", -1)
                }
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // A pull-up sends getRequestParams(false), whose start offset comes from
                // mCurrentPage.
                if (!mIsRefreshing && !mIsLoadingMore) {
                    mIsLoadingMore = true
                    request(false)
                    MiddlewareProxy.sendCbasJump("$mGroupType.${sortType}.load.$loadNumber",-1)
                }
            }
        })
    }

    /***
     * 判断是否是自定义自选分组（也可以称为非默认分组）
     * 自选 全部 默认这种的就不是自选分组
     * @return
     */
    private val isCustomGroup: Boolean
        get() = groupBean != null && !groupBean!!.isSelf()

    /***
     * 当前分页是否已经是最后一页了。
     * @param model
     * @return
     */
    private fun isLastPage(model: InnerZXDataModel): Boolean {
        // A totalpages of -1 means no page count was sent, so the page is last when mCount is no
        // larger than mList.size. Otherwise, with totalpages 3, the third response makes
        // mCurrentPage 3, and that page is the last.
        return if (-1 == model.totalpages) {
            mCount <= mList.size
        } else mCurrentPage >= model.totalpages
    }

    /***
     * 是否属于需要请求下一页的情况：本页过滤后没有资讯且还不是最后一页。
     * @param model
     * @return
     */
    private fun isNeedRequestNextPage(model: InnerZXDataModel): Boolean {
        // This is never true when totalpages is -1. Otherwise it asks for the following page when
        // filterModel emptied this one and more pages remain, so an empty page does not end the
        // list early.
        return if (-1 == model.totalpages) {
           false
        } else model.nlist != null && model.nlist?.isEmpty() == true && !isLastPage(model)
    }

    /***
     * 懒加载
     */
    private fun lazyInitView() {
        // The order matters: initEmptyView needs the list view that initView creates.
        initView()
        initEmptyView()
        // The stock code query becomes the "codes" request parameter. An empty result keeps the
        // previous mZiXuanCode.
        val code = MiddlewareProxy.buildStockCodeQuery(false, null)
        if (!TextUtils.isEmpty(code)) {
            mZiXuanCode = code!!
            oldAllSelfCodeStr = code
        }
        if(!isCustomGroup){
            hangQingRequestStocks = parseDefaultGroupHangQingCode()
        }
        mZXDataService = ZXDataServiceImpl(this)
        // The time tab starts selected. It is coloured later by setTheme in onForeground.
        mTimeFirst!!.isSelected = true
        mSelectedTextView = mTimeFirst
        // The type must already be set through setType. Without it the list URL stays null and
        // zixuanListPlayer stays unassigned.
        if (!TextUtils.isEmpty(mGroupType)) {
            initByType(mGroupType!!)
            initListPlayerByType(mGroupType!!)
        }
    }

    /***
     * 根据不同类型配置 播放器的 tag配置
     * @param mGroupType
     */
    private fun initListPlayerByType(mGroupType: String) {
        var tag: String? = null
        zixuanListPlayer = NewsListPlayer()
        // 播放到最后一条时请求下一页数据
        zixuanListPlayer.lastOneListener = (object : BaseZixunPlayer.BroadLastOneListener {
            override fun whenBroadLastOne() {
                requestNextBoardData()
            }
        })
        when (mGroupType) {
            "xinwen" -> {
                zixuanListPlayer.setAllIcons = R.drawable.istrategy_global_player_news
                tag = TAG_ZIXUAN_NEWS
            }
            "gonggao" -> {
                zixuanListPlayer.isNeedRequestContent = false
                zixuanListPlayer.setAllIcons = R.drawable.istrategy_global_player_notice
                tag = TAG_ZIXUAN_NOTICE
            }
            "yanbao" -> {
                zixuanListPlayer.from = "report"
                zixuanListPlayer.setAllIcons = R.drawable.istrategy_global_player_report
                tag = TAG_ZIXUAN_REPORT
            }
            else -> return
        }
        zixuanListPlayer.setPlayerTag(tag)
        // When the global player already plays this type, it replaces the new instance and is
        // rebound to this page's adapter and bar, so ongoing playback continues on this page.
        val player = GlobalPlayerManager.getInstance(context).zixunPlayer
        // 如果全局播放器的tag和当前类型一致，并且是NewsListPlayer实例，就复用全局播放器
        if (player != null && tag == player.getPlayerTag() && player is NewsListPlayer) {
            zixuanListPlayer = player
            ZixunGlobalPlayerManager.updatePlayer(zixuanListPlayer, mAdapter, mPlayerBar)
        }
    }

    fun autoRequest() {
        // This call only checks whether a group id exists, and it also resets mCurrentPage to 0.
        // request calls getRequestParams again.
        val params = getRequestParams(true)
        if (params != null) {
            commonPage?.loading()
            request(true)
            mIsRefreshing = true
        } else {
            // Without a group id, mIsRefreshing is set so that doWhenError takes the refresh
            // branch, ends the pull indicator, and shows the failed state if the list is empty.
            mIsRefreshing = true
            doWhenError()
        }
    }

    /**
     * 更新显示所有文字
     */
    private fun notifyTabColor(tab: TextView?) {
        // tab must be non-null. A selected tab turns red and an unselected tab gray. A
        // DrawableTextView, which here is the filter text, also swaps its drawable at slot 2.
        val isSelect = tab!!.isSelected
        val color =
            if (isSelect) SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030) else SkinManager.getInstance()
                .getColor(com.fennevex.R.color.gray_666666)
        tab.setTextColor(color)
        if (tab is DrawableTextView) {
            val drawableId =
                if (isSelect) R.drawable.zx_filter_select else R.drawable.zx_filter
            tab.setDrawable(
                2,
                drawableId
            )
        }
    }

    /***
     * 将请求到的codemap 转换为行情请求的股票列表
     * @param model
     */
    private fun parseCodeMapAsHangQingCode(model: InnerZXDataModel) {
        val codemap = model.codemap
        if(codemap == null || codemap.isEmpty()){
            return
        }
        val tempRequestStocks: MutableList<EQBasicStockInfo> = ArrayList()
        // Each key "code|market" becomes one stock. Keys with fewer than two parts are skipped.
        for ((key) in codemap) {
            val split = key.orEmpty().split("|")
            if(split.size>=2){
                val stockInfo = EQBasicStockInfo()
                stockInfo.mStockCode = split[0]
                stockInfo.mMarket = split[1]
                tempRequestStocks.add(stockInfo)
            }
        }
        // The list replaces the previous quote stocks. The quote request starts only once
        // mZXDataService exists, which lazyInitView ensures.
        hangQingRequestStocks = ArrayList(tempRequestStocks)
        if(  mZXDataService!=null ){
            requestHangQingData()
        }
    }




    /***
     * 解析出自选股的数据
     * @return
     */
    private fun parseDefaultGroupHangQingCode():ArrayList<EQBasicStockInfo>{
        val data = MiddlewareProxy.getSelfStockTable()
        val list:MutableList<EQBasicStockInfo> = ArrayList()
        // The table must have a codes row and a markets row of equal, non-zero length. Column i
        // pairs data[0][i] with data[1][i]. Any other shape gives an empty list.
        if (data != null && data.size >=2) {
            val first = data[0]
            if (first.isNotEmpty() && data[0].size == data[1].size) {
                for (i in 0..data[0].size - 1) {
                    val stockInfo = EQBasicStockInfo()
                    stockInfo.mStockCode = data[0][i]
                    stockInfo.mMarket = data[1][i]
                    list.add(stockInfo)
                }
            }
        }
        return ArrayList<EQBasicStockInfo>(list)
    }
    /**
     * This detaches the page from the service and drops its pending request. onBackground,
     * onRemove and every new quote request go through it.
     */
    private fun removeHangQingRequest() {
        if (mZXDataService != null) {
            mZXDataService!!.removeDataReceivedListener(this)
            mZXDataService!!.removeRequest()
        }
    }

    /***
     * 刷新 自选股行情
     */
    private fun requestHangQingData() {
        val context = context
        // With no network the previous request is kept, and nothing new is sent.
        if (!CommonUtils.isNetworkAvailable(context)) {
            return
        }
        removeHangQingRequest()
        if (mZXDataService == null) {
            mZXDataService = ZXDataServiceImpl(this)
        }
        // The listener is added back only when there are stocks to ask for. With an empty list the
        // page stays detached after the removal above.
        if (hangQingRequestStocks.isNotEmpty()) {
            mZXDataService!!.addDataReceivedListener(this)
            mZXDataService!!.addRequestStocks(hangQingRequestStocks)
            mZXDataService!!.requestData()
        }
    }

    private fun setHQDataIntoList(list: List<InnerDataModel>?) {
        if (list != null) {
            for (model in list) {
                // Quote text is rewritten whenever the service holds data for the item's stock,
                // so a later quote request updates prices already shown.
                if (model.stockCode != null) {
                    val stockInfo: EQBasicStockInfo? = mZXDataService!!.getStockDataByStockCode(model.stockCode)
                    if (stockInfo != null) {
                        if (TextUtils.isEmpty(model.stockName) && !TextUtils.isEmpty(stockInfo.mStockName)) {
                            model.stockName = stockInfo.mStockName
                        }
                        // The cast assumes the service returns YidongStockInfo. handleStopStock
                        // may replace the percentage with "--" first.
                        val yiStockInfo = stockInfo as YidongStockInfo
                        handleStopStock(yiStockInfo)
                        // For example, "1.23%" sets zhangFu to "1.23". hqDataString keeps the raw
                        // value, giving mPrice, TEXT_SPACE and then "1.23%".
                        if (!TextUtils.isEmpty(yiStockInfo.mZDFValue) && yiStockInfo.mZDFValue.length > 1) {
                            var result =
                                yiStockInfo.mZDFValue.substring(
                                    0,
                                    yiStockInfo.mZDFValue.length - 1
                                )
                            // 去掉最后一个百分号
                            model.zhangFu = result
                        }
                        val sb = StringBuilder()
                        sb.append(yiStockInfo.mPrice)
                        sb.append(ZiXuanDataManager.TEXT_SPACE)
                        sb.append(yiStockInfo.mZDFValue)
                        model.hqDataString = sb.toString()
                    }
                }
            }
        }
    }

    private fun setTheme() {
        // The tab colours and the filter popup are refreshed on every onForeground, so a skin
        // change while the page was hidden is picked up.
        notifyTabColor(mTimeFirst)
        notifyTabColor(mZhangfuFirst)
        notifyTabColor(mImportanceFirst)
        notifyTabColor(mFilterText)
        mAdapter.notifyDataSetChanged()
        if (mFilterPage != null) {
            mFilterPage!!.setTheme()
        }
    }

    /***
     * 对自选页列表进行排序
     */
    private fun sortList() {
        val sortType = sortType
        // An empty list, or a sort type of "", returns without touching the title row.
        if (mList.size <= 0 || TextUtils.isEmpty(sortType)) {
            return
        }
        // The old title row is removed first so that it is not sorted as an item. The new position
        // is then computed from real items only.
        if (mSortTitleIndex >= 0 && mSortTitleIndex < mList.size) {
            mList.removeAt(mSortTitleIndex)
            mSortTitleIndex = NO_TITLE
        }

        // 默认按照时间排序
        ZiXuanDataManager.sortList(mList, ZiXuanDataManager.SORT_TIME)
        val newTitleIndex = sortTitleIndex
        if (newTitleIndex >= 0) {
            // For a non-time sort with some recent items, only the items before the cutoff index
            // are reordered, and the older ones stay in time order. For example, in five items
            // where item 3 is the first old one, items 0 to 2 are sorted by sortType, and a title
            // row is put at 3, giving six rows.
            if (newTitleIndex > 0 && !TextUtils.equals(
                    sortType,
                    ZiXuanDataManager.SORT_TIME
                )
            ) {
                val oldTimeList: MutableList<InnerDataModel> = ArrayList()
                val newTimeList: MutableList<InnerDataModel> = ArrayList()
                oldTimeList.addAll(mList.subList(0, newTitleIndex))
                newTimeList.addAll(mList.subList(newTitleIndex, mList.size))
                ZiXuanDataManager.sortList(oldTimeList, sortType)
                mList.clear()
                mList.addAll(oldTimeList)
                mList.addAll(newTimeList)
            } else {
                // When the first item is already old, or the sort is by time, the whole list is
                // sorted by sortType.
                ZiXuanDataManager.sortList(mList, sortType)
            }
            mList.add(newTitleIndex, InnerDataModel())
            mAdapter.setSortTitleIndex(newTitleIndex)
        } else {
            ZiXuanDataManager.sortList(mList, sortType)
            // With no old items, the adapter gets mList.size, an index past the last row, and no
            // title row is added.
            mAdapter.setSortTitleIndex(mList.size)
        }
        mSortTitleIndex = newTitleIndex
    }

    fun doWhenError() {
        // The flag that is set is cleared and the pull indicator is stopped. When neither flag is
        // set, the else branch runs and only ends the indicator.
        if (!mIsLoadingMore && mIsRefreshing) {
            mIsRefreshing = false
            mZiXuanListView.onRefreshComplete()
        } else {
            mIsLoadingMore = false
            mZiXuanListView.onRefreshComplete()
        }
        // The failed page and the pull-down-only mode appear only when nothing is loaded. A failed
        // load-more keeps the rows.
        if (mList.size == 0) { //上拉加载时失败 不应该展示空页面
            mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
            commonPage?.failed()
        }
        // 网络出错
        mAdapter.notifyDataSetChanged()
    }

    fun doWhenReceive(model: InnerZXDataModel?) {
        if (model != null) {
            Log.verbose(TAG,"doWhenReceive totalpages="+model.totalpages)
            // Logged-in, non-custom groups take quote stocks from the self stock table. Other
            // groups take them from the response codemap. Either way a quote request starts before
            // the list is updated.
            if ( MiddlewareProxy.isLoggedIn() && !isCustomGroup ) {
                //已登录且不是自定义分组，用默认分组的自选股请求行情。
                hangQingRequestStocks = parseDefaultGroupHangQingCode()
                requestHangQingData()
            } else {
                //否则根据请求回来的codemap 拼凑出行情请求需要的参数
                parseCodeMapAsHangQingCode(model)
            }
            // Filtering runs before setListDetail and before the items reach mList, so dropped
            // items are never prepared or shown.
            filterModel(model)
            mFirstRequestSuccess = true
            mCount = model.count
            ZiXuanDataManager.setListDetail(model, mGroupType!!, false, !isCustomGroup)
            // The page counter advances on every non-null response, including a page that filters
            // down to empty and triggers the follow-up request below.
            mCurrentPage++
            mAdapter.removeFootView()
            mZiXuanListView.mode = PullToRefreshBase.Mode.AUTO_BOTH
            // This branch handles a refresh. It replaces mList, and mSortTitleIndex is reset
            // because the old title row went with the cleared list.
            if (!mIsLoadingMore && mIsRefreshing) {
                mIsRefreshing = false
                mList.clear()
                val previousSortTitleIdx = NO_TITLE
                mSortTitleIndex = previousSortTitleIdx
                if (model.nlist != null) {
                    mList.addAll(model.nlist!!)
                }
                // mIsRefreshing is already false, so the follow-up page started here arrives in
                // the load-more branch and is appended.
                if (isNeedRequestNextPage(model)) {
                    clearAnnouncerState(true)
                    request(false)
                    return
                }
                sortList()
                mZiXuanListView.onRefreshComplete()
                // 设置行情数据
                setHQDataIntoList(mList)
                // A title row was inserted by sortList. Counting it keeps mCount comparable with
                // mList.size.
                if (mSortTitleIndex != previousSortTitleIdx) {
                    mCount++
                }
                if (mCount == 0) {
                    mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                }
                if (mList.isNotEmpty() && isLastPage(model)) {
                    mAdapter.setNoMoreData(true)
                    mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                }
                mAdapter.notifyDataSetChanged()
            } else {
                // This branch handles load-more and follow-up pages. Items are appended after the
                // existing rows, including any title row, without re-sorting.
                loadNumber++
                mIsLoadingMore = false
                if (isNeedRequestNextPage(model)) {
                    clearAnnouncerState(true)
                    request(false)
                    return
                }
                if (mSortTitleIndex != NO_TITLE) {
                    mCount++
                }
                mZiXuanListView.onRefreshComplete()
                // 设置行情数据
                setHQDataIntoList(model.nlist)
                if (model.nlist != null) {
                    mList.addAll(model.nlist!!)
                }
                if (isLastPage(model)) {
                    mAdapter.setNoMoreData(true)
                    mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                    MiddlewareProxy.sendCbasJump("$mGroupType.${sortType}.bottom",-1)
                }
                mAdapter.notifyDataSetChanged()
            }
            if (mList.size > 0) {
                showAnnouncer()
            } else {
                clearAnnouncerState(true)
                mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
            }
        } else {
            // A null response during a refresh empties the list instead of showing an error. A
            // null response during load-more goes to doWhenError.
            if (!mIsLoadingMore && mIsRefreshing) {
                mIsRefreshing = false
                mList.clear()
                mSortTitleIndex = NO_TITLE
                mZiXuanListView.onRefreshComplete()
                mZiXuanListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
                mAdapter.notifyDataSetChanged()
            } else {
                // 网络出错
                doWhenError()
            }
        }
    }

    open fun getRequestParams(isRefresh: Boolean): Map<String, String>? {
        val groupId = groupBean?.getId()
        // A missing group id also stops the player bar, and it makes request, autoRequest and
        // onTtsPlayerClick fall back to their no-params paths.
        if (TextUtils.isEmpty(groupId)) {
            clearAnnouncerState(true) //没有groupId那么就说明自选股是空的那就停止播报。
            return null
        } else {
            val params: MutableMap<String, String> = LinkedHashMap()
            val startIndex: Int
            if (isRefresh) {
                mCurrentPage = 0
                startIndex = 0
            } else {
                // Pages after the first start at PAGE_SIZE_REFRESH, then step by PAGE_SIZE_LOAD.
                // With mCurrentPage 1 the start is 0*20+20 = 20, and with mCurrentPage 2 it is 40.
                startIndex = (mCurrentPage - 1) * PAGE_SIZE_LOAD + PAGE_SIZE_REFRESH
            }
            params[PARAM_TRACK] = VALUE_TRACK
            params[PARAM_CODE] = mZiXuanCode
            params[PARAM_START] = startIndex.toString()
            params[PARAM_NUM] = PAGE_SIZE_LOAD.toString()
            params[PARAM_MODE] = VALUE_MODE
            params[PARAM_GROUP_ID] = groupId!!
            // Filter params are added last, so a filter key with the same name as a base key
            // replaces the base value.
            if (mFilterParams != null) {
                params.putAll(mFilterParams!!)
            }
            return params
        }
    }

    open fun showAnnouncer() {
        mPlayerBar.setVisibility(VISIBLE)
    }

    fun isGroupIdHasChanged():Boolean{

        return groupIdHasChanged
    }

    open fun onBackground() {
        // Before the first onForeground none of the views or services exist, so nothing is done.
        if (!lazyInitFinish) {
            return
        }
        android.util.Log.d(TAG, "onBackground tpye:$mOriginListUrl")
        // 移除行情请求
        removeHangQingRequest()
        if (mFilterPage != null) {
            mFilterPage!!.dismiss()
        }
    }

    override fun onClick(v: View) {
        if (v !== mSelectedTextView) {
            // The filter button never becomes mSelectedTextView, so a click on it always opens the
            // popup. A tab click re-sorts locally and scrolls to the top.
            if (v === mFilterLayout) {
                clickFilterLayout()
            } else {
                var tabName: CharSequence = ""
                changeSelectView(v as TextView, false)
                mZiXuanListView.refreshableView.scrollToPosition(0)
                if (mSelectedTextView != null) {
                    tabName = mSelectedTextView!!.text ?: ""
                }
                NewCBASBuilder().addParam("itemName", tabName)
                    .send("ziXuanZiXun_xinWenPaiXuLan_reOrder")
            }
        }
    }

    /**
     * 筛选按钮点击事件处理，子类可以继承此方法，做一些额外的操作，例如请求打点等。
     */
    open fun clickFilterLayout() {
        // filterStr holds the text last reported through onSendCBAS.
        NewCBASBuilder().addParam("itemName", filterStr)
            .send("ziXuanZiXun_xinWenShaiXuan_shaixuan")
        //公告页的cbas key 与其他页面不同

        if(mGroupType =="gonggao" ){
            MiddlewareProxy.sendCbasJump("gonggao.gonggaoleixing", -1)
        }else{
            MiddlewareProxy.sendCbasJump("$mGroupType.filter", -1)
        }
        mFilterPage?.showAtLocation(
            MiddlewareProxy.getDecorViewGroup(ActivityUtil.getActivity(context)),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Only when AppProvider.isIpad is true is the popup resized. If it is open, it is shown
        // again at the bottom of the decor view so the new height takes effect.
        if (AppProvider.isIpad(context)) {
            if (mFilterPage != null) {
                mFilterPage!!.resetHeight()
                if (mFilterPage!!.isShowing) {
                    mFilterPage!!.dismiss()
                    mFilterPage!!.showAtLocation(
                        MiddlewareProxy.getDecorViewGroup(MiddlewareProxy.getHexin()),
                        Gravity.BOTTOM, 0, 0
                    )
                }
            }
        }
    }

    override fun onDataReceived() {
        // stopRealDataNotify is called on the service before the quotes are merged into every row
        // of mList.
        mZXDataService!!.stopRealDataNotify()
        setHQDataIntoList(mList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onFailed(canToast: Boolean) {
        commonPage?.complete()
        doWhenError()
    }

    override fun onFilterFinish(params: Map<String, String>?) {
        // A null or empty map clears the filter. Either way the list reloads from page 0 through
        // autoRequest.
        if (params != null && !params.isEmpty()) {
            mFilterText!!.setSelected(true)
            mFilterParams = params
        } else {
            mFilterText!!.setSelected(false)
            mFilterParams = null
        }
        clearAnnouncerState(false)
        changeSelectView(mTimeFirst, true) // 默认按时间排序。

        notifyTabColor(mFilterText) // 帅选字体变为灰色
        mZiXuanListView.refreshableView.scrollToPosition(0) // 滚动到顶部
        autoRequest()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    open fun onForeground() {

        // The views, services and player are built once, on the first foreground. Every method
        // that touches mAdapter or mZiXuanListView needs this to have happened.
        if (!lazyInitFinish){
            lazyInitView()
            lazyInitFinish = true
        }
        setTheme()
        // A full reload happens only before the first successful response or after the group id
        // changed. Otherwise just the quotes are refreshed.
        if (!mFirstRequestSuccess || groupIdHasChanged) {
            groupIdHasChanged = false
            autoRequest()
        }
        requestHangQingData()

        // The filter popup loads its options only while it has no tag.
        if (mFilterPage != null && !mFilterPage!!.isHasTag) {
            mFilterPage!!.request()
        }
        firstInit = false
    }

    /**
     * 对外暴露的remove
     */
    fun onRemove() {
        // The filter listener is detached. A later lazyInitView or initByType call sets it again.
        removeHangQingRequest()
        if (mFilterPage != null) {
            mFilterPage!!.setOnFilterFinishListener(null)
        }
    }

    override fun onSendCBAS(selectStr: String?) {
        filterStr = selectStr ?: ""
        NewCBASBuilder().addParam("itemName", selectStr)
            .send("ziXuanZiXun_xinWenShaiXuan_shaixuan")
    }

    override fun onTtsPlayerClick() {
        // Clicks on an empty list are ignored.
        if (mList.size == 0) return
        NewCBASBuilder().addParam("status", checkCBAS)
            .send("ziXuanZiXun_voicespeech_playButton")
        val player =
            GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).zixunPlayer
        // The play list is rebuilt only when no global player exists, or when it is another
        // instance with another tag. It is built from the adapter's broadcast models, with the
        // next-page params for requestNextBoardData. A player of the same instance or tag keeps
        // its queue.
        if (player == null || (player != zixuanListPlayer && player.getPlayerTag() != zixuanListPlayer.getPlayerTag())) {
            zixuanListPlayer.getPlayList().clear()
            zixuanListPlayer.getPlayList().addAll(mAdapter.getBroadcastModels())
            zixuanListPlayer.extraParams = getRequestParams(false)?.toMutableMap()
        }
        ZixunGlobalPlayerManager.handlePlayViewClicked(mPlayerBar, mAdapter, zixuanListPlayer)
        MiddlewareProxy.reportBehavior("self_code_voice")
    }

    /***
     * 请求资讯列表接口
     * @param isRefresh true -刷新  false -加载更多
     */
    open fun request(isRefresh: Boolean) {

        // One request object is reused. Starting a new list request first stops the one in flight,
        // so a late reply from a superseded request is not delivered.
        if (mRequestImp == null) {
            mRequestImp = ZiXuanRequestImp("request_zixuan_id")
        } else {
            mRequestImp?.stopRequest()
        }
        val params = getRequestParams(isRefresh)
        if (params != null) {
            val model = HttpRequestModel()
            model.setUrlStr(mOriginListUrl)
            model.setCookie(MiddlewareProxy.getLoginCookie())
            model.setPostParams(params)
            model.timeout = 8000
            mRequestImp?.let { it.startRequest(model, this, null, true) }
        } else {
            doWhenError()
        }
    }

    open fun requestNextBoardData() {
        // A separate request object is used here, so fetching pages for the player never stops the
        // list request in request().
        val request = ZiXuanRequestImp("request_zixuan_id")
        val curPlayer =
            GlobalPlayerManager.getInstance(context).zixunPlayer
        // Pages are fetched only for a global NewsListPlayer whose tag is one of the three list
        // tags, and only when extraParams was stored by onTtsPlayerClick.
        if (curPlayer != null && curPlayer is NewsListPlayer && (ZiXuanZXPage.TAG_ZIXUAN_NEWS == curPlayer.getPlayerTag() || ZiXuanZXPage.TAG_ZIXUAN_NOTICE == curPlayer.getPlayerTag() || ZiXuanZXPage.TAG_ZIXUAN_REPORT == curPlayer.getPlayerTag())) {
            // Stored params hold the start offset of the next page; it is advanced after each
            // page arrives.
            val params = curPlayer.extraParams
            if (params != null) {
                val model = HttpRequestModel()
                model.setUrlStr(mOriginListUrl)
                model.setCookie(MiddlewareProxy.getLoginCookie())
                model.setPostParams(params)
                model.timeout = 8000
                request.startRequest(
                    model,
                    object : BaseRequest.IOnParseFinishListener<InnerZXDataModel> {
                        override fun onParseFinish(model: InnerZXDataModel?) {
                            if (model != null) {
                                val start = params[PARAM_START]?.toString()?.toIntOrNull()
                                if (start != null) {
                                    // For example, a start of 20 becomes 40 after this page. A
                                    // failed or null response leaves the offset as it is, so the
                                    // same page is asked for next time.
                                    curPlayer.extraParams = params.toMutableMap().also {
                                        it[PARAM_START] = (start + PAGE_SIZE_LOAD).toString()
                                    }
                                }
                                filterModel(model)
                                ZiXuanDataManager.setListDetail(
                                    model,
                                    mGroupType!!,
                                    false,
                                    !isCustomGroup
                                )
                                if (model.nlist != null) {
                                    // The page's items pass through filterModel and setListDetail
                                    // and then join the player's queue, not mList, so the visible
                                    // list does not grow.
                                    val broadList =
                                        mAdapter.getBroadcastModels(model.nlist!!)
                                    if (broadList != null && !broadList.isEmpty()) {
                                        val globalPlayer = curPlayer
                                        globalPlayer.getPlayList().addAll(broadList)
                                        GlobalPlayerManager.getInstance(
                                                MiddlewareProxy.getAppContext()
                                            )
                                            .updateZixunButtons(globalPlayer)
                                    }
                                }
                            }
                        }

                        override fun onFailed(canToast: Boolean) {}
                    })
            }
        }
    }

    override fun onParseFinish(data: InnerZXDataModel?) {
        // The loading or retry layer is closed before the response is handled, whether it holds
        // data or is null.
        commonPage?.complete()
        doWhenReceive(data)
    }

    fun setType(groupType: String) {
        // This must be called before the first onForeground, because lazyInitView reads mGroupType
        // once to pick the URL and the player.
        mGroupType = groupType
    }

    companion object {

        /** The common page's retry (ZiXuanRetryListener): loading state, then the list again. */
        @JvmStatic
        fun retryLoad(page: ZiXuanZXPage) {
            // A retry shows the loading state again, then refreshes from page 0.
            page.commonPage?.loading()
            page.autoRequest()
        }

        /**
         * A refresh asks for PAGE_SIZE_LOAD items but offsets as if it returned PAGE_SIZE_REFRESH.
         * The two values are equal, so the offsets match.
         */
        const val PAGE_SIZE_REFRESH = 20
        const val PAGE_SIZE_LOAD = 20

        /**
         * 从0开始，默认是今天凌晨0点
         */
        private const val START_INDEX = 0
        private const val TODAY_ZERO_LEFT = 0
        const val TAG_ZIXUAN_NEWS = "zixuan_news"
        const val TAG_ZIXUAN_NOTICE = "zixuan_notice"
        const val TAG_ZIXUAN_REPORT = "zixuan_report"
        private const val LOAD_NOTHING = "暂无信息"
        private const val PAGE_CBAS_PRE = "zixuan_xinwen."

        private const val MAX_SELFCODE = 600
        /**
         * This sentinel marks the absence of a title row in mSortTitleIndex and in
         * sortTitleIndex's result.
         */
        private const val NO_TITLE = -1
        /**
         * These keys form the list request body built in getRequestParams. Filter params may add
         * to these keys or replace them.
         */
        private const val PARAM_TRACK = "track"
        private const val PARAM_CODE = "codes"
        private const val PARAM_START = "start"
        private const val PARAM_NUM = "num"
        private const val PARAM_MODE = "mode"
        private const val VALUE_TRACK = "wap_self"
        private const val VALUE_MODE = "new"
        private const val PARAM_GROUP_ID = "groupId"
    }
}
