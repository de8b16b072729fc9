/*
 * Builds a two-pane multi-select filter panel: a RecyclerView of level-1 items on the left and a
 * PinnedHeaderExpandableListView on the right, whose groups are the chosen level-1 item's children
 * and whose child rows are that item's grandchildren. getContentView inflates and wires the views;
 * it must run before refresh, which fills the lateinit views from a FilterConfigModel. refresh
 * loads the item tree, copies select flags from the model's selectList by id, and selects the
 * first level-1 entry. That entry's children are handed to the expandable adapter through
 * onItemSelected. Row, group and header clicks flip selectStatus on those shared model objects and
 * then redraw both lists. Reset, commit and level-1 selection report getUnCommitSelectList to
 * selectionChangeListener.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.SelectionLevel1RecyclerViewAdapter
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import java.util.HashMap

class MultiSelectionLayoutControl : BaseMultiSelectionControl(), View.OnClickListener,
    OnFilterItemSelectListener, ExpandableListView.OnGroupClickListener,
    ExpandableListView.OnChildClickListener, SelectionLevel1RecyclerViewAdapter.OnSelectLevel1Selection {

    companion object {
        /**
         * Alpha fraction passed to CommonColorUtils.withAlpha in bindTagView, so a tag's
         * background is its text colour at one tenth strength.
         */
        private const val TAG_BG_ALPHA = 0.1f
    }

    private lateinit var contentView: View

    private lateinit var rvLevel1: RecyclerView
    private lateinit var expandableListView: PinnedHeaderExpandableListView
    private lateinit var bottomContainer: LinearLayout

    /**
     * Adapter for the right-hand pane; its items are the same objects held under the selected
     * level-1 item, so toggling a row changes that tree directly.
     */
    private lateinit var expandableAdapter: ExpandableListAdapter

    /**
     * Last non-null config passed to refresh; returned unchanged by getFilterConfigModel.
     */
    private var model: FilterConfigModel? = null
    private var selectedItem: FilterSelectionItemModel? = null

    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var controlInitializeListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    /**
     * Walks one tree depth-first and sets selectStatus on each node whose id-plus-parentId key is
     * in selectedMap. Nodes without a key match are left as they are, so this only adds marks and
     * never clears earlier ones.
     */
    fun markSelectedNodes(
        selectedMap: HashMap<String, FilterSelectionItemModel>,
        node: FilterSelectionItemModel
    ) {
        val id = node.id?: ""
        val pid = node.parentId?: ""

        // Null ids and parent ids count as empty strings, so id "12" under parent "3" gives the
        // key "123", and a root with id "7" gives "7".
        val key = id + pid

        if (selectedMap.containsKey(key)) {
            // A matched node with an empty or null parentId is set to false, not true, so a
            // matched top-level node ends up unselected.
            node.selectStatus = !TextUtils.isEmpty(node.parentId)
        }

        node.items?.forEach { child ->
            markSelectedNodes(selectedMap, child)
        }
    }

    /**
     * Adds the node and every descendant to selectMap under the same id-plus-parentId key that
     * markSelectedNodes looks up; a later node with an equal key replaces the earlier entry.
     */
    private fun putNodeAndChildren(
        selectMap: HashMap<String, FilterSelectionItemModel>,
        node: FilterSelectionItemModel
    ) {
        val id = node.id?: ""
        val pid = node.parentId?: ""
        val key = id + pid

        selectMap[key] = node

        node.items?.forEach { child ->
            putNodeAndChildren(selectMap, child)
        }
    }

    /**
     * Builds one key map from every selected tree and its descendants, then marks the matching
     * nodes across every tree in allList. A null list on either side makes this a no-op.
     */
    fun applySelectList(
        allList: List<FilterSelectionItemModel>?,
        selectList: List<FilterSelectionItemModel>?
    ) {
        val selectedMap = HashMap<String, FilterSelectionItemModel>()
        selectList?.forEach {
            putNodeAndChildren(selectedMap, it)
        }
        allList?.forEach {
            markSelectedNodes(selectedMap, it)
        }
    }

    /**
     * Called only from getContentView, after contentView is inflated; every findViewById here
     * fills a lateinit field that later methods use without checks.
     */
    private fun initViews() {
        rvLevel1 = contentView.findViewById(R.id.rv_level1)
        expandableListView = contentView.findViewById(R.id.phe_listview)

        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container)

        level1Adapter = SelectionLevel1RecyclerViewAdapter(context)
        level1Adapter.setSelectionListener(this)
        rvLevel1.layoutManager = LinearLayoutManager(context)
        rvLevel1.adapter = level1Adapter

        expandableAdapter = ExpandableListAdapter(context)
        // The adapter serves both as the list's data source and as the supplier of the pinned
        // group header, through getPinnedHeader and updatePinnedHeader.
        expandableListView.setOnHeaderUpdateListener(expandableAdapter)
        expandableListView.dividerHeight = 0
        expandableListView.setGroupIndicator(null)
        expandableListView.setAdapter(expandableAdapter)
        expandableListView.setOnChildClickListener(this)
        expandableListView.setOnGroupClickListener(this)

        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)

        updateButtonBackgrounds()
    }

    /**
     * Redraws both panes; needed after any selectStatus change, because the left list's row state
     * and the right list's tri-state icons read the same flags.
     */
    private fun refreshAdapters() {
        level1Adapter.notifyDataSetChanged()
        expandableAdapter.notifyDataSetChanged()
    }

    /**
     * Copies selectStatus from fromList into toList, pairing nodes by equal id at each level. The
     * recursion goes only into the children of matched pairs, so a match is looked for under the
     * same ancestors. An empty or null list on either side stops that branch.
     */
    private fun syncSelectStatus(
        toList: List<FilterSelectionItemModel>?,
        fromList: List<FilterSelectionItemModel>?
    ) {
        if (fromList.isNullOrEmpty() || toList.isNullOrEmpty()) {
            return
        }

        // Every pair is compared, so if fromList holds two nodes with the same id, the later one's
        // status wins.
        toList.forEach { toModel ->
            fromList.forEach { fromModel ->
                if (toModel.id == fromModel.id) {
                    toModel.selectStatus = fromModel.selectStatus
                    syncSelectStatus(toModel.items, fromModel.items)
                }
            }
        }
    }

    /**
     * Keeps the all-type group in step with the others: it is marked selected only when every
     * other group has all its children selected.
     */
    private fun updateAllTypeStatus() {
        var count = 0
        expandableAdapter.items?.forEach {
            if (!it.isAllType() && it.isAllChildSelected()) {
                count++
            }
        }

        val length = expandableAdapter.items?.size ?: 0
        expandableAdapter.items?.forEach {
            if (it.isAllType()) {
                // With 4 groups (1 all-type plus 3 others), all 3 fully selected gives count 3,
                // and 3 + 1 == 4 marks it selected; with only 2 fully selected, 2 + 1 != 4 clears
                // it.
                it.selectStatus = (count + 1 == length)
            }
        }
    }

    /**
     * Switches the right pane to a new level-1 item: collapses the groups, scrolls to the top,
     * swaps in the item's children as groups and re-registers the header listener.
     */
    override fun onItemSelected(
        position: Int,
        item: FilterSelectionItemModel,
        sendCbas: Boolean
    ) {
        selectedItem = item
        level1Adapter.notifyDataSetChanged()

        // close all group
        val groupCount = expandableAdapter.groupCount
        // groupCount still reflects the previous item here, because items is replaced only
        // afterwards, so these indexes match the groups on screen.
        for (i in 0 until groupCount) {
            expandableListView.collapseGroup(i)
        }
        expandableListView.scrollTo(0, 0)
        expandableAdapter.items = item.items
        expandableListView.setOnHeaderUpdateListener(expandableAdapter)
        expandableAdapter.notifyDataSetChanged()
    }

    /**
     * Applies a preset selection. A non-empty selectList is marked across the whole level-1 tree.
     * Otherwise, when isSecFilterSelectAll is set, everything under the level-1 item at
     * firstSelectedIndex is selected through selectAllRecursive. The new uncommitted selection is
     * then reported.
     */
    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
        if (defaultSelectModel.selectList.isNotEmpty()) {
            val selectList = defaultSelectModel.selectList
            applySelectList(level1Adapter.getItems(), selectList)
            refreshAdapters()

            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
            return
        }

        if (!defaultSelectModel.isSecFilterSelectAll) {
            return
        }

        val index = defaultSelectModel.firstSelectedIndex
        // An index outside the level-1 list, or a missing list, ends the call without reporting
        // anything.
        if (index < 0 || level1Adapter.getItems() == null || index >= level1Adapter.getItems()!!.size) {
            return
        }
        val selectList = mutableListOf<FilterSelectionItemModel>()
        selectList.add(level1Adapter.getItems()!![index])
        selectAllRecursive(selectList)
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
    }

    /**
     * Stores the context for later adapter and view-holder use, inflates the panel and wires it
     * up; it must come before refresh or any method that touches the lateinit views.
     */
    override fun getContentView(context: Context): View {
        this.context = context
        contentView = View.inflate(
            context,
            R.layout.layout_filter_multi_selection_view, null
        )

        initViews()
        return contentView
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
        return model
    }

    /**
     * Flips the tapped child's flag and recomputes the all-type group. Both lists are then
     * redrawn, so the parent group's icon can change between full, partial and none.
     */
    override fun onChildClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        val model: FilterSelectionItemModel? =
            expandableAdapter.items?.get(groupPosition)?.items?.get(childPosition)

        if (model != null) {
            model.selectStatus = !model.selectStatus
        }
        updateAllTypeStatus()
        refreshAdapters()

        // Returning true marks the click as handled.
        return true
    }

    /**
     * Reset clears every level-1 tree through unSelectAll and redraws before reporting. Commit
     * only reports the current uncommitted selection. Both pass true as the second argument.
     */
    override fun onClick(v: View?) {
        if (v == tvReset) {
            // 非一级列表所有选项置为false
            level1Adapter.getItems()?.forEach {
                it.unSelectAll()
            }
            refreshAdapters()
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        } else if (v == tvCommit) {
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        }
    }

    /**
     * Group taps change selection, not expansion. Tapping the all-type group selects or clears
     * every group according to its own current flag. Any other group is set as a whole and the
     * all-type group is then recomputed.
     */
    override fun onGroupClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        val model: FilterSelectionItemModel? = expandableAdapter.items?.get(groupPosition)

        if (null != model) {
            val selectStatus = model.selectStatus

            if (model.isAllType()) {
                expandableAdapter.items?.forEach {
                    if (selectStatus) it.unSelectAll() else it.selectAll()
                }
            } else {
                // A group with 3 children of which 2 are selected is not fully selected, so all 3
                // become selected; tapping again with all 3 selected clears them. A group with no
                // children just flips its own flag.
                model.setAllSelectStatus(if (model.hasChild()) !model.isAllChildSelected() else !model.selectStatus)
                updateAllTypeStatus()
            }
        }

        refreshAdapters()

        // Returning true stops the ListView from expanding or collapsing the group, so that
        // happens only through the expand icon's own click handler.
        return true
    }

    /**
     * Callback from the level-1 adapter; it reports the current selection with false as the second
     * argument, unlike reset and commit.
     */
    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), false)
    }

    /**
     * Rebuilds the panel from a config: chooses the item list, copies select flags from selectList
     * and loads the left list. It then shows the first level-1 item on the right and tells the
     * init listener that this control has been added. A null model is ignored, and the previous
     * model is kept.
     */
    override fun refresh(model: FilterConfigModel?) {
        model ?: return
        this.model = model

        // allList is used when non-empty; otherwise each subFilterConfigModel is converted to an
        // item. Either list goes through cloneList, and with neither source an empty list is used.
        var allSelectItemModels =
            (if (model.allList?.isNotEmpty() == true) {
                cloneList(model.allList!!)
            } else if (!model.subFilterConfigModel.isNullOrEmpty()) {
                val selectionItemList = mutableListOf<FilterSelectionItemModel>()
                model.subFilterConfigModel?.forEach {
                    selectionItemList.add(it.toFilterSelectionItemModel())
                }

                cloneList(selectionItemList)
            } else {
                null
            }) ?: mutableListOf()

        syncSelectStatus(allSelectItemModels, model.selectList)

        // Position 0 is set before the items, so the onItemSelected call below reads the first
        // entry through getSelectedPosition.
        level1Adapter.setSelectedPosition(0)
        level1Adapter.setItems(allSelectItemModels)
        level1Adapter.notifyDataSetChanged()
        if ((level1Adapter.getItems()?.size ?: 0) > 0) {
            onItemSelected(0, level1Adapter.getItems()!![level1Adapter.getSelectedPosition()], false)
        }

        refreshAdapters()
        controlInitializeListener?.onSelectionAdded(this)
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun refreshView() {
        contentView.requestLayout()
    }

    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    override fun setJudgeSupportMultiSelect(judgeSuportMultiSelect: Boolean) {

    }


    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        this.controlInitializeListener = listener
    }

    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        filterItemSelectListener = listener
    }

    /**
     * Row holder for child items: the expand icon is hidden, the name is indented by DP_46 and the
     * status icon is always shown.
     */
    class ChildItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var keyword: String = ""

        private var expandIcon: ImageView = v.findViewById(R.id.iv_selection_expand)
        private var nameView: TextView = v.findViewById(R.id.tv_selection_name)
        private var statusIcon: ImageView = v.findViewById(R.id.iv_selection_status)

        init {
            expandIcon.visibility = View.GONE

            (nameView.layoutParams as RelativeLayout.LayoutParams).marginStart =
                itemView.context.resources.getDimensionPixelSize(R.dimen.DP_46)

            statusIcon.visibility = View.VISIBLE
        }

        fun getKeyword(): String {
            return keyword
        }

        fun setKeyword(keyword: String) {
            this.keyword = keyword
        }

        /**
         * Highlights the holder's keyword inside the item name in the common_main colour and shows
         * the selected or normal icon from the item's own flag.
         */
        fun bindItem(item: FilterSelectionItemModel) {
            nameView.text = StringUtils.highlightText(
                item.name, keyword,
                SkinManager.getInstance().getColor(R.color.common_main)
            )

            statusIcon.setImageDrawable(
                SkinManager.getInstance().getDrawable(
                    if (item.selectStatus)
                        R.drawable.ifind_drawable_filter_selection_selected
                    else
                        R.drawable.ifind_drawable_filter_selection_normal
                )
            )
        }
    }

    /**
     * Inner so that its expand-icon handler and tag drawing can reach the control's
     * expandableListView and context.
     */
    open inner class GroupItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var keyword: String = ""

        var expandIcon: ImageView = v.findViewById(R.id.iv_selection_expand)
        var nameView: TextView = v.findViewById(R.id.tv_selection_name)
        var statusIcon: ImageView = v.findViewById(R.id.iv_selection_status)

        var nameSecView: TextView = v.findViewById(R.id.tv_selection_name_sec)

        var tagView: TextView = v.findViewById(R.id.tv_tag_name)

        init {
            statusIcon.visibility = View.VISIBLE
        }

        fun getKeyword(): String {
            return keyword
        }

        fun setKeyword(keyword: String) {
            this.keyword = keyword
        }

        /**
         * Groups with children show the expand icon and nameView; groups without children hide the
         * icon and use nameSecView instead. Because holders are recycled, each branch sets the
         * visibility of both name views.
         */
        open fun bindItem(item: FilterSelectionItemModel, groupPosition: Int, isExpanded: Boolean) {
            if (item.hasChild()) {
                expandIcon.visibility = View.VISIBLE
                expandIcon.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        if (isExpanded)
                            R.drawable.ifind_drawable_filter_coollapse_grey
                        else
                            R.drawable.ifind_drawable_filter_expand_grey
                    )
                )

                expandIcon.setOnClickListener { v ->
                    onExpandToggle(this@MultiSelectionLayoutControl, groupPosition, v)
                }

                nameView.text = StringUtils.highlightText(
                    item.name, keyword,
                    SkinManager.getInstance().getColor(R.color.common_main)
                )
                nameView.visibility = View.VISIBLE

                nameSecView.visibility = View.GONE
            } else {
                expandIcon.visibility = View.GONE

                nameSecView.text = StringUtils.highlightText(
                    item.name, keyword,
                    SkinManager.getInstance().getColor(R.color.common_main)
                )
                nameSecView.visibility = View.VISIBLE

                nameView.visibility = View.GONE
            }

            // Reassigning layoutParams after setting WRAP_CONTENT applies the width on the
            // recycled views.
            nameSecView.layoutParams =
                nameSecView.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            nameView.layoutParams =
                nameView.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }

            // Groups with children show a three-state icon: with 3 children, 3 selected gives
            // selected, 1 or 2 give semi-selected, and 0 gives normal.
            if (item.hasChild()) {
                val selectChilds = item.getSelectedChild()
                if (selectChilds.size > 0 && selectChilds.size == item.items?.size) {
                    statusIcon.setImageDrawable(
                        SkinManager.getInstance()
                            .getDrawable(R.drawable.ifind_drawable_filter_selection_selected)
                    )
                } else if (selectChilds.size > 0) {
                    statusIcon.setImageDrawable(
                        SkinManager.getInstance().getDrawable(
                            R.drawable.ifind_drawable_filter_selection_semi_selected
                        )
                    )
                } else {
                    statusIcon.setImageDrawable(
                        SkinManager.getInstance()
                            .getDrawable(R.drawable.ifind_drawable_filter_selection_normal)
                    )
                }
            } else {
                statusIcon.setImageDrawable(
                    SkinManager.getInstance().getDrawable(
                        if (item.selectStatus)
                            R.drawable.ifind_drawable_filter_selection_selected
                        else
                            R.drawable.ifind_drawable_filter_selection_normal
                    )
                )
            }

            // A tag is shown only when both tagName and tagColor are non-empty, and it is placed
            // after whichever name view is visible.
            if (!TextUtils.isEmpty(item.tagName) && !TextUtils.isEmpty(item.tagColor)) {
                bindTagView(tagView, item.tagName!!, item.tagColor!!)
                tagView.visibility = View.VISIBLE
                val layoutParams = tagView.layoutParams as RelativeLayout.LayoutParams
                if (item.hasChild()) {
                    // addRule with the same verb replaces the earlier END_OF anchor, so a recycled
                    // tag view follows the name view that this item uses.
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.tv_selection_name)
                } else {
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.tv_selection_name_sec)
                }
                tagView.layoutParams = layoutParams
            } else {
                tagView.visibility = View.GONE
            }
        }

        /**
         * Toggles expansion of this group directly on the control's list; this is the only expand
         * and collapse path, because onGroupClick consumes group taps.
         */
        private fun onExpandToggle(control: MultiSelectionLayoutControl, groupPosition: Int, view: View?) {
            if (control.expandableListView.isGroupExpanded(groupPosition)) {
                control.expandableListView.collapseGroup(groupPosition)
            } else {
                control.expandableListView.expandGroup(groupPosition)
            }
        }

        /**
         * Draws the tag as coloured text on a rounded rectangle of the same colour at
         * TAG_BG_ALPHA, with a DP_1 corner radius.
         */
        private fun bindTagView(view: TextView, text: String, color: String) {
            view.text = text
            // Color.parseColor throws IllegalArgumentException unless the string is a colour form
            // it accepts, such as #RRGGBB or a known colour name.
            val coloInt = Color.parseColor(color)
            view.setTextColor(coloInt)
            val bgColor = CommonColorUtils.withAlpha(coloInt, TAG_BG_ALPHA)
            view.background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
                .solidColor(bgColor)
                .cornerRadius(context.resources.getDimension(R.dimen.DP_1))
                .build()
        }
    }

    /**
     * Holder used for the pinned group header; it paints each child view with the content
     * background colour so rows scrolling underneath do not show through.
     */
    inner class FloatGroupItemViewHolder(v: View) : GroupItemViewHolder(v) {
        init {
            expandIcon.setBackgroundColor(
                SkinManager.getInstance().getColor(
                    R.color.common_content_bg
                )
            )

            nameView.setBackgroundColor(
                SkinManager.getInstance().getColor(
                    R.color.common_content_bg
                )
            )

            nameSecView.setBackgroundColor(
                SkinManager.getInstance().getColor(
                    R.color.common_content_bg
                )
            )

            statusIcon.setBackgroundColor(
                SkinManager.getInstance().getColor(
                    R.color.common_content_bg
                )
            )
        }
    }

    /**
     * Two-level adapter over the selected level-1 item's children, which act as groups, and their
     * children, which act as rows. It also acts as the pinned-header provider.
     */
    inner class ExpandableListAdapter(private val context: Context) :
        BaseExpandableListAdapter(), PinnedHeaderExpandableListView.OnHeaderUpdateListener {
        var items: List<FilterSelectionItemModel>? = null
        /**
         * Stays -1, a position no real group has, so only the header built in getPinnedHeader gets
         * a FloatGroupItemViewHolder.
         */
        private var floatGroupIndex = -1

        /**
         * Returns null when items or the group's children are null.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any? {
            return items?.get(groupPosition)?.items?.get(childPosition)
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        @SuppressLint("InflateParams")
        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View? {
            var view: View? = convertView

            if (null == view) {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_filter_multi_selection_list_item, parent, false)
                val viewHolder = ChildItemViewHolder(view)
                view.tag = viewHolder
            }

            val holder = view!!.tag as ChildItemViewHolder
            (getChild(groupPosition, childPosition) as? FilterSelectionItemModel)?.let {
                holder.bindItem(it)
            }

            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return items?.get(groupPosition)?.items?.size ?: 0
        }

        /**
         * Out-of-range positions, including the -1 header position, give null instead of throwing.
         */
        override fun getGroup(groupPosition: Int): Any? {
            return if (groupPosition in 0..<(items?.size ?: 0)) items?.get(groupPosition) else null
        }

        override fun getGroupCount(): Int {
            return items?.size ?: 0
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        @SuppressLint("InflateParams")
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View? {
            var view: View? = convertView

            if (null == view) {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_filter_multi_selection_list_item, parent, false)

                // The holder type is chosen only when a view is inflated; a recycled convertView
                // keeps the holder type it was created with.
                val viewHolder = if (groupPosition == floatGroupIndex) {
                    FloatGroupItemViewHolder(view)
                } else {
                    GroupItemViewHolder(view)
                }

                view.tag = viewHolder
            }

            // The header call passes -1, which is clamped to 0 here so the freshly built header is
            // first bound to the first group.
            val position = if (groupPosition < 0) 0 else groupPosition
            val holder = view!!.tag as GroupItemViewHolder
            (getGroup(position) as? FilterSelectionItemModel)?.let {
                holder.bindItem(it, position, isExpanded)
            }

            return view
        }

        /**
         * Ids are positions, and they are reported as stable.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * A header exists only when at least one group has children; otherwise null is returned.
         */
        override fun getPinnedHeader(): View? {
            if (items?.any { it.hasChild() } == true) {
                return getGroupView(floatGroupIndex, true, null, expandableListView)
            }

            return null
        }

        /**
         * Called with the first visible group: it rebinds the header to that group and routes
         * header taps to that group's selection.
         */
        override fun updatePinnedHeader(headerView: View?, firstVisibleGroupPos: Int) {
            if (headerView == null) {
                return
            }

            val holder = headerView.tag as GroupItemViewHolder

            // Hidden again when no group has children, since items can change after the header was
            // created.
            holder.itemView.visibility = if (items?.any { c -> c.hasChild() } == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            (getGroup(firstVisibleGroupPos) as? FilterSelectionItemModel)?.let {
                holder.bindItem(it, firstVisibleGroupPos, expandableListView.isGroupExpanded(firstVisibleGroupPos))
            }

            // A tap on the header acts like tapping that group, toggling its selection rather than
            // its expansion.
            headerView.setOnClickListener {
                onHeaderClick(this@MultiSelectionLayoutControl, headerView, firstVisibleGroupPos, it)
            }
        }

        /**
         * Forwards to onGroupClick with an id of 0; onGroupClick reads only the group position.
         */
        private fun onHeaderClick(control: MultiSelectionLayoutControl, view: View?, i: Int, view1: View?) {
            control.onGroupClick(control.expandableListView, view, i, 0L)
        }
    }
}
