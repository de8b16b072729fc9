/*
 * Shows one research-report ranking card for a single period code. On construction it sizes the
 * card, picks the header art and title from the period, and builds three fixed row holders. It
 * then immediately requests the first three reports for that classification code. Results arrive
 * through onParseFinish or onFailed, which switch between the common page (loading, no data,
 * failed) and the row list; an empty result hides the whole card and tells actionListener. The
 * period index derived from type drives the header background, the event keys and the index passed
 * to the "more" page.
 */
package com.evtanix.ifind.researchreport.center.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.util.ReportUtil
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.model.HttpRequestModel

/**
 * Acts as its own listener for both the parse result and the common page retry, so one instance
 * owns one request object and one set of row views.
 */
class ResearchReportFollowRankingCardViewHolder(
    var context: Context,
    var itemView: View,
    var type: String
) : BaseRequest.IOnParseFinishListener<SearchReportResponseModel>, ICommonPageRetryListener {
    
    companion object {
        private const val DAY_CODE = "003000"
        private const val WEEK_CODE = "003001"
        private const val MONTH_CODE = "003002"
        private const val THREE_MONTH_CODE = "003003"
        private const val EVENT_PREFIX = "yanBaoCenter_"
        private const val REPORT_ID_KEY = "reportId"

        val HEADER_BG_RES_IDS = arrayOf(
            R.drawable.ifind_drawable_research_report_center_card_header_bg1,
            R.drawable.ifind_drawable_research_report_center_card_header_bg2,
            R.drawable.ifind_drawable_research_report_center_card_header_bg3,
            R.drawable.ifind_drawable_research_report_center_card_header_bg4
        )
        /**
         * PERIOD_KEYS, TIME_CODES and HEADER_BG_RES_IDS are indexed in parallel by getPeriodIndex,
         * so each needs four entries in the same day, week, month, three-month order.
         */
        val PERIOD_KEYS = arrayOf("jinyiri", "jinyizhou", "jinyiyue", "jinsanyue")
        val TIME_CODES = arrayOf(
            DAY_CODE,
            WEEK_CODE,
            MONTH_CODE,
            THREE_MONTH_CODE
        )
        /**
         * Keyed by the raw type code; a type outside these four keys gets no title, while the
         * header and event key still fall back to index 0.
         */
        val TIME_LABELS = linkedMapOf(
            DAY_CODE to "近一天",
            WEEK_CODE to "近一周",
            MONTH_CODE to "近一月",
            THREE_MONTH_CODE to "近三月"
        )
        
        /**
         * The retry of the card's common page: shows the loading state again and re-requests
         * (ResearchReportFollowRankingRetryListener calls it).
         */
        @JvmStatic
        fun refresh(holder: ResearchReportFollowRankingCardViewHolder) {
            holder.showLoading()
            holder.requestData()
        }

        /**
         * Inflates the card without a parent; the init block then replaces its layout params with
         * a fixed-size LinearLayout.LayoutParams, so the card is meant for a LinearLayout parent.
         */
        fun create(context: Context, type: String): ResearchReportFollowRankingCardViewHolder {
            return ResearchReportFollowRankingCardViewHolder(
                context,
                View.inflate(context, R.layout.layout_research_report_center_follow_ranking_card, null),
                type
            )
        }
    }
    
    private val headerBg: ImageView = itemView.findViewById(R.id.iv_header_bg)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val moreView: TextView = itemView.findViewById(R.id.tv_more)
    private val listLayout: LinearLayout = itemView.findViewById(R.id.ll_list)
    private val commonPage: CommonPage = itemView.findViewById(R.id.commonPage)
    /**
     * Holds exactly three rows, matching the pageSize of 3 in the request, and their order is the
     * rank shown.
     */
    private val itemHolders = mutableListOf<ItemViewHolder>()
    private var baseRequestImp: GsonBaseRequestImp? = null
    /**
     * Prefix of every event key; it is read when a click happens, so a value set after
     * construction still applies to later clicks.
     */
    var sector: String = ""
    var actionListener: OnActionListener? = null
    
    init {
        val width = context.resources.getDimensionPixelSize(R.dimen.DP_308)
        val height = context.resources.getDimensionPixelSize(R.dimen.DP_216)
        itemView.layoutParams = LinearLayout.LayoutParams(width, height)
        // For example, type "003002" gives index 2 and so the third background.
        headerBg.background = SkinManager.getInstance().getDrawable(HEADER_BG_RES_IDS[getPeriodIndex()])
        titleView.text = TIME_LABELS[type]
        moreView.setOnClickListener { 
            CBASUtil.sendCbas("${getSectorKey()}.more")
            NewCBASBuilder()
                .addParam("sector", getSectorKey())
                .send("${EVENT_PREFIX}henghua_more")
            // The "more" page receives the period index under "index", so it opens on the same
            // period as this card.
            val action: EQAction = EQGotoFrameAction(1, 11088)
            val param = EQGotoParam(12, mutableMapOf<String, Any>().apply {
                this["index"] = getPeriodIndex()
            })
            action.setParam(param)
            AppProvider.startPage(it.context, action)
        }
        commonPage.setRetryListener(this)
        // Show the loading state again before re-requesting
        commonPage.setRetryListener(ICommonPageRetryListener {
            showLoading()
            requestData()
        })
        val itemLayoutId = R.layout.layout_research_report_center_follow_ranking_card_item
        itemHolders.add(ItemViewHolder(View.inflate(context, itemLayoutId, null)))
        itemHolders.add(ItemViewHolder(View.inflate(context, itemLayoutId, null)))
        itemHolders.add(ItemViewHolder(View.inflate(context, itemLayoutId, null)))
        
        for (holder in itemHolders) {
            listLayout.addView(holder.itemView)
        }
        // Loading starts during construction, before a caller has any chance to set sector or
        // actionListener.
        showLoading()
        requestData()
    }
    
    /**
     * For example, sector "X" with type "003001" gives "Xjinyizhou".
     */
    private fun getSectorKey(): String = "${sector}${PERIOD_KEYS[getPeriodIndex()]}"
    
    private fun getPeriodIndex(): Int {
        val index = TIME_CODES.indexOf(type)
        // An unknown type maps to 0, the one-day entries, so the array lookups that use this index
        // do not go out of range.
        return if (index >= 0) index else 0
    }
    
    /**
     * Hides the entire card rather than only showing the empty state, and lets the owner react to
     * that.
     */
    private fun notifyNoData() {
        itemView.visibility = View.GONE
        actionListener?.onCardNoData(this)
    }
    
    private fun requestData() {
        // Reuses one request object: an existing one has its running request stopped so an older
        // response cannot land after a retry; the first call creates it.
        baseRequestImp?.let {
            it.stopRequest()
        } ?: run {
            baseRequestImp = GsonBaseRequestImp("full_search_report", SearchReportResponseModel::class.java)
        }
        
        val params = mutableMapOf<String, String>().apply {
            this["page"] = "1"
            // Three results per page, one for each row holder.
            this["pageSize"] = "3"
            this["resultFiled"] = "seq,reportUrl,title,gplevel,gplevelColor,institution,ctime,pubtime,publishDate,author,stockName,thscode,pnum,summary,isHighLevel,ybSource,pubUrl"
            // The card's period code is sent as the classification filter, so each card ranks a
            // different period.
            this["classification_code"] = type
        }
        
        val requestModel = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("full_search_report")
            cookie = AppProvider.getCookie()
            postParams = params
            timeout = 8000
        }
        
        // Not null here, because the block above either kept the existing object or just created
        // one.
        baseRequestImp!!.startRequest(requestModel, this, RequestConfig().apply {
            setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
        }, false)
    }
    
    private fun showContainer() {
        itemView.visibility = View.VISIBLE
    }
    
    fun showList() {
        showContainer()
        commonPage.visibility = View.GONE
        listLayout.visibility = View.VISIBLE
    }
    
    fun showLoading() {
        showContainer()
        commonPage.visibility = View.VISIBLE
        listLayout.visibility = View.GONE
        commonPage.loading()
    }
    
    /**
     * Does not call showContainer, since notifyNoData hides the whole card right after.
     */
    fun showNoData() {
        commonPage.visibility = View.VISIBLE
        listLayout.visibility = View.GONE
        commonPage.nodata()
        notifyNoData()
    }
    
    fun showFailed() {
        showContainer()
        commonPage.visibility = View.VISIBLE
        listLayout.visibility = View.GONE
        commonPage.failed()
        (commonPage.failedView.findViewById<View>(R.id.btn_reload).layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_8)
        }
    }
    
    override fun onParseFinish(data: SearchReportResponseModel?) {
        // A null response and a response whose requestSuccess() is false both count as failure;
        // only a successful response reaches the empty check.
        if (data?.requestSuccess() == true) {
            val dataList = data.data?.searchData
            if (dataList.isNullOrEmpty()) {
                showNoData()
            } else {
                showList()
                // Every row is bound on each result: with two results, rows 0 and 1 show data and
                // row 2 gets null and hides; results after the third are ignored.
                for ((index, holder) in itemHolders.withIndex()) {
                    holder.bind(index, if (dataList.size > index) dataList[index] else null)
                }
            }
        } else {
            showFailed()
        }
    }
    
    override fun onFailed(canToast: Boolean) {
        showFailed()
    }
    
    /**
     * Unlike refresh, this re-requests without switching to the loading state first.
     */
    override fun retry() {
        requestData()
    }
    
    inner class ItemViewHolder(var itemView: View) {
        private val indexView: ImageView = itemView.findViewById(R.id.iv_index)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val dateView: TextView = itemView.findViewById(R.id.tv_date)
        private val sourceView: TextView = itemView.findViewById(R.id.tv_source)
        
        @SuppressLint("SetTextI18n")
        fun bind(index: Int, bean: SearchReportResponseModel.DataBean?) {
            if (bean == null) {
                // INVISIBLE keeps the row's space, so the rows above stay in place; clearing the
                // listener stops a hidden row from opening a report it showed earlier.
                itemView.visibility = View.INVISIBLE
                itemView.setOnClickListener(null)
            } else {
                // Rank icon: the first two rows each get their own, and any later index uses the
                // third.
                val drawableRes = 
                    if (index == 0) R.drawable.ifind_drawable_toutiao_1 
                    else if (index == 1) R.drawable.ifind_drawable_toutiao_2 
                    else R.drawable.ifind_drawable_toutiao_3
                    
                indexView.background = SkinManager.getInstance().getDrawable(drawableRes)
                itemView.visibility = View.VISIBLE
                titleView.text = bean.title
                dateView.text = ReportUtil.getPublishDateText(bean)
                // Falls back to an empty string when formatNameList returns null, so no earlier
                // text is left in the view.
                sourceView.text = ReportUtil.formatNameList(bean.source, 1) ?: ""
                
                itemView.setOnClickListener { 
                    // For example, sector key "Xjinyizhou" with seq "s1" on row 0 sends
                    // "Xjinyizhou.s1.1"; the position is one-based.
                    CBASUtil.sendCbas("${getSectorKey()}.${bean.seq}.${index + 1}")
                    NewCBASBuilder()
                        .addParam("type", getSectorKey())
                        .addParam("itemId", bean.seq ?: "")
                        .send("${EVENT_PREFIX}henghua_viewDetail")
                    AppProvider.jumpResearchReportDetail(bean)
                }
            }
        }
    }
    
    /**
     * Lets the owning screen learn that a card came back empty and was hidden.
     */
    interface OnActionListener {
        fun onCardNoData(viewHolder: ResearchReportFollowRankingCardViewHolder)
    }
}
