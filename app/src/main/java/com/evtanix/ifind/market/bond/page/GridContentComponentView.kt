/*
 * Renders one grid cell for a ColumnBean: a non-bank badge, the price rounded to two decimals, the
 * price change with a coloured arrow and the issue amount in 亿, or hides the content when the
 * column is null. setData bases every visual choice on the bean's string fields, and full enquiry
 * (enquiry equal to "0") switches colours and icons to grey or color_T4 variants. Child views are
 * looked up in onFinishInflate, so setData has visible effect only after inflation. A tap notifies
 * the optional listener and then opens a Level1QuotationDialog held in a companion field shared by
 * all cells, so opening one dismisses the previous one; onDetachedFromWindow dismisses it only if
 * this cell opened it.
 */
package com.evtanix.ifind.market.bond.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.garnodex.clicklimit.annotation.ClickLimit

import java.math.RoundingMode

/**
 * description: 宫格内容组件
 */
class GridContentComponentView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    companion object {
        const val DEFAULT_STR = "--" //默认显示字符串
        const val KEEP_NUM_2 = 2 //保留几位小数
        /**
         * Compared as a plain string, so "0.00" does not count as no change and still shows the
         * rise row.
         */
        const val NOT_CHANGE = "0" //无（涨幅为0）

        /**
         * NON_BANK and FULL_ENQUIRY are matched against columnBean.nonBank and columnBean.enquiry
         * by string equality in setData.
         */
        const val NON_BANK = "0" //非银机构
        const val FULL_ENQUIRY = "0" //满档询价

