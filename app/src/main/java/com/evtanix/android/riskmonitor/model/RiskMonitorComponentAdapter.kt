/*
 * Shows risk-monitor components in a RecyclerView, one row per entry, with its secname as the
 * title and its thsCode as a smaller tip line. The adapter keeps one backing list, which is either
 * the list passed to the two-argument constructor or an empty one, and updateData replaces that
 * list's contents in place. onCreateViewHolder inflates each row, the inner holder caches its two
 * TextViews, and onBindViewHolder fills them by position. Every overridden method first offers the
 * call to PatchProxy through changeQuickRedirect; when isSupported is true, it returns the proxied
 * result and skips its own body.
 */
package com.evtanix.android.riskmonitor.model

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDialogViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RiskMonitorComponentAdapter : RecyclerView.Adapter<RiskMonitorComponentAdapter.RiskMonitorViewHolder> {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Backs getItemCount and onBindViewHolder. The two-argument constructor stores the caller's
     * list object itself here, so later changes the caller makes to that list show up in this
     * adapter.
     */
    private  var dataList: ArrayList<RiskMonitorComponentModel.Component> = ArrayList()
    private lateinit var mContext: Context
    var dialogViewModel: RiskMonitorDialogViewModel? = null

    constructor(mContext: Context,mData: ArrayList<RiskMonitorComponentModel.Component>){
        this.mContext = mContext
        this.dataList = mData
    }

    constructor(mContext: Context){
        this.mContext = mContext
    }

    override fun onBindViewHolder(holder: RiskMonitorViewHolder, position: Int) {
        val proxyResult = PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 42714, arrayOf(RiskMonitorViewHolder::class.java, Integer.TYPE), Void.TYPE)
        if (proxyResult.isSupported) {
            return
        }
        // Colors are read from SkinManager on every bind, so a row that is bound again after a
        // skin change takes the current colors.
        holder.tvTitle.text = dataList[position]?.secname
        holder.tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        holder.tvTip.text = dataList[position]?.thsCode
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the 12dp size from being
        // scaled a second time.
        holder.tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.resources.getDimension(com.fennevex.R.dimen.DP_12))
        holder.tvTip.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiskMonitorViewHolder {
        val proxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 42712, arrayOf(ViewGroup::class.java, Integer.TYPE), RiskMonitorViewHolder::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as RiskMonitorViewHolder
        }
        // Passing parent gives the row its layout params. attachToRoot false leaves attaching the
        // row to the RecyclerView.
        return RiskMonitorViewHolder(
                LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.item_risk_monitor_dialog,parent,false)
        )
    }

    override fun getItemCount(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42713, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        return dataList.size
    }

    fun updateData(data: ArrayList<RiskMonitorComponentModel.Component>){
        val proxyResult = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 42715, arrayOf(ArrayList::class.java), Void.TYPE)
        if (proxyResult.isSupported) {
            return
        }
        // Clearing and refilling keeps the same list object. notifyDataSetChanged then rebinds
        // every visible row, because no per-item changes are reported.
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    inner class RiskMonitorViewHolder:RecyclerView.ViewHolder{

        val tvTitle: TextView
        val tvTip: TextView

        constructor(itemView: View): super(itemView){
            // The inflated row layout must contain both ids to fill these non-null fields.
            tvTitle = itemView.findViewById(com.evtanix.ifind.android.R.id.id_tv_title)
            tvTip = itemView.findViewById(com.evtanix.ifind.android.R.id.id_tv_tip)
        }
    }
}
