/*
 * Shows filter options as selectable text views and applies the selection rules when one is
 * tapped. The constructor's type chooses multiple selection, which has compatible and mutex items,
 * or single selection for any other value. setItems swaps in the list, and onItemClick changes the
 * items' selected flags in place before redrawing the whole list.
 */
package com.evtanix.hexinuilib.component.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.filter.model.FilterConfigGroupModel

public class FilterItemAdapter(type: Int) : RecyclerView.Adapter<FilterItemAdapter.FilterItemViewHolder>() {
    private var items: List<FilterConfigGroupModel.Item> = mutableListOf()
    /**
     * Compared only with the multiple-selection type, so any other value gives single-selection
     * behaviour.
     */
    private var viewType = type

    class FilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        holder.nameView.isSelected = item.selected
        // The position is captured at bind time, and onItemClick ignores positions past the end of
        // the list.
        holder.nameView.setOnClickListener({ view ->
            run {
                onItemClick(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_filter_item, null)
        return FilterItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    public fun onItemClick(position: Int) {
        if (position < items.size) {
            val item = items[position]
            if (viewType == FilterConfigGroupModel.getTypeMultipleSelection()) {
                // Deselecting is refused when it would leave nothing selected: with only A
                // selected, tapping A keeps it on, but with A and B selected, tapping A turns it
                // off.
                if (item.selected) {
                    // 至少保留一个选中项
                    var hasSubItem = false
                    for (item1 in items) {
                        if (item1 == item) {
                            continue
                        }
                        hasSubItem = hasSubItem || item1.selected
                    }
                    if (hasSubItem) {
                        item.selected = false
                    }
                } else {
                    // A compatible item clears only mutex items, and a mutex item clears every
                    // item; items of any other type are added without clearing anything.
                    if (item.type == FilterConfigGroupModel.Item.getTypeCompatible()) {
                        //兼容性，点击时取消互斥性
                        for (item1 in items) {
                            if (item1.type == FilterConfigGroupModel.Item.getTypeMutex()) {
                                item1.selected = false
                            }
                        }
                    } else if (item.type == FilterConfigGroupModel.Item.getTypeMutex()) {
                        //互斥性，点击时取消其他所有选项
                        for (item1 in items) {
                            item1.selected = false
                        }
                    }
                    item.selected = true
                }
            } else {
                // In single selection, tapping the already selected item does nothing; otherwise
                // every item is cleared and only this one is set.
                if (!item.selected) {
                    for (item1 in items) {
                        item1.selected = false
                    }
                    item.selected = true
                }
            }
            notifyDataSetChanged()
        }
    }

    public fun setItems(list: List<FilterConfigGroupModel.Item>) {
        // Nothing is redrawn here, so the caller must notify the adapter. The list reference is
        // kept rather than copied, so onItemClick's changes to selected show up in the caller's
        // items.
        items = list;
    }


}
