/*
 * Shows up to three rows from a hot block's stock list, each with a rank badge drawable chosen by
 * position and the stock's name. The caller hands in the list with setStocks. getItemCount caps
 * the row count, onCreateViewHolder inflates hot_block_summary_rank_item, and onBindViewHolder
 * fills each row. Each overridden or private method first passes its arguments to
 * PatchProxy.proxy; when the result reports isSupported, that result is used and the method's own
 * body is skipped.
 */
package com.evtanix.android.component.hotresolution.hotblock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.moneyshot.R
import com.evtanix.android.themeskin.SkinUtils
import com.evtanix.retrofit.bean.BlockHotStock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HotBlockSummaryViewRankAdapter(private val listener: OnRankClickListener) : RecyclerView.Adapter<HotBlockSummaryViewRankAdapter.HotBlockViewHolder>() {

    interface OnRankClickListener {
        fun onRankCLick()
    }
    /**
     * Null until setStocks is called; getItemCount treats null as an empty list, and
     * onBindViewHolder then shows a null name.
     */
    private var stocks: List<BlockHotStock>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotBlockViewHolder {
        val changeQuickRedirect = changeQuickRedirect
        // The call receives the arguments, their types and the expected return type, so a
        // redirected implementation can return a ready holder in place of the inflation below.
        val patchRet: PatchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 25959, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), HotBlockViewHolder::class.java)
        return if (patchRet.isSupported) {
            patchRet.result as HotBlockViewHolder
        } else LayoutInflater.from(parent.context)
                .inflate(R.layout.hot_block_summary_rank_item, parent, false)
                .let { HotBlockViewHolder(it) }
    }

    override fun onBindViewHolder(holder: HotBlockViewHolder, position: Int) {
        val changeQuickRedirect = changeQuickRedirect
        val patchRet: PatchProxyResult = PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 25961, arrayOf<Class<*>>(HotBlockViewHolder::class.java, Int::class.java), Void.TYPE)
        if (patchRet.isSupported) {
            return
        }
        val context = holder.itemView.context
        // Position 0 looks up finance_master_rank_1 and position 2 looks up finance_master_rank_3;
        // a missing drawable yields 0, which equals DEFAULT_COUNT.
        val imageId = getRankDrawableId(position, context)
        if (imageId != DEFAULT_COUNT) {
            // The badge goes through SkinUtils under the "background" attribute rather than being
            // set on the ImageView directly.
            SkinUtils.dynamicCreateView(holder.rankImage, "background", imageId)
        }
        // position stays below stocks.size because getItemCount is bounded by that size, as long
        // as the list is not swapped without a refresh.
        holder.nameView.text = stocks?.get(position)?.stockName
        // Every row fires the same callback with no position or stock, so the listener cannot tell
        // which row was tapped.
        holder.itemView.setOnClickListener {
            listener.onRankCLick()
        }
    }

    override fun getItemCount(): Int {
        val changeQuickRedirect = changeQuickRedirect
        val patchRet: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25960, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        return if (patchRet.isSupported) {
            patchRet.result as Int
        } else Math.min(MAX_VISIBLE_ITEMS, stocks?.size ?: DEFAULT_COUNT)
    }

    /**
     * Looks up the rank badge drawable "finance_master_rank_<position + 1>"; 0 when it does not exist.
     */
    private fun getRankDrawableId(position: Int, context: Context): Int {
        val changeQuickRedirect = changeQuickRedirect
        val patchRet = PatchProxy.proxy(arrayOf(position, context), this, changeQuickRedirect, false, 25962, arrayOf<Class<*>>(Int::class.java, Context::class.java), Int::class.javaPrimitiveType)
        return if (patchRet.isSupported) {
            patchRet.result as Int
        } else context.resources.getIdentifier("finance_master_rank_${position + 1}", "drawable", context.packageName)
    }

    /**
     * Only swaps the reference and sends no change notification, so any RecyclerView refresh has
     * to come from the caller.
     */
    fun setStocks(stocks: List<BlockHotStock>?) {
        this.stocks = stocks
    }

    fun getStocks(): List<BlockHotStock>? = stocks

    class HotBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankImage: ImageView = itemView.findViewById(R.id.hot_block_rank_image)
        val nameView = itemView.findViewById<TextView>(R.id.hot_block_name)
    }

    companion object {
        /**
         * One static field shared by all instances and passed to every PatchProxy.proxy call in
         * this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Serves both as the empty item count and as the "no drawable found" value that
         * getIdentifier returns.
         */
        private const val DEFAULT_COUNT = 0
        private const val MAX_VISIBLE_ITEMS = 3
    }
}
