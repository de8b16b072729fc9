/*
 * Builds a horizontal filter bar with a scrollable left row of filter views, a fixed right-hand
 * container and a fade mask over the left row's end edge. init turns each qualifying config into a
 * filter view through FilterViewFactory, wires it to this layout's settings and listeners, and
 * places it left or right by the config's position. Each filter reports back through one inner
 * listener that forwards to the caller's listener and records selection controls. Flags and
 * listeners are copied into each view when it is built, so they must be set before init. refresh,
 * onBackground and the name helpers visit only the left row.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.CombinedFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel

/**
 * 水平的筛选器布局
 */
class HorizontalMultipleFilterLayout : RelativeLayout {

    /**
     * Copied into each FilterView during init, so changing it later does not reach views already
     * built.
     */
    private var judgeSupportMultiSelect = false

    private var onDefaultSelectFinishListener: FilterView.OnDefaultSelectFinishListener? = null

    private var onActionListener: OnActionListener? = null

    private var needCenterVertical = false

    /**
     * Handed to each FilterView during init, like judgeSupportMultiSelect.
     */
    private var needCalculateLocationY = false

    private var onSelectResultListener: FilterView.OnSelectResultListener? = null

    /**
     * Set as cbasPrefix on every config that init builds a view for.
     */
    private var cbas = ""

    /**
     * The lazy views are first created inside initViews, using this layout's context.
     */
    private val leftScrollView by lazy { HorizontalScrollView(context) }

    private val leftContainer by lazy { LinearLayout(context) }

    private val maskView by lazy { View(context) }

    //默认为右侧的combinedFilter的容器
    private val rightContainer by lazy { LinearLayout(context) }

    /**
     * Filled by innerOnActionListener with distinct controls reported by the filters; clearView
     * and reset do not empty it.
     */
    private val iSelectionControlList = mutableListOf<ISelectionControl>()

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The styled attributes are read before initViews, because initViews reads
        // needCenterVertical when it builds the scroll view's layout params.
        context?.obtainStyledAttributes(attrs, R.styleable.HorizontalMultipleFilterLayout)?.also {
            needCenterVertical = it.getBoolean(R.styleable.HorizontalMultipleFilterLayout_needCenterVertical, false)
            it.recycle()
        }

        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context?.obtainStyledAttributes(attrs, R.styleable.HorizontalMultipleFilterLayout)?.also {
            needCenterVertical = it.getBoolean(R.styleable.HorizontalMultipleFilterLayout_needCenterVertical, false)
            it.recycle()
        }

