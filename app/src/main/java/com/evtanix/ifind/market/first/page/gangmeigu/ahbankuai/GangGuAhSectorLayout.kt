/*
 * Shows one A/H sector entry: a sector name and two cards, Hong Kong and A-share, each with a
 * stock name, a rate coloured by its sign, and a click that logs two analytics events and then
 * opens the stock page. The view must be inflated from XML so onFinishInflate can find its
 * children. After that, bindView fills both cards from one AhStockInfo through bindHk and bindAgu,
 * which share getRateColor and setStockName.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai.GangGuAhBanKuaiModel.AhBanKuaiModel.AhStockInfo
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.toDoubleOrDefault

class GangGuAhSectorLayout : LinearLayout {

    companion object {
        const val CBAS_PRE = "ganggu.AHguguanlianbankuai"
        const val NEW_CBAS_PRE = "marketGangGu_AHguanLianBanKuai_zsxq"
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var cardViewAgu: CardView
    private lateinit var cardViewHk: CardView
    private lateinit var tvSectorName: TextView
    private lateinit var tvHkStockName: TextView
    private lateinit var tvHkRate: TextView
    private lateinit var tvAguStockName: TextView
    private lateinit var tvAguRate: TextView

    /**
     * The lateinit views are set only here, so bindView on a view not inflated from a layout
     * holding these ids throws when a field is first read.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        cardViewAgu = findViewById(R.id.card_agu)
        cardViewHk = findViewById(R.id.card_hk)
        tvSectorName = findViewById(R.id.tv_sector_name)
        tvHkStockName = findViewById(R.id.tv_hk_stock_name)
        tvHkRate = findViewById(R.id.tv_hk_stock_rate)
        tvAguStockName = findViewById(R.id.tv_agu_stock_name)
        tvAguRate = findViewById(R.id.tv_agu_stock_rate)
    }

    /**
     * A null entry only hides the layout and does not clear texts or listeners, so the last bound
     * entry is still there if the view is shown again.
     */
    fun bindView(ahStockInfo: AhStockInfo?) {
        visibility = if (ahStockInfo == null) View.GONE else View.VISIBLE
        ahStockInfo?.apply {
            tvSectorName.text = sectorName
            bindHk(this)
            bindAgu(this)
        }
    }

    /**
     * The card colour is read from SkinManager on every bind, so a skin change shows on the next
     * bindView. The click listener is replaced each time and captures this entry, so a click opens
     * the stock bound last.
     */
    private fun bindHk(ahStockInfo: AhStockInfo) {
        cardViewHk.setCardBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_us_v02_card_component_background_color))
        cardViewHk.setOnClickListener {
            CBASUtil.sendCbasModel(CbasModel(CBAS_PRE))
            NewCBASBuilder().apply {
                addParam("stock", ahStockInfo.hSectorCode)
                addParam("marketId", ahStockInfo.hMarketCode)
                addParam("itemName", ahStockInfo.hkStockName)
            }.send(NEW_CBAS_PRE)

            openStock(EQBasicStockInfo(ahStockInfo.hkStockName, ahStockInfo.hSectorCode, ahStockInfo.hMarketCode))
        }
        // A missing name or rate shows "--", and a missing rate also gets the neutral colour from
        // getRateColor.
        setStockName(tvHkStockName, ahStockInfo.hkStockName ?: "--")
        tvHkRate.text = ahStockInfo.hkStockRate ?: "--"
        tvHkRate.setTextColor(getRateColor(ahStockInfo.hkStockRate))
    }

    /**
     * Same flow as bindHk, using the a-prefixed codes, the A-share name and rate, and its own card
     * colour.
     */
    private fun bindAgu(ahStockInfo: AhStockInfo) {
        cardViewAgu.setCardBackgroundColor(SkinManager.getInstance().getColor(R.color.market_color_1e1e1e_ffffff))
        cardViewAgu.setOnClickListener {
            CBASUtil.sendCbasModel(CbasModel(CBAS_PRE))
            NewCBASBuilder().apply {
                addParam("stock", ahStockInfo.aSectorCode)
                addParam("marketId", ahStockInfo.aMarketCode)
                addParam("itemName", ahStockInfo.aguStockName)
            }.send(NEW_CBAS_PRE)

            openStock(EQBasicStockInfo(ahStockInfo.aguStockName, ahStockInfo.aSectorCode, ahStockInfo.aMarketCode))
        }
        setStockName(tvAguStockName, ahStockInfo.aguStockName ?: "--")
        tvAguRate.text = ahStockInfo.aguStockRate ?: "--"
        tvAguRate.setTextColor(getRateColor(ahStockInfo.aguStockRate))
    }

    /**
     * "%" and "+" are stripped before parsing: "+1.25%" becomes 1.25 and gets color_hangqing_red,
     * "-0.40%" gets color_hangqing_green, and "0.00%", null or empty get ifind_text_dark_color.
     */
    private fun getRateColor(rate: String?): Int {
        if (rate.isNullOrEmpty()) {
            return SkinManager.getInstance().getColor(R.color.ifind_text_dark_color)
        } else {
            return when {
                rate.replace("%", "").replace("+", "").toDoubleOrDefault() > 0 -> {
                    SkinManager.getInstance().getColor(R.color.color_hangqing_red)
                }
                rate.replace("%", "").replace("+", "").toDoubleOrDefault() < 0 -> {
                    SkinManager.getInstance().getColor(R.color.color_hangqing_green)
                }
                else -> {
                    SkinManager.getInstance().getColor(R.color.ifind_text_dark_color)
                }
            }
        }
    }

    private fun openStock(eqBasicStockInfo: EQBasicStockInfo) {
        MarketUtil.gotoStockFrame(eqBasicStockInfo)
    }

    /**
     * The size is reset to font_28 only when the name changes, so rebinding the same name leaves
     * the view's current size as it is.
     */
    private fun setStockName(tvStockName: TextView, stockName: String) {
        if (tvStockName.text?.toString() != stockName) {
            tvStockName.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_28))
            tvStockName.text = stockName
        }
    }
}
