/*
 * Renders a vertical feed of news items as cards and turns the same items into web-page and
 * audio-broadcast data. The list held in `lists` drives everything. `onBindViewHolder` sizes each
 * card, colours it by read, important and now-playing state, fills up to two related stocks, and
 * shows a date header only where the date changes. Taps on a title, summary or share icon lead to
 * analytics events, the web page, or sharing. Callers fill the list with `addLists` or
 * `clearLists` and then refresh the adapter themselves, because neither method notifies the
 * RecyclerView.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.component.text.OnClickInterceptListener
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.WeiXinShowPopWindow
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R
import com.zenvivo.event_capture_api.event.Action

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class AllDayNewsListAdapter(private val context: Context) : SpeechNewsWithSeqAdapter(context) {
    companion object {

        /**
         * Builds one web page bean covering the whole list so the opened page can move between
         * articles. For each non-null bean it adds the url to `url_webs` and a params map to
         * `arrayParams`. Null beans are skipped in both lists, so the two lists stay aligned with
         * each other. Each non-null bean must have url, title and seq set, because the `!!`
         * operators throw otherwise. The integer keys 4, 11, 2, 7 and 5 are written as they stand,
         * and key 2 always gets an empty map.
         */
        fun getWebViewPageBean(lists: List<AllDayNewsListResponseModel.NewsBean>?): WebViewPageBean {
            val pageBean = WebViewPageBean()
            val paramslist = ArrayList<Map<Int, Map<String, Any>>>()
            val listurl_webs = ArrayList<String>()
            val len = if (lists == null) 0 else lists.size
            if (len > 0) {
                for (index in 0 until len) {
                    val bean = if (lists == null) null else lists[index]
                    if (bean != null) {
                        listurl_webs.add(bean.url!!)

                        val params = HashMap<Int, Map<String, Any>>()
                        val cbasCustomer = HashMap<String, Any>()

                        val title = HashMap<String, Any>()
                        title["title"] = bean.title!!

                        val share = HashMap<String, Any>()
                        share["shareTitle"] = bean.title!!
                        share["shareUrl"] = bean.url!!

                        val layouts = HashMap<String, Any>()
                        layouts["type"] = "1"

                        val pageKey = HashMap<String, Any>()
                        pageKey["type"] = "1"
                        pageKey["informationId"] = bean.seq!!

                        params[4] = layouts
                        params[11] = pageKey
                        params[2] = cbasCustomer
                        params[7] = title
                        params[5] = share

                        paramslist.add(params)
                    }
                }
            }
            pageBean.url_webs = listurl_webs
            // The page title is read from the current activity's resources, so an activity must be
            // present when this runs.
            pageBean.titleString = MiddlewareProxy.getCurrentActivity().resources.getString(com.evtanix.ifind.android.R.string.information)
            pageBean.arrayParams = paramslist

            return pageBean
        }

    }

    /**
     * Backing data for every count, seq lookup, binding and neighbour-date comparison below. It is
     * replaced or appended to in place, and nothing here notifies the adapter.
     */
    var lists: MutableList<AllDayNewsListResponseModel.NewsBean> = ArrayList()
    /**
     * Milliseconds the WeChat share icon stays visible after a summary tap before
     * `onSummaryTextClicked` restores the normal share icon.
     */
    val DELAY_TIME: Long = 3000;
    val dateFormatStr = "%s年%s月%s日"
    val dateMonthFormatStr = "%s月%s日"
    val timeFormatStr = "%s点%s分"
    val hoursFormatStr = "%s点"
    val datePartSplitStr = "/"
    val timePartSplitStr = ":"
    /**
     * Prefix for the analytics jump and stock behaviour strings, combined with the one-based item
     * position.
     */
    var behvior: String? = "";
    var tabName: String? = "";

    /**
     * When true, important items are not given the highlight colour in `updateViewTextColor`.
     */
    var isImportTab: Boolean = false

    /**
     * Strips exactly one leading zero, and only when more than one character remains. For example
     * "07" becomes "7", "0" stays "0", and "007" becomes "07".
     */
    private fun clearTextFirstZero(str: String): String {
        var str = str
        if (str.length > 1 && str.startsWith("0")) {
            str = str.substring(1)
        }
        return str
    }

    /**
     * Turns an "HH:MM[:SS]" string into spoken-style hour/minute text and ignores any third part.
     * "09:30" gives hour "9" and minute "30" in `timeFormatStr`. "09:00" uses `hoursFormatStr`
     * with only "9". The minute keeps its zero, so "09:05" gives "9" and "05". Input without a
     * colon is returned unchanged.
     */
    private fun getBoradcastTimeText(data: String): String {
        var data = data
        val parts = data.split(timePartSplitStr)
        val count = parts.size
        if (count >= 2) {
            val hour = clearTextFirstZero(parts[0])
            val minute = parts[1]
            if (minute == "00") {
                data = String.format(hoursFormatStr, hour)
            } else {
                data = String.format(timeFormatStr, hour, minute)
            }
        }
        return data
    }

    /**
     * A slash is checked before a colon. Three or more slash parts are read as year/month/day,
     * with the year left as is. Two parts are read as month/day, for example "05/07" gives month
     * "5" and day "7". Text with neither separator, and null, are returned unchanged.
     */
    private fun transformPartForBoradcast(data: String?): String? {
        var data = data
        if (data != null) {
            if (data.indexOf(datePartSplitStr) != -1) {
                val parts = data.split(datePartSplitStr)
                val count = parts.size
                if (count >= 3) {
                    val year = parts[0]
                    val month = clearTextFirstZero(parts[1])
                    val day = clearTextFirstZero(parts[2])
                    data = String.format(dateFormatStr, year, month, day)
                } else if (count > 1) {
                    val month = clearTextFirstZero(parts[0])
                    val day = clearTextFirstZero(parts[1])
                    data = String.format(dateMonthFormatStr, month, day)
                }
            } else if (data.indexOf(timePartSplitStr) != -1) {
                val dateTexts = getBoradcastTimeText(data)
                data = dateTexts
            }
        }
        return data
    }

    /**
     * Splits the trimmed time string on single spaces. If there are at least two parts, the first
     * is formatted as a date and the second as a time, joined by a space. Otherwise the whole
     * string is formatted as one part. Parts after the second are dropped.
     */
    private fun transformTimeStrForBoradcast(timeStr: String?): String? {
        var parts: List<String>? = null
        if (timeStr != null) {
            parts = timeStr.trim().split(" ")
        }
        val result: String?
        if (parts != null && parts.size >= 2) {
            val datePart = parts[0]
            val timePart = parts[1]
            result = transformPartForBoradcast(datePart) + " " + transformPartForBoradcast(timePart)
        } else {
            result = transformPartForBoradcast(timeStr)
        }

        return result
    }

    /**
     * Supplies the parent class with broadcast entries built from the current list.
     */
    override fun getBroadcastModels(): MutableList<ZXBroadcastDataModel> {
        return getBroadcastModels(lists)
    }

    /**
     * Maps each bean, in order, to a broadcast model whose prefix text is the formatted time from
     * `transformTimeStrForBoradcast`. A null or empty input gives a new empty list.
     */
    fun getBroadcastModels(items: List<AllDayNewsListResponseModel.NewsBean>?): MutableList<ZXBroadcastDataModel> {
        val broadcastListData = ArrayList<ZXBroadcastDataModel>()
        if (items == null || items.isEmpty()) {
            return broadcastListData
        }
        for (bean in items) {
            val broadcastData = ZXBroadcastDataModel()
            broadcastData.seq = "" + bean.seq
            broadcastData.title = bean.title
            broadcastData.prefixContent = transformTimeStrForBoradcast(bean.timeStr)
            broadcastData.url = bean.url
            broadcastListData.add(broadcastData)
        }
        return broadcastListData
    }

    /**
     * Ids equal positions, so an id follows the slot, not the news item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getRealItemCount(): Int {
        return lists.size
    }

    override fun getCount(): Int {
        return getRealItemCount()
    }

    /**
     * A missing seq is reported as an empty string rather than null.
     */
    override fun getSeq(position: Int): String {
        return lists[position].seq ?: ""
    }

    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(com.evtanix.ifind.android.R.layout.item_all_day_news, parent, false)
        return NewsViewHolder(view)

    }

    /**
     * Calls super first, then returns early for foreign holder types or out-of-range positions.
     * Every bind sets sizes, colours, visibility and listeners again, so nothing set for a
     * previous item can linger on a recycled holder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        Log.d("AllDayNewsListPage", "onBindViewHolder(), position:$position")
        if (viewHolder !is NewsViewHolder) {
            return
        }
        if (position < 0 || position >= lists.size) {
            return
        }
        val bean = lists[position]
        // The previous seq is captured before it is overwritten. This lets the share-icon reset
        // below run only when the holder now shows a different item.
        val oldSeqValue = viewHolder.bindSeqValue
        viewHolder.bindSeqValue = bean.seq
        // The top, bottom and divider views get the same 5×4 dimension size and 26 left margin.
        // Margins apply only when the layout params support them.
        val topParam = viewHolder.topView?.layoutParams
        if (topParam != null) {
            topParam.width = context.resources.getDimensionPixelOffset(R.dimen.DP_5)
            topParam.height = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        }

        if (topParam is ViewGroup.MarginLayoutParams) {
            topParam.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_26)
        }
        viewHolder.topView?.layoutParams = topParam

        val bottomParam = viewHolder.bottomView?.layoutParams
        if (bottomParam != null) {
            bottomParam.width = context.resources.getDimensionPixelOffset(R.dimen.DP_5)
            bottomParam.height = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        }

        if (bottomParam is ViewGroup.MarginLayoutParams) {
            bottomParam.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_26)
        }
        viewHolder.bottomView?.layoutParams = bottomParam

        val dividerParam = viewHolder.divide?.layoutParams
        if (dividerParam != null) {
            dividerParam.width = context.resources.getDimensionPixelOffset(R.dimen.DP_5)
            dividerParam.height = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        }

        if (dividerParam is ViewGroup.MarginLayoutParams) {
            dividerParam.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_26)
        }
        viewHolder.divide?.layoutParams = dividerParam

        val layoutLeftIVParam = viewHolder.layoutLeftIV?.layoutParams
        if (layoutLeftIVParam != null) {
            layoutLeftIVParam.width = context.resources.getDimensionPixelOffset(R.dimen.DP_5)
            layoutLeftIVParam.height = context.resources.getDimensionPixelOffset(R.dimen.DP_21)
        }

        if (layoutLeftIVParam is ViewGroup.MarginLayoutParams) {
            layoutLeftIVParam.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_10)
            layoutLeftIVParam.topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_6)
            layoutLeftIVParam.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_10)
        }
        viewHolder.layoutLeftIV?.layoutParams = layoutLeftIVParam

        viewHolder.tvNewsDate?.text = bean.timeStr
        viewHolder.tvNewsDate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        viewHolder.tvNewsTitle?.text = bean.title
        viewHolder.tvNewsTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_15))

        viewHolder.tvNewsSummary?.setShowOriginAnimation(false)
        viewHolder.tvNewsSummary?.updateTextSize(context.resources.getDimensionPixelOffset(R.dimen.DP_14).toFloat())

        // An empty or null digest hides the summary entirely. Otherwise the expandable text is
        // updated.
        if (TextUtils.isEmpty(bean.digest)) {
            viewHolder.tvNewsSummary?.visibility = View.GONE
        } else {
            viewHolder.tvNewsSummary?.visibility = View.VISIBLE
            if (bean.digest != null) {
                viewHolder.tvNewsSummary?.updateText(bean.digest!!)
            }
        }
        // Resetting to the normal share icon only on a seq change keeps a WeChat icon that
        // `onSummaryTextClicked` is showing temporarily when the same item is rebound, for example
        // after a title tap.
        if (oldSeqValue == null || oldSeqValue != bean.seq) {
            viewHolder.ivWxshare?.visibility = View.GONE
            viewHolder.ivShare?.visibility = View.VISIBLE
        }

        val ivShareParam = viewHolder.ivShare?.layoutParams
        if (ivShareParam != null) {
            ivShareParam.width = context.resources.getDimensionPixelOffset(R.dimen.DP_12)
            ivShareParam.height = context.resources.getDimensionPixelOffset(R.dimen.DP_12)
        }
        viewHolder.ivShare?.layoutParams = ivShareParam

        val ivWxshareParam = viewHolder.ivWxshare?.layoutParams
        if (ivWxshareParam != null) {
            ivWxshareParam.width = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
            ivWxshareParam.height = context.resources.getDimensionPixelOffset(R.dimen.DP_16)
        }
        viewHolder.ivWxshare?.layoutParams = ivWxshareParam

        // The shadow colour is the main text colour at alpha (0.3 × 255).toInt() = 76, drawn over
        // the content background colour. The card padding below uses the same DP_4 and DP_8
        // dimensions passed here.
        val shadowDrawable = ShadowDrawable(context.resources.getDimensionPixelOffset(R.dimen.DP_4), context.resources.getDimensionPixelOffset(R.dimen.DP_8))
        shadowDrawable.setShadowAndInnerColorWithAlpha(ColorUtils.setAlphaComponent(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color), (0.3f * 255f).toInt()), SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg), false)
        viewHolder.cardLayout?.background = shadowDrawable

        val ll_card_param = viewHolder.cardLayout?.layoutParams
        if (ll_card_param is ViewGroup.MarginLayoutParams) {
            ll_card_param.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_12)
            ll_card_param.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_12)
        }

        viewHolder.cardLayout?.setPadding(context.resources.getDimensionPixelOffset(R.dimen.DP_4),
                context.resources.getDimensionPixelOffset(R.dimen.DP_4),
                context.resources.getDimensionPixelOffset(R.dimen.DP_4),
                context.resources.getDimensionPixelOffset(R.dimen.DP_8))
        viewHolder.cardLayout?.layoutParams = ll_card_param


        // Colour, stock and date-header updates run after layout setup. The date header reads
        // neighbouring entries of `lists`.
        updateViewTextColor(viewHolder, bean)
        updateStockContainer(viewHolder, bean, position)
        updateTopAndDividerVisiable(viewHolder, bean, position)
        // The summary click listener calls `onSummaryTextClicked` with the bound seq and returns
        // false.
        viewHolder.tvNewsSummary?.setOnClickInterceptListener(object : OnClickInterceptListener {
            override fun onInterceptClick(v: View, isViewExpand: Boolean): Boolean {
                onSummaryTextClicked(viewHolder, bean.seq)
                return false
            }
        })
        // Sends a show event on every bind, including rebinds of the same item.
        sendItemShowCbas(bean.seq, bean.title)
        // Listeners are set again on each bind so they capture the current bean and position, not
        // those of a recycled item.
        viewHolder.tvNewsTitle?.setOnClickListener { onItemViewClicked(viewHolder, bean, position) }
        viewHolder.ivShare?.setOnClickListener { onShareClicked(bean, false, position) }
        viewHolder.ivWxshare?.setOnClickListener { onShareClicked(bean, true, position) }
    }

    /**
     * Holds the views of one card plus `bindSeqValue`, the seq it currently shows. The delayed
     * share-icon restore uses that seq to detect recycling. Some fields look up the same ids:
     * `topView` and `topDividerView`, `bottomView` and `dividerView`, and `divide` and
     * `bottomSpaceDividerView`. Sizing and visibility changes on either field of a pair affect one
     * view.
     */
    inner class NewsViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bindSeqValue : String ?= ""
        var topView: View ?= null
        var bottomView: View ?= null
        var divide: View ?= null
        var layoutLeftIV: ImageView ?= null
        var tvNewsDate: TextView ?= null
        var tvNewsTitle: TextView ?= null
        var tvNewsSummary: ExpandTextView ?= null
        var stockView1: AllDayNewsRelatedStockView
        var stockView2: AllDayNewsRelatedStockView
        var tvItemDate: TextView ?= null
        var dividerView: View ?= null
        var topDividerView: View ?= null
        var bottomSpaceDividerView: View ?= null
        var ivShare: ImageView ?= null
        var ivWxshare: ImageView ?= null
        var ivPlaying: ImageView ?= null
        var cardLayout: LinearLayout ?= null

        init {
            topView = itemView.findViewById(com.evtanix.form.R.id.top_divider)
            bottomView = itemView.findViewById(com.evtanix.form.R.id.bottom_divider)
            divide = itemView.findViewById(R.id.divider)
            layoutLeftIV = itemView.findViewById(com.evtanix.ifind.android.R.id.layout_left)
            tvNewsDate = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_news_date)
            tvNewsTitle = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_news_title)
            tvNewsSummary = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_news_summary)
            stockView1 = itemView.findViewById(com.evtanix.ifind.android.R.id.stock_container1)
            stockView2 = itemView.findViewById(com.evtanix.ifind.android.R.id.stock_container2)

            tvItemDate = itemView.findViewById(com.evtanix.ifind.market.R.id.tv_date)
            dividerView = itemView.findViewById(com.evtanix.form.R.id.bottom_divider)
            topDividerView = itemView.findViewById(com.evtanix.form.R.id.top_divider)
            bottomSpaceDividerView = itemView.findViewById(R.id.divider)

            ivShare = itemView.findViewById(com.evtanix.form.R.id.iv_share)
            ivWxshare = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_wxshare)
            ivPlaying = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_playing)
            cardLayout = itemView.findViewById(com.evtanix.ifind.android.R.id.ll_card)

        }
    }

    /**
     * Shows at most the first two stocks. The second is shown only if the first has a code. Hidden
     * slots use INVISIBLE, so the row keeps its space. A stock with a code must also have a name,
     * because `initStock` receives `name!!`.
     */
    private fun updateStockContainer(viewHolder: NewsViewHolder, bean: AllDayNewsListResponseModel.NewsBean, position: Int) {
        if (bean.stock == null || bean.stock!!.isEmpty()) {
            viewHolder.stockView1?.visibility = View.INVISIBLE
            viewHolder.stockView2?.visibility = View.INVISIBLE
        } else {
            var stockBeanFirst: AllDayNewsListResponseModel.StockBean ?= null
            var stockBeanSecond: AllDayNewsListResponseModel.StockBean ?= null


            stockBeanFirst = bean.stock?.get(0)
            if ((bean.stock?.size ?: 0) > 1) {
                stockBeanSecond = bean.stock?.get(1)
            }

            if (!TextUtils.isEmpty(stockBeanFirst?.stockCode)) {
                viewHolder.stockView1?.visibility = View.VISIBLE
                viewHolder.stockView1?.initStock(stockBeanFirst?.name!!, stockBeanFirst?.stockCode!!, stockBeanFirst?.tagName)
                // Behaviour string: prefix, one-based position, then stock code. With `behvior`
                // "x", position 0 and code "C" it becomes "x.1.C".
                viewHolder.stockView1?.behavior = (behvior.toString() + "." + (position + 1).toString() + ("." + stockBeanFirst?.stockCode))

                if (!TextUtils.isEmpty(stockBeanSecond?.stockCode)) {
                    viewHolder.stockView2?.visibility = View.VISIBLE
                    viewHolder.stockView2?.initStock(stockBeanSecond?.name!!, stockBeanSecond?.stockCode!!, stockBeanSecond?.tagName)
                    viewHolder.stockView2?.behavior = (behvior.toString() + "." + (position + 1).toString() + ("." + stockBeanSecond?.stockCode))
                } else {
                    viewHolder.stockView2?.visibility = View.INVISIBLE
                }
            } else {
                viewHolder.stockView1?.visibility = View.INVISIBLE
                viewHolder.stockView2?.visibility = View.INVISIBLE
            }
        }


    }

    /**
     * Chooses colours in a set order. Important items take the highlight colour for date and title
     * unless `isImportTab` is set. The date uses the highlight colour while this item is the one
     * being spoken, meaning its seq equals `speechSeq` and `currentTag` equals `speechTag`. A read
     * item, checked with the same key that `onItemViewClicked` writes, switches title and summary
     * to the assist colour. Its date also becomes assist-coloured unless it is playing.
     */
    private fun updateViewTextColor(viewHolder: NewsViewHolder, bean: AllDayNewsListResponseModel.NewsBean) {
        val importantTitleColor = SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_e93030)
        val dateTextColor = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color)
        val timeTextColor = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color)
        val titleColor = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color)
        val defaultTitleColor = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
        val detailTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_second_text_color)
        var curDateTextColor: Int? = dateTextColor
        var curTitleColor: Int? = defaultTitleColor
        if (bean.isImportant && !isImportTab) {
            curDateTextColor = importantTitleColor
            curTitleColor = importantTitleColor
        }
        val isPlayStyle = speechSeq == bean.seq && currentTag == speechTag
        if (isPlayStyle) {
            viewHolder.tvNewsDate?.setTextColor(importantTitleColor)
        } else {
            viewHolder.tvNewsDate?.setTextColor(curDateTextColor!!)
        }
        if (AppProvider.isNewsRead(bean.seq, "滚动")) {
            viewHolder.tvNewsTitle?.setTextColor(titleColor)
            viewHolder.tvNewsSummary?.setTextColor(timeTextColor)
            if (!isPlayStyle) {
                viewHolder.tvNewsDate?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
            }
        } else {
            viewHolder.tvNewsTitle?.setTextColor(curTitleColor!!)
            viewHolder.tvNewsSummary?.setTextColor(detailTextColor)
        }
        // Cards whose layout lacks the playing icon skip the icon handling.
        if (viewHolder.ivPlaying==null){
            return
        }
        // The playing icon appears only on the item being spoken. It is loaded through Glide while
        // `isPlayingNow` is true and set as a plain drawable otherwise.
        if (isPlayStyle) {
            if (isPlayingNow) {
                Glide.with(context).load(
                        com.evtanix.ifind.android.R.drawable.zixun_allday_playing).into(viewHolder.ivPlaying!!)
            } else {
                viewHolder.ivPlaying?.setImageDrawable(context.resources.getDrawable(com.evtanix.ifind.android.R.drawable.zixun_allday_playing));
            }
            viewHolder.ivPlaying?.visibility = View.VISIBLE
        } else {
            viewHolder.ivPlaying?.visibility = View.GONE
        }
    }

    /**
     * Appends to the existing list and ignores null. The caller must notify the adapter for the
     * change to be drawn.
     */
    fun addLists(lists: List<AllDayNewsListResponseModel.NewsBean>?) {
        lists?.let {
            this.lists.addAll(it)
        }
    }

    fun clearLists() {
        lists.clear()
    }

    /**
     * Marks the item read, ignoring any exception from that store, then logs the event and opens
     * the page. It then rebinds the holder directly, so the title switches to the read colour
     * immediately instead of waiting for the next scroll.
     */
    private fun onItemViewClicked(holder: NewsViewHolder, bean: AllDayNewsListResponseModel.NewsBean, position: Int) {
        try {
            if (!TextUtils.isEmpty(bean.seq)) {
                AppProvider.insertNewsReaded(bean.seq, "滚动", 0)
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }

        NewCBASBuilder().addParam("itemId", bean.seq).addParam("itemName", bean.title).send("ziXunZhongXin_xinWenZhiBoLieBiao_viewDetail")
        onItemClick(position, lists)
        onBindViewHolder(holder, position)
    }

    /**
     * Sends a jump event for the one-based index, and a model event only when the index is within
     * range and the seq is present. It then opens a web page built from the whole list.
     * `curParamsIndex` selects the clicked item as the starting entry.
     */
    fun onItemClick(index: Int, lists: List<AllDayNewsListResponseModel.NewsBean>?) {
        MiddlewareProxy.sendCbasJump(behvior + "." + (index + 1), 5014)

        if (lists != null && lists.size > index && index >= 0 && lists[index].seq != null) {
            val model = CbasModel("zixun_" + lists[index].seq)
            model.isAppendPageCbas = false
            MiddlewareProxy.sendCbasModel(model)
        }

        val webViewProxy = HXWebViewProxy(context)
        val webViewPage = getWebViewPageBean(lists)
        webViewPage.curParamsIndex = index
        webViewProxy.loadPage(webViewPage, 4)
    }

    /**
     * The link is set to an empty string first, then overwritten with the news url. The flag picks
     * between a direct WeChat share and the default share dialog, each with its own event suffix
     * on the position-based path.
     */
    private fun onShareClicked(newsBean: AllDayNewsListResponseModel.NewsBean, onlyWechatShare: Boolean, position: Int) {
        val shareModel = ShareModel()
        shareModel.shareType = 3
        shareModel.shareWay = 5
        shareModel.shareLink = ""
        shareModel.setBitmapWithDefault(WeiXinShowPopWindow.getDefaultBitmap(context), true)
        shareModel.title = newsBean.title
        shareModel.description = newsBean.digest
        shareModel.url = newsBean.url
        shareModel.shareLink = newsBean.url
        val shareManager = ShareManager(context)
        shareManager.setShareModel(shareModel)
        if (onlyWechatShare) {
            MiddlewareProxy.sendCbasJump(behvior + "." + (position + 1) + ".fenxiang.wx", -1)
            shareManager.shareByKey("share_wechat")
        } else {
            MiddlewareProxy.sendCbasJump(behvior + "." + (position + 1) + ".fenxiang", -1)
            shareManager.showDefaultShareDialog()
        }
    }

    /**
     * Acts only the first time per seq, as tracked by `MiddlewareProxy.isWxShareShown` and
     * `saveWxShareShown`.
     */
    private fun onSummaryTextClicked(holder: NewsViewHolder, seq: String?) {
        if (!MiddlewareProxy.isWxShareShown(seq)) {
            // 暂时显示微信分享按钮，延时后若仍绑定同一条资讯则恢复普通分享按钮
            holder.ivShare?.visibility = View.GONE
            holder.ivWxshare?.visibility = View.VISIBLE
            // The timer fires once after `DELAY_TIME` and cancels itself, ending its thread. Its
            // task runs off the main thread, so the view change is posted to the main thread. The
            // seq check stops a holder recycled to another item within those 3000 ms from being
            // altered.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    GlobalHandler.runOnMain {
                        if (holder.bindSeqValue != null && holder.bindSeqValue == seq) {
                            holder.ivShare?.visibility = View.VISIBLE
                            holder.ivWxshare?.visibility = View.GONE
                        }
                    }
                }
            }, DELAY_TIME)
            MiddlewareProxy.saveWxShareShown(seq)
        }
    }

    /**
     * Does nothing when seq or title is null or empty. Otherwise it sends a show event tagged with
     * the current `tabName`.
     */
    private fun sendItemShowCbas(seq: String?, title: String?) {
        if (seq.isNullOrEmpty() || title.isNullOrEmpty()) {
            return
        }
        NewCBASBuilder().addParam("itemId", seq).addParam("itemName", title).addParam("subTab", tabName).send("ziXunZhongXin_xinWenZhiBoLieBiao_viewDetail", Action.SHOW)
    }

    /**
     * The header text is the date with hyphens turned into slashes, so "a-b-c" becomes "a/b/c",
     * followed by the week in full-width brackets. The header is shown for the first item and
     * wherever the date differs from the previous item. The bottom dividers are hidden for the
     * last item and wherever the next item's date differs. Reading `lists[position - 1]` and
     * `lists[position + 1]` is reached only when the item is not first or not last, respectively.
     */
    private fun updateTopAndDividerVisiable(viewHolder: NewsViewHolder, bean: AllDayNewsListResponseModel.NewsBean, position: Int) {
        var dateStr = bean.date
        dateStr = dateStr?.replace("-", "/")

        viewHolder.tvItemDate?.text = "$dateStr（" + bean.week + "）"
        viewHolder.tvItemDate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_14))
        val first = position == 0
        val last = position == lists.size - 1
        if (first) {
            viewHolder.tvItemDate?.visibility = View.VISIBLE
            viewHolder.topDividerView?.visibility = View.GONE

        } else if (bean.date != null && bean.date != lists[position - 1].date) { //当前item的时间与上一个item不相同，显示日期并加上距离
            viewHolder.tvItemDate?.visibility = View.VISIBLE
            viewHolder.topDividerView?.visibility = View.GONE

        } else {//当前item的时间与上一个item相同or其他无法取值的情况，隐藏日期并不能加上距离
            viewHolder.tvItemDate?.visibility = View.GONE
            viewHolder.topDividerView?.visibility = View.VISIBLE
        }

        if (last) {
            viewHolder.dividerView?.visibility = View.GONE
            viewHolder.bottomSpaceDividerView?.visibility = View.GONE

        } else if (bean.date != null && bean.date != lists[position + 1].date) {//当前item的时间与下一个item不相同，隐藏分割线
            viewHolder.dividerView?.visibility = View.GONE
            viewHolder.bottomSpaceDividerView?.visibility = View.GONE

        } else {//当前item的时间与下一个item相同or其他无法取值的情况，显示分割线，同时保留底部距离
            viewHolder.dividerView?.visibility = View.VISIBLE
            viewHolder.bottomSpaceDividerView?.visibility = View.VISIBLE

        }
    }
}