        initViews()
    }

    /**
     * Sets the flag before initViews so that it affects the left row's vertical centering.
     */
    constructor(context: Context?, needCenterVertical: Boolean) : super(context) {
        this.needCenterVertical = needCenterVertical
        initViews()
    }


    /**
     * Adds the children in a fixed order: scroll view, right container, then mask. The mask is
     * added last so it draws over the left row's right edge. The START_OF rule names the right
     * container's id before that view is added; RelativeLayout resolves such rules at layout time.
     */
    private fun initViews() {
        leftContainer.apply {
            setPadding(context.resources.getDimensionPixelSize(R.dimen.DP_8), 0, context.resources.getDimensionPixelSize(R.dimen.DP_8), 0)
        }

        rightContainer.apply {
            setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.DP_8), 0)
        }

        leftScrollView.apply {
            id = R.id.sv_filter_left_container
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER

            addView(leftContainer)


            // The left row fills the width up to the start of the right container, so the right
            // part never scrolls. Its centering depends on needCenterVertical as it stands at this
            // moment; setNeedCenterVertical called later does not change these params.
            this@HorizontalMultipleFilterLayout.addView(leftScrollView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.START_OF, R.id.rl_filter_right_container)
                if (getNeedCenterVertical()) {
                    addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                }
            })
        }

        rightContainer.apply {
            id = R.id.rl_filter_right_container
            gravity = Gravity.CENTER_VERTICAL


            this@HorizontalMultipleFilterLayout.addView(this, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            })
        }

        // The mask is DP_18 wide and takes the scroll view's end, top and bottom edges, so it
        // covers only the last strip of the scrolling row.
        maskView.apply {
            id = R.id.view_filter_mask
            // 从完全透明的白色渐变到内容背景色
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(if (ThemeManager.getCurrentTheme() == 0) {
                0xFFFFFF
            } else {
                Color.TRANSPARENT
            }, SkinManager.getInstance().getColor(R.color.common_content_bg)))

            addView(this, RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.DP_18), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_END, R.id.sv_filter_left_container)
                addRule(RelativeLayout.ALIGN_TOP, R.id.sv_filter_left_container)
                addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sv_filter_left_container)
            })
        }
    }

    fun getLLContainer(): LinearLayout {
        return leftContainer
    }

    /**
     * Linear search by config id. Only the first FilterView whose model id matches is
     * re-initialised; with no match nothing happens.
     */
    private fun updateMatchingFilter(viewGroup: ViewGroup, configModel: FilterConfigModel) {
        val count = viewGroup.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val view = viewGroup.getChildAt(i)
                if (view is FilterView) {
                    if (configModel.id == view.filterModel?.id) {
                        view.init(configModel)
                        return
                    }
                }
            }
        }
    }

    //清空内容
    fun clearView() {
        rightContainer.removeAllViews()
        leftContainer.removeAllViews()
    }

    fun getCbas(): String = this.cbas

    fun setCbas(cbas: String) {
        this.cbas = cbas
    }

    fun getISelectionControlList(): MutableList<ISelectionControl> = this.iSelectionControlList

    fun getNeedCenterVertical(): Boolean = this.needCenterVertical

    /**
     * Affects only scroll view params built after this call; initViews runs in the constructor, so
     * this setter does not move the existing left row.
     */
    fun setNeedCenterVertical(needCenterVertical: Boolean) {
        this.needCenterVertical = needCenterVertical
    }

    fun getNeedCalculateLocationY(): Boolean = this.needCalculateLocationY

    fun setNeedCalculateLocationY(needCalculateLocationY: Boolean) {
        this.needCalculateLocationY = needCalculateLocationY
    }

    fun getOnSelectResultListener(): FilterView.OnSelectResultListener? = this.onSelectResultListener

    fun setOnSelectResultListener(onSelectResultListener: FilterView.OnSelectResultListener?) {
        this.onSelectResultListener = onSelectResultListener
    }

    fun getJudgeSupportMultiSelect(): Boolean = this.judgeSupportMultiSelect


    fun setJudgeSupportMultiSelect(judgeSupportMultiSelect: Boolean) {
        this.judgeSupportMultiSelect = judgeSupportMultiSelect
    }

    fun getOnDefaultSelectFinishListener(): FilterView.OnDefaultSelectFinishListener? = this.onDefaultSelectFinishListener


    fun setOnDefaultSelectFinishListener(onDefaultSelectFinishListener: FilterView.OnDefaultSelectFinishListener?) {
        this.onDefaultSelectFinishListener = onDefaultSelectFinishListener
    }

    fun getOnActionListener(): OnActionListener? = this.onActionListener


    fun setOnActionListener(onActionListener: OnActionListener?) {
        this.onActionListener = onActionListener
    }


    /**
     * Every filter and the combined view receive this object instead of the caller's listener.
     * Because it reads onActionListener on each call, setOnActionListener still reaches views that
     * were built earlier.
     */
    private val innerOnActionListener = object : OnActionListener {
        override fun onBeforeSelect(view: FilterView): Boolean {
            // With no caller listener, selection is allowed by default.
            return onActionListener?.onBeforeSelect(view) ?: true
        }

        override fun onSelectionAdded(iSelectionControl: ISelectionControl) {
            onActionListener?.onSelectionAdded(iSelectionControl)

            // Deduplicates by equals, so a control reported more than once is stored only once.
            if (!iSelectionControlList.contains(iSelectionControl)) {
                iSelectionControlList.add(iSelectionControl)
            }
        }

        override fun onReset() {
            onActionListener?.onReset()
        }

        override fun onFilterInitialized(view: FilterView) {
            onActionListener?.onFilterInitialized(view)
        }
    }

    fun init(configList: List<FilterConfigModel>?) {
        // itemWidth -1 falls to the WRAP_CONTENT branch below. Like the full overload, it appends
        // views without removing existing ones; use reset to rebuild.
        init(configList, -1)
    }

    @SuppressLint("InflateParams")
    fun init(configList: List<FilterConfigModel>?, itemWidth: Int, defaultSelectItems: ArrayList<HMFilterDefaultSelectModel>? = null, itemMaxWidth: Int = -1, combinedFilterModel: CombinedFilterModel? = null) {

        // Visibility depends only on the list being null or empty. If every config is skipped by
        // the filter below, the bar stays VISIBLE with no children.
        visibility = if (configList.isNullOrEmpty()) View.GONE else View.VISIBLE

        configList?.forEach { configModel ->
            if (configModel.initEmptyFilters || configModel.type == "3" || configModel.allList.isNotEmpty() || configModel.subFilterConfigModel.isNotEmpty()) {
                // Assigned before the factory call so the new view is built with the prefix
                // already in the model.
                configModel.cbasPrefix = getCbas()

                val view = FilterViewFactory.createFilterView(context, configModel)
                if (itemWidth > 0) {
                    view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                if (itemMaxWidth > 0) {
                    view.setFilterNameMaxWidth(itemMaxWidth)
                }

                // Inside apply the receiver is the FilterView, so the bare property names set the
                // view's own fields, and this@HorizontalMultipleFilterLayout is needed to read
                // this layout's values.
                view.apply {
                    // The popup offset is this layout's bottom padding at the time init runs.
                    setPopupWindowYOffset(this@HorizontalMultipleFilterLayout.paddingBottom)
                    onSelectResultListener = this@HorizontalMultipleFilterLayout.getOnSelectResultListener()
                    onActionListener = innerOnActionListener
                    needCalculateLocationY = this@HorizontalMultipleFilterLayout.getNeedCalculateLocationY()
                    onDefaultSelectFinishListener = this@HorizontalMultipleFilterLayout.getOnDefaultSelectFinishListener()

                    defaultSelectItems.also { defaultItems ->
                        defaultItems?.forEach {
                            if (it.searchCode == configModel.id) {
                                setDefaultSelectModel(it)
                            }
                        }
                    }

                    setJudgeSupportMultiSelect(this@HorizontalMultipleFilterLayout.getJudgeSupportMultiSelect())

                    // All properties are set before init(configModel), so the view is initialised
                    // with its listeners and flags in place.
                    init(configModel)

                    // Called after the view's init, so the caller's onFilterInitialized sees an
                    // initialised view that is not yet in a container.
                    innerOnActionListener.onFilterInitialized(this)
                }


                // Any position other than "right", including a missing one, puts the view in the
                // scrolling left row.
                if (configModel.position == "right") {
                    rightContainer.addView(view)
                } else {
                    leftContainer.addView(view)
                }
            }
        }

        combinedFilterModel?.also {
            // Inflated without a parent, so the layout file's root layout attributes are not
            // applied; addView below gives it the right container's default params.
            val combinedView = LayoutInflater.from(context).inflate(R.layout.combined_filter_layout, null) as CombinedFilterView
            combinedView.onSelectResultListener = onSelectResultListener
            combinedView.onActionListener = innerOnActionListener
            combinedView.onDefaultSelectFinishListener = onDefaultSelectFinishListener
            combinedView.init(it)

            // Added after the loop, so the combined view comes after any right-positioned filters.
            rightContainer.addView(combinedView)
        }
    }

    /**
     * Rebuilds the mask gradient with the same rule as initViews; call it after a theme or skin
     * change, since the drawable holds colours read at creation.
     */
    fun notifyThemeChange() {
        maskView.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(if (ThemeManager.getCurrentTheme() == 0) {
            0xFFFFFF
        } else {
            Color.TRANSPARENT
        }, SkinManager.getInstance().getColor(R.color.common_content_bg)))
    }

    /**
     * Visits only the left container; filters in the right container and the combined view are not
     * refreshed.
     */
    fun refresh(onSelectResult: Boolean = true) {
        val count = leftContainer.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val view = leftContainer.getChildAt(i)
                if (view is FilterView) {
                    view.refresh(onSelectResult)
                }
            }
        }
    }

    fun refreshFilterName() {
        val count = leftContainer.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val view = leftContainer.getChildAt(i)
                if (view is FilterView) {
                    view.refreshFilterName()
                }
            }
        }
    }

    /**
     * Passes 0 to every left-row filter whose model id equals the given id, not just the first one
     * found.
     */
    fun forceGrayFilterName(id: String) {
        val count = leftContainer.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val view = leftContainer.getChildAt(i)
                if (view is FilterView) {
                    if (view.filterModel?.id == id) {
                        view.refreshFilterName(0)
                    }
                }
            }
        }
    }

    fun onBackground() {
        val count = leftContainer.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val view = leftContainer.getChildAt(i)
                if (view is FilterView) {
                    view.onBackground()
                }
            }
        }
    }

    /**
     * Clears both containers and rebuilds with the short init overload, so item width, max width,
     * default selections and the combined filter are not applied again.
     */
    fun reset(configList: List<FilterConfigModel>?) {
        clearView()

        init(configList)
    }

    /**
     * Updates existing views in place without adding or removing any. Configs are routed by
     * position to the container where init would have put them; a null list does nothing.
     */
    fun resetModel(configList: List<FilterConfigModel>?) {
        (configList ?: return).forEach { configModel ->
            if (configModel.position == "right") {
                updateMatchingFilter(rightContainer, configModel)
            } else {
                updateMatchingFilter(leftContainer, configModel)
            }
        }
    }


    /**
     * Callbacks from each filter view; onBeforeSelect returns whether the selection may proceed.
     */
    interface OnActionListener {
        fun onBeforeSelect(view: FilterView): Boolean

        fun onSelectionAdded(iSelectionControl: ISelectionControl)

        fun onReset()

        fun onFilterInitialized(view: FilterView)
    }
}
