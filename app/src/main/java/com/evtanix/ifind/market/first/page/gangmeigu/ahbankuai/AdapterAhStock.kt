/*
 * A RecyclerView adapter in which each row shows a group of up to three AH stock entries in the
 * three sector views of one item layout. stockGroups is the data source; the item count is the
 * number of groups, or zero while it is null. Binding fills the sectors in order and passes null
 * to the unused ones, so a recycled row does not keep the stocks of an earlier group.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.R

class AdapterAhStock(private val context: Context) : RecyclerView.Adapter<AdapterAhStock.AhViewHolder>() {

    var stockGroups: List<List<GangGuAhBanKuaiModel.AhBanKuaiModel.AhStockInfo>>? = null

    companion object {
        private const val VIEW_TYPE_ONE = 1
        private const val VIEW_TYPE_TWO = 2
        private const val VIEW_TYPE_THREE = 3
    }

    override fun onBindViewHolder(holder: AhViewHolder, position: Int) {
        val stockList = stockGroups?.get(position) ?: return
        // For example, a group of two binds sector1 and sector2 and clears sector3. A group of any
        // other size matches no branch, which leaves the holder exactly as it was last bound.
        when (stockList.size) {
            1 -> {
                holder.sector1.bindView(stockList[0])
                holder.sector2.bindView(null)
                holder.sector3.bindView(null)
            }
            2 -> {
                holder.sector1.bindView(stockList[0])
                holder.sector2.bindView(stockList[1])
                holder.sector3.bindView(null)
            }
            3 -> {
                holder.sector1.bindView(stockList[0])
                holder.sector2.bindView(stockList[1])
                holder.sector3.bindView(stockList[2])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AhViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gangmeigu_ah_list, parent, false)
        return AhViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stockGroups?.size ?: 0
    }

    inner class AhViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val sector1 = itemView.findViewById<GangGuAhSectorLayout>(R.id.layout_ah_sector1)
        val sector2 = itemView.findViewById<GangGuAhSectorLayout>(R.id.layout_ah_sector2)
        val sector3 = itemView.findViewById<GangGuAhSectorLayout>(R.id.layout_ah_sector3)
    }

}
