/*
 * Feeds a configurable table to the HXTableAdapter base. setData stores the style, header, body
 * and merged-header models, flattens the main header titles into one entry per real column, and
 * works out how many columns fit on the first screen. The base table then asks for column counts,
 * title views and content cells, which read the flattened lists by real column index and the body
 * list by row. Column widths scale configured design widths by screen width over 359, so a
 * column's header and its cells share one width. Cell and title clicks go out through the two
 * listener properties, and cell and row clicks also send CBAS events, while FootView drives a
 * footer.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.parallel.ParallelWindowManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.hxrecord.control.DisplayUtils
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils
import com.fennevex.R
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode
import com.zenvivo.android.b2c.libandroid.listener.AbstractOnSingleClickListener
import com.zenvivo.android.b2c.libandroid.view.title.TitleItemWithSortView
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * All per-column state (realHeaderTitles, headerDataModelList, mainHeaderTitles, headerTypeMap) is
 * rebuilt by setData, and until setData runs getColumnCount is 0 and no titles are built.
 * tableHeaderTitleViews instead grows with every title view built and is emptied only by
 * clearTableHeader.
 */
class HXHMConvenientTableAdapter(context: Context?) : HXTableAdapter(context) {

    /**
     * Receives "desc", "asc" or "normal" together with the column's sortId, its header model and
     * its real column index each time a sortable title is clicked.
     */
    var onTitleClickListener: OnHXHMTitleClickListener? = null
    /**
     * Body model. Its list gives the row count and per-row arrays indexed by real column (value,
     * subValue, tag, clickable, colors and so on), while headerTitles, subHeaderTitles and sortIds
     * shape the header.
     */
    var hmTableData // body数据
            : HMTableDataModel? = null
    /**
     * Header models for the main titles in order; the last entry is reused wherever a column has
     * no model of its own.
     */
    var hmTableHeaderData // header数据
            : ArrayList<HMTableHeaderDataModel>? = null
    /**
     * Read for the selfHandlingUnit list, the tag and image style maps, contentHeight and the
     * default bold rules.
     */
    private var hmTableListStyle: HMTableListStyleModel? = null // 列表自定义样式属性，如颜色映射、图片样式等
    private var hmCombineHeaderData // 合并表头数据
            : HashMap<String, HMTableCombineHeaderDataModel>? = null
    /**
     * One title per real column: a merged main title is replaced by its sub-titles, so the size of
     * this list is what getColumnCount returns.
     */
    private val realHeaderTitles = ArrayList<String>() // 真实表头Titles
    /**
     * Maps each real column index to its main title; every sub-column of a merged group maps to
     * the group's title.
     */
    private val mainHeaderTitles = HashMap<Int, String>() // 列下标对应的主表头Titles
    /**
     * Only the first sub-column of a merged group is marked MERGER_HEADER_TYPE. The group's later
     * sub-columns have no entry, which makes onCreateTitleColumnView return null for them because
     * the merged view already spans them.
     */
    private val headerTypeMap = HashMap<Int, Int>() // 表头类型列表，key 为表头下标，value 为表头类型：普通表头SINGLE_HEADER_TYPE，合并表头MERGER_HEADER_TYPE
    /**
     * Header model per real column index, read only through getHeaderData.
     */
    private val headerDataModelList: ArrayList<HMTableHeaderDataModel> =
        ArrayList<HMTableHeaderDataModel>() // 表头HMTableHeaderDataModel
    /**
     * Every title view built by createTitleWithSortView, including the sub-titles inside merged
     * views, kept in build order; notifyTableHeader walks it in that order.
     */
    private val tableHeaderTitleViews: ArrayList<TitleItemWithSortView> =
        ArrayList<TitleItemWithSortView>()
    /**
     * Pixel sizes fixed in init. itemMarginStart indents the main title of a merged header; the
     * other three pad title views and content cells.
     */
    private var itemMarginStart = 0
    private var mPaddingLeft = 0
    private var mPaddingRight = 0
    private var mTextViewRightMargin = 0

    private var mainValueTextColor // title、颜色值
            = 0
    private var clickableTextColor // 点击态颜色
            = 0
    private var subValueTextColor // 副标题颜色值
            = 0
    private var tagValueTextColor // tag颜色值
            = 0
    private var headerValueTextColor // 表头颜色值
            = 0
    private var headerBackgroundColor  // 表头背景颜色
            = 0
    private var triangleSortColor  // 表头排序三角
            = 0
    private var triangleNormalColor // 表头默认三角
            = 0
    /**
     * Applied to every new title view; sortable titles get DP_4 instead from parseTitleSortStatus
     * afterwards.
     */
    private var triangleHeight = 0 // 排序三角高度



    /**
     * In design units, not pixels: getTitleItemWidth multiplies it by screen width / 359. setData
     * replaces it with the first header's width, or with 102 when that width is 0 or less.
     */
    private var mFirstTitleColumnWidth = 102 // 第一列的固定宽度
    /**
     * Starts at DP_48. setData replaces it with the style's contentHeight, converted from dp, when
     * that is above 0. It is used for every content cell and for listViewHeight.
     */
    private var mItemViewHeight = 0 // 内容item的高度
    private var mPaddingLR = 0 // 内容item的左右边距
    /**
     * parseRealTitleHeader recomputes this on each setData, and merged title views split it into
     * two halves.
     */
    private var mTitleHeight = 0 // title标题栏的高度

    /**
     * In seconds: columns after firstVisibleColumnCalculateCount are bound delayTime * 1000 ms
     * later, so 0.3 means a 300 ms delay. A value of 0 or less binds all columns at once.
     */
    var delayTime = 0f // 表体延时显示时间

    /**
     * Read only by the draw callback in parseClickEvent, for cells whose judgeClickTextLength flag
     * is true. When this is false, such cells lose their click listener instead.
     */
    var cellClickToRowClick = false // 可点击单元格未省略显示时，点击转为行点击
    /**
     * When true, the sort cycle starts at NORMAL before DESCEND and ASCEND.
     */
    var headerSortCancel = false // 是否支持header排序取消

    var valueEllipsisColorWithTextColor =
        false // 值 .. 颜色 跟随value 颜色 true:跟随value 颜色 false:系统默认颜色值
    /**
     * Prefix of the CBAS behavior string: "<moduleName>.<row>" for row clicks and
     * "<moduleName>.<row>_<column>" for cell clicks. A null name becomes the text "null" through
     * Kotlin string concatenation.
     */
    var moduleName: String? = null // 模块名，CBAS使用

    /**
     * Index of the last column that fits the first-screen width budget, recomputed by setData. The
     * binding delay and the more arrow both compare against it.
     */
    var firstVisibleColumnCalculateCount = DEFAULT_COUNT


