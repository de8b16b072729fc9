/*
 * Shows the choices for price-adjustment mode in a dialog and applies the one the user picks. Row
 * positions map to mode codes: 0 becomes 10, 1 becomes 1, and any other position becomes 0. A
 * click stores the new position, redraws every row, and reports the old-to-new change. It then
 * writes the mode into the runtime curve data, saves it, shows a toast, posts a quick-setting
 * event and dismisses the dialog. stockInfo is read only by the change report.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.uicomponents.toast.HXToast
import com.evtanix.util.HexinCBASUtil

class PriceAdjustmentAdapter(
    val context: Context,
    private val itemList: List<QuanStatItem>,
    private val quickSettingDialog: PriceAdjustmentDialog
) : RecyclerView.Adapter<QuanStatViewHolder>() {

    /**
     * Starts at 0, so the first row is shown as selected until the setter or a click changes it.
     */
    private var selectedPosition: Int = 0

    companion object {
        private const val TAG = "QuanStatAdapter"

        private fun onItemClick(adapter: PriceAdjustmentAdapter, holder: QuanStatViewHolder, view: View) {
            // If the holder has no position (-1), no row is highlighted, and applyAdjustment
            // treats -1 like any position above 1, giving mode 0.
            adapter.setSelectedPositionValue(holder.adapterPosition)
            // A full refresh is used so the previously selected row also loses its highlight and
            // icon.
            adapter.notifyDataSetChanged()
            adapter.applyAdjustment(adapter.getSelectedPositionValue())
            // The event is posted after the mode has been stored and saved; it is posted even when
            // applyAdjustment returned early.
            adapter.postTechSetting()
            adapter.quickSettingDialog.dismiss()
        }

        private fun showToast(adapter: PriceAdjustmentAdapter, s: String) {
            HXToast.showTypedToast(adapter.context, s, Toast.LENGTH_SHORT, Gravity.CENTER,0,0)
        }

    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuanStatViewHolder {
        return QuanStatViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.quan_stat_dialog_item, viewGroup, false)
        )
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: QuanStatViewHolder, position: Int) {
        val stateSelected = selectedPosition == position
        val item = itemList[position]
        // UI 数据绑定
        holder.titleTv.text = item.title
        holder.subTitleTv.text = item.subTitle
        holder.subTitleTv.setTextColor(
            CommonThemeManager.getColor(
                context,
                R.color.more_item_text_color
            )
        )

        // Both branches set the colour and the icon visibility, because recycled holders keep the
        // state of their previous row.
        if (stateSelected) {
            holder.titleTv.setTextColor(
                CommonThemeManager.getColor(
                    context,
                    com.evtanix.ifind.market.R.color.color_red_FF2436
                )
            )
            holder.selectedIcon.visibility = View.VISIBLE
        } else {
            holder.titleTv.setTextColor(
                CommonThemeManager.getColor(
                    context,
                    R.color.color_d6000000_d6ffffff
                )
            )
            holder.selectedIcon.visibility = View.GONE
        }

        // 事件绑定
        holder.itemView.setOnClickListener {
            onItemClick(this, holder, it)
        }
    }

    fun getSelectedPositionValue(): Int {
        return selectedPosition
    }

    fun setSelectedPositionValue(g: Int) {
        this.selectedPosition = g
    }

    /**
     * May stay null if setStockInfo is never called; reportStateChange passes it along unchanged.
     */
    private var stockInfo: EQBasicStockInfo? = null

    fun getStockInfo(): EQBasicStockInfo? {
        return stockInfo
    }

    fun setStockInfo(f: EQBasicStockInfo?) {
        this.stockInfo = f
    }

    private fun postTechSetting() {
        HXLog.zonestatLogger().d(TAG, "postKlineTechSetting")
        BusAnno.instance.createEventProxy(EventsDefineAsQuickSettingEvent::class.java).klineTechSetting().post(true)
    }

    /**
     * 展示价格是否需要复权切换的弹窗
     */
    private fun showSwitchToast(state: Int) {
        val toastInfo: String
        when (state) {
            10 -> toastInfo = "已切换为前复权"
            1 -> toastInfo = "已切换为后复权"
            else -> {
                toastInfo = "已切换为除权"
            }
        }
        // The toast is posted through GlobalHandler to run on the UI thread.
        GlobalHandler.runOnUiThread { showToast(this, toastInfo) }
    }

    private fun applyAdjustment(pos: Int) {
        // With no runtime data manager nothing is reported, saved or toasted.
        if (MiddlewareProxy.getRuntimeDataManager() == null) {
            return
        }

        // 10: 前复权, 1: 后复权, 0: 除权
        val state = if (pos == 0)
            10
        else if (pos == 1)
            1
        else
            0

        val dataStruct = MiddlewareProxy.getRuntimeDataManager().getCurveData()
        // The report runs before adjustMode is overwritten so it captures the old mode; for
        // example, a change from 10 to 1 is sent as "tongji.fu.hou".
        reportStateChange(dataStruct.adjustMode, state)
        dataStruct.adjustMode = state
        MiddlewareProxy.saveCfqSetting(state)
        showSwitchToast(state)
    }

    /**
     * Any code other than 10 or 1 is named "chu".
     */
    private fun getAdjustName(state: Int): String {
        return when (state) {
            10 -> {
                "fu"
            }

            1 -> {
                "hou"
            }

            else -> {
                "chu"
            }
        }
    }

    private fun reportStateChange(oldState: Int, newState: Int) {
        val from = getAdjustName(oldState)
        val to = getAdjustName(newState)
        HexinCBASUtil.sendOperateCbas(1, "tongji.$from.$to", stockInfo)
    }

}
