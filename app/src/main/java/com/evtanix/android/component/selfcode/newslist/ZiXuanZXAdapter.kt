/*
 * Binds the self-selected news list for one group type (xinwen, gonggao or yanbao) into a
 * RecyclerView, with one title row at mSortTitleIndex and an item row for every other slot of
 * mList. The owner sets the group type, list, title index, sort type and targid through the
 * setters before binding. Each item bind derives the row's seq, text colour, stock label, price,
 * tags and target price from its InnerDataModel. Tapping a row sends a CBAS event, opens either
 * the announcement detail or a web page, and marks the item read; tapping the stock text sends a
 * stock CBAS event and goes to frame 5233. One seq rule, guid for yanbao when present, drives the
 * highlight, getSeq and the broadcast models built for the news player.
 */
package com.evtanix.android.component.selfcode.newslist

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.theme.util.ThemeStringUtils
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.text.BorderTextView
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.market.detail.manager.StockInfoManager
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.NewsNodeItem
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinCBASUtil

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * 自选资讯适配器
 */
class ZiXuanZXAdapter(var mContext: Context) : SpeechNewsWithSeqAdapter(mContext) {
    private val REFRESH_ITEM_NUM = 10
    /**
     * Set through setGroupType; because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException, and binding, CBAS naming and click handling all read
     * it.
     */
    lateinit var mGroupType: String
    /**
     * Message type codes that getType puts into the web page params, in the order xinwen, gonggao,
     * yanbao.
     */
    private val types = arrayOf("1", "2", "3")
    /**
     * Written to the self_selected_tab preference when an announcement is opened.
     */
    val INDEX_SUBPAGE_ANNC = 2

    /**
     * Holds the title row's slot as well as the items, since the row count equals its size and
     * rows index it directly by position.
     */
    var mList: List<ZiXuanDataModel.InnerDataModel>? = null

    /**
     * Position of the title row. Positions below it count as the latest section in CBAS names and
     * the rest as earlier. It defaults to 0, so row 0 is the title until this is set.
     */
    var mSortTitleIndex: Int = 0
    private var mCbasPreFix: String? = null
    private var mTargid: String? = null
    private var mSortType: String? = null
    private var mOriginDetailUrl: String? = null
    /**
     * Row currently being read aloud; -1 matches no position, so no row gets the red override.
     */
    private var mCurrentReadingIndex: Int = -1
    /**
     * In feed flow the item at position 1 hides its top divider and the info text uses a different
     * colour.
     */
    var mIsInFeedFlow = false


