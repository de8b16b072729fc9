/*
 * Builds a dropdown filter bar: a header row holds one title with an arrow per group plus a
 * right-aligned text, and under it each group has a hidden vertical list of rows and a faintly
 * dimmed overlay below that list. setData stores the nested list and rebuilds every group's views
 * through buildViews, which fills parallel per-group lists (titles, arrows, rows, texts, icons,
 * selected indexes). Clicking a title sets currentGroup and toggles its list while hiding all
 * others, so at most one list is open and it is currentGroup's. Choosing a row, tapping the
 * overlay or losing focus closes it through collapseAll, and a chosen row's label replaces the
 * group title and is reported to OnResultListener.
 */
package com.evtanix.hexinuilib.component.picker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.util.DpToPXUtil

/**
 * 展开式选择，可以同时展示多组list，点击后可以展开选择，选完自动收起。
 * <p>
 * 根据数据加工，会给你一个List<List<Item>>，就是你后面调用setData传的参数，然后外面进行点击处理
 * <p>
 * 需要在外面监听OnResultListener的回调，这里面会给你一个Item，你可以随便加工，匹配到你请求数据所需要的字段
 * <p>
 * 本View可以设置标题右侧文字：
 * 比如当前显示，点击后显示全部，可以调用setRightTopText
 */
