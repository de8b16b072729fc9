/*
 * Shows the other stock of an A/H pair next to the current stock, together with a premium
 * percentage and a link to an analysis page. `request` sends a text payload with both codes, and
 * the reply comes back through `parseDataAndGetStockName`. That method stores the reply in
 * `premiumDataPresenter` and posts `updateTexts` and then `updateTextColors` to `GlobalHandler`.
 * The order matters because `updateTexts` computes `changeTextColor` and `updateTextColors` reads
 * it. The hk/hs code properties map the current and linked codes onto fixed sides, so the request
 * and the analysis page get the same four codes whatever `linkType` is.
 */
package com.evtanix.android.component.hangqing

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.component.hangqing.gangmeigu.premium.AhPremiumDataPresenter
import com.evtanix.android.component.hangqing.gangmeigu.premium.AhPremiumUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.HexinUtils

/**
 * 港美股联动的AH股数据
 *
 * - 随[linkType]不同 需要分别显示AH股数据
 */
class AHStockLinkageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StockLinkageView(context, attrs, defStyleAttr) {

    /**
     * Created on first use and holds the last parsed struct. The text, colour and name methods all
     * read from it, and `onBackground` clears it through `clear3`.
     */
    private val premiumDataPresenter by lazy { AhPremiumDataPresenter() }
    private var analyzeView: AppCompatTextView? = null