    /**
     * Only TYPE_HEAD and TYPE_ITEM are inflated; any other view type leaves holder null, and the
     * !! then throws.
     */
    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == TYPE_HEAD) {
            val view = LayoutInflater.from(mContext)
                    .inflate(com.evtanix.ifind.android.R.layout.item_zixuan_title, parent, false)
            holder = ViewHolderHead(view)
        } else if (viewType == TYPE_ITEM) {
            val view = LayoutInflater.from(mContext)
                    .inflate(com.evtanix.ifind.android.R.layout.item_zixuan, parent, false)
            holder = ViewHolderItem(view)
        }
        return holder!!
    }

    /**
     * Exactly one position is the title. For example, with mSortTitleIndex 3, rows 0–2 and 4
     * onward are items.
     */
    override fun getRealItemViewType(position: Int): Int {
        return if (position == mSortTitleIndex) {
            TYPE_HEAD
        } else {
            TYPE_ITEM
        }
    }

    override fun getRealItemCount(): Int {
        // A null list counts as zero rows.
        return if (mList != null) {
            mList!!.size
        } else 0
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The super call runs before the views here are coloured; the title row only receives skin
        // colours in this method.
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder is ViewHolderHead) {
            viewHolder.contentView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_171616_F5F5F5))
            viewHolder.early.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.istrategy_color_d2d2d3_333333))
            viewHolder.info.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666))
        } else if (viewHolder is ViewHolderItem) {
            setItemView(viewHolder, position)
        }
    }

    inner class ViewHolderHead(var contentView: View) : RecyclerView.ViewHolder(contentView) {
        var early: TextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_early)
        var info: TextView = contentView.findViewById(com.fennevex.R.id.tv_content)
    }

    inner class ViewHolderItem(var contentView: View) : RecyclerView.ViewHolder(contentView) {
        var lineTop: View = contentView.findViewById(com.evtanix.ifind.android.R.id.line_top)
        var stockInfo: AutoTextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_stock_info)
        var stockPrice: AutoTextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_stock_price)
        var priceTop: AutoTextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_stock_target)
        var content: TextView = contentView.findViewById(com.fennevex.R.id.tv_content)
        var zxInfo: TextView = contentView.findViewById(com.fennevex.R.id.tv_info)
        var hot: TextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_hot)
        var borderTip: BorderTextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_border)
        var borderTipTwo: BorderTextView = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_border_two)
    }


    private fun setItemView(holder: ViewHolderItem, position: Int) {
        // Positions past the end of mList are ignored, and the recycled views keep whatever they
        // showed before.
        if (mList != null && mList!!.size > position) {
            val model = mList!![position]
            // The row right after the title hides its divider; with the title at 3 that is row 4.
            // A title at 0 never triggers this.
            val isHead = mSortTitleIndex > 0 && position == mSortTitleIndex + 1//第一个非频道标题模块
            val isHeadInFlow = mIsInFeedFlow && position == 1
            if (isHead || isHeadInFlow) { //如果作为feed流页面第一个item直接不设置上方边框
                holder.lineTop.visibility = View.GONE
            } else {
                holder.lineTop.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_313131_eeeeee))
                holder.lineTop.visibility = View.VISIBLE
            }
            // The seq chosen here is also sent as the click CBAS itemId. getSeq applies the same
            // rule, so speech highlighting matches.
            var modelSeq = model.seq
            if ("yanbao".equals(mGroupType) && !TextUtils.isEmpty(model.guid)) { // 研报需要替换为guid
                modelSeq = model.guid!!
            }
            // Colour priority: a match with the base class's speechSeq gives red; otherwise read
            // items are grey and unread ones use the normal text colour. The mCurrentReadingIndex
            // check below can still force red.
            if (super.speechSeq.equals(modelSeq)) {
                holder.content.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_e93030))
            } else {
                if (model.isRead) {
                    holder.content.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999))
                } else {
                    holder.content.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.istrategy_color_d2d2d3_333333))
                }
            }
            if (mCurrentReadingIndex == position) { // 优先显示正在播报的项标题字体颜色
                holder.content.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_e93030))
            }
            holder.content.text = model.title
            holder.stockInfo.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666))
            // The stock label prefers the model's hexinCode, then one looked up from stockCode,
            // then the raw stockCode. It always follows the stock name and TEXT_SPACE.
            if (TextUtils.isEmpty(model.hexinCode)) {
                val hexinCode = StockInfoManager.getInstance().getHexinCode(model.stockCode)
                if (TextUtils.isEmpty(hexinCode)) {
                    holder.stockInfo.text = model.stockName + ZiXuanDataManager.TEXT_SPACE + model.stockCode
                } else {
                    holder.stockInfo.text = model.stockName + ZiXuanDataManager.TEXT_SPACE + hexinCode
                }
            } else {
                holder.stockInfo.text = model.stockName + ZiXuanDataManager.TEXT_SPACE + model.hexinCode
            }
            if (mIsInFeedFlow) {
                holder.zxInfo.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_666666_cccccc))
            } else {
                holder.zxInfo.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999))
            }
            holder.zxInfo.text = model.zxInfo
            setStockPrice(holder, model)
            setNatureTextView(holder, model)
            setHotTextView(holder, model)
            setTargetPrice(holder, model)
            // Listeners are set again on every bind, so a recycled view always captures the
            // current model and position.
            holder.contentView.setOnClickListener {
                NewCBASBuilder().addParam("itemId", modelSeq ?: "")
                        .addParam("itemName", model.title ?: "")
                        .addParam("position", position)
                        .send("ziXuanZiXun_xinwenliebiao_dianjixinwen")
                jumpWebView(model, position)
            }
            // Tapping the stock name or the price goes to the stock page instead of the news page.
            holder.stockInfo.setOnClickListener {
                performOnItemClick(model, position)
            }
            holder.stockPrice.setOnClickListener {
                performOnItemClick(model, position)
            }
        }
    }

    /**
     * 点击跳转
     */
    private fun performOnItemClick(model: ZiXuanDataModel.InnerDataModel, position: Int) {
        val stockName = model.stockName
        val stockCode = model.stockCode
        val stockMarketId = model.stockMarketId
        // The CBAS event is sent before navigation starts.
        sendStockClickCBAS(position, stockCode)
        if (TextUtils.equals(mGroupType, "yanbao")
                || TextUtils.equals(mGroupType, "gonggao")) {
        } else if (TextUtils.equals(mGroupType, "xinwen")) {
        }
        val stockInfo = EQBasicStockInfo(stockName, stockCode)
        // Falls back to a lookup by stockCode when the model has no hexinCode, the same as the row
        // label does.
        stockInfo.mHexinCode = if (TextUtils.isEmpty(model.hexinCode))
            StockInfoManager.getInstance().getHexinCode(stockCode) else model.hexinCode
        stockInfo.mMarket = stockMarketId
        // resetDefaults runs before the param is attached to the frame action, which is then
        // executed on the activity found for mContext.
        var param: EQRunTimeParam = EQGotoParam(1, stockInfo)
        param.resetDefaults()
        val act = EQGotoFrameAction(1, 5233, false)
        act.setParam(param)
        act.setReplaceOld(true)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(mContext), act)
    }

    /**
     * 个股点击跳转发送cbas
     */
    private fun sendStockClickCBAS(position: Int, stockCode: String?) {
        Log.info(TAG, "sendStockClickCBAS position == $position" + "mSortTitleIndex == $mSortTitleIndex")
        // Example with mSortTitleIndex 3: position 1 lies before the title, so the section is
        // zuixin and count is 2. Position 5 gives gengzao with count 5. The name becomes
        // xinwen.zuixin.<sortType>.stock.2 for group xinwen.
        val sectionCBAS = if (position < mSortTitleIndex) CBAS_ZXZX_LASTEST else CBAS_ZXZX_HISTORY
        val count = if (position < mSortTitleIndex) position + 1 else position
        val cbas_name_last = mGroupType + "." + sectionCBAS + "." + mSortType + CBAS_ZXZX_STOCK + "." + count
        // The jump model carries page id 5233 and the stock code, matching the page that
        // performOnItemClick opens.
        val model = CbasJumpPageModel("5233")
        model.setmStockCode(stockCode)
        // cbas_name_last already starts with mGroupType and is sent as is, like
        // sendZixunClickCBAS does.
        HexinCBASUtil.sendJumpCbasWithPage(cbas_name_last, model, false)
        // 行为cbas
        HexinCBASUtil.sendBehaviorCbas(mTargid, true)
    }

    companion object {
        /**
         * View type codes returned by getRealItemViewType.
         */
        val TYPE_HEAD = 0
        val TYPE_ITEM = 1

        private const val TAG = "ZiXuanZXAdapter"


        /**
         * Section and suffix segments of the CBAS names built by sendStockClickCBAS and
         * sendZixunClickCBAS.
         */
        private val CBAS_ZXZX_LASTEST = "zuixin"
        private val CBAS_ZXZX_HISTORY = "gengzao"
        private val CBAS_ZXZX_STOCK = ".stock"
        private val CBAS_ZXZX_TITLE = ".title"

        /**
         * Prefix for the web resource id sent with a news click, which gives seq_ followed by the
         * item's seq.
         */
        private const val RESOURCE_SEQ = "seq_"
        private const val RESOURCE_ANN = "ann_"

        /**
         * Number of leading characters kept from a known rating; for example, 买入评级 becomes 买入.
         */
        private val LEVEL_INDEX = 2
        private val WEIGHT_HOT = 3//热门
        /**
         * Parallel arrays indexed by nature minus one, so nature 1 maps to 利好 in red and nature 3
         * to 中性 in grey.
         */
        private val NATURE_STRINGS = arrayOf("利好", "利空", "中性")
        private val NATURE_COLORS = intArrayOf(R.color.ifind_red_E93030, R.color.ifind_green_009900, R.color.ifind_gray_999999)//红，绿，灰
        /**
         * Equals the number of tag views, borderTip and borderTipTwo, so at most two announcement
         * types are examined.
         */
        private val MAX_SHOW_GG_TYPE = 2
    }

    //yanbao 新闻 gonggao
    fun setGroupType(groupType: String) {
        mGroupType = groupType
    }

    fun setList(list: List<ZiXuanDataModel.InnerDataModel>) {
        this.mList = list
    }

    fun setSortTitleIndex(sortTitleIndex: Int) {
        this.mSortTitleIndex = sortTitleIndex
    }

    private fun sendZixunClickCBAS(position: Int, frameId: Int, to_resourceid: String?) {
        // Builds the name the same way as sendStockClickCBAS, but with the .title suffix. It also
        // uses the frame id passed by jumpWebView and a web resource id instead of a stock code.
        Log.info(TAG, "sendZixunClickCBAS position == $position" + "mSortTitleIndex == $mSortTitleIndex")
        val sectionCBAS = if (position < mSortTitleIndex) CBAS_ZXZX_LASTEST else CBAS_ZXZX_HISTORY
        val count = if (position < mSortTitleIndex) position + 1 else position
        val cbas_name_last = mGroupType + "." + sectionCBAS + "." + mSortType + CBAS_ZXZX_TITLE + "." + count
        val model = CbasJumpPageModel(frameId.toString())
        model.setmWebResourceId(to_resourceid)
        HexinCBASUtil.sendJumpCbasWithPage(cbas_name_last, model, false)
        HexinCBASUtil.sendBehaviorCbas(mTargid, true)
    }

    fun setTargid(targid: String) {
        mTargid = targid
    }

    fun setCbasPreFix(cbasPreFix: String) {
        mCbasPreFix = cbasPreFix
    }

    fun setSortType(sortType: String) {
        mSortType = sortType
    }

    /**
     * Requires a non-null mList and a position in range. Builds one page: a single-URL list and
     * one param map keyed 2, 7, 5, 4 and 6, holding title info, share fields, the message type and
     * share CBAS fields.
     */
    private fun getWebViewPageBean(position: Int): WebViewPageBean? {
        val bean = WebViewPageBean()
        val arrayParams = ArrayList<Map<Int, Map<String, Any>>>()
        val params = ArrayList<String>()

        // changeToNewItem returns null only for a null model. In that case no bean is built and
        // jumpWebView loads nothing.
        val item = changeToNewItem(mList!![position]) ?: return null

        params.add(item.url)

        val pageMap = HashMap<Int, Map<String, Any>>()

        val titleParamMap = HashMap<String, Any>()
        val titleParams = HashMap<String, Any>()
        titleParams["title"] = item.title ?: ""
        titleParams["date"] = item.shortDate ?: ""
        titleParams["time"] = item.hourMinute ?: ""
        titleParams["source"] = item.source ?: ""

        val shareParams = HashMap<String, Any>()
        shareParams["shareTitle"] = item.title ?: ""
        shareParams["shareUrl"] = item.url ?: ""
        shareParams["shareUrlFrientster"] = ""
        shareParams["shareDescription"] = ""

        val messageParams = HashMap<String, Any>()
        // Gives 1, 2 or 3 for xinwen, gonggao or yanbao, and an empty string for any other group.
        messageParams["type"] = getType()

        val shareCBASParams = HashMap<String, Any>()
        shareCBASParams["shareTitle"] = item.title ?: ""
        shareCBASParams["shareUrl"] = item.url ?: ""

        pageMap[2] = titleParamMap
        pageMap[7] = titleParams
        pageMap[5] = shareParams
        pageMap[4] = messageParams
        pageMap[6] = shareCBASParams
        arrayParams.add(pageMap)

        bean.setUrl_webs(params)
        // Passing false selects the information title for xinwen rather than top_name1.
        bean.setTitleString(getWebTitle(false))
        bean.setArrayParams(arrayParams)
        return bean
    }

    private fun getType(): String {
        return when (mGroupType) {
            "xinwen" -> types[0]
            "gonggao" -> types[1]
            "yanbao" -> types[2]
            else -> ""
        }
    }

    /**
     * Unknown group types return null.
     */
    private fun getWebTitle(old: Boolean): String? {
        var webTitle: String? = null
        when (mGroupType) {
            "xinwen" -> webTitle = if (old) {
                mContext.resources.getString(com.evtanix.ifind.market.R.string.top_name1)
            } else {
                mContext.resources.getString(com.evtanix.ifind.android.R.string.information)
            }
            "gonggao" -> webTitle = mContext.resources.getString(com.evtanix.ifind.android.R.string.top_name2)
            "yanbao" -> webTitle = mContext.resources.getString(com.evtanix.ifind.android.R.string.top_name3)
        }
        return webTitle
    }

    private fun changeToNewItem(model: ZiXuanDataModel.InnerDataModel?): NewsNodeItem? {
        return if (model != null) {
            // The title is passed twice, along with source, url, ctime and guid.
            NewsNodeItem(model.source, model.title, model.title, model.url, model.ctime, model.guid)
        } else {
            null
        }
    }

    private fun jumpWebView(model: ZiXuanDataModel.InnerDataModel, position: Int) {
        // Announcements store tab index 2 in preferences and open through SelfCodeAnncDetailProxy
        // with login checking. Every other group opens a web page at frame 5014. In both cases the
        // click CBAS is sent first.
        if (TextUtils.equals("gonggao", mGroupType)) {
            sendZixunClickCBAS(position, 5224, RESOURCE_SEQ + model.seq)
            SPConfig.writeInt(mContext, "_sp_zdy_self_table", "self_selected_tab", INDEX_SUBPAGE_ANNC)
            val bean = EQParam(12, model.announcementDataBean)
            SelfCodeAnncDetailProxy.jumpWithLoginCheck(mContext, bean)
        } else {
            sendZixunClickCBAS(position, 5014, RESOURCE_SEQ + model.seq)

            val webViewProxy = HXWebViewProxy(mContext)
            val bean = getWebViewPageBean(position)
            // Nothing is loaded when the bean could not be built.
            if (bean != null) {
                bean.setWebViewFrameId(5014)
                bean.setCurParamsIndex(0)
                webViewProxy.loadPage(bean, 1)
            }
        }

        // Only unread items are recorded. The flag is set before saveRecordPart, so it stays true
        // in memory even if saving throws; the exception is only logged.
        if (!model.isRead) {
            try {
                model.isRead = true
                MiddlewareProxy.saveRecordPart(model.seq, ZiXuanDataManager.getPart(mGroupType), model.ctime)

            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    /**
     * 设置等级评级
     */
    private fun setLevelTextView(holder: ViewHolderItem, level: String?) {
        // A null or empty level hides borderTipTwo. Known ratings show their first two characters
        // in red, grey or green, and any other text is shown whole in grey.
        if (!TextUtils.isEmpty(level)) {
            holder.borderTipTwo.visibility = View.VISIBLE
            when (level) {
                "买入评级", "增持评级" -> {
                    holder.borderTipTwo.text = level!!.substring(0, LEVEL_INDEX)
                    holder.borderTipTwo.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030))
                }
                "中性评级" -> {
                    holder.borderTipTwo.text = level!!.substring(0, LEVEL_INDEX)
                    holder.borderTipTwo.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666))
                }
                "减持评级", "卖出评级" -> {
                    holder.borderTipTwo.text = level!!.substring(0, LEVEL_INDEX)
                    holder.borderTipTwo.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_green_009900))
                }
                else -> {
                    holder.borderTipTwo.text = level
                    holder.borderTipTwo.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666))
                }
            }
        } else {
            holder.borderTipTwo.visibility = View.GONE
        }
    }

    override fun getSeq(position: Int): String {
        // Mirrors the seq rule in setItemView so the base class can match speechSeq; a null mList
        // or a null seq gives an empty string.
        return if (mList != null) {
            val model = mList!![position]
            val seq = if ("yanbao".equals(mGroupType) && !TextUtils.isEmpty(model.guid)) {
                model.guid
            } else {
                model.seq
            }
            return seq ?: ""
        } else {
            return ""
        }
    }

    /**
     * 设置利好利空、公告类型、研报评级标签
     */
    private fun setNatureTextView(holder: ViewHolderItem, model: ZiXuanDataModel.InnerDataModel) {
        // For xinwen, nature must be a digit string from 1 to 3 to show a tag; for example, 2
        // shows 利空 in green. A value of 4, an empty value or a non-digit value hides borderTip,
        // and the fall-through at the end then hides both tags.
        if (TextUtils.equals("xinwen", mGroupType)) {
            if (!TextUtils.isEmpty(model.nature) && TextUtils.isDigitsOnly(model.nature)) {
                val nature = Integer.valueOf(model.nature)
                if (nature in 1..NATURE_STRINGS.size) {
                    holder.borderTip.visibility = View.VISIBLE
                    holder.borderTip.text = NATURE_STRINGS[nature - 1]
                    holder.borderTip.setTextColor(SkinManager.getInstance().getColor(NATURE_COLORS[nature - 1]))
                    return
                }
            }
            holder.borderTip.visibility = View.GONE
        }
        // Up to MAX_SHOW_GG_TYPE entries are examined, and each tag other than 其他 fills the next
        // view. Example: for [A, 其他, B], lastNum is 2; A goes into borderTip, 其他 hides
        // borderTipTwo, and B is never reached. An empty type list falls through and hides both
        // tags.
        if (TextUtils.equals("gonggao", mGroupType)) {
            val types = model.type
            if (types != null && types.size > 0) {
                val lastNum = if (types.size <= MAX_SHOW_GG_TYPE) types.size else MAX_SHOW_GG_TYPE//最多显示两个公告标签
                holder.borderTip.visibility = View.GONE
                holder.borderTipTwo.visibility = View.GONE
                val texts = arrayOf<TextView>(holder.borderTip, holder.borderTipTwo)
                var pos = 0
                if (lastNum > 0) {
                    var index = 0
                    do {
                        val type = types[index]
                        if (!TextUtils.equals(type, "其他")) {
                            texts[pos].visibility = View.VISIBLE
                            texts[pos].text = type
                            texts[pos].setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.yellow_FEA31E))
                            pos++
                        } else {
                            texts[pos].visibility = View.GONE
                        }
                        index++
                    } while (index < lastNum)
                }
                return
            }
        }
        // Research reports show the trend in borderTip and the level through setLevelTextView.
        // With no trend, both tags are hidden even when a level exists.
        if (TextUtils.equals("yanbao", mGroupType)) {
            val trend = model.trend
            val level = model.level
            if (!TextUtils.isEmpty(trend)) {
                holder.borderTip.visibility = View.VISIBLE
                holder.borderTip.text = trend
                holder.borderTip.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_666666_999999))
                setLevelTextView(holder, level)
                return
            }
        }
        // Every case that did not return ends here, so a recycled view keeps no stale tag visible.
        holder.borderTip.visibility = View.GONE
        holder.borderTipTwo.visibility = View.GONE
    }

    /**
     * 设置股票价格显示状态
     */
    private fun setStockPrice(holder: ViewHolderItem, model: ZiXuanDataModel.InnerDataModel) {
        // Reset to visible on each bind, because a recycled view may have been hidden.
        holder.stockPrice.visibility = View.VISIBLE
        val price = model.hqDataString
        holder.stockPrice.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666))
        holder.stockPrice.text = price
        var setGone = false
        if (!TextUtils.isEmpty(price)) {
            // The -- check must come before the - check, because -- also contains a minus. For
            // example, +1.20% gets the rise colour, -0.50% the drop colour, and -- is greyed and
            // hidden. A price with no sign keeps the default colour.
            if (price!!.contains("--")) {
                holder.stockPrice.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999))
                setGone = true
            } else if (price.contains("+")) {
                holder.stockPrice.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color))
            } else if (price.contains("-")) {
                holder.stockPrice.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color))
            }
        }
        if (setGone) {
            holder.stockPrice.visibility = View.GONE
        }
    }

    private fun setHotTextView(holder: ViewHolderItem, model: ZiXuanDataModel.InnerDataModel) {
        // Only an importance of exactly 3 shows the hot tag; any other value, an empty value or a
        // non-digit value hides it.
        if (!TextUtils.isEmpty(model.importance) && TextUtils.isDigitsOnly(model.importance)) {
            val weight = Integer.valueOf(model.importance)
            if (weight != null && weight == WEIGHT_HOT) {
                holder.hot.visibility = View.VISIBLE
                holder.hot.setTextColor(Color.WHITE)
                holder.hot.background = SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zixuan_hot)
                return
            }
        }
        holder.hot.visibility = View.GONE
    }

    // 目标价格
    private fun setTargetPrice(holder: ViewHolderItem, model: ZiXuanDataModel.InnerDataModel) {
        if (TextUtils.equals("yanbao", mGroupType)) {//目标价格仅研报可见
            holder.priceTop.visibility = View.VISIBLE
            holder.priceTop.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a9a9a9_666666))
            // A numeric priceTop is formatted to two decimals, so 12.5 shows as 目标价：12.50;
            // anything else shows 目标价：--.
            if (ThemeStringUtils.isNumber(model.priceTop)) {
                val priceTop = java.lang.Double.parseDouble(model.priceTop)
                val decimalFormat = DecimalFormat("0.00")
                holder.priceTop.text = "目标价：" + decimalFormat.format(priceTop)
            } else {
                holder.priceTop.text = "目标价：--"
            }
        } else {
            holder.priceTop.visibility = View.GONE
        }
    }

    fun setOriginDetailUrl(mOriginDetailUrl: String) {
        this.mOriginDetailUrl = mOriginDetailUrl
    }

    fun setCurrentReadingIndex(index: Int) {
        // This only stores the index; the colour shows when the row is next bound.
        mCurrentReadingIndex = index
    }

    override fun getCount(): Int {
        // Same count as the RecyclerView rows, including the title row.
        return getRealItemCount()
    }

    /**
     * 获取播报条目
     */
    override fun getBroadcastModels(): List<ZXBroadcastDataModel> {
        // Builds the broadcast models from the adapter's own list.
        return getBroadcastModels(mList)
    }

    /**
     * 转换播报条目
     */
    fun getBroadcastModels(items: List<ZiXuanDataModel.InnerDataModel>?): List<ZXBroadcastDataModel> {
        val broadcastDataModels = ArrayList<ZXBroadcastDataModel>()
        // A null or empty input gives an empty list.
        if (items == null || items.size == 0) {
            return broadcastDataModels
        }
        val isYanbao = "yanbao".equals(mGroupType)
        // getItemViewType is called with indexes into items, so the title skip lines up only when
        // items is laid out like mList.
        for (index in items.indices) {
            // The title row is skipped by view type, so broadcast entries match only item rows;
            // research reports use guid as seq when it exists, otherwise seq is used.
            if (getItemViewType(index) != TYPE_HEAD) {
                val data = items[index]
                val model = ZXBroadcastDataModel()
                model.title = data.title
                if (isYanbao && !TextUtils.isEmpty(data.guid)) {
                    model.seq = data.guid
                } else {
                    model.seq = data.seq
                }
                model.url = data.url
                broadcastDataModels.add(model)
            }
        }
        return broadcastDataModels
    }
}
