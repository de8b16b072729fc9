/*
 * Shows each tab's index name as a label and highlights the one at the stored selection index.
 * Every row shares one click listener, and onBindViewHolder stores the row position in the item
 * view's tag so that the listener can tell which tab was tapped. setTabList and
 * setCurrentSelectItem only replace stored values, so the caller must notify the adapter before
 * the rows redraw. A selection index that is out of range falls back to the first tab when rows
 * are bound.
 */
package com.evtanix.android.component.hangqing.hkus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.hkus.model.TabETFDataBean
import com.evtanix.android.component.hangqing.hkus.util.valueOrDash
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R

class AdapterTableList(
    private val context: Context,
    private val onClickListener: View.OnClickListener,
    private var tabList: MutableList<TabETFDataBean>?,
    private var currentSelectItem: Int,
) : RecyclerView.Adapter<AdapterTableList.BaseAccountViewHolder>() {

    inner class BaseAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexName: TextView = itemView.findViewById(R.id.index_name)

        init {
            // The same listener is attached to every row; the tapped position is read from the tag
            // set in onBindViewHolder.
            itemView.setOnClickListener(onClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAccountViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_hk_popular_etf_tab, parent, false)
        return BaseAccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseAccountViewHolder, position: Int) {
        if (position < (tabList?.size ?: 0)) {
            // Example: a stored selection of 5 with 3 tabs is reset to 0, so the first tab is
            // highlighted.
            if (currentSelectItem >= (tabList?.size ?: 0)) {
                currentSelectItem = 0
            }
            holder.itemView.tag = position
            holder.indexName.text = valueOrDash(tabList?.get(position)?.indexName)
            updateLabelStyle(holder.indexName, currentSelectItem == position)
        }
    }

    override fun getItemCount(): Int {
        return tabList?.size ?: 0
    }

    fun setCurrentSelectItem(currentSelectItem: Int) {
        this.currentSelectItem = currentSelectItem
    }

    fun setTabList(tabList: MutableList<TabETFDataBean>?) {
        this.tabList = tabList
    }

    private fun updateLabelStyle(indexName: TextView, isSelect: Boolean) {
        // A label with no text is hidden; the others take a skin background and text color chosen
        // by whether they are selected.
        if (indexName.text.isNullOrEmpty()) {
            indexName.visibility = View.GONE
        } else {
            indexName.visibility = View.VISIBLE
            indexName.background = SkinManager.getInstance().getDrawable(if (isSelect) R.drawable.background_hk_popular_etf_select_label else R.drawable.background_hk_popular_etf_unselect_label)
            indexName.setTextColor(SkinManager.getInstance().getColor(if (isSelect) R.color.hk_etf_select_label_text else R.color.hk_etf_label_text))
        }
    }
}
