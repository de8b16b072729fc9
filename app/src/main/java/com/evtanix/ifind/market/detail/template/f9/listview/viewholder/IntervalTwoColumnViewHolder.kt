/*
 * Binds one list row made of several stacked two-column sub-rows, one per entry in the data's
 * section. Sub-row views are inflated into the container only when more are needed and are kept
 * across binds, so recycled rows reuse them and hide the ones left over. Clicks on any sub-row are
 * passed on to this holder's own listener.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.viewholder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.listview.model.IntervalTwoColumnListViewModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class IntervalTwoColumnViewHolder(itemView: View) : ItemClickViewHolder(itemView) {

    /**
     * bind casts this view's layout params to RecyclerView.LayoutParams, so it must sit directly
     * in the RecyclerView.
     */
    private val container: LinearLayout =
        itemView.findViewById(R.id.container)
    /**
     * This list only grows. Holders beyond the current section size stay attached and are hidden
     * in bind.
     */
    private val twoColumnHolders = mutableListOf<TwoColumnViewHolder>()

    // Inflates column views until there is one for each data entry
    private fun addColumnViews(
        context: Context,
        dataLists: List<TwoColumnListViewModel.TwoColumnListData>) {
        // For example, with 2 holders and 5 entries, indices 2 to 4 are inflated. With more
        // holders than entries, none are removed.
        if (twoColumnHolders.size < dataLists.size) {
            for (i in twoColumnHolders.size until dataLists.size) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_two_column_layout, null, false)
                val columnHolder = TwoColumnViewHolder(view)
                twoColumnHolders.add(columnHolder)
                container.addView(view)
            }
        }
    }

    fun bind(
        context: Context,
        position: Int,
        isLast: Boolean,
        data: IntervalTwoColumnListViewModel.IntervalTwoColumnListData,
        style: TwoColumnListViewModel.Style?
    ) {
        // The background is rebuilt on every bind from the current skin colour, so a skin change
        // shows on the next rebind.
        itemView.background =
            HxDrawableUtil.newBuilder(Color.TRANSPARENT).solidColor(SkinManager.getInstance().getColor(R.color.common_new_content_bg)).build()

        val layoutParams = container.layoutParams
        // The last row gets no bottom margin. Other rows get DP_8.
        layoutParams?.let {
            (it as RecyclerView.LayoutParams).bottomMargin =
                if (isLast) 0 else context.resources.getDimensionPixelOffset(R.dimen.DP_8)
            container.layoutParams = it
        }

        val section = data.section
        // A null or empty section hides the whole row.
        if (!section.isNullOrEmpty()) {
            itemView.visibility = View.VISIBLE
            addColumnViews(context, section)
            // For example, with 5 holders and 3 entries, holders 3 and 4 are set to GONE.
            twoColumnHolders.forEachIndexed { index, twoColumnViewHolder ->
                if (index < section.size) {
                    twoColumnViewHolder.refreshViewHolder(context, position, index, section[index], style)
                    twoColumnViewHolder.updateListener(object : OnItemClickVHListener {
                        override fun onClickItem(position: Int, sectionIndex: Int,
                            isViewMaxLineAndFolded: Boolean, needNotify: Boolean) {
                            // The listener is read when the click happens, so a null listener
                            // drops the click.
                            listener?.onClickItem(position, sectionIndex, isViewMaxLineAndFolded, needNotify)
                        }
                    })
                    twoColumnViewHolder.itemView.visibility = View.VISIBLE
                } else {
                    twoColumnViewHolder.itemView.visibility = View.GONE
                }
            }
        } else {
            itemView.visibility = View.GONE
        }
    }

}
