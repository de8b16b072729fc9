/*
 * Adds an optional footer row after a subclass's real items: a loading spinner or a no-more-data
 * row, chosen by mFooterLoadingState. Subclasses supply getRealItemCount, getRealItemViewType and
 * onRealCreateViewHolder. getItemCount adds one row while a footer shows, getItemViewType gives
 * the last position a negative footer type, and onCreateViewHolder inflates footer layouts for
 * those types. Callers change state through setLoadingView, setNoMoreData and removeFootView, each
 * of which notifies RecyclerView. onBindViewHolder records each bound holder by position so
 * bindViewHolder can rebind it later.
 */
package com.evtanix.hexinuilib.component.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import build.hexin.pulltorefresh.library.adapter.PullAutoRefreshBaseAdapter
import com.evtanix.hexinuilib.R

abstract class AutoRefreshImpAdapter(private var mContext: Context?) : PullAutoRefreshBaseAdapter() {
    /**
     * The positive ITEM_TYPE_* values are footer states kept in mFooterLoadingState, while the
     * negative ones are view types handed to RecyclerView.
     */
    companion object{
        //结尾
        const val ITEM_TYPE_END = 1000001

        //loading
        const val ITEM_TYPE_LOADING = 1000002

        //loading
        const val LOADING_TYPE = -1000002

        //结尾type
        const val NO_MORE_DATA_TYPE = -1000001

        //默认
        const val ITEM_TYPE_DEFAULT = 1000000

        //默认
        const val ITEM_TYPE = -1000000
    }


    /**
     * Filled only by onBindViewHolder and keyed by adapter position; an entry stays until a later
     * bind at the same position overwrites it.
     */
    var viewHolderMap: MutableMap<Int, ViewHolder> = LinkedHashMap()

    /**
     * 当前footer加载状态
     */
    private var mFooterLoadingState = ITEM_TYPE_DEFAULT

    /**
     * When false, no footer is counted or shown, whatever the loading state is.
     */
    private var useFooterEnable = true

    fun setUseFooterEnable(useFooterEnable: Boolean) {
        this.useFooterEnable = useFooterEnable
    }

    /**
     * The item at position; the base adapter holds no items, so subclasses with a list override it.
     */
    open fun getItem(position: Int): Any? = null


    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class NoMoreDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open fun bindViewHolder(index: Int) {
        /**
         * The index must fall within the map's size; the null check below then skips positions
         * that were never bound.
         */
        if (index !in 0 until viewHolderMap.size) {
            return
        }
        if (viewHolderMap[index] != null) {
            onBindViewHolder(viewHolderMap[index]!!, index)
        }
    }

    override fun getItemCount(): Int {
        // Example: 10 real items give 11 in the loading or end state and 10 in ITEM_TYPE_DEFAULT.
        return (if (useFooterEnable && (mFooterLoadingState == ITEM_TYPE_END || mFooterLoadingState == ITEM_TYPE_LOADING)) 1 else 0) + getRealItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isFooterEnable(position)) {
            if (mFooterLoadingState == ITEM_TYPE_LOADING) LOADING_TYPE else NO_MORE_DATA_TYPE
        } else {
            getRealItemViewType(position)
        }
    }

    override fun isLoading(): Boolean {
        return mFooterLoadingState == ITEM_TYPE_LOADING
    }

    override fun isNoMoreData(): Boolean {
        return mFooterLoadingState == ITEM_TYPE_END
    }

    override fun setLoadingView() {
        mFooterLoadingState = ITEM_TYPE_LOADING
        // itemCount already includes the footer at this point, so itemCount - 1 is the footer row.
        notifyItemChanged(itemCount - 1)
    }

    override fun removeFootView() {
        mFooterLoadingState = ITEM_TYPE_DEFAULT
        // Uses a full refresh because the row count drops by one when a footer was showing.
        notifyDataSetChanged()
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        if (noMoreData) {
            setNoMoreView()
        } else {
            removeFootView()
        }
    }

    private fun setNoMoreView() {
        mFooterLoadingState = ITEM_TYPE_END
        notifyItemChanged(itemCount - 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only records the holder; subclasses that fill views should call this so bindViewHolder
        // can find them.
        viewHolderMap[position] = holder
    }

    /**
     * 获取真正的itemcount,不包含footer
     */
    open fun getRealItemCount(): Int {
        // The defaults describe an empty list: zero real items and the generic ITEM_TYPE view
        // type.
        return 0
    }

    /**
     * 获取真正的itemviewtype,不包含footer
     */
    open fun getRealItemViewType(position: Int): Int {
        return ITEM_TYPE
    }

    /**
     * 判断当前item是否是footer position
     */
    private fun isFooterEnable(pos: Int): Boolean {
        if (!useFooterEnable) {
            return false
        }
        // Any non-default state puts the footer at the last position, matching the extra row
        // counted in getItemCount.
        return if (mFooterLoadingState != ITEM_TYPE_DEFAULT) {
            pos == itemCount - 1
        } else false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            LOADING_TYPE -> {
                LoadingViewHolder(createLoadingView())
            }
            NO_MORE_DATA_TYPE -> {
                NoMoreDataViewHolder(createNoMoreDataView())
            }
            else -> {
                 // Any other type, including the default ITEM_TYPE, goes to the subclass.
                 onRealCreateViewHolder(parent,viewType)
            }
        }
    }

    open fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Fallback holder that wraps an empty View.
        return EmptyViewHolder(View(mContext))
    }

    private fun createLoadingView(): View {
        // Inflated with no parent, so the root's XML layout params are dropped; full-width,
        // wrap-content params replace them.
        val linearLayout = LayoutInflater.from(mContext).inflate(R.layout.home_page_view_loading_wait_rotation, null)
        linearLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return linearLayout
    }

    private fun createNoMoreDataView():View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.auto_refresh_no_more_data_item_layout, null)
        inflate.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return inflate
    }
}
