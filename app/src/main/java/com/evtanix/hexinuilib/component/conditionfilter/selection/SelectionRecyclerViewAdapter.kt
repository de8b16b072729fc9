/*
 * Shows a list of filter options, binds each row, and turns a row tap into a selection change, in
 * either single- or multi-select mode. Each item's selectStatus is the source of truth, and
 * selectedItems is rebuilt from it on every toggle. Items of the custom-input type open an input
 * dialog instead, and they are toggled only when the user confirms. itemSelectListener hears about
 * each toggle, while selectionChangeListener hears onCancelSelect when a dialog opens. mContext is
 * filled in by onCreateViewHolder, and the dialog code and the tag styling both read it.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.graphics.Color
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterCustomInputItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterCustomInputLayout
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil

/**
 * 筛选项的选择adapter
 */
open class SelectionRecyclerViewAdapter : RecyclerView.Adapter<SelectionRecyclerViewAdapter.ItemViewHolder>() {
    // 是否可以多选
    var multiSelect = false

    // 筛选的所有选项
    var items: List<FilterSelectionItemModel>? = null
    /**
     * Read for isMustSelect in single-select mode and for filterIconName when binding rows.
     */
    var config: FilterConfigModel? = null
    /**
     * Set from the parent view in onCreateViewHolder; applyTagStyle does nothing while it is still
     * null.
     */
    var mContext: Context? = null
    /**
     * The one custom-input dialog held at a time; if it is still showing, it is dismissed before a
     * new one is built.
     */
    private var dialog: CustomDialog? = null
    var itemSelectListener: OnFilterItemSelectListener? = null
    var selectionChangeListener: OnSelectionChangeListener? = null

    /**
     * 高亮关键字
     */
    var highlightKeyword: String = ""

    /**
     * 选中项内容
     */
    var selectedItems = mutableListOf<FilterSelectionItemModel>()



    /**
     * A null list, or a position at or past the list size, is ignored without error.
     */
    fun selectItemAt(position: Int) {
        items?.let {
            if (it.size > position) {
                selectItem(it[position])
            }
        }
    }

    /**
     * Gives the index of the first item whose selectStatus is true; it gives 0 both when none is
     * selected and when items is null, so callers cannot tell "none" apart from "first".
     */
    fun getFirstSelectedIndex(): Int {
        items?.forEachIndexed { index, filterSelectionItemModel ->
            if (filterSelectionItemModel.selectStatus) {
                return index
            }
        }
        return 0
    }

