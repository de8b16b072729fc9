/*
 * A collapsed label with a small arrow icon that, when tapped, shows or hides a vertical list of
 * text options below it and reports the option picked. The constructor builds the label, icon,
 * scroll view and item column, reads alignment, the visible-row cap and the list width from XML,
 * then places them once through addLayoutViews. setData or refreshPickDatas stores the Item list
 * and rebuilds the rows in populateItems. A row tap goes through onClick to select, which records
 * selectedIndex, repaints row backgrounds, updates the label, collapses the list and calls
 * onResultListener. Row formatting properties are only read in populateItems, so set them before
 * setData; theme colors are reapplied by notifyThemeChanged.
 */
package com.evtanix.hexinuilib.component.picker

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener

class ExpandPopupPickerView : RelativeLayout, View.OnClickListener, OnThemeChangeListener {

    /**
     * Vertical column holding the rows and dividers; it is the only child of scrollView.
     */
    private var itemContainer: LinearLayout
    /**
     * The popup list, GONE until clickExpand shows it; its height may be capped in populateItems.
     */
    private var scrollView: OnlyScrollView
    private lateinit var expandText: TextView
    private lateinit var expandIcon: ImageView
    var mContainer: ViewGroup? = null

    /**
     * Rows in data order, so a row's position here equals its index in dataList; onClick relies on
     * this through indexOf.
     */
    private var itemViews: MutableList<TextView>
    /**
     * Kept apart from the rows so that notifyThemeChanged can recolor the dividers.
     */
    private var dividerViews: MutableList<View> = ArrayList()
    private var dataList: List<Item> = ArrayList()

    private var labelDrawable = GradientDrawable()
    private var selectedDrawable = GradientDrawable()

    /**
     * -1 means nothing is selected; clear resets it to this value.
     */
    private var selectedIndex = -1
    private var textSize: Float
    private var expandTextColor: Int = Color.rgb(51, 51, 51)
    /**
     * -1 means no cap on visible rows; otherwise it comes from the max_line attribute.
     */
    private var maxVisibleItems: Int = -1

    /**
     * Only positive values are stored, and they reach the label at once; null or values of 0 or
     * less leave both unchanged. Rows pick up the value only on the next populateItems.
     */
    var textMaxLines: Int? = null
        set(maxLines) {
            if (maxLines != null && maxLines > 0) {
                expandText.maxLines = maxLines
                field = maxLines
            }
        }

    /**
     * Unlike textMaxLines, null is stored, so rows built later get no ellipsize, while the label
     * keeps whatever it had.
     */
    var textEllipsize: TextUtils.TruncateAt? = null
        set(ellipsize) {
            if (ellipsize != null) {
                expandText.ellipsize = ellipsize
            }
            field = ellipsize
        }

    /**
     * Row paddings in px, used only when customItemWidth is NaN; the constructor sets the left one
     * to DP_10.
     */
    var textLeftPadding: Float = 0f
    var textRightPadding: Float = 0f

    /**
     * icon/内容的对齐方式，目前仅支持左对齐(5)和右对齐(7)
     */
    private var align = 7

    /**
     * 是否可以展开
     */
    private var expandable = true

    /**
     * 展开列表及展开项的宽度
     */
    var expandViewWidth: Float = 0f

    /**
     * 展开项宽度，默认使用expandViewWidth，设置了此项后则使用该项
     */
    var customItemWidth: Float = Float.NaN

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    //默认是右对齐
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        itemContainer = LinearLayout(this.context)
        scrollView = OnlyScrollView(this.context)
        expandText = TextView(this.context)
        expandIcon = ImageView(this.context)
        itemViews = ArrayList()
        textSize = this.context.resources.getDimension(R.dimen.DP_12)
        expandIcon.id = R.id.iv_period_selector_expand
        expandText.id = R.id.tv_period_selector_expand
        itemContainer.orientation = LinearLayout.VERTICAL
        scrollView.visibility = View.GONE
        expandText.textSize = textSize
        // getDimension returns pixels, so the size is applied as px, replacing the sp reading from
        // the line above.
        expandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        expandIcon.setOnClickListener(this)
        expandText.setOnClickListener(this)
        // Runs while itemViews and dividerViews are still empty, so only the label, icon and
        // scroll view are themed here.
        notifyThemeChanged()

