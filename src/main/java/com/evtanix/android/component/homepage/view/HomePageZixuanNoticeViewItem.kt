/*
 * Shows a home-page card listing announcements for the user's self-selected stocks, with each row
 * tagged by its matched stock and that stock's latest price and change. On refresh, beforeRequest
 * checks the market tag, obtains the session auth and fires the page request. updateUI then parses
 * the reply into dataModel, starts a quote query and refills the adapter from dataModel.nlist. The
 * quote query only runs after onAuthSuccess has set shouldLoad. When quotes arrive through
 * onDataReceived, they are written into the same InnerDataModel objects the adapter holds, and the
 * list is redrawn. Listeners are registered in init and removed in onRemove; pending quote
 * requests are cancelled on background and removal.
 */
package com.evtanix.android.component.homepage.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordabex.ActionsHelper
import com.google.gson.JsonParseException
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist.GraphicalFinancialReportManager
import com.evtanix.android.component.selfcode.newslist.ZXDataService
import com.evtanix.android.component.selfcode.newslist.ZXDataServiceImpl
import com.evtanix.android.component.selfcode.newslist.ZiXuanDataManager
import com.evtanix.android.component.selfcode.newslist.ZiXuanDataModel.InnerDataModel
import com.evtanix.android.component.selfcode.newslist.ZiXuanDataModel.InnerZXDataModel
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.detail.manager.StockInfoManager
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.YidongStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthLoginListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.util.Log
import com.fennevex.R
import java.text.SimpleDateFormat

/**
 * Acts as its own page-data updater, quote-data listener and auth listener, so updateUI,
 * onDataReceived and onAuthSuccess are all entry points driven by other components.
 */