class ExpandPopupSelectView : RelativeLayout, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Created once by ensureRightTopText on the first build and kept by clear, so before the first
     * setData it is null.
     */
    private var rightTopView: TextView? = null
    /**
     * Built once by ensureHeader and kept by clear; it holds tabBar, the divider and the right-top
     * text.
     */
    private var headerLayout: RelativeLayout? = null

    /**
     * Gets onTitleClick from every title click and onResult from select(index, false), which row
     * clicks use; select with an IntArray and the select inside setData never call onResult.
     */
    var onResultListener: OnResultListener? = null
    /**
     * Read when each title arrow is built and at every collapse; while null, arrow images are left
     * as they are.
     */
    private var collapseArrowResId: Int? = null
    private var expandArrowResId: Int? = null
    /**
     * setData assigns it from a non-null Int, so after any setData each row gets an icon and each
     * non-empty group gets a starting selected index of 0.
     */
    private var itemIconResId: Int? = null
    /**
     * This is the group the last title click or select call worked on, and item clicks and
     * select(index) act on it. clear puts it back to 0 so it stays within rebuilt data.
     */
    private var currentGroup = 0

    /**
     * Horizontal row of title layouts inside the header; clear empties it and addGroupTitle
     * refills it.
     */
    private val tabBar = LinearLayout(context)


    /**
     * Focusable in touch mode so an opened list can take focus with requestFocus and be collapsed
     * by onFocusChange once focus moves away; with no primary constructor, each secondary one must
     * assign normalTextColor and selectedTextColor.
     */
    constructor(context: Context?) : super(context) {
        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this
        normalTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        selectedTextColor = SkinManager.getInstance().getColor(R.color.common_main)
    }

    /**
     * text字体大小
     */
    private var titleTextSize = context.resources.getDimension(R.dimen.DP_14)

    /**
     * text字体大小
     */
    private var itemTextSize = context.resources.getDimension(R.dimen.DP_13)

    /**
     * Title color while collapsed; an opened title uses selectedTextColor instead.
     */
    private val titleTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
    /**
     * Height of the header, of each title and of each row, and the unit by which lists and
     * overlays are placed.
     */
    private val tabHeight =
        (context.resources.getDimension(R.dimen.DP_44)).toInt()
    private val paddingBottom =
        (context.resources.getDimension(R.dimen.DP_11)).toInt()
    private val paddingTop =
        (context.resources.getDimension(R.dimen.DP_11)).toInt()
    private val paddingLeft =
        (context.resources.getDimension(R.dimen.DP_16)).toInt()
    private val paddingRight =
        (context.resources.getDimension(R.dimen.DP_16)).toInt()

    /**
     * 记录每列展开的View组
     */
    private var groupLayouts = mutableListOf<LinearLayout>()

    /**
     * 记录遮罩view
     */
    private var overlayViews = arrayListOf<View>()

    /**
     * Rows of each group in item order; onClick finds a clicked row's item index by its position
     * here.
     */
    private var itemLayouts = mutableListOf<MutableList<RelativeLayout>>()
    private var itemTextViews = mutableListOf<MutableList<TextView>>()
    private var titleViews = mutableListOf<TextView>()
    private var itemIconViews = mutableListOf<MutableList<ImageView>>()
    private var arrowViews = mutableListOf<ImageView>()
    /**
     * One entry per group, starting at 0; select compares against it so picking the current item
     * again changes nothing.
     */
    private var selectedIndexes = mutableListOf<Int>()
    private var data = listOf<List<Item>>()
    private var normalTextColor: Int
    private val selectedTextColor: Int


    /**
     * Titles and rows share this listener: a title layout carries its group index as tag, a row
     * carries no tag.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.tag != null) {
            val i = v.tag as Int
            // Set before toggling so that a later collapseAll targets the list opened here.
            currentGroup = i
            onResultListener?.onTitleClick(i)
            if (groupLayouts.isEmpty()) {
                return
            }
            // Every group other than the clicked one is closed, keeping at most one list open.
            for ((x, groupLayout) in groupLayouts.withIndex()) {
                if (x == i) {
                    if (groupLayout.visibility == View.VISIBLE) {
                        groupLayout.visibility = View.GONE
                        titleViews[x].setTextColor(titleTextColor)
                        overlayViews[x].visibility = View.GONE
                        collapseArrowResId?.let {
                            arrowViews[x].setImageDrawable(
                                SkinManager.getInstance().getDrawable(it)
                            )
                        }
                    } else {
                        groupLayout.visibility = View.VISIBLE
                        // While open the view takes the parent's full height so the list and
                        // overlay have room; collapseAll sets it back to WRAP_CONTENT.
                        layoutParams.height = LayoutParams.MATCH_PARENT
                        // Taking focus here lets a later focus loss collapse the list through
                        // onFocusChange.
                        requestFocus()
                        titleViews[x].setTextColor(selectedTextColor)
                        overlayViews[x].visibility = View.VISIBLE
                        expandArrowResId?.let { arrowViews[x].setImageDrawable(SkinManager.getInstance().getDrawable(it)) }
                    }
                } else {
                    groupLayout.visibility = View.GONE
                    overlayViews[x].visibility = View.GONE

                    titleViews[x].setTextColor(titleTextColor)
                    collapseArrowResId?.let {
                        arrowViews[x].setImageDrawable(
                            SkinManager.getInstance().getDrawable(it)
                        )
                    }
                }
            }


        } else {
            // Rows can only be clicked in the open list, which belongs to currentGroup, so the
            // row's position there is the item index; select then collapses and reports it.
            var index = itemLayouts[currentGroup].indexOf(v)
            select(index)
        }
    }

    /**
     * For each group in data order it adds a title (only if the group is non-empty and its first
     * label is non-null), a hidden list under the header, an overlay, and one row per item with a
     * text and an optional icon.
     */
    private fun buildViews() {
        // The per-group views are taken off and their lists emptied so their indexes line up with
        // the new data as it is rebuilt.
        clear()

        ensureHeader()
        ensureRightTopText()

        for ((i, item) in data.withIndex()) {
            if (item.isNotEmpty()) {
                // The title starts as the first item's label; select later replaces it with the
                // chosen item's label.
                val label = item.get(0).label
                if (label != null) {
                    addGroupTitle(i, label)
                }
            }

            val groupLayout = LinearLayout(context)
            // The list spans the full display width in pixels and starts tabHeight from the top,
            // directly below the header.
            val layoutParams = RelativeLayout.LayoutParams(
                getScreenWidth(),
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = tabHeight
            groupLayout.orientation = LinearLayout.VERTICAL
            groupLayout.visibility = GONE
            groupLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
            addView(groupLayout, layoutParams)

            val overlay = View(context)
            val overlayLayoutParams = RelativeLayout.LayoutParams(
                getScreenWidth(),
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The overlay begins below the header plus one tabHeight per row, right under the open
            // list: for 3 items that is 4 × tabHeight, so 176dp with 44dp rows.
            overlayLayoutParams.topMargin = tabHeight * (item.size + 1)
            overlay.setBackgroundColor(Color.parseColor("#000000"))
            // A black fill at alpha 0.06 only slightly dims what lies beneath.
            overlay.alpha = 0.06f
            overlay.visibility = View.GONE
            // 遮罩层点击，收起view
            overlay.setOnClickListener {
                collapseAll()
            }
            overlayViews.add(overlay)
            addView(overlay, overlayLayoutParams)

            val layoutRelativeLayouts = mutableListOf<RelativeLayout>()
            val layoutImageViews = mutableListOf<ImageView>()
            val layoutTextViews = mutableListOf<TextView>()
            for ((j, child) in item.withIndex()) {
                val itemLayout = RelativeLayout(context)
                itemLayout.setOnClickListener(this)
                val itemLayoutParams = RelativeLayout.LayoutParams(getScreenWidth(), tabHeight)
                groupLayout.addView(itemLayout, itemLayoutParams)
                layoutRelativeLayouts.add(itemLayout)

                val itemText = TextView(context)
                itemText.text = child.label
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
                // The first item starts in the selected color, matching the starting selected
                // index of 0.
                if (j == 0) {
                    itemText.setTextColor(selectedTextColor)
                } else {
                    itemText.setTextColor(normalTextColor)
                }
                itemText.gravity = Gravity.CENTER_VERTICAL
                itemText.setPadding(paddingLeft, 0, 0, 0)
                itemText.maxLines = 1
                val itemTextViewLayoutParam =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, tabHeight)
                itemTextViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                itemLayout.addView(itemText, itemTextViewLayoutParam)
                layoutTextViews.add(itemText)

                // Icons exist only when an icon resource is set; each sits at its row's right edge
                // and is shown only on the selected item.
                itemIconResId?.let {
                    val itemIcon = ImageView(context)
                    itemIcon.setImageDrawable(SkinManager.getInstance().getDrawable(it))
                    itemIcon.setPadding(0, paddingTop, paddingRight, paddingBottom)
                    if (j == 0) {
                        // Added once per group, on its first item, so an empty group adds no
                        // entry.
                        selectedIndexes.add(j)
                        itemIcon.visibility = View.VISIBLE
                    } else {
                        itemIcon.visibility = View.GONE
                    }
                    val itemIconLayoutParams =
                        RelativeLayout.LayoutParams(tabHeight, tabHeight)
                    itemIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    itemLayout.addView(itemIcon, itemIconLayoutParams)
                    layoutImageViews.add(itemIcon)
                }
            }
            // These four adds keep the per-group lists in step, so the same index addresses the
            // same group in each.
            itemTextViews.add(layoutTextViews)
            itemIconViews.add(layoutImageViews)
            itemLayouts.add(layoutRelativeLayouts)
            groupLayouts.add(groupLayout)
        }
    }

    /**
     * Runs once; later builds return here because clear keeps headerLayout.
     */
    private fun ensureHeader() {
        if (headerLayout != null) {
            return
        }
        val headerLayout = RelativeLayout(context)
        this.headerLayout = headerLayout
        val headerLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            tabHeight
        )
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        headerLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        val divider = View(context)
        val dividerLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            DpToPXUtil.dipToPx(context, 0.5f)
        )
        // The divider sits along the header's bottom edge in the line color.
        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        divider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        headerLayout.addView(divider, dividerLayoutParams)
        addView(headerLayout, headerLayoutParams)
        tabBar.orientation = LinearLayout.HORIZONTAL
        val tabBarParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, tabHeight)
        headerLayout.addView(tabBar, tabBarParams)
    }

    /**
     * Needs ensureHeader to run first since it adds into headerLayout; the safe call would drop
     * the view if there were no header.
     */
    private fun ensureRightTopText() {
        if (rightTopView != null) {
            return
        }
        val textView = TextView(context)
        rightTopView = textView
        val rightTopLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                tabHeight
            )
        rightTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        rightTopLayoutParams.rightMargin = paddingRight
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        headerLayout?.addView(textView, rightTopLayoutParams)
    }

    /**
     * Each title is a text plus arrow whose layout is tagged with the group index, which is how
     * onClick tells a title from a row.
     */
    private fun addGroupTitle(group: Int, label: String) {
        val titleLayout = LinearLayout(context)
        titleLayout.orientation = LinearLayout.HORIZONTAL
        val titleLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                tabHeight
            )
        tabBar.addView(titleLayout, titleLayoutParams)
        val titleView = TextView(context)
        val titleViewLayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                tabHeight
            )
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        titleView.maxLines = 1
        titleView.text = label
        titleView.setTextColor(titleTextColor)
        titleView.setPadding(paddingLeft, 0, 0, 0)

        val arrow = ImageView(context)
        val arrowLayoutParams =
            RelativeLayout.LayoutParams(context.resources.getDimension(R.dimen.DP_27).toInt(), tabHeight)
        arrow.setPadding(0, paddingTop, 0, paddingBottom)
        // The arrow starts with the collapsed image only if setArrowDrawableShouqi was called
        // before setData.
        collapseArrowResId?.let { arrow.setImageDrawable(SkinManager.getInstance().getDrawable(it)) }

        // Titles and arrows are appended in the order groups get a title.
        titleViews.add(titleView)
        arrowViews.add(arrow)
        titleLayout.addView(titleView, titleViewLayoutParams)
        titleLayout.addView(arrow, arrowLayoutParams)
        titleLayout.tag = group
        titleLayout.setOnClickListener(this)
    }

    /**
     * Losing focus, e.g. when another view takes it, closes the open list.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            collapseAll()
        }
    }

    /**
     * Repaints only currentGroup: the text at its selected index gets selectedTextColor and that
     * row's icon shows, every other row gets normalTextColor and a hidden icon.
     */
    private fun refreshSelection() {
        for ((i, textView) in itemTextViews[currentGroup].withIndex()) {
            if (selectedIndexes[currentGroup] == i) {
                textView.setTextColor(selectedTextColor)
            } else {
                textView.setTextColor(normalTextColor)
            }
        }
        for ((i, imageView) in itemIconViews[currentGroup].withIndex()) {
            if (selectedIndexes[currentGroup] == i) {
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * 获取屏幕宽度
     */
    private fun getScreenWidth(): Int {
        // Uses the default display's full pixel width, not this view's measured width.
        val outMetrics = DisplayMetrics()
        val wm: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels

    }

    /**
     * Closing only currentGroup's list suffices because opening any title closes every other one;
     * the height goes back to WRAP_CONTENT even when nothing is built yet.
     */
    private fun collapseAll() {
        layoutParams.height = LayoutParams.WRAP_CONTENT
        if (groupLayouts.isEmpty() || arrowViews.isEmpty()) {
            return
        }
        groupLayouts[currentGroup].visibility = View.GONE
        titleViews[currentGroup].setTextColor(titleTextColor)
        overlayViews[currentGroup].visibility = View.GONE
        collapseArrowResId?.let {
            arrowViews[currentGroup].setImageDrawable(
                SkinManager.getInstance()
                    .getDrawable(it)
            )
        }
    }

    /**
     * 注意：重置后需要在此调用{@link ExpandPopupSelectView#select}方法来重新选中item
     */
    fun clear() {
        // Titles, lists, overlays and all per-group records are dropped, while the header and
        // right-top text stay; currentGroup returns to 0 to fit the rebuilt data.
        currentGroup = 0
        tabBar.removeAllViews()
        // Rows are children of the group lists and leave the view with them.
        groupLayouts.forEach { removeView(it) }
        overlayViews.forEach { removeView(it) }
        titleViews.clear()
        arrowViews.clear()
        selectedIndexes.clear()
        itemTextViews.clear()
        itemIconViews.clear()
        groupLayouts.clear()
        itemLayouts.clear()
        overlayViews.clear()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this

        normalTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        selectedTextColor = SkinManager.getInstance().getColor(R.color.common_main)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this
        normalTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        selectedTextColor = SkinManager.getInstance().getColor(R.color.common_main)
    }

    /**
     * 设置title icon 收起状态 的icon图片
     */
    fun setArrowDrawableShouqi(icon: Int) {
        // Takes effect on arrows built afterwards and at each later collapse.
        collapseArrowResId = icon
    }

    /**
     * 设置title icon 展开状态 的icon图片
     */
    fun setArrowDrawableZhankai(icon: Int) {
        // Read only at the moment a title is opened.
        expandArrowResId = icon
    }

    /**
     * 手动更新右侧文字接口
     */
    fun setRightTopText(text: String) {
        // Has effect only after the first setData, since before it rightTopView is null and the
        // text is dropped.
        rightTopView?.text = text
    }

    /**
     * @see [setData]  注意：setData后需要在此调用 select 方法来重新选中item
     */
    fun setData(dataList: List<List<Item>>) {
        // Passes index 0 and resId 0; since 0 is a non-null resource id, rows still get icon views
        // built with it.
        setData(dataList, 0, 0)
    }

    /**
     * 默认会刷新游标选中状态
     */
    fun select(index: Int) {
        // Acts on currentGroup and, unlike the setData path, reports the choice to
        // onResultListener.
        select(index, false)
    }

    /**
     * setData方法的默认第一个Item默认选中index是0，如果你有一组或多组要选中别的呢？
     * 可以调用此方法重置选中值
     * 这个方法只更新相对应的index的view选中状态，别的不变
     * <p>
     * 注意如有没有选中相对应的index，则不会设置选中item）
     */
    fun select(requestKeyList: IntArray) {
        // Sets one index per group by position and a negative entry leaves that group alone;
        // nothing changes unless the array length equals the group count and the icon and arrow
        // lists match it. Example: [-1, 2] for two groups keeps group 0 and puts item 2's label on
        // group 1's title, with no listener call.
        collapseAll()

        if (requestKeyList.isEmpty() || data.isEmpty() || itemIconViews.isEmpty() || titleViews.isEmpty()) {
            return
        }
        if (requestKeyList.size != data.size) {
            return
        }
        if (data.size != itemIconViews.size) {
            return
        }
        if (arrowViews.size != itemIconViews.size) {
            return
        }

        for (group in data.indices) {
            // After the loop currentGroup is the last group, whatever was skipped.
            currentGroup = group
            if (requestKeyList[group] < 0) {
                continue
            }
            if (selectedIndexes[group] == requestKeyList[currentGroup]) {
                continue
            }
            if (requestKeyList[currentGroup] >= itemTextViews[currentGroup].size) {
                continue
            }
            if (requestKeyList[currentGroup] >= data[currentGroup].size) {
                continue
            }
            selectedIndexes[currentGroup] = requestKeyList[currentGroup]
            refreshSelection()
            val selected = data[currentGroup][requestKeyList[currentGroup]]
            titleViews[currentGroup].text = selected.label
        }
    }

    /**
     * 默认会刷新游标选中状态
     *
     * @param index   在list中处于哪个选项
     * @param resId 选项选中图标的资源id
     */
    fun setData(dataList: List<List<Item>>, index: Int, resId: Int) {
        // Replaces the data, rebuilds, then selects index in group 0 (clear reset currentGroup)
        // without notifying; index 0 changes nothing since group 0 already starts at 0, while
        // index 2 puts the third label on group 0's title.
        this.data = dataList
        this.itemIconResId = resId
        buildViews()
        select(index, true)
    }

    /**
     * Collapses first, then ignores a negative, unchanged or out-of-range index; isInitData true
     * keeps onResult from firing.
     */
    fun select(index: Int, isInitData: Boolean) {
        collapseAll()

        if (data.isEmpty() || itemIconViews.isEmpty() || titleViews.isEmpty()) {
            return
        }

        if (index < 0 || selectedIndexes[currentGroup] == index || index >= itemTextViews[currentGroup].size || index >= data[currentGroup].size) {
            return
        }

        selectedIndexes[currentGroup] = index
        refreshSelection()
        val selected = data[currentGroup][index]
        titleViews[currentGroup].text = selected.label
        if (!isInitData) {
            onResultListener?.onResult(currentGroup, selected, this)
        }
    }

    /**
     * onTitleClick fires on each title click before the list toggles, whether it opens or closes.
     */
    interface OnResultListener {
        /**
         * @param groupIndex 点击列
         * @param item 点击的具体单项
         */
        fun onResult(groupIndex: Int, item: Item?, view: ExpandPopupSelectView)
        fun onTitleClick(groupIndex: Int)
    }

    /**
     * label is shown in rows and titles; payload is not read here and reaches the listener inside
     * the Item passed to onResult.
     */
    class Item(var label: String?, var payload: Any?)
}
