/*
 * Shows a popup of push-setting filters with a multi-select list, dimming the host activity while
 * it is open. On construction it inflates the layout, registers itself as the listener of a
 * MultiSelectionLayoutControl, and loads the filter config from RiskMonitorSetConfigManager. Hosts
 * pass a saved selection as JSON to applySelectedJson. That method expands matching categories,
 * marks their items selected, rebuilds the config and redraws the list. When the user commits,
 * onSelectionChange trims each category, stores the list on the config and reports the result
 * through the OnFilterFinishListener.
 */
package com.evtanix.android.riskmonitor.component

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.evtanix.android.component.selfcode.newslist.OnFilterFinishListener
import com.evtanix.android.riskmonitor.model.RiskMonitorSetConfigManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiSelectionLayoutControl
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils

/**
 * 推送设置筛选对话框。
 *
 * 通过 PopupWindow 承载多选布局，负责与宿主传入的选中数据进行交互。
 */
class RiskMonitorPushDialog(mContext: Context) : PopupWindow(mContext), OnSelectionChangeListener {

    /**
     * showAtLocation and dismiss cast this to Activity, so the constructor must receive an
     * Activity context or those calls throw ClassCastException.
     */
    val appContext: Context = mContext

    private lateinit var rlContainer: RelativeLayout
    private lateinit var tvFilterTitle: TextView
    private lateinit var ivFilterClose: ImageView
    private lateinit var flFilterContainer: FrameLayout

    private lateinit var multiSelectionLayoutControl: MultiSelectionLayoutControl

    private var filterFinishListener: OnFilterFinishListener? = null
    private var filterConfigModel: FilterConfigModel? = null

    /**
     * Declared before the init block, so it already holds an empty list when initViews builds the
     * first selected config from it.
     */
    private var selectedFilterItems: List<FilterSelectionItemModel> = mutableListOf()

    init {
        initViews()
        initPopupWindow()
    }

    /**
     * 宿主可读的已选条件列表。
     */
    fun getSelectedItems(): List<FilterSelectionItemModel> {
        return selectedFilterItems
    }

    /**
     * 更新对话框中的已选条件。
     */
    fun setSelectedItems(value: List<FilterSelectionItemModel>) {
        selectedFilterItems = value
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (parent != null) {
            // With a null parent nothing is shown and the activity is not dimmed.
            setActivityDimmed(appContext as Activity, true)
            super.showAtLocation(parent, gravity, x, y)
        }
    }

    override fun dismiss() {
        // Restores full alpha and clears the dim flag on every dismiss, whether the popup was
        // shown or not.
        setActivityDimmed(appContext as Activity, false)
        super.dismiss()
    }

    /**
     * 重新计算弹窗高度并刷新筛选视图。
     */
    fun refreshLayout() {
        val params = rlContainer.layoutParams
        if (params != null) {
            // The popup and its container get the same height, 60% of the screen, so a 2000 px
            // screen gives 1200 px.
            height = (ScreenUtils.getScreenHeight(appContext) * 0.6).toInt()
            params.height = height
            rlContainer.layoutParams = params
        } else {
            // A container with no layoutParams falls back to resetting the popup properties, which
            // set the same 60% height on the popup alone.
            initPopupWindow()
        }
        multiSelectionLayoutControl.refreshView()
    }

    fun setOnFilterFinishListener(listener: OnFilterFinishListener?) {
        filterFinishListener = listener
    }

    /**
     * Cancelling leaves the current selection and config untouched.
     */
    override fun onCancelSelect() {
    }

    override fun onSelectionChange(selectedList: List<FilterSelectionItemModel>, commit: Boolean) {
        // Non-commit changes are ignored. On commit the popup closes before the listener is
        // notified.
        if (commit) {
            dismiss()
            selectedList.forEach { model ->
                val items = model.items
                // Keeps only a clone of the last child of type "1". Children [a type 0, b type 1,
                // c type 1] become [clone of c]. Categories without such a child keep all their
                // children.
                val responItem = items?.lastOrNull { it.type == "1" }?.clone()
                if (responItem != null && items != null) {
                    items.clear()
                    items.add(responItem)
                }
            }
            // The trimmed list is stored on the current config before notifyFilterFinish reads it.
            filterConfigModel?.selectList = selectedList
            notifyFilterFinish()
        }
    }

