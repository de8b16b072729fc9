/*
 * Renders a call-auction card that shows two signed amounts next to a stock list inherited from
 * BaseHKCallAuctionYiDongComponent. Each amount is scaled down by 100,000,000 and coloured by its
 * change. initView binds the eight amount views and sets the shared title, time and description
 * texts, and initTheme colours those views, so it depends on that binding. Amounts arrive through
 * refreshView, and showEmptyView clears them through the same path. Each method first offers
 * itself to PatchProxy and returns early when a patch handles it.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.CallAuctionUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.dialog.DialogFactory
import com.landevex.dialog.HexinDialog
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HKCallAuctionTrendComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHKCallAuctionYiDongComponent<CallAuctionStockBean>(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * All eight views are lateinit and bound in initView, so reading any of them before initView
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var tvGgtHu: TextView
    private lateinit var tvGgtHuDesc: TextView
    private lateinit var tvGgtHuAmount: TextView
    private lateinit var tvGgtHuAmountDesc: TextView
    private lateinit var tvGgtShen: TextView
    private lateinit var tvGgtShenDesc: TextView
    private lateinit var tvGgtShenAmount: TextView
    private lateinit var tvGgtShenAmountDesc: TextView

    /**
     * This reads the lateinit views, so it must run after initView. Titles get the dark grey and
     * descriptions the light grey, both taken from CommonThemeManager so they follow the active
     * theme.
     */
    override fun initTheme() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            5622,
            arrayOf(),
            Void.TYPE
        ).isSupported
    ) return
        super.initTheme()
        tvGgtHu.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        tvGgtShen.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
        tvGgtHuDesc.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        tvGgtShenDesc.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        tvGgtHuAmountDesc.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        // Only the first amount's description gets the help icon, matching the one click listener
        // set in initView. The relative variant's third slot is the end edge, which follows layout
        // direction.
        tvGgtHuAmountDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(
                context,
                CommonThemeManager.getDrawableRes(
                    context,
                    com.evtanix.ifind.android.R.drawable.ic_info_help
                )
            ),
            null
        )
        tvGgtShenAmountDesc.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
    }

    /**
     * This binds the card's own views after the base setup, then replaces the shared header texts
     * with this card's strings.
     */
    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5621, arrayOf(), Void.TYPE).isSupported) return
        super.initView()
        tvGgtHu = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_hu)
        tvGgtHuDesc = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_hu_desc)
        tvGgtHuAmount = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_hu_amount)
        tvGgtHuAmountDesc = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_hu_amount_desc)
        tvGgtShen = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_shen)
        tvGgtShenDesc = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_shen_desc)
        tvGgtShenAmount = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_shen_amount)
        tvGgtShenAmountDesc = findViewById(com.evtanix.ifind.android.R.id.tv_yidong_gmt_shen_amount_desc)
        tvTitle.setText(com.evtanix.ifind.android.R.string.call_auction_ganggutong_zoushi)
        tvTime.setText(com.evtanix.ifind.android.R.string.call_auction_yidong_time)
        // The time text is set but then hidden, so this card's header shows no time.
        tvTime.visibility = View.GONE
        tvYiDongDesc.setText(com.evtanix.ifind.android.R.string.call_auction_ganggutong_zoushi_desc)
        // This uses the overridden emptyTip, so the empty message here and in the base class stay
        // the same.
        tvEmptyTip.setText(emptyTip)
        // This hides the progress bar of every stock row up front.
        stockViewList.forEach { view ->
            view.hideProgressBar()
        }
        // Only the first amount's description is clickable. The behaviour event is sent before the
        // dialog opens.
        tvGgtHuAmountDesc.setOnClickListener { view ->
            if (PatchProxy.proxy(
                arrayOf(this, view),
                null,
                changeQuickRedirect,
                true,
                5629,
                arrayOf(HKCallAuctionTrendComponent::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) return@setOnClickListener
            HexinCBASUtil.sendBehaviorCbas(HKCallAuctionContainer.cbasPrefix + "des1", true)
            showAmountDescDialog()
        }
    }

    override val emptyTip: Int
        get() = com.evtanix.ifind.android.R.string.call_auction_ganggutong_zoushi_empty_tip

    /**
     * Fresh quotes are merged into the cached list by CallAuctionUtils.fillStockData, and then the
     * rows are rebound. If nothing is cached yet (null or empty), the update is dropped and those
     * quotes are not kept.
     */
    override fun updateStockInfo(stockMap: Map<String, IStockData>) {
        if (PatchProxy.proxy(
            arrayOf(stockMap),
            this,
            changeQuickRedirect,
            false,
            5626,
            arrayOf(Map::class.java),
            Void.TYPE
        ).isSupported
    ) return
        val list = cacheStockList
        if (!list.isNullOrEmpty()) {
            CallAuctionUtils.fillStockData(list, stockMap)
            bindData4StockView(list)
        }
    }

    /**
     * This writes a raw amount into tvAmount as hundreds of millions with two decimals, adding '+'
     * for positive values. Both views get the colour from CallAuctionUtils.getChangeColor. For
     * example, "250000000" gives "+2.50", "-150000000" gives "-1.50", and "0" gives "0.00" with no
     * sign.
     */
    private fun bindAmount(tvAmount: TextView, tvAmountDesc: TextView, text: String?) {
        if (PatchProxy.proxy(
            arrayOf(tvAmount, tvAmountDesc, text),
            this,
            changeQuickRedirect,
            false,
            5627,
            arrayOf(TextView::class.java, TextView::class.java, String::class.java),
            Void.TYPE
        ).isSupported
    ) return
        val color = CallAuctionUtils.getChangeColor(text, context)
        tvAmount.setTextColor(color)

        // Null or empty input shows the default placeholder string instead of a number.
        if (text.isNullOrEmpty()) {
            tvAmount.setText(R.string.default_str)
        } else {
            try {
                val dValue = text.toDouble()
                val result = String.format("%.2f", dValue / 100000000)
                val value = if (dValue > 0) "+$result" else result
                tvAmount.text = value
            } catch (e: NumberFormatException) {
                tvAmount.text = "0.0"
            }
        }
        // The description gets the same colour as its amount, so the label follows the amount's
        // sign.
        tvAmountDesc.setTextColor(color)
    }

    /**
     * Each argument is bound on its own, so a null for one leaves only that pair on the
     * placeholder.
     */
    fun refreshView(ggtHu: String?, ggtShen: String?) {
        if (PatchProxy.proxy(
            arrayOf(ggtHu, ggtShen),
            this,
            changeQuickRedirect,
            false,
            5625,
            arrayOf(String::class.java, String::class.java),
            Void.TYPE
        ).isSupported
    ) return
        bindAmount(tvGgtHuAmount, tvGgtHuAmountDesc, ggtHu)
        bindAmount(tvGgtShenAmount, tvGgtShenAmountDesc, ggtShen)
    }

    /**
     * This is the share event key, built from the container's prefix; a patch may return a
     * different string instead.
     */
    override val shareClickCbas: String
        get() {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5624,
                arrayOf(),
                String::class.java
            )
            return if (patchRedirect.isSupported) {
                patchRedirect.result as String
            } else {
                HKCallAuctionContainer.cbasPrefix + "ggtjjzs.share"
            }
        }

    /**
     * After the base empty state is shown, nulls pass through refreshView so both amounts show the
     * placeholder rather than old values.
     */
    override fun showEmptyView() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            5623,
            arrayOf(),
            Void.TYPE
        ).isSupported
    ) return
        super.showEmptyView()
        refreshView(null, null)
    }

    private fun dismissDialog(dialog: HexinDialog, view: View) {
        if (PatchProxy.proxy(
            arrayOf(dialog, view),
            null,
            changeQuickRedirect,
            true,
            5630,
            arrayOf(HexinDialog::class.java, View::class.java),
            Void.TYPE
        ).isSupported
    ) return
        dialog.dismiss()
    }

    /**
     * The prompt layout is inflated without a parent and given the explanation text in dark grey,
     * then wrapped in a one-button dialog labelled with the know string. The OK button is looked
     * up in the dialog's own layout by R.id.ok_btn and wired to dismiss before show is called.
     */
    private fun showAmountDescDialog() {
        if (PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            5628,
            arrayOf(),
            Void.TYPE
        ).isSupported
    ) return
        val view = LayoutInflater.from(context)
            .inflate(com.evtanix.ifind.android.R.layout.dialog_call_auction_amount, null)
        val promptView: TextView = view.findViewById(com.evtanix.ifind.android.R.id.dialog_prompt)
        promptView.setText(com.evtanix.ifind.android.R.string.call_auction_ggt_amount_desc)
        promptView.setTextColor(
            CommonThemeManager.getColor(
                promptView.context,
                R.color.gray_323232
            )
        )
        val dialog =
            DialogFactory.getNoTitleOneBtnDialog(
                context,
                view,
                context.getString(com.evtanix.ifind.android.R.string.know)
            )
        dialog.findViewById<TextView>(R.id.ok_btn).setOnClickListener { v -> dismissDialog(dialog, v) }
        dialog.show()
    }

}
