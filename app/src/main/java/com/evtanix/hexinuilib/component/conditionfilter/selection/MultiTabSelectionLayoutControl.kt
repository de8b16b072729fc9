/*
 * Builds a filter panel that hosts one child selection control per tab, shown as pages of a
 * ViewPager driven by a tab segment, with reset, commit and tip controls below. getContentView
 * must run before anything else, since it inflates the layout and binds the lateinit views that
 * refresh, onClick and updateButtonBackgrounds use. refresh spreads the parent config's selected
 * items into the sub configs, rebuilds the tabs and adapter, then refreshes each child control in
 * controlMap. controlMap is shared with the adapter and read here as tab index to child control,
 * to route picks, gather pending picks and commit them.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.MultiTabViewPagerAdapter
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.scrollview.CommonSelectQMUITabSegment
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.ShowTipPopManager
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * Multi-tab selection layout: each tab of a QMUITabSegment shows the sub filter config at that index.
 * Unless the config supports multi select, selecting in one tab clears the selections of the other tabs.
 */
class MultiTabSelectionLayoutControl : ISelectionControl, View.OnClickListener {
    companion object {
        private const val TAG = "MultiTabSelectionLayoutControl"
    }

    /**
     * Set in getContentView and initViews; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var contentView: View
    private lateinit var commonTabSegment: CommonSelectQMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private lateinit var tipImg: ImageView
    private lateinit var tvReset: TextView
    private lateinit var tvCommit: TextView

    /**
     * Created on the first setupTabs call and reused by later refreshes.
     */
    private var tabAdapter: MultiTabViewPagerAdapter? = null
    private var filterConfigModel: FilterConfigModel? = null

    override fun getFilterConfigModel(): FilterConfigModel? = filterConfigModel
    /**
     * Index of the current tab; it survives refresh, where setupTabs reselects it, and decides
     * which child syncTabSelection keeps and which getCurrentSelectionControl returns.
     */
    private var selectedIndex = 0

    private var selectionListener: OnSelectionChangeListener? = null
    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var actionListener: HorizontalMultipleFilterLayout.OnActionListener? = null
    private var tipPopManager: ShowTipPopManager? = null
    /**
     * Shared with the adapter through setPageControls; keys are matched against tab indices and
     * sub config positions.
     */
    private val controlMap = mutableMapOf<Int, ISelectionControl>()

    override fun getContentView(context: Context): View {
        this.context = context
        contentView =
            View.inflate(context, R.layout.layout_filter_mulit_tab_selection_view, null)
        initViews()
        return contentView
    }

    private fun initViews() {
        viewPager = contentView.findViewById(R.id.vp_multi_container)
        commonTabSegment = contentView.findViewById(R.id.qmui_tab_multi_selection)
        tipImg = contentView.findViewById(R.id.img_tip_icon)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        updateButtonBackgrounds()
    }

    /**
     * The config is applied before setupTabs and the child refreshes, so both read the new sub
     * configs; each child gets the sub config at its own key.
     */
    override fun refresh(filterConfigModel: FilterConfigModel?) {
        applyFilterConfig(filterConfigModel)
        updateTipIcon()
        setupTabs()
        controlMap.forEach {
            it.value.refresh(this.filterConfigModel?.subFilterConfigModel?.get(it.key))
        }
        actionListener?.onSelectionAdded(this)
    }

    /**
     * For each sub config, selectList is rebuilt from the parent's selected items whose id appears
     * in that sub config's allList. For example, if the parent selects ids A and C, a sub config
     * listing A and B gets [A] and one listing C gets [C]. Items with an empty id never match.
     */
    private fun applyFilterConfig(filterConfigModel: FilterConfigModel?) {
        this.filterConfigModel = filterConfigModel
        this.filterConfigModel?.subFilterConfigModel?.forEach {
            it.selectList = ArrayList()
            this.filterConfigModel?.selectList?.forEach { selectItemModel ->
                for (realItemModel in it.allList) {
                    if (!TextUtils.isEmpty(realItemModel.id) &&
                        realItemModel.id == selectItemModel.id
                    ) {
                        // The parent's item object is added, not the matching allList item, and
                        // the break keeps it from being added twice when allList repeats an id.
                        it.selectList = it.selectList + selectItemModel
                        break
                    }
                }
            }
        }
    }

    /**
     * A new popup manager is made on each refresh that has a tip, and the icon only becomes
     * clickable in that branch.
     */
    private fun updateTipIcon() {
        if (!TextUtils.isEmpty(filterConfigModel?.tip)) {
            tipImg.setOnClickListener(this)
            tipImg.visibility = View.VISIBLE
            tipPopManager = ShowTipPopManager(context)
            tipPopManager?.setPopupWidth(context.resources.getDimensionPixelOffset(R.dimen.DP_200))
        } else {
            tipImg.visibility = View.GONE
        }
    }