        /**
         * Process-wide for this class: showDialog replaces it, and onDetachedFromWindow clears it
         * only while it still points at this cell's ownDialog.
         */
        internal var sharedDialog:Level1QuotationDialog? = null
    }

    private var nonBankIcon: ImageView? = null //非银行标识
    private var contentContainer: RelativeLayout? = null //内容布局
    private var priceText: TextView? = null //价格
    private var dealNumContainer: LinearLayout? = null //成交数容器
    private var dealNumText: TextView? = null //成交数
    private var dealUnitText: TextView? = null //亿
    private var riseContainer: LinearLayout? = null //涨幅容器
    private var riseIcon: ImageView? = null
    private var riseNumText: TextView? = null //涨幅
    private var currentColumn: Level1QuoteHistoryResponseModel.ColumnBean?=null //当前列
    private var clickListener: OnGridCellClickListener? = null
    /**
     * Lets onDetachedFromWindow tell whether the shared dialog was opened by this cell or has
     * since been replaced by another cell's.
     */
    private var ownDialog: Level1QuotationDialog? = null //本宫格打开的弹窗

    public interface OnGridCellClickListener {
        fun onCellClick(data: Level1QuoteHistoryResponseModel.ColumnBean?)
    }

    fun setClickListener(onGridCellClickListener: OnGridCellClickListener?) {
        clickListener = onGridCellClickListener
    }

    /**
     * 根据涨跌幅获取颜色
     *
     * @param bp 价格涨跌幅
     * @return 颜色值
     */
    private fun priceChangeColor(bp: String?): Int {
        // Non-numeric or null input falls back to color_T1; "1.5" gives color_hangqing_red, "-0.3"
        // gives color_hangqing_green and "0" gives color_T1.
        return if (HexinUtils.isNumeric(bp)) {//是否数字判断
            val priceContent= bp?.toFloat() ?: 0f
            if (priceContent > 0) {
                SkinManager.getInstance().getColor(R.color.color_hangqing_red)
            } else if (priceContent < 0) {
                SkinManager.getInstance().getColor(R.color.color_hangqing_green)
            } else {
                SkinManager.getInstance().getColor(R.color.color_T1)
            }
        } else {
            SkinManager.getInstance().getColor(R.color.color_T1)
        }
    }

    /**
     * Returns null for a zero or non-numeric change, which clears the icon background when passed
     * to setBackground; under full enquiry grey arrows are used whatever the direction.
     */
    private fun getArrowDrawable(isFullEnquiry: Boolean, priceChange: String?): Drawable? {
        val priceContent = priceChange
        var arrowDrawable: Drawable? = null
        if (HexinUtils.isNumeric(priceContent)) { //是否数字判断
            val price = priceContent?.toFloat() ?: 0f
            if (price > 0) {
                // When isRiseDownRedUp is true the colours swap: a rise shows the green up arrow
                // and a fall the red down arrow.
                val redArrow =
                    if (HxThemeManager.isRiseDownRedUp()) R.drawable.ifind_up_green_arrow else R.drawable.ifind_up_red_arrow
                arrowDrawable = SkinManager.getInstance().getDrawable(if (isFullEnquiry) R.drawable.ifind_up_grey else redArrow)
            } else if (price < 0) {
                val greenArrow =
                    if (HxThemeManager.isRiseDownRedUp()) R.drawable.ifind_down_red_arrow else R.drawable.ifind_down_green_arrow
                arrowDrawable = SkinManager.getInstance().getDrawable(if (isFullEnquiry) R.drawable.ifind_down_grey else greenArrow)
            }
        }
        return arrowDrawable
    }

    private fun showDialog() {
        // Any dialog opened by any cell is dismissed before a new one takes its place in the
        // shared field.
        if (null != sharedDialog) {
            sharedDialog?.dismiss()
        }
        sharedDialog = Level1QuotationDialog(context)
        // Recorded so onDetachedFromWindow can recognise this cell's dialog later.
        ownDialog = sharedDialog
        if (!sharedDialog!!.isShowing) {
            sharedDialog!!.setColumnBean(currentColumn)
            sharedDialog!!.showAtLocation(
                AppProvider.instance.getCurrentDecorView(context),
                Gravity.BOTTOM,
                0,
                0
            )
        }
    }

    @ClickLimit(1000)
    override fun onClick(v: View?) {
        // The listener runs before the dialog opens, and receives null when the cell was last set
        // with no data.
        clickListener?.onCellClick(currentColumn)
        showDialog()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        nonBankIcon = findViewById(R.id.non_bank_icon)
        contentContainer = findViewById(R.id.content_container)
        priceText = findViewById(R.id.price_tv)
        dealNumContainer = findViewById(R.id.deal_num_container)
        dealNumText = findViewById(R.id.deal_num_tv)
        dealUnitText = findViewById(R.id.deal_unit)
        riseContainer = findViewById(R.id.rise_container)
        riseIcon = findViewById(R.id.rise_icon)
        riseNumText = findViewById(R.id.rise_num_tv)
        // The cell handles its own clicks, and this registration happens only once inflation
        // completes.
        setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching one cell never closes a dialog that another cell opened afterwards, because
        // the shared field is cleared only when it still holds this cell's dialog.
        if (null != ownDialog && sharedDialog === ownDialog) {
            sharedDialog?.dismiss()
            sharedDialog = null
        }
        ownDialog = null
    }

    /**
     * 设置列数据
     *
     * @param columnBean 列数据
     */
    fun setData(columnBean: Level1QuoteHistoryResponseModel.ColumnBean?) {
        // Stored even when null, so a later click passes the same value to the listener and to the
        // dialog.
        currentColumn=columnBean
        if (null != columnBean) {
            val isFullEnquiry = FULL_ENQUIRY == columnBean.enquiry
            nonBankIcon?.let {
                // The badge shows only when nonBank is "0", with a separate drawable under full
                // enquiry.
                if (NON_BANK == columnBean.nonBank) {
                    nonBankIcon?.setBackground(SkinManager.getInstance()
                        .getDrawable(if (isFullEnquiry) R.drawable.ifind_non_bank_full_enquiry else R.drawable.ifind_non_bank))
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
            contentContainer?.visibility = View.VISIBLE
            val price = columnBean.issuePrice
            val priceChange = columnBean.priceChange
            var color = priceChangeColor(priceChange)
            val T4Color = SkinManager.getInstance().getColor(R.color.color_T4)
            // Full enquiry overrides direction, so a change of "2" still shows the price in
            // color_T4 instead of red.
            if (isFullEnquiry) {
                color = T4Color
            }
            if (HexinUtils.isNumeric(price)) { //是否数字判断
                // A numeric price is shown rounded to KEEP_NUM_2 decimals with HALF_UP; anything
                // else leaves the price text empty.
                val priceText: Double = price?.toDouble() ?: 0.0
                this@GridContentComponentView.priceText?.setText(
                    DataUnitUtils
                        .roundDoubleToString(KEEP_NUM_2, priceText, RoundingMode.HALF_UP)
                )
            } else {
                this@GridContentComponentView.priceText?.setText("")
            }
            this@GridContentComponentView.priceText?.setTextColor(color)
            // The change string is shown exactly as received, without rounding; in the else branch
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            if (NOT_CHANGE != priceChange && HexinUtils.isNumeric(priceChange)) { //是否数字判断
                //涨幅不为0并且非空
                riseNumText?.setText(priceChange)
                riseNumText?.setTextColor(color)
                riseIcon?.setBackground(getArrowDrawable(isFullEnquiry, priceChange))
                riseContainer?.visibility = View.VISIBLE
            } else {
                riseContainer?.visibility = View.INVISIBLE
            }
            var dealVisibility = View.VISIBLE //默认可见
            val issueAmount = columnBean.issueAmount
            dealNumContainer?.let {
                if (HexinUtils.isNumeric(issueAmount)) { //是否数字
                    // The unit 亿 is appended to the number text itself.
                    dealNumText?.setText(issueAmount + "亿")
                } else dealVisibility = View.INVISIBLE
                it.visibility = dealVisibility
            }
            // Deal texts use color_T2 normally and take the computed colour only under full
            // enquiry, when it is already color_T4.
            var usedColor = color
            if (!isFullEnquiry) usedColor = SkinManager.getInstance().getColor(R.color.color_T2)
            dealNumText?.setTextColor(usedColor)
            dealUnitText?.setTextColor(usedColor)
        } else { //宫格未询价
            nonBankIcon?.visibility = View.GONE
            contentContainer?.visibility = View.GONE
        }
    }
}
