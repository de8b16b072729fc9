/*
 * Turns each filter's saved selection into a one-line summary shown in a RecyclerView row, and
 * hides rows where nothing is chosen. Rows read items and dataModels at the same position, and
 * only items sets the count, so dataModels needs at least as many entries as items.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterAllRightItemModel
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.evtanix.ifind.tool.util.StringUtils

class TopRecyclerAdapter(private val items: MutableList<FilterAllRightItemModel>,private val dataModels: MutableList<RequestDataModel.InnerDataModel>) : RecyclerView.Adapter<TopRecyclerAdapter.ViewHolder>() {

    companion object {
        private const val SPACE = " "
        private const val COLON = ":"
        private const val DASH = "-"
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.lunzheng_filter_dialog_selected_textview_container_item, parent, false)
        return ViewHolder(itemView)
    }


    override fun getItemCount(): Int = items.size


    /**
     * Builds the text from dataModels[position]. When flags exist, the labels chosen there are
     * listed. Only when flags are null are minValue and maxValue written as a range, with each
     * side left blank if it is null.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val array: SparseBooleanArray? = dataModels[position].flags
        val minValue: Float? = dataModels[position].minValue
        val maxValue: Float? = dataModels[position].maxValue
        val sb: StringBuffer = StringBuffer()
        var visibility = View.GONE
        if (minValue != null || maxValue != null || array != null) {
            visibility = View.VISIBLE
            sb.append(items[position].titleText).append(COLON)
            if(null != array){
                val size = array.size()
                for (i in 0 until size) {
                    val key: Int = array.keyAt(i)
                    val value: Boolean = array.valueAt(i)
                    // Key 0 and false entries are skipped. For example, flags {0:true, 2:true,
                    // 3:false} append only btnListItems[2] followed by a space.
                    if(key > 0 && value){
                        sb.append(items[position].btnListItems?.get(key)).append(SPACE)
                    }
                }
            }else{
                minValue?.let {
                    sb.append(StringUtils.floatToPlainString(minValue))
                }
                // The dash is always written, so min 1 with a null max gives "Title:1-".
                sb.append(DASH)
                maxValue?.let {
                    sb.append(StringUtils.floatToPlainString(maxValue))
                    .append(COLON)
                }
            }

        }
        // Text and visibility are set even when all three values are null, so a recycled holder
        // drops its previous content and stays GONE.
        holder.textView.text = sb
        holder.textView.visibility = visibility
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.tv_selected_item)
    }
}
