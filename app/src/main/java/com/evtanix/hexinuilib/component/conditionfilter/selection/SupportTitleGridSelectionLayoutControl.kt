/*
 * Shows a filter's options in a grid where title rows span the whole width, with reset and commit
 * buttons that appear only in multi-select mode. getContentView must run first because it inflates
 * the layout, finds the views and creates the adapter. refresh then loads a FilterConfigModel and
 * marks selection state on cloned lists, checking them against the adapter's pending list. A tap
 * toggles state in the inner adapter, which calls back into onSelect, and onSelect forwards the
 * pending list to the selection listener. The view holders read the control's model, boldSelected
 * and maxLines while binding, so rows must not bind before refresh has stored a model.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.TitleItemViewHolder
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * Acts as the selection control, as the click handler for both buttons, and as the adapter's item
 * listener, so every tap comes back here to be reported.
 */
class SupportTitleGridSelectionLayoutControl : ISelectionControl, View.OnClickListener,OnFilterItemSelectListener {

    companion object {
        private val  TAG = SupportTitleGridSelectionLayoutControl::class.java.simpleName
        /**
         * These values are compared with each item's styleType and are also returned as
         * RecyclerView view types, so the two meanings must stay the same numbers.
         */
        val ITEM_VIEW_TYPE = 0  // 普通选项类型
        val TITLE_VIEW_TYPE = 1 // 标题类型
        private val DEFAULT_SPAN_SIZE = 1 // 默认每个项目占 1 列
    }

    private lateinit var context: Context
    private lateinit var contentView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var llBottomContainer :LinearLayout
    private lateinit var tvReset: TextView
    private lateinit var tvCommit: TextView
    private lateinit var adapter: SupportTitleGridSelectionRecyclerViewAdapter
    private lateinit var model: FilterConfigModel

    private var selectionListener: OnSelectionChangeListener? = null
    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var actionListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    /**
     * Stays 3 until updateColumn receives a column greater than zero.
     */
    private var spanCount = 3 // 默认显示 3 列

    /**
     * Read only when a single-select item is selected; multi-select rows never change typeface
     * here.
     */
    var boldSelected = true

    /**
     * -1 means the text view keeps the line limit from its layout; any other value is applied on
     * every bind.
     */
    var maxLines = -1

    // 复制数据并设置 selectStatus
    private fun copyWithSelectStatus(item: FilterSelectionItemModel): FilterSelectionItemModel {
        // Flags are only ever set to true here, so an item that is not pending keeps whatever
        // selectStatus its clone carries.
        val newItem = item.clone()
        // 检查 id 是否存在于 unCommitSelectList 中
        if (getUnCommitSelectList().any { it.id == item.id }) {
            newItem.selectStatus = true
        }
        return newItem
    }

    // 复制整个 list 并更新选择状态
    private fun copyListWithSelectStatus(list: List<FilterSelectionItemModel>): MutableList<FilterSelectionItemModel> {
        return list.mapTo(mutableListOf()) { copyWithSelectStatus(it) }
    }

    /**
     * Builds a new GridLayoutManager on each call, which is how a changed spanCount takes effect.
     * With spanCount 3 and items [title, a, b, c, d], the title fills one row, a, b and c share
     * the next, and d starts a third.
     */
    private fun setupRecyclerView() {
         // 创建自定义 GridLayoutManager
         val gridLayoutManager = GridLayoutManager(context, spanCount)

         // 设置 SpanSizeLookup，确保标题占满一行
         gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
             // The lookup reads the adapter's list at layout time, so it follows the current data
             // without being rebuilt; positions outside the list fall back to one column.
             override fun getSpanSize(position: Int): Int {
                 val item = adapter.getAllList()?.getOrNull(position) // 使用安全访问
                 return if (position >= 0 && position < (adapter.getAllList()?.size ?: 0)) {
                     if (item?.styleType == TITLE_VIEW_TYPE) {
                         spanCount // 标题占满一行
                     } else {
                         DEFAULT_SPAN_SIZE // 普通条目占一列
                     }
                 } else {
                     DEFAULT_SPAN_SIZE // 如果位置无效，返回默认跨度
                 }
             }
         }

