/*
 * Shows a list of SelfCodeGroupBean groups as a draggable grid, with a title, and lets a subclass
 * supply the tracking prefix, tab name and mode. The constructor inflates the layout and then
 * wires the grid, its GridAdapter and drag listeners. Dragging reorders groupList in place and
 * redraws the grid. Tapping a group sends tracking events and forwards the bean to selectListener,
 * except in edit state. The state is a bit mask of the FLAG_ constants: setState replaces it, and
 * refreshSelection copies it and selectedId into every bean before redrawing.
 */
package com.evtanix.android.component.selfcode.group

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.HeXinDragGridView
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.listview.FilterZeroAdapter
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import java.util.ArrayList
import java.util.Collections

/**
 * Subclasses must supply trackPrefix and may override tabName, isCommonMode, inflateContent,
 * initViews and bindItem.
 */
abstract class SelfCodeGroupListBaseModule {
    var context: Context
    val groupList: MutableList<SelfCodeGroupBean> = ArrayList()
    /**
     * Compared with each bean's id in refreshSelection, so every bean whose id matches is marked
     * selected.
     */
    var selectedId = ""
    lateinit var contentView: View
        private set
    private lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var gridView: HeXinDragGridView
    lateinit var adapter: GridAdapter
    /**
     * Starts at FLAG_DEFAULT, which has the same value as FLAG_VIEW, so a new module reports
     * isViewState() as true.
     */
    private var state = FLAG_DEFAULT
    /**
     * Set by the long-click listener and cleared by getViewInner when that row is rebound while
     * animState is FLAG_VIEW.
     */
    private var dragPosition = -1
    private var animState = -1
    /**
     * Set to true by every in-range drag reorder; this class never resets it.
     */
    var orderChanged = false
    var selectListener: SelfCodeGroupListSelectListener? = null
    var dialogCallback: SelfCodeGroupListDialogCallback? = null

    /**
     * inflateContent must run before initViews, because initViews looks its views up in
     * contentView. Both are open and run during base construction, so overrides run before any
     * subclass property is initialized.
     */
    constructor(context: Context) {
        this.context = context
        inflateContent()
        initViews()
    }

    fun isViewState(): Boolean {
        return hasFlag(state, FLAG_VIEW)
    }

    fun isDragState(): Boolean {
        return hasFlag(state, FLAG_DRAG)
    }

    fun isEditState(): Boolean {
        return hasFlag(state, FLAG_EDIT)
    }

    abstract val trackPrefix: String

    open fun isCommonMode(): Boolean {
        return false
    }

    fun destroy() {
        gridView.onDestory()
    }

    /**
     * Only stores the mask; call refreshSelection afterwards so the beans and the grid reflect it.
     */
    open fun setState(state: Int) {
        this.state = state
    }

    open fun onItemSelected(view: View?, bean: SelfCodeGroupBean) {
        if (isEditState()) {
            return
        }
        // The event suffix is the 1-based position, so the third group gives ".3". A bean not in
        // the list gives ".0".
        trackEvent("." + (groupList.indexOf(bean) + 1))
        NewCBASBuilder().addParam("itemName", bean.name)
                .addParam("itemId", bean.id)
                .addParam("tabName", tabName)
                .send("ziXuan_fenzubianji_selectgroup")
        selectListener?.onSelected(bean)
    }

    open fun inflateContent() {
        contentView = View.inflate(context, com.evtanix.ifind.android.R.layout.layout_selfcode_group_list_module, null)
    }

    open fun initViews() {
        tvTitle = contentView.findViewById(com.fennevex.R.id.tv_title)
        tvSubTitle = contentView.findViewById(com.evtanix.ifind.android.R.id.tv_sub_title)
        gridView = contentView.findViewById(com.evtanix.ifind.android.R.id.dragGridView)
        tvTitle.setText(tabName)
        adapter = GridAdapter(context)
        gridView.setAdapter(adapter)
        gridView.setDragResponseMS(100)
        // The grid gets the opposite of isCommonMode().
        gridView.setmCommonFlag(!isCommonMode())
        gridView.setOnChangeListener(object : HeXinDragGridView.OnChanageListener {
            // Returns false only when the module is in edit state and the target group is fixed;
            // otherwise it returns true.
            override fun cancelSwap(toIndex: Int): Boolean {
                return if (isEditState() && !isSelectable(toIndex)) {
                    false
                } else true
            }

            // The swaps bubble the dragged item to `to`. With [A,B,C,D], from=1 and to=3, swapping
            // (1,2) and then (2,3) gives [A,C,D,B].
            override fun onSelfChange(from: Int, to: Int) {
                if (from < 0 || from >= groupList.size) {
                    return
                }
                orderChanged = true
                val item = groupList[from]
                // shift the items between from and to by one, then put the dragged item at to
                if (from < to) {
                    var i = from
                    while (i < to) {
                        Collections.swap(groupList, i, i + 1)
                        i++
                    }
                } else if (from > to) {
                    var i = from
                    while (i - 1 >= to) {
                        Collections.swap(groupList, i, i - 1)
                        i--
                    }
                }
                // After the swaps the item already sits at `to`, so this assignment keeps it
                // there.
                groupList[to] = item
                adapter.notifyDataSetChanged()
            }

            override fun onOtherChange(to: Int, otherFrom: Int) {
            }
        })
        // The pending position is kept only in edit state for a fixed group; every other long
        // press stores -1. animState is set to FLAG_VIEW and a redraw is requested either way.
        gridView.setOnLongClickListener { position, view ->
            dragPosition = if (!isEditState() || isSelectable(position)) {
                -1
            } else {
                position
            }
            animState = FLAG_VIEW
            adapter.notifyDataSetChanged()
        }
    }

