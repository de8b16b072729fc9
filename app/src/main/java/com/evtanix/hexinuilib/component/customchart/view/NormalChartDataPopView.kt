/*
 * Shows a chart popup with a title line and a list of name/value rows, each row optionally led by
 * a coloured indicator. initPopView inflates the layout and copies the popup's style fields into a
 * ChartDataAdapter, so most setters only take effect if they are called before it runs.
 * refreshData sets the title and then, through GlobalHandler.runOnMain, resizes the popup (when
 * its width is self-adapting) and replaces the adapter's rows. checkTextSize shrinks first the
 * shared text size and then the row spacing until the estimated content height fits a limit.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.DimensUtils
import com.evtanix.ifind.tool.util.HexinUtils

/**
 *description: 各类型图表通用数据弹窗
 */
open class NormalChartDataPopView : CustomChartPopView {
    /**
     * Displays ChartDataPopBean.title; refreshData fills it, and checkTextSize and
     * onThemeChangeListener restyle it.
     */
    private var timeTextView: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created in initPopView; until then, calls that forward to the adapter are dropped, and
     * getItemMargin reports 0.
     */
    private var adapter: ChartDataAdapter? = null
    /**
     * When true, checkTextSize counts the title as one extra row in its height estimate.
     */
    private var titleVisible = true //标题是否显示
    /**
     * Read only in initPopView and copied to the adapter there, so changing it later has no effect
     * on the built views.
     */
    private var popStyle = 0  //0,默认样式，1 新样式

