/*
 * Shows filter options as a four-column grid whose cells toggle on click, and keeps a working
 * selection separate from the caller's model. getContentView must run first, because it inflates
 * the layout and fills the lateinit views and adapter that refresh, refreshCommitText, refreshView
 * and the click handlers all use. refresh then copies the model's selected and full lists, flags
 * the copies whose id is selected, and redraws. Cell clicks edit selectList and report it to the
 * selection listener with false, while the reset and commit buttons report it with true.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 网格选择器，每行 4 列
 */
class GridSelectionLayoutControl : ISelectionControl, View.OnClickListener {

    private lateinit var context: Context
    private lateinit var contentView: View
    private lateinit var recyclerView:RecyclerView
    private lateinit var adapter: GridSelectionRecyclerViewAdapter
    private lateinit var tvReset:TextView
    private lateinit var tvCommit:TextView

    /**
     * Set by refresh and returned by getFilterConfigModel; its lists are not edited here, because
     * the grid shows and changes only clones of their items.
     */
    private var model: FilterConfigModel? = null
    private var selectionChangeListener: OnSelectionChangeListener? = null
    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var controlInitializeListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    /** 所有的选择item*/
    var allList:List<FilterSelectionItemModel>? = null
    /** 已经选择item*/
    var selectList = mutableListOf<FilterSelectionItemModel>()

    /**
     * Builds a new list holding one clone per input item, in the same order; an empty input gives
     * an empty list.
     */
    private fun  copyList(copyList:List<FilterSelectionItemModel>):MutableList<FilterSelectionItemModel>{
        val resultList = mutableListOf<FilterSelectionItemModel>()
        for (item in copyList) {
            resultList.add(copyItem(item))
        }
        return  resultList
    }

    /**
     * Sets the clone's selectStatus to true when any entry of the current selectList shares its
     * id; otherwise the clone keeps the status it was cloned with, so this step can raise a flag
     * but never clears one.
     */
    private fun  copyItem(item: FilterSelectionItemModel):FilterSelectionItemModel{
        val clone = item.clone()
        for (selectItem in selectList) {
            if (selectItem.id == item.id) clone.selectStatus = true
        }
        return  clone
    }

    /**
     * Needs contentView to be inflated first, as getContentView does. With four columns, ten items
     * fill two full rows and two cells of a third.
     */
    private fun bindViews(){
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        adapter = GridSelectionRecyclerViewAdapter()
        recyclerView.layoutManager  = GridLayoutManager(context,4)
        recyclerView.adapter = adapter

        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        applyButtonBackgrounds()
    }

    /**
     * Stores the context that the adapter and view holders use later, then inflates the grid
     * layout without a parent and wires it up; the lateinit fields are usable only after this
     * call.
     */
    override fun getContentView(context: Context): View {
        this.context = context
        contentView = View.inflate(context,R.layout.layout_filter_selection_grid_view,null)
        bindViews()
        return contentView
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
        return  model ?: null
    }


    /**
     * Returns the live list rather than a copy, so later cell clicks and resets change what the
     * caller holds, until the next refresh replaces the list.
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        return  selectList
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun refreshView() {
        contentView.requestLayout()
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        this.controlInitializeListener = listener
    }

    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = listener
    }

    override fun setJudgeSupportMultiSelect(flag: Boolean) {

    }

    override fun setSelectionListener(listener: OnSelectionChangeListener?) {
        this.selectionChangeListener = listener
    }

    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {

    }

    override fun getCurrentSelectionControl(): ISelectionControl {
        return  this
    }


    /** 刷新*/
    override fun refresh(model: FilterConfigModel?) {
        // A null model is ignored, and the previous lists and display stay as they were.
        if (model == null){
            return
        }
        this.model = model
        // selectList is replaced before allList is copied, so the allList clones are flagged
        // against the new selection. For example, with ids 1 to 4 and only id 3 in
        // model.selectList, only the clone of 3 is raised to selectStatus true.
        selectList = copyList(model.selectList)
        allList = copyList(model.allList)
        adapter.notifyDataSetChanged()

        // The initialize listener is told about this control after every non-null refresh, not
        // just the first one.
        controlInitializeListener?.onSelectionAdded(this)
    }

