/*
 * Adapts fund table data from the server response to an HXTableAdapter, using the client-side
 * config for column widths and per-cell styles. When the config has a reverseConfig, the table is
 * turned sideways: column 0 lists the head labels and each other column is one content record;
 * otherwise each head entry is a column and each content record a row. The setters only store
 * values, and every count, text and style is read back from them when the table calls in, so the
 * table must be refreshed after they change. getCellText serves both title and body cells, with a
 * row position of -1 meaning the title row.
 */
package com.evtanix.ifind.market.detail.fund.information.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.FundInformationManager
import com.evtanix.ifind.market.detail.fund.information.model.FundTableConfigModel
import com.evtanix.ifind.market.detail.fund.information.model.FundTableResponseModel
import com.evtanix.ifind.tool.FontManager
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode

class FundTableAdapter(mContext: Context) : HXTableAdapter(mContext) {
    companion object {
        /**
         * Row index that getRowIndex returns for column 0 in the reverse layout, which is the
         * head-label column.
         */
        private const val INVALID_POSITION = -1
        /**
         * Value of columnMode that asks for FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE on
         * phones as well as tablets.
         */
        const val MODE_FIRST_COLUMN_COMPLETE = 1
    }

    private var responseModel: FundTableResponseModel? = null //后台返回的数据
    private var configModel: FundTableConfigModel? = null //客户端端配置的数据
    /**
     * In the normal layout this is the row count only while showMoreText is true.
     */
    private var currentCount = 0 //当前数量
    /**
     * In the normal layout this is the row count while showMoreText is false; in the reverse
     * layout it sets the column count instead.
     */
    private var totalCount = 0 //数据总数量
    private var showMoreText = false //是否显示更多文字
    private var columnMode: Int? = null //tableView的模式,1为第一个模块完整展示并且平分,其余模块自适应

