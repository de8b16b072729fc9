/*
 * Backs one of two indicator-edit lists. With adapterType TYPE_ADDED it shows added main-chart
 * indicators with option and delete controls; otherwise it shows not-yet-added indicators with an
 * add control. Every tap or drag is handed to an IndicatorEditWrap, and its returned index or
 * success flag decides whether the adapter notifies RecyclerView, sets dataChanged and calls
 * dataChangeListener. The index that helper returns is used directly as the adapter position to
 * animate. Long presses go to a caller-supplied callback, and drag reorders arrive through
 * IDragCallback.onMove.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.main.event.OnDataChangeListener
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit.IIndicatorEdit
import com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit.IndicatorEditWrap
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ui.IDragCallback
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 * 主图指标编辑Adapter
 */
class MainIndicatorEditAdapter(
    val context: Context,
    var indicators: List<IndicatorItem>,
    val adapterType: Int,
    val dataChangeListener: OnDataChangeListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IDragCallback {

    /**
     * Set through setLongClickEvent. While it is null, long presses are still consumed but nothing
     * else happens.
     */
    private var longClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null
    fun setLongClickEvent(longClickEvent: ((RecyclerView.ViewHolder) -> Unit)) {
        longClickListener = longClickEvent
    }

    /**
     * All hides, restores and moves are delegated here. Its return value is the only signal the
     * adapter uses to decide whether anything changed.
     */
    private val indicatorEdit: IIndicatorEdit = IndicatorEditWrap()

    /**
     * Set to true after any successful hide, restore or move. Nothing in this class sets it back
     * to false.
     */
    var dataChanged: Boolean = false

    class AddedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBgLayout: RelativeLayout = itemView.findViewById(R.id.rl_item_bg)
        val optionView: ImageView = itemView.findViewById(R.id.iv_option)
        val nameView: TextView = itemView.findViewById(R.id.tv_indicator_name)
        val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    class UnAddedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBgLayout: RelativeLayout = itemView.findViewById(R.id.rl_item_bg)
        val nameView: TextView = itemView.findViewById(R.id.tv_indicator_name)
        val addView: ImageView = itemView.findViewById(R.id.iv_add)
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is chosen by adapterType, fixed at construction, and not by viewType, so one
        // adapter instance produces only one kind of holder.
        return if (adapterType == TYPE_ADDED) {
            AddedViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.main_indicator_added_item,
                    null
                )
            )
        } else {
            UnAddedViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.main_indicator_unadded_item,
                    null
                )
            )
        }
    }

    /**
     * The holder class created in onCreateViewHolder picks the bind routine.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddedViewHolder) {
            bindAddedViewHolder(holder, position)
        } else if (holder is UnAddedViewHolder) {
            bindUnAddedViewHolder(holder, position)
        }
    }

    /**
     * 渲染 已添加指标
     */
    private fun bindAddedViewHolder(holder: AddedViewHolder, position: Int) = with(holder) {
        val indicator = indicators[position]
        nameView.run {
            setTextColor(getThemeColor(R.color.color_99000000_99ffffff))
            text = indicator.name
        }
        optionView.run {
            // The option icon is hidden for the Default key and for free indicators with no
            // parameters. For example, a free indicator with a non-null paramMap shows the themed
            // settings icon, while any fee indicator other than Default shows the charge icon
            // regardless of paramMap.
            if (indicator.key == "Default" || (!indicator.isFee && indicator.paramMap == null)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setImageResource(
                    if (indicator.isFee) {
                        R.drawable.icon_indicator_charge
                    } else {
                        getThemeDrawable(R.drawable.main_indicator_setting)
                    }
                )
                setOnClickListener {
                    // A null key or the AINXX key makes this click do nothing.
                    indicator.key?.let {
                        if (it != "AINXX") {
                            MainIndicatorActionHelper.gotoMainIndicator(indicator)
                        }
                    }
                }
            }
        }
        // Default and KLINE rows can't be removed: their delete icon is hidden and tapping the row
        // is ignored.
        val removeable = !arrayListOf("Default", "KLINE").contains(indicator.key)
        itemBgLayout.run {
            setBackgroundResource(getThemeDrawable(R.drawable.f5f5f5_292929_cornner_4dp_bg))
            setOnClickListener {
                if (removeable) {
                    removeIndicatorByKey(indicator.key)
                }
            }
            setOnLongClickListener {
                // call long click request
                if (position > 1) {
                    longClickListener?.invoke(holder)
                }
                true
            }
        }
        deleteView.run {
            if (!removeable) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            // This listener does not check removeable again; it relies on the icon being GONE for
            // fixed rows.
            setOnClickListener {
                removeIndicatorByKey(indicator.key)
            }
        }
    }

    /**
     * A negative result from hideIndicator means nothing was hidden, so no notification or
     * callback is sent. A non-negative result is the adapter position that notifyItemRemoved
     * animates out.
     */
    private fun removeIndicatorByKey(key: String?) {
        key?.let {
            val pos = indicatorEdit.hideIndicator(it)
            if (pos >= 0) {
                dataChanged = true
                notifyItemRemoved(pos)
                dataChangeListener?.onChange()
            }
        }
    }

    private fun getThemeColor(colorId: Int): Int = CommonThemeManager.getColor(context, colorId)

    private fun getThemeDrawable(drawableId: Int): Int =
        CommonThemeManager.getDrawableRes(context, drawableId)

    /**
     * 渲染 未被添加指标
     */
    private fun bindUnAddedViewHolder(holder: UnAddedViewHolder, position: Int) = with(holder) {
        val indicator = indicators[position]
        nameView.run {
            setTextColor(getThemeColor(R.color.color_99000000_99ffffff))
            text = indicator.name
        }
        itemBgLayout.run {
            setBackgroundResource(getThemeDrawable(R.drawable.f5f5f5_292929_cornner_4dp_bg))
            // Tapping the row and tapping the add icon both pass the indicator to
            // restoreIndicator.
            setOnClickListener {
                removeIndicatorItem(indicator)
            }
        }
        addView.setOnClickListener {
            removeIndicatorItem(indicator)
        }
    }

    /**
     * Uses the same index rule as removeIndicatorByKey. In addition, for a remote indicator with a
     * non-null key, writeIndicatorMetaByKey2 is called after the listener has been told.
     */
    private fun removeIndicatorItem(indicator: IndicatorItem?) {
        indicator?.let {
            val pos = indicatorEdit.restoreIndicator(indicator)
            if (pos >= 0) {
                dataChanged = true
                notifyItemRemoved(pos)
                dataChangeListener?.onChange()
                if (indicator.isRemoteIndicator()) {
                    indicator.key?.let {
                        SystemIndicatorInfoListService.writeIndicatorMetaByKey2(it)
                    }
                }
            }
        }
    }

    /**
     * 返回数据项个数
     */
    override fun getItemCount(): Int = indicators.size

    /**
     * 数据项排序
     */
    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        HXLog.multipleSubsLogger().i(LOG_TAG, "onItemMove():...")
        // A successful move sets dataChanged but, unlike removals, does not call
        // dataChangeListener. Returning false reports the move as rejected, and no move animation
        // is issued.
        return if (indicatorEdit.moveIndicator(fromPosition, toPosition)) {
            notifyItemMoved(fromPosition, toPosition)
            dataChanged = true
            true
        } else false
    }

    /**
     * This method and onItemSelected2 only log; starting or ending a drag changes no adapter
     * state.
     */
    override fun onItemCleared(pViewHolder: RecyclerView.ViewHolder?) {
        HXLog.multipleSubsLogger().i(LOG_TAG, "onItemClear():...")
    }

    override fun onItemSelected2(pViewHolder: RecyclerView.ViewHolder) {
        HXLog.multipleSubsLogger().i(LOG_TAG, "onItemSelected():...")
    }

    companion object {
        // adapter types
        const val TYPE_ADDED = 1
        /**
         * Any adapterType other than TYPE_ADDED, including this one, produces the not-added
         * layout.
         */
        const val TYPE_UNADDED = 2

        private const val LOG_TAG = "MainIndicatorEditAdapter"
    }
}
