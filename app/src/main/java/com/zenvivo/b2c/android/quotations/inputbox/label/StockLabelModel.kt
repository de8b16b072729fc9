/*
 * Models a stock label: realData encodes name, code and market in tagged text, while showData
 * shows only the name and code, colored from the theme skin. orderId has no SerializedName, so
 * Gson uses its field name. Neither rendering reads it.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.quotations.inputbox.R

/**
 * 股票选择
 * 格式为 $stockName(stockCode)$
 */
@Keep
open class StockLabelModel(
    var orderId: String?,
    @SerializedName("stockCode")
    var stockCode: String?,
    @SerializedName("stockName")
    var stockName: String?,
    @SerializedName("market")
    var stockMarket: String?
) : ILabel {

    /**
     * With name "ABC", code "600000" and market "M1" this gives
     * "<hx_stock>stockName:ABC,stockCode:600000,market:M1</hx_stock>", while showData gives
     * "$ABC(600000)$". Null fields are written as "null".
     */
    override fun realData(): CharSequence {
        return String.format(Const.REAL_FORMAT, stockName, stockCode, stockMarket)
    }

    override fun showData(): CharSequence {
        val span = SpannableString(String.format(Const.SHOW_FORMAT, stockName, stockCode))

        // 整段文字着色
        span.setSpan(
            ForegroundColorSpan(
                ThemeSkinManager.getInstance()
                    .getColor(R.color.hux_color_5385D9_3D76B8)
            ), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    override fun getLabelKey(): String = Const.KEY

    object Const {
        const val KEY = "$"
        const val SHOW_FORMAT = "$%s(%s)$"
        const val REAL_FORMAT = "<hx_stock>stockName:%s,stockCode:%s,market:%s</hx_stock>"
    }
}
