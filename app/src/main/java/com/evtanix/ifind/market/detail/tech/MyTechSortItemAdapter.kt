/*
 * Keeps an ordered list of integer ids and shows each one as a row whose text is looked up through
 * TechConfigManager.getTechStruct. Each row is built in code, with the name on the left and a drag
 * icon on the right. The drag-sort list reports moves through the listener methods. Only drop
 * changes the order: it moves one id and then refreshes the list. getTechIds hands out the live
 * list, so callers read the order the user left after dropping.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.sortview.DragSortListView
import com.evtanix.ifind.market.R

import java.util.LinkedList

class MyTechSortItemAdapter(
    private var context: Context?,
    datas: LinkedList<Int>?
) : BaseAdapter(),
    DragSortListView.DragSortListener {

    /**
     * Owned list, refilled by setTechIds, so the constructor argument is copied rather than
     * shared.
     */
    private val techIds = LinkedList<Int>()

    init {
        setTechIds(datas)
    }


    /**
     * Removing first shifts later items down, so newPos is the item's final index. Example:
     * [5,7,9] moved from 0 to 2 becomes [7,9] and then [7,9,5]. An index out of range throws
     * IndexOutOfBoundsException.
     */
    private fun moveItem(oldPos: Int, newPos: Int) {

        val id = techIds.removeAt(oldPos)
        techIds.add(newPos, id)


    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show on screen only
     * after notifyDataSetChanged.
     */
    fun getTechIds(): LinkedList<Int> {
        return techIds
    }

    override fun remove(which: Int) {
        // nothing to do
    }

    override fun getItem(position: Int): Int? {
        return techIds?.get(position)
    }

    override fun drag(from: Int, to: Int) {
        // nothing to do
    }

    /**
     * A null argument leaves the list empty. No refresh is triggered here, so callers after
     * construction must notify themselves.
     */
    fun setTechIds(datas: LinkedList<Int>?) {
        techIds.clear()
        datas?.let {
            techIds.addAll(it)
        }
    }

    /**
     * Moves the id before notifying, so the redrawn rows already show the new order.
     */
    override fun drop(from: Int, to: Int) {
        moveItem(from, to)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return techIds?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // An index outside the list throws here; the fallback 0 applies only to a null element.
        val techId = techIds?.get(position) ?: 0

        var item = convertView
        var tvName: TextView?
        if (null == item) {
            item = RelativeLayout(context).apply {
                // With a null context the row gets no layout params, and no fixed height is
                // applied.
                layoutParams = context?.resources?.getDimensionPixelSize(R.dimen.DP_48)?.let {
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        it
                    )
                }
            }
            //tech name
            tvName = TextView(context).apply {
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                val paddingLeft: Int = context?.resources?.getDimensionPixelSize(R.dimen.DP_16) ?: 0
                params.leftMargin = paddingLeft
                params.addRule(RelativeLayout.CENTER_VERTICAL)

                context?.resources?.let {
                    // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps the text from
                    // being scaled a second time.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.DP_16))
                }

                setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                layoutParams = params
                id = R.id.tech_name
            }
            //sort img
            val imgSort = ImageView(context).apply {
                val width = context?.resources?.getDimensionPixelSize(R.dimen.DP_18) ?: 0
                val imgParams = RelativeLayout.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                val margin: Int = context?.resources?.getDimensionPixelSize(R.dimen.DP_21) ?: 0
                imgParams.rightMargin = margin
                imgParams.addRule(RelativeLayout.CENTER_VERTICAL)
                setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_drag_sort))

                layoutParams = imgParams
                id = R.id.tech_sort_img
            }
            item.addView(tvName)
            item.addView(imgSort)
        } else {
            // Recycled views are assumed to be the RelativeLayout rows built above; any other view
            // type would fail this cast.
            item = convertView as RelativeLayout
            tvName = item.findViewById(R.id.tech_name)

        }
        if (tvName != null) {
            // When no struct exists for the id, the text is set to null, which leaves the row
            // blank.
            val struct = TechConfigManager.instance.getTechStruct(techId)
            tvName.text = struct?.techName
        }

        return item
    }
}
