/*
 * Backs a draggable grid of the indexes a group currently shows, holding them in one list that the
 * list-adapter methods read by position. Each cell is bound by a view holder that shows name,
 * price, change and percent, coloured by the sign of the percent. The holder's delete button
 * removes an index from the group only if more than three codes remain, logs an event and notifies
 * the edit listener. Long-click state is reset, and the grid told it is finished, when the
 * long-clicked position is rendered with adapter index 1.
 */
package com.evtanix.android.component.selfstock.indexedit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeDefaultConfigModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.HeXinDragGridView
import com.evtanix.hexinuilib.component.listview.FilterZeroAdapter
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import java.math.RoundingMode

class AddedGridAdapter (
    private val context: Context,
    gridView: HeXinDragGridView,
    var banKuaiModel: BanKuaiModel?
) : FilterZeroAdapter() {
    /**
     * Handed to every holder on bind and called only after a delete goes through.
     */
    private var editItemClickListener: AllIndexAdapter.EditItemClickListener? = null
    var gridView: HeXinDragGridView = gridView
        set(value) {
            field = value
        }

    //触碰位置
    var longClickPosition = -1

    //触碰grid列表序号
    var longClickAdapterIndex = -1

    /**
     * Replaced in place by updateDataList, so the reference stays stable for callers that read it.
     */
    val indexList = arrayListOf<SelfCodeDefaultConfigModel.IndexBean>()

    fun setEditItemClickListener(listener: AllIndexAdapter.EditItemClickListener?) {
        editItemClickListener = listener
    }

    override fun getCount(): Int {
        return indexList.size
    }

    /**
     * Indexes the list directly, so an out-of-range position throws rather than returning null.
     */
    override fun getItem(position: Int): Any {
        return indexList[position]
    }

    /**
     * Ids are plain positions, so the same index gets a new id once the list is reordered or
     * replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView must carry an AddGridViewHolder tag, as set when the view was first
     * inflated, or the cast fails.
     */
    override fun getViewInner(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: AddGridViewHolder
        val containerView: View
        if (convertView == null) {
            val itemView =
                View.inflate(context, R.layout.self_code_added_index_view_layout, null)
            holder = AddGridViewHolder(itemView)
            containerView = holder.itemView
            containerView.tag = holder
        } else {
            containerView = convertView
            //复用convertView
            holder = convertView.tag as AddGridViewHolder
        }
        //数据绑定
        if (position in indexList.indices) {
            // For a position outside the list, bind is skipped and the recycled view keeps its old
            // contents.
            holder.bind(context, indexList[position], editItemClickListener, banKuaiModel)
        }
        // Within this adapter the two fields are only ever reset, so the values that trigger this
        // branch are assigned elsewhere.
        if (position == longClickPosition && longClickAdapterIndex == 1) {
            //注意，此处重置状态，必须在finished之前；不然清楚之前convertView复用了原来的状态
            longClickAdapterIndex = -1
            longClickPosition = -1
            gridView.notifyFinished()
        }
        return containerView
    }


    /**
     * Copies the elements, so later changes to dataList do not reach the adapter until this is
     * called again.
     */
    fun updateDataList(dataList: ArrayList<SelfCodeDefaultConfigModel.IndexBean>) {
        indexList.clear()
        indexList.addAll(dataList)
        notifyDataSetChanged()
    }


    /**
     * Looks up every child view once per inflated cell, so rebinding does not search the layout
     * again.
     */
    class AddGridViewHolder(var itemView: View) {
        val nameView = itemView.findViewById<TextView>(R.id.index_name)
        val priceView = itemView.findViewById<TextView>(R.id.index_price)
        val risePriceView = itemView.findViewById<TextView>(R.id.index_rise_price)
        val risePercentView = itemView.findViewById<TextView>(R.id.index_rise_percent)
        val containerView = itemView.findViewById<LinearLayout>(R.id.index_container)
        val deleteView = itemView.findViewById<ImageView>(R.id.delete_iv)
        fun bind(
            context: Context, entity: SelfCodeDefaultConfigModel.IndexBean,
            editItemClickListener: AllIndexAdapter.EditItemClickListener? = null,
            banKuaiModel: BanKuaiModel?
        ) {
            // A null name, price, change or percent is shown as "--".
            nameView.text = entity.stockName ?: "--"
            val price = entity.indexPrice ?: "--"
            val risePrice = entity.indexRisePrice ?: "--"
            val risePercent = entity.indexRisePercent ?: "--"
            // The colour is taken from the raw percent string, before any rounding.
            val colorString = getChangeColor(risePercent)
            priceView?.setTextColor(colorString)
            risePriceView?.setTextColor(colorString)
            risePercentView?.setTextColor(colorString)
            priceView?.text = price
            risePriceView?.text = risePrice
            risePercentView?.text = risePercent
            // The raw texts set just above are replaced here with values rounded to scale 2 using
            // HALF_UP.
            priceView?.text = DataUnitUtils.roundStringValue(2, price, RoundingMode.HALF_UP)
            risePriceView?.text = DataUnitUtils.roundStringValue(2, risePrice, RoundingMode.HALF_UP)
            // Every "%" is removed so the percent can be rounded as a number. The signed result
            // gets "%" added back only if it is numeric, so an input of "--" stays "--".
            val percentNum = risePercent.replace("%", "")
            val endStr = StringBuffer()
            var endData: String? =
                DataUnitUtils.roundStringValue(2, percentNum, RoundingMode.HALF_UP)
            endData = HexinUtils.getSignedValue(endData, endStr)
            risePercentView?.text =
                if (HexinUtils.isNumeric(endData)) "$endData%" else "--"

            //设置背景
            val drawable =
                HxDrawableUtil.builder(0)
                    .stroke(
                        context.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_1)
                            ?: 1,
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.white_000000_FFFFFF_16)
                    ).cornerRadius(
                        context.resources?.getDimension(com.fennevex.R.dimen.DP_4)
                            ?: 0f
                    ).build()
            // If resources is null, the stroke width falls back to 1 pixel and the corner radius
            // to 0.
            containerView.background = drawable

            // A new listener is set on every bind, so it captures this cell's current entity and
            // model.
            deleteView?.setOnClickListener {
                val requestManager = SelfCodeIndexRequestManager.getInstance()
                // A null model or a null entryId both map to the empty group key, and isEntryZDY
                // counts as false when the model is null.
                val content: String = if (banKuaiModel == null || banKuaiModel.entryId == null) {
                    ""
                } else {
                    banKuaiModel.entryId
                }
                val requestBeans =
                    requestManager.getIndexCodes(content, banKuaiModel != null && banKuaiModel.isEntryZDY)
                // A null code list counts as size 0. With three or fewer codes, only a toast is
                // shown and nothing is removed.
                if ((requestBeans?.size ?: 0) <= 3) {
                    ToastUtil.showResToastOnMain(
                        HXCommonContext.getAppContext(),
                        R.string.index_function_index_edit_limit_min_notice,
                        2000
                    )
                } else {
                    // The removal event is logged before the group update is issued.
                    NewCBASBuilder()
                        .addParam("stock", entity.stockCode)
                        .addParam(
                            "tabName",
                            banKuaiModel?.bKName
                        )
                        .addParam(
                            "itemName",
                            entity.stockName
                        )
                        .addParam("secCode", entity.thsCode)
                        .addParam("marketId", entity.marketId)
                        .send("ziXuanSheZhi_bianJiZhiShuLan_yiChuZhiShu")

                    // Uses the same group key as the lookup above; the false argument is passed
                    // together with the removed thsCode.
                    SelfCodeIndexRequestManager.getInstance().updateGroupIndex(
                        if (banKuaiModel == null || banKuaiModel.entryId == null) {
                            ""
                        } else {
                            banKuaiModel.entryId
                        },
                        banKuaiModel?.isEntryZDY == true,
                        entity.thsCode,
                        false
                    )
                    // Runs only on the removal branch, after the update request has been made.
                    editItemClickListener?.onEditChanged()
                }
            }
        }

        /**
         * Strips a trailing "%" and picks red for positive values, green for negative ones, and T1
         * for zero or non-numeric text. For example, "-1.2%" becomes -1.2, which is green.
         */
        private fun getChangeColor(value: String?): Int {
            return SkinManager.getInstance().run {
                var actualValue = value
                if (value?.endsWith("%") == true) {
                    actualValue = value.replace("%", "")
                }
                if (StringUtils.isNumeric(actualValue)) {
                    val amount = actualValue!!.toDouble()
                    when {
                        amount > 0 -> getColor(com.fennevex.R.color.color_hangqing_red)
                        amount < 0 -> getColor(com.fennevex.R.color.color_hangqing_green)
                        else -> getColor(com.evtanix.form.R.color.color_T1)
                    }
                } else {
                    getColor(com.evtanix.form.R.color.color_T1)
                }
            }
        }
    }

    companion object {
        /**
         * Has the same value as the literal 3 used by the delete guard.
         */
        const val MIN_INDEX_COUNT = 3
        const val DRAG_COLUMN_COUNT = 2
    }
}