    /**
     * The title TextView is wrapped in a LinearLayout that carries the column width and a DP_40
     * height, and the text fills it. Row position -1 makes getCellText return the head value
     * rather than a content value.
     */
    override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
        var titleView: TextView = TextView(mContext)
        val convert: LinearLayout = LinearLayout(mContext)
        convert.addView(titleView)
        titleView.maxLines = 2 //大小字体最大为2行
        titleView.setTextSize(COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_14))
        titleView.typeface = Typeface.DEFAULT
        val columnWidth = getColumnWidth(columnPosition)
        val height: Int = mContext.resources.getDimensionPixelOffset(R.dimen.DP_40)
        val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        val layoutParams = ViewGroup.LayoutParams(columnWidth, height)
        convert.layoutParams = layoutParams
        titleView.layoutParams = params
        titleView.text = getCellText(columnPosition, -1)
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        if (columnPosition == 0) {
            titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            titleView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        return convert
    }

    /**
     * Body cells have a DP_52 height and DP_8 of padding on the side facing the next column: on
     * the right for the start-aligned first column, on the left for the end-aligned others.
     */
    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val contentView =
            AutoAdaptContentTextView(mContext)
        contentView.setTextSize(COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_16))
        val height = mContext.resources.getDimensionPixelOffset(R.dimen.DP_52)
        val columnWidth = getColumnWidth(columnPosition)
        contentView.layoutParams = LinearLayout.LayoutParams(columnWidth, height)
        if (columnPosition == 0) {
            contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            contentView.setPadding(
                0, 0,
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_8), 0
            )
        } else {
            contentView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            contentView.setPadding(
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_8),
                0, 0, 0
            )
        }
        return contentView
    }

    override fun onBindContentColumnView(
        parent: ViewGroup?,
        contentView: View?,
        columnPosition: Int,
        rowPosition: Int
    ) {
        // The text is set before applyContentStyle because the style is chosen from the text and
        // the spans are built over it. Cells with no content config get "normal" styling and the
        // default typeface.
        if (contentView is TextView) {
            contentView.text = getCellText(columnPosition, rowPosition)
            applyContentStyle(contentView, getContentConfig(columnPosition, rowPosition)?.contentType ?: "normal")
            contentView.typeface = if (getContentConfig(columnPosition, rowPosition)?.useJinrongti == true) FontManager.getInstance().getMediumTypeface(mContext) else Typeface.DEFAULT
        }
    }

    /**
     * 获取列表的最小列宽
     */
    private fun getColumnWidth(columnPosition: Int): Int {
        var minWidth = 0
        // The reverse layout takes widths from reverseConfig, the normal one from contentConfig.
        // Positions past the end reuse the last entry: with 3 entries, column 5 uses entry 2.
        var headConfig = if (isReverseLayout()) configModel?.reverseConfig else configModel?.contentConfig
        headConfig?.let {
            if (it.size > 0) {
                val fixPosition = if (columnPosition >= it.size) it.size - 1 else columnPosition
                val columnWidth = ModelParser.dimensConfig2Px(
                    mContext, it[fixPosition]?.columnWidth
                )
                minWidth = columnWidth
            }
        }
        // A missing config or a zero result from the conversion falls back to DP_80.
        if (minWidth == 0) {
            minWidth = mContext.resources.getDimensionPixelOffset(R.dimen.DP_80)
        }
        return minWidth
    }

    /**
     * In the reverse layout the head entry is picked by row (rowPosition + 1) and the record by
     * column (columnPosition - 1). Example with head [a, b, c]: body row 0 column 0 shows b's
     * value, and column 2 shows content[1][b.key]. Rows or records past the content list become
     * "--".
     */
    private fun getCellText(columnPosition: Int, rowPosition: Int): String {
        val headData = (responseModel?.data as? FundTableResponseModel.FundTableData)?.let{ data ->
            data.head?.get(getColumnIndex(columnPosition, rowPosition))
        }
        val contentList = (responseModel?.data as? FundTableResponseModel.FundTableData)?.content
        if (isReverseLayout()) {
            if (columnPosition == 0) {
                return FundInformationManager.valueOrPlaceholder(headData?.value)
            }
            val rowIndex = getRowIndex(columnPosition, rowPosition)
            if (rowIndex >= (contentList?.size ?: 0)) {
                return "--"
            }
            return FundInformationManager.valueOrPlaceholder(contentList?.get(rowIndex)?.get(headData?.key ?: ""))
        }
        if (rowPosition < 0) {
            return FundInformationManager.valueOrPlaceholder(headData?.value)
        }
        if (rowPosition >= (contentList?.size ?: 0)) {
            return "--"
        }
        return FundInformationManager.valueOrPlaceholder(contentList?.get(rowPosition)?.get(headData?.key ?: ""))
    }

    /**
     * The lookup always uses contentConfig, indexed by head position, even in the reverse layout,
     * where that position comes from the row.
     */
    private fun getContentConfig(columnPosition: Int, rowPosition: Int): FundTableConfigModel.ContentConfig? {
        val columnIndex = getColumnIndex(columnPosition, rowPosition)
        if (isReverseLayout() && getRowIndex(columnPosition, rowPosition) == INVALID_POSITION) {
            // 反转布局下第一列为表头列，不使用内容配置
            return null
        }
        val contentConfigList = configModel?.contentConfig
        return if (columnIndex < (contentConfigList?.size ?: 0)) {
            contentConfigList?.get(columnIndex)
        } else {
            null
        }
    }

    /**
     * Empty or placeholder text is always drawn in T1, whatever the content type. Unknown types
     * also fall back to T1.
     */
    private fun applyContentStyle(contentView: TextView, contentType: String) {
        val text = contentView.text?.toString() ?: ""
        if (FundInformationManager.isEmptyOrPlaceholder(text)) {
            contentView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            return
        }
        when (contentType) {
            "rank" -> applyRankStyle(contentView, text)

            "priceLimit" -> FundInformationManager.setChangeTextColor(contentView)

            "netWorth" -> applyNetWorthStyle(contentView, text)

            else -> contentView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        }
    }

    /**
     * Needs exactly one slash, so that the split gives 2 parts; otherwise the view keeps its
     * current colour. For "1.2345/3.4567" the slash is at 6, so T1 covers 0 to 7 (slash included)
     * and P9 covers 7 to 13.
     */
    private fun applyNetWorthStyle(contentView: TextView, text: String) {
        if (!text.contains('/')) {
            return
        }
        val splitText = text.split('/')
        if (splitText.size != 2) {
            return
        }
        val slashIndex = text.indexOf('/')
        val spannableString = SpannableString(text)
        //"/"左边一般为单位净值，颜色为T1，右边为累计净值，颜色为P9
        spannableString.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.color_T1)),
            0,
            slashIndex + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.color_P9)),
            slashIndex + 1,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        contentView.text = spannableString
    }

    /**
     * Same one-slash check as net worth, but here the slash joins the right-hand span. For
     * "12/345" the slash is at 2, so T1 covers 0 to 2 and T2 covers 2 to 6.
     */
    private fun applyRankStyle(contentView: TextView, text: String) {
        if (!text.contains('/')) {
            return
        }
        val splitText = text.split('/')
        if (splitText.size != 2) {
            return
        }
        val slashIndex = text.indexOf('/')
        val spannableString = SpannableString(text)
        //"/"左边颜色为T1，"/"及右边颜色为T2
        spannableString.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.color_T1)),
            0,
            slashIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.color_T2)),
            slashIndex,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        contentView.text = spannableString
    }

    /**
     * 配置了 reverseConfig 时为反转布局
     */
    private fun isReverseLayout(): Boolean {
        // Only whether reverseConfig is non-null matters, so an empty reverseConfig still turns
        // the layout.
        return configModel?.reverseConfig != null
    }

    private fun getColumnIndex(columnPosition: Int, rowPosition: Int): Int {
        return if (isReverseLayout()) rowPosition + 1 else columnPosition
    }

    private fun getRowIndex(columnPosition: Int, rowPosition: Int): Int {
        return if (isReverseLayout()) columnPosition - 1 else rowPosition
    }

    /**
     * table的总列数
     */
    override fun getColumnCount(): Int {
        // Reverse layout: one head-label column plus one column per record.
        return if (isReverseLayout()) {
            totalCount + 1
        } else {
            (responseModel?.data as? FundTableResponseModel.FundTableData)?.head?.size ?: 0
        }
    }

    /**
     * 总数据
     */
    override fun getDataCount(): Int {
        // In the reverse layout the rows are head entries after the first, which serves as the
        // title row, so 3 heads give 2 rows; an empty head gives 0, not -1. The reverse branch
        // ignores showMoreText.
        return if (isReverseLayout()) {
            val headCount = (responseModel?.data as? FundTableResponseModel.FundTableData)?.head?.size ?: 0
            (headCount - 1).coerceAtLeast(0)
        } else if (showMoreText) {
            currentCount
        } else {
            totalCount
        }
    }

    // 列表展示的正常数据第一列的下标
    override fun getFirstVisibleColumnNum(): Int {
        if (isReverseLayout()) {
            return 0
        }
        // Normal layout returns the last head index, so 4 heads give 3 and an empty head gives -1.
        val headSize = (responseModel?.data as? FundTableResponseModel.FundTableData)?.head?.size ?: 0
        return headSize - 1
    }

    fun setResponseModel(responseModel: FundTableResponseModel?) {
        this.responseModel = responseModel
    }

    fun setConfigModel(configModel: FundTableConfigModel?) {
        this.configModel = configModel
    }

    fun setCurrentCount(currentCount: Int) {
        this.currentCount = currentCount
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun setShowMoreText(showMoreText: Boolean) {
        this.showMoreText = showMoreText
    }

    fun setColumnMode(columnMode:Int){
        this.columnMode = columnMode
    }

    override fun getTableViewColumnMode(): HXTableColumnMode? {
        // Only a non-iPad with columnMode other than 1, including an unset columnMode, gets FREE;
        // iPads always get the first-column-complete mode.
        return if (AppProvider.isIpad(mContext).not() && columnMode != MODE_FIRST_COLUMN_COMPLETE) {
            HXTableColumnMode.FREE
        } else {
            HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE
        }
    }

}
