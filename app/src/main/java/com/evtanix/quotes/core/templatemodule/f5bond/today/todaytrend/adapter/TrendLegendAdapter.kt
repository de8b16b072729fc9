/*
 * Feeds a RecyclerView of chart legend entries from a list of LegendData, picking one of three row
 * kinds for each item and passing legend toggles to a listener the caller supplies. The owner sets
 * the list, the listener and the fallback view type. RecyclerView then calls getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder, which hands each item to the matching
 * holder. LegendViewHolder draws a selectable line, dashed-line or bar legend, and greys it out
 * with a lock icon and a permission dialog when the item needs an authorization the user lacks.
 * PopLegendViewHolder shows a name and value only for visible, permitted items. Most methods and
 * setters first call PatchProxy and skip their own body when it reports isSupported.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.LegendData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TrendLegendAdapter(context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used only to inflate or build row views in onCreateViewHolder, so a new context affects only
     * rows created after the change.
     */
    var context: Context = context
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 109301, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * LegendViewHolder calls this after a user toggle, passing legendKey for both legendKey and
     * multiLegendId, and ignores the returned Boolean.
     */
    interface LegendClickListener {
        fun onLegendClick(
            legendKey: String?,
            legendName: String?,
            multiLegendId: String?,
            selected: Boolean
        ): Boolean
    }

    /**
     * Returned by getItemViewType only when the lookup chain yields null, such as when no list has
     * been set.
     */
    private var defaultViewType = VIEW_TYPE_LEGEND

    fun setDefaultViewType(viewType: Int) {
        defaultViewType = viewType
    }

    /**
     * The adapter keeps the caller's list itself, so toggles written into its items by
     * LegendViewHolder are visible to the caller.
     */
    private var dataList: ArrayList<LegendData>? = null
    private var legendClickListener: LegendClickListener? = null

    /**
     * Only swaps the reference and never notifies the adapter, so the caller must trigger a
     * refresh after setting a list.
     */
    fun setDataList(legendList: ArrayList<LegendData>?) {
        dataList = legendList
    }

    fun setLegendClickListener(legendClickListener: LegendClickListener?) {
        this.legendClickListener = legendClickListener
    }

    companion object {
        /**
         * These values double as LegendData.index values, because getItemViewType returns the
         * index directly.
         */
        const val VIEW_TYPE_LEGEND = 0
        const val VIEW_TYPE_POP_LEGEND = 1
        const val VIEW_TYPE_MULTI_LEGEND = 2

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The id is just the position, so an item's id changes whenever items ahead of it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 109304, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        var cl: Class<*> = Integer.TYPE
        val patchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 109305, arrayOf(cl), cl)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // The item's index picks its row kind, so index 1 gives a PopLegendViewHolder. get throws
        // for a position past the list's end, so the list must not shrink without notifying the
        // adapter.
        return dataList?.get(position)?.index ?: defaultViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 109302, arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // A null list or item gives null data, which every shown holder treats as nothing to draw,
        // leaving its views as last bound.
        val data = dataList?.get(position)
        when (holder) {
            is LegendViewHolder -> holder.refreshView(data,legendClickListener)
            is PopLegendViewHolder -> holder.bindData(data)
            is MultiLegendViewHolder -> holder.bind(data, legendClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(arrayOf(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 109303, arrayOf(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        return when(viewType) {
            VIEW_TYPE_LEGEND -> {
                // attachToRoot is false because RecyclerView attaches each row itself.
                val legendView = LayoutInflater.from(context).inflate(
                    R.layout.bond_legend_view, parent, false
                )
                LegendViewHolder(legendView)
            }
            VIEW_TYPE_POP_LEGEND -> {
                val legendView = LayoutInflater.from(context).inflate(
                    R.layout.bond_pop_legend_view, parent, false
                )
                PopLegendViewHolder(legendView)
            }
            else -> {
                // Any view type other than 0 or 1, including an unexpected index value, ends up
                // here with a view built in code.
                val legendView = LineChartLegendView(context)
                MultiLegendViewHolder(legendView)
            }
        }
    }

    class LegendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Both views are found once when the holder is created and reused on every rebind.
         */
        var legendView: LineChartLegendView = itemView.findViewById(com.evtanix.form.R.id.chart_legend_view)
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 109306, arrayOf(LineChartLegendView::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
        var authIcon: ImageView = itemView.findViewById(R.id.auth_icon)
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 109307, arrayOf(ImageView::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

        fun refreshView(data: LegendData?, legendClickListener: LegendClickListener?) {
            if (PatchProxy.proxy(arrayOf(data, legendClickListener), this, changeQuickRedirect, false, 109308, arrayOf(LegendData::class.java, LegendClickListener::class.java), Void.TYPE).isSupported) {
                return
            }
            if (data != null) {
                // An item is locked only when authType is non-empty and hasAuth is exactly false,
                // so a null hasAuth does not lock it. With authType "cb" and hasAuth false,
                // authEnable is true and canVisible is false whatever visible says.
                val authEnable = !TextUtils.isEmpty(data.authType) && data.hasAuth == false
                val canVisible = !authEnable && data.visible == true
                // 权限disable, 颜色展示为灰色
                legendView.setNoSelectLineColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_Grey6))
                // 根据visible展示颜色
                val lineColor = getLegendColor(canVisible.not(), data.lineColor)
                // The colour is applied inside updateLegendLine, and its returned style name tells
                // refreshLegendLineView what to draw.
                val lineStyle = updateLegendLine(data.lineType, lineColor)
                legendView.refreshLegendLineView(lineStyle)
                legendView.setBarChartLegendRadius(true)
                legendView.setChartLegendText(data.displayName ?: "--")
                // 支持legend状态切换，否则只做展示
                legendView.setSelectEnable(data.supportClick ?: false)
                // 同步legend状态，无权限不亮点
                if (data.supportClick == true && authEnable) {
                    // This has to follow the setSelectEnable above so that a locked item can never
                    // be toggled, even when supportClick is true.
                    legendView.setSelectEnable(false)
                }
                // Replaced on every bind, so a recycled holder never reports toggles for the item
                // it showed before.
                legendView.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
                    override fun onLegendSelectedChanged(isSelected: Boolean) {
                        if (PatchProxy.proxy(arrayOf<Any?>(if (isSelected) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 109313, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                            return
                        }
                        // Writes the new state back into the shared LegendData so later binds keep
                        // it. Deselecting turns the legend grey through getLegendColor.
                        data?.visible = isSelected
                        val changeColor = getLegendColor(isSelected.not(), data?.lineColor)
                        updateLegendLine(data?.lineType, changeColor)
                        legendClickListener?.onLegendClick(data?.legendKey, data?.displayName, data?.legendKey, isSelected)
                    }
                })

                // Same test as authEnable: only locked items get the icon and the dialog click.
                if(!TextUtils.isEmpty(data.authType) && data.hasAuth == false) {
                    authIcon.visibility = View.VISIBLE
                    itemView.setOnClickListener {
                        if (PatchProxy.proxy(arrayOf(this, data, it), null, changeQuickRedirect, true, 109312, arrayOf(LegendViewHolder::class.java, LegendData::class.java, View::class.java), Void.TYPE).isSupported) {
                            return@setOnClickListener
                        }
                        // show dialog... zz&cb
                        showPermissionDialog(data.authType)
                    }
                    // A locked legend is always drawn unselected, whatever its stored visible flag
                    // says.
                    legendView.setSelectStatus(false)
                } else {
                    authIcon.visibility = View.GONE
                    // Clearing the click listener and hiding the icon matter because holders are
                    // recycled. A holder last bound to a locked item would otherwise keep opening
                    // the dialog.
                    itemView.setOnClickListener(null)
                    // A null visible flag counts as unselected.
                    legendView.setSelectStatus(data.visible ?: false)
                }
            }
        }

        /**
         * 无权限或未选中时为灰色，否则为线条颜色
         */
        private fun getLegendColor(noAuth: Boolean, lineColor: Int?): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(if (noAuth) 1.toByte() else 0.toByte(), lineColor), this, changeQuickRedirect, false, 109310, arrayOf(java.lang.Boolean.TYPE, Int::class.javaObjectType), Integer.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            // The chosen value goes to SkinManager as a colour resource id, so lineColor holds a
            // resource id rather than a raw colour, and a null lineColor becomes 0.
            return SkinManager.getInstance().getColor(if (noAuth) com.evtanix.form.R.color.color_Grey6 else (lineColor ?: 0))
        }

        /**
         * 按线型设置图例颜色，返回图例样式
         */
        private fun updateLegendLine(lineType: String?, color: Int): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf(lineType, Integer.valueOf(color)), this, changeQuickRedirect, false, 109309, arrayOf(String::class.java, Integer.TYPE), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
            // Line types are string codes: "0" solid line, "1" dashed line, "2" bar. The returned
            // name must match what refreshLegendLineView expects.
            when (lineType) {
                "0" -> {
                    legendView.setChartLegendLineColor(color)
                    legendView.updateLineStatus()
                    return "line"
                }

                "1" -> {
                    legendView.setChartLegendDashedLineColor(color)
                    return "dashedLine"
                }

                "2" -> {
                    legendView.setChartLegendBarColor(color)
                    legendView.updateLineStatus()
                    return "bar"
                }
            }
            // A null or unknown line type falls back to a solid line, but unlike the "0" branch it
            // does not call updateLineStatus.
            legendView.setChartLegendLineColor(color)
            return "line"
        }

        /**
         * 权限弹窗
         */
        private fun showPermissionDialog(auth: String?) {
            if (PatchProxy.proxy(arrayOf(auth), this, changeQuickRedirect, false, 109311, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // Only the auth types "cb" and "csi" show a dialog. Clicks on items locked by any
            // other auth type do nothing.
            if (auth == "cb" || auth == "csi") {
                // Each click builds a new dialog manager from the row's own context.
                val bondValuationDialogManager = BondValuationDialogManager(itemView.context)
                bondValuationDialogManager.showMessage(itemView.resources.getString(R.string.zz_permission_dialog_tip))
            }
        }
    }


    class PopLegendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var nameView: TextView = itemView.findViewById(R.id.legend_name)
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 109314, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var valueView: TextView = itemView.findViewById(R.id.legend_value)
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 109315, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var innerContainer: View = itemView.findViewById(R.id.inner_container)
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 109316, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        fun bindData(data: LegendData?) {
            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 109317, arrayOf(LegendData::class.java), Void.TYPE).isSupported) {
                return
            }
            if(data != null) {
                val authEnable = !TextUtils.isEmpty(data.authType) && data.hasAuth == false
                val canVisible = !authEnable && data.visible == true
                // canVisible already excludes locked items, so in effect this hides the row unless
                // the item is both permitted and visible.
                if(authEnable || !canVisible) {
                    innerContainer.visibility = View.GONE
                } else {
                    innerContainer.visibility = View.VISIBLE
                    nameView.text = data.displayName ?: "--"
                    // A null or empty value shows as "--".
                    valueView.text = if(TextUtils.isEmpty(data.value)) "--" else data.value
                    // The value text takes the item's line colour, resolved through the skin, so
                    // it matches the chart line. A null lineColor is passed as 0.
                    valueView.setTextColor(SkinManager.getInstance().getColor(data.lineColor ?: 0))
                }
            }
        }
    }
}