         // 设置 LayoutManager
         recyclerView.layoutManager = gridLayoutManager
    }


    /**
     * The adapter is created before setupRecyclerView because the span lookup reads the lateinit
     * adapter once layout starts.
     */
    private fun initViews() {
        llBottomContainer = contentView.findViewById(R.id.ll_bottom_container)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        recyclerView = contentView.findViewById(R.id.recyclerView)

        adapter = SupportTitleGridSelectionRecyclerViewAdapter()
        adapter.setItemSelectListener(this)
        // 设置 RecyclerView 和 GridLayoutManager
       setupRecyclerView()

        recyclerView.adapter = adapter
        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)

        // Buttons get their skin-based backgrounds as soon as they exist, even before any model is
        // loaded.
        updateButtonBackgrounds() // 初始化按钮背景
    }


    /**
     * Sets context, contentView and, through initViews, all lateinit views and the adapter, so
     * nearly every other method fails if this has not run.
     */
    override fun getContentView(context: Context): View {
        this.context = context
        this.contentView = View.inflate(context, R.layout.layout_filter_selection_grid_view, null)
        initViews()
        return contentView
    }

    /**
     * A null model is ignored and nothing changes.
     */
    override fun refresh(model: FilterConfigModel?) {
        model?.let {
            this.model = it
            updateColumn(it.column) // 更新列数
            adapter.setSupportMultiSelect(it.supportMultiSelect)
            // The order matters. The selectList copies are marked against the old pending list and
            // then become the new one. The allList copies are then marked against that new list.
            // For example, if selectList holds id 7, then item 7 in allList gets selectStatus
            // true.
            updateSelectList(copyListWithSelectStatus(it.selectList))
            adapter.setAllList(copyListWithSelectStatus(it.allList))
            adapter.notifyDataSetChanged()
            // Single-select needs no commit bar, because each tap is reported at once through
            // onSelect.
            if (!isMultiSelect()){
                llBottomContainer.visibility =View.GONE
            }else{
                llBottomContainer.visibility = View.VISIBLE
            }
            actionListener?.onSelectionAdded(this)
        }
    }


    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun refreshView() {
        contentView.requestLayout()
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        actionListener = listener
    }

    override fun setJudgeSupportMultiSelect(flag: Boolean) {
    }

    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = listener
    }

    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
    }

    override fun setSelectionListener(listener: OnSelectionChangeListener?) {
        selectionListener = listener
    }

    /**
     * Returns the adapter's own list object, not a copy, so the clear() in onClick empties the
     * real pending selection.
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        return adapter.getUnCommitSelectList3()
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
      // Stays null until refresh has stored a model.
      return if (this::model.isInitialized) model else null
    }

    override fun onClick(v: View?) {
        when (v) {
            // Reset clears the flags on every item and empties the pending list. It then reports
            // the empty list with the same flag that commit uses.
            tvReset -> {
                adapter.getAllList()?.forEach {
                    it.selectStatus = false
                }
                getUnCommitSelectList().clear() // 清空未提交的选择
                adapter.notifyDataSetChanged()
                selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
            }
            tvCommit -> {
                // 提交选择结果
                selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
            }
        }
    }

    /**
     * Passes !isMultiSelect(). A single-select tap is therefore reported with true, like reset and
     * commit, while a multi-select tap passes false.
     */
    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        selectionListener?.onSelectionChange(getUnCommitSelectList(),!isMultiSelect())
    }

    /**
     * 根据条件的列数调整 RecyclerView 的列数
     *
     * @param column 根据条件的列数
     */
    private fun updateColumn(column: Int) {
        // A column of zero or less keeps the current spanCount, but the layout manager is still
        // rebuilt. For example, with spanCount 3, a column of 0 stays at 3 and a column of 4
        // becomes 4.
        if (column != spanCount) {
            if (column > 0) {
                spanCount = column
            }
            setupRecyclerView()
        }
    }

    /**
     * Colors are read from SkinManager at the time of the call, so the buttons show the skin that
     * is active then.
     */
    fun updateButtonBackgrounds() {
        tvReset.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_label_bg_color),
            context.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0
        )
        tvCommit.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_main),
            context.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0
        )
    }

    private fun updateSelectList(list:MutableList<FilterSelectionItemModel>){
        adapter.setUnCommitSelectList(list)
    }

    /**
     * Reads the lateinit model, so calling it before refresh throws
     * UninitializedPropertyAccessException.
     */
    private fun isMultiSelect() = model.supportMultiSelect


    /**
     * It is an inner class so that it can use the control's context, model and isMultiSelect while
     * inflating rows and handling taps.
     */
    inner class SupportTitleGridSelectionRecyclerViewAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var allList: List<FilterSelectionItemModel>? = null
        /**
         * setUnCommitSelectList replaces this reference, so callers must fetch it again after a
         * refresh rather than keep an old one.
         */
        private var unCommitSelectList: MutableList<FilterSelectionItemModel> = mutableListOf()
        private var itemSelectListener: OnFilterItemSelectListener? = null
        private var supportMultiSelect: Boolean = false

        fun setAllList(allList: List<FilterSelectionItemModel>?) {
            this.allList = allList
        }

        fun setSupportMultiSelect(supportMultiSelect: Boolean) {
            this.supportMultiSelect = supportMultiSelect
        }

        fun isSupportMultiSelect() = supportMultiSelect

        fun setItemSelectListener(listener: OnFilterItemSelectListener?) {
            this.itemSelectListener = listener
        }

        fun getItemSelectListener(): OnFilterItemSelectListener? = this.itemSelectListener

        fun getAllList(): List<FilterSelectionItemModel>? = allList

        fun getUnCommitSelectList3() = unCommitSelectList
        fun setUnCommitSelectList(list: MutableList<FilterSelectionItemModel>) {
            unCommitSelectList = list
        }


        override fun getItemCount(): Int {
            return allList?.size ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            // Out-of-range positions and any styleType other than TITLE_VIEW_TYPE are treated as
            // normal items.
            return if (position >= 0 && position < (allList?.size ?: 0)) {
                val styleType = allList?.get(position)?.styleType
                if (styleType == TITLE_VIEW_TYPE) {
                    TITLE_VIEW_TYPE
                } else {
                    ITEM_VIEW_TYPE
                }
            } else {
                ITEM_VIEW_TYPE // 默认返回普通类型
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TITLE_VIEW_TYPE -> {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_grid_selection_title_item_view, parent, false)
                    TitleItemViewHolder(context, view)
                }
                else -> {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.auto_item_choose_view, parent, false)
                    ItemViewHolder(view)
                }
            }
        }

        /**
         * The click listener is attached again on every bind so that it captures the item now at
         * this position. Title rows get no click listener here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position < 0 || position >= (allList?.size ?: 0)) return // 如果位置无效，则直接返回
            allList?.let {
                val itemData = it[position]
                when (holder) {
                    is ItemViewHolder -> {
                        holder.bind(itemData)
                        holder.itemView.setOnClickListener {
                            onItemClick(this, itemData, it)
                        }
                    }
                    is TitleItemViewHolder -> {
                        holder.bind(itemData, position)
                    }
                }
            }
        }

        /**
         * selectItem runs first so that the listener receives the updated status.
         */
        private fun onItemClick(adapter: SupportTitleGridSelectionRecyclerViewAdapter, itemData: FilterSelectionItemModel, v: View) {
            adapter.selectItem(itemData)
            adapter.getItemSelectListener()?.onSelect(itemData, itemData.selectStatus)
        }

        /**
         * In multi-select, the item is removed by id before it is added again, so the pending list
         * never holds two entries with one id. It matters because refresh fills the pending list
         * and allList with separate clones. For example, tapping a selected item b flips it to
         * false and leaves b out of the list.
         */
        fun selectItem(item: FilterSelectionItemModel) {
            if (supportMultiSelect) {
                item.selectStatus = !item.selectStatus
                unCommitSelectList.apply {
                    removeAll { it.id == item.id }
                    if (item.selectStatus) add(item)
                }
            } else {
                // When a selection is required, tapping the selected item changes nothing and
                // skips the redraw. onItemClick still calls the listener afterwards.
                if (model.isMustSelect && item.selectStatus) return // 避免取消唯一选中项
                val originStatus = item.selectStatus
                // Clearing every flag first makes single-select exclusive. For example, if a is
                // selected and b is tapped, a becomes false, b becomes true and the pending list
                // is [b]. Tapping b again, when no selection is required, leaves the list empty.
                allList?.forEach { it.selectStatus = false }
                item.selectStatus = !originStatus
                unCommitSelectList.apply {
                    clear()
                    if (item.selectStatus) add(item)
                }
            }
            // Redraws every row, because tapping one item can change the flags of other items.
            notifyDataSetChanged()
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: AutoTextView = itemView.findViewById(R.id.id_selection_name)
        private val iconView: ImageView = itemView.findViewById(R.id.id_selection_icon)
        private val containerLayout: RelativeLayout = itemView.findViewById(R.id.id_selection_container)

        fun bind(item: FilterSelectionItemModel?) {
            item?.let {
                updateContainerBackground(item.selectStatus)
                updateTextStyle(item, item.selectStatus)
            }
        }

        /**
         * Multi-select shows the check icon and a tinted fill when an item is selected, and a thin
         * border when it is not. Single-select never shows the icon and uses a tinted fill or a
         * faint fill instead.
         */
        private fun updateContainerBackground(isSelect: Boolean) {
            val supportMultiSelect = isMultiSelect()
            if (supportMultiSelect) {
                if (isSelect) {
                    iconView.visibility = View.VISIBLE
                    val selectDrawable = HxDrawableUtil.newBuilder(0)
                        .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.common_main, 0.1f)) // 背景色添加透明度
                        .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                        .build()
                    containerLayout.background = selectDrawable
                } else {
                    iconView.visibility = View.GONE
                    val unselectDrawable = HxDrawableUtil.newBuilder(0)
                        .stroke(context.resources.getDimensionPixelSize(R.dimen.line_width_1px), SkinManager.getInstance().getColor(R.color.common_dividing_line_color))
                        .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                        .build()
                    containerLayout.background = unselectDrawable
                }
            } else {
                iconView.visibility = View.GONE
                if (isSelect ) {
                    val selectDrawable = HxDrawableUtil.newBuilder(0)
                        .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.common_main, 0.1f)) // 背景色添加透明度
                        .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                        .build()
                    containerLayout.background = selectDrawable
                } else {
                    val unselectDrawable = HxDrawableUtil.newBuilder(0)
                        .solidColor(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color)) // 透明度较低的背景色
                        .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                        .build()
                    containerLayout.background = unselectDrawable
                }
            }
        }


        private fun updateTextStyle(item: FilterSelectionItemModel, selected: Boolean) {
            nameView.text = item.name
            // Because the limit is applied only when maxLines is not -1, a recycled view keeps
            // whatever limit it already had.
            if(maxLines!=-1){
               nameView.setMaxLines(maxLines)
            }
            if (isMultiSelect()) {
                if (selected) {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
                } else {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                }
            } else {
                // The typeface is set only in single-select mode, with bold for a selected item
                // when boldSelected is true.
                if (selected) {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
                    nameView.setTypeface(if (boldSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                } else {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_grid_alpha_60_text_color))
                    nameView.setTypeface(Typeface.DEFAULT)
                }
            }
        }
    }
}