    inner  class GridSelectionRecyclerViewAdapter : RecyclerView.Adapter<ItemViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_choose_view, parent, false)
            return  ItemViewHolder(view)
        }

        /**
         * Before any allList is set, the grid has zero cells.
         */
        override fun getItemCount(): Int = allList?.size ?: 0

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(allList?.get(position))
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: RelativeLayout = itemView.findViewById(R.id.id_selection_container)
        private val nameView: AutoAdaptContentTextView = itemView.findViewById(R.id.id_selection_name)
        private val iconView: ImageView = itemView.findViewById(R.id.id_selection_icon)


        /**
         * Flips the flag on the allList object that is shown, then removes every selectList entry
         * with the same id. Entries copied by refresh are separate clones, so matching by id
         * rather than by identity is what finds them. The object is added back only if it is now
         * selected, which leaves that id in the list at most once.
         */
        private fun toggleSelection(model: FilterSelectionItemModel) {
            model.selectStatus = !model.selectStatus
            val iterator = selectList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == model.id) {
                    iterator.remove()
                }
            }
            if (model.selectStatus) {
                selectList.add(model)
            }
            // Rebinds every cell, not just the one that was clicked.
            adapter.notifyDataSetChanged()
        }

        /**
         * Selected cells show the check icon on a filled rounded background in the main colour at
         * 10% alpha; unselected cells hide the icon and get a rounded one-pixel outline in the
         * divider colour.
         */
        private fun updateBackground(selectStatus: Boolean) {
            if (selectStatus) {
                iconView.visibility = View.VISIBLE
                val drawable = HxDrawableUtil.newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.common_main,0.1f))
                    .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                    .build()
                container.background = drawable
            } else {
                iconView.visibility = View.GONE
                val drawable = HxDrawableUtil.newBuilder(0)
                    .stroke(    context.resources.getDimensionPixelSize(R.dimen.line_width_1px), SkinManager.getInstance().getColor(R.color.common_dividing_line_color))
                    .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                    .build()
                container.background = drawable
            }
        }

        private fun updateText(model: FilterSelectionItemModel?, selectStatus: Boolean) {
            nameView.text = model?.name
            if (selectStatus) {
                nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
            } else {
                nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
            }
        }

        /**
         * A null model leaves the recycled view as it was last bound, including its old click
         * listener. The listener captures this exact allList object, so a click toggles that entry
         * and then reports selectList with false.
         */
        fun bind(model: FilterSelectionItemModel?) {
            if (model != null) {
                updateBackground(model.selectStatus)
                updateText(model, model.selectStatus)
                itemView.setOnClickListener {
                    toggleSelection(model)
                    selectionChangeListener?.onSelectionChange(selectList, false)
                }
            }
        }
    }

    /**
     * Gives reset a rounded fill in the label background colour and commit a rounded fill in the
     * main colour. It needs the context and both buttons, so it must run after bindViews has found
     * them.
     */
    fun applyButtonBackgrounds(){
        val grayDrawable = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_label_bg_color),  context.resources.getDimensionPixelSize(R.dimen.DP_4) ,0,0)
        tvReset.background = grayDrawable

        val primaryColor = SkinManager.getInstance().getColor(R.color.common_main)
        val redDrawable = HxDrawableUtil.createShapeDrawable(primaryColor, context.resources.getDimensionPixelSize(R.dimen.DP_4), 0,0)
        tvCommit.background  =  redDrawable
    }


    /**
     * Reset clears every flag in allList and empties selectList in place, so a caller holding the
     * list from getUnCommitSelectList sees it empty, and then redraws the grid. Both buttons
     * report the current selectList with true; commit reports it without changing it.
     */
    override fun onClick(v: View?) {
        if (v == tvReset){
            allList?.forEach { it.selectStatus = false }
            selectList.clear()
            adapter.notifyDataSetChanged()
            selectionChangeListener?.onSelectionChange(selectList, true)
        }
        else if (v == tvCommit){
            selectionChangeListener?.onSelectionChange(selectList, true)
        }
    }
}
