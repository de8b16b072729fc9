/*
 * Drives a line-type picker with two states: collapsed shows only the recentlyVerticalRecycler
 * list, and expanded shows the recentlyRecycler list plus every line-type group from the
 * DrawLineApi config. onViewCreated gives each of the three RecyclerViews its own
 * LineTypeSettingAdapter, and every adapter reports taps back through onLineTypeClick. onResume
 * then always switches to the expanded state. A tap starts drawing with the chosen type through
 * the shared DrawLineManager, DrawLineCache and DrawLineBasicManager objects, then moves that type
 * into the recently-used list. The expanded flag, the placeholder click bindings and the
 * DrawLineSp.lastLineTypeRecently preference decide which list shows and how a choice made while
 * collapsed reaches the other recently list on the next expand.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.cbas.DrawLineCbasUpload
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.arrowView.DrawLineArrowView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.data.LineTypeGroupBean
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.data.LineTypeSelectModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.DrawLineHelperCache
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.LineTypeGroup
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp

class LineTypeSelectedFragment : Fragment(), LineTypeClickInterface {

    private var totalRecycler: RecyclerView? = null
    private var recentlyRecycler: RecyclerView? = null
    private var recentlyVerticalRecycler: RecyclerView? = null
    private var totalScrollView: NestedScrollView? = null
    private var recentlyScrollView: NestedScrollView? = null
    private var totalAdapter: LineTypeSettingAdapter? = null
    private var recentlyAdapter: LineTypeSettingAdapter? = null
    private var recentlyVerticalAdapter: LineTypeSettingAdapter? = null

    private var arrowView: DrawLineArrowView? = null
    /**
     * Only expand() and collapse() change this flag. It picks the report label, whether a chosen
     * type is moved to the front, whether the preference is written, and which adapters
     * refreshAdapters notifies.
     */
    private var expanded = false
    /**
     * Stays at -1 until updateSelectedIndex runs, and is passed to DrawLineManager.shouldAutoHold
     * on every tap.
     */
    var selectedIndex = -1
    var stockInfo: EQBasicStockInfo? = null
    private var arrowEnabled = true

    /**
     * Wrapped by bindPlaceholderClicks so that tapping a placeholder area while expanded collapses
     * the picker.
     */
    private var dismissClickListener: (View) -> Unit = { collapse() }
    /**
     * Full refreshes of all three adapters, hidden ones included, so each list is current when it
     * becomes visible.
     */
    private fun notifyAllAdapters() {
        recentlyAdapter?.notifyDataSetChanged()
        recentlyVerticalAdapter?.notifyDataSetChanged()
        totalAdapter?.notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun restoreRecentlySelection(isCreate: Boolean) {
        // A non-blank value means a type was picked while collapsed and was not yet moved to the
        // front of the vertical list.
        val lastLineType = DrawLineSp.lastLineTypeRecently
        // 仅在恢复了上次选择的线型时才需要刷新
        val restoredAdapter: LineTypeSettingAdapter?
        if(lastLineType.isNotBlank()) {
            val lineTypeBean = DrawLineConfigManager.getLineTypeByName(lastLineType)
            restoredAdapter = recentlyVerticalAdapter
            // needNotify is false because the refresh, or the copy to recentlyAdapter, is decided
            // below. Clearing the preference afterwards makes sure each stored pick is restored
            // once only.
            restoredAdapter?.insertTypeAtFirst(lineTypeBean.get(), moveToFirst = true, showTitle = false, needNotify = false)
            DrawLineSp.lastLineTypeRecently = ""
        } else {
            restoredAdapter = null
        }

        // On create, only the vertical adapter needs a redraw, and only if something was restored.
        // On expand, the vertical adapter's model is copied into recentlyAdapter so both recently
        // lists show the same order. Example: picking X while collapsed stores X; the next expand
        // moves X to the front, clears the preference and hands that model to recentlyAdapter.
        if(isCreate) {
            restoredAdapter?.notifyDataSetChanged()
        } else {
            val selectionModel = recentlyVerticalAdapter?.getSelectModel()
            // With no model in the vertical adapter there is nothing to copy, and recentlyAdapter
            // keeps its own model.
            if(selectionModel == null) return
            else {
                recentlyAdapter?.setSelectModel(selectionModel)
            }
        }
    }

    private fun buildRecentlyModel(
        recentlyUse: List<LineTypeBean>,
        useSqueezedStyle: Boolean
    ): LineTypeSelectModel {
        // A single RECENTLY group whose item count equals the list size; an empty list gives a
        // group with count 0.
        val recentlyGroup = LineTypeGroupBean(LineTypeGroup.RECENTLY, recentlyUse.size, useSqueezedStyle)
        return LineTypeSelectModel(
            arrayListOf(recentlyGroup),
            mapOf(LineTypeGroup.RECENTLY to recentlyUse)
        )
    }

    private fun buildTotalModel(): LineTypeSelectModel {
        val groupList = ArrayList<LineTypeGroupBean>()
        val allLineTypeConfig = DrawLineApi.config.getTotalLineTypeConfig()
        // A group whose value is null gets no LineTypeGroupBean, but the full config map is still
        // passed to the model.
        for (group in allLineTypeConfig.keys) {
            allLineTypeConfig[group]?.let { LineTypeGroupBean(group, it.size) }
                ?.let { groupList.add(it) }
        }
        return LineTypeSelectModel(groupList, allLineTypeConfig)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun collapse() {
        // The reverse of expand(): the vertical recently list is shown and the other recently list
        // and the total list are hidden.
        expanded = false
        totalRecycler?.visibility = View.GONE
        totalScrollView?.visibility = View.GONE
        recentlyScrollView?.visibility = View.VISIBLE
        recentlyRecycler?.visibility = View.GONE
        recentlyVerticalRecycler?.visibility = View.VISIBLE
        arrowView?.setArrowSelected(false)
        // Must run after expanded is set to false, so the placeholders stop collapsing on tap.
        bindPlaceholderClicks() // 更新点击事件
        recentlyAdapter?.updateFirstGroupTitle(false, true)

        // Only the vertical list is visible now, so it is the only adapter notified here.
        recentlyVerticalAdapter?.notifyDataSetChanged()
    }

    private fun initRecentlyRecycler(recentlyRccycler: RecyclerView, context: Context) {
        val recentlyUse = DrawLineConfigManager.getLineTypeConfig()
        // This adapter gets false as its constructor flag and the vertical one gets true; both
        // read the same getLineTypeConfig() list.
        val horizontalAdapter = LineTypeSettingAdapter(context, false)
        recentlyRccycler.adapter = horizontalAdapter
        recentlyAdapter = horizontalAdapter
        horizontalAdapter.setClickInterface(this@LineTypeSelectedFragment)
        recentlyRccycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val recentlyModel = buildRecentlyModel(recentlyUse, true)

        // Built with true as the last argument of buildRecentlyModel, where the vertical list
        // passes false; otherwise the two models are the same.
        horizontalAdapter.setSelectModel(recentlyModel)
        recentlyRecycler = recentlyRccycler
    }

    private fun initRecentlyVerticalRecycler(recentlyVerticalRecycler: RecyclerView, context: Context) {
        val recentlyUse = DrawLineConfigManager.getLineTypeConfig()
        val verticalAdapter = LineTypeSettingAdapter(context, true)
        recentlyVerticalRecycler.adapter = verticalAdapter
        this.recentlyVerticalAdapter = verticalAdapter
        verticalAdapter.setClickInterface(this@LineTypeSelectedFragment)

        recentlyVerticalRecycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val recentlyModel = buildRecentlyModel(recentlyUse, false)

        verticalAdapter.setSelectModel(recentlyModel)
        this@LineTypeSelectedFragment.recentlyVerticalRecycler = recentlyVerticalRecycler
    }

    private fun initTotalRecycler(totalRecycler: RecyclerView, context: Context) {
        val totalModel = buildTotalModel()
        val adapter = LineTypeSettingAdapter(context, false)
        totalRecycler.adapter = adapter
        this.totalAdapter = adapter
        adapter.setClickInterface(this@LineTypeSelectedFragment)
        totalRecycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter.setSelectModel(totalModel)
        this@LineTypeSelectedFragment.totalRecycler = totalRecycler
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the same landscape layout whatever the orientation.
        return inflater.inflate(R.layout.fragment_line_type_selected_landscape, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background colour comes from CommonThemeManager, so it follows the current theme.
        val titleLayoutView = view.findViewById<View>(R.id.lineTypeArrow)
        if (titleLayoutView != null) {
            titleLayoutView.setBackgroundColor(
                CommonThemeManager.getColor(
                    titleLayoutView.context,
                    R.color.hkus_condition_order_date_wheel_bg_color
                )
            )
        }

        // Every view lookup is optional. A missing view leaves its field null, and later calls on
        // that field are skipped by the safe calls.
        view.findViewById<NestedScrollView>(R.id.svTotal)?.let { totalScrollView ->
            if(totalScrollView.context != null) {
                this.totalScrollView = totalScrollView
            }
        }

        view.findViewById<NestedScrollView>(R.id.rvLineTypeRecentlyVerticalScroll)?.let { vScrollView ->
            if(vScrollView.context != null) {
                recentlyScrollView = vScrollView
            }
        }

        view.findViewById<RecyclerView>(R.id.rvLineTypeRecently)?.let { recentlyRccycler ->
            if (recentlyRccycler.context != null) {
                val context: Context = recentlyRccycler.context
                initRecentlyRecycler(recentlyRccycler, context)
            }
        }

        view.findViewById<RecyclerView>(R.id.rvLineTypeRecentlyVertical)?.let { recentlyVerticalRecycler ->
            if (recentlyVerticalRecycler.context != null) {
                val context: Context = recentlyVerticalRecycler.context
                initRecentlyVerticalRecycler(recentlyVerticalRecycler, context)
            }
        }

        view.findViewById<RecyclerView>(R.id.rvLineTypeTotal)?.let { totalRccycler ->
            if (totalRccycler.context != null) {
                val context: Context = totalRccycler.context
                initTotalRecycler(totalRccycler, context)
            }
        }

        view.findViewById<DrawLineArrowView>(R.id.drawLineArrowView)?.let { it ->
            this.arrowView = it
        }

        // Each tap flips the state and reports which way it went before the views change.
        arrowView?.setOnClickListener {
            HXLog.drawLineLogger().i(TAG, "mArrowView click")
            if (expanded) {
                DrawLineCbasUpload.reportZksq("shouqi")
                collapse()
            } else {
                DrawLineCbasUpload.reportZksq("zhankai")
                expand()
            }
            arrowEnabled = false
        }
        // Runs while expanded is still false, so the placeholders start out not clickable.
        bindPlaceholderClicks()
        // Must come after the recyclers are set up, because it inserts into
        // recentlyVerticalAdapter.
        restoreRecentlySelection(true)
    }

    override fun onLineTypeClick(lineType: LineTypeBean) {
        // When shouldAutoHold returns true, the tap changes nothing: no report, no drawing state
        // change and no list update.
        if (DrawLineManager.shouldAutoHold(stockInfo, selectedIndex, lineType)) {
            return
        }
        val drawLineCustomizeDashedLineHelper =
            DrawLineConfigManager.getLineTypeByName(lineType.index)
        DrawLineCbasUpload.reportSelectLine(
            DrawLineCbasUpload.getLineTypeCode(lineType.index),
            if(expanded) "zhankai" else "moren"
        )
        // Any unfinished line is cleared first. Then the helper for the new type finishes its
        // edit, drawing stops, and only then is the helper's current line published as the editing
        // line.
        DrawLineCache.clearCacheIfNotComplete()
        val helper = DrawLineHelperCache.getPrimaryHelper(drawLineCustomizeDashedLineHelper)
        helper.onEditFinished()
        DrawLineManager.stopDrawing()
        DrawLineCache.mEditingLine.value = helper.currentLine
        DrawLineBasicManager.currentLineType = drawLineCustomizeDashedLineHelper
        DrawLineManager.drawContainer?.setAddingState(true)
        DrawLineManager.drawContainer?.refreshToolBar()
        DrawLineManager.notifyDraw()
        // The list update runs last, after the drawing state already uses the new type.
        applyLineType(lineType)
    }

    private fun applyLineType(lineType: LineTypeBean){
        // While expanded, the type moves to the front at once and the picker collapses. While
        // collapsed, it is inserted without moving, and its index is saved so the next expand can
        // move it to the front through restoreRecentlySelection.
        recentlyVerticalAdapter?.insertTypeAtFirst(lineType, moveToFirst = expanded, showTitle = false, needNotify = true)
        if(expanded) {
            collapse() // 折叠组件
        } else {
            DrawLineSp.lastLineTypeRecently = lineType.index
        }
    }

    private fun bindPlaceholderClicks() {
        // Before the view exists or after it is gone, the bindings are left as they are.
        val rootView = view ?: return
        // 展开时点击空白区域折叠，收起时不响应
        val dismissClick = dismissClickListener
        // A null listener while collapsed removes the earlier one, and isClickable below follows
        // the same flag.
        val tempClickListener: View.OnClickListener? =
            if (expanded) View.OnClickListener { dismissClick(it) } else null
        rootView.findViewById<View>(R.id.plact_holder1)?.let {
            it.setOnClickListener(tempClickListener)
            it.isClickable = expanded
        }
        rootView.findViewById<View>(R.id.plact_holder2)?.let {
            it.setOnClickListener(tempClickListener)
            it.isClickable = expanded
        }
        rootView.findViewById<View>(R.id.plact_holder3)?.let {
            it.setOnClickListener(tempClickListener)
            it.isClickable = expanded
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun expand() {
        expanded = true
        totalRecycler?.visibility = View.VISIBLE
        recentlyRecycler?.visibility = View.VISIBLE
        recentlyScrollView?.visibility = View.GONE
        totalScrollView?.visibility = View.VISIBLE
        recentlyVerticalRecycler?.visibility = View.GONE
        arrowView?.setArrowSelected(true)
        bindPlaceholderClicks() // 更新点击事件
        // Called with false, so any pick saved while collapsed is moved to the front and copied to
        // recentlyAdapter before the lists are shown.
        restoreRecentlySelection(false)
        totalAdapter?.notifyDataSetChanged()
    }

    fun updateSelectedIndex(newSelected: Int){
        // The same index goes to all three adapters, hidden ones too, so every list agrees once it
        // is shown again.
        recentlyAdapter?.setSelectedIndex(newSelected)
        recentlyVerticalAdapter?.setSelectedIndex(newSelected)
        totalAdapter?.setSelectedIndex(newSelected)
        selectedIndex = newSelected
        notifyAllAdapters()
    }

    fun updateStockInfo(newStockInfo: EQBasicStockInfo?) {
        // A null argument is ignored, and the previous stockInfo and adapter state are kept.
        newStockInfo?.let {
            recentlyAdapter?.let { adapter -> adapter.setStockInfo(it) }
            recentlyVerticalAdapter?.let { adapter -> adapter.setStockInfo(it) }
            totalAdapter?.let { adapter -> adapter.setStockInfo(it) }
            stockInfo = it
            notifyAllAdapters()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapters() {
        recentlyVerticalAdapter?.notifyDataSetChanged()
        // The vertical list is refreshed every time. The other two are refreshed only while
        // expanded, because they are hidden otherwise.
        if (expanded) {
            recentlyAdapter?.notifyDataSetChanged()
            totalAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume opens the picker expanded, whatever state it was left in.
        expand()
    }

    companion object {
        private const val TAG = "LineTypeSelectedFragment"
    }
}
