/*
 * Builds a one-line text summary for each filter group in a recycler list of selected filters,
 * drawn in red with no right margin. Each row renders as "title:child,child". The publisher group
 * takes its names from the children cached by USEtfFilterDataHelper that match the shared
 * mSelectedIds. Other groups use their own checked children. A row gets a "; " prefix when an
 * earlier row in data would also produce text, and hasTitleBefore works that out from data rather
 * than from the hasTitle flag.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfFilterDataHelper
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel

/**
 * mSelectedIds is kept by reference, so ids added or removed by the caller show up the next time
 * rows bind.
 */
class TopSelectedAdapter(private val mSelectedIds: MutableList<Int>) :
    BaseQuickAdapter<DoubleModel, BaseViewHolder>(
        R.layout.lunzheng_filter_dialog_selected_textview_container_item,
        null
    ) {
    /**
     * Shared across rows: set once any row writes a title. Call resetTitleFlag
     * before rebinding the whole list to clear it.
     */
    private var hasTitle: Boolean = false

    fun resetTitleFlag() {
        hasTitle = false
    }

    override fun convert(helper: BaseViewHolder, item: DoubleModel) {
        // adapterPosition counts header views as well, which is why hasTitleBefore subtracts
        // headerLayoutCount before slicing data.
        helper.setText(
            R.id.tv_selected_item,
            getSelectedDoubleStr(item.title, item.childList, helper.adapterPosition)
        ).setTextColor(
            R.id.tv_selected_item, SkinManager.getInstance().getColor(
                R.color.ifind_red_E93030
            )
        )

        val view = helper.getView<TextView>(R.id.tv_selected_item)
        // The cast only holds while the item layout places tv_selected_item directly inside a
        // LinearLayout; any other parent throws ClassCastException here.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        layoutParams.rightMargin = 0
        view.layoutParams = layoutParams
    }

    private fun getSelectedDoubleStr(
        title: String,
        selectedItems: List<DoubleModel.Child>?,
        position: Int
    ): String {
        val stringBuilder = StringBuilder()
        val cachedChildren = USEtfFilterDataHelper.getCachedChildren()
        var isFirst = true
        // If the cached list is null or empty, a publisher row falls through and uses its own
        // childList like any other group.
        if (title == context.resources.getString(R.string.hq_us_etf_filter_publisher_text) && !cachedChildren.isNullOrEmpty()) {
            val selectedChildren = cachedChildren.filter { mSelectedIds.contains(it.childId) }
            for (child in selectedChildren) {
                // For example, at position 0 with selected cached children A and B, the publisher
                // title P yields "P:A,B".
                isFirst = appendChildTitle(stringBuilder, title, child.childTitle, isFirst, position)
            }
            return stringBuilder.toString()
        }

        // A null childList binds an empty string, so the row shows blank text.
        if (selectedItems == null) {
            return ""
        }

        val selectedChildTitles = selectedItems.filter { isSelectableChild(it) }
        for (child in selectedChildTitles) {
            isFirst = appendChildTitle(stringBuilder, title, child.childTitle, isFirst, position)
        }
        return stringBuilder.toString()
    }

    // Checked children of button types 1000, 1001 and 1003 are left out of the summary
    private fun isSelectableChild(child: DoubleModel.Child): Boolean {
        return child.isChildChecked &&
            child.buttonType != 1000 &&
            child.buttonType != 1001 &&
            child.buttonType != 1003
    }

    private fun appendChildTitle(
        stringBuilder: StringBuilder,
        title: String,
        childTitle: String,
        isFirst: Boolean,
        position: Int
    ): Boolean {
        var nextIsFirst = isFirst
        if (isFirst) {
            // Position 0 never gets a separator. At position 2, when row 1 has a checked
            // selectable child, the result is "; Title:X".
            if (position > 0 && hasTitleBefore(position)) {
                stringBuilder.append(";")
                stringBuilder.append(" ")
            }
            stringBuilder.append(title)
            stringBuilder.append(":")
            nextIsFirst = false
            hasTitle = true
        } else {
            stringBuilder.append(",")
        }
        stringBuilder.append(childTitle)
        return nextIsFirst
    }

    private fun hasTitleBefore(position: Int): Boolean {
        val publisherTitle = context.resources.getString(R.string.hq_us_etf_filter_publisher_text)
        val cachedChildren = USEtfFilterDataHelper.getCachedChildren()
        // coerceAtLeast(0) keeps take from getting a negative count, which it would reject, when
        // the position falls among the headers.
        return data.take((position - headerLayoutCount).coerceAtLeast(0)).any { item ->
            if (item.title == publisherTitle && !cachedChildren.isNullOrEmpty()) {
                cachedChildren.any { mSelectedIds.contains(it.childId) }
            } else {
                item.childList?.any { isSelectableChild(it) } == true
            }
        }
    }
}