class HomePageZixuanNoticeViewItem
    : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate, ZXDataService.DataReceivedListener,
    AuthProcessListener {

    private lateinit var container: ViewGroup
    private lateinit var recyclerView: RecyclerView
    private var reportManager: GraphicalFinancialReportManager? = null
    // Last successfully parsed reply. It supplies the row list and the codemap/hxcodemap used to
    // match stocks while binding.
    private var dataModel: InnerZXDataModel? = null
    private var adapter: ZixuanNoticeAdapter? = null
    private var dataService: ZXDataService? = null
    // Gate for startStockQuery. It becomes true only in onAuthSuccess and is never reset here.
    private var shouldLoad = false
    // Read from the page's ext config in init; it is not used anywhere else in this class.
    private var defaultIndex = 0
    // Number of slots in the array returned by matchStockInfo: name, code and market.
    private val resultSize = 3

    // Removes this item from both auth-listener registries, because init registers it with
    // whichever one is available.
    private fun unregisterListeners() {
        CommunicationService.getInstance()?.removeAuthProcessListener(this)
        AuthProcessListenerManager.instance.removeListener(this)
    }

    // For each code in the comma-separated list, in order, scans codemap entries whose keys are
    // "code|market" or just "code", and returns the first match as [name, code, market]. Example:
    // codes "A,B" with entry "B|7" -> "N" gives ["N","B","7"]. A key without "|" leaves the market
    // slot null. With no match, or empty input, all three slots are null.
    private fun matchStockInfo(
        hashTable: Map<String, String?>,
        correspondingStockCodes: String?
    ): Array<String?> {
        val matches = arrayOfNulls<String>(resultSize)
        if (hashTable.isNotEmpty() && !TextUtils.isEmpty(correspondingStockCodes)) {
            val stockCodes = correspondingStockCodes!!.split(",")
            for (stockCode in stockCodes) {
                for (entry in hashTable.entries) {
                    val stockNameStockCode = entry.key.split("|")
                    val stockName = entry.value
                    // Only the first two "|"-separated parts are used; any further parts are
                    // ignored.
                    if (stockNameStockCode.size > 1) {
                        val stockCodeExtracted = stockNameStockCode[0]
                        val stockMarketHs = stockNameStockCode[1]
                        if (stockCode == stockCodeExtracted) {
                            matches[0] = stockName
                            matches[1] = stockCodeExtracted
                            matches[2] = stockMarketHs
                            return matches
                        }
                    } else if (stockNameStockCode.size == 1) {
                        val stockCodeExtracted = stockNameStockCode[0]
                        if (stockCode == stockCodeExtracted) {
                            matches[0] = stockName
                            matches[1] = stockCodeExtracted
                            return matches
                        }
                    }
                }
            }
        }
        return matches
    }

    // ========== 内部适配器类 ==========

    inner class ZixuanNoticeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = mutableListOf<InnerDataModel>()
        /**
         * Time bounds are computed once, when the adapter is created in init. Every later bind
         * therefore uses the same day boundaries.
         */
        private val now: Long = DateUtil.getServerTimeMillis()
        private val today: String = DateUtil.formatMillisSimple(now, "yyyyMMdd")
        private val todayStart = DateUtil.getDayStartMillis(today, 0)
        /**
         * Start of the previous day: todayStart minus 86,400,000 ms. It is passed with todayStart
         * to getShowTime to choose how each time is formatted.
         */
        private val previousDayStart = todayStart - 24 * 60 * 60 * 1000

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(mContext)
                .inflate(com.evtanix.ifind.android.R.layout.item_zixuan_notice_card, parent, false)
            return ZixuanNoticeViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Out-of-range positions bind nothing instead of throwing.
            val item = if (position in 0 until items.size) items[position] else null
            item?.let { bindItem(holder, position, it) }
        }

        override fun getItemCount(): Int = items.size

        fun getDataSize(): Int = items.size

        /**
         * Syncs isRead from the stored news flag: 0 means unread, 2 means read, and any other
         * value leaves the current isRead as it is. Lookup errors are logged and the flag is kept.
         */
        private fun updateReadState(dataModel: InnerDataModel, part: String?) {
            part ?: return
            try {
                val state =
                    MiddlewareProxy.getNewsFlag(dataModel.seq, part)
                when (state) {
                    0 -> dataModel.isRead = false
                    2 -> dataModel.isRead = true
                    else -> {}
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }

        /**
         * Appends references to the given objects rather than copies. Quote fields that
         * fillStockData later writes into dataModel.nlist therefore show up in these rows.
         */
        fun addLists(lists: List<InnerDataModel>?) {
            lists ?: return
            items.addAll(lists)
            // Notifies through the outer adapter field, which holds this instance once init has
            // run.
            adapter?.notifyDataSetChanged()
        }

        /**
         * Used by updateUI right before addLists, so the visible rows are replaced rather than
         * appended to.
         */
        fun clearLists() {
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        /**
         * Sets the price colour. Zero change ("0%", "0.0%", "0.00%") is grey, a "-" in the text is
         * green, and anything else is red. An empty hqDataString hides the price line.
         */
        private fun bindHqData(
            holder: ZixuanNoticeViewHolder,
            item: InnerDataModel
        ) {
            // fillStockData sets hqDataString only for rows whose quote it found, so rows without
            // a quote have no price line.
            if (TextUtils.isEmpty(item.hqDataString)) {
                holder.tvPrice.visibility = View.GONE
                return
            }

            holder.tvPrice.visibility = View.VISIBLE
            val hqDataString = item.hqDataString!!
            holder.tvPrice.setTextColor(
                SkinManager.getInstance()
                    .getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666)
            )
            holder.tvPrice.text = hqDataString
            if (!TextUtils.isEmpty(hqDataString)) {
                // fillStockData writes "--" for a missing price or change, so a quote missing
                // either part hides the line.
                if (hqDataString.contains("--")) {
                    holder.tvPrice.visibility = View.GONE
                } else if (item.zhangFu == "0%" || item.zhangFu == "0.0%" || item.zhangFu == "0.00%") {
                    holder.tvPrice.setTextColor(
                        SkinManager
                            .getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999)
                    )
                } else {
                    // The colour sign is taken from the combined price-and-change text, not from
                    // zhangFu alone.
                    if (hqDataString.contains("-")) {
                        holder.tvPrice
                            .setTextColor(
                                SkinManager
                                    .getInstance().getColor(com.evtanix.form.R.color.ifind_green_009900)
                            )
                    } else {
                        holder.tvPrice
                            .setTextColor(
                                SkinManager
                                    .getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030)
                            )
                    }
                }
            }
        }

        /**
         * Fills one row and, as a side effect, stores the matched stockName, stockCode,
         * stockMarketId and hexinCode on the bean. Both fillStockData and performOnItemClick read
         * these fields, so a row gets quote data only after it has been bound once.
         */
        private fun bindItem(
            viewHolder: RecyclerView.ViewHolder,
            position: Int,
            bean: InnerDataModel
        ) {
            if (viewHolder !is ZixuanNoticeViewHolder) return

            val holder = viewHolder
            holder.tvTitle.text = bean.title
            // The first row gets the DP_6 top padding. Other rows get the padding captured from
            // the layout, which undoes the change when a holder from row 0 is recycled.
            holder.tvTitle.setPadding(
                holder.tvTitle.paddingLeft,
                if (position == 0) {
                    mContext.resources.getDimensionPixelSize(R.dimen.DP_6)
                } else {
                    holder.defaultTitleTopPadding
                },
                holder.tvTitle.paddingRight,
                holder.tvTitle.paddingBottom
            )
            val timestamp = ZiXuanDataManager.getShowTime(
                "gonggao", SimpleDateFormat(),
                bean.ctime.toString(), todayStart, previousDayStart
            )
            if (TextUtils.isEmpty(timestamp)) {
                holder.tvTime.visibility = View.GONE
            } else {
                holder.tvTime.visibility = View.VISIBLE
                holder.tvTime.text = timestamp
            }

            // 未读状态设置
            val part = ZiXuanDataManager.getPart("gonggao")!!
            updateReadState(bean, part)
            // Read rows draw title and time in the muted colour; unread rows use the stronger
            // title and assist colours.
            if (bean.isRead) {
                holder.tvTitle.setTextColor(
                    SkinManager
                        .getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999)
                )
                holder.tvTime!!.setTextColor(
                    SkinManager
                        .getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999)
                )
            } else {
                holder.tvTitle.setTextColor(
                    SkinManager
                        .getInstance().getColor(com.evtanix.ifind.android.R.color.istrategy_color_d2d2d3_333333)
                )
                holder.tvTime!!.setTextColor(
                    SkinManager
                        .getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color)
                )
            }
            bindHqData(holder, bean)
            // 匹配股票信息
            dataModel?.let { model ->
                val codemap = model.codemap
                val correspondingStockCodes = bean.stocks
                if (codemap != null) {
                    // Missing matches become empty strings for name and code, so the text views
                    // never show "null". The market may still be null.
                    val results =
                        matchStockInfo(codemap, correspondingStockCodes)
                    val stockName =
                        if (TextUtils.isEmpty(
                                results[0]
                            )
                        ) "" else results[0]
                    val stockCode =
                        if (TextUtils.isEmpty(
                                results[1]
                            )
                        ) "" else results[1]
                    bean.stockName = stockName
                    bean.stockCode = stockCode
                    bean.stockMarketId = results[2]
                    holder.tvStockName.text = bean.stockName
                    // 处理hexincode转换
                    dataModel?.hxcodemap?.let { hxcodemap ->
                        if (hxcodemap.containsKey(stockCode)) {
                            // hexinCode is keyed by the matched stock code. Without an entry it
                            // becomes "", and performOnItemClick then looks up the code instead.
                            bean.hexinCode = hxcodemap[stockCode]
                        } else {
                            bean.hexinCode = ""
                        }
                        holder.tvStockCode.text = bean.hexinCode
                    }
                }
            }

            // 分隔线显示
            if (position == items.size - 1) {
                holder.vLine.visibility = View.GONE
            } else {
                holder.vLine.visibility = View.VISIBLE
            }

            // 点击监听
            holder.tvTitle.setOnClickListener {
                jumpWebView(
                    bean,
                    position
                )
            }
            holder.tvPrice.setOnClickListener {
                performOnItemClick(
                    bean,
                    position
                )
            }
            holder.tvStockCode.setOnClickListener {
                performOnItemClick(
                    bean,
                    position
                )
            }
            holder.tvStockName.setOnClickListener {
                performOnItemClick(
                    bean,
                    position
                )
            }
        }

        /**
         * First sends a click event labelled clickStr + "." + 1-based position, for example "x" at
         * position 0 -> "x.1". It then opens the detail page through a login check, and finally
         * marks the row read and persists the read record.
         */
        private fun jumpWebView(model: InnerDataModel, position: Int) {
            val cbasJumpPageModel =
                CbasJumpPageModel()
            cbasJumpPageModel.setmFrameId("5224")
            MiddlewareProxy.sendCbasModel(
                CbasModel(
                    1,
                    getClickStr() + "." + (position + 1),
                    cbasJumpPageModel, null
                )
            )

            // 跳转详情页面
            val eqParam = EQParam(
                12,
                model.announcementDataBean
            )
            SelfCodeAnncDetailProxy.jumpWithLoginCheck(mContext, eqParam)

            // 设置已读状态
            if (!model.isRead) {
                try {
                    model.isRead = true
                    MiddlewareProxy.saveRecordPart(
                        model.seq,
                        ZiXuanDataManager.getPart("gonggao"),
                        model.ctime
                    )
                } catch (e: Exception) {
                    com.evtanix.ifind.tool.log.Log.printStackTrace(e)
                }
            }
        }

        /**
         * Opens the stock detail page using the stock fields that bindItem stored on the model,
         * after sending a ".hangqing" click event.
         */
        private fun performOnItemClick(model: InnerDataModel, position: Int) {
            val stockName = model.stockName
            val stockCode = model.stockCode
            val market = model.stockMarketId

            // 埋点
            val cbasJumpPageModel =
                CbasJumpPageModel()
            cbasJumpPageModel.setmFrameId("5233")
            MiddlewareProxy.sendCbasModel(
                CbasModel(
                    1,
                    getClickStr() + ".hangqing",
                    cbasJumpPageModel, null
                )
            )

            // 构建股票参数
            val basicStockInfo = EQBasicStockInfo(stockName, stockCode)
            // Prefers the hexinCode resolved during binding; if it is empty, it asks
            // StockInfoManager to derive one from the stock code.
            basicStockInfo.mHexinCode =
                if (TextUtils.isEmpty(model.hexinCode)) StockInfoManager.getInstance()
                    .getHexinCode(stockCode) else model.hexinCode
            basicStockInfo.mMarket = market
            val eqGotoParam: EQRunTimeParam =
                EQGotoParam(
                    1,
                    basicStockInfo
                )
            eqGotoParam.resetDefaults()

            // 跳转到个股详情页
            val gotoFrameAction =
                EQGotoFrameAction(
                    1,
                    5233,
                    false
                )
            gotoFrameAction.param = eqGotoParam
            // Replaces the current frame rather than stacking a new one.
            gotoFrameAction.isReplaceOld = true
            MiddlewareProxy.executeAction(
                ActivityUtil.getActivity(
                    mContext
                ), gotoFrameAction
            )
        }

        // ========== ViewHolder ==========

        inner class ZixuanNoticeViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView = itemView.findViewById(com.evtanix.form.R.id.tvTitle)
            /**
             * Captured once from the inflated layout, before bindItem changes the padding, so it
             * keeps the layout's original value.
             */
            val defaultTitleTopPadding: Int = tvTitle.paddingTop
            var tvTime: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.tvTime)
            var tvStockName: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.tvStockName)
            var tvStockCode: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.tvStockCode)
            var tvPrice: DigitalTextView = itemView.findViewById(com.evtanix.ifind.android.R.id.tvPrice)
            var vLine: View = itemView.findViewById(com.evtanix.ifind.android.R.id.vLine)
        }
    }

    // Reads "clickStr" from the model's JSON ext. It returns "" when the model, JSON, ext or key
    // is missing.
    private fun getClickStr(): String {
        var str: Any? = null
        if (mModel != null) {
            val jsonModel = mModel.jsonModel
            if (jsonModel != null) {
                val ext = jsonModel.getExt()
                if (ext != null) {
                    str = ext["clickStr"]
                }
            }
        }
        return str as String? ?: ""
    }

    // ========== 股票数据服务 ==========


    private fun applySuspendedFlag(yiStockInfo: YidongStockInfo) {
        if (HexinUtils.isNumericStockFlag(yiStockInfo.mStockFlag)) {
            val mStockFlag = yiStockInfo.mStockFlag
            val i = mStockFlag.trim().toLong()
            if ((i and 0x400L) == 1024L) {
                yiStockInfo.mZDFValue = "--"
            }
        }
    }

    // ========== 核心方法 ==========

    private fun loadAuthAndRequest(isShowLoading: Boolean) {
        if (checkMarketEmpty()) {
            return
        }
        if (isShowLoading) {
            showLoadingView()
        }
        mModel?.setPageDataUpdater(this)
        HXAuthorManager.getInstance()
            .getAuth("sessionid", object : AuthLoginListener {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    mModel?.request()
                }
            })
    }

    // Row 0 of the self-stock table holds codes and row 1 holds markets, paired by index. Any
    // shape mismatch, such as fewer than two rows, an empty first row or unequal lengths, yields
    // an empty list.
    private fun buildStockList(): ArrayList<EQBasicStockInfo> {
        val stockTable = MiddlewareProxy.getSelfStockTable()
        val stockInfos = mutableListOf<EQBasicStockInfo>()
        if (stockTable != null && stockTable.size >= 2 && stockTable[0].isNotEmpty() && stockTable[0].size == stockTable[1].size) {
            for (i in stockTable[0].indices) {
                val info = EQBasicStockInfo().apply {
                    mStockCode = stockTable[0][i]
                    mMarket = stockTable[1][i]
                }
                stockInfos.add(info)
            }
        }
        return ArrayList(stockInfos)
    }

    // Detaches this listener before dropping the request, so a cancelled query cannot call back
    // into onDataReceived.
    private fun cancelRequest() {
        dataService?.let {
            it.removeDataReceivedListener(this)
            it.removeRequest()
        }
    }

    // Needs both network and a prior onAuthSuccess. Any previous query is cancelled before the
    // service is reused or created.
    private fun startStockQuery() {
        if (!CommonUtils.isNetworkAvailable(mContext)) return
        if (!shouldLoad) return

        cancelRequest()
        dataService ?: run {
            dataService = ZXDataServiceImpl(this)
        }

        val stockInfos = buildStockList()
        // With no self-selected stocks it stops after cancelling, so the service is left without a
        // listener.
        if (stockInfos.isEmpty()) {
            return
        }

        dataService!!.apply {
            addDataReceivedListener(this@HomePageZixuanNoticeViewItem)
            addRequestStocks(stockInfos)
            requestData()
        }
    }

    // Copies quote data into each row that has a stockCode and a quote in the service. It fills a
    // missing stock name, then builds hqDataString as price + TEXT_SPACE + change. Rows without a
    // quote are left unchanged.
    private fun fillStockData(dataList: List<InnerDataModel>?) {
        dataList ?: return

        dataList.forEach { item ->
            val stockInfo =
                if (item.stockCode == null) null else dataService!!.getStockDataByStockCode(
                    item.stockCode
                )
            stockInfo ?: return@forEach
            if (TextUtils.isEmpty(item.stockName) && !TextUtils.isEmpty(stockInfo.mStockName)) {
                item.stockName = stockInfo.mStockName
            }
            // The cast assumes the service returns YidongStockInfo objects.
            val yiStockInfo = stockInfo as YidongStockInfo
            applySuspendedFlag(yiStockInfo)
            // A leading "+" is dropped, for example "+1.23%" becomes "1.23%". Values of one
            // character or fewer are not copied, which leaves the earlier zhangFu.
            if (!TextUtils.isEmpty(yiStockInfo.mZDFValue) && yiStockInfo.mZDFValue.length > 1) {
                item.zhangFu = if (yiStockInfo.mZDFValue.startsWith("+")) yiStockInfo.mZDFValue.substring(
                    1
                ) else yiStockInfo.mZDFValue
            }
            if (TextUtils.isEmpty(yiStockInfo.mPrice)) {
                yiStockInfo.mPrice = "--"
            }
            if (TextUtils.isEmpty(yiStockInfo.mZDFValue)) {
                item.zhangFu = "--"
            }
            item.hqDataString =
                yiStockInfo.mPrice + ZiXuanDataManager.TEXT_SPACE + item.zhangFu
        }
        adapter?.notifyDataSetChanged()
    }

    private fun setupMoreAction() {
        mModel?.setMoreAction(ActionsHelper.buildSelfStockAction(2, ""))
    }

    // An empty market tag switches the card to the no-data view. In both cases the tag is posted
    // as "hqMarket" on the HTTP request, which is why it runs before every request.
    private fun checkMarketEmpty(): Boolean {
        val marketTag = MiddlewareProxy.buildStockCodeQuery(false, null)
        val bEmpty = TextUtils.isEmpty(marketTag)
        if (bEmpty) {
            showNoDataView()
            getCommonPage()?.notifyEmptyThemeChanged()
        } else {
            showCommonView()
        }

        // 添加市场信息
        mModel?.jsonModel?.net?.requestModelHttp?.addPostParam("hqMarket", marketTag)
        return bEmpty
    }

    // Sets up the list, the more-action and the auth listener. Called once from initContainerView,
    // and it must run before any bind because the adapter's day boundaries are fixed here.
    private fun init(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        adapter = ZixuanNoticeAdapter()
        recyclerView.adapter = adapter

        reportManager = GraphicalFinancialReportManager()

        // 初始化 defaultIndex
        val defaultIndexValue = mModel.jsonModel.getExtValue("defaultIndex")
        // The ext value is taken as a Double and truncated, for example 2.0 -> 2.
        val index = defaultIndexValue as Double
        defaultIndex = index.toInt()

        // 设置更多按钮
        setupMoreAction()

        // Registers with CommunicationService when it exists and falls back to
        // AuthProcessListenerManager otherwise.
        CommunicationService.getInstance()?.apply {
            addAuthProcessListener(this@HomePageZixuanNoticeViewItem)
        } ?: AuthProcessListenerManager.instance.addListener(this)
    }

    // On a JsonParseException, dataModel keeps its previous value. updateUI then refills the list
    // from that older nlist.
    private fun parseData(ret: String) {
        try {
            val bean = GsonUtil.fromJsonClass(
                ret,
                AnnouncementListResponseModel::class.java
            )
            dataModel = ZiXuanDataManager.convertToInnerZXDataModel(bean)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    private fun refreshListView() {
        val data = dataModel
        // Shows the empty view when there is no parsed data, a zero count, or a null or empty
        // list.
        if (data == null || data.count == 0 || data.nlist.isNullOrEmpty()) {
            showEmptyView()
            return
        }
        showCommonView()
    }

    // ========== 重写方法 ==========

    override fun addCommonPage() {
        // Prepares the common page as the no-login view with the "no self code" text before it is
        // attached.
        reportManager?.apply {
            showNoLoginView(
                mContext, getCommonPage(),
                mContext?.resources?.getString(com.evtanix.ifind.android.R.string.ifind_string_no_self_code)
            )
        }
        container.addView(getCommonPage())
    }

    override fun addEmptyAndFailView() {
        container.addView(emptyAndFailView)
    }

    // Always returns true, after triggering the market check and the auth-then-request flow.
    override fun beforeRequest(): Boolean {
        checkMarketEmpty()
        loadAuthAndRequest(false)
        return true
    }

    override fun getNeedHiddenViewWhenAbnormal(): View? = recyclerView

    override fun initContainerView(): View {
        val inflater = LayoutInflater.from(mContext)
        container =
            inflater.inflate(
                com.evtanix.ifind.android.R.layout
                    .layout_home_page_zixuan_notice_list, null
            ) as ViewGroup
        init(container)
        return container
    }

    override fun notifyThemeChanged() {
        getCommonPage()?.notifyEmptyThemeChanged()
    }

    // Hops to the main thread before touching shouldLoad and the data service.
    override fun onAuthSuccess(isRefreshPassport: Boolean) {
        GlobalHandler.runOnMain {
            shouldLoad = true
            startStockQuery()
        }
    }

    override fun onBackground() {
        super.onBackground()
        cancelRequest()
    }

    // fillStockData has already notified when the list is non-null; the extra notify also covers a
    // null list.
    override fun onDataReceived() {
        val list = dataModel?.nlist
        fillStockData(list)
        adapter?.notifyDataSetChanged()
    }

    override fun onRemove() {
        super.onRemove()
        unregisterListeners()
        cancelRequest()
    }

    // Re-requests directly without the auth step, and only when the network is available.
    override fun retry() {
        if (!CommonUtils.isNetworkAvailable(mContext)) return
        showLoadingView()
        mModel?.request()
    }

    // Overrides the base empty view with a DP_234 height and the common no-data icon.
    override fun showEmptyView() {
        super.showEmptyView()
        val layoutParams = emptyAndFailView?.layoutParams
        layoutParams?.apply {
            height = mContext.resources.getDimension(R.dimen.DP_234).toInt()
        }
        emptyAndFailView?.layoutParams = layoutParams
        emptyAndFailImageView?.setImageDrawable(
            SkinManager
                .getInstance().getDrawable(com.evtanix.form.R.drawable.ic_common_no_data)
        )
    }

    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        // A reply that is not a SimpleHttpDataModel, or that fails checkDataIsSuccess, counts as a
        // failure.
        if (data !is SimpleHttpDataModel || !checkDataIsSuccess(
                data.result,
                data.resultCode
            )
        ) {
            // 已有数据时保留当前列表
            adapter?.apply {
                // Returns before the clear-and-refill below, so existing rows stay visible after a
                // failed refresh.
                if (getDataSize() > 0) return
            }
            showRetryView()
        } else {
            parseData(data.result)
            // Runs before the adapter is refilled, but the rows share objects with
            // dataModel.nlist, so quote results still reach them.
            startStockQuery()
            refreshListView()
        }
        // Reached on success and on a failure with an empty list. In both cases the rows are
        // replaced by the current dataModel.nlist, which may be null and then leaves the list
        // empty.
        adapter?.clearLists()
        adapter?.addLists(dataModel?.nlist)
    }
}
