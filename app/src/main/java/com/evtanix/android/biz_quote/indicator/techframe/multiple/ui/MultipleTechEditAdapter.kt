/*
 * Shows an editable list of indicator groups: one titled row per sub-chart, then a final row that
 * lists every available indicator. Each row hosts its own three-column grid driven by a
 * SubTechAdapter, cached in subAdapters by sub index. Deletes, drag moves and additions all go
 * through one shared techEdit, and each edit sets dataChanged so the owner can ask isDataChanged
 * later. Fold toggles, dialog confirmations and external install or uninstall notices refresh the
 * grids through their sub adapters, which read their items from each group's TechEditDTO.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.biz_hangqing.gmg.gangmeigu.usetf.widget.GridSpacingItemDecoration
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechEditDTO
import com.evtanix.android.biz_quote.indicator.techframe.multiple.editimp.TechEditWrap
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechActionHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechSetHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechIdNameMap
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.uninstall.IndicatorUninstallHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.hasAiStrategy
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.isCustomTech
import com.evtanix.android.biz_quote.tech_api.ITechEdit
import com.evtanix.android.biz_watchlist_group_data_provider.followedstate.CollectionServiceUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.res.DimensHelper

/**
 * Outer adapter whose rows are TechEditDTO groups; isFenShi changes which operation icons
 * sub-chart rows show, and permissionTechList feeds the extra section in the all-indicators row.
 */