    /**
     * From API 26 the tip is a popup anchored to the view, and a BadTokenException from an invalid
     * window token is caught and printed.
     */
    private fun showTip(tip: String, view: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                tipPopManager?.showTip(tip, view)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        } else {
            // Older systems show the tip as a toast instead of a popup
            ToastUtil.showTextToastOnMain(context, tip, 2000)
        }
    }

    /**
     * reset drops the previous tabs before initTab adds the new titles, and sub configs with a
     * null name get no tab. The adapter is attached before selectTab, so the remembered page can
     * be shown.
     */
    private fun setupTabs() {
        commonTabSegment.setupWithViewPager(viewPager)
        commonTabSegment.reset()

        val titles = mutableListOf<String>().apply {
            filterConfigModel?.subFilterConfigModel?.forEach { model ->
                model.name?.let { add(it) }
            }
        }
        commonTabSegment.initTab(titles)
        commonTabSegment.setHasIndicator(false)
        commonTabSegment.setOptimizeSelectedTabCenter(true)

        commonTabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Reselecting the current index changes nothing.
                if (selectedIndex == index) return
                selectedIndex = index
            }

            override fun onTabUnselected(index: Int) = Unit
            override fun onTabReselected(index: Int) = Unit
            override fun onDoubleTap(index: Int) = Unit
        })
        commonTabSegment.notifyDataChanged()

        if (tabAdapter == null) {
            tabAdapter = MultiTabViewPagerAdapter(context)
        }
        tabAdapter?.let {
            it.setFilterItemSelectListener(itemSelectCallback)
            it.setActionListener(actionListener)
            it.setPageControls(controlMap)
            it.setConfigModels(filterConfigModel?.subFilterConfigModel)
        }
        viewPager.adapter = tabAdapter
        viewPager.setSlide(false)
        commonTabSegment.selectTab(selectedIndex)
    }

    /**
     * The sync runs before forwarding, so the outer listener sees the other tabs already cleared.
     */
    private val itemSelectCallback = object : OnFilterItemSelectListener {
        override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
            syncTabSelection(item, selectStatus)
            filterItemSelectListener?.onSelect(item, selectStatus)
        }
    }

    /**
     * In single-select mode, every child other than the current tab has its pending items marked
     * unselected, its list cleared, its view refreshed and isGenerateCondition set false, while
     * the current tab's config gets true. For example, picking in tab 1 wipes the picks left in
     * tab 0. selectStatus is not read, so a deselect clears the other tabs too.
     */
    private fun syncTabSelection(item: FilterSelectionItemModel, selectStatus: Boolean) {
        if (filterConfigModel?.supportMultiSelect == true) {
            return
        }
        controlMap.forEach {
            if (it.key != selectedIndex) {
                it.value.getFilterConfigModel()?.isGenerateCondition = false
                it.value.getUnCommitSelectList().forEach { subItem ->
                    subItem.selectStatus = false
                }
                it.value.getUnCommitSelectList().clear()
                it.value.refreshView()
            } else {
                it.value.getFilterConfigModel()?.isGenerateCondition = true
            }
        }
    }

    /**
     * Falls back to this control when no child is stored for the current tab.
     */
    override fun getCurrentSelectionControl(): ISelectionControl {
        return if (controlMap.containsKey(selectedIndex)) {
            controlMap[selectedIndex]!!
        } else {
            this
        }
    }

    override fun setSelectionListener(selectionListener: OnSelectionChangeListener?) {
        this.selectionListener = selectionListener
    }

    override fun setFilterItemSelectListener(filterItemSelectListener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = filterItemSelectListener
    }

    override fun setControlInitializeListener(actionListener: HorizontalMultipleFilterLayout.OnActionListener?) {
        this.actionListener = actionListener
    }

    /**
     * Only requests a new layout and does not rebind the pages.
     */
    override fun refreshView() {
        contentView.requestLayout()
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    /**
     * Returns a new list that joins the children's pending lists in map insertion order, so
     * changing it leaves the children's lists alone.
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        val unCommitList = mutableListOf<FilterSelectionItemModel>()
        controlMap.forEach {
            unCommitList.addAll(it.value.getUnCommitSelectList())
        }
        return unCommitList
    }

    /**
     * Skin colours are read at call time, with a 4 dp corner radius; reset gets the light
     * background and commit the theme colour.
     */
    fun updateButtonBackgrounds() {
        val buttonGradualBackground = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color), context.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0
        )

        val commitButtonGradualBackground = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_theme_color), context.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0
        )

        tvReset.background = buttonGradualBackground
        tvCommit.background = commitButtonGradualBackground
    }

    private fun resetSelection() {
        // Every tab's pending picks are cleared in both modes; in single-select mode picks taken
        // over from the parent config can sit in several tabs.
        controlMap.entries.forEach { it.value.getUnCommitSelectList().clear() }
        // Pending lists are cleared before the configs, and the adapter is notified afterwards so
        // pages rebind against the cleared state.
        clearSelectionState(filterConfigModel)
        tabAdapter?.notifyDataSetChanged()
    }

    private fun clearSelectionState(model: FilterConfigModel?) {
        model?.selectList = ArrayList()
        model?.allList?.forEach { item -> item.setAllSelectStatus(false) }
        // Sub configs are cleared recursively.
        model?.subFilterConfigModel?.forEach { child -> clearSelectionState(child) }
    }

    override fun onClick(v: View?) {
        when (v) {
            tvReset -> {
                resetSelection()
                // After the reset, the pending list joined from all children is reported with the
                // flag true.
                selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
            }
            tvCommit -> {
                // Commit copies the selectList of each page onto its own config, as a separate list
                // from the page's pending picks.
                controlMap.forEach {
                    it.value.getFilterConfigModel()?.selectList = ArrayList(it.value.getUnCommitSelectList())
                }
                // Both reset and commit report the same joined pending list to selectionListener.
                selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
            }
            tipImg -> {
                // Nothing is shown when the tip is null; the popup anchors to the tip icon.
                filterConfigModel?.tip?.let { showTip(it, tipImg) }
            }
        }
    }

    override fun setJudgeSupportMultiSelect(supportMultiSelect: Boolean) {
    }

    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {

    }

}