    //各类属性
    private var contentTextColor: Int? = null//内容文字颜色
    private var valueColorChange = false //数值文本涨跌色
    private var showIcon = true //是否显示图标
    /**
     * Text size in pixels, shared by the title, the adapter rows and the width measurement in
     * updatePopWidth.
     */
    private var textSize4 = context.resources.getDimension(R.dimen.DP_10)//数值文字大小
    private var titleTextColor: Int? = null //标题文字颜色
    private var nameTextColor: Int? = null//名称文字颜色
    /**
     * Pixel cap applied as maxWidth to each row's value view, but only when initPopView copies it
     * to the adapter.
     */
    private var textMaxWidth = context.resources.getDimensionPixelSize(R.dimen.DP_65)//文本最大值

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    //综合调整大小
    fun checkTextSize(count: Int, maxHeight: Int, minTextSize: Float, minMarginSize: Float) {
        // count is the number of data rows. The text size is reduced first; the row spacing is
        // reduced only if the text has already reached minTextSize and the content still does not
        // fit.
        var textHeight = DimensUtils.getTextHeight(textSize4)
        val realCount = if (titleVisible) {
            count + 1
        } else count
        // Example: 3 rows plus a visible title gives 4 rows; with a text height of 14, a margin of
        // 4 and padding plus shadow of 6, the estimate is 4*14 + 3*4 + 12 = 80.
        var contentHeight = calculateContentHeight(textHeight, realCount)
        //先调整文字大小
        while (contentHeight > maxHeight) {
            if (textSize4 > minTextSize) {
                // Steps down by 1 px, but never below minTextSize. With 10.5 and a minimum of 10,
                // the next size is 10.
                textSize4 = (textSize4 - 1).coerceAtLeast(minTextSize)
                textHeight = DimensUtils.getTextHeight(textSize4)
                contentHeight = calculateContentHeight(textHeight, realCount)
                continue
            }
            // Reached once the size is at minTextSize; any remaining overflow is left to the
            // margin loop below.
            break
        }
        //再调整间距大小
        while (contentHeight > maxHeight) {
            // Each pass lowers the adapter margin by 1 px until the content fits or the margin
            // reaches minMarginSize.
            if (getItemMargin() > minMarginSize) {
                setItemMargin(getItemMargin() - 1)
                contentHeight = calculateContentHeight(textHeight, realCount)
            } else break
        }
        //设置修正后的大小
        timeTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize4)
        adapter?.setTextSize5(textSize4)
    }


    /**
     * Falls back to 0 when the adapter does not exist yet.
     */
    private fun getItemMargin(): Int {
        return adapter?.getItemMargin2() ?: 0
    }

    private fun setItemMargin(margin: Int) {
        adapter?.setItemMargin2(margin)
    }

    /**
     * Rows contribute their text height plus one margin between each pair; padding and shadow are
     * counted on both the top and bottom edges.
     */
    private fun calculateContentHeight(textHeight: Float, totalCount: Int): Float {
        return totalCount * textHeight + (totalCount - 1) * getItemMargin() + (verticalPadding + shadowWidth) * 2
    }

    /**
     * Runs only for the self-adapting width, measuring the text with the current textSize4. A
     * later checkTextSize shrink does not remeasure the width.
     */
    private fun updatePopWidth(bean: ChartDataPopBean) {
        if (popViewWidth == WIDTH_SELF_ADAPTION) {
            //进行动态宽度计算
            val paint = Paint()
            paint.textSize = textSize4
            val contentItemPadding = context.resources.getDimension(R.dimen.DP_2)
            //计算实际内容宽度
            //指标名称最长
            var maxNameWidth = 0.0f
            //数值最长
            var maxValueWidth = 0.0f
            bean.beanList.forEach {
                maxNameWidth = maxNameWidth.coerceAtLeast(paint.measureText(it.name))
                maxValueWidth = maxValueWidth.coerceAtLeast(paint.measureText(it.value))
            }
            val titlePadding = context.resources.getDimension(R.dimen.DP_11)
            val iconMarginStart = context.resources.getDimension(R.dimen.DP_12)
            //颜色图标块
            val colorIconWidth = context.resources.getDimension(R.dimen.DP_4)
            val nameMarginEnd = context.resources.getDimension(R.dimen.DP_12)
            val minPaddingEdge = context.resources.getDimension(R.dimen.DP_4)
            // The title row needs the title text plus the item padding and a titlePadding on each
            // side.
            val widthTemp1 = paint.measureText(bean.title) + contentItemPadding + 2 * titlePadding
            // An item row is laid out as icon start margin, icon, the widest name, the name end
            // margin and the widest value, each text with its padding.
            val widthTemp2 = iconMarginStart + colorIconWidth + (maxNameWidth + contentItemPadding) + nameMarginEnd + (maxValueWidth + contentItemPadding)
            // The wider of the two rows wins. For example, a title row of 84 px against an item
            // row of 102 px gives 102 px.
            val popWidth = if (widthTemp2 < widthTemp1) widthTemp1 else widthTemp2
            // If the popup view has no layout params yet, the width is left unchanged.
            popView?.run {
                val lp = layoutParams ?: return@run
                // Adds the popup's own horizontal padding and a small edge allowance; toInt
                // truncates any fraction.
                lp.width = (paddingLeft + popWidth + paddingRight + minPaddingEdge).toInt()
                layoutParams = lp
            }
        }
    }

    /**
     * The popStyle 1 branch overwrites any background colour, title colour and text size set
     * earlier through the setters. The adapter receives a snapshot of the current field values.
     */
    override fun initPopView() {
        // Inflated with no parent; addPopView attaches it afterwards.
        val view = LayoutInflater.from(context).inflate(R.layout.normal_chart_data_pop_layout, null)
        timeTextView = view.findViewById(R.id.tv_time)
        if (popStyle == 1) {
            //1 使用新风格
            backGroundColor = context.resources.getColor(R.color.color_E5)
            titleTextColor = context.resources.getColor(R.color.color_T2)
            textSize4 = context.resources.getDimension(R.dimen.DP_12)

        }
        // The title colour is applied only if one was set, either by setTitleTextColor or by
        // popStyle 1.
        timeTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize4)
        titleTextColor?.run {
            timeTextView?.setTextColor(this)
        }
        recyclerView = view.findViewById(R.id.recycler_items)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Starts with an empty list; rows arrive through setItemData in updateAdapterData.
        adapter = ChartDataAdapter(context, null).apply {
            setShowIcon2(showIcon)
            setValueColorChange2(valueColorChange)
            setTextSize5(textSize4)
            setTextMaxWidth2(textMaxWidth)
            contentTextColor?.let {
                setContentTextColor2(it)
            }
            nameTextColor?.let {
                setNameTextColor2(it)
            }
            setPopStyle2(popStyle)
        }
        recyclerView?.adapter = adapter
        addPopView(view)
    }

    /**
     * Resets the title to the skin's assist text colour, replacing any custom title colour applied
     * in initPopView.
     */
    override fun onThemeChangeListener() {
        super.onThemeChangeListener()
        timeTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
    }

    /**
     * Input that is not a ChartDataPopBean is ignored. The title text is set on the calling
     * thread, while the width and row updates go through GlobalHandler.runOnMain.
     */
    override fun refreshData(bean: Any?) {
        if (bean is ChartDataPopBean) {
            timeTextView?.text = bean.title
            GlobalHandler.runOnMain {
                updateAdapterData(this@NormalChartDataPopView,bean)
            }
        }
    }

    /**
     * Casts without a check; refreshData only passes a ChartDataPopBean here.
     */
    private fun updateAdapterData(view: NormalChartDataPopView,any: Any?) {
        val bean = any as ChartDataPopBean
        // The width is resized before the rows change, then the whole list is rebound with
        // notifyDataSetChanged.
        view.updatePopWidth( bean)
        view.adapter?.setItemData(bean.beanList)
        view.adapter?.notifyDataSetChanged()
    }


    /**
     * 以下是各类属性对外方法列表
     */

    /**
     * 标题是否显示
     */
    fun setTitleVisible(visible: Boolean) {
        // Besides hiding the title view, this changes the row count used by checkTextSize. Before
        // initPopView only the flag is stored, and initPopView does not read it.
        if (visible) {
            timeTextView?.visibility = View.VISIBLE
            titleVisible = true
        } else {
            timeTextView?.visibility = View.GONE
            titleVisible = false
        }
    }

    /**
     * 是否显示标识图标
     */
    fun setShowIcon(flag: Boolean) {
        // Stored for initPopView and also forwarded to the adapter if it already exists.
        showIcon = flag
        adapter?.setShowIcon2(flag)
    }

    /**
     * 设置title文字颜色
     */
    fun setTitleTextColor(color: Int?) {
        // Read only in initPopView; popStyle 1 replaces it there.
        titleTextColor = color
    }

    /**
     * 设置弹窗内容文字颜色
     */
    fun setContentTextColor(color: Int?) {
        // Read only in initPopView. In the rows it colours the names when no name colour is set,
        // and it always overrides the value colour.
        contentTextColor = color
    }

    /**
     * 设置数值累计涨跌色
     */
    fun setValueColorChange(flag: Boolean) {
        valueColorChange = flag
        adapter?.setValueColorChange2(flag)
    }

    /**
     * 设置数值单位
     */
    fun setValueUnit(unit: String) {
        // Forwarded only to an existing adapter; a call made before initPopView is lost.
        adapter?.setValueUnit2(unit)
    }

    /**
     * 设置自定义宽度,使用WIDTH_SELF_ADAPTION则自适应，否则传入宽度自定义，传入0则不修改
     */
    fun setCustomPopWidth(width: Int) {
        // Passing WIDTH_SELF_ADAPTION makes updatePopWidth measure the content on each refresh.
        if (width == 0) return
        popViewWidth = width
    }

    /**
     * 自定义文字大小
     */
    fun setTextSize(size: Float) {
        // The size is in pixels. It reaches the views only through initPopView, where popStyle 1
        // overrides it, or through checkTextSize.
        this.textSize4 = size
    }

    /**
     * 自定义文字最大显示宽度
     * 主要针对数值
     */
    fun setTextMaxWidth(width: Int) {
        // Copied to the adapter only in initPopView.
        this.textMaxWidth = width
    }


    /**
     * 以下为对基类属性的代理设置
     */

    /***
     * 弹窗背景色
     */
    fun setPopViewBackGroundColor(color: Int) {
        // popStyle 1 overwrites this colour when initPopView runs.
        backGroundColor = color
    }

    /**
     * 设置圆角
     */
    fun setPopViewBorderRadius(radius: Int) {
        borderRadius = radius
    }

    /**
     * 名称字体颜色
     */
    fun setNameTextColor(color: Int?) {
        // Read in initPopView. In the rows it takes priority over the content colour for names.
        nameTextColor = color
    }

    /**
     * 设置新风格
     */
    fun setPopStyle(style: Int) {
        // A value of 1 selects the alternate background, title colour and text size in
        // initPopView, and white row text in the adapter.
        popStyle = style
    }

    /**
     * 数据适配器
     */
    class ChartDataAdapter(private var context: Context?, itemData: ArrayList<ChartDataPopBean.SubChartDataPopBean>?) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * A non-null list is used as is, not copied, so setItemData clears and refills that same
         * list.
         */
        private var dataList = itemData ?: ArrayList()
        private var showIcon = true// 是否显示图标
        private var valueColorChange = false//数值文字是否涨跌色
        private var valueUnit = "" //数值单位
        /**
         * The skin colours are read once when the adapter is built; later theme changes do not
         * update them.
         */
        private val riseColor = SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
        private val dropColor = SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
        private val mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        /**
         * Falls back to 0 when there is no context.
         */
        private var textSize = context?.resources?.getDimension(R.dimen.DP_10) ?: 0.0f
        private var textMaxWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_65) ?: 0
        private val whiteColor = SkinManager.getInstance().getColor(R.color.common_pop_white)
        /**
         * Applied as each item view's top margin in onCreateViewHolder; checkTextSize lowers it
         * through setItemMargin2.
         */
        private var itemMargin = context?.resources?.getDimensionPixelSize(R.dimen.DP_4) ?: 0
        fun setShowIcon2(flag: Boolean) {
            showIcon = flag
        }

        fun setValueColorChange2(change: Boolean) {
            valueColorChange = change
        }

        fun setItemMargin2(margin: Int) {
            this.itemMargin = margin
        }

        fun getItemMargin2(): Int {
            return this.itemMargin
        }

        /**
         * 设置数值单位
         */
        fun setValueUnit2(unit: String) {
            valueUnit = unit
        }

        fun setTextSize5(size: Float) {
            textSize = size
        }

        fun setTextMaxWidth2(width: Int) {
            textMaxWidth = width
        }

        private var contentTextColor: Int? = null
        fun setContentTextColor2(color: Int?) {
            contentTextColor = color
        }

        private var nameTextColor: Int? = null
        fun setNameTextColor2(color: Int?) {
            nameTextColor = color
        }

        private var popStyle = 0
        fun setPopStyle2(style: Int) {
            popStyle = style
        }

        /**
         * 刷新item数据
         */
        fun setItemData(itemData: ArrayList<ChartDataPopBean.SubChartDataPopBean>?) {
            // A null list keeps the current rows. The method does not notify, so the caller must
            // call notifyDataSetChanged.
            itemData?.run {
                dataList.clear()
                dataList.addAll(itemData)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.normal_chart_data_pop_item, parent, false)
            // The margin is set at creation only, so recycled views keep the margin they were
            // created with.
            val lp = view.layoutParams
            (lp as? ViewGroup.MarginLayoutParams)?.run {
                topMargin = itemMargin
                view.layoutParams = lp
            }
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Name colour priority is nameTextColor, then contentTextColor, then the style default.
         * For values, the default is followed by the rise or drop colour, then fillColor, then
         * contentTextColor.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = dataList[position]
            if (showIcon) {
                //根据ChartDataPopBean.SubChartDataPopBean中shape属性显示
                holder.colorContainer.visibility = View.VISIBLE
                // These colours apply to every shape, but shape 5 swaps them inside
                // bindLineIndicator.
                holder.leftColorIcon.setBackgroundColor(bean.defaultColor)
                holder.rightColorIcon.setBackgroundColor(bean.currentColor)
                // For a shape value not handled below, the indicator keeps whatever size and
                // visibility the recycled holder last had.
                if (bean.shape == 1) {
                    //线条样式
                    val lineWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_6)
                            ?: 0
                    holder.leftColorIcon.layoutParams.width = lineWidth
                    holder.leftColorIcon.layoutParams.height = lineWidth
                    (holder.leftColorIcon.layoutParams as LinearLayout.LayoutParams).marginStart = (context?.resources?.getDimensionPixelSize(R.dimen.DP_1)
                            ?: 0)
                    (holder.leftColorIcon.layoutParams as LinearLayout.LayoutParams).marginEnd = (context?.resources?.getDimensionPixelSize(R.dimen.DP_1)
                            ?: 0)
                    context?.resources?.getDimension(R.dimen.DP_1)?.let {
                        holder.leftColorIcon.setRadius(it)
                    }
                    holder.leftColorIcon.visibility = View.VISIBLE
                    holder.rightColorIcon.visibility = View.GONE
                } else if ( bean.shape == 2 ) {
                    //圆形
                    val circleWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_8)
                            ?: 0
                    holder.leftColorIcon.layoutParams.width = circleWidth
                    holder.leftColorIcon.layoutParams.height = circleWidth
                    holder.leftColorIcon.setRadius(circleWidth / 2.0f)
                    holder.leftColorIcon.visibility = View.VISIBLE
                    holder.rightColorIcon.visibility = View.GONE
                } else if (bean.shape == 0) {
                    //长方形
                    val rectangleWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_8)
                            ?: 0
                    holder.leftColorIcon.layoutParams.width = rectangleWidth
                    // Integer division: a width of 10 px gives a height of 2 px.
                    holder.leftColorIcon.layoutParams.height = rectangleWidth / 4
                    context?.resources?.getDimension(R.dimen.DP_1)?.let {
                        holder.leftColorIcon.setRadius(it)
                    }
                    holder.leftColorIcon.visibility = View.VISIBLE
                    holder.rightColorIcon.visibility = View.GONE
                }else if ( bean.shape == 3 ) {
                    //透明
                    val circleWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_8)
                            ?: 0
                    holder.leftColorIcon.layoutParams.width = circleWidth
                    holder.leftColorIcon.layoutParams.height = circleWidth
                    // INVISIBLE rather than GONE keeps the icon's space, so this row's name stays
                    // aligned with rows that show an icon.
                    holder.leftColorIcon.visibility = View.INVISIBLE
                    holder.rightColorIcon.visibility = View.GONE
                } else if( bean.shape == 5){
                    //线样式的指示器
                    bindLineIndicator(holder,bean)
                }else if( bean.shape == 6){
                    //双点样式的指示器
                    bindDoubleIndicator(holder)
                }
                // Runs after the shape branch so it sees the final icon sizes.
                adjustIndicatorHeight(holder)
            } else {
                holder.colorContainer.visibility = View.GONE
            }

            holder.nameView.text = bean.name
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Style defaults are set first so the overrides below can replace them.
            holder.valueView.setTextColor(if (popStyle == 0) mainTextColor else whiteColor)
            holder.nameView.setTextColor(if (popStyle == 0) mainTextColor else whiteColor)
            if (nameTextColor != null) {
                holder.nameView.setTextColor(nameTextColor!!)
            } else if (contentTextColor != null) {
                holder.nameView.setTextColor(contentTextColor!!)
            }
            //数值文字涨跌色
            if (valueColorChange) {
                var value = bean.value
                // Only a trailing % triggers the strip. For example, "-1.5%" becomes -1.5 and
                // takes the drop colour, while "0" keeps the default colour.
                if (value.endsWith("%")) {
                    value = value.replace("%", "")
                }
                if (!TextUtils.isEmpty(value) && HexinUtils.isNumeric(value)) {
                    val doubleValue = value.toDouble()
                    if (doubleValue > 0) {
                        holder.valueView.setTextColor(riseColor)
                    } else if (doubleValue < 0) {
                        holder.valueView.setTextColor(dropColor)
                    } else {
                        holder.valueView.setTextColor(if (popStyle == 0) mainTextColor else whiteColor)
                    }
                }
            }
            // The unit is appended after the colour check, so it does not affect the numeric test.
            holder.valueView.text = bean.value+ valueUnit
            holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            context?.let {
                val fontManager = FontManager.getInstance()
                holder.valueView.typeface = fontManager.getMediumTypeface(it)
            }
            // A per-row value colour replaces the rise or drop colour.
            bean.fillColor?.let { holder.valueView.setTextColor(it) }//单项指定的数值颜色
            holder.valueView.maxWidth = textMaxWidth
            //内容文字颜色最后设置，覆盖前面的数值颜色
            contentTextColor?.let {
                holder.valueView.setTextColor(it)
            }
        }

        /**
         * 绑定双点样式
         */
        private fun bindDoubleIndicator(holder: ViewHolder) {
            //双点模式 两个圆形点
            val totalWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_4) ?: 0
            // Both dots share one size; a margin of half that size goes on the left dot's bottom
            // and on the right dot's top.
            val layoutParams = holder.leftColorIcon.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = totalWidth / 2
            layoutParams.width = totalWidth
            layoutParams.height = totalWidth
            holder.leftColorIcon.setRadius(totalWidth / 2.0f)
            holder.leftColorIcon.layoutParams = layoutParams
            holder.leftColorIcon.visibility = View.VISIBLE

            val layoutParams2 = holder.rightColorIcon.layoutParams as LinearLayout.LayoutParams
            layoutParams2.topMargin = totalWidth / 2
            layoutParams2.width = totalWidth
            layoutParams2.height = totalWidth
            holder.rightColorIcon.setRadius(totalWidth / 2.0f)
            holder.rightColorIcon.layoutParams = layoutParams2
            holder.rightColorIcon.visibility = View.VISIBLE
        }

        /**
         * 绑定线样式
         */
        private fun bindLineIndicator(holder: ViewHolder,bean: ChartDataPopBean.SubChartDataPopBean) {
            //长短线模式
            val totalWidth = context?.resources?.getDimensionPixelSize(R.dimen.DP_8) ?: 0
            val gap = context?.resources?.getDimensionPixelSize(R.dimen.DP_1) ?: 0
            // Integer division: a total of 8 px and a gap of 1 px give two 3 px lines, which with
            // the gap span 7 px.
            val halfWidth = (totalWidth - gap) / 2
            val lineHeight = context?.resources?.getDimensionPixelSize(R.dimen.DP_2) ?: 0
            holder.leftColorIcon.layoutParams.width = halfWidth
            holder.leftColorIcon.layoutParams.height = lineHeight
            holder.leftColorIcon.visibility = View.VISIBLE
            holder.rightColorIcon.layoutParams.width = halfWidth
            holder.rightColorIcon.layoutParams.height = lineHeight
            holder.rightColorIcon.visibility = View.VISIBLE
            //包含线和线之间的间距
            (holder.rightColorIcon.layoutParams as? LinearLayout.LayoutParams)?.run {
                this.marginStart = gap
            }
            // The right line takes defaultColor, and the left takes currentColor.
            // This makes the long/short pair show two colours.
            holder.leftColorIcon.setBackgroundColor(bean.currentColor)
            holder.rightColorIcon.setBackgroundColor(bean.defaultColor)
        }

        /**
         * 动态调整颜色指示器的高度,使其和内容样式相匹配
         */
        private fun adjustIndicatorHeight(holder: ViewHolder) {
            // The container takes the height of the tallest visible icon. If no icon is visible,
            // or the tallest height is 0 or negative, the container keeps its current height.
            if (holder.colorContainer.visibility == View.VISIBLE) {
                var maxHeight = 0
                if (holder.leftColorIcon.visibility == View.VISIBLE) {
                    maxHeight = maxHeight.coerceAtLeast(holder.leftColorIcon.layoutParams.height)
                }
                if (holder.rightColorIcon.visibility == View.VISIBLE) {
                    maxHeight = maxHeight.coerceAtLeast(holder.rightColorIcon.layoutParams.height)
                }
                if (maxHeight != 0) {
                    holder.colorContainer.layoutParams.height = maxHeight
                }
            }
        }
    }

    /**
     * Looks up the item views once per holder; both indicators are RoundViews, so the adapter can
     * set a corner radius on them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var leftColorIcon: RoundView = itemView.findViewById(R.id.view_color_icon_left)
        var rightColorIcon: RoundView = itemView.findViewById(R.id.view_color_icon_right)
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
        var valueView: TextView = itemView.findViewById(R.id.tv_value)
        var colorContainer: LinearLayout = itemView.findViewById(R.id.ll_color)
    }

    /**
     * A sentinel for popViewWidth that tells updatePopWidth to compute the width from the content.
     */
    companion object {
        //宽度自适应
        const val WIDTH_SELF_ADAPTION = -1
    }
}