    /**
     * 解析已选筛选项 JSON，标记为选中并刷新筛选配置。
     */
    fun applySelectedJson(selectedJson: String?) {
        val assembledList = assembleSelectedList(selectedJson.orEmpty())
        // Gson yields null for empty JSON, and a null or non-mutable result falls back to an empty
        // list.
        selectedFilterItems = if (assembledList is MutableList) assembledList else mutableListOf()
        selectedFilterItems.forEach { category ->
            category.items?.forEach { item ->
                item.selectStatus = true
            }
        }
        // Rebuilds the full config first, so assembleSelectedList on the next call and
        // buildSelectedConfig work from fresh data.
        RiskMonitorSetConfigManager.instance.buildFilterConfig()
        filterConfigModel = RiskMonitorSetConfigManager.instance.buildSelectedConfig(selectedFilterItems)
        val map = LinkedHashMap<String, String>()
        // A null selectedJson is sent as the text "null", because Kotlin's toString on null
        // returns that.
        map["items"] = selectedJson.toString()
        // The host receives the raw JSON before the list is redrawn.
        filterFinishListener?.onFilterFinish(map)
        refreshSelection(filterConfigModel)
    }

    private fun assembleSelectedList(selectedJson: String): List<FilterSelectionItemModel>? {
        val configModel = RiskMonitorSetConfigManager.instance.filterConfig
        val allList = configModel?.allList
        val selectedFilterList = HexinUtils.getGson().fromJson<List<FilterSelectionItemModel>>(
            selectedJson,
            object : TypeToken<List<FilterSelectionItemModel>>() {}.type
        )
        selectedFilterList?.forEach { category ->
            val selectedChildren = category?.items ?: return@forEach
            // The label lets the code stop scanning a category at its first match. It returns
            // right after the category's list is replaced, so iteration never continues over the
            // changed list.
            run outer@{ selectedChildren.forEach { child ->
                allList?.forEach { item ->
                    item.items?.forEach { subItem ->
                        if (subItem.id == child.id && subItem.type == "1") {
                            // Suppose a saved child's id equals a type "1" child in config
                            // category X. The saved category's children are then replaced by all
                            // of X's children.
                            selectedChildren.clear()
                            selectedChildren.addAll(item.items.orEmpty())
                            return@outer
                        }
                    }
                }
            } }
        }
        return selectedFilterList
    }

    private fun refreshSelection(filterConfigModel: FilterConfigModel?) {
        multiSelectionLayoutControl.refresh(filterConfigModel)
    }

    private fun notifyFilterFinish() {
        val map = LinkedHashMap<String, String>()
        // Items are reported only when the config has an id and a non-empty selectedParam.
        // Otherwise the listener receives an empty map.
        if (filterConfigModel?.id != null) {
            filterConfigModel?.selectedParam?.let {
                if (it.isNotEmpty()) {
                    map["items"] = it
                }
            }
        }
        filterFinishListener?.onFilterFinish(map)
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        val inflater = LayoutInflater.from(appContext)
        // Inflated without a parent, so it has no layoutParams until the popup attaches it, which
        // is the case refreshLayout checks for.
        rlContainer = inflater.inflate(R.layout.risk_monitor_push_set_dialog, null) as RelativeLayout
        tvFilterTitle = rlContainer.findViewById(com.evtanix.form.R.id.tv_filter_title)
        ivFilterClose = rlContainer.findViewById(R.id.iv_filter_close)
        flFilterContainer = rlContainer.findViewById(R.id.fl_filter_container)
        multiSelectionLayoutControl = MultiSelectionLayoutControl()
        multiSelectionLayoutControl.setSelectionListener(this)
        flFilterContainer.addView(multiSelectionLayoutControl.getContentView(appContext))

        ivFilterClose.setOnClickListener {
            dismiss()
        }

        // A non-null background is set together with isOutsideTouchable so that touches outside
        // close the popup.
        setBackgroundDrawable(BitmapDrawable())
        setContentView(rlContainer)
        updateContainerBackground()

        // 预加载已配置的筛选项并刷新 UI
        RiskMonitorSetConfigManager.instance.buildFilterConfig()
        // selectedFilterItems is still empty here, so the first view shows nothing selected.
        filterConfigModel = RiskMonitorSetConfigManager.instance.buildSelectedConfig(selectedFilterItems)
        refreshSelection(filterConfigModel)
    }

    private fun initPopupWindow() {
        height = (ScreenUtils.getScreenHeight(appContext) * 0.6).toInt()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = com.fennevex.R.style.popwin_anim_fade
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    private fun setActivityDimmed(activity: Activity, shouldDim: Boolean) {
        // The attributes are edited and then reassigned to the window, because the alpha change
        // only applies once they are set back.
        val params: WindowManager.LayoutParams = activity.window.attributes
        if (shouldDim) {
            params.alpha = 0.7f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            params.alpha = 1f
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.attributes = params
    }

    private fun updateContainerBackground() {
        // Guards against a call before initViews has assigned the container.
        if (!this::rlContainer.isInitialized) return
        val cornerRadius = appContext.resources.getDimension(com.fennevex.R.dimen.DP_10)
        val drawable = GradientDrawable()
        // Radii run in pairs from top-left clockwise, so only the top two corners are rounded. The
        // skin colour is read once, at creation.
        drawable.cornerRadii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            0f,
            0f,
            0f,
            0f
        )
        drawable.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg))
        rlContainer.background = drawable
    }
}
