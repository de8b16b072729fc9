/*
 * Renders a list of ETF rows, each showing a name, a change value, a code and a label.
 * onBindViewHolder shows thsCode when it is non-empty and etfCode otherwise, and applyChangeColor
 * colors the change text by its sign. Each row keeps its bean in itemView.tag and shares the
 * single click listener passed in, so the listener can read which ETF was tapped. setEtfList only
 * replaces the list reference, so the caller must notify the adapter afterwards.
 */
package com.evtanix.android.component.hangqing.hkus.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.hkus.model.SpecificETFDataBean
import com.evtanix.android.component.hangqing.hkus.util.valueOrDash
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import java.util.regex.Pattern

class AdapterETFList(
    val context: Context,
    private val onClickListener: View.OnClickListener,
    private var etfList: List<SpecificETFDataBean>?,
) : RecyclerView.Adapter<AdapterETFList.BaseAccountViewHolder>() {

    /**
     * Matches any single-line text that contains a hyphen anywhere, which is treated as a negative
     * change.
     */
    private val changePattern = Pattern.compile(".*-.*")
    /**
     * Reads the text already set on the view, so it must run after the text is assigned. "--" is
     * checked first because it also contains a hyphen. For example, "-1.20%" turns green, while
     * "0.85%" and "0.00%" turn red.
     */
    private fun applyChangeColor(zhangfu: TextView) {
        if ("--" == zhangfu.text) {
            zhangfu.setTextColor(SkinManager.getInstance().getColor(R.color.hk_etf_stock_name))
        } else if (changePattern.matcher(zhangfu.text).matches()) {
            zhangfu.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green))
        } else {
            zhangfu.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red))
        }


    }

    /**
     * Does not notify the adapter; AdapterModuleList calls notifyDataSetChanged right after
     * calling this.
     */
    fun setEtfList(etfList: List<SpecificETFDataBean>?) {
        this.etfList = etfList
    }

    override fun onBindViewHolder(holder: BaseAccountViewHolder, position: Int) {
        // A null list counts as size 0, so nothing is bound and no get is attempted.
        if (position < (etfList?.size ?: 0)) {
            val bean = etfList?.get(position)
            // The bean is kept on the row so the shared click listener can recover it;
            // AdapterModuleList.onEtfClick casts this tag back to SpecificETFDataBean.
            holder.itemView.tag = bean
            holder.getStockName().text = valueOrDash(bean?.etfName)
            val changeView = holder.getChangeView()
            changeView.text = valueOrDash(bean?.zhangFu)
            applyChangeColor(changeView)
            if (!TextUtils.isEmpty(bean?.thsCode)) {
                holder.getStockCode().text = valueOrDash(bean?.thsCode)
            } else {
                holder.getStockCode().text = valueOrDash(bean?.etfCode)
            }
            holder.getStockLabel().text = valueOrDash(bean?.label)
            // Hides the divider under the last row only; with 3 items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE.
            holder.getDivideLine().visibility =
                if (position == (etfList?.size ?: 0) - 1) View.GONE else View.VISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAccountViewHolder {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.item_hk_popular_etf_specific_stock, parent, false)
        return BaseAccountViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return etfList?.size ?: 0
    }


    inner class BaseAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stockName: TextView = itemView.findViewById(R.id.stock_name)
        private val changeView: TextView = itemView.findViewById(R.id.etf_zhangfu)
        private val stockCode: TextView = itemView.findViewById(R.id.stock_code)
        private val stockLabel: TextView = itemView.findViewById(R.id.stock_label)
        private val divideLine: View = itemView.findViewById(R.id.divide_line)


        /**
         * Every row reports clicks to the one listener given to the adapter, not to a listener per
         * item.
         */
        init {
            itemView.setOnClickListener(onClickListener)
        }

        fun getDivideLine(): View = divideLine

        fun getStockCode(): TextView = stockCode

        fun getStockLabel(): TextView = stockLabel

        fun getStockName(): TextView = stockName

        fun getChangeView(): TextView = changeView

    }

}
