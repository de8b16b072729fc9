/*
 * A card that shows one sector's name, its counts of rising and falling stocks, and that sector's
 * leading stock with its change rate. setData fills all five text views from an
 * HkStatisticalChartDataModel and keeps a reference to that model. notifyDataReceive later
 * receives an HQDataModel, writes the leading-stock name, rate and colour into the kept model, and
 * posts a refresh of the two leading-stock views through GlobalHandler. The card's width is fixed
 * to a third of the usable screen width, both after inflation and on every setData.
 */
package com.evtanix.android.component.hangqing.gangmeigu.statistical

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.HkStatisticalChartDataModel
import com.evtanix.ifind.market.first.page.gangmeigu.statistical.IAdvancerDataCallback

class FeaturedAdvancerItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IAdvancerDataCallback {

    companion object {
        const val SPACE_INDEX = 3
    }

    //板块
    private val sectorNameTextView by lazy { findViewById<TextView>(R.id.sector_name) }

    //涨股数
    private val liftStockNumTextView by lazy { findViewById<TextView>(R.id.lift_stock_num) }

    //跌股数
    private val fallStockNumTextView by lazy { findViewById<TextView>(R.id.fall_stock_num) }

    //领涨个股
    private val advancerStockNameTextView by lazy { findViewById<TextView>(R.id.advancer_name) }

    //领涨个股涨跌幅
    private val advancerStockRateTextView by lazy { findViewById<TextView>(R.id.advancer_rate) }

    /**
     * This is the model last passed to setData. notifyDataReceive writes into it, so a later
     * rebind of the same object shows the newest leading-stock values.
     */
    private var dataModel: HkStatisticalChartDataModel? = null

    /**
     * The width is set as soon as the XML has inflated, so the card is sized before the adapter
     * first binds it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        adjustItemWidth()
    }

    /**
     * The width is the screen width minus two dp_16 paddings and two DP_8 gaps, split three ways.
     * For example, with a 1080px screen, dp_16 at 48px and DP_8 at 24px, the width is (1080 - 96 -
     * 48) / 3 = 312px. The height stays wrap_content.
     */
    private fun adjustItemWidth() {
        val pageWidth = context.resources.displayMetrics.widthPixels.toFloat()
        val padding = context.resources.getDimension(R.dimen.dp_16) * 2
        val space = 2 * context.resources.getDimension(R.dimen.DP_8)
        val itemLayoutParams = ConstraintLayout.LayoutParams(
            ((pageWidth - padding - space).toDouble() / 3).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Assigning fresh ConstraintLayout.LayoutParams replaces whatever params the parent had
        // set on this view, including any margins.
        layoutParams = itemLayoutParams
    }

    fun setData(dataModel: HkStatisticalChartDataModel) {
        this.dataModel = dataModel
        setTextOrDefault(
            sectorNameTextView,
            dataModel.sectorName,
            SkinManager.getInstance().getColor(R.color.common_Level_1_alpha_84_text_color)
        )
        setTextOrDefault(
            liftStockNumTextView,
            dataModel.liftNum,
            SkinManager.getInstance().getColor(R.color.color_hangqing_red),
        )
        setTextOrDefault(
            fallStockNumTextView,
            dataModel.fallNum,
            SkinManager.getInstance().getColor(R.color.color_hangqing_green)
        )
        setTextOrDefault(
            advancerStockNameTextView,
            dataModel.advancerStockName,
            SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        )
        setTextOrDefault(
            advancerStockRateTextView,
            dataModel.advancerStockRate,
            HxThemeManager.getNormalThemeColor(dataModel.advancerStockRateColor, context),
            SkinManager.getInstance().getColor(R.color.common_main_text_color)
        )
        // The background is fetched from SkinManager on every bind, so a skin change shows the
        // next time the card is rebound.
        background = SkinManager.getInstance()
            .getDrawable(R.drawable.shape_hkus_v02_card_component_background_corner_8dp)
        // Width is applied again here because binding may happen after a parent has swapped the
        // layout params.
        adjustItemWidth()
    }

    /**
     * An empty or null text shows "--" in textDefaultColor. When no fallback colour is passed,
     * textDefaultColor equals textColor.
     */
    private fun setTextOrDefault(
        textView: TextView,
        text: String?,
        textColor: Int,
        textDefaultColor: Int = textColor
    ) {
        if (text == null || text.isEmpty()) {
            textView.text = "--"
            textView.setTextColor(textDefaultColor)
        } else {
            textView.text = text
            textView.setTextColor(textColor)
        }
    }

    /**
     * A null dataModel is ignored. The kept model is updated only if setData has already run; the
     * views are refreshed either way.
     */
    override fun notifyDataReceive(dataModel: HQDataModel?) {
        dataModel?.let {
            val advancerStockName = it.getValueById(0, 55)
            val advancerStockRate = it.getValueById(0, 34818)
            val advancerStockRateColor = it.getColorById(0, 34818)
            this.dataModel?.let { model ->
                model.advancerStockName = advancerStockName
                model.advancerStockRate = advancerStockRate
                model.advancerStockRateColor = advancerStockRateColor
            }
            // The view update is posted to GlobalHandler so the TextViews are changed there rather
            // than on the thread that delivered the data.
            GlobalHandler.post {
                updateAdvancerViews(advancerStockName, advancerStockRate, advancerStockRateColor)
            }
        }
    }

    /**
     * This applies the same colour rules that setData uses for the leading-stock name and rate.
     */
    private fun updateAdvancerViews(advancerStockName: String?, advancerStockRate: String?, advancerStockRateColor: Int) {
        setTextOrDefault(
            advancerStockNameTextView,
            advancerStockName,
            SkinManager.getInstance().getColor(R.color.common_assist_text_color),
            SkinManager.getInstance().getColor(R.color.common_assist_text_color),
        )
        setTextOrDefault(
            advancerStockRateTextView,
            advancerStockRate,
            HxThemeManager.getNormalThemeColor(advancerStockRateColor,context),
            SkinManager.getInstance().getColor(R.color.common_main_text_color)
        )
    }

}
