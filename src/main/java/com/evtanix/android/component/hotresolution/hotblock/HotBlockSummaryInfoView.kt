/*
 * Shows a hot-block summary: a grid of ranked stocks, a vertically flipping list of daily
 * rankings, and an error view shown in their place on failure. The view's String tag picks concept
 * or industry mode, which sets the header label, the request key and the navigation and tracking
 * codes. onFinishInflate wires the grid and the listeners, then request() fetches data only while
 * the adapter has no stocks. The callback either switches to the error view or fills both the grid
 * and the scroller. Clicks on the title, the right-hand area, a rank cell or a scroller item all
 * lead to jumpToMore.
 */
package com.evtanix.android.component.hotresolution.hotblock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.buffett.internal.ui.widget.ThumbGridInset
import com.evtanix.android.moneyshot.R
import com.evtanix.android.view.VerticalScrollCustomView
import com.evtanix.android.view.VerticalScrollTextView
import com.evtanix.app.event.action.EQAction
import com.evtanix.app.event.action.EQGotoPageNaviAction
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.retrofit.MessageRxCallback
import com.evtanix.retrofit.XferNetService
import com.evtanix.retrofit.bean.BlockRollAll
import com.evtanix.util.DateUtil
import com.evtanix.util.HexinCBASUtil

/**
 * 功能：热点板块 - summary
 */
