/*
 * Adapts one mixed list of rows into a news RecyclerView: a plain String becomes a divider, a bean
 * flagged isNewsLiving becomes a ticker row, any other item becomes a news row, and a footer sits
 * after the last item. getItemViewType picks the row kind from the item's type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. The ticker's flipper and its bean
 * are held in fields, so the page can rebuild, start or stop it through the public methods without
 * rebinding the row. Callers fill lists through clearLists and addLists, which do not notify, so
 * they must refresh the adapter themselves.
 */
package com.evtanix.android.component.newfirstpage.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel
import com.evtanix.android.component.newfirstpage.model.FocusNewsNormalModel
import com.evtanix.android.component.newfirstpage.view.FocusNewsListPage
import com.evtanix.android.component.zixun.adapter.NewsRecommendAdapter
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.hexinuilib.component.NewViewFlipper
import com.evtanix.ifind.android.R

/**
 * 要闻列表适配器
 *
 * Rows in [lists]: important news (FocusNewsImportantModel.ResultBean), the divider string below
 * them, the 7*24 live ticker (a ResultBean with isNewsLiving, shown in a view flipper), the
 * financial breakfast and the focus news (ResultBean); a "no more data" footer follows while
 * [noMoreData] is set. showType 0 is the first page card: news rows only, no footer.
 */
class FocusNewsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds rows of mixed types; a row's position here is its adapter position, because the footer
     * only ever comes after the last item.
     */
    var lists: MutableList<Any?> = ArrayList()

    /** 1: the focus news page; 0: the first page card (compact). */
    var showType = 1

    /**
     * The setter refreshes the whole list, so turning the footer on or off is shown at once.
     */
    var noMoreData = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onAdapterListener: OnAdapterListener? = null

    /** The live ticker's flipper, kept so the page can start, stop and refill it. */
    private var viewFlipper: NewViewFlipper? = null
    /**
     * Keeps the last non-null ticker bean, so refreshViewFlipper(null) can rebuild the flipper
     * from it.
     */
    private var newsLivingBean: FocusNewsNormalModel.ResultBean? = null

    interface OnAdapterListener {
        /** The live ticker reached its last item: time to fetch newer ones. */
        fun onFlipperLast()
    }

    fun setOnAdapterListener(listener: OnAdapterListener?) {
        onAdapterListener = listener
    }

    fun clearLists() {
        lists.clear()
    }

    fun addLists(list: List<Any?>?) {
        list?.let { lists.addAll(it) }
    }

    fun removeFootView() {
        noMoreData = false
    }

    /**
     * For example, 5 items with the footer shown give 6 rows, and position 5 resolves to
     * TYPE_NO_MORE.
     */
    override fun getItemCount(): Int = lists.size + if (hasFooter()) 1 else 0

    /**
     * The footer never shows on the compact card (showType 0) or when the list is empty.
     */
    private fun hasFooter() = showType != 0 && noMoreData && lists.isNotEmpty()

    override fun getItemViewType(position: Int): Int {
        if (position >= lists.size) {
            return TYPE_NO_MORE
        }
        val item = lists[position]
        return when {
            item is String -> TYPE_DIVIDER
            // A null item, or any item that is neither a String nor a ticker bean, falls through
            // to TYPE_NEWS.
            item is FocusNewsNormalModel.ResultBean && item.isNewsLiving -> TYPE_NEWS_LIVING
            else -> TYPE_NEWS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_DIVIDER -> PlainViewHolder(inflater.inflate(R.layout.item_focus_news_divider, parent, false))
            TYPE_NEWS_LIVING -> NewsLivingViewHolder(inflater.inflate(R.layout.item_focus_news_living, parent, false))
            TYPE_NO_MORE -> {
                // The view is inflated without a parent, so the root's XML layout params are
                // dropped; the next line sets a full-width, wrap-height size explicitly.
                val view = inflater.inflate(R.layout.news_recommend_no_more_data_item_layout, null)
                view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                PlainViewHolder(view)
            }
            else -> NewsViewHolder(inflater.inflate(R.layout.item_focus_news, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider and footer holders need no binding.
        when (holder) {
            is NewsViewHolder -> bindNews(holder, lists[position] as? FocusNewsNormalModel.ResultBean)
            is NewsLivingViewHolder -> {
                // Rebinding a ticker row moves the stored flipper to that row's view.
                viewFlipper = holder.flipper
                refreshViewFlipper(lists[position] as? FocusNewsNormalModel.ResultBean)
            }
        }
    }

    private fun bindNews(holder: NewsViewHolder, news: FocusNewsNormalModel.ResultBean?) {
        // A row whose item is not a ResultBean returns here and leaves the view as it is.
        news ?: return
        val skin = SkinManager.getInstance()
        // An important-news bean gets its title in the red color; every other bean uses the main
        // text color.
        val important = news is FocusNewsImportantModel.ResultBean
        holder.tvTitle?.text = news.title
        holder.tvTitle?.setTextColor(skin.getColor(
                if (important) R.color.ifind_color_e93030 else com.evtanix.evmelin.R.color.common_main_text_color))
        holder.tvSource?.text = news.source
        // The source is hidden when it is empty, and always hidden on the compact card.
        holder.tvSource?.visibility = if (TextUtils.isEmpty(news.source) || showType == 0) View.GONE else View.VISIBLE
        holder.tvTime?.text = news.ctime
        holder.tvSource?.setTextColor(skin.getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        holder.tvTime?.setTextColor(skin.getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        holder.itemView.setOnClickListener { openNews(news) }
    }

    /** Opens the news detail page (web page 4) as the news lists do. */
    private fun openNews(news: FocusNewsNormalModel.ResultBean) {
        // A bean with an empty url does nothing when clicked.
        if (TextUtils.isEmpty(news.url)) {
            return
        }
        val pageBean = NewsRecommendAdapter().buildWebViewPageBean(context, news)
        pageBean.curParamsIndex = 0
        HXWebViewProxy(context).loadPage(pageBean, 4)
    }

    /**
     * Fills the live ticker with the bean's items (one NewsLivingItemViewHolder each) and starts
     * it when there is more than one to flip through.
     */
    fun refreshViewFlipper(bean: FocusNewsNormalModel.ResultBean?) {
        // A null argument keeps the stored bean instead of clearing it.
        if (bean != null) {
            newsLivingBean = bean
        }
        // This returns until a ticker row has been bound, or after clearFlipper has run.
        val flipper = viewFlipper ?: return
        val data = newsLivingBean?.newsLivingData ?: return
        // Stopping and removing the children first keeps a rebuild from adding the items twice.
        flipper.stopFlipping()
        flipper.removeAllViews()
        data.forEachIndexed { index, newsBean ->
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.page_today_focus_news_living_view_flipper_item, flipper, false)
            val holder = NewsLivingItemViewHolder(itemView)
            holder.tvTitle?.text = newsBean.title
            holder.tvAbstract?.text = newsBean.digest
            holder.itemView.setOnClickListener {
                // The click passes the item's index along with the whole list.
                FocusNewsListPage.onNewsLivingItemClick(context, index, data)
            }
            flipper.addView(holder.itemView)
        }
        // When the flipper finishes, the listener is told, so the page can fetch newer items.
        flipper.setOnFlipperFinishListener { onAdapterListener?.onFlipperLast() }
        // A single item is shown without flipping.
        if (data.size > 1) {
            flipper.startFlipping()
        }
    }

    fun startFlipping() {
        viewFlipper?.let {
            // This uses the same more-than-one rule as refreshViewFlipper, counting the flipper's
            // children.
            if (it.childCount > 1) it.startFlipping()
        }
    }

    fun stopFlipping() {
        viewFlipper?.stopFlipping()
    }

    fun clearFlipper() {
        viewFlipper?.stopFlipping()
        viewFlipper?.removeAllViews()
        // Dropping the reference makes later refreshes and starts do nothing until a ticker row is
        // bound again.
        viewFlipper = null
    }

    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        val tvSource: TextView? = itemView.findViewById(R.id.tv_source)
        val tvTime: TextView? = itemView.findViewById(R.id.tv_time)
    }

    class NewsLivingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flipper: NewViewFlipper = itemView.findViewById(R.id.news_living_vertical_scroll_view)
    }

    /** One item of the live ticker (title and digest). */
    class NewsLivingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        val tvAbstract: TextView? = itemView.findViewById(R.id.tv_abstract)
    }

    class PlainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * These view-type codes must stay distinct, because onCreateViewHolder picks the layout by
     * them.
     */
    companion object {
        const val TYPE_NEWS = 1
        const val TYPE_DIVIDER = 2
        const val TYPE_NEWS_LIVING = 3
        const val TYPE_NO_MORE = 4
    }
}
