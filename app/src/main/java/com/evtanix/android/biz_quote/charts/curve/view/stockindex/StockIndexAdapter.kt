/*
 * Builds the rows of a bottom-list dialog for choosing an indicator from a list of tech ids, and
 * handles clicks on those rows. onCreateViewHolder and onBindViewHolder pick a cell or a footer
 * layout from the item view type. Each cell shows a tech name, and the cell at curIndex is drawn
 * red and bold. A cell click sends two analytics events, switches the curve to the clicked tech id
 * and dismisses the dialog. In K-line mode one footer row is appended; clicking it runs a
 * frame-navigation action and also dismisses the dialog.
 */
package com.evtanix.android.biz_quote.charts.curve.view.stockindex

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.fennevex.R as FennevexR
import com.zenvivo.event_capture_api.event.Action

/**
 * stockIndexList holds tech ids, while curIndex is a row position in that list and not a tech id;
 * isKline chooses where names come from and whether the footer row exists.
 */
class StockIndexAdapter(
    private val context: Context,
    private val stockIndexList: List<Int>,
    private val curIndex: Int,
    private val curveUnit: CurveUnit,
    private val dialog: BottomListDialog,
    private val stockInfo: EQBasicStockInfo,
    private val isKline: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    companion object {
        /**
         * TYPE_FOOT is only produced for the position just past the last tech id.
         */
        const val TYPE_FOOT = 0
        const val TYPE_CELL = 1

        private fun onCellClick(
            holder: RecyclerView.ViewHolder,
            adapter: StockIndexAdapter,
            view: View
        ) {
            // adapterPosition can be -1 when the holder is no longer bound; the range check then
            // skips the reports and the tech switch.
            val position = (holder as CellViewHolder).adapterPosition
            if (position in 0 until adapter.stockIndexList.size) {
                HexinCBASUtil.sendOperateCbas(
                    1,
                    HexinCBASUtil.getTechCbasName(adapter.stockIndexList[position]),
                    adapter.stockInfo
                )
                //设置复图之后需要记录点击了复图的设置
                NewCBASBuilder()
                    .addParam(
                        "secCode",
                        adapter.stockInfo.mHexinCode
                    )
                    .addParam(
                        "marketId",
                        adapter.stockInfo.mMarket
                    )
                    .addParam(
                        "stock",
                        adapter.stockInfo.mStockCode
                    )
                    .addParam(
                        "itemName",
                        adapter.stockInfo.mStockName
                    )
                    .addParam(
                        "type",
                        adapter.getTechName(adapter.stockIndexList[position])
                    ).send(
                        "fenShi_fenshiKline_fuTuChange",
                        Action.CLICK
                    )
                // The reported "type" comes from getTechName, so it matches the label the row
                // showed in the current mode.
                adapter.curveUnit.changeTechById(adapter.stockIndexList[position])
            }
            // Dismissal sits outside the range check, so the dialog closes even when the click
            // resolved to no valid row.
            adapter.dialog.dismiss()
        }

        private fun onFootClick(adapter: StockIndexAdapter, view: View) {
            // The fixed arguments are passed through unchanged; the action is run against the
            // activity resolved from the adapter's context.
            val action = EQGotoFrameAction(1, 20004, false)
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(adapter.context), action)
            adapter.dialog.dismiss()
        }
    }

    private fun bindCellViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        if (viewHolder is CellViewHolder) {
            viewHolder.textView?.text = getTechName(stockIndexList[index])
            viewHolder.textView?.let {
                // Both branches set the colour and the typeface, because a recycled view keeps the
                // style of its previous row; for example, with curIndex 2 only the third row is
                // red and bold.
                if (index == curIndex) {
                    it.setTextColor(
                        CommonThemeManager.getColor(
                            it.context,
                            R.color.custom_red_E93030
                        )
                    )
                    it.setTypeface(null, Typeface.BOLD)
                } else {
                    it.setTextColor(
                        CommonThemeManager.getColor(
                            it.context,
                            FennevexR.color.gray_323232
                        )
                    )
                    it.setTypeface(null, Typeface.NORMAL)
                }
            }
            viewHolder.itemView.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    R.drawable.selector_stock_index_dialog_item
                )
            )
            // The listener is rebound on each bind; the click reads the holder's current position.
            viewHolder.itemView.setOnClickListener {
                onCellClick(
                    viewHolder,
                    this, it
                )
            }
        }
    }

    private fun bindFootViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.setOnClickListener { onFootClick(this, it) }
    }

    private fun getTechName(techId: Int): String {
        // K-line names come from TechIdNameMap, and a missing name becomes "", so an unknown id
        // shows a blank row; otherwise the intraday name from CurveUtil is used.
        return if (isKline) TechIdNameMap
            .getTechName(techId).orEmpty() else CurveUtil.getFenshiTechName(techId)
    }

    override fun getItemCount(): Int {
        // The footer exists only in K-line mode; for example, 5 ids give 6 rows there, with the
        // last row as the footer, and 5 rows otherwise.
        return if (!isKline) {
            stockIndexList.size
        } else {
            stockIndexList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // In intraday mode the count equals the list size, so this footer branch is never reached.
        return if (position == stockIndexList.size) TYPE_FOOT else TYPE_CELL
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        index: Int
    ) {
        // The range is inclusive so that the footer position, equal to the list size, still gets
        // bound.
        if (index !in 0..stockIndexList.size) {
            return
        }
        if (viewHolder.itemViewType == TYPE_CELL) {
            bindCellViewHolder(viewHolder, index)
        } else {
            bindFootViewHolder(viewHolder)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder {
        // Every type other than TYPE_CELL gets the footer layout.
        return if (type == TYPE_CELL) {
            CellViewHolder(
                LayoutInflater.from(
                    viewGroup.context
                ).inflate(
                    FennevexR.layout.stock_index_item,
                    viewGroup,
                    false
                ), context
            )
        } else {
            FootViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.setting_tech_item, viewGroup, false), context
            )
        }
    }

    class FootViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView)

    class CellViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable: if the layout lacks this id, binding leaves the row's text and style
         * untouched.
         */
        val textView: TextView? = itemView.findViewById(FennevexR.id.stock_index_item_text)
    }

}
