/*
 * Shows an institution rating card. notifyRequestData reads six string entries from a HashMap,
 * turns any that are missing, empty or "null" into "--", and fills four label/value rows plus a
 * buy/sell rating view with the current and month-ago ratings. init must run first: it binds the
 * views and loads the "newest" and "last month" prefixes that notifyRequestData uses. The cell
 * registers with ThemeManager in init and unregisters in onRemove. notifyThemeChanged recolors the
 * buy/sell view from SkinManager colors, once at setup and again on each theme change.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.rating.InvestmentRatingBuySellView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import android.widget.TextView

/**
 * @package: com.evtanix.ifind.market.detail.template.f9.cellcontrol
 *
 * 机构评级cell
 */
class F9InvestmentRatingCell(context: Context, configModel: F9NodeItemsDataModule) : F9CommonTitleCellCtrl(context, configModel), OnThemeChangeListener {

    companion object {
        /**
         * Placeholder for any absent value. notifyRequestData also compares the ratings against it
         * to choose between "--" and "text(rating)".
         */
        const val DEFAULT_VALUE = "--"

        /**
         * Keys into the data map. getValue uses an entry only when it is a String, so any other
         * type counts as missing.
         */
        const val KEY_A_MONTH_AGO_RATING = "aMonthAgoRating"
        const val KEY_A_MONTH_AGO_RATING_TEXT = "aMonthAgoRatingText"
        const val KEY_CURRENT_RATING = "currentRating"
        const val KEY_CURRENT_RATING_TEXT = "currentRatingText"
        const val KEY_TARGET_PRICE = "targetPrice"
        const val KEY_RISING_SPACE = "risingSpace"
    }

    private lateinit var clRatingContainer: ConstraintLayout
    private lateinit var buySellView: InvestmentRatingBuySellView
    private lateinit var tvKey1: TextView
    private lateinit var tvKey2: TextView
    private lateinit var tvKey3: TextView
    private lateinit var tvKey4: TextView
    private lateinit var tvValue1: TextView
    private lateinit var tvValue2: TextView
    private lateinit var tvValue3: TextView
    private lateinit var tvValue4: TextView

    /**
     * Prefixes loaded in init and joined to the rating text for the buy/sell view's labels. They
     * stay empty until init runs.
     */
    private var newestStr = ""
    private var lastMonthStr = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_investment_rating_cell
    }

    override fun init() {
        super.init()
        buySellView = mContentView.findViewById(R.id.buySellView)
        clRatingContainer = mContentView.findViewById(R.id.cl_rating_container)
        tvKey1 = mContentView.findViewById(R.id.tv_key1)
        tvKey2 = mContentView.findViewById(R.id.tv_key2)
        tvKey3 = mContentView.findViewById(R.id.tv_key3)
        tvKey4 = mContentView.findViewById(R.id.tv_key4)
        tvValue1 = mContentView.findViewById(R.id.tv_value1)
        tvValue2 = mContentView.findViewById(R.id.tv_value2)
        tvValue3 = mContentView.findViewById(R.id.tv_value3)
        tvValue4 = mContentView.findViewById(R.id.tv_value4)

        tvKey1.text = ResFinder.getStringResource(context, R.string.market_string_f9_consistent_rating)
        tvKey2.text = ResFinder.getStringResource(context, R.string.market_string_f9_a_mouth_ago)
        tvKey3.text = ResFinder.getStringResource(context, R.string.market_string_f9_consistent_target_price)
        tvKey4.text = ResFinder.getStringResource(context, R.string.market_string_f9_raising_space)

        newestStr = ResFinder.getStringResource(context, R.string.market_string_f9_newest)
        lastMonthStr = ResFinder.getStringResource(context, R.string.market_string_f9_last_month)

        // Colors the buy/sell view once at setup. Later theme changes reach it through the
        // listener registered below.
        notifyThemeChanged()

        clRatingContainer.background = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.color_E3))
                .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                .build()

        // Paired with removeThemeChangeListener in onRemove, so the cell gets theme callbacks only
        // between init and removal.
        ThemeManager.addThemeChangeListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        // Payloads that are not maps are ignored, and the previous text stays on screen.
        if (data is HashMap<*, *>) {
            val aMonthAgoRating = getValue(data, KEY_A_MONTH_AGO_RATING)
            val aMonthAgoRatingText = getValue(data, KEY_A_MONTH_AGO_RATING_TEXT)
            val currentRating = getValue(data, KEY_CURRENT_RATING)
            val currentRatingText = getValue(data, KEY_CURRENT_RATING_TEXT)
            val targetPrice = getValue(data, KEY_TARGET_PRICE)
            val risingSpace = getValue(data, KEY_RISING_SPACE)

            // With rating "4.5" and text "Buy" this shows "Buy(4.5)". A missing rating shows "--"
            // even if its text exists. A missing text with a rating present gives "--(4.5)".
            tvValue1.text = if (DEFAULT_VALUE == currentRating) DEFAULT_VALUE else "$currentRatingText($currentRating)"
            // Same rule as the row above, applied to the month-ago rating with the condition
            // written the other way round.
            tvValue2.text = if (DEFAULT_VALUE != aMonthAgoRating) "$aMonthAgoRatingText($aMonthAgoRating)" else DEFAULT_VALUE
            tvValue3.text = targetPrice
            tvValue4.text = risingSpace

            // The view gets the raw ratings and labels built from prefix plus text. A missing text
            // still produces the prefix followed by "--".
            buySellView.update(currentRating, "${newestStr}$currentRatingText", aMonthAgoRating, "${lastMonthStr}$aMonthAgoRatingText")
        }
    }

    /**
     * 从数据Map中根据key获取值
     */
    private fun getValue(data: HashMap<*, *>, key: String): String {
        // A value counts only if it is a String other than "" or the literal "null". Absent keys,
        // nulls and numbers such as a Double 4.5 all become "--".
        val anyValue = data[key]
        return if (anyValue is String && anyValue != "" && anyValue != "null") {
            anyValue
        } else {
            DEFAULT_VALUE
        }
    }

    override fun notifyThemeChanged() {
        // Side text uses T1, the left mark T2 and the right mark T3. buySellView is lateinit, so
        // this must not run before init binds it.
        buySellView.setSideTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        buySellView.setLeftMarkColor(SkinManager.getInstance().getColor(R.color.color_T2))
        buySellView.setRightMarkColor(SkinManager.getInstance().getColor(R.color.color_T3))
    }

    override fun onRemove() {
        super.onRemove()

        // After this the theme manager no longer calls back into the removed cell.
        ThemeManager.removeThemeChangeListener(this)
    }
}