    /**
     * Reloads every cached color from SkinManager. Colors are applied when views are built or
     * bound, so views already shown keep their old colors until they are built or bound again.
     * Main values and sub values both take color_T1.
     */
    fun notifyTheme() {
        clickableTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T6)
        mainValueTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
        subValueTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
        tagValueTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T3)
        headerValueTextColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2)
        headerBackgroundColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_divide_bg)
        triangleSortColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_theme_color)
        triangleNormalColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_Grey3)
    }

    /**
     * Adds the unscaled widths of columns starting at 0 (the header width, or 102 when unset) and
     * returns the index of the last column whose running total stays at or below 375. With five
     * columns of 102, the totals 102, 204 and 306 fit and 408 does not, so the result is 2. If
     * column 0 alone exceeds 375 the result stays 1. If every column fits, the result is the last
     * index, for example 0 for a single column. With no header data or no columns it returns
     * DEFAULT_COUNT.
     */
    private fun calculateFirstVisibleColumnNum(): Int {
        val headerSize = hmTableHeaderData?.size ?: 0
        if (headerSize > 0 && realHeaderTitles.size > 0) {
            var originScrollWidth = 0
            var visibleCount = 1
            var index = 0
            var headerOffset = 0
            var itemWidth: Int
            while (true) {
                itemWidth = getNextItemWidth(index, DEFAULT_TITLE_WIDTH)
                originScrollWidth += itemWidth
                if (originScrollWidth > FIRST_SCREEN_WIDTH) {
                    break
                }
                headerOffset++
                if (headerOffset >= realHeaderTitles.size) {
                    // Every column fits, so the column just summed is the last one.
                    visibleCount = index
                    break
                }
                // Records the column just summed as fitting before moving to the next.
                visibleCount = index
                index = headerOffset

            }
            return visibleCount
        }
        return DEFAULT_COUNT
    }

    /**
     * Unscaled design width of a column: its header width when above 0, else the default.
     * Out-of-range columns go through getHeaderData's fallback.
     */
    private fun getNextItemWidth(index: Int, defaultItemWidth: Int): Int {
        return getHeaderData(index)?.run {
            if (this.getItemTitleWidth() > 0) this.getItemTitleWidth() else defaultItemWidth
        } ?: defaultItemWidth
    }

    /**
     * Replaces any listener on the cell with a row click. It sends "<moduleName>.<row>" to CBAS,
     * then reports the row index, its model (null when the row is past the list) and the whole
     * list.
     */
    private fun setRowClick(position: Int, columnView: View) {
        columnView.setOnClickListener {
            val model = CbasModel()
            model.behavior = moduleName + "." + position
            CBASUtil.sendCbasModel(model)

            val tableDataModel = if ((hmTableData?.list?.size
                    ?: 0) > position
            ) hmTableData?.list?.get(position) else null
            onHMTableItemClickListener?.apply {
                onItemClick(position, tableDataModel, hmTableData?.list as List<HMTableDataListValueModel>?)
            }
        }
    }

    /**
     * A cell gets its own click only when clickable[column] is true and its text is neither empty
     * nor "--"; otherwise the whole cell reports a row click. This runs after parseValueContent,
     * so the check sees the text just bound.
     */
    private fun parseClickEvent(
        columnPosition: Int,
        position: Int,
        columnView: View,
        valueText: AutoTextView,
    ) {
        val clickable = hmTableData?.list?.get(position)?.clickable
        val clickableSize = clickable?.size ?: 0
        if (clickableSize > columnPosition && clickable?.get(columnPosition) == true && judgeTextValueEffective(
                valueText
            )
        ) {
            // With judgeClickTextLength set, the cell stays clickable only while its text is cut
            // short. A one-shot callback from the AutoTextView checks whether the shown text ends
            // in "…" plus the end text, and if not, turns the cell into a row click or clears its
            // listener. Such cells use the main text color, while other clickable cells use the
            // clickable color.
            val judgeClickTextLength = hmTableData?.list?.get(position)?.judgeClickTextLength
            val judgeClickTextLengthSize = judgeClickTextLength?.size ?: 0
            val endText = hmTableData?.list?.get(position)?.endText
            if (judgeClickTextLengthSize > columnPosition && judgeClickTextLength?.get(columnPosition) == true) {
                valueText.setOnDrawRefitTextSizeCallBack {
                    // Clears itself, so the check happens once per bind.
                    valueText.setOnDrawRefitTextSizeCallBack(null)
                    var endContentStr: String? = null
                    val endTextSize = endText?.size ?: 0
                    if (endTextSize > columnPosition) {
                        endContentStr = endText?.getOrNull(columnPosition)
                    }
                    // Falls back to the "more" string when the row has no end text for this
                    // column; an entry that exists but is empty stays empty.
                    endContentStr = endContentStr
                        ?: ResFinder.getStringResource(mContext, com.evtanix.form.R.string.more)

                    if (!valueText.text.toString().endsWith(
                            "…$endContentStr"
                        )
                    ) { //判断是正常显示还是省略号
                        if (cellClickToRowClick) {
                            setRowClick(position, columnView)
                        } else {
                            columnView.setOnClickListener(null)
                        }
                    }
                }
                valueText.setTextColor(mainValueTextColor)
            } else {
                valueText.setTextColor(clickableTextColor)
            }

            // This listener is set right away, and the callback above can replace it later.
            columnView.setOnClickListener {
                val model = CbasModel()
                model.behavior = moduleName + "." + position + "_" + columnPosition
                CBASUtil.sendCbasModel(model)

                onHMTableItemClickListener?.apply {
                    onSingleItemClick(columnView, position, columnPosition)
                }
            }
        } else {
            setRowClick(position, columnView)
        }
    }

    /**
     * Picks the value typeface by priority: header contentBold; then the style's default bold for
     * every column except 0; then the style's bold rows when they contain this row index; then the
     * row's valueBold flag; then the header's contentFontStyle; else normal. Every path sets a
     * typeface, so a view bound again never keeps an earlier style.
     */
    private fun parseValueFontStyle(
        headerDataModel: HMTableHeaderDataModel?,
        columnPosition: Int,
        position: Int,
        valueText: AutoTextView,
    ) {
        if (headerDataModel?.contentBold == true) {
            valueText.setTypeface(null, Typeface.BOLD)
        } else if (hmTableListStyle?.contentDefaultBold == true && columnPosition != 0) {
            valueText.setTypeface(null, Typeface.BOLD)
        } else {
            val contentLineDefaultBold = hmTableListStyle?.contentLineDefaultBold
            if (contentLineDefaultBold != null && contentLineDefaultBold.contains(
                    position
                )
            ) {
                valueText.setTypeface(null, Typeface.BOLD)
            } else {
                val valueBold = hmTableData?.list?.get(position)?.valueBold
                if (valueBold != null && valueBold.size > columnPosition) {
                    // A false flag does not force normal; it falls through to contentFontStyle.
                    if (valueBold[columnPosition]) {
                        valueText.setTypeface(null, Typeface.BOLD)
                        return
                    }
                }
                if (null != headerDataModel?.contentFontStyle) {
                    valueText.setTypeface(
                        F9Utils.getTypeface(
                            headerDataModel.contentFontStyle
                        )
                    )
                } else {
                    valueText.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * True when the light list covers the column and the dark list either covers it or is null, or
     * when the light list is null and the dark list covers it. A list that is present but too
     * short on either side makes the result false.
     */
    private fun judgeContentColor(
        contentColors: java.util.ArrayList<String>?,
        contentDarkColors: java.util.ArrayList<String>?,
        columnPosition: Int,
    ): Boolean {
        val contentColorsListSize = contentColors?.size ?: 0
        val contentDarkColorsListSize = contentDarkColors?.size ?: 0
        return ((contentColorsListSize > columnPosition)
                && (contentDarkColorsListSize > columnPosition)
                || ((contentColorsListSize > columnPosition)
                && contentDarkColors == null)
                || (contentColors == null && (contentDarkColorsListSize > columnPosition)))
    }


    /**
     * Sets the value color in layers, each overriding the one before: the main color; then either
     * the row's light/dark content colors, resolved by CommonColorUtils against the value, or the
     * header's value-dependent color; then the row's valueColor. The ellipsis color is set last so
     * it can copy the final color.
     */
    private fun parseValueTextColor(
        headerDataModel: HMTableHeaderDataModel?,
        value: String?,
        position: Int,
        columnPosition: Int,
        valueText: AutoTextView,
    ) {
        val valueColor = hmTableData?.list?.get(position)?.valueColor
        val contentColor = hmTableData?.list?.get(position)?.contentColor
        val contentDarkColor = hmTableData?.list?.get(position)?.contentDarkColor
        // Resets first, so a color from an earlier bind does not survive when no rule applies.
        valueText.setTextColor(mainValueTextColor)
        if (judgeContentColor(
                contentColor,
                contentDarkColor,
                columnPosition
            )
        ) {
            // A missing list passes null for that side, and color_T1 is the fallback resource.
            val colorIntValue = CommonColorUtils.getColor(
                value ?: "",
                contentColor?.get(columnPosition),
                contentDarkColor?.get(columnPosition),
                com.evtanix.form.R.color.color_T1
            )
            valueText.setTextColor(colorIntValue)
        } else if (null != headerDataModel) {
            // The header color is chosen from the raw value text, before any unit conversion.
            val contentColor1 = headerDataModel.getContentColor(value ?: "")
            valueText.setTextColor(contentColor1)
        }
        // valueColor is applied last and so overrides both row content colors and header colors.
        // A list that does not cover this column leaves those colors in place.
        valueColor?.getOrNull(columnPosition)?.let {
            //valueColor优先级最高
            valueText.setTextColor(HxThemeManager.getNormalThemeColor(it, mContext))
        }
        if (valueEllipsisColorWithTextColor) {
            valueText.setEndTextColor(valueText.currentTextColor) //..跟随颜色
        } else {
            valueText.resumeEntTextColor() //恢复原来的颜色
        }
    }


    /**
     * Returns the main title at this index, with the selfHandlingUnit append string added when a
     * unit's columnNum matches; "Amount" with append "(x)" becomes "Amount(x)". When the index is
     * past headerTitles, the default comes back unchanged even if a unit matches. Each match
     * rebuilds from the raw title, so the last matching unit wins. The index is looked up in
     * headerTitles, the main title list.
     */
    private fun handleHeaderUnitTitle(index: Int, defaultTitleValue: String): String {
        var columnTitle: String = defaultTitleValue
        val headerTitlesSize = hmTableData?.headerTitles?.size ?: 0
        if (headerTitlesSize > index) {
            columnTitle =
                hmTableData?.headerTitles?.get(index) ?: "" // 初始title
        }

        //标题处理单位
        hmTableListStyle?.selfHandlingUnit?.let { list ->
            for (selfHandlingUnit in list) {
                if (selfHandlingUnit.columnNum == index) {
                    val headerTitlesSize = hmTableData?.headerTitles?.size ?: 0
                    if (headerTitlesSize > index) {
                        columnTitle = (hmTableData?.headerTitles?.get(index)
                            ?: "") + selfHandlingUnit.headerAppendStr
                    }
                }
            }
        }
        return columnTitle
    }

    /**
     * Decides whether a cell's text counts as content, which parseClickEvent requires before
     * making a cell clickable.
     */
    private fun judgeTextValueEffective(valueText: AutoTextView): Boolean {
        val contentStr = valueText.text
        // 空值或占位符视为无效
        return !(TextUtils.isEmpty(contentStr) || contentStr == "--")
    }


    var onHMTableItemClickListener: HXHMConvenientTable.OnHMTableItemClickListener? = null
    /**
     * Assigned in init, so it is set as soon as the adapter is constructed.
     */
    lateinit var footView: FootView

    /**
     * Converts the fixed layout sizes once; setData later replaces mTitleHeight and
     * mItemViewHeight. notifyTheme runs last to fill in the colors.
     */
    init {
        mItemViewHeight = DimensHelper.getDimensionPixelSize(R.dimen.dp_48) // 内容item的高度
        mPaddingLR = DimensHelper.getDimensionPixelSize(R.dimen.dp_10) // 内容item的左右边距
        mPaddingLeft = DimensHelper.getDimensionPixelSize(R.dimen.dp_15)
        mPaddingRight = DimensHelper.getDimensionPixelSize(R.dimen.dp_10)
        mTitleHeight = DimensHelper.getDimensionPixelSize(R.dimen.dp_36)
        itemMarginStart = DimensHelper.getDimensionPixelSize(R.dimen.DP_8)
        mTextViewRightMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_4)
        triangleHeight = DimensHelper.getDimensionPixelSize(R.dimen.DP_5)
        footView = FootView()
        notifyTheme()
    }


    /**
     * Counts built title views, sub-titles of merged headers included, so the count can exceed the
     * number of main titles.
     */
    fun getHeaderTitleSize(): Int {
        return tableHeaderTitleViews.size
    }

    fun clearTableHeader() {
        tableHeaderTitleViews.clear()
    }

    /**
     * 刷新当前表头文字，非排序请求时同时刷新排序状态
     *
     */
    fun notifyTableHeader(
        isSortRequest: Boolean,
        hmTableHeaderData: ArrayList<HMTableHeaderDataModel>?,
    ) {
        // Refreshes each built title with handleHeaderUnitTitle, using the title's position in
        // tableHeaderTitleViews. Views whose position has no main title get an empty string and
        // are left untouched. On a non-sort refresh the arrow goes back to the header's default
        // sort mode, but the sort modes and listeners are not rebuilt (isInitParse = false). The
        // header list here is the parameter, not the property.
        tableHeaderTitleViews.onEachIndexed { index, titleItemWithSortView ->

            val columItemTitle = handleHeaderUnitTitle(index, "")

            if (!TextUtils.isEmpty(columItemTitle)) {
                titleItemWithSortView.mTextView.text = columItemTitle
                if (!isSortRequest) {
                    if (index < (hmTableHeaderData?.size ?: 0)) {
                        val headerData = hmTableHeaderData?.get(index)
                        parseTitleSortStatus(
                            headerData,
                            index,
                            titleItemWithSortView,
                            isInitParse = false
                        )
                    } else {
                        // There is no header model for this view, so the arrow goes back to its
                        // normal state.
                        titleItemWithSortView.mSorView.resetNormal()
                    }
                }
            }
        }
    }

    /**
     * 解析表头顺序
     *
     */
    private fun parseRealTitleHeader() {
        // Rebuilds the four per-column structures from scratch; the clears come first because both
        // branches only append. With subHeaderTitles present, parseSubHeaderTitles does the work;
        // otherwise titles are copied as they are and header models are padded.
        val subHeaderTitlesMap = hmTableData?.subHeaderTitles
        realHeaderTitles.clear()
        mainHeaderTitles.clear()
        headerDataModelList.clear()
        headerTypeMap.clear()
        if (subHeaderTitlesMap != null) {
            parseSubHeaderTitles(subHeaderTitlesMap as HashMap<String, ArrayList<String>>)
        } else {
            (hmTableData?.headerTitles as ArrayList<String>?)?.run { realHeaderTitles.addAll(this) }
            hmTableHeaderData?.run { headerDataModelList.addAll(this) }
            // Padding happens only with at least two header models and fewer models than titles.
            // The loop runs over 0..addNum inclusive, so 5 titles with 3 models gives addNum 2 and
            // adds three copies of the last model, six models in all; getHeaderData only indexes
            // into the list. With 0 or 1 model nothing is added, and getHeaderData returns null
            // past the end.
            if ((hmTableHeaderData?.size ?: 0) < (hmTableData?.headerTitles?.size ?: 0)) {
                //header配置有缺少时，补齐数据
                if ((hmTableHeaderData?.size ?: 0) >= 2) {
                    val addNum =
                        (hmTableData?.headerTitles?.size ?: 0) - (hmTableHeaderData?.size ?: 0)
                    for (index in 0..addNum) {
                        hmTableHeaderData?.last()?.let {
                            headerDataModelList.add(it)
                        }
                    }

                }
            }
        }
        // Headers with sub-headers hold two rows and get 52 dp, or 60 dp in parallel window mode;
        // plain headers get 36 dp, or 44 dp.
        mTitleHeight =
            if ((subHeaderTitlesMap?.size ?: 0) > 0) {
                if (ParallelWindowManager.getWindowMode()) {
                    DimensHelper.getDimensionPixelSize(R.dimen.dp_60)
                } else {
                    DimensHelper.getDimensionPixelSize(R.dimen.dp_52)
                }
            } else {
                if (ParallelWindowManager.getWindowMode()) {
                    DimensHelper.getDimensionPixelSize(R.dimen.dp_44)
                } else {
                    DimensHelper.getDimensionPixelSize(R.dimen.dp_36)
                }
            }

    }

    /**
     * 解析具有合并排列形式的表头
     *
     */
    private fun parseSubHeaderTitles(subHeaderTitles: HashMap<String, ArrayList<String>>) {
        // Example: headerTitles [A, B, C] with subHeaderTitles {B: [B1, B2]} gives
        // realHeaderTitles [A, B1, B2, C], headerTypeMap {0: SINGLE, 1: MERGER, 3: SINGLE} and
        // mainHeaderTitles {0: A, 1: B, 2: B, 3: C}. A and C take hmTableHeaderData[0] and [2] by
        // main index, while B1 and B2 take models from the combined header data of B.
        var realHeaderIndex = 0
        (hmTableData?.headerTitles as ArrayList<String>?)?.let {
            for (headerTitlesItemIndex in it.indices) {
                val realHeaderTitle = it[headerTitlesItemIndex]
                if (subHeaderTitles.containsKey(realHeaderTitle)) {
                    headerTypeMap.put(realHeaderIndex, MERGER_HEADER_TYPE)
                    val subHeaderList = subHeaderTitles[realHeaderTitle]
                    subHeaderList?.run { realHeaderTitles.addAll(this) }
                    // Each sub-title advances the real index by one, so a group's sub-columns sit
                    // at consecutive indices starting where the group begins.
                    subHeaderTitles[realHeaderTitle]?.indices?.onEach { subHeaderIndex ->
                        mainHeaderTitles[realHeaderIndex] = realHeaderTitle
                        realHeaderIndex++
                        parseSubHeaderDatas(realHeaderTitle, subHeaderIndex)
                    }
                } else {//非合并排列表头
                    headerTypeMap.put(realHeaderIndex, SINGLE_HEADER_TYPE)
                    realHeaderTitles.add(realHeaderTitle)
                    mainHeaderTitles[realHeaderIndex] = realHeaderTitle
                    // Uses the index among main titles, not realHeaderIndex, to pick header data;
                    // when that entry is missing or null the last header is reused.
                    hmTableHeaderData?.getOrNull(headerTitlesItemIndex)?.let { realHeaderData ->
                        headerDataModelList.add(realHeaderData)
                    } ?: kotlin.run {
                        hmTableHeaderData?.last()?.let { headerDataModelList.add(it) }
                    }
                    realHeaderIndex++
                }
            }
        }

    }

    /**
     * 获取对应合并排列表头数据
     *
     */
    private fun parseSubHeaderDatas(realHeaderTitle: String, subHeaderIndex: Int) {
        // Model for one sub-column of a merged group, looked up in the combined header data by
        // main title. A group with no sub-models falls back to the last main header model.
        val combineHeaderData = hmCombineHeaderData?.get(realHeaderTitle)

        val subHeaderDatas = combineHeaderData?.subHeaderDatas

        if ((subHeaderDatas?.size
                ?: 0) > 0
        ) {
            // A subHeaderIndex beyond subHeaderDatas, or a null entry, reuses the last entry.
            if (subHeaderDatas?.getOrNull(subHeaderIndex) != null) { //单独有对应的子headerData
                val headerData = subHeaderDatas[subHeaderIndex]
                headerData?.let {
                    headerDataModelList.add(headerData)
                }
            } else if (subHeaderDatas != null) {
                subHeaderDatas.last()?.run {
                    headerDataModelList.add(this)
                }
            }
        } else { //header数据配置不全时，取最后一项
            hmTableHeaderData?.last()?.run {
                headerDataModelList.add(this)
            }

        }
    }

    /**
     * 获取header展示相关的属性
     *
     */
    private fun getHeaderData(columnPosition: Int): HMTableHeaderDataModel? {
        // For a column beyond the list, the last model is reused only when the list holds more
        // than one model. A list of 0 or 1 models returns null there; for example, size 1 and
        // column 2 give null.
        return if (headerDataModelList.size > columnPosition) {
            headerDataModelList[columnPosition]
        } else if (headerDataModelList.size > 1) {
            headerDataModelList.last()
        } else {
            null
        }

    }

    /**
     * 根据屏幕宽度与配置宽度计算列宽度
     *
     */
    private fun getTitleItemWidth(
        columnPosition: Int,
        headerDataModel: HMTableHeaderDataModel?,
    ): Int {
        // Pixel width of a column. Column 0 is screenWidth / 359 × mFirstTitleColumnWidth: on a
        // 1080 px screen with 102 that is 306 px after truncation. With two main titles on that
        // screen, column 1 gets 1080 − 306 = 774 px unless its scaled header width is larger.
        // Other columns scale their header width the same way.
        val titlesWidth: Int = if (columnPosition == 0) {
            (ScreenUtils.getScreenWidth(mContext) / DEFAULT_SCREEN_WIDTH * mFirstTitleColumnWidth).toInt()
        } else {
            val headerTitlesSize = hmTableData?.headerTitles?.size ?: 0
            // With exactly two titles, the second column takes the rest of the screen, but never
            // less than its scaled configured width. Without header data for column 1 no minimum
            // applies.
            if (headerTitlesSize == 2) {
                // 处理header为两列时，宽度分配不均匀问题
                (ScreenUtils.getScreenWidth(mContext) - (ScreenUtils.getScreenWidth(mContext) / DEFAULT_SCREEN_WIDTH * mFirstTitleColumnWidth).toInt()).coerceAtLeast(
                    (ScreenUtils.getScreenWidth(mContext) / DEFAULT_SCREEN_WIDTH * (headerDataModel?.getItemTitleWidth() ?: 0)).toInt()
                )
            } else if ((headerDataModel?.getItemTitleWidth() ?: 0) > 0) {
                (ScreenUtils.getScreenWidth(mContext) / DEFAULT_SCREEN_WIDTH * headerDataModel!!.getItemTitleWidth()).toInt()
            } else {
                // This fallback is already in pixels and is not scaled by screen width.
                mContext.resources.getDimension(R.dimen.DP_90).toInt()
            }
        }
        return titlesWidth
    }

    /**
     * 表头title的动态创建
     *
     */
    private fun createTitleWithSortView(
        columnPosition: Int,
        headerDataModel: HMTableHeaderDataModel?,
        columItemTitle: String?,
        titleWidth: Int,
        titleHeight: Int,
    ): TitleItemWithSortView {
        // Builds one header cell with its sort arrow, alignment, two-line ellipsized text, color,
        // weight and size, and records it in tableHeaderTitleViews.
        val titleItemWithSortView = TitleItemWithSortView(mContext)

        titleItemWithSortView.mSorView.setTriangleHeight(triangleHeight)
        titleItemWithSortView.mSorView.setColor(triangleNormalColor, triangleSortColor)
        val isFirstTitle = columnPosition == 0

        val layoutParams = LinearLayout.LayoutParams(titleWidth, titleHeight)
        setFirstTitleAlignLeftAndOtherRight(
            titleItemWithSortView,
            isFirstTitle,
            mPaddingLeft,
            mPaddingRight,
            mTextViewRightMargin
        )
        titleItemWithSortView.layoutParams = layoutParams
        titleItemWithSortView.mTextView.text = columItemTitle
        titleItemWithSortView.mTextView.maxLines = 2
        titleItemWithSortView.mTextView.setLineSpacing(
            0F, 0.9f
        )
        titleItemWithSortView.mTextView.ellipsize = TextUtils.TruncateAt.END
        parseTitleSortStatus(headerDataModel, columnPosition, titleItemWithSortView)
        titleItemWithSortView.mTextView.setTextColor(headerValueTextColor)
        if (true == headerDataModel?.titleBold) {
            titleItemWithSortView.mTextView.setTypeface(null, Typeface.BOLD)
        } else {
            titleItemWithSortView.mTextView.setTypeface(null, Typeface.NORMAL)
        }
        // headerFontSize is in dp; 0 or unset falls back to DP_12.
        val itemFontSize = DisplayUtils.dpToPx(
            mContext,
            headerDataModel?.headerFontSize ?: 0f
        )

        var defaultFontSize = itemFontSize
        if (defaultFontSize == 0F) {
            defaultFontSize = mContext.resources.getDimension(R.dimen.DP_12)
        }

        titleItemWithSortView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize)

        tableHeaderTitleViews.add(titleItemWithSortView)

        return titleItemWithSortView
    }

    /**
     * Stores the four models, then derives state in an order that matters. First come row height
     * and first column width from the style and the first header, then the per-column lists from
     * parseRealTitleHeader, and last the visible count, which reads realHeaderTitles and so must
     * follow the parse. No view is rebuilt here.
     */
    fun setData(
        hmTableListStyle: HMTableListStyleModel?,
        hmTableHeaderData: ArrayList<HMTableHeaderDataModel>?,
        hmTableData: HMTableDataModel?,
        hmCombineHeaderData: HashMap<String, HMTableCombineHeaderDataModel>?,
    ) {
        this.hmTableListStyle = hmTableListStyle
        this.hmTableHeaderData = hmTableHeaderData
        this.hmTableData = hmTableData
        this.hmCombineHeaderData = hmCombineHeaderData
        hmTableListStyle?.run {
            if (contentHeight > 0) {
                mItemViewHeight = DisplayUtils.dpToPxInt(
                    mContext,
                    contentHeight
                )
            }
        }
        hmTableHeaderData?.run {
            if (this.isNotEmpty()) {
                // The first header's width replaces the first column width used by
                // getTitleItemWidth; 0 or less falls back to the default width.
                mFirstTitleColumnWidth = this[0].getItemTitleWidth().takeIf { it > 0 } ?: DEFAULT_TITLE_WIDTH
            }
        }
        parseRealTitleHeader() // 处理真实表头
        //第一列固定宽度以外，动态计算真实能展示列数
        firstVisibleColumnCalculateCount = calculateFirstVisibleColumnNum()

    }


    /**
     * Real columns, with each merged sub-column counted on its own; 0 before setData.
     */
    override fun getColumnCount(): Int {
        return realHeaderTitles.size

    }

    override fun getTableViewColumnMode(): HXTableColumnMode? {
        return HXTableColumnMode.FREE
    }

    /**
     * Row count; 0 when there is no body or no list.
     */
    override fun getDataCount(): Int {
        return hmTableData?.list?.size ?: 0
    }

    /**
     * 创建表头列视图
     *
     */
    override fun onCreateTitleColumnView(
        parent: ViewGroup?,
        columnPosition: Int,
    ): View? {
        // With sub-headers, single columns get a plain title, the first sub-column of a group gets
        // the merged view covering the whole group, and later sub-columns return null. Without
        // sub-headers, any column inside headerTitles gets a plain title and any other column gets
        // null.
        if ((hmTableData?.subHeaderTitles?.size ?: 0) > 0 && realHeaderTitles.size > columnPosition) {
            val columItemTitle = realHeaderTitles[columnPosition]
            val headerType: Int? = headerTypeMap[columnPosition]
            return if (headerType == SINGLE_HEADER_TYPE) {
                parseCommonTitleColumnView(columnPosition, mTitleHeight)
            } else if (headerType == MERGER_HEADER_TYPE) {
                val mainHeaderTitle = mainHeaderTitles[columnPosition]
                parseMergeTitleColumnView(mainHeaderTitle ?: columItemTitle, columnPosition)
            } else {
                null
            }
        } else if ((hmTableData?.headerTitles?.size ?: 0) > columnPosition) {
            return parseCommonTitleColumnView(columnPosition, mTitleHeight)

        }
        return null
    }

    /**
     * 获取普通title的views
     *
     */
    private fun parseCommonTitleColumnView(columnPosition: Int, tempTitleHeight: Int): TitleItemWithSortView {

        // Width and model come from the same real column index as the content cells, so the header
        // lines up with the body.
        val headerDataModel = getHeaderData(columnPosition)
        val titlesWidth = getTitleItemWidth(columnPosition, headerDataModel)
        val columItemTitle = realHeaderTitles[columnPosition]

        // Unit append strings apply only when the style lists selfHandlingUnit entries.
        val columnTitle = if (null != hmTableListStyle?.selfHandlingUnit && hmTableListStyle?.selfHandlingUnit?.isNotEmpty() == true) handleHeaderUnitTitle(
            columnPosition,
            columItemTitle
        ) else columItemTitle
        return createTitleWithSortView(
            columnPosition,
            headerDataModel,
            columnTitle,
            titlesWidth,
            tempTitleHeight
        )

    }


    /**
     * 表头合并排列表头view构造
     *
     */
    private fun parseMergeTitleColumnView(mainTitle: String, columnPosition: Int): View {
        // Inflates a two-row header: the main title on top at half the title height, and the
        // sub-title views below, each also at half height. The sub row's width is the sum of its
        // sub-column widths; for example, 306 + 361 gives 667 px. The combined header's colors
        // override the theme's header text and background colors.
        val inflater = LayoutInflater.from(mContext)
        var layoutParams: LinearLayout.LayoutParams
        var itemWidth = 0

        val titleContainer = inflater.inflate(com.evtanix.form.R.layout.item_merge_column, null)
        val llColumnLayout = titleContainer as LinearLayout
        val tvContent = llColumnLayout.findViewById<TextView>(R.id.tv_content)
        layoutParams = tvContent.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = itemMarginStart
        tvContent.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            mContext.resources.getDimensionPixelOffset(R.dimen.DP_12).toFloat()
        )
        tvContent.layoutParams = layoutParams
        tvContent.visibility = View.VISIBLE
        tvContent.height = mTitleHeight / 2
        val llSubColumnLayout =
            llColumnLayout.findViewById<LinearLayout>(com.evtanix.form.R.id.ll_sub_column)

        val combineHeaderData = hmCombineHeaderData?.get(mainTitle)

        tvContent.text = mainTitle
        if (combineHeaderData?.titleColor != null) {
            tvContent.setTextColor(combineHeaderData.getTitleColor())
        } else {
            tvContent.setTextColor(headerValueTextColor)
        }
        if (combineHeaderData?.titleBackgroundColor != null) {
            tvContent.setBackgroundColor(combineHeaderData.getTitleBackgroundColor())
        } else {
            tvContent.setBackgroundColor(headerBackgroundColor)
        }
        hmTableData?.subHeaderTitles?.get(mainTitle)?.onEachIndexed { index, subHeaderTitle ->
            val subHeaderIndex = columnPosition + index
            val headerDataModel = getHeaderData(subHeaderIndex)
            val titlesWidth = getTitleItemWidth(subHeaderIndex, headerDataModel)
            itemWidth += titlesWidth

            llSubColumnLayout.addView(
                createTitleWithSortView(
                    subHeaderIndex,
                    headerDataModel,
                    subHeaderTitle,
                    titlesWidth,
                    mTitleHeight / 2
                )
            )
        }
        val mergeLayoutParams = llSubColumnLayout.layoutParams
        mergeLayoutParams.width = itemWidth
        llSubColumnLayout.layoutParams = mergeLayoutParams
        return titleContainer
    }

    /**
     * Sorting shows only when the header model allows it and sortIds holds a non-empty id at this
     * real column; otherwise the arrow is hidden. On the first parse it sets the sort cycle, the
     * arrow sizes and the click listener. Later parses only reset the arrow from defaultSortMode.
     */
    private fun parseTitleSortStatus(
        headerDataModel: HMTableHeaderDataModel?,
        columnPosition: Int,
        titleItemWithSortView: TitleItemWithSortView,
        isInitParse: Boolean = true
    ) {
        var sortId: String? = null
        val sortIdsSize = hmTableData?.sortIds?.size ?: 0
        if (sortIdsSize > columnPosition) {
            sortId = hmTableData?.sortIds?.get(columnPosition)
        }
        if (headerDataModel != null && headerDataModel.canSort() && !TextUtils.isEmpty(sortId)) {
            if (isInitParse) {
                if (headerSortCancel) {
                    // 支持取消排序
                    titleItemWithSortView.mSorView.setSortModes(
                        arrayOf(
                            HXTableSortMode.NORMAL,
                            HXTableSortMode.DESCEND,
                            HXTableSortMode.ASCEND
                        )
                    )
                } else {
                    titleItemWithSortView.mSorView.setSortModes(
                        arrayOf(
                            HXTableSortMode.DESCEND,
                            HXTableSortMode.ASCEND
                        )
                    )
                }
                titleItemWithSortView.mSorView.setTriangleSpace(
                    DimensHelper.getDimensionPixelSize(
                        R.dimen.DP_2
                    )
                )
                titleItemWithSortView.mSorView.setTriangleHeight(
                    DimensHelper.getDimensionPixelSize(
                        R.dimen.DP_4
                    )
                )
                titleItemWithSortView.mSorView.setSortWidth(
                    DimensHelper.getDimensionPixelSize(
                        R.dimen.DP_7
                    )
                )
                titleItemWithSortView.setOnClickListener(object : AbstractOnSingleClickListener() {
                    override fun onSingleClick() {
                        // sortId was checked non-empty above and is captured here, so later
                        // changes to sortIds do not reach this listener until the title is
                        // rebuilt.
                        onTitleClick(titleItemWithSortView, headerDataModel, sortId!!, columnPosition)
                    }
                })

            }
            // Only "desc" and "asc" select a direction; any other value, null included, resets the
            // arrow.
            val sort = headerDataModel.defaultSortMode
            if (DESC == sort) {
                setTitleSortMode(
                    titleItemWithSortView,
                    HXTableSortMode.DESCEND
                )
            } else if (ASC == sort) {
                setTitleSortMode(
                    titleItemWithSortView,
                    HXTableSortMode.ASCEND
                )
            } else {
                titleItemWithSortView.mSorView.resetNormal()
            }
            titleItemWithSortView.mSorView.visibility = View.VISIBLE

        } else {
            titleItemWithSortView.mSorView.visibility = View.GONE
        }
    }

    /**
     * Advances the arrow through the base class's nextSortModeAndNormalLast, then maps the
     * resulting mode to "desc", "asc" or, for anything else, "normal" before reporting it.
     */
    private fun onTitleClick(
        titleItemWithSortView: TitleItemWithSortView,
        entity: HMTableHeaderDataModel?,
        sortId: String,
        columnPosition: Int,
    ) {
        val sortMode = nextSortModeAndNormalLast(titleItemWithSortView)
        var sortModeValue: String = NORMAL
        if (HXTableSortMode.DESCEND === sortMode) {
            sortModeValue = DESC
        } else if (HXTableSortMode.ASCEND === sortMode) {
            sortModeValue = ASC
        }
        onTitleClickListener?.apply {
            onClick(sortModeValue, sortId, entity, columnPosition)
        }
    }

    /**
     * Inflates a fresh cell for a column. Column 0 gets left and right padding, other columns only
     * right padding. The width is the same getTitleItemWidth value the header uses, so columns
     * line up, and the height is mItemViewHeight.
     */
    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val inflater = LayoutInflater.from(mContext)
        val layoutResId: Int = com.evtanix.ifind.android.R.layout.hxhm_convenient_table_item_layout

        val contentView: View = inflater.inflate(layoutResId, null)
        if (columnPosition == 0) { //第一列靠左，其他列靠右
            contentView.setPadding(mPaddingLeft, 0, mPaddingRight, 0)
        } else {
            contentView.setPadding(0, 0, mPaddingRight, 0)
        }

        val headerDataModel = getHeaderData(columnPosition)
        val titlesWidth = getTitleItemWidth(columnPosition, headerDataModel)
        val layoutParams = ViewGroup.LayoutParams(titlesWidth, mItemViewHeight)
        contentView.layoutParams = layoutParams
        return contentView
    }

    /**
     * Hidden views use GONE, so they take no space.
     */
    private fun setViewVisibility(view: View, visibility: Boolean) {
        if (visibility) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }


    /**
     * For a column listed in selfHandlingUnit with a numeric value and coefficient, multiplies
     * them, rounds half up to two decimals and formats with US grouping. For example, "12345.678"
     * × "1" gives "12,345.68", and "1234.5" × "0.0001" gives "0.12". Input that
     * HexinUtils.isNumeric rejects is returned unchanged.
     */
    private fun parseSelfHandleUnitValue(value: String, columnPosition: Int): String {
        var retainStr = value
        // 需要自行处理单位的列，按系数换算数值
        if (null != hmTableListStyle?.selfHandlingUnit && hmTableListStyle?.selfHandlingUnit?.isNotEmpty() == true) {
            hmTableListStyle?.selfHandlingUnit?.let { list ->
                for (selfHandlingUnit in list) {
                    if (selfHandlingUnit.columnNum == columnPosition && HexinUtils.isNumeric(retainStr) && HexinUtils.isNumeric(
                            selfHandlingUnit.contentCoefficient
                        )
                    ) {
                        val factor = BigDecimal(retainStr).multiply(
                            BigDecimal(selfHandlingUnit.contentCoefficient)
                        )
                        val resultBigDecimal = factor.setScale(2, BigDecimal.ROUND_HALF_UP)
                        val nf = NumberFormat.getNumberInstance(
                            Locale.US
                        )
                        nf.maximumFractionDigits = 2
                        nf.minimumFractionDigits = 2
                        retainStr = nf.format(resultBigDecimal)
                    }
                }
            }
        }

        return retainStr
    }

    /**
     * Shows the sub row when this column has a non-empty sub value or tag. With neither, the row
     * is hidden and the main area loses its bottom padding. A shown sub value uses the default sub
     * color, unless a header model exists, in which case its value-dependent sub color applies.
     */
    private fun parseSubContent(
        columnPosition: Int,
        position: Int,
        mainRelativeLayout: RelativeLayout,
        subLinearLayout: LinearLayout,
        subValue: TextView,
        subTag: TextView,
    ) {
        val subValueList = hmTableData?.list?.get(position)?.subValue
        val tagList = hmTableData?.list?.get(position)?.tag
        val tagStyleList = hmTableData?.list?.get(position)?.tagStyle
        val subValueEnable =
            (subValueList?.size ?: 0) > columnPosition && !TextUtils.isEmpty(subValueList?.get(
                columnPosition
            ))
        val subTagEnable =
            (tagList?.size ?: 0) > columnPosition && !TextUtils.isEmpty(tagList?.get(columnPosition))
        if (!subValueEnable && !subTagEnable) {
            subLinearLayout.visibility = View.GONE
            mainRelativeLayout.setPadding(0, 0, 0, 0)
            return
        }
        subLinearLayout.visibility = View.VISIBLE
        setViewVisibility(subValue, subValueEnable)
        setViewVisibility(subTag, subTagEnable)

        if (subValueEnable) {
            subValue.text = subValueList?.get(columnPosition)
            subValue.setTextColor(subValueTextColor)
            val headerDataModel = getHeaderData(columnPosition)
            if (null != headerDataModel) {
                subValue.setTextColor(
                    headerDataModel.getSubContentColor(subValueList?.get(columnPosition) ?: "")
                )
            }
            if (null != headerDataModel) {

                headerDataModel.subContentFontStyle?.let { subContentFontStyle ->
                    val fontStyle = subContentFontStyle.toInt()
                    subValue.setTypeface(F9Utils.getTypeface(fontStyle))
                }
            }
        }
        if (subTagEnable) {
            parseTagValue(
                tagList,
                columnPosition,
                tagStyleList,
                subTag,
                getHeaderData(columnPosition)
            )
        }
        setSubTagPadding(subValueEnable, subTagEnable, subTag)

        // With the sub row shown, the main area keeps DP_1 of bottom padding.
        mainRelativeLayout.setPadding(
            0,
            0,
            0,
            mContext.resources.getDimensionPixelOffset(R.dimen.DP_1)
        )
    }

    /**
     * A DP_3 right padding separates the tag from the sub value only when both are shown;
     * otherwise the padding is cleared so a later bind does not keep it.
     */
    private fun setSubTagPadding(
        subValueEnable: Boolean,
        subTagEnable: Boolean,
        subTag: TextView,
    ) {
        if (subValueEnable && subTagEnable) {
            val dp03 =
                mContext.resources.getDimension(R.dimen.DP_3) //  tag和副标题都显示时，添加padding
            subTag.setPadding(0, 0, dp03.toInt(), 0)
        } else {
            subTag.setPadding(0, 0, 0, 0)
        }
    }


    /**
     * A tag style key for this column selects a style from the list style's tagStyleList. That
     * style sets the color (chosen from the tag text), the size (in dp, 12 by default) and the
     * typeface. A header with both tagColor and tagDarkColor then overrides the color, and the
     * text is set last.
     */
    private fun parseTagValue(
        tagList: ArrayList<String>?,
        columnPosition: Int,
        tagStyleList: ArrayList<String>?,
        subTag: TextView,
        headerDataModel: HMTableHeaderDataModel?,
    ) {
        val showText = tagList?.get(columnPosition)

        val tagSize = tagStyleList?.size ?: 0
        // The color starts at the theme tag color, so a style without a matching color keeps it.
        if (tagSize > columnPosition) {
            // 通过标签样式格式化
            subTag.setTextColor(tagValueTextColor)

            val tagStyle =
                hmTableListStyle?.tagStyleList?.get(tagStyleList?.get(columnPosition))
            val colorRangeColor = tagStyle?.getColor(showText!!)
            val fontSize =
                DisplayUtils.dpToPx(mContext, tagStyle?.fontSize ?: 0f)
            val fontStyle = tagStyle?.fontStyle
            val defaultFontSize = if (fontSize <= 0) {
                mContext.resources.getDimension(R.dimen.DP_12)
            } else {
                fontSize
            }
            colorRangeColor?.run {
                subTag.setTextColor(colorRangeColor.toInt())
            }

            subTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize)

            if (null != fontStyle) {
                subTag.setTypeface(F9Utils.getTypeface(fontStyle.toInt()))
            }


        }

        // header文本颜色处理
        if (!TextUtils.isEmpty(headerDataModel?.tagColor) && !TextUtils.isEmpty(headerDataModel?.tagDarkColor) && null != headerDataModel) {

            subTag.setTextColor(headerDataModel.getTagColor(showText ?: ""))
        }

        subTag.text = showText
    }

    /**
     * Decides the end text shown after a cut value and fills in the value itself. A row with
     * titleTypeWithText is a title row handled by handleContentTitleStyle. Otherwise, when the
     * value list covers the column, an empty value hides the main area and a non-empty one shows
     * it above the sub row. Then the width, color, unit conversion, typeface and size rules run
     * before the text is set.
     */
    private fun parseValueContent(
        columnPosition: Int,
        position: Int,
        valueText: AutoTextView,
        mainRelativeLayout: RelativeLayout,
        subLinearLayout: LinearLayout,
    ) {
        val valueList = hmTableData?.list?.get(position)?.value
        val titleTypeWithText = hmTableData?.list?.get(position)?.titleTypeWithText
        val showEndText = hmTableData?.list?.get(position)?.showEndText
        val endText = hmTableData?.list?.get(position)?.endText
        val clickable = hmTableData?.list?.get(position)?.clickable
        val judgeClickTextLength = hmTableData?.list?.get(position)?.judgeClickTextLength
        // An explicit showEndText entry wins. Otherwise a clickable cell with judgeClickTextLength
        // gets an end text, and parseClickEvent relies on the same pair of flags.
        if ((showEndText?.size ?: 0) > columnPosition) {
            valueText.setShowEndText(showEndText?.get(columnPosition) ?: false)
        } else if (clickable != null && clickable.size > columnPosition && clickable[columnPosition] && judgeClickTextLength != null && judgeClickTextLength.size > columnPosition && judgeClickTextLength[columnPosition]) {
            valueText.setShowEndText(true)
        }
        // An empty endText entry falls through to the "more" string for such cells.
        if ((endText?.size ?: 0) > columnPosition && endText?.get(columnPosition)?.isNotEmpty() == true) {
            valueText.setEndText(endText.get(columnPosition))
        } else if (clickable != null && clickable.size > columnPosition && clickable[columnPosition] && judgeClickTextLength != null && judgeClickTextLength.size > columnPosition && judgeClickTextLength[columnPosition]) {
            valueText.setEndText(ResFinder.getStringResource(mContext, com.evtanix.form.R.string.more))
        }


        // titleTypeWithText is checked first, so a title row ignores values, colors and units.
        if (!TextUtils.isEmpty(titleTypeWithText)) {
            handleContentTitleStyle(columnPosition, valueText, titleTypeWithText!!)
        } else if ((valueList?.size ?: 0) > columnPosition) {
            val text = valueList?.get(columnPosition)
            if (TextUtils.isEmpty(text)) {
                mainRelativeLayout.visibility = View.GONE
                // With no value, the sub row sits vertically centered at the end, alone in the
                // cell.
                subLinearLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL

                subLinearLayout.setPadding(0, 0, 0, 0)
            } else {
                mainRelativeLayout.visibility = View.VISIBLE
                // Column 0 keeps the sub row at the start and other columns at the end, both from
                // the top under the value.
                if (columnPosition == 0) {
                    subLinearLayout.gravity = Gravity.START or Gravity.TOP
                } else {
                    subLinearLayout.gravity =
                        Gravity.END or Gravity.TOP

                }

                subLinearLayout.setPadding(
                    0,
                    mContext.resources.getDimensionPixelOffset(R.dimen.DP_1),
                    0,
                    0
                )

            }
            // Image cells get an 80 dp minimum width; other cells get full-width layout params.
            val imageStyle = hmTableData?.list?.get(position)?.imageStyle
            if ((imageStyle?.size ?: 0) > columnPosition && !TextUtils.isEmpty(
                    imageStyle?.get(
                        columnPosition
                    )
                )
            ) {
                val minWidth = mContext.resources.getDimension(R.dimen.DP_80)
                valueText.setMinWidth(minWidth.toInt())
            } else {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                valueText.layoutParams = layoutParams
            }

            val headerData = getHeaderData(columnPosition)
            // 文本颜色处理
            parseValueTextColor(headerData, text, position, columnPosition, valueText)

            // The displayed text is the converted one, while the color above was chosen from the
            // raw text.
            val columnTextValue = parseSelfHandleUnitValue(text ?: "", columnPosition)

            parseValueFontStyle(headerData, columnPosition, position, valueText)

            val contentFontSize = DisplayUtils.dpToPx(
                mContext,
                headerData?.contentFontSize ?: 0.0f
            )
            var defaultContentFontSize = contentFontSize
            if (defaultContentFontSize <= 0) {
                // 未配置字号时使用默认值
                defaultContentFontSize = mContext.resources.getDimension(R.dimen.DP_14)

            }
            // contentNumberOfLine defaults to 1. With two or more lines, the minimum text size
            // equals the font size; with one line, the minimum is DP_12. A header
            // contentFontMinSize above 0 overrides either. Example: contentFontSize 16 dp on one
            // line gives size 16 dp with a minimum of 12 dp.
            valueText.setMaxLines(headerData?.contentNumberOfLine ?: 1)

            if (valueText.getMaxLines() >= 2) { //多行时最小字号与字号一致
                valueText.setMinTextSize(defaultContentFontSize)
            } else {
                valueText.setMinTextSize(
                    DimensHelper.getDimensionPixelSize(R.dimen.DP_12).toFloat()
                )
            }
            val contentFontMinSize = DisplayUtils.dpToPx(
                mContext,
                headerData?.contentFontMinSize ?: 0.0f
            )

            if (contentFontMinSize > 0) {
                valueText.setMinTextSize(contentFontMinSize)
            }
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultContentFontSize)
            // setInitTextSize receives the same size as the text.
            valueText.setInitTextSize(defaultContentFontSize)
            valueText.text = columnTextValue
        }
    }

    /**
     * Title rows show their text only in column 0, bold at DP_15 in the main color; every other
     * column is blanked.
     */
    private fun handleContentTitleStyle(
        columnPosition: Int,
        valueText: AutoTextView,
        titleTypeWithText: String,
    ) {
        // 表头仅第一列需要
        if (columnPosition == 0) {
            valueText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                mContext.resources.getDimension(R.dimen.DP_15)
            )
            valueText.setInitTextSize(
                mContext.resources.getDimension(R.dimen.DP_15)
            )
            valueText.setTypeface(null, Typeface.BOLD)
            valueText.setTextColor(mainValueTextColor)
            valueText.text = titleTypeWithText
        } else {
            valueText.text = ""
        }

    }

    /**
     * When this column has an image style key, the icon replaces the value text and the main area
     * is forced visible even if the value was empty. The dark URL is used only when the theme is
     * enabled and the dark URL is non-empty. The size comes from the style in dp, and an unknown
     * key leaves wrap_content.
     */
    private fun parseImageIcon(
        columnPosition: Int,
        position: Int,
        mainRelativeLayout: RelativeLayout,
        imageIcon: HexinImageView,
        valueText: AutoTextView,
    ) {
        val imageStyle = hmTableData?.list?.get(position)?.imageStyle
        val imageEnable =
            (imageStyle?.size ?: 0) > columnPosition && !TextUtils.isEmpty(imageStyle?.get(
                columnPosition
            ))
        setViewVisibility(imageIcon, imageEnable)
        setViewVisibility(valueText, !imageEnable)
        if (imageEnable) {
            setViewVisibility(mainRelativeLayout, true)
            val imageStyleKey = imageStyle?.get(columnPosition)
            val imageStyleValue = hmTableListStyle?.imageStyleList?.get(imageStyleKey)
            val imageUrl = imageStyleValue?.imageUrl

            val darkImageUrl = imageStyleValue?.darkImageUrl

            if (!TextUtils.isEmpty(darkImageUrl) && ThemeManager.isThemeEnabled()) {
                imageIcon.setImageDownloadUrl(darkImageUrl)
            } else {
                imageIcon.setImageDownloadUrl(imageUrl)
            }

            val imageViewWidth =
                if (null != imageStyleValue) DisplayUtils.dpToPixelSize(
                    mContext,
                    imageStyleValue.imageWidth
                ) else ViewGroup.LayoutParams.WRAP_CONTENT
            val imageViewHeight = if (null != imageStyleValue) DisplayUtils.dpToPixelSize(
                mContext,
                imageStyleValue.imageHeight
            ) else ViewGroup.LayoutParams.WRAP_CONTENT
            val imageViewParam = RelativeLayout.LayoutParams(
                imageViewWidth, imageViewHeight
            )
            imageIcon.layoutParams = imageViewParam
        }
    }

    /**
     * Looks up the cell's views, aligns column 0 to the start and other columns to the end, resets
     * paddings, then fills sub content, value, icon and click handling in that order. The order
     * matters: the value step changes the sub row's padding and the main area's visibility, the
     * icon step can show the main area again, and the click step reads the text the value step
     * set. A row past the list is only aligned.
     */
    private fun realOnBindContentColumnView(
        columnView: View,
        columnPosition: Int,
        position: Int,
    ) {
        val mainRelativeLayout =
            columnView.findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.hxhm_convenient_item_main)
        val imageIcon: HexinImageView =
            columnView.findViewById(com.evtanix.ifind.android.R.id.hxhm_convenient_item_icon)
        val valueText: AutoTextView = columnView.findViewById(com.evtanix.ifind.android.R.id.hxhm_convenient_item_value)
        val subLinearLayout: LinearLayout = columnView.findViewById(com.evtanix.ifind.android.R.id.hxhm_convenient_item_sub)
        val subTag: TextView = columnView.findViewById(com.evtanix.ifind.android.R.id.hxhm_convenient_item_tag)
        val subValue: TextView = columnView.findViewById(com.evtanix.ifind.android.R.id.hxhm_convenient_item_sub_value)
        if (columnPosition == 0) { //第一列靠左，其他列靠右
            mainRelativeLayout.gravity = Gravity.START or Gravity.BOTTOM
            valueText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            subLinearLayout.gravity = Gravity.START or Gravity.TOP
            subTag.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            subValue.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            mainRelativeLayout.gravity = Gravity.END or Gravity.BOTTOM
            valueText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            subLinearLayout.gravity =
                Gravity.END or Gravity.TOP
            subTag.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            subValue.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }

        // Default paddings are reset here because the parse steps below change them per row.
        val dp1 = mContext.resources.getDimensionPixelOffset(R.dimen.DP_1)
        mainRelativeLayout.setPadding(
            0,
            0,
            0,
            dp1
        )
        subLinearLayout.setPadding(
            0,
            dp1,
            0,
            0
        )


        val dataSize = hmTableData?.list?.size ?: 0
        if (dataSize > position) {
            //  解析副标题
            parseSubContent(
                columnPosition,
                position,
                mainRelativeLayout,
                subLinearLayout,
                subValue,
                subTag
            )
            //  解析主标题(主文本)
            parseValueContent(
                columnPosition,
                position,
                valueText,
                mainRelativeLayout,
                subLinearLayout
            )

            //  解析图标
            parseImageIcon(
                columnPosition,
                position,
                mainRelativeLayout,
                imageIcon,
                valueText
            )


            // 是否可点击
            parseClickEvent(columnPosition, position, columnView, valueText)
        }

    }

    /**
     * 绑定内容列数据
     *
     */
    override fun onBindContentColumnView(
        parent: ViewGroup?, columnView: View?,
        columnPosition: Int, position: Int,
    ) {

        if (columnView == null) {
            return
        }
        // Example: delayTime 0.3 with firstVisibleColumnCalculateCount 2 binds columns 0 to 2 at
        // once and columns 3 and up 300 ms later through GlobalHandler. The delayed call uses the
        // view and positions captured now.
        if (delayTime > 0 && columnPosition > firstVisibleColumnCalculateCount) { //其他列需要延迟
            GlobalHandler.postDelayed({
                realOnBindContentColumnView(
                    columnView,
                    columnPosition,
                    position
                )
            }, (delayTime * 1000).toLong())
        } else {
            realOnBindContentColumnView(columnView, columnPosition, position)
        }
    }

    /**
     * 第一列左对齐，其他列靠右对齐
     *
     */
    private fun setFirstTitleAlignLeftAndOtherRight(
        titleItemWithSortView: TitleItemWithSortView,
        isFirstTitle: Boolean,
        paddingLeft: Int,
        paddingRight: Int,
        textViewRightMargin: Int,
    ) {
        // The first title's text wraps its content and is padded from the left, while other titles
        // are padded from the right. Every title gets the same text right margin.
        if (isFirstTitle) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            titleItemWithSortView.mTextView.layoutParams = layoutParams
            titleItemWithSortView.setPaddingLeft(paddingLeft)
        } else {
            titleItemWithSortView.setPaddingRight(paddingRight)
        }
        titleItemWithSortView.setTextViewRightMargin(textViewRightMargin)

    }

    /**
     * 表头高度
     *
     */
    val titleHeight: Int
        get() = mTitleHeight

    /**
     * Title height plus every row at mItemViewHeight; for example, 10 rows add 480 dp to the
     * title. The footer is not counted.
     */
    val listViewHeight: Int
        get() {
            val dataSize = hmTableData?.list?.size ?: 0
            return mTitleHeight + dataSize * mItemViewHeight
        }

    /**
     * Returns no arrow when the column count is at most firstVisibleColumnCalculateCount + 1, so 3
     * columns with a count of 2 get none while 5 columns get one. The arrow uses the T2 color and
     * is pinned right, aligned to the title scroll view's top and bottom.
     */
    override fun getMoreView(context: Context): View? {
        if (columnCount <= (firstVisibleColumnCalculateCount + 1)) {
            return null
        }
        val triggerWidth = context.resources.getDimensionPixelSize(R.dimen.DP_6)
        val triggerHeight = context.resources.getDimensionPixelSize(R.dimen.DP_4)

        val triggerView = HXCustomTableMoreArrowView(
            context,
            triggerWidth, triggerHeight
        )

        //设置颜色
        val fillColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2)
        triggerView.setFillColor(fillColor)

        //设置布局参数
        val mMoreContainerParams =
            RelativeLayout.LayoutParams(triggerHeight, triggerWidth)
        mMoreContainerParams.rightMargin = context.resources.getDimensionPixelSize(R.dimen.DP_4)
        mMoreContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        mMoreContainerParams.addRule(
            RelativeLayout.ALIGN_TOP, com.evtanix.form.R.id.title_scrollview
        )
        mMoreContainerParams.addRule(
            RelativeLayout.ALIGN_BOTTOM, com.evtanix.form.R.id.title_scrollview
        )

        triggerView.layoutParams = mMoreContainerParams
        return triggerView
    }

    // 表格脚布局
    inner class FootView {
        /*** 脚布局状态：0 加载中，1 没有更多数据，2 隐藏  */
        var footViewState = 2
        /*** listView脚布局  */
        var bottomView: LinearLayout? = null
        /**
         * Found in the inflated footer; null until createFooterView runs.
         */
        private var noMoreDataView: View? = null
        private var loadingBar: View? = null

        /**
         * 创建表格脚布局
         *
         */
        fun createFooterView() {
            // Inflates and attaches the footer only the first time, removing other footers first.
            // Every call ends by hiding the footer with state 2.
            if (bottomView == null) {
                val inflater =
                    LayoutInflater.from(mContext)
                val linearLayout: LinearLayout = inflater.inflate(
                    com.evtanix.ifind.android.R.layout.hummer_list_bottom_tip,
                    null, false
                ) as LinearLayout
                bottomView = linearLayout
                bottomView?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mContext.resources
                        .getDimensionPixelOffset(R.dimen.DP_52)
                )
                noMoreDataView = bottomView?.findViewById(com.evtanix.ifind.android.R.id.id_no_more_data_content)
                loadingBar = bottomView?.findViewById(com.evtanix.ifind.android.R.id.id_loading_bar)
                removeAllFooter()
                addFooterView(bottomView, false)
            }
            refreshFootView(2)
        }

        /**
         * 刷新表格脚布局的状态：加载中、没有更多数据
         *
         */
        fun refreshFootView(status: Int) {
            // The status is stored before the check, so an unknown status is recorded even though
            // nothing changes. Status 0 shows the loading bar at 52 dp, 1 shows the no-more text
            // at 40 dp, and 2 hides both and keeps the current height.
            footViewState = status
            val bottomViewLayoutParams: ViewGroup.LayoutParams?
            when (status) {
                0 -> { // 加载中
                    noMoreDataView?.visibility = View.GONE
                    loadingBar?.visibility = View.VISIBLE
                    bottomViewLayoutParams = bottomView?.layoutParams
                    if (bottomViewLayoutParams != null)
                        bottomViewLayoutParams.height =
                            mContext.resources.getDimensionPixelOffset(R.dimen.DP_52)
                }
                1 -> { // 没有更多数据
                    noMoreDataView?.visibility = View.VISIBLE
                    loadingBar?.visibility = View.GONE
                    bottomViewLayoutParams = bottomView?.layoutParams
                    if (bottomViewLayoutParams != null)
                        bottomViewLayoutParams.height =
                            mContext.resources.getDimensionPixelOffset(R.dimen.DP_40)
                }
                2 -> { // 隐藏
                    noMoreDataView?.visibility = View.GONE
                    loadingBar?.visibility = View.GONE
                }
                else -> {
                    return
                }
            }

        }
    }

    /**
     * Contract for title sort clicks; within this adapter, onTitleClick is its only caller.
     */
    interface OnHXHMTitleClickListener {
        fun onClick(
            sortMode: String,
            sortId: String,
            headerDataModel: HMTableHeaderDataModel?,
            columnPosition: Int,
        )
    }


    /**
     * DEFAULT_SCREEN_WIDTH divides the screen width in getTitleItemWidth. FIRST_SCREEN_WIDTH is
     * the unscaled width budget in calculateFirstVisibleColumnNum. DEFAULT_TITLE_WIDTH is the
     * fallback design width in both setData and that calculation.
     */
    companion object {
        const val SINGLE_HEADER_TYPE = 1 // 普通表头
        const val MERGER_HEADER_TYPE = 2 // 合并排列表头
        const val DEFAULT_COUNT = 1
        const val DEFAULT_TITLE_WIDTH = 102
        const val DEFAULT_SCREEN_WIDTH = 359f
        const val FIRST_SCREEN_WIDTH = 375f
        const val MIN_COUNT = 2

        // 排序
        const val NORMAL = "normal"
        /**
         * Together with NORMAL, these strings are compared with a header's defaultSortMode and
         * sent to onTitleClickListener.
         */
        const val DESC = "desc"
        const val ASC = "asc"
    }
}