class MultipleTechEditAdapter(private val isFenShi: Boolean, data: MutableList<TechEditDTO>, private val permissionTechList: MutableList<Tech>?)
    : BaseQuickAdapter<TechEditDTO, BaseViewHolder>(R.layout.multiple_tech_edit_group, data) {

    /**
     * One SubTechAdapter per sub index, reused across rebinds, so notifyPlatformInstalled and
     * removeTechFromSubAdapters can reach every grid that has been bound at least once.
     */
    private val subAdapters = ArrayList<SubTechAdapter>()
    /**
     * Single editing backend shared by all nested grids, so moves, deletes and position lookups
     * all see the same state.
     */
    private val techEdit: ITechEdit = TechEditWrap()
    /**
     * Set to true after any successful move, delete, add, uninstall or platform install and never
     * reset here; the owner reads it through isDataChanged.
     */
    private var dataChanged: Boolean = false
    /**
     * Shared by every item in every grid, so a debounced click on any indicator also suppresses
     * clicks on all others for the debounce window.
     */
    private val clickDebounce = ClickEventDebounce()

    companion object {
        private const val TAG = "MultipleTechEditAdapter"
        // layout position of the group holding all indicators
        private const val ALL_TECH_POSITION = 5
        // Column count for both the indicator grids and the permission grid.
        private const val SPAN_COUNT = 3
        const val TYPE_SUB = 1
        const val TYPE_ALL = 2

        // Flips the group's fold flag, swaps the arrow and refreshes the nested grid; a folded
        // SubTechAdapter reports zero items, so the refresh collapses or expands the whole grid.
        @JvmStatic
        private fun onFoldClick(dto: TechEditDTO, adapter: MultipleTechEditAdapter, recyclerView: RecyclerView, view: View) {
            dto.isFold = !dto.isFold
            val iv = view as ImageView
            adapter.setFoldIcon(iv, dto.isFold)

            // recyclerView is the nested rv_item, so only that group's grid is redrawn, not the
            // outer list.
            val anim = recyclerView.adapter
            anim?.notifyDataSetChanged()
        }

        // Both matchers compare techKey, not techId, so a platform tech replaces any entry with
        // the same key even when the ids differ.
        @JvmStatic
        private fun isSameTechFirst(tech: Tech, item: Tech): Boolean {
            return item.techKey == tech.techKey
        }

        @JvmStatic
        private fun isSameTechLast(tech: Tech, item: Tech): Boolean {
            return item.techKey == tech.techKey
        }
    }

    private fun resolveColorOf(colorId: Int): Int {
        return CommonThemeManager.getColor(context, colorId)
    }

    private fun resolveDrawableOf(drawableId: Int): Int {
        return CommonThemeManager.getDrawableRes(context, drawableId)
    }

    /**
     * Removes only the first entry with a matching techId from each grid's list, changing the DTO
     * lists in place; a null techId matches nothing, yet every sub adapter is still refreshed.
     */
    private fun removeTechFromSubAdapters(techId: Int?) {
        if (techId != null) {
            techEdit.getTechState(techId.toInt())
        }
        // Runs over every cached sub adapter, including the all-indicators grid, so the tech
        // disappears from the sub-charts and from the full list together.
        subAdapters.forEachIndexed { pos, adapter ->
            adapter.dto?.data?.let { techList ->
                techList.indexOfFirst { techId != null && it.techId == techId }.also { index ->
                    if (index != -1) {
                        HXLog.multipleSubsLogger().i(TAG, "notifyIndicatorUnInstall(), find techId={} in sub={}, index={}", techId, pos, index)
                        (techList as MutableList<Tech>).removeAt(index)
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun setFoldIcon(iv: ImageView, isFold: Boolean) {
        iv.setImageResource(
            if (isFold) {
                resolveDrawableOf(R.drawable.arrow_down_condition)
            } else {
                resolveDrawableOf(R.drawable.arrow_up_condition)
            }
        )
    }

    /**
     * Builds the adapter, grid layout and 8dp spacing decoration only when the RecyclerView has no
     * adapter yet, so rebinding the row does not stack more decorations.
     */
    private fun setupPermissionList(permissionTechLayout: View, permissionRecycle: RecyclerView) {
        permissionTechLayout.visibility = View.VISIBLE
        if (permissionRecycle.adapter == null) {
            permissionRecycle.adapter = PermissionTechAdapter(permissionTechList, context)
            permissionRecycle.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            val spaceHor = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_8)
            permissionRecycle.addItemDecoration(GridSpacingItemDecoration(SPAN_COUNT, spaceHor, false))
        }
    }

    /**
     * Binds the fold arrow for a group row; the all-indicators row at ALL_TECH_POSITION hides it
     * and cannot be folded through the UI.
     */
    private fun bindFoldIcon(holder: BaseViewHolder, item: TechEditDTO, recyclerView: RecyclerView) {
        val ivFold = holder.getView<ImageView>(R.id.iv_fold)
        if (holder.layoutPosition == ALL_TECH_POSITION) {
            ivFold.visibility = View.GONE
        } else {
            ivFold.visibility = View.VISIBLE
            setFoldIcon(ivFold, item.isFold)
        }
        // The listener is set on every bind, so it always toggles the DTO currently bound to this
        // row.
        ivFold.setOnClickListener { view -> onFoldClick(item, this, recyclerView, view) }
    }

    /**
     * Binds one group row: title and styling, the nested grid with drag support, the separator
     * gap, the permission section and the fold arrow.
     */
    override fun convert(helper: BaseViewHolder, item: TechEditDTO) {
        // Layout position, not the data index; rows before ALL_TECH_POSITION are sub-charts
        // numbered by that position, e.g. position 2 turns into the second sub-chart title.
        val pos = helper.layoutPosition
        val title = if (pos < ALL_TECH_POSITION) {
            "第${MultipleTechSetHelper.numberToChinese(pos)}副图"
        } else {
            "全部副图指标"
        }

        val clGroup = helper.getView<ViewGroup>(R.id.title_subchart_index)
        // Only the all-indicators row gets the extra 10dp top margin, which separates it from the
        // sub-chart rows above; the 18dip title below sets it apart in the same way.
        if (pos == ALL_TECH_POSITION) {
            val clLp = clGroup.layoutParams as ViewGroup.MarginLayoutParams
            clLp.topMargin = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.dp_10)
        }

        val titleTv = helper.getView<TextView>(com.fennevex.R.id.tv_title)
        titleTv.text = title
        titleTv.setTextColor(resolveColorOf(R.color.black_d6000000_d6ffffff))
        if (pos == ALL_TECH_POSITION) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        } else {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        }
        val sub = helper.getView<TextView>(R.id.sub_title)
        if (sub != null) {
            if (pos == ALL_TECH_POSITION) {
                sub.visibility = View.VISIBLE
                sub.setTextColor(resolveColorOf(R.color.color_52000000_52ffffff))
                sub.text = "点击添加至相应副图"
            } else {
                sub.visibility = View.GONE
            }
        }

        val rvItem = helper.getView<RecyclerView>(R.id.rv_item)
        // TYPE_ALL is chosen when the layout position equals data.size; with positions shifted by
        // one from data indices, that is the last group, e.g. five groups put the all-indicators
        // grid at position 5.
        val type = if (pos == data.size) TYPE_ALL else TYPE_SUB
        // Rewires the grid only when it has no SubTechAdapter or holds one for another sub index,
        // which happens when a recycled row view is reused for a different group.
        if ((rvItem.adapter as? SubTechAdapter)?.subIndex != pos - 1) {
            // The sub index is the layout position minus one. So position 1 maps to sub index 0,
            // which is what techEdit.moveTech and delete take. The adapter is built only once per
            // group, and each build adds it to subAdapters. After that, subAdapters grows
            // in bind order.
            (rvItem.getTag(R.id.rv_item) as? ItemTouchHelper)?.attachToRecyclerView(null)
            // A cached adapter is reused, but its dto is replaced with the group just bound so it
            // reads the current list.
            val adapter = subAdapters.firstOrNull { it.subIndex == pos - 1 }
                ?: SubTechAdapter(pos - 1, type, item).also { subAdapters.add(it) }
            adapter.dto = item
            rvItem.adapter = adapter
            rvItem.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // A fresh ItemTouchHelper is attached and stored in the view tag so the next rewire
            // can detach it first; otherwise two helpers would handle drags on the same grid.
            val callback = RecyclerTouchCallback(adapter)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(rvItem)
            rvItem.setTag(R.id.rv_item, touchHelper)
            adapter.setLongClickListener {
                touchHelper.startDrag(it)
            }
        }

        // The gap view is visible only above the all-indicators row.
        helper.getView<View>(R.id.index_setting_view_gap).visibility = if (type == TYPE_SUB) View.GONE else View.VISIBLE
        val permissionTechLayout = helper.getView<View>(R.id.permissionTechLayout)
        val permissionRecycle = helper.getView<RecyclerView>(R.id.permissionRecycle)

        // The permission section stays hidden unless this is the all-indicators group and
        // permissionTechList has entries. setupPermissionList makes it visible.
        if (type == TYPE_ALL && !permissionTechList.isNullOrEmpty()) {
            setupPermissionList(permissionTechLayout, permissionRecycle)
        } else {
            permissionTechLayout.visibility = View.GONE
        }

        // Passes rvItem so a fold click refreshes this row's grid.
        bindFoldIcon(helper, item, rvItem)
    }

    /**
     * Holder for all-indicators cells; every view is looked up once and may be null if the layout
     * lacks it, so binding uses safe calls.
     */
    inner class AllTechViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var unInstallLayout: View? = itemView.findViewById(R.id.unInstallLayout)
        var addIcon: ImageView? = itemView.findViewById(R.id.addIv)
        var techText: TextView? = itemView.findViewById(R.id.techText)
        var buttonBg: View? = itemView.findViewById(R.id.buttonBg)
        var markIcon: ImageView? = itemView.findViewById(R.id.markIv)
        var unInstallIcon: ImageView? = itemView.findViewById(R.id.unInstallIv)

    }

    /**
     * Holder for sub-chart cells, with delete and operation icons instead of add and uninstall
     * controls.
     */
    inner class SubTechViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var techText: TextView? = itemView.findViewById(R.id.techText)
        var markIcon: ImageView? = itemView.findViewById(R.id.markIv)
        var opIcon: ImageView? = itemView.findViewById(R.id.opIv)
        var deleteIcon: ImageView? = itemView.findViewById(R.id.deleteIv)
        var buttonBg: View? = itemView.findViewById(R.id.buttonBg)
    }

    override fun getItemCount(): Int {
        // The count adds the header and footer layout counts to the data size. That is why layout
        // positions are offset from indices in data.
        return data.size + headerLayoutCount + footerLayoutCount
    }


    /**
     * Grid adapter for one group; subIndex is the zero-based sub-chart index passed to techEdit,
     * and type picks the cell layout and binding path.
     */
    inner class SubTechAdapter(val subIndex: Int, val type: Int, var dto: TechEditDTO?)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IDragCallback {

        /**
         * Set by convert to start a drag on the holder through this grid's ItemTouchHelper.
         */
        private var longClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null

        fun setLongClickListener(longClickEvent: (holder: RecyclerView.ViewHolder) -> Unit) {
            this.longClickListener = longClickEvent
        }

        /**
         * A folded group reports no cells, and so does a missing DTO or list.
         */
        override fun getItemCount(): Int {
            return if (dto?.isFold == true) {
                0
            } else {
                dto?.data?.size ?: 0
            }
        }

        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflating with a null parent means the root layout params in the item XML are not
            // applied; the grid layout manager supplies its own.
            val holder = if (type == TYPE_ALL) {
                AllTechViewHolder(LayoutInflater.from(this@MultipleTechEditAdapter.context).inflate(R.layout.multiple_all_tech_item, null))
            } else {
                SubTechViewHolder(LayoutInflater.from(this@MultipleTechEditAdapter.context).inflate(R.layout.multiple_sub_tech_item, null))
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AllTechViewHolder) {
                bindAllTech(holder, position)
            } else if (holder is SubTechViewHolder) {
                bindSubTech(holder, position)
            }
        }

        override fun onItemSelected2(viewHolder: RecyclerView.ViewHolder) {
            HXLog.multipleSubsLogger().i(TAG, "onItemClear():...")
        }

        override fun onItemCleared(viewHolder: RecyclerView.ViewHolder?) {
            HXLog.multipleSubsLogger().i(TAG, "onItemSelected():...")
        }

        /**
         * Opens the add dialog for one tech, passing subList(0, 4) of the outer data, which
         * assumes at least four groups and gives the dialog the first four sub-chart groups as a
         * view of that list.
         */
        private fun showAddTechDialog(item: Tech) {
            val dialog = MultipleTechAddDialog(this@MultipleTechEditAdapter.context, this@MultipleTechEditAdapter.data.subList(0, 4), item, techEdit)
            // On confirm the change is recorded and every grid is refreshed, because the dialog
            // may have placed the tech into any sub-chart.
            dialog.confirmCallback = {
                if (item.isIndicatorType()) {
                    SystemIndicatorInfoListService.writeIndicatorMetaByTechId2(item.techId)
                }
                this@MultipleTechEditAdapter.setDataChanged(true)
                this@MultipleTechEditAdapter.subAdapters.forEach {
                    it.notifyDataSetChanged()
                }
                dialog.dismiss()
            }
            dialog.show()
        }

        /**
         * Drag callback: the move is shown in the grid only after techEdit accepts it for this
         * subIndex; the result is returned so a rejected move is not shown.
         */
        override fun onMove(from: Int, to: Int): Boolean {
            HXLog.multipleSubsLogger().i(TAG, "onItemMove():from={}, to={}", from, to)
            val tid = techEdit.moveTech(subIndex, from, to)
            if (tid) {
                this.notifyItemMoved(from, to)
                this@MultipleTechEditAdapter.setDataChanged(true)
                return true
            }
            return false
        }

        /**
         * Binds a sub-chart cell; a position past the list end binds nothing, leaving the cell
         * unchanged.
         */
        private fun bindSubTech(holder: SubTechViewHolder, position: Int) {
            dto?.data?.getOrNull(position)?.also { item ->
                holder.techText?.apply {
                    this.setTextColor(resolveColorOf(R.color.color_99000000_99ffffff))
                    // Prefers the name held in TechIdNameMap for the techId and falls back to the
                    // tech's own name.
                    this.text = TechIdNameMap.getTechName(item.techId) ?: item.techName
                }
                bindMarkIcon(
                        holder.markIcon,
                        item
                )
                // Permission techs get no delete icon; the click listener is still set on every
                // bind.
                holder.deleteIcon?.apply {
                    visibility = if (MultipleTechSetHelper.isPermissionTech(item)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    setOnClickListener {
                        onDeleteClick(
                                this@MultipleTechEditAdapter,
                                this@SubTechAdapter,
                                item,
                                this@apply,
                                it
                        )
                    }
                }
                holder.buttonBg?.apply {
                    setBackgroundResource(resolveDrawableOf(R.drawable.f5f5f5_292929_cornner_4dp_bg))
                    // A long press on the cell background starts a drag; returning true consumes
                    // the event.
                    setOnLongClickListener { v ->
                        onDeleteLongClick(
                                this@SubTechAdapter,
                                holder,
                                v
                        )
                    }
                }

                // In FenShi mode only special techs show the operation icon; otherwise it is
                // always visible, though an AI-strategy tech shows no image there.
                if (isFenShiMode()) {
                    val isSpecialTech = MultipleTechSetHelper.isSpecialTech(item.techId)
                    holder.opIcon?.visibility =
                        if (isSpecialTech) View.VISIBLE else View.GONE
                } else {
                    holder.opIcon?.visibility = View.VISIBLE
                }

                holder.opIcon?.apply {
                    setImageResource(resolveOpIconId(item))
                    setOnClickListener { v ->
                        onOpIconClick(
                                item,
                                this@SubTechAdapter,
                                v
                        )
                    }
                }
            }
        }

        /**
         * Binds an all-indicators cell: plain tech name, AI mark, uninstall control, and two tap
         * targets that both open the add dialog.
         */
        private fun bindAllTech(holder: AllTechViewHolder, position: Int) {
            dto?.data?.getOrNull(position)?.also { item ->
                val adapter = this@MultipleTechEditAdapter
                holder.techText?.apply {
                    setTextColor(resolveColorOf(R.color.color_99000000_99ffffff))
                    text = item.techName
                }
                bindMarkIcon(
                        holder.markIcon,
                        item
                )
                bindUninstallState(holder, item)

                // Both the cell background and the add icon route to the same debounced dialog.
                holder.buttonBg?.apply {
                    setBackgroundResource(resolveDrawableOf(R.drawable.f5f5f5_292929_cornner_4dp_bg))
                    setOnClickListener { v ->
                        onTechItemClick(adapter, this@SubTechAdapter, item, v)
                    }
                }

                holder.addIcon?.apply {
                    setOnClickListener { v ->
                        onTechAddIconClick(adapter, this@SubTechAdapter, item, v)
                    }
                }
            }
        }

        /**
         * Clicks within 1000ms of a previous debounced click are dropped, which prevents opening
         * two add dialogs from double taps.
         */
        private fun onTechItemClick(adapter: MultipleTechEditAdapter, subTechAdapter: SubTechAdapter, item: Tech, it: View?) {
            adapter.clickDebounce.invokeDebounced(1000L) {
                subTechAdapter.showAddTechDialog(item)
            }
        }

        private fun onTechAddIconClick(adapter: MultipleTechEditAdapter, subTechAdapter: SubTechAdapter, item: Tech, it: View?) {
            adapter.clickDebounce.invokeDebounced(1000L) {
                subTechAdapter.showAddTechDialog(item)
            }
        }

        /**
         * The mark is shown only for techs that carry an AI strategy.
         */
        private fun bindMarkIcon(markIcon: ImageView?, item: Tech) {
            markIcon?.visibility = if (item.hasAiStrategy()) {
                View.VISIBLE
            } else View.GONE
        }

        /**
         * Only custom techs show the uninstall control; the icon image is set only in that case,
         * and the layout is hidden otherwise.
         */
        private fun bindUninstallState(holder: AllTechViewHolder, item: Tech) {
            val isInstalled = item.isCustomTech()
            if (isInstalled) {
                holder.unInstallIcon?.apply {
                    setImageResource(resolveDrawableOf(R.drawable.icon_tech_uninstall))
                }
            }
            holder.unInstallLayout?.apply {
                val adapter = this@MultipleTechEditAdapter
                visibility = if (isInstalled) View.VISIBLE else View.GONE
                setOnClickListener {
                    onUninstallClick(adapter, item, this, it)
                }
            }
        }

        /**
         * Asks techEdit where the tech is placed: -1 means no sub-chart holds it, so uninstalling
         * goes ahead; a non-negative index blocks it with a dialog; any other value does nothing.
         */
        private fun onUninstallClick(adapter: MultipleTechEditAdapter, techItem: Tech, view: View, it: View) {
            val pos = adapter.techEdit.getTechPosition(techItem.techId)
            when {
                pos == -1 -> {
                       // The callback runs with the uninstall result; only success marks the data
                       // changed and strips the tech from every grid.
                       IndicatorUninstallHelper.uninstall(view.context, techItem) { isUninstalled ->
                           if (isUninstalled) {
                               adapter.setDataChanged(true)
                               adapter.removeTechFromSubAdapters(techItem.techId)
                           }
                       }
                }
                pos >= 0 -> {
                    // Converts the zero-based index to a one-based Chinese numeral for the
                    // message, e.g. index 0 is shown as the first sub-chart.
                    val text = String.format(
                        view.context.getString(R.string.multipletech_cannot_uninstall_text),
                        MultipleTechSetHelper.numberToChinese(pos + 1)
                    )
                    MultipleTechSetHelper.showTextDialog(view.context, text)
                }
            }
        }

        /**
         * Opens the detail screen for the tech within this grid's sub-chart.
         */
        private fun onOpIconClick(item: Tech, adapter: SubTechAdapter, it: View) {
            MultipleTechActionHelper.openTechDetail(
                    item.techId,
                    adapter.subIndex
            )
        }

        /**
         * Deletes through techEdit, which returns the removed position or -1 when the delete is
         * refused; -1 shows a dialog naming this sub-chart one-based, e.g. subIndex 2 shows as the
         * third.
         */
        private fun onDeleteClick(adapter: MultipleTechEditAdapter, subTechAdapter: SubTechAdapter, item: Tech, deleteIcon: ImageView, it: View) {
            val pos = adapter.techEdit.delete(subTechAdapter.subIndex, item.techId)
            if (pos == -1) {
                val text = String.format(
                    deleteIcon.context.getString(R.string.multipletech_cannot_delete_text), MultipleTechSetHelper.numberToChinese(subTechAdapter.subIndex + 1)
                )
                MultipleTechSetHelper.showTextDialog(deleteIcon.context, text)
            } else if (pos >= 0) {
                adapter.setDataChanged(true)
                // After the removal animation, the following cells are rebound so their click
                // listeners and positions match the shifted list.
                subTechAdapter.notifyItemRemoved(pos)
                subTechAdapter.dto?.data?.let { subTechAdapter.notifyItemRangeChanged(pos, it.size) }
            }
        }

        /**
         * Forwards the long press to the drag starter set by convert; if none is set, the press is
         * still consumed.
         */
        private fun onDeleteLongClick(adapter: SubTechAdapter, holder: SubTechViewHolder, view: View): Boolean {
            adapter.longClickListener?.invoke(holder)
            return true
        }

        /**
         * An AI-strategy tech gets resource 0, which clears the icon image; otherwise a settings
         * icon appears when the tech has parameters and an info icon when it does not.
         */
        private fun resolveOpIconId(item: Tech): Int {
            return when {
                item.hasAiStrategy() -> {
                    0
                }
                MultipleTechSetHelper.hasTechParam2(item) -> {
                    resolveDrawableOf(R.drawable.icon_tech_set)
                }
                else -> {
                    resolveDrawableOf(R.drawable.icon_tech_info)
                }
            }
        }

    }

    /**
     * Read by sub-chart binding to choose which techs show the operation icon.
     */
    fun isFenShiMode(): Boolean {
        return isFenShi
    }

    /**
     * Also called from the nested grids and dialog callbacks whenever an edit succeeds.
     */
    fun setDataChanged(dataChanged: Boolean) {
        this.dataChanged = dataChanged
    }

    fun isDataChanged(): Boolean {
        return dataChanged
    }

    /**
     * Puts a newly installed platform tech at the front of the first and last cached grids,
     * dropping any existing entry with the same techKey first so it appears once. Calls first()
     * and last(), so at least one grid must have been bound.
     */
    fun notifyPlatformInstalled(tech: Tech?) {
        if (tech != null) {
            // The first and last entries follow bind order, so they are the first-bound and
            // last-bound grids rather than fixed sub indices.
            this.subAdapters.first().dto?.data?.let { list ->
                CollectionServiceUtil.removeIf(list) {
                    isSameTechFirst(tech, it)
                }
            }
            (this.subAdapters.first().dto?.data as MutableList<Tech>?)?.add(0, tech)

            this.subAdapters.last().dto?.data?.let { list ->
                CollectionServiceUtil.removeIf(list) {
                    isSameTechLast(tech, it)
                }
            }
            (this.subAdapters.last().dto?.data as MutableList<Tech>?)?.add(0, tech)

            HXLog.multipleSubsLogger().i(TAG, "notifyPlatformInstall(), find tech={}", tech.techName)
        }
        // Every grid is refreshed even when tech is null.
        subAdapters.forEach {
            it.notifyDataSetChanged()
        }
    }

    /**
     * Removes the uninstalled tech from every bound grid; unlike the in-list uninstall path, this
     * does not set dataChanged.
     */
    fun notifyIndicatorUninstalled(techId: Int?) {
        removeTechFromSubAdapters(techId)
    }

}