    // linkType 为 4 时，当前股票为港股，联动股票为A股
    private val hkMarketCode: String
        get() = if (linkType == 4) marketCode else linkMarket
    private val hkStockCode: String
        get() = if (linkType == 4) stockCode else linkCode
    /**
     * For any `linkType` other than 4 the roles swap: the current stock fills the hs side and the
     * linked stock fills the hk side.
     */
    private val hsMarketCode: String
        get() = if (linkType == 4) linkMarket else marketCode
    private val hsStockCode: String
        get() = if (linkType == 4) linkCode else stockCode
    /**
     * Written by `updateTexts` and read by `updateTextColors`, so the two must run in that order.
     */
    private var changeTextColor = CommonThemeManager.getColor(context, R.color.hk_us_v02_text_neutral_color)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If the layout has no `ah_premium_analyze_tv`, this stays null: no click opens the
        // analysis page and `initTheme` skips the colour.
        analyzeView = findViewById<AppCompatTextView?>(R.id.ah_premium_analyze_tv)?.also {
            it.setOnClickListener {
                openAnalysisPage()
            }
        }
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.bond_stock_arrow)?.visibility = View.GONE
    }

    private fun updateTexts() {
        val presenter = premiumDataPresenter
        // The displayed fields depend on `linkType`: 4 reads data 0–2, any other value reads data
        // 3–5.
        if (linkType == 4) {
            nameView.text = presenter.getData1()
            priceView.text = presenter.getData0()
            increaseView.text = presenter.getData2()
        } else {
            nameView.text = presenter.getData4()
            priceView.text = presenter.getData3()
            increaseView.text = presenter.getData5()
        }
        // Reset to neutral before each calculation, so a null premium leaves the old
        // `overValueView` text in a neutral colour.
        changeTextColor = CommonThemeManager.getColor(context, R.color.hk_us_v02_text_neutral_color)
        // The premium always uses data3, data0 and data6, whatever the `linkType`. For example,
        // 2.5 shows "2.5%" in red, -1.2 shows green, and 0 shows neutral.
        AhPremiumUtil.calculatePremium(
            presenter.getData3(),
            presenter.getData0(),
            presenter.getData6()
        )?.also { value ->
            overValueView.text = String.format(percentFormat, value.toString())
            val diff = value.toFloat()
            changeTextColor = when {
                diff > 0 -> {
                    CommonThemeManager.getColor(context, R.color.hk_us_v02_brand_color_red)
                }
                diff < 0 -> {
                    CommonThemeManager.getColor(context, R.color.hk_us_v02_brand_color_green)
                }
                else -> {
                    CommonThemeManager.getColor(context, R.color.hk_us_v02_text_neutral_color)
                }
            }
        }
    }

    private fun updateTextColors() {
        val presenter = premiumDataPresenter
        if (linkType == 4) {
            // `Color.BLACK` from the presenter means no colour is set, so the view keeps its
            // current text colour.
            if (Color.BLACK != presenter.getColor0()) {
                priceView.setTextColor(HexinUtils.getSkinColor(presenter.getColor0(), context))
            }
            if (Color.BLACK != presenter.getColor2()) {
                increaseView.setTextColor(HexinUtils.getSkinColor(presenter.getColor2(), context))
            }
        } else {
            if (Color.BLACK != presenter.getColor3()) {
                priceView.setTextColor(HexinUtils.getSkinColor(presenter.getColor3(), context))
            }
            if (Color.BLACK != presenter.getColor5()) {
                increaseView.setTextColor(HexinUtils.getSkinColor(presenter.getColor5(), context))
            }
        }
        overValueView.setTextColor(changeTextColor)
    }

    override fun request() {
        if (isDataInvalid) {
            return
        }
        // In ahMode the request is built here from the four mapped codes. Otherwise the base class
        // builds it.
        if (ahMode) {
            val msg: String = String.format(
                stockCodesFormat,
                hkStockCode,
                hkMarketCode,
                hsStockCode,
                hsMarketCode
            )
            // If a `tcpViewModel` exists, it is only configured with the ids and text. Without
            // one, the payload goes straight through the default request manager, tagged with this
            // view's queue instance id.
            tcpViewModel?.also {
                it.setPageId(frameId)
                    .setProtocolId(pageId)
                    .setRequestText(msg)
            } ?: RequestEmitter.getDefaultRequestManager()
                .sendRequestWithPayload(frameId, pageId, QueueManagement.getInstanceId(this), msg)
        } else {
            super.request()
        }
    }

    override fun parseDataAndGetStockName(struct: StuffTableStruct): String {
        // The presenter is updated synchronously, so the name returned below already comes from
        // this struct, while the view updates run later from the posted runnable.
        premiumDataPresenter.apply {
            update(struct)
        }

        GlobalHandler.post(Runnable {
            updateTexts()
            updateTextColors()
        })
        return if (linkType == 4) {
            premiumDataPresenter.getData1()
        } else {
            premiumDataPresenter.getData4()
        }
    }

    private fun openAnalysisPage() {
        // Records the operation event before navigating.
        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.yijiaanalyse", null, false)

        val action = EQGotoFrameAction(
            1,
            2480
        )
        // The frame action is pushed straight onto the stack, replaces the old page and always
        // creates a new page instance.
        action.setAddToStackDirect(true)
        action.setReplaceOld(true)
        action.setmIsForceCreateNewPage(true)
        val param: EQParam = EQGotoParam(137, null)
        // The analysis page gets all four mapped codes, so its input is the same whichever side is
        // the current stock.
        param.putExtraKeyValue("hkStockCode", hkStockCode)
        param.putExtraKeyValue("hkMarketId", hkMarketCode)
        param.putExtraKeyValue("hsStockCode", hsStockCode)
        param.putExtraKeyValue("hsMarketId", hsMarketCode)
        action.setParam(param)
        val activity = ActivityUtil.getActivity(context)
        MiddlewareProxy.executeAction(activity, action)
    }

    override fun initTheme() {
        super.initTheme()
        analyzeView?.setTextColor(CommonThemeManager.getColor(context, R.color.hk_us_v02_brand_color_blue))
    }

    override fun onBackground() {
        super.onBackground()
        // Drops the stored reply when the view goes to the background.
        premiumDataPresenter.clear3()
    }

    companion object {
        /**
         * `%%` in `percentFormat` prints a literal percent sign after the value.
         */
        private const val stockCodesFormat = "hkstockcode=%s\nhkmarketcode=%s\nhsstockcode=%s\n\nhsmarketcode=%s"
        private const val percentFormat = "%s%%"
    }
}
