/*
 * Binds plate rows, each pairing a plate with an advancer stock, into a RecyclerView and opens a
 * stock page when a row is tapped. onBindViewHolder copies each AdvancerPlateDataModel's texts and
 * theme colors into the holder, then shrinks the price and rate font until both fit the row. A tap
 * sends two CBAS events built from the base class period, registers the whole list with
 * StockListManager, sets the market head id from the layout's current period and jumps to the page
 * id that HxModuleManager returns. Rows arrive through the base class setData.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtanix.android.component.hangqing.gangmeigu.plate.AdvancerPlateItemViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.DimensHelper

class AdvancerPlateAdapter constructor(context: Context, val periodLayout: HkUsPlateLayout? = null) : HkUsPlateAdapter<AdvancerPlateDataModel, AdvancerPlateItemViewHolder>(context) {
    /**
     * Used only for measuring; fitTextSize resets its size to dp_12 on every call, so earlier
     * shrinking never carries over.
     */
    private val measurePaint = Paint()

    /**
     * Lowers the size in 0.5 px steps from dp_12 until price width plus rate width is below the
     * row width less DP_8, then applies it to both views. Example: widths 80 and 40 against 110
     * available give 120 ≥ 110, so it measures again 0.5 px smaller. If either text is empty, or
     * the row has no width yet, it returns and the views keep their current size.
     */
    private fun fitTextSize(holder: AdvancerPlateItemViewHolder, model: AdvancerPlateDataModel) {
        val width = holder.itemView.width
        val accProvideWidth = width - DimensHelper.getDimensionPixelOffset(R.dimen.DP_8)
        measurePaint.textSize = DimensHelper.getDimension(R.dimen.dp_12)
        var textSize = measurePaint.textSize
        val advancerPrice = model.advancerPrice
        val advancerRate = model.advancerRate
        if (advancerPrice.isNullOrEmpty() || advancerRate.isNullOrEmpty()) return
        if (accProvideWidth <= 0) {
            return
        }
        // shrink the text until price and rate fit side by side
        while (measurePaint.measureText(advancerPrice) + measurePaint.measureText(advancerRate) >= accProvideWidth) {

            textSize -= 0.5f

            measurePaint.textSize = textSize

        }

        holder.advancerPrice?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        holder.advancerRate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)


    }

    /**
     * Period ids 0 to 3 each map to a fixed head id and any other id to -1; with no layout or no
     * current period nothing is set.
     */
    private fun applyPeriodToMarket() {
        periodLayout?.currentPeriod?.also {
            val market =
                    when (it.getPeriodId()) {
                        0 -> 34818
                        1 -> 34376
                        2 -> 34849
                        3 -> 34850
                        else -> {
                            -1
                        }
                    }
            MarketUtil.setHeadId(market)

        }
    }

    override fun onBindViewHolder(holder: AdvancerPlateItemViewHolder, position: Int) {
        val dataModel = dataList[position]
        if (dataModel == null) {
            return
        }
        holder.plateTitle?.text = dataModel.plateName
        holder.plateTitle?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        holder.plateRate?.text = dataModel.plateRate
        holder.plateRate?.setTextColor(
            HxThemeManager.getNormalThemeColor(
                dataModel.plateRateColor,
                getContext()
            )
        )
        holder.advancerTitle?.text = dataModel.advancerName
        holder.advancerPrice?.text = dataModel.advancerPrice
        holder.advancerPrice?.setTextColor(
            HxThemeManager.getNormalThemeColor(
                dataModel.advancerPriceColor,
                getContext()
            )
        )
        // This DP_8 right margin is the same DP_8 that fitTextSize subtracts from the row width.
        val price = holder.advancerPrice?.getLayoutParams()
        if (price is ConstraintLayout.LayoutParams) {
            price?.apply {
                rightMargin = DimensHelper.getDimensionPixelOffset(R.dimen.DP_8)
            }
        }

        holder.advancerRate?.text = dataModel.advancerRate
        holder.advancerRate?.setTextColor(
            HxThemeManager.getNormalThemeColor(
                dataModel.advancerRateColor,
                getContext()
            )
        )



        fitTextSize(holder, dataModel)

        // The listener keeps this bind's position, which onItemClick uses to index dataList and
        // build the CBAS id.
        holder.itemView.setOnClickListener {
            onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvancerPlateItemViewHolder {

        return AdvancerPlateItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hkus_advancer_plate_item_layout, parent, false))
    }

    /**
     * Returns early when the row lacks a stock code or market id. The old CBAS id is the
     * period-based id with the position appended as text, so id X at position 3 becomes X3. The
     * new event is sent only when its id is non-empty.
     */
    override fun onItemClick(position: Int) {
        val plateModel = dataList[position] ?: return
        val stockCode = plateModel.stockCode
        val stockId = plateModel.marketID
        if (stockCode.isNullOrEmpty() || stockId.isNullOrEmpty()) {
            return
        }
        val cbasId = NewCBASUtil.getInstance().parseCbasId(getPeriod(), CBASVersionType.OLD) + position
        CBASUtil.sendCbasModel(CbasModel(cbasId))

        val newCbas = NewCBASUtil.getInstance().parseCbasId(getPeriod(), CBASVersionType.NEW)

        if (!TextUtils.isEmpty(newCbas)) {
            NewCBASBuilder()
                .addParam("stock", plateModel.stockCode)
                .addParam("itemName", plateModel.stockName)
                .addParam("marketId", plateModel.marketID)
                .send(newCbas)
        }
        val bean = EQBasicStockInfo(plateModel.stockName, stockCode, stockId)

        val pageId = HxModuleManager.getInstance().getResult(
            "ifind",
            ModuleEvent(73, 5233)
        ) as Int
        // Runs before the jump so the head id is already set when the page opens.
        applyPeriodToMarket()
        val action = EQGotoFrameAction(1, pageId, false)
        val param = EQGotoParam(1, bean)
        param.setGoPortrait()
        // Stores the id StockListManager gave the registered list.
        param.index = registerStockList(position, param)
        action.setParam(param)
        action.setReplaceOld(true)
        AppProvider.getInstance().jumpUnKnowPage(action)

    }
}
