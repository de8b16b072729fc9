/*
 * Draws a tappable filter header (optional title, current filter name, optional icon, expand arrow
 * and a count badge) and opens a PopupWindow holding a selection control that FilterViewFactory
 * builds from a FilterConfigModel. Callers pass the model to init, which paints the header and,
 * after the first layout pass, applies any default selection. A tap toggles expanded and then
 * either dismisses the popup or shows it, either anchored under the header over a dimming mask or
 * docked at the screen bottom when showFromBottom is set. The selection control reports back
 * through onSelect and onSelectionChange; a committed change is written into the model's
 * selectList, forwarded to onSelectResultListener, redrawn in the header, and closes the popup,
 * whose dismiss listener clears expanded. The popup, its mask and the selection control are
 * created lazily on first show or on default selection, so hideFilterContent and
 * showLocationPopupWindow expect them to exist already.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 类说明：业务筛选头部
 */
open class FilterView : RelativeLayout, View.OnClickListener, OnSelectionChangeListener,
    OnFilterItemSelectListener {
    /**
     * Written by init and also by the public setter of model, so the private set does not make it
     * read-only from outside.
     */
    var filterModel: FilterConfigModel? = null//筛选配置信息
        private set
    /**
     * Set to true by a tap and back to false by either a second tap or the popup's dismiss
     * listener, so a popup closed by an outside touch still leaves the header collapsed.
     */
    var expanded = false//是否展开了
    /**
     * Built once by createPopup, on the first show or on the default selection; the popup's kind
     * is fixed by showFromBottom at that moment.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Screen y at which the mask-style popup is shown: the header's top on screen plus its height
     * plus popupYOffset.
     */
    private var anchorY = 0

    //pop偏移量，正数表向下偏移
    private var popupYOffset = 0

    //是否在构造时用代码添加头部子控件
    open var initAddView = true

    /**
     * 选择结果变化监听
     */
    var onSelectResultListener: OnSelectResultListener? = null

    /**
     * 交互状态监听
     */
    var onActionListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    /**
     * 默认初始化选中监听
     */
    var onDefaultSelectFinishListener: OnDefaultSelectFinishListener? = null
    /**
     * Only created in mask mode, by getMaskView; updateMaskLayout touches it only when
     * showFromBottom is not true.
     */
    private lateinit var flMask: ViewGroup
    /**
     * 顶部展示的自定义描述文字
     */
    var customFilterName: String? = null

    /**
     * 配置信息是否更改
     */
    private var configChanged = false

    /**
     * 是否需要重新计算popup距父控件Y轴坐标
     */
    var needCalculateLocationY = false
    /**
     * Either given by setDefaultSelectModel or built from defaultSelectIndex inside
     * applyDefaultSelect. It is kept afterwards.
     */
    private var defaultSelectModel: HMFilterDefaultSelectModel?=null
    /**
     * Reassigned every time getPopupView runs; before the first popup is built it is
     * uninitialized, and selectionControlInit reads it without throwing.
     */
    lateinit var selectionControl: ISelectionControl

    //是否判断支持多选，传递给选择控件
    private var judgeSupportMultiSelect = false


    /**
     * The three constructors run the same header build; a change to the layout has to be made in
     * all of them.
     */
    constructor(context : Context?) : super(context){
        this.setPadding(getContext().resources.getDimensionPixelSize(R.dimen.DP_8),0,0,0)
        // Because initAddView is open, a subclass override is read here from the base constructor,
        // before the subclass's own property initializers have run.
        if(initAddView){
            tvTitle.id = R.id.tv_filter_title
            tvTitle.gravity =  Gravity.CENTER_VERTICAL
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(
                    R.dimen.DP_14).toFloat())
            tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            var lp: LayoutParams  = LayoutParams(LayoutParams.WRAP_CONTENT, getContext().getResources()
                    .getDimensionPixelSize(R.dimen.DP_22));
            lp.addRule(ALIGN_PARENT_START)
            addView(tvTitle,lp)


            tvName.id = R.id.tv_filter_name
            tvName.gravity = Gravity.CENTER_VERTICAL
            tvName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getContext().resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
            )
            lp = LayoutParams(LayoutParams.WRAP_CONTENT, getContext().resources.getDimensionPixelSize(R.dimen.DP_22))
            lp.addRule(END_OF, tvTitle.id)
            lp.addRule(ALIGN_TOP, tvTitle.id)
            lp.addRule(ALIGN_BOTTOM, tvTitle.id)
            lp.marginStart = getContext().resources.getDimensionPixelSize(R.dimen.DP_2)
            addView(tvName, lp)


            icon.id = R.id.iv_filter_header_icon
            icon.visibility = View.GONE
            val iconSize = getContext().resources.getDimensionPixelSize(R.dimen.DP_11)
            lp = LayoutParams(iconSize, iconSize)
            lp.addRule(END_OF, tvName.id)
            lp.addRule(ALIGN_TOP, tvName.id)
            lp.addRule(ALIGN_BOTTOM, tvName.id)
            lp.marginStart = getContext().resources.getDimensionPixelSize(R.dimen.DP_2)
            addView(icon, lp)


            ivExpand.id = R.id.iv_filter_expand
            val expandSize = getContext().resources.getDimensionPixelSize(R.dimen.DP_10)
            lp = LayoutParams(expandSize,expandSize)
            // The arrow is anchored to the icon, which starts out gone; RelativeLayout follows a
            // gone anchor's own rule, so the arrow sits right after the name until the icon is
            // shown.
            lp.addRule(END_OF,icon.id)
            lp.addRule(ALIGN_TOP,icon.id)
            lp.addRule(ALIGN_BOTTOM,icon.id)
            lp.marginStart =getContext().resources.getDimensionPixelSize(R.dimen.DP_4)
            lp.marginEnd =getContext().resources.getDimensionPixelSize(R.dimen.DP_4)
            addView(ivExpand,lp)

            tvCount.visibility = View.GONE
            tvCount.gravity = Gravity.CENTER
            tvCount.includeFontPadding = false
            tvCount.setPadding(getContext().resources.getDimensionPixelSize(R.dimen.DP_3),
                0, getContext().resources.getDimensionPixelSize(R.dimen.DP_3), 0)
            val size = getContext().resources.getDimensionPixelSize(R.dimen.DP_16)
            tvCount.minWidth = size
            lp = LayoutParams(LayoutParams.WRAP_CONTENT, size)
            // The badge takes the arrow's start edge, so it occupies the arrow's slot;
            // updateCountBadge shows one or the other.
            lp.addRule(ALIGN_START, ivExpand.id)
            lp.addRule(ALIGN_TOP, tvName.id)
            lp.topMargin = getContext().resources.getDimensionPixelSize(R.dimen.DP_3)
            addView(tvCount, lp)


            // Applies the badge colors and the initial arrow and name colors. At this point
            // filterModel is still null, so the count is 0 and nothing is highlighted.
            notifyThemeChanged()
            refreshFilterName()

            setOnClickListener(this)
        }
    }
    /**
     * Same build as the single-argument constructor; used when the view is inflated from XML.
     */
    constructor(context: Context?,attrs: AttributeSet?) : super(context, attrs) {
        this.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.DP_8),0,0,0)
        if (initAddView){
            tvTitle.id = R.id.tv_filter_title
            tvTitle.gravity =  Gravity.CENTER_VERTICAL
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(
                    R.dimen.DP_14).toFloat())
            tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            var lp: LayoutParams  = LayoutParams(LayoutParams.WRAP_CONTENT, getContext().getResources()
                    .getDimensionPixelSize(R.dimen.DP_22));
            lp.addRule(ALIGN_PARENT_START)
            addView(tvTitle,lp)

            tvName.setId(R.id.tv_filter_name)
            tvName.gravity = Gravity.CENTER_VERTICAL
            tvName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_14).toFloat()
            )
            lp= LayoutParams(LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(R.dimen.DP_22))
            lp.addRule(END_OF, tvTitle.id)
            lp.addRule(ALIGN_TOP, tvTitle.id)
            lp.addRule(ALIGN_BOTTOM, tvTitle.id)
            lp.marginStart = getContext().getResources().getDimensionPixelSize(R.dimen.DP_2)
            addView(tvName, lp)

            icon.id = R.id.iv_filter_header_icon
            icon.visibility = View.GONE
            val iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_11)
            lp = LayoutParams(iconSize, iconSize)
            lp.addRule(END_OF, tvName.id)
            lp.addRule(ALIGN_TOP, tvName.id)
            lp.addRule(ALIGN_BOTTOM, tvName.id)
            lp.marginStart = getContext().getResources().getDimensionPixelSize(R.dimen.DP_2)
            addView(icon, lp)

            ivExpand.id = R.id.iv_filter_expand
            val expandSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_10)
            lp = LayoutParams(expandSize,expandSize)
            lp.addRule(END_OF,icon.id)
            lp.addRule(ALIGN_TOP,icon.id)
            lp.addRule(ALIGN_BOTTOM,icon.id)
            lp.marginStart =getContext().getResources().getDimensionPixelSize(R.dimen.DP_4)
            lp.marginEnd =getContext().getResources().getDimensionPixelSize(R.dimen.DP_4)
            addView(ivExpand,lp)

            tvCount.visibility = View.GONE
            tvCount.gravity = Gravity.CENTER
            tvCount.includeFontPadding = false
            tvCount.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.DP_3),
                0,getContext().getResources().getDimensionPixelSize(R.dimen.DP_3),0)
            val size = getContext().getResources().getDimensionPixelSize(R.dimen.DP_16)
            tvCount.minWidth = size
            lp= LayoutParams(LayoutParams.WRAP_CONTENT,size)
            lp.addRule(ALIGN_START,ivExpand.id)
            lp.addRule(ALIGN_TOP,tvName.id)
            lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.DP_3)
            addView(tvCount,lp)

            notifyThemeChanged()
            refreshFilterName()

            setOnClickListener(this)
        }

    }

    /**
     * Same build again, with a default style attribute.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.DP_8),0,0,0)
        if (initAddView){
            tvTitle.id = R.id.tv_filter_title
            tvTitle.gravity =  Gravity.CENTER_VERTICAL
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(
                    R.dimen.DP_14).toFloat())
            tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            var lp: LayoutParams  = LayoutParams(LayoutParams.WRAP_CONTENT, getContext().getResources()
                    .getDimensionPixelSize(R.dimen.DP_22));
            lp.addRule(ALIGN_PARENT_START)
            addView(tvTitle,lp)

            tvName.setId(R.id.tv_filter_name)
            tvName.gravity = Gravity.CENTER_VERTICAL
            tvName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.DP_14).toFloat()
            )
            lp= LayoutParams(LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(R.dimen.DP_22))
            lp.addRule(END_OF, tvTitle.id)
            lp.addRule(ALIGN_TOP, tvTitle.id)
            lp.addRule(ALIGN_BOTTOM, tvTitle.id)
            lp.marginStart = getContext().getResources().getDimensionPixelSize(R.dimen.DP_2)
            addView(tvName, lp)

            icon.id = R.id.iv_filter_header_icon
            icon.visibility = View.GONE
            val iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_11)
            lp = LayoutParams(iconSize, iconSize)
            lp.addRule(END_OF, tvName.id)
            lp.addRule(ALIGN_TOP, tvName.id)
            lp.addRule(ALIGN_BOTTOM, tvName.id)
            lp.marginStart = getContext().getResources().getDimensionPixelSize(R.dimen.DP_2)
            addView(icon, lp)

            ivExpand.id = R.id.iv_filter_expand
            val expandSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_10)
            lp = LayoutParams(expandSize,expandSize)
            lp.addRule(END_OF,icon.id)
            lp.addRule(ALIGN_TOP,icon.id)
            lp.addRule(ALIGN_BOTTOM,icon.id)
            lp.marginStart =getContext().getResources().getDimensionPixelSize(R.dimen.DP_4)
            lp.marginEnd =getContext().getResources().getDimensionPixelSize(R.dimen.DP_4)
            addView(ivExpand,lp)

            tvCount.visibility = View.GONE
            tvCount.gravity = Gravity.CENTER
            tvCount.includeFontPadding = false
            tvCount.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.DP_3),
                0,getContext().getResources().getDimensionPixelSize(R.dimen.DP_3),0)
            val size = getContext().getResources().getDimensionPixelSize(R.dimen.DP_16)
            tvCount.minWidth = size
            lp= LayoutParams(LayoutParams.WRAP_CONTENT,size)
            lp.addRule(ALIGN_START,ivExpand.id)
            lp.addRule(ALIGN_TOP,tvName.id)
            lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.DP_3)
            addView(tvCount,lp)

            notifyThemeChanged()
            refreshFilterName()

            setOnClickListener(this)
        }

    }
    /**
     * Property initializers run after the super constructor and before each constructor body, so
     * these children already exist when the bodies above configure them.
     */
    var tvTitle: TextView =TextView(context)
    var tvName: TextView =TextView(context)
    var ivExpand: ImageView =ImageView(context)
    var tvCount: TextView =TextView(context)
    var  icon: ImageView =ImageView(context)

    /**
     * A plain alias of filterModel. Setting it repaints nothing; call init or refresh for that.
     */
    var model: FilterConfigModel?
        get() = filterModel
        set(value) {
            filterModel = value
        }

    /**
     * Returns null until getPopupView has created the selection control at least once.
     */
    val selectionControlInit:ISelectionControl?
        get() = if (this::selectionControl.isInitialized)  selectionControl else null

    /**
     * 刷新筛选头部显示
     *
     * @param onSelectResult 是否回调选择结果
     */
    fun refresh(onSelectResult: Boolean = true) {
        // The listener hears about the current selection only when a model exists. The header is
        // repainted either way.
        if (onSelectResult && filterModel != null) {
            onSelectResultListener?.onSelectResultChanged(filterModel!!)
        }
        refreshFilterName()
    }

    fun setPopupWindowYOffset(yOffset: Int) {
        popupYOffset = yOffset
    }

    val popupWindowYOffset: Int
        get() = popupYOffset

    /**
     * Builds a new selection control for the current model, wires this view in as its selection
     * and item listener, passes on the action listener and the multi-select flag, then returns its
     * content view for the popup to host.
     */
    open fun getPopupView(): View {
        selectionControl = FilterViewFactory.createSelectionControl(filterModel)
        selectionControl.setSelectionListener(this)
        selectionControl.setFilterItemSelectListener(this)
        selectionControl.setControlInitializeListener(onActionListener)
        selectionControl.setJudgeSupportMultiSelect(
            judgeSupportMultiSelect
        )
        return selectionControl.getContentView(context)
    }


    /**
     * 响应点击逻辑
     *
     * @param showDelay 展开延时时间，大于0时延时展开
     */
    fun handleOnClick(showDelay: Long) {
        // The flag flips before showing or hiding, so refreshFilterName below already paints the
        // expanded or collapsed colors even when the show is delayed.
        expanded = !expanded
        if (expanded) {
            if (showDelay > 0) {
                // The delayed show runs on GlobalHandler; in the meantime the header already looks
                // expanded.
                GlobalHandler.postDelayed({ showFilterContent() }, showDelay)
            } else {
                showFilterContent()
            }
        } else {
            hideFilterContent()
        }
        // With expanded true this turns the name the theme color and the arrow into the red
        // collapse icon.
        refreshFilterName()
    }


    fun setDefaultSelectModel(defaultSelectModel: HMFilterDefaultSelectModel) {
        this.defaultSelectModel = defaultSelectModel
    }

    fun setJudgeSupportMultiSelect(flag: Boolean) {
        judgeSupportMultiSelect = flag
    }

    open fun hideFilterContent() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss()
        }
    }



    /**
     * 初始化
     *
     * @param filterConfigModel 筛选配置
     */
    open fun init(filterConfigModel: FilterConfigModel?) {
        // A null config is ignored, and the previous model and header stay as they were.
        if (filterConfigModel == null) {
            return
        }
        filterModel = filterConfigModel
        if (!TextUtils.isEmpty(filterConfigModel.frontName)) {
            tvTitle.visibility = VISIBLE
            tvTitle.text = filterConfigModel.frontName
        } else {
            tvTitle.visibility = GONE
        }
        // Draws the name and icon from the model's existing selection. refresh then notifies the
        // listener, but only when that selection is non-empty.
        updateView(filterConfigModel.selectList)
        if (!filterConfigModel.selectList.isNullOrEmpty()) {
            refresh()
        }
        // Default selection creates the popup, and getMaskView reads this view's screen position
        // and height, which are only valid after layout; so it waits for one layout pass and
        // unregisters itself so it runs once. setDefaultSelectModel has to be called before that
        // pass to take effect.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                applyDefaultSelect()
                onDefaultSelectFinishListener?.onDefaultSelectFinished(this@FilterView)
            }
        })
    }

    /**
     * Re-reads the badge background and text color so that they follow a skin switch; called once
     * from the constructor and available for callers to call again.
     */
    open fun notifyThemeChanged() {
        tvCount.background = HxDrawableUtil.createShapeDrawable(
            Color.parseColor("#1AE93030"),
            context.resources.getDimensionPixelSize(R.dimen.DP_8),
            0,
            0
        )
        tvCount.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
    }


    /**
     * 设置具体筛选项目的选择事件
     *
     * @param item 被选择的筛选项
     */
    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        // Passes the current selection control with the item, so the listener can query or change
        // it.
        if (onSelectResultListener != null) {
            onSelectResultListener!!.onItemSelected(selectionControl, item)
        }
    }

    /**
     * 取消选择时关闭弹窗
     */
    override fun onCancelSelect() {
        // Guarded because the control can cancel before this view has built a popup.
        if (this::popupWindow.isInitialized) {
            popupWindow.dismiss()
        }
    }

    /**
     * 筛选头部点击
     *
     * @param v 被点击的控件
     */
    override fun onClick(v: View?) {
        handleOnClick(0)
    }

    /**
     * 关闭正在显示的弹窗
     */
    fun onBackground() {
        // Closes the popup when the host goes to the background; the dismiss listener then
        // collapses the header.
        if (this::popupWindow.isInitialized&&popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // After a rotation the header's position and the screen height change, so the next layout
        // recomputes the mask size and anchor and redraws the control's view.
        if (this::popupWindow.isInitialized) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateMaskLayout()
                    selectionControl.refreshView()
                }
            })
        }
        // Also makes the next showFilterContent recompute the mask, covering a popup that had not
        // been created yet.
        configChanged = true
    }

    /**
     * 选择内容结果变化回调
     *
     * @param selectedList 所有选择内容
     * @param commit       是否需要确认
     */
    override fun onSelectionChange(
        selectedList: List<FilterSelectionItemModel>,
        commit: Boolean
    ) {
        // commit true means the user confirmed. The selection is stored, reported and drawn, and
        // then the popup closes.
        if (commit) {
            if (filterModel != null) {
                filterModel!!.selectList = selectedList
                if (onSelectResultListener != null) {
                    onSelectResultListener!!.onSelectResultChanged(filterModel!!)
                }
                updateView(selectedList)
                refreshFilterName()
            }
            // Dismissing triggers the dismiss listener, which clears expanded and repaints the
            // header in the collapsed state.
            popupWindow.dismiss()
        } else {
            // An unconfirmed change only refreshes the colors and badge; the model's selectList is
            // left unchanged.
            refreshFilterName()
        }
    }


    open fun updateView(selectedList: List<FilterSelectionItemModel>) {
        // The selected item's name replaces the filter name only for a single-select model that
        // has the show-selected-name flag and exactly one selected item. For example, selecting
        // just "A" shows "A"; with zero or two items the header shows the filter name.
        if (filterModel != null && !filterModel!!.supportMultiSelect && filterModel!!.isFilterHeaderShowSelectedItemName && selectedList.size == 1) {
            val itemModel = selectedList[0]
            // When the model has no icon name, the icon's visibility is left as it was.
            if (!TextUtils.isEmpty(filterModel?.filterIconName)) {
                if (itemModel.isShowFilterHeaderIcon) {
                    icon.visibility = VISIBLE
                    SkinManager.getInstance().setImageResource(
                        icon, ResFinder.getDrawableResourceId(
                            context, filterModel?.filterIconName
                        )
                    )
                } else {
                    icon.visibility = GONE
                }
            }
            updateNameTextView(itemModel)
        } else {
            // customFilterName, once set, takes priority over the model's own name.
            tvName.text = if (!TextUtils.isEmpty(customFilterName)) customFilterName else filterModel?.name
            icon.visibility = GONE
        }
    }

    /**
     * 更新展示名称
     */
    fun updateNameTextView(selectBean: FilterSelectionItemModel) {
        // Without sub-items, only the item's name is shown.
        if (selectBean.items.isNullOrEmpty()) {
            tvName.text = selectBean.name
        } else {
            var name = selectBean.name
            val subItem = selectBean.items?.getOrNull(0)
            if (!TextUtils.isEmpty(subItem?.name)) {
                // Only the first sub-item counts. For example, item "Sector" with first sub-item
                // "Bank" shows "Sector-Bank", while an empty sub-item name leaves "Sector".
                name = "$name-${subItem!!.name}"
            }
            tvName.text = name
        }
    }

    /**
     * 刷新筛选头部
     *
     * @param forceSelectCount 强制按照指定选中筛选条件数量个数刷新button内容
     */
    open fun refreshFilterName(forceSelectCount: Int = -1) {
        // Counts the main selection first, and counts nothing when there is no model.
        var selectCount = filterModel?.selectList?.size ?: 0
        val isEmptySubFilter = filterModel?.subFilterConfigModel != null &&
                filterModel?.subFilterConfigModel?.isEmpty() == true
        // Sub-filter selections are added only when the main list is empty. For example, an empty
        // main list with two sub-filters holding 2 and 1 selections gives 3. A null sub-filter
        // list adds nothing.
        if (!isEmptySubFilter && selectCount == 0) {
            filterModel?.subFilterConfigModel?.forEach {
                selectCount += it.selectList.size
            }
        }
        // A non-negative forceSelectCount overrides the computed count. For example, 0 gives the
        // unselected look even while items are selected.
        val shownCount = if (forceSelectCount < 0) selectCount else forceSelectCount
        // When the header already shows the selected item's name, the count does not trigger
        // highlighting.
        val isSelect = shownCount > 0 &&
                filterModel?.isFilterHeaderShowSelectedItemName != true
        updateCountBadge(shownCount)
        if (expanded) {
            tvName.setTextColor(
                SkinManager.getInstance().getColor(R.color.common_theme_color)
            )
            ivExpand.setImageDrawable(
                SkinManager.getInstance().getDrawable(
                    R.drawable.ifind_drawable_filter_coollapse_red
                )
            )
        } else {
            // The collapsed highlight (theme-colored name and red arrow) also requires
            // filterHeaderType 0; any other type stays grey.
            val isHighlight = isSelect && filterModel?.filterHeaderType == 0
            tvName.setTextColor(
                SkinManager.getInstance().getColor(
                    if (isHighlight) {
                        R.color.common_theme_color
                    } else {
                        R.color.common_main_text_color
                    }
                )
            )
            ivExpand.setImageDrawable(
                SkinManager.getInstance().getDrawable(
                    if (isHighlight) {
                        R.drawable.ifind_drawable_filter_expand_red
                    } else {
                        R.drawable.ifind_drawable_filter_expand_grey
                    }
                )
            )
        }
    }

    /**
     * 展示角标数目
     *
     * @param count 数目
     */
    private fun updateCountBadge(count: Int) {
        // The badge is only for multi-select models; single-select headers keep the arrow whatever
        // the count.
        if (filterModel == null || !filterModel!!.supportMultiSelect) {
            return
        }
        if (count > 0) {
            // INVISIBLE rather than GONE keeps the arrow's slot, so the badge aligned to it stays
            // put and the name does not shift.
            ivExpand.visibility = INVISIBLE
            tvCount.visibility = VISIBLE
            tvCount.text = count.toString()
        } else {
            ivExpand.visibility = VISIBLE
            tvCount.visibility = GONE
        }
    }
    /**
     * 设置自定义展示的筛选描述文字
     *
     * @param name 描述文字
     */
    fun setFilterName(name: String) {
        // Also remembered for updateView, but a later single-selected-item update can still
        // replace the text.
        customFilterName = name
        tvName.text = name
    }

    /**
     * 显示悬浮窗。
     */
    fun showLocationPopupWindow() {
        // Repositions the mask from the header's current place before showing; the popup must
        // already have been created.
        updateMaskLayout()
        showPopup()
    }

    private fun updateMaskLayout() {
        // Bottom-docked popups have no mask, so there is nothing to resize.
        if (filterModel?.showFromBottom != true) {
            //获取筛选头部左上角在屏幕的坐标
            val location = IntArray(2)
            this.getLocationOnScreen(location)
            val marginY = location[1]
            // Example: header top at y 300, height 100, offset 0, screen height 2000 gives anchorY
            // 400 and a mask height of 2000 − 100 − 300 = 1600, reaching from the header's bottom
            // to the screen bottom. popupYOffset moves the anchor only and does not change that
            // height.
            anchorY = marginY + this.height + popupYOffset
            val height = ScreenUtils.getScreenHeight(context)
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height - this.height - marginY
            )
            flMask.layoutParams = lp
        }
    }

    /**
     * 显示popupWindow
     */
    private fun showPopup() {
        // Reads showFromBottom at show time, so it should match the mode the popup was created in.
        if (filterModel?.showFromBottom == true) {
            adjustPopupHeight()
            popupWindow.showAtLocation(AppProvider.getCurrentDecorView(context), Gravity.BOTTOM, 0, 0)
            // The context must be an Activity; the dimming is undone in the dismiss listener set
            // in initPopupWindow.
            setWindowDimmed(context as Activity, true)
        } else {
            // Gravity 0 places the window at absolute offsets from the top-left of the screen, so
            // anchorY is a screen coordinate.
            popupWindow.showAtLocation(this, 0, 0, anchorY)
        }
    }

    /**
     * 显示筛选内容。
     */
    open fun showFilterContent() {
        // The popup is created lazily. If applyDefaultSelect has already run, it is reused here.
        if (!this::popupWindow.isInitialized) {
            createPopup()
        }
        //原先的埋点
        if (filterModel?.fullCbas != null) {
            // Sends the model's full event as given whenever one is present.
            CBASUtil.sendCbas(filterModel!!.fullCbas)
        }
        //新的埋点
        if (filterModel != null && !TextUtils.isEmpty(filterModel!!.cbasId) && !TextUtils.isEmpty(
                filterModel!!.cbasPrefix
            ) && !TextUtils.isEmpty(
                filterModel!!.cbas
            )
        ) {
            // Sent only when all three of cbasId, cbasPrefix and cbas are non-empty.
            NewCBASBuilder()
                .addParam("tabName", filterModel?.cbasPrefix!!)
                .addParam("subTab", filterModel?.cbas!!)
                .send(filterModel?.cbasId!!)
        }
        // Hands the control the current model before every show, so selections made elsewhere
        // appear in the popup.
        selectionControl.refresh(filterModel)
        // The flag is cleared so that a configuration change forces one recompute;
        // needCalculateLocationY instead forces one on every show.
        if (configChanged) {
            configChanged = false
            updateMaskLayout()
        }
        if (needCalculateLocationY) {
            updateMaskLayout()
        }

        // onBeforeSelect can stop the popup from opening; expanded stays true in that case.
        if (onActionListener != null) {
            if (onActionListener!!.onBeforeSelect(this)) {
                showPopup()
            }
        } else {
            showPopup()
        }
    }

    /**
     * 创建popupWindow
     */
    private fun createPopup() {
        // Bottom mode hosts the control directly, and any other value gets the masked popup
        // anchored under the header.
        if (filterModel?.showFromBottom == true) {
            initPopupWindow()
        } else {
            initMaskPopup()
        }
    }

    /**
     * 初始化PopupWindow
     */
    private fun initMaskPopup() {
        val maskLayout = FrameLayout(context)
        // Tapping the mask area dismisses the popup.
        maskLayout.setOnClickListener {
            popupWindow.dismiss()
        }
        maskLayout.addView(getMaskView())
        popupWindow = PopupWindow(context)
        popupWindow.contentView = maskLayout
        // Focusable together with outside-touchable lets a touch outside or the back key close the
        // window.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // An empty drawable is set because PopupWindow needs a background for outside-touch
        // dismissal on some platform versions.
        popupWindow.setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        popupWindow.setOnDismissListener {
            expanded = false
            refreshFilterName()
            onActionListener?.onReset()
        }
        // Style 0 turns the show and hide animations off, and disabling clipping lets the window
        // sit at an absolute y and reach the screen bottom.
        popupWindow.animationStyle = 0
        popupWindow.isClippingEnabled = false
    }

    /**
     * 创建半透明遮罩，筛选内容放在遮罩顶部
     */
    private fun getMaskView(): ViewGroup {
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        anchorY = location[1] + this.height + popupYOffset
        val screenHeight = ScreenUtils.getScreenHeight(context)
        flMask = FrameLayout(context)
        flMask.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            screenHeight - this.height - location[1]
        )
        // The semi-transparent mask fills everything below the header and dims the content under
        // it.
        flMask.setBackgroundColor(Color.parseColor("#99000000"))
        var popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        // A positive defSpreadHeight fixes the content height in pixels; otherwise the content
        // wraps.
        val spreadHeight = filterModel?.defSpreadHeight
        if (spreadHeight != null && spreadHeight > 0) {
            popupHeight = spreadHeight
        }
        val popupView = getPopupView()
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight)
        // Reserves one fifth of the screen height at the bottom of the mask, for example 400 px on
        // a 2000 px screen, so the content cannot cover that strip.
        lp.bottomMargin = (screenHeight * 0.2f).toInt()
        flMask.addView(popupView, lp)
        return flMask
    }

    /**
     * 调整popup高度
     */
    private fun adjustPopupHeight() {
        // Bottom popups are kept between 90% of the screen height and DP_240.
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val maxHeight = screenHeight * 0.9
        val minHeight = context.resources.getDimension(R.dimen.DP_240)
        // Measures the content unconstrained (spec 0 is UNSPECIFIED) to get its natural height.
        popupWindow.contentView.measure(0, 0)
        val contentHeight: Int = popupWindow.contentView.measuredHeight
        // Example: on a 2000 px screen, a 2100 px content is capped to 1800 px, content shorter
        // than DP_240 is raised to DP_240, and anything in between wraps.
        if (contentHeight > maxHeight) {
            popupWindow.height = maxHeight.toInt()
        } else if (contentHeight < minHeight) {
            popupWindow.height = minHeight.toInt()
        } else {
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * 设置窗体是否变暗
     */
    private fun setWindowDimmed(activity: Activity, show: Boolean) {
        val windowAttributes = activity.window.attributes
        if (show) {
            // Lowers the activity window's alpha and adds FLAG_DIM_BEHIND while the bottom popup
            // is up; false restores alpha 1 and clears the flag.
            windowAttributes.alpha = 0.7f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            windowAttributes.alpha = 1f
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.attributes = windowAttributes
    }

    private fun initPopupWindow() {
        popupWindow = PopupWindow(context)
        popupWindow.contentView = getPopupView()
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.setOnDismissListener {
            expanded = false
            refreshFilterName()
            onActionListener?.onReset()
            // Restores the activity window that showPopup dimmed.
            setWindowDimmed(context as Activity, false)
        }
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        // Lets the soft keyboard resize the popup instead of covering its content.
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // getPopupView has just assigned selectionControl, so the call refreshes the new control.
        selectionControl.refreshView()
    }

    //初始化时设置初始选中
    private fun applyDefaultSelect() {
        val defaultSelectIndex = filterModel?.defaultSelectIndex ?: -1
        // Nothing to apply when there is neither an index nor a model; the popup is not built in
        // that case.
        if (defaultSelectIndex < 0 && defaultSelectModel == null) {
            return
        }
        // Building the popup also builds selectionControl, which the calls below need.
        if (!this::popupWindow.isInitialized) {
            createPopup()
        }
        selectionControl.refresh(filterModel)
        // A model from setDefaultSelectModel wins; the index is used only when none was given,
        // with the filter id as searchCode.
        if (defaultSelectModel == null) {
            val defaultSelectIndex = filterModel?.defaultSelectIndex ?: -1
            if (defaultSelectIndex >= 0) {
                defaultSelectModel = HMFilterDefaultSelectModel().apply {
                    searchCode = filterModel?.id ?: ""
                    addSelectItemsIndex(filterModel!!.defaultSelectIndex)
                }
            }
        }
        // The default goes through the control's own click handling, so any resulting selection
        // comes back through its listeners.
        defaultSelectModel?.let {
            selectionControl.clickItem(it)
        }
        // Redraws the header from whatever selection the model now holds; colors and badge are
        // refreshed only when it is non-empty.
        filterModel?.let { fm ->
            updateView(fm.selectList)
            if (!fm.selectList.isNullOrEmpty()) {
                refreshFilterName()
            }
        }
    }


    /**
     * 选择结果变化监听
     */
    interface OnSelectResultListener {
        /**
         * 选择发生变化
         */
        fun onSelectResultChanged(filterConfigModel: FilterConfigModel)

        /**
         * 选择某一项时回调
         */
        fun onItemSelected(selectionControl: ISelectionControl?, item: FilterSelectionItemModel)
    }

    /**
     * 默认选择完成回调
     */
    interface OnDefaultSelectFinishListener {
        /**
         * 默认选择完成
         */
        fun onDefaultSelectFinished(filterView: FilterView)
    }

    /**
     * Limits the name to one line of the given width in pixels and ends longer text with an
     * ellipsis.
     */
    fun setFilterNameMaxWidth(width: Int) {
        tvName.maxWidth = width
        tvName.maxLines = 1
        tvName.ellipsize = TextUtils.TruncateAt.END
    }

}
