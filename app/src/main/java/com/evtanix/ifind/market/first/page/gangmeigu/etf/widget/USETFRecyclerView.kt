/*
 * Presents filter types as a grid of selectable cells that serves as a tab bar. Callers set the
 * column count and spacing, call the array form of setTabBar to attach the grid layout and
 * adapter, and then supply items through the list form. A tap moves the single checked flag, logs
 * a CBAS event, and reports the old and new positions to the view model's live data or, when there
 * is none, to the presenter. updateValue draws each cell from its check flag.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.component.list.decoration.GridSpacingItemDecoration
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextViewWithDefaultSize
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract
import com.evtanix.ifind.market.first.page.gangmeigu.ITabBar
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.GridRankTypeAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.UsOutFilterTypeEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel.USETFRankViewModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel

class USETFRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs),
    ITabBar<UsOutFilterTypeEntity.ListBean>, GridRankTypeAdapter.OnItemClickListener {

    companion object {
        const val MAX_INDEX_SIZE = 2
    }

    /**
     * Used only as a fallback when no view model live data is available to receive tab changes.
     */
    private var presenter: GangMeiGuContract.GangMeiGuPresenter? = null
    private var columnCount = 0
    /**
     * Pixel value used as the default gap; setColumnCount overwrites it before the grid is built.
     */
    private var spacing = resources.getDimensionPixelSize(R.dimen.dp_12)
    private var viewModel: USETFRankViewModel? = null
    private val gridAdapter: GridRankTypeAdapter<UsOutFilterTypeEntity.ListBean> by lazy {
        GridRankTypeAdapter(context, R.layout.grid_rank_type_item_layout)
    }
    /**
     * Starts at 0, so a first tap on item 0 is ignored by the early return in itemClick.
     */
    override var currentSelectIndex = 0
    private var cbasPrefix: String = ""

    private fun clearSelection() {
        for (bean in gridAdapter.getData()) {
            bean.check = false
        }
    }

    override fun hideTabBar() {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }

    fun initEvent() {
        gridAdapter.setOnItemClickListener(this)
    }

    override fun initTheme() {
        if (!gridAdapter.getData().isNullOrEmpty()) {
            gridAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Works on flags, not views: all flags are cleared, the tapped item is checked, and one
     * notifyDataSetChanged redraws every cell. For example, with item 0 selected, tapping item 2
     * logs prefix.typePreCbas for item 2, posts [0, 2] and leaves currentSelectIndex at 2.
     */
    override fun itemClick(view: View, position: Int) {
        if(currentSelectIndex == position){
            return
        }
        clearSelection()
        for ((index, bean) in gridAdapter.getData().withIndex()) {
            if(position == index){
                CBASUtil.sendCbasModel(CbasModel(cbasPrefix + "." + bean.typePreCbas))
                bean.check = true
                // The presenter is only told when there is no live data to notify
                val needRefresh = this.viewModel?.rankFilterItemClickLiveData?.apply {
                    // The pair holds the previous index first and then the new one, because
                    // currentSelectIndex is only updated after the loop.
                    postValue(intArrayOf(currentSelectIndex,position))
                } != null
                if (!needRefresh) presenter?.onTabChange(currentSelectIndex, index)
                break
            }
        }
        gridAdapter.notifyDataSetChanged()
        // Updated even when position matched no item, and in that case every cell is left
        // unchecked.
        currentSelectIndex = position
    }

    override fun scrollToShowTab(index: Int) {
        // Index 0 is never scrolled to, and the upper bound is the adapter's item count.
        if (index in 1 until (adapter?.itemCount ?: 0)) {
            smoothScrollToPosition(index)
        }
    }

    fun setCbasPre(cbas: String) {
        cbasPrefix = cbas
    }

    /**
     * Must run before the array form of setTabBar, which reads columnCount and spacing once. A
     * columnCount of 0 makes GridLayoutManager reject the span count.
     */
    fun setColumnCount(columnCount: Int, marginDimenResId: Int) {
        this.columnCount = columnCount
        this.spacing = marginDimenResId
    }

    override fun setPresenter(presenter: GangMeiGuContract.GangMeiGuPresenter) {
        this.presenter = presenter
    }

    fun setViewModel(viewModel: USETFRankViewModel?) {
        this.viewModel = viewModel
    }

    override fun setTabBarBackground() {

    }

    /**
     * Ignores both arguments and only wires the click listener, layout manager, spacing decoration
     * and adapter.
     */
    override fun setTabBar(tabNames: Array<UsOutFilterTypeEntity.ListBean>?, layoutID: Int) {
        initEvent()
        // A change duration of zero lets rebinding after a tap redraw without a change animation.
        itemAnimator?.changeDuration = 0
        layoutManager = GridLayoutManager(context, columnCount, GridLayoutManager.VERTICAL, false)
        addItemDecoration(GridSpacingItemDecoration(columnCount, spacing, false))
        adapter = gridAdapter
    }

    override fun setTabBar(tabNames: Array<UsOutFilterTypeEntity.ListBean>) {
    }

    /**
     * Replaces the adapter's items. The check flags in the beans decide which cell is drawn as
     * selected.
     */
    fun setTabBar(tabNames: MutableList<UsOutFilterTypeEntity.ListBean>) {
        gridAdapter.setData(tabNames)
    }

    /**
     * Rebuilds both drawables on every bind, so the colors follow the current SkinManager theme.
     * initTheme relies on this when it rebinds all items.
     */
    override fun updateValue(view: View, position: Int) {
        val detailEntity = gridAdapter.getData()[position]
        val isSelected = detailEntity.check
        val titleBar  = view.findViewById<AutoAdaptContentTextViewWithDefaultSize>(R.id.list_item_text)
        // An item whose id is 7 gets a fixed text size range. Every other item keeps the text
        // view's own sizing.
        var isETF = (detailEntity.id == 7)
        val normalDrawable = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.DP_4)
            setColor(SkinManager.getInstance().getColor(R.color.common_theme_color))
            alpha = 26
        }
        val selectedDrawable = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.DP_4)
            setStroke(1, SkinManager.getInstance().getColor(R.color.color_T4))
        }
        titleBar.text = detailEntity.name
        val normalBackgroundColor = SkinManager.getInstance().getColor(R.color.gray_666666)
        // Despite its name, normalDrawable is the tinted fill shown on the checked cell, and the
        // stroked outline is shown on unchecked cells.
        titleBar.background = if(isSelected) normalDrawable else selectedDrawable
        titleBar.setTextColor(if(isSelected) SkinManager.getInstance().getColor(R.color.ifind_red_E93030) else normalBackgroundColor)
        if (isETF){
            titleBar.setFixTextSize(R.dimen.font_26, R.dimen.font_20)
        }

    }

}
