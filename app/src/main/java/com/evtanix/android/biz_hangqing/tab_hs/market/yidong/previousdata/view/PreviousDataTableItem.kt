/*
 * Draws one row of the previous-data table. It has a fixed column holding the stock name and code,
 * and a horizontal list of three value columns: call auction rise, next-day high yield and
 * next-day open yield. onFinishInflate must run first: it computes the one-column width with the
 * same formula as the header, and initViews then applies that width to the fixed column. setData
 * formats each value as a percentage or "--" and colors it through ColorHelper. It then sizes each
 * value column to the wider of its own width and the header's width for that index. On the first
 * bind it builds the three value views; later binds reuse them and only update their text, color
 * and size.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.biz_hangqing.customview.DigitalTextView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.common.ColorHelper
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.PreviousDataBean
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.utils.CommonUtils
import com.landevex.utils.StringUtils
import com.landevex.utils.UIFrameworkConfig
import com.fennevex.R
import kotlin.math.max

class PreviousDataTableItem @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private var fixedLayout: LinearLayout? = null
    private var stockNameView: TextView? = null
    private var stockCodeView: TextView? = null
    private var listLayout: LinearLayout? = null
    private val fixedColumnCount = 4
    private val listColumnCount = 3
    private var columnWidth = -1
    private var padding = resources.getDimensionPixelSize(R.dimen.dp_16)

    private fun initViews() {
        fixedLayout = findViewById(com.evtanix.ifind.android.R.id.ll_pd_table_item_fixed)
        stockNameView = findViewById(com.evtanix.ifind.android.R.id.tv_pd_stock_name)
        stockCodeView = findViewById(com.evtanix.ifind.android.R.id.tv_pd_stock_code)
        listLayout = findViewById(com.evtanix.ifind.android.R.id.ll_pd_table_list)
        // The fixed column is one column wide, matching the header's fixed head, so names line up
        // under it.
        fixedLayout?.layoutParams?.width = columnWidth
    }

    /**
     * Colors are returned in the same order as the texts from getValueTexts, so index i pairs a
     * color with its value.
     */
    private fun getValueColors(stockListBean: PreviousDataBean.ResultBean.StockListBean): Array<Int> {
        val callAuctionRice = ColorHelper.getValueColor(context, stockListBean.callAuctionRise)
        val nextDayHighYield = ColorHelper.getValueColor(context, stockListBean.nextDayHighYield)
        val nextDayOpenYield = ColorHelper.getValueColor(context, stockListBean.nextDayOpenYield)
        return arrayOf(callAuctionRice, nextDayHighYield, nextDayOpenYield)
    }

    private fun getValueTexts(stockListBean: PreviousDataBean.ResultBean.StockListBean): Array<String> {
        val defaultText = "--"
        val callAuctionRise =
            if (!stockListBean.callAuctionRise.isNullOrEmpty() && StringUtils.isNumeric(stockListBean.callAuctionRise)) {
                StringUtils.formatTwoDecimalsHalfUp(stockListBean.callAuctionRise.toDouble()) + "%"
            } else defaultText
        val nextDayHighYield =
            if (!stockListBean.nextDayHighYield.isNullOrEmpty() && StringUtils.isNumeric(stockListBean.nextDayHighYield)) {
                StringUtils.formatTwoDecimalsHalfUp(stockListBean.nextDayHighYield.toDouble()) + "%"
            } else defaultText
        val nextDayOpenYield =
            if (!stockListBean.nextDayOpenYield.isNullOrEmpty() && StringUtils.isNumeric(stockListBean.nextDayOpenYield)) {
                StringUtils.formatTwoDecimalsHalfUp(stockListBean.nextDayOpenYield.toDouble()) + "%"
            } else defaultText
        return arrayOf(callAuctionRise, nextDayHighYield, nextDayOpenYield)
    }

    fun initTheme() {
        // Theme colors are reapplied on every bind, so a recycled row picks up the current theme.
        stockCodeView?.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))
        stockNameView?.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This must run before initViews, which applies columnWidth to the fixed column; it is the
        // same formula as in PreviousDataTableHeader, so both views agree on one column's width.
        columnWidth =
            (UIFrameworkConfig.getHexinScreenWidth(context) - padding * 2) / fixedColumnCount
        initViews()
    }

    fun setData(data: PreviousDataBean.ResultBean.StockListBean, withMap: SparseIntArray?) {
        // font_32 is the starting size both for the name and for every value column.
        val nameFontSize = resources.getDimensionPixelSize(R.dimen.font_32)
        stockNameView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, CommonUtils.calcFitTextSize(
                columnWidth, data.stockName, nameFontSize.toFloat(), Paint()
            )
        )
        // The name size is fitted from the raw stockName before any "--" placeholder is
        // substituted.
        stockNameView?.text = if (data.stockName.isNullOrEmpty()) "--" else data.stockName
        stockCodeView?.text = if (data.stockCode.isNullOrEmpty()) "--" else data.stockCode
        initTheme()
        val texts = getValueTexts(data)
        val colors = getValueColors(data)
        listLayout!!.run {
            // A row that already has exactly three children keeps them. Their widths stay as set
            // when they were built, so only text, color and font size are updated here.
            if (childCount == listColumnCount) {
                for (i in 0 until childCount) {
                    val text = getChildAt(i) as TextView
                    text.setTextColor(colors[i])
                    if (TextUtils.isEmpty(texts[i])) {
                        text.text = "--"
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameFontSize.toFloat())
                    } else {
                        // For example, columnWidth 246 with a header width of 300 gives 300. If
                        // the map has no key i, SparseIntArray.get returns 0 and the width stays
                        // 246.
                        val realWith = withMap?.let { max(columnWidth, it.get(i)) } ?: columnWidth
                        val fontSize = CommonUtils.calcFitTextSize(
                            realWith, texts[i], nameFontSize.toFloat(), Paint()
                        )
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        text.text = texts[i]
                    }
                }
            } else {
                // Any other child count, such as views left from the layout XML, is cleared and
                // replaced with exactly three value views.
                removeAllViews()
                for (i in 0 until listColumnCount) {
                    val textView = DigitalTextView(context)
                    textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    textView.setTextColor(colors[i])
                    val realWith = withMap?.let { max(columnWidth, it.get(i)) } ?: columnWidth
                    if (TextUtils.isEmpty(texts[i])) {
                        textView.text = "--"
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameFontSize.toFloat())
                    } else {
                        val fontSize = CommonUtils.calcFitTextSize(
                            realWith, texts[i], nameFontSize.toFloat(), Paint()
                        )
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        textView.text = texts[i]
                    }
                    // The view is added before its layoutParams are read, because addView assigns
                    // the LinearLayout params that the cast below relies on.
                    addView(textView)
                    val params = textView.layoutParams as LayoutParams
                    // The width is fixed only at creation, so later binds that take the reuse
                    // branch keep it even if the header map changes.
                    params.width = realWith
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    textView.layoutParams = params
                }
            }
        }
    }
}
