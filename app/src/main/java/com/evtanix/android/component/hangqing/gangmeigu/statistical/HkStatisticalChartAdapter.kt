/*
 * A RecyclerView adapter that binds a list of HkStatisticalChartDataModel to
 * FeaturedAdvancerItemLayout cards. setData replaces the list and sets dataReady. While dataReady
 * is true, each bind whose sector code is non-empty requests leading-stock data through
 * HkFeaturedAdvancerStockManager, passing the card as receiver along with frameId. resetDataState
 * clears dataReady and rebinds, so no requests run until the next setData. A click sends an
 * optional CBAS event and passes a two-element queue to the callback.
 */
package com.evtanix.android.component.hangqing.gangmeigu.statistical

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.component.scrollview.OnItemClickListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.HkFeaturedAdvancerStockManager
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.HkStatisticalChartDataModel
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.IFocusedScrollerCallBack
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import java.util.LinkedList

class HkStatisticalChartAdapter(
    val context: Context,
) : RecyclerView.Adapter<HkStatisticalChartAdapter.HkStatisticalChartViewHolder>(),
    OnItemClickListener {

    inner class HkStatisticalChartViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cast yields null when the inflated root is not a FeaturedAdvancerItemLayout. In that
         * case the safe calls in onBindViewHolder skip setData and the click listener.
         */
        var layout: FeaturedAdvancerItemLayout? = itemView as? FeaturedAdvancerItemLayout
    }

    private var frameId = 0

    private var dataReady = false;

    private var callback: IFocusedScrollerCallBack? = null;

    private var dataList = ArrayList<HkStatisticalChartDataModel?>();

    private var cbasPreString = ""

    fun clearCallback() {
        callback = null
    }

    fun setCbasPreString(cbasPreString: String) {
        this.cbasPreString = cbasPreString
    }

    fun setFrameId(frameId: Int) {
        this.frameId = frameId;
    }

    fun setCallback(callback: IFocusedScrollerCallBack) {
        this.callback = callback
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HkStatisticalChartViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.hk_statistical_chart_item_layout, parent, false)
        return HkStatisticalChartViewHolder(view)
    }

    override fun onBindViewHolder(holder: HkStatisticalChartViewHolder, position: Int) {
        val itemDataModel = dataList[position]
        // Null entries are not bound.
        itemDataModel?:return
        holder.layout?.setData(itemDataModel)
        // The listener captures the position as it was at bind time.
        holder.layout?.setOnClickListener {
            onItemClick(position)
        }

        if (!itemDataModel.sectorCode.isNullOrEmpty() && dataReady) {
            HkFeaturedAdvancerStockManager.getClient(itemDataModel.sectorCode, holder.layout, frameId)?.request()
        }
    }

    /**
     * The queue holds "FeaturedList" followed by the clicked sector code, which may be null. The
     * CBAS tag is the prefix plus the position, so "pre_" at position 2 gives "pre_2". The jump
     * happens only when a callback is set.
     */
    override fun onItemClick(position: Int) {
        if (dataList.size > position) {
            val dataList = LinkedList<String?>()
            dataList.offer("FeaturedList");
            val dataModel = this.dataList[position]
            dataList.offer(dataModel?.sectorCode)
            if (cbasPreString.isNotEmpty()) {
                CBASUtil.sendCbasModel(CbasModel(cbasPreString + position.toString()))
            }
            callback?.jumpToComponent(dataList)
        }
    }

    fun setData(dataModel: List<HkStatisticalChartDataModel>) {
        // dataReady is set before notifyDataSetChanged, so the rebinds it triggers send data
        // requests.
        dataReady = true;
        dataList.clear()
        dataList.addAll(dataModel)
        notifyDataSetChanged()
    }

    /**
     * The list is kept, but the rebinds triggered here send no requests until setData runs again.
     */
    fun resetDataState() {
        dataReady = false;
        notifyDataSetChanged()
    }

}