class HotBlockSummaryInfoView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), View.OnClickListener,
        HotBlockSummaryViewRankAdapter.OnRankClickListener {

    /**
     * Lazy lookups resolve on first access, so they must not be touched before the children are
     * inflated; onFinishInflate is the first place they are used.
     */
    private val mSummaryTitle: TextView by lazy {
        findViewById<TextView>(R.id.hot_block_summary_title)
    }

    private val mRankRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.hot_block_rank_recyclerview)
    }

    /**
     * Built with this view as its rank click listener. Its stock list also serves as the "already
     * loaded" flag checked in request().
     */
    private var mRankAdapter = HotBlockSummaryViewRankAdapter(this)


    private val mDailyScroller: VerticalScrollCustomView by lazy {
        findViewById<VerticalScrollCustomView>(R.id.hot_block_daily_scroller)
    }

    private val mErrorView: View by lazy {
        findViewById<View>(R.id.hot_block_error_view)
    }

    private val mDividerView: View by lazy {
        findViewById<View>(R.id.hot_block_divider)
    }

    /**
     * Turns mainTable (a date key mapped to that day's stock list) into one row per date, newest
     * first. For example, a day listing stocks A then B yields the rank string "1.A 2.B ", which
     * keeps a trailing space.
     */
    private fun buildShowData(blockRollAll: BlockRollAll?): List<DailyRankShowData> {
        val list = mutableListOf<DailyRankShowData>()
        blockRollAll
                ?.tableDot
                ?.mainTable
                ?.entries
                ?.forEach { (date, rank) ->
                    val mills = DateUtil.getTimeMills(date, "yyyy-MM-dd")
                    val suffix = resources.getString(R.string.hot_block_rank_title_suffix)
                    val dateString = DateUtil.transformDateFormat(
                            date,
                            "yyyy-MM-dd",
                            "MM月dd日"
                    ) + suffix
                    // A null list for a date still produces a row, with an empty rank string.
                    var rankString = ""
                    rank?.let {
                        rank.forEachIndexed { index, blockHotStock ->
                            rankString += (index + 1).toString() + DOT_SEPARATOR + blockHotStock.stockName + SPACE_SEPARATOR
                        }
                    }
                    list.add(DailyRankShowData(mills, dateString, rankString))
                }
        // Rows are ordered by the parsed timestamp, so the result does not depend on the map's
        // iteration order.
        if (list.size > 1) {
            list.sortByDescending { it.mills }
        }
        return list
    }

    private fun initViews() {
        // The tag must already be set, for example from XML, before inflation finishes; otherwise
        // the industry label is shown.
        if (isConcept()) {
            findViewById<TextView>(R.id.showtext).text = resources.getString(R.string.concept_popularity)
        } else {
            findViewById<TextView>(R.id.showtext).text = resources.getString(R.string.industry_popularity)
        }
        findViewById<TextView>(R.id.showtext).textSize = 13f
        findViewById<TextView>(R.id.rightmore).textSize = 13f
        mSummaryTitle.setOnClickListener(this)
        findViewById<View>(R.id.rightCklick).setOnClickListener(this)
    }

    /**
     * True only when the tag is a String equal to CONCEPT_TAG. A null or non-String tag means
     * industry mode.
     */
    private fun isConcept(): Boolean {
        val tag = tag
        return if (tag is String) {
            CONCEPT_TAG == tag
        } else {
            false
        }
    }

    private fun jumpToMore() {
        // The same mode-dependent code goes to both the navigation action and the tracking call,
        // which keeps the two paired.
        var cbasTag = 8605
        if (isConcept()) {
            cbasTag = 8606
        }
        val action: EQAction = EQGotoPageNaviAction(
                1,
                8061,
                cbasTag
        )
        // The tracking event is sent before the navigation runs.
        HexinCBASUtil.sendPageNaviCbas("rdld_sy.$CBAS_MORE_TAG", cbasTag, false)
        MiddlewareProxy.executorAction(action)
    }

    private fun requestData() {
        // The concept key is "2" and the industry key is "1".
        XferNetService.requestBlockRollAll(if (isConcept()) REQUEST_QUERY_KEY_CONCEPT else REQUEST_QUERY_KEY_INDUSTRY,
                object : MessageRxCallback<BlockRollAll>() {
                    override fun showError(code: Int, message: String?) {
                        super.showError(code, message)
                        showError()
                    }

                    override fun onData(data: BlockRollAll?) {
                        val rankData = data?.hotStocks
                        // A successful response with null or empty hotStocks is treated as an
                        // error, so the scroller is never filled without a ranking.
                        if (rankData.isNullOrEmpty()) {
                            showError()
                        } else {
                            showContent()
                            mRankAdapter.setStocks(rankData)
                            // The whole list is replaced, so every cell is redrawn.
                            mRankAdapter.notifyDataSetChanged()
                            fillDailyScroller(data)
                        }
                    }
                })
    }

    /**
     * showContent and showError set opposite visibilities, so the content and the error view are
     * never shown together.
     */
    private fun showContent() {
        mRankRecyclerView.visibility = View.VISIBLE
        mSummaryTitle.visibility = View.VISIBLE
        mDailyScroller.visibility = View.VISIBLE
        mDividerView.visibility = View.VISIBLE

        mErrorView.visibility = View.GONE
    }

    private fun showError() {
        mRankRecyclerView.visibility = View.GONE
        mSummaryTitle.visibility = View.GONE
        mDailyScroller.visibility = View.GONE
        mDividerView.visibility = View.GONE

        mErrorView.visibility = View.VISIBLE
    }

    /**
     * Each row is inflated against mDailyScroller for its layout params but left unattached. A
     * root that is not a ViewGroup is still added, just without its texts set.
     */
    private fun fillDailyScroller(blockRollAll: BlockRollAll?) {
        val showData = buildShowData(blockRollAll)
        val items: List<VerticalScrollCustomView.DataModel> = mutableListOf<VerticalScrollCustomView.DataModel>().apply {
            showData.forEach { data ->
                val view = LayoutInflater.from(context).inflate(
                        R.layout.hot_block_daily_scroll_item, mDailyScroller, false
                )
                view?.let {
                    if (it is ViewGroup) {
                        it.findViewById<TextView>(R.id.hot_block_daily_scroll_date).text = data.dateString
                        it.findViewById<TextView>(R.id.hot_block_daily_scroll_blocks).text = data.rankString
                    }
                    this.add(VerticalScrollCustomView.DataModel(it))
                }
            }
        }
        mDailyScroller.setWithListByType(items)
        // Flipping restarts after each fill with the new items.
        mDailyScroller.startNowFlipping()
    }

    override fun onClick(v: View?) {
        jumpToMore()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Three columns with a dp_12 inset between the cells.
        mRankRecyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        mRankRecyclerView.adapter = mRankAdapter
        mRankRecyclerView.addItemDecoration(
                ThumbGridInset(SPAN_COUNT, resources.getDimensionPixelSize(R.dimen.dp_12), false)
        )
        initViews()
        // Scroller item clicks ignore the index and go through onClick to the same "more" page.
        mDailyScroller.setOnItemClickListener(object : VerticalScrollTextView.OnItemClickListener {
            override fun onItemClick(index: Int, v: View?) {
                onClick(v)
            }
        })
    }

    override fun onRankCLick() {
        jumpToMore()
    }

    /**
     * Public entry point for loading. After a successful load, later calls do nothing, while a
     * failed or empty load is tried again on the next call.
     */
    fun request() {
        if (mRankAdapter.stocks.isNullOrEmpty()) {
            requestData()
        }
    }

    companion object {
        const val REQUEST_QUERY_KEY_INDUSTRY = "1"
        const val REQUEST_QUERY_KEY_CONCEPT = "2"

        private const val CONCEPT_TAG = "gainian"
        private const val CBAS_MORE_TAG = "rd.more"

        private const val SPAN_COUNT = 3
        private const val DOT_SEPARATOR = '.'
        private const val SPACE_SEPARATOR = " "
    }

    /**
     * One scroller row: mills is used only for sorting, and the two strings fill the row's date
     * and stock texts.
     */
    data class DailyRankShowData(
            val mills: Long,
            val dateString: String,
            val rankString: String
    )
}