    /**
     * The click listener is set again on every bind so that it captures the item now shown by this
     * recycled holder.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        items?.let {
            if (it.size > position) {
                val darts = it[position]
                holder.bind(darts)
                holder.itemView.setOnClickListener { _ ->
                    selectItem(darts)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_filter_selection_list_item,
                parent, false
        )
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Multi-select example: with selectedItems [A, B], toggling B flips it to false, removes every
     * entry with B's id (duplicates included), and leaves [A].
     */
    private fun toggleSelection(item: FilterSelectionItemModel) {
        if (multiSelect) {
            item.selectStatus = !item.selectStatus
            val iterator = selectedItems.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == item.id) {
                    iterator.remove()
                }
            }
            if (item.selectStatus) {
                selectedItems.add(item)
            }
        } else {
            // In must-select single mode, tapping the item that is already selected is a no-op, so
            // one item always stays selected.
            if (config?.isMustSelect == true && item.selectStatus) {
                return
            }
            // The old status is saved before all items are cleared. Example: if A is selected and
            // B is tapped, everything becomes false and then B becomes true, so selectedItems is
            // [B]. Tapping a selected A without must-select leaves nothing selected.
            val origin = item.selectStatus
            items?.forEach { it.selectStatus = false }
            item.selectStatus = !origin
            selectedItems.clear()
            if (item.selectStatus) {
                selectedItems.add(item)
            }
        }
        // A full refresh is used because single-select can change the status of many rows at once.
        notifyDataSetChanged()
    }

    /**
     * 选择筛选项，默认单选
     *
     * @param item 选中的筛选项
     */
    fun selectItem(item: FilterSelectionItemModel) {
        // onCancelSelect fires as soon as the dialog opens, before any input is given; the
        // selection itself changes only in onConfirm.
        if (item.type == customInputType) {
            showCustomInputDialog(item)
            selectionChangeListener?.onCancelSelect()
        } else {
            toggleSelection(item)
            itemSelectListener?.onSelect(item, item.selectStatus)
        }
    }

    private fun showCustomInputDialog(item: FilterSelectionItemModel) {
        // Pre-fills the dialog with whatever was confirmed earlier and stored in exObject.
        val items = getCustomInputItems(item)

        if (dialog?.isShowing == true) {
            dialog?.dismissWithKeyboard()
        }

        val filterCustomInputLayout =
                LayoutInflater.from(mContext).inflate(R.layout.filter_custom_input_layout, null) as FilterCustomInputLayout
        filterCustomInputLayout.initInputItem(items)
        filterCustomInputLayout.onBtnClickListener = object : FilterCustomInputLayout.OnFilterBtnClickListener {
            override fun onConfirm(result: ArrayList<FilterCustomInputItemModel>) {
                dialog?.dismissWithKeyboard()
                // Stores the result so the next open is pre-filled. The toggle that follows can
                // deselect an item that was already selected, unless must-select single mode
                // blocks it.
                item.exObject = result
                toggleSelection(item)
                itemSelectListener?.onSelect(item, item.selectStatus)
            }

            override fun onClickCancel() {
                dialog?.dismissWithKeyboard()
            }
        }

        // 使输入布局居中
        val relativeLayout = RelativeLayout(mContext)
        val rLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        filterCustomInputLayout.layoutParams = rLayoutParams
        relativeLayout.addView(filterCustomInputLayout)

        dialog = CustomDialog.Builder(mContext)
                .setNewStyle(true)
                .setOutsideCancelable(true)
                .setAutoDismiss(false)
                .setCustomView(relativeLayout)
                .setLineVisible(false)
                .create()

        // Window token of the first input field, captured once the dialog is shown. On dismiss,
        // the keyboard is hidden through this token, or through the view alone if the token was
        // never captured.
        var editToken: IBinder? = null
        dialog?.setOnDismissListener {
            filterCustomInputLayout.firstInputEditText?.let {
                if (editToken != null) {
                    KeyBoardUtil.toggleOrHideSoftInput(it, editToken, false)
                } else {
                    KeyBoardUtil.showOrHideSoftInput(it, false)
                }
            }
        }

        // The field is kept unfocusable until the dialog shows. Then, 100 ms later, it is made
        // focusable and the soft keyboard is opened on it.
        filterCustomInputLayout.firstInputEditText?.let {
            KeyBoardUtil.setEditTextFocusable(it, false)
        }
        dialog?.setOnShowListener {
            GlobalHandler.runOnMain(Runnable {
                editToken = filterCustomInputLayout.firstInputEditText?.windowToken
            })
            GlobalHandler.postDelayed({
                filterCustomInputLayout.firstInputEditText?.let {
                    KeyBoardUtil.setEditTextFocusable(it, true)
                    KeyBoardUtil.showOrHideSoftInput(it, true)
                }
            }, 100)
        }
        // Guards against calling show on a dialog that is already showing.
        if (dialog?.isShowing == false) {
            dialog?.show()
        }
    }

    /**
     * Anything other than an ArrayList in exObject gives an empty list. Elements that are neither
     * of the two handled types are skipped.
     */
    private fun getCustomInputItems(item: FilterSelectionItemModel): ArrayList<FilterCustomInputItemModel> {
        val items = ArrayList<FilterCustomInputItemModel>()
        if (item.exObject is ArrayList<*>) {
            val exObjectItems = item.exObject as ArrayList<*>
            exObjectItems.forEach {
                // gson解析后，是此类型
                if (it is LinkedTreeMap<*, *>) {
                    // A LinkedTreeMap is converted by writing it back to JSON and parsing that
                    // into FilterCustomInputItemModel. A null parse result skips the element.
                    val jsonStr = GsonUtil.getGson().toJson(it)
                    val filterCustomInputItemModel: FilterCustomInputItemModel =
                            GsonUtil.getGson().fromJson(jsonStr, FilterCustomInputItemModel::class.java)
                                    ?: return@forEach
                    items.add(filterCustomInputItemModel)
                } else if (it is FilterCustomInputItemModel) {
                    items.add(it)
                }
            }
        }
        return items
    }

    companion object {
        /**
         * Alpha factor passed to CommonColorUtils.withAlpha for the tag background.
         */
        private const val tintRatio = 0.1f
        /**
         * Item type value that sends selectItem to the custom-input dialog rather than a plain
         * toggle.
         */
        private const val customInputType = "2"
    }

    /**
     * Inner class so that binding can read the adapter's highlightKeyword, config and multiSelect.
     */
    open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_selection_name)
        private val subNameView: TextView = itemView.findViewById(R.id.tv_selection_sub_name)
        private val statusView: ImageView = itemView.findViewById(R.id.iv_selection_status)
        var iconView: ImageView = itemView.findViewById(R.id.iv_selection_icon)
        private val tagView: TextView = itemView.findViewById(R.id.tv_tag_name)

        /**
         * The name and sub-name have highlightKeyword highlighted in the skin's common_main
         * colour.
         */
        open fun bind(item: FilterSelectionItemModel) {
            nameView.text = StringUtils.highlightText(item.name, highlightKeyword,
                    SkinManager.getInstance().getColor(R.color.common_main))
            // Only null hides the sub-name; an empty string still leaves the view visible.
            if (item.subName != null) {
                subNameView.visibility = View.VISIBLE
                subNameView.text = StringUtils.highlightText(item.subName, highlightKeyword,
                        SkinManager.getInstance().getColor(R.color.common_main))
            } else {
                subNameView.visibility = View.GONE
            }
            val curConfig = config
            val iconName = curConfig?.filterIconName
            // The icon needs both the item flag and a non-empty filterIconName. The resource is
            // looked up by name through the current activity.
            if (item.isShowFilterHeaderIcon && iconName != null && iconName != "") {
                val filterIcon = ResFinder.getDrawableResourceId(AppProvider.instance.getActivity(), iconName)
                SkinManager.getInstance().setImageResource(iconView, filterIcon)
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            // Multi-select always shows a selected or normal checkbox image. Single-select shows a
            // check only on the selected row and clears the image otherwise.
            if (multiSelect) {
                // 状态选择图片
                statusView.setImageDrawable(
                        SkinManager.getInstance().getDrawable(
                                if (item.selectStatus) R.drawable.ifind_drawable_filter_selection_selected else R.drawable.ifind_drawable_filter_selection_normal
                        )
                )
            } else {
                val statusDrawable = if (item.selectStatus) SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_filter_selection_single_selected)
                else null
                statusView.setImageDrawable(statusDrawable)
            }

            // The tag view is written and shown only when both name and colour are non-empty;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(item.tagName) && !TextUtils.isEmpty(item.tagColor)) {
                tagView.visibility = View.VISIBLE
                // The non-null assertions rely on the isEmpty checks above, which reject null.
                applyTagStyle(tagView, item.tagName!!, item.tagColor!!)
            } else {
                // The text is cleared so a recycled holder does not keep an earlier row's tag.
                tagView.text = ""
                tagView.visibility = View.GONE
            }
        }

        private fun applyTagStyle(textView: TextView, text: String, colorHex: String) {
            if (mContext == null) {
                return
            }
            textView.text = text
            // A string that Color.parseColor cannot parse makes it throw IllegalArgumentException.
            val parsedColor = Color.parseColor(colorHex)
            textView.setTextColor(parsedColor)
            val tintedColor = CommonColorUtils.withAlpha(parsedColor, tintRatio)
            // The background is a rectangle in the tag colour at tintRatio alpha, with corners
            // rounded by the DP_1 dimension.
            val drawable = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE)
                .solidColor(tintedColor)
                .cornerRadius(mContext!!.resources.getDimension(R.dimen.DP_1))
                .build()
            textView.background = drawable
        }
    }
}
