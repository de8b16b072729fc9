/*
 * Backs a grid of filter choices in a RecyclerView, rendering section titles and selectable cells
 * and tracking which choices are selected. refreshItems flattens the source models, each followed
 * by its sub-items, into gridItems and restores each one's selectStatus from selectedItems. A tap
 * goes from the bound click listener through click, which either toggles at once or first opens an
 * input dialog for custom-value cells, into toggleSelect. toggleSelect rewrites selectStatus
 * across gridItems, rebuilds selectedItems, redraws everything and notifies both listeners. Every
 * method first offers its call to PatchProxy and returns early when the redirect reports it
 * handled it.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.CommonTitleGridSelectionLayoutControl
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.dialog.InputCustomDialog
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommonTitleGridSelectionRecycleAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val typeCode = "1"

        // Hot-patch redirect consulted by PatchProxy before each method body runs
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created on the first tap on a custom-input cell and reused for all later taps.
     */
    var inputDialog: InputCustomDialog? = null
    /**
     * When the PatchProxy redirect reports it handled the call, the setter returns without storing
     * the new context.
     */
    var context: Context = context
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 53353, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * The list most recently passed to refreshItems, kept as given; it can be null.
     */
    var sourceItems: List<FilterSelectionItemModel>? = null
    /**
     * Flattened rows that the adapter displays: each source model comes right after the previous
     * one's sub-items. It stays null until the first refreshItems call and is cleared and reused
     * after that.
     */
    var gridItems: MutableList<FilterSelectionItemModel>? = null
    /**
     * When false, toggleSelect keeps at most one selected item across the whole grid.
     */
    var multiSelectEnabled = false
    /**
     * In multi-select mode, a non-custom tap then clears only custom-input siblings instead of
     * every sibling with the same parentId.
     */
    var exclusiveCustom = false
    /**
     * Turns items whose type is "1" into select-all or clear-all switches for their parentId
     * group. Tapping any other item deselects those switches.
     */
    var allLinked = false
    var filterListener: OnFilterItemSelectListener? = null

    /**
     * Shared selection state. refreshItems reads it to restore statuses, and toggleSelect rebuilds
     * it in place. Assign it before calling refreshItems so the restore sees it.
     */
    var selectedItems: MutableList<FilterSelectionItemModel> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 53354, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Text highlighted inside item labels at bind time. Setting it does not redraw any rows.
     */
    var searchKeyword = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 53355, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var selectCallBack: OnGridItemSelectCallBack? = null
    /**
     * Written onto every top-level model in refreshItems, but not onto sub-items. Set it before
     * that call.
     */
    var parentIndex = -1

    /**
     * Called after every toggle, with the item that was tapped.
     */
    interface OnGridItemSelectCallBack {
        fun onItemSelected(item: FilterSelectionItemModel)
    }

    /**
     * Example: sources [A(items a1, a2), B] become gridItems [A, a1, a2, B]. An entry is marked
     * selected only when some entry in selectedItems has both the same parentId and the same id.
     * Only two levels are flattened: sub-items of sub-items are not added. This method does not
     * call notifyDataSetChanged, so the caller has to refresh the view.
     */
    fun refreshItems(tempDate: List<FilterSelectionItemModel>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(tempDate), this, changeQuickRedirect, false, 53356, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        sourceItems = tempDate
        // The grid list is reused, not replaced. With a null input it ends up empty.
        if (gridItems == null) {
            gridItems = ArrayList()
        } else {
            gridItems!!.clear()
        }
        if (sourceItems == null) {
            return
        }
        val sourceIterator = sourceItems!!.iterator()
        while (sourceIterator.hasNext()) {
            val sourceModel = sourceIterator.next()
            // The status is reset first, so models dropped from selectedItems since the last
            // refresh do not stay marked.
            sourceModel.selectStatus = false
            sourceModel.parentIndex = parentIndex
            val selectedIterator = selectedItems.iterator()
            while (selectedIterator.hasNext()) {
                val filterItemModel = selectedIterator.next()
                if (filterItemModel.parentId == sourceModel.parentId && filterItemModel.id == sourceModel.id) {
                    sourceModel.selectStatus = true
                    break
                }
            }
            gridItems!!.add(sourceModel)

            if (sourceModel.items != null) {
                val subIterator = sourceModel.items!!.iterator()
                while (subIterator.hasNext()) {
                    val linkageModel = subIterator.next()
                    linkageModel.selectStatus = false
                    val linkageSelectIterator = selectedItems.iterator()
                    while (linkageSelectIterator.hasNext()) {
                        val filterItemModel = linkageSelectIterator.next()
                        if (filterItemModel.parentId == linkageModel.parentId && filterItemModel.id == linkageModel.id) {
                            linkageModel.selectStatus = true
                            break
                        }
                    }
                    gridItems!!.add(linkageModel)
                }
            }
        }
    }

    /**
     * The count is 0 until refreshItems has created gridItems.
     */
    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 53359, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType ?: Int::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }

        return gridItems?.size ?: 0
    }

    /**
     * Maps the row's styleType straight to a view type. Any out-of-range position or unrecognised
     * styleType falls back to normalType.
     */
    override fun getItemViewType(position: Int): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 53357, arrayOf<Class<*>>(Int::class.javaPrimitiveType ?: Int::class.java), Int::class.javaPrimitiveType ?: Int::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }

        if (position >= 0 && position < (gridItems?.size ?: 0)) {
            val filterItemModel = gridItems?.get(position)
            val styleType = filterItemModel?.styleType
            if (styleType == CommonTitleGridSelectionLayoutControl.titleStyleType) {
                return CommonTitleGridSelectionLayoutControl.titleStyleType
            } else if (styleType == CommonTitleGridSelectionLayoutControl.secondStyleType) {
                return CommonTitleGridSelectionLayoutControl.secondStyleType
            } else if (styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) {
                return CommonTitleGridSelectionLayoutControl.thirdStyleType
            }
        }

        return CommonTitleGridSelectionLayoutControl.normalType
    }

    /**
     * Only title rows get a TitleItemViewHolder. The normal, second and third styles all share the
     * choice-cell layout and ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parentClass = ViewGroup::class.java

        @Suppress("UNCHECKED_CAST", "RemoveUnnecessaryParentheses")
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 53358, arrayOf<Class<*>>(parentClass, Int::class.javaPrimitiveType ?: Int::class.java), RecyclerView.ViewHolder::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }

        return if (viewType == CommonTitleGridSelectionLayoutControl.titleStyleType) {
            TitleItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.title_item_view, parent, false))
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.auto_item_choose_view, parent, false)
            ItemViewHolder(itemView)
        }
    }

    /**
     * A position outside gridItems binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderClass = RecyclerView.ViewHolder::class.java

        @Suppress("UNCHECKED_CAST", "RemoveUnnecessaryParentheses")
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 53360, arrayOf<Class<*>>(holderClass, Int::class.javaPrimitiveType ?: Int::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }

        if (position < 0 || gridItems == null || gridItems!!.size <= position) {
            return
        }
        val currentModel = gridItems!![position]

        // The listener captures the model for this position. Because each toggle calls
        // notifyDataSetChanged, recycled views are rebound with their new model.
        if (holder is ItemViewHolder) {
            holder.bind(currentModel)
            holder.itemView.setOnClickListener { view -> onItemClicked(currentModel, holder, view) }
        } else {
            (holder as? TitleItemViewHolder)?.bind(currentModel, position)
        }
    }

    /**
     * It passes the holder's root view as the anchor for any input dialog.
     */
    private fun onItemClicked(model: FilterSelectionItemModel, holder: RecyclerView.ViewHolder, view: View) {
        val holderClass = RecyclerView.ViewHolder::class.java

        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, model, holder, view), null, changeQuickRedirect, true, 53364, arrayOf<Class<*>>(CommonTitleGridSelectionRecycleAdapter::class.java, FilterSelectionItemModel::class.java, holderClass, View::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        click(model, holder.itemView)
    }

    /**
     * Normal and title rows toggle at once. Second-style rows open a single-value dialog and
     * third-style rows open a two-value dialog. Rows with any other styleType ignore the tap.
     */
    fun click(item: FilterSelectionItemModel, view: View) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(item, view), this, changeQuickRedirect, false, 53361, arrayOf<Class<*>>(FilterSelectionItemModel::class.java, View::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }

        if (item.styleType == CommonTitleGridSelectionLayoutControl.normalType || item.styleType == CommonTitleGridSelectionLayoutControl.titleStyleType) {
            toggleSelect(item, false)
        } else if (item.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType) {
            if (inputDialog == null) {
                inputDialog = InputCustomDialog(context)
            }
            // The dialog opens only when exObject is a Map, which is handed to the dialog as its
            // setup data. Otherwise the tap does nothing.
            if (item.exObject is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val data = item.exObject as Map<String, Any>
                if (inputDialog != null) {
                    inputDialog!!.showSingleInputDialog(item, data, view, object : InputCustomDialog.OnInputCustomDialogInterface {
                        // The entered values are stored on the item before toggling, so the redraw
                        // can show content in place of the name.
                        override fun onResult(content: String, requestContent: String) {
                            if (PatchProxy.proxy(arrayOf<Any>(content, requestContent), this, changeQuickRedirect, false, 53368, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            item.content = content
                            item.requestContent = requestContent
                            toggleSelect(item, true)
                        }
                    })
                }
            }
        } else if (item.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) {
            if (inputDialog == null) {
                inputDialog = InputCustomDialog(context)
            }
            if (item.exObject is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val dialogData = item.exObject as Map<String, Any>
                if (inputDialog != null) {
                    // Same as the single-input branch, but uses the two-field dialog.
                    inputDialog!!.showDoubleInputDialog(item, dialogData, view, object : InputCustomDialog.OnInputCustomDialogInterface {
                        override fun onResult(content: String, requestContent: String) {
                            if (PatchProxy.proxy(arrayOf<Any>(content, requestContent), this, changeQuickRedirect, false, 53369, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            item.content = content
                            item.requestContent = requestContent
                            toggleSelect(item, true)
                        }
                    })
                }
            }
        }
    }

    /**
     * Applies a tap to the selection state. A type "1" item under allLinked selects or clears its
     * whole parentId group. Otherwise a multi- or single-select toggle runs. Either way every row
     * is redrawn and the callbacks get the item's final status. isCustomInput is true only when
     * the call comes from an input dialog result.
     */
    private fun toggleSelect(item: FilterSelectionItemModel, isCustomInput: Boolean) {
        @Suppress("USELESS_CAST")
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(item, (if (isCustomInput) 1 else 0).toByte()), this as Any?, changeQuickRedirect, false, 53362, arrayOf<Class<*>>(FilterSelectionItemModel::class.java, Boolean::class.javaPrimitiveType ?: Boolean::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        val parentId = item.parentId
        // Set to false as soon as any non-"all" sibling in the group is unselected. With no such
        // siblings it stays true.
        var allSelected = true
        if (allLinked && item.type == "1") {
            // The switch is already on, so this turns the whole group off: its selections are
            // dropped and its rows unselected. An empty parentId means the group is the entire
            // grid.
            if (item.selectStatus) {
                if (!TextUtils.isEmpty(parentId)) {
                    val parentIdItemList: MutableList<FilterSelectionItemModel> = ArrayList()
                    val selectedIteratorForParent = selectedItems.iterator()
                    while (selectedIteratorForParent.hasNext()) {
                        val selectedItem = selectedIteratorForParent.next()
                        if (selectedItem.parentId == parentId) {
                            parentIdItemList.add(selectedItem)
                        }
                    }
                    selectedItems.removeAll(parentIdItemList)
                } else {
                    selectedItems.clear()
                }
                if (gridItems != null) {
                    for (model in gridItems!!) {
                        if (!TextUtils.isEmpty(parentId)) {
                            if (model.parentId == parentId) {
                                model.selectStatus = false
                            }
                        } else {
                            model.selectStatus = false
                        }
                    }
                }
            } else {
                // The switch is off, so this turns the whole group on. The group's old selections
                // are removed first, then every row in the group, the switch included, is marked
                // and added. This keeps selectedItems free of duplicate entries.
                if (!TextUtils.isEmpty(parentId)) {
                    val parentIdItemList: MutableList<FilterSelectionItemModel> = ArrayList()
                    val selectedIteratorForParentList = selectedItems.iterator()
                    while (selectedIteratorForParentList.hasNext()) {
                        val selectedItem = selectedIteratorForParentList.next()
                        if (selectedItem.parentId == parentId) {
                            parentIdItemList.add(selectedItem)
                        }
                    }
                    selectedItems.removeAll(parentIdItemList)
                } else {
                    selectedItems.clear()
                }
                if (gridItems != null) {
                    for (mode in gridItems!!) {
                        if (!TextUtils.isEmpty(parentId)) {
                            if (mode.parentId == parentId) {
                                mode.selectStatus = true
                                selectedItems.add(mode)
                            }
                        } else {
                            mode.selectStatus = true
                            selectedItems.add(mode)
                        }
                    }
                }
            }
        } else {
            // Choosing an ordinary item turns off the type "1" switches in its group. The switches
            // stay in selectedItems until the rebuild below, or until the single-select path
            // clears that list.
            if (allLinked && gridItems != null) {
                for (m in gridItems!!) {
                    if (!TextUtils.isEmpty(parentId)) {
                        if (m.parentId == parentId && m.type == "1") {
                            m.selectStatus = false
                        }
                    } else {
                        if (m.type == "1") {
                            m.selectStatus = false
                        }
                    }
                }
            }

            if (multiSelectEnabled) {
                // The item's status is flipped before siblings are touched, so the checks below
                // see its new state.
                var currentSelectStatus = item.selectStatus
                currentSelectStatus = !currentSelectStatus
                item.selectStatus = currentSelectStatus
                // Only here do several siblings with the same parentId stay selected together. In
                // every other case, each sibling with a different id is cleared.
                if (exclusiveCustom && !isCustomInput) {
                    if (gridItems != null) {
                        for (currentModel in gridItems!!) {
                            if (currentModel.isCustomInputType()) {
                                if (currentModel.parentId == item.parentId && currentModel.id != item.id) {
                                    currentModel.selectStatus = false
                                }
                            }
                        }
                    }
                } else {
                    if (gridItems != null) {
                        for (currentModel in gridItems!!) {
                            if (currentModel.parentId == item.parentId &&
                                    currentModel.id != item.id) {
                                currentModel.selectStatus = false
                            }
                        }
                    }
                }
                // Custom-input cells always end up selected after a tap, so entering a new value
                // never deselects the cell.
                if (item.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType ||
                        item.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) {
                    item.selectStatus = true
                }
                if (!item.selectStatus) {
                    if (gridItems != null) {
                        for (model in gridItems!!) {
                            // Deselecting a top-level item with an empty parentId also deselects
                            // every other empty-parent row with the same id.
                            if (TextUtils.isEmpty(item.parentId)) {
                                if (TextUtils.isEmpty(model.parentId)) {
                                    if (model.id == item.id) {
                                        model.selectStatus = item.selectStatus
                                    }
                                }
                            }
                        }
                    }
                }
                // selectedItems is rebuilt from scratch out of the grid statuses, which keeps the
                // list in grid order.
                selectedItems.clear()
                if (gridItems != null) {
                    for (currentModel in gridItems!!) {
                        if (currentModel.selectStatus) {
                            selectedItems.add(currentModel)
                        }
                        // Example: group P holds All, x and y. With x and y selected, allSelected
                        // stays true. With only x selected, y sets it to false.
                        if (currentModel.parentId == parentId && !currentModel.isAllType() && !currentModel.selectStatus) {
                            allSelected = false
                        }
                    }
                }
                if (gridItems != null) {
                    for (dataModel in gridItems!!) {
                        if (item.selectStatus && TextUtils.isEmpty(item.parentId)) {
                            if (TextUtils.isEmpty(dataModel.parentId)) {
                                if (dataModel.id == item.id) {
                                    dataModel.selectStatus = item.selectStatus
                                }
                            }
                        }
                        // Each "all" row in the group follows allSelected. It is added to
                        // selectedItems only once and removed when the group is incomplete.
                        if (dataModel.parentId == parentId && dataModel.isAllType()) {
                            dataModel.selectStatus = allSelected
                            if (allSelected && !selectedItems.contains(dataModel)) {
                                selectedItems.add(dataModel)
                            } else if (!allSelected) {
                                selectedItems.remove(dataModel)
                            }
                        }
                    }
                }
            } else {
                // The previous status is read before the grid is cleared, so a second tap on a
                // selected item deselects it.
                val currentSelection = item.selectStatus
                if (gridItems != null) {
                    for (singleModel in gridItems!!) {
                        singleModel.selectStatus = false
                    }
                }
                item.selectStatus = !currentSelection
                if (item.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType ||
                        item.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) {
                    item.selectStatus = true
                }
                selectedItems.clear()
                if (item.selectStatus) {
                    selectedItems.add(item)
                }
            }
        }
        // All rows are redrawn, because a toggle can change rows far from the tapped one.
        notifyDataSetChanged()
        if (selectCallBack != null) {
            selectCallBack!!.onItemSelected(item)
        }
        if (filterListener != null) {
            // The listener receives the item's status after every rule above has been applied.
            filterListener!!.onSelect(item, item.selectStatus)
        }
    }

    /**
     * Returns the index of the first row whose name starts with the given string, compared
     * case-sensitively against the first character. Example: "B" against names [Apple, Banana]
     * returns 1. An empty letter or no match returns 0, the same as a match on the first row.
     */
    fun getPositionForLetter(clickedLetter: String?): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(clickedLetter), this, changeQuickRedirect, false, 53363, arrayOf<Class<*>>(String::class.java), Int::class.javaPrimitiveType ?: Int::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return if (TextUtils.isEmpty(clickedLetter)) {
            0
        } else {
            val listSize = gridItems?.size ?: 0
            if (listSize > 0) {
                for (i in 0 until listSize) {
                    val currentModel = gridItems?.get(i)
                    if (!TextUtils.isEmpty(currentModel?.name) && clickedLetter.equals(currentModel?.name?.substring(0, 1), ignoreCase = false)) {
                        return i
                    }
                }
            }
            0
        }
    }

    /**
     * Renders a choice cell. Its background, icon and text all depend on selectStatus and
     * styleType.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: RelativeLayout = itemView.findViewById(R.id.id_selection_container)
        private val nameView: AutoTextView = itemView.findViewById(R.id.id_selection_name)
        private val iconView: ImageView = itemView.findViewById(R.id.id_selection_icon)
        fun bind(item: FilterSelectionItemModel?) {
            @Suppress("USELESS_CAST")
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(item), this as Any?, changeQuickRedirect, false, 53365, arrayOf<Class<*>>(FilterSelectionItemModel::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            // A null model leaves the view as it was last bound.
            if (item == null) {
                return
            }
            changeBgForStatus(item)
            changeContentForStatus(item)
        }

        private fun changeBgForStatus(item: FilterSelectionItemModel) {
            @Suppress("USELESS_CAST")
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(item), this as Any?, changeQuickRedirect, false, 53366, arrayOf<Class<*>>(FilterSelectionItemModel::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            // A selected custom-input cell gets a 1dp common_rise_red outline and no check icon. A
            // selected ordinary cell shows the icon on a common_rise_color fill at 0.1 alpha. An
            // unselected cell has no icon and uses the common_table_out_data_alpha_4_color fill.
            // All three shapes have the same DP_4 corner radius.
            if (item.selectStatus) {
                if (item.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType || item.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) {
                    iconView.visibility = View.GONE
                    val defaultDrawable = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE).solidColor(Color.TRANSPARENT)
                            .stroke(context.resources.getDimensionPixelSize(R.dimen.DP_1), SkinManager.getInstance().getColor(R.color.common_rise_red))
                            .cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
                    container.background = defaultDrawable
                } else {
                    iconView.visibility = View.VISIBLE
                    val defaultDrawable = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE).solidColor(Color.TRANSPARENT)
                            .solidColor(SkinManager.getInstance().getColorWithAlpha(R.color.common_rise_color, 0.1f))
                            .cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
                    container.background = defaultDrawable
                }
            } else {
                iconView.visibility = View.GONE
                val defaultDrawable = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE).solidColor(Color.TRANSPARENT)
                        .solidColor(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color))
                        .cornerRadius(context.resources.getDimension(R.dimen.DP_4)).build()
                container.background = defaultDrawable
            }
        }

        private fun changeContentForStatus(item: FilterSelectionItemModel) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 53367, arrayOf<Class<*>>(FilterSelectionItemModel::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            // A selected custom-input cell shows the value entered in the dialog. Every other cell
            // shows its name.
            val displayContent =
                if ((item.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType || item.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) && item.selectStatus) {
                    item.content
                } else {
                    item.name
                }
            // Matches of searchKeyword are highlighted in common_main.
            nameView.text = StringUtils.highlightText(displayContent, searchKeyword, SkinManager.getInstance().getColor(R.color.common_main))

            // Only selected ordinary cells use common_main for their text. Selected custom-input
            // cells keep the secondary text color, like unselected cells.
            if (item.selectStatus) {
                if (item.styleType == CommonTitleGridSelectionLayoutControl.secondStyleType || item.styleType == CommonTitleGridSelectionLayoutControl.thirdStyleType) {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                } else {
                    nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
                }
            } else {
                nameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
            }
        }
    }
}