        labelDrawable = GradientDrawable()
        labelDrawable.cornerRadius = this.context.resources.getDimension(R.dimen.DP_3)
        labelDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
        selectedDrawable = GradientDrawable()
        selectedDrawable.cornerRadius = this.context.resources.getDimension(R.dimen.DP_3)
        selectedDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_main))
        selectedDrawable.alpha = 20

        secondTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        mainColor = SkinManager.getInstance().getColor(R.color.common_main)

        textLeftPadding = this.context.resources.getDimension(R.dimen.DP_10)

        // With attrs null the styled array holds only defaults. Without it, align stays 7, there
        // is no row cap and expandViewWidth stays 0.
        var typedArray: TypedArray? = context?.obtainStyledAttributes(attrs,
            R.styleable.ExpandPopupPickerView)
        typedArray?.let {
            align = typedArray.getInt(
                R.styleable.ExpandPopupPickerView_gravity, 7)
            maxVisibleItems = typedArray.getInt(
                R.styleable.ExpandPopupPickerView_max_line,
                -1)
            expandViewWidth = typedArray.getDimension(
                R.styleable.ExpandPopupPickerView_expand_width,
                this.context.resources.getDimension(R.dimen.DP_84))
        }
        // The array must not be read after it is recycled.
        typedArray?.recycle()
        // Layout is built once, here, so changing align or expandViewWidth later does not move the
        // views or resize the list.
        applyExpandAlign()
    }

    /**
     * Sizes the icon at 5dp square and the label at 16dp high. Align 5 puts the label at the left
     * with the icon after it and the list below the label, left edges matched. Align 7 puts the
     * icon at the right with the label before it and the list below the icon, right edges matched.
     * Any other value adds only the scroll view.
     */
    private fun addLayoutViews(align: Int) {
        var ivParam = LayoutParams(
            context.resources.getDimension(R.dimen.DP_5).toInt(),
            context.resources.getDimension(R.dimen.DP_5).toInt())
        var tvParam = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            context.resources.getDimension(R.dimen.DP_16).toInt())
        var scrollParam = LayoutParams(
            expandViewWidth.toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        when (align) {
            // 左对齐
            5 -> {
                ivParam.addRule(ALIGN_BOTTOM, expandText.id)
                ivParam.addRule(END_OF, expandText.id)
                tvParam.addRule(ALIGN_PARENT_LEFT)
                addView(expandText, tvParam)
                addView(expandIcon, ivParam)
                scrollParam.addRule(BELOW, expandText.id)
                scrollParam.addRule(ALIGN_LEFT, expandText.id)
            }
            // 右对齐
            7 -> {
                ivParam.addRule(ALIGN_PARENT_RIGHT)
                ivParam.addRule(ALIGN_BOTTOM, expandText.id)
                tvParam.addRule(START_OF, expandIcon.id)
                addView(expandIcon, ivParam)
                addView(expandText, tvParam)
                scrollParam.addRule(BELOW, expandIcon.id)
                scrollParam.addRule(ALIGN_RIGHT, expandIcon.id)
            }
        }
        addView(scrollView, scrollParam)
        // The item column becomes the scroll view's single child.
        scrollView.addView(itemContainer, scrollParam)
    }

    /**
     * name is both the row text and the key matched in refreshPickDatas and getSelectKey; obj is
     * handed back untouched through onResult.
     */
    class Item(var name: String?, var obj: Any?) {

    }

    /**
     * Rebuilds every row from scratch. selectedIndex is left as it was, and backgrounds are only
     * painted again when select runs afterwards.
     */
    private fun populateItems() {
        itemContainer.removeAllViews()
        itemViews.clear()
        dividerViews.clear()
        var itemWidth: Float = expandViewWidth
        if (!customItemWidth.isNaN()) {
            itemWidth = customItemWidth
        }
        var itemHeight: Float = context.resources.getDimension(R.dimen.DP_36)
        var leftPadding: Float = textLeftPadding
        var rightPadding: Float = textRightPadding

        // These are the params from addLayoutViews, or from setContainer after a move, and they
        // are changed in place.
        var lp = scrollView.layoutParams

        //重新设置List高度
        if (maxVisibleItems == -1 || maxVisibleItems > dataList.size) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            scrollView.setParentCanScroll(true)
        } else {
            scrollView.setParentCanScroll(false)
            lp.height = ((itemHeight + 1) * maxVisibleItems + context.resources.getDimension(R.dimen.DP_7)).toInt()
        }

        for (index in dataList.indices) {
            var item = dataList[index]
            // A divider goes before every row except the first, so n items give n-1 dividers.
            if (index != 0) {
                var divider = View(context)
                var dividerLp = LinearLayout.LayoutParams(itemWidth.toInt(), 1)
                divider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
                itemContainer.addView(divider, dividerLp)
                dividerViews.add(divider)
            }
            var itemContent = TextView(context)
            itemContent.text = item.name

            itemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Ellipsize and maxLines are only set when configured; otherwise TextView defaults
            // stay.
            if (textEllipsize != null) {
                itemContent.ellipsize = textEllipsize
            }

            if (textMaxLines != null) {
                textMaxLines?.let {
                    itemContent.maxLines = it
                }
            }

            itemContent.setTextColor(
                SkinManager.getInstance().getColor(R.color.common_second_text_color))

            // A custom item width centers the text with no padding; otherwise itemGravity and the
            // text paddings apply.
            if (!customItemWidth.isNaN()) {
                itemContent.gravity = Gravity.CENTER
                itemContent.setPadding(0, 0, 0, 0)
            } else {
                itemContent.gravity = itemGravity
                itemContent.setPadding(leftPadding.toInt(), 0, rightPadding.toInt(), 0)
            }
            // Every row shares this view's onClick, which finds the row by its position in
            // itemViews.
            itemContent.setOnClickListener(this)
            itemContainer.addView(itemContent, LinearLayout.LayoutParams(itemWidth.toInt(),
                itemHeight.toInt()))
            itemViews.add(itemContent)
        }
    }

    private fun applyExpandAlign() {
        addLayoutViews(align)
    }

    /**
     * Creates a fresh drawable for the selected row, and the cornerRadii array replaces the single
     * cornerRadius. Entries 0-3 round the top corners, used for the first row, and 4-7 the bottom,
     * used for the last row; middle rows stay square. With one item, only the index 0 branch runs,
     * so only its top corners are round. Example: three rows with index 2 selected fill entries
     * 4-7. All other rows lose their background.
     */
    private fun updateItemBackgrounds() {
        itemViews.forEachIndexed { index, it ->
            if (selectedIndex == index) {
                //background with less corners
                selectedDrawable = GradientDrawable()
                selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
                selectedDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_content_data_bg))
                val radius = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                val corner = context.resources.getDimension(R.dimen.DP_3)
                if (index == 0) {
                    radius[0] = corner; radius[1] = corner
                    radius[2] = corner; radius[3] = corner
                } else if (index == itemViews.size - 1) {
                    radius[4] = corner; radius[5] = corner
                    radius[6] = corner; radius[7] = corner
                }
                selectedDrawable.cornerRadii = radius
                it.background = selectedDrawable
            } else {
                it.background = null
            }
        }
    }

    /**
     * When set, this listener takes every click instead of the built-in handling, so no toggle or
     * selection happens.
     */
    var superClickListener: OnClickListener? = null
    /**
     * Called with this view after a label or icon tap, whether or not the list toggled.
     */
    var mOnClickListener: OnClickListener? = null
    /**
     * Called only for label or icon taps while expandable is false, after mOnClickListener.
     */
    var unExpandableClickListener: OnClickListener? = null
    /**
     * When non-empty, select leaves the label text unchanged.
     */
    var customFixExpandText: String? = null
    var onResultListener: OnResultListener? = null
    private var secondTextColor: Int
    private val mainColor: Int

    /**
     * 取得已展示字段内容
     */
    fun getExpandContent(): String {
        // This may be the fixed text rather than the selected name; refreshPickDatas matches
        // against it.
        return expandText.text.toString()
    }

    /**
     * 直接设置展示字段内容
     */
    fun setExpandContent(realName: String) {
        expandText.text = realName
    }

    fun getSelectKey(): String? {
        // Any valid index, including the first item, yields that item's name.
        if (selectedIndex >= 0 && selectedIndex < dataList.size) {
            return dataList[selectedIndex].name
        }
        return null
    }

    /**
     * 选中项回调
     */
    interface OnResultListener {
        /**
         * Receives the dataList entry, and only for selections not made during a refresh.
         */
        fun onResult(item: Item?)
    }

    /**
     * Reloads colors and drawables from SkinManager for the label, icon, list, rows and dividers.
     * updateItemBackgrounds rebuilds the selected row's background, so the selection survives a
     * theme change.
     */
    override fun notifyThemeChanged() {
        expandTextColor = SkinManager.getInstance().getColor(R.color.color_T1)
        expandIcon.setImageDrawable(
            SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_selector_popup_expand))
        scrollView.setBackground(
            SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_selector_popup_bg))
        // 1px on each side and DP_7 on top; the DP_7 is also counted in the capped height in
        // populateItems.
        scrollView.setPadding(1,
            context.resources.getDimension(R.dimen.DP_7).toInt(),
            1,
            0)
        expandText.setTextColor(expandTextColor)
        itemViews.forEach {
            it.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
        }
        updateItemBackgrounds()
        dividerViews.forEach {
            it.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        }
    }

    override fun onClick(view: View?) {
        if (superClickListener != null) {
            superClickListener?.onClick(view)
        } else {
            // Without superClickListener, a null view is ignored.
            if (view == null) {
                return
            }

            if (view == expandText || view == expandIcon) {
                clickExpand()
                mOnClickListener?.onClick(this)
                if (!expandable) {
                    unExpandableClickListener?.onClick(this)
                }
            } else {
                // Views not in itemViews give -1, which select ignores after collapsing the list.
                val pos = itemViews.indexOf(view)
                select(pos)
            }
        }
    }

    /**
     * Unlike setData, this does not select index 0 and never fires onResult.
     */
    fun refreshPickDatas(dataList: List<Item>) {
        var currentContent = getExpandContent()
        this.dataList = dataList
        populateItems()
        // Reselects the entry whose name matches the label shown before the refresh. If several
        // names match, the last one wins. If none match,
        // selectedIndex keeps its old value, which may now point at a different item.
        for (index in dataList.indices) {
            // The label text is never null, so items whose name is null never match.
            if (dataList[index].name.equals(currentContent)) {
                select(index, true)
            }
        }
    }

    /**
     * 收起展开的内容
     */
    fun retractContent() {
        scrollView.visibility = View.GONE
    }

    /**
     * 清除选中状态并收起展开的内容
     */
    fun clear() {
        // Only the index and visibility change; the label text and row backgrounds stay until the
        // next select.
        selectedIndex = -1
        scrollView.visibility = View.GONE
    }

    /**
     * 点击展开内容
     */
    fun clickExpand() {
        // When not expandable, the visibility is left as it is.
        if (expandable) {
            if (scrollView.visibility == View.VISIBLE)
                scrollView.visibility = View.GONE
            else
                scrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Gravity for rows without a custom width; it is read only while populateItems runs.
     */
    var itemGravity = Gravity.CENTER_VERTICAL;

    /**
     * Acts as a user selection: it fires onResult and skips the current index.
     */
    fun select(index: Int) {
        select(index, false)
    }

    fun select(index: Int, fromRefresh: Boolean) {
        // The list collapses before the checks, so even an ignored index hides it.
        retractContent()
        // Re-selecting the current index does nothing outside a refresh, so no second onResult
        // fires. Indices outside both itemViews and dataList are ignored, which covers -1 from
        // indexOf in onClick.
        if (index >= 0 && (fromRefresh || selectedIndex != index) && index < itemViews.size && index < dataList.size) {
            selectedIndex = index
            updateItemBackgrounds()
            var item = dataList[index]
            // isEmpty is true for both null and "", so only a non-empty fixed text keeps the
            // label.
            if (TextUtils.isEmpty(customFixExpandText)) {
                expandText.text = item.name
            }
            if (!fromRefresh) {
                onResultListener?.onResult(item)
            }
        }
    }

    /**
     * Moves the list into another ViewGroup with RelativeLayout rules below this view's id. align
     * is used as a rule verb such as ALIGN_LEFT. The width is fixed at DP_84, whatever
     * expandViewWidth holds, and later populateItems calls change these new params.
     */
    fun setContainer(container: ViewGroup?, align: Int) {
        var lp = LayoutParams(
            context.resources.getDimension(R.dimen.DP_84).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(BELOW, id)
        lp.addRule(align, id)
        // A view can have only one parent, so the list is detached before it is added elsewhere.
        if (scrollView.parent is ViewGroup) {
            (scrollView.parent as ViewGroup).removeView(scrollView)
        }
        container?.addView(scrollView, lp)
    }

    /**
     * 设置自定义固定展开内容
     */
    fun setCustomFixContent(fixName: String) {
        // Storing the text stops later selections from overwriting the label.
        customFixExpandText = fixName
        expandText.text = fixName
    }

    /**
     * Selects index 0 without firing onResult; with an empty list, select ignores it and only
     * collapses.
     */
    fun setData(dataList: List<Item>) {
        setData(dataList, 0)
    }

    /**
     * fromRefresh=true reapplies the index even if it is unchanged and suppresses onResult.
     */
    fun setData(dataList: List<Item>, selectedIdx: Int) {
        this.dataList = dataList
        populateItems()
        select(selectedIdx, true)
    }

    /**
     * Expandability and icon visibility are set independently here.
     */
    fun setExpandable(expandable: Boolean, canShowIcon: Boolean) {
        this.expandable = expandable
        expandIcon.visibility = if (canShowIcon) View.VISIBLE else View.GONE
    }

    /**
     * 设置是否可以展开，以及展开icon是否展示
     */
    fun setExpandable(canExpand: Boolean) {
        setExpandable(canExpand, canExpand)
    }

    /**
     * Caps the label width in pixels.
     */
    fun setTvExpandTextWidth(width: Int) {
        expandText.maxWidth = width
    }

    /**
     * A NestedScrollView that can stop passing nested scrolls and flings up to its parents.
     */
    class OnlyScrollView : NestedScrollView {

        /**
         * Starts true; populateItems sets it false while the list height is capped.
         */
        private var parentCanScroll = true //此时当前view能否滚动

        fun getParentCanScroll(): Boolean {
            return parentCanScroll
        }

        fun setParentCanScroll(flag: Boolean) {
            parentCanScroll = flag
        }

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        override fun dispatchNestedScroll(dxConsumed: Int,
                                          dyConsumed: Int,
                                          dxUnconsumed: Int,
                                          dyUnconsumed: Int,
                                          offsetInWindow: IntArray?,
                                          type: Int): Boolean {
            // Returning false reports that no parent took part in the scroll.
            return if (parentCanScroll) {
                super.dispatchNestedScroll(dxConsumed,
                    dyConsumed,
                    dxUnconsumed,
                    dyUnconsumed,
                    offsetInWindow,
                    type)
            } else {
                false
            }
        }

        override fun dispatchNestedFling(velocityX: Float,
                                         velocityY: Float,
                                         consumed: Boolean): Boolean {
            return if (parentCanScroll) super.dispatchNestedFling(velocityX,
                velocityY,
                consumed) else false
        }
    }

    /**
     * Changes only the label color: true uses the theme color and false the assist color.
     * notifyThemeChanged sets the theme color again whatever was set here.
     */
    fun setSelectStatus(select: Boolean) {
        if (select) {
            expandText.setTextColor(expandTextColor)
        } else {
            expandText.setTextColor(
                SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        }
    }
}