    open val tabName: String
        get() = ""

    inner class GridAdapter(private val context: Context) : FilterZeroAdapter() {
        override fun getItem(position: Int): Any {
            return groupList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return groupList.size
        }

        /**
         * Reuses convertView through the GroupItemViewHolder stored in its tag, and inflates a new
         * view only when none is given.
         */
        override fun getViewInner(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView: View
            val holder: GroupItemViewHolder
            if (convertView == null) {
                itemView = View.inflate(context, com.evtanix.ifind.android.R.layout.item_selfcode_group_list_grid_item_view, null)
                holder = GroupItemViewHolder(itemView)
                itemView.tag = holder
            } else {
                itemView = convertView
                holder = itemView.tag as GroupItemViewHolder
            }
            bindItem(holder, groupList[position])
            // The first rebind of the long-pressed row tells the grid the drag is finished and
            // clears both markers, so this happens once per long press.
            if (position == dragPosition && animState == FLAG_VIEW) {
                animState = -1
                dragPosition = -1
                gridView.notifyFinished()
            }
            return itemView
        }
    }

    open fun bindItem(holder: GroupItemViewHolder, bean: SelfCodeGroupBean) {
        // Edit state takes priority over selection, so a selected bean in edit state still uses
        // the tips colour.
        val textColor = if (bean.isEditState) R.color.common_tips_text_color else if (bean.isSelectStatus) R.color.common_main else com.evtanix.evmelin.R.color.common_main_text_color
        if (bean.isSelectStatus && !bean.isEditState) {
            val drawable = HxDrawableUtil.Builder(0)
                    .solidColor(SkinManager.getInstance().getColor(R.color.common_main))
                    .cornerRadius(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_4).toFloat())
                    .build()
            // Alpha 26 out of 255 tints the selected background at about ten percent opacity.
            drawable.alpha = 26
            holder.nameView.background = drawable
        } else {
            holder.nameView.background = HxDrawableUtil.Builder(0)
                    .solidColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_4).toFloat())
                    .build()
        }
        holder.nameView.setTextColor(SkinManager.getInstance().getColor(textColor))
        bindTitle(holder.nameView, bean)
        holder.nameView.setOnClickListener { view -> onItemSelected(view, bean) }
    }

    @SuppressLint("SetTextI18n")
    fun bindTitle(textView: TextView, bean: SelfCodeGroupBean) {
        // Names longer than 8 characters are cut and suffixed. For example, "Technology Stocks"
        // with count 5 becomes "Technolo...(5)", and a null count gives "()".
        var name = bean.name ?: ""
        if (name.length > MAX_NAME_LENGTH) {
            name = name.substring(0, MAX_NAME_LENGTH) + "..."
        }
        name += "(" + (bean.count ?: "")
        name += ")"
        textView.setText(name)
    }

    fun trackEvent(cbas: String) {
        // The event name is "fenzu." + trackPrefix + the suffix. With a prefix "edit" and suffix
        // ".3", it sends "fenzu.edit.3".
        MiddlewareProxy.sendCbasJump("fenzu.$trackPrefix$cbas", -1)
    }

    /**
     * Returns the group's isFixed flag, and false for any position outside groupList.
     */
    private fun isSelectable(position: Int): Boolean {
        return if (position < 0 || position >= groupList.size) {
            false
        } else groupList[position].isFixed
    }

    class GroupItemViewHolder(var itemView: View) {
        val nameView: TextView
        val deleteIcon: ImageView
        val addIcon: ImageView

        init {
            nameView = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_group_name)
            deleteIcon = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_delete)
            addIcon = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_add)
        }
    }

    /**
     * Copies the module's edit state into every bean and marks a bean selected when its id equals
     * selectedId. It then redraws the whole grid.
     */
    fun refreshSelection() {
        for (bean in groupList) {
            bean.isEditState = isEditState()
            bean.isSelectStatus = selectedId == bean.id
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val FLAG_DEFAULT = 1//默认状态
        const val FLAG_DRAG = 2//拖拽态
        const val FLAG_EDIT = 4//编辑态
        const val FLAG_VIEW = 1//一般查看
        /**
         * Combined values: FLAG_VIEW_DRAG is 3, FLAG_DRAG_SORT is 2 and FLAG_DRAG_EDIT is 6.
         */
        const val FLAG_VIEW_DRAG = FLAG_VIEW or FLAG_DRAG
        const val FLAG_DRAG_SORT = FLAG_DRAG
        const val FLAG_DRAG_EDIT = FLAG_DRAG or FLAG_EDIT
        const val MAX_NAME_LENGTH = 8
        const val TAG = "SelfCodeGroupListViewHolder"
        /**
         * The infix `and` binds tighter than `==`, so all bits of mask must be set. For example,
         * state 6 passes for FLAG_EDIT (4) but fails for FLAG_VIEW (1).
         */
        private fun hasFlag(type: Int, mask: Int): Boolean {
            return type and mask == mask
        }
    }
}
