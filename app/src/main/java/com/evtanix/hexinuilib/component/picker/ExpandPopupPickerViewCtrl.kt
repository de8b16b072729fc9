/*
 * Keeps a group of ExpandPopupPickerView instances from offering an entry that another picker in
 * the group is already showing. Callers register the views with setPickerDataPool, which takes one
 * shared list, or setPickerDataPools, which takes one list per picker. Either call records each
 * view's current content in expandContents, subscribes as its result listener and pushes filtered
 * item lists to it. When a picker reports a result, the taken set is rebuilt, both refresh passes
 * run and the optional refresh listener fires. bindClickListeners separately makes a click on one
 * view retract the other bound views.
 */
package com.evtanix.hexinuilib.component.picker

import android.view.View
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView.Item

class ExpandPopupPickerViewCtrl : ExpandPopupPickerView.OnResultListener, View.OnClickListener {
    private var refreshListener: OnRefreshListener? = null
    private val dataPool: ArrayList<String> = ArrayList()
    private val pickerDataMap: HashMap<Int, ArrayList<String>> = HashMap()
    private val pickerViews: ArrayList<ExpandPopupPickerView?> = ArrayList()
    /**
     * Contents currently shown by the registered pickers, which may include null. Because it is a
     * set, two pickers showing the same content count as one entry.
     */
    private val expandContents: HashSet<String?> = HashSet()

    // Each picker offers its own current content plus every entry no other picker has taken
    private fun refreshPickersWithSharedData() {
        val size = pickerViews.size
        for (i in 0 until size) {
            val items = ArrayList<Item>()
            for (i2 in dataPool.indices) {
                if (dataPool[i2] == pickerViews[i]?.getExpandContent() || !expandContents.contains(
                        dataPool[i2]
                    )
                ) {
                    items.add(Item(dataPool[i2], i))
                }
            }
            // An empty list is never pushed, so a picker whose entries are all taken keeps its
            // previous list. Example: with pool [A, B, C], picker 0 showing A and picker 1 showing
            // B, picker 0 gets [A, C] and picker 1 gets [B, C].
            if (items.isNotEmpty()) {
                pickerViews[i]?.refreshPickDatas(items)
            }
        }
    }

    private fun refreshPickersWithOwnData() {
        val size = pickerViews.size
        for (i in 0 until size) {
            val items = ArrayList<Item>()
            // Lists are keyed by picker index, and a missing or empty list yields no items for
            // that picker.
            val list = pickerDataMap[i]
            if (list != null && list.isNotEmpty()) {
                for (i2 in list.indices) {
                    if (list[i2] == pickerViews[i]?.getExpandContent() || !expandContents.contains(
                            list[i2]
                        )
                    ) {
                        items.add(Item(list[i2], i))
                    }
                }
            }

            if (items.isNotEmpty()) {
                pickerViews[i]?.refreshPickDatas(items)
            }
        }
    }

    private fun rebuildExpandContents() {
        expandContents.clear()
        for (i in pickerViews.indices) {
            expandContents.add(pickerViews[i]?.getExpandContent())
        }
    }

    /**
     * Tracked separately from pickerViews, so click retraction can cover a different set of views
     * than data filtering.
     */
    private val clickPickerViews: ArrayList<ExpandPopupPickerView?> = ArrayList()
    fun bindClickListeners(viewArray: Array<ExpandPopupPickerView?>) {
        clickPickerViews.clear()
        clickPickerViews.addAll(viewArray)
        for (i in clickPickerViews.indices) {
            clickPickerViews[i]?.mOnClickListener = this
        }
    }

    fun setPickerDataPool(viewArray: Array<ExpandPopupPickerView?>, pickerDataPool: Array<String>) {
        pickerViews.clear()
        pickerViews.addAll(viewArray)
        dataPool.clear()
        dataPool.addAll(pickerDataPool)
        expandContents.clear()
        for (i in pickerViews.indices) {
            expandContents.add(pickerViews[i]?.getExpandContent())
            pickerViews[i]?.onResultListener = this
        }
        refreshPickersWithSharedData()
    }

    fun setPickerDataPools(viewArray: Array<ExpandPopupPickerView?>, vararg pickerDataPools: Any) {
        pickerViews.clear()
        pickerViews.addAll(viewArray)
        pickerDataMap.clear()
        expandContents.clear()
        for (i in pickerViews.indices) {
            val list = ArrayList<String>()
            // Each view needs a matching vararg at the same index that is an Array of String. Too
            // few varargs throws an index error, and a wrong type fails this cast.
            list.addAll(pickerDataPools[i] as Array<out String>)
            pickerDataMap[i] = list
            expandContents.add(pickerViews[i]?.getExpandContent())
            pickerViews[i]?.onResultListener = this
        }
        refreshPickersWithOwnData()
    }

    override fun onClick(v: View?) {
        for (i in clickPickerViews.indices) {
            // The clicked view is skipped, and every other bound view is retracted.
            if (v == clickPickerViews[i]) {
                continue
            }
            clickPickerViews[i]?.retractContent()
        }
    }

    override fun onResult(item: Item?) {
        // The taken set must be rebuilt first, so both passes filter against the selection that
        // was just made.
        rebuildExpandContents()
        refreshPickersWithSharedData()
        // Both passes run. A pass with an empty source builds no items and leaves its pickers
        // unchanged.
        refreshPickersWithOwnData()
        if (refreshListener != null) {
            refreshListener!!.onRefresh()
        }
    }

    interface OnRefreshListener {
        fun onRefresh()
    }

    fun getRefreshListener(): OnRefreshListener? {
        return refreshListener
    }

    fun setRefreshListener(refreshListener: OnRefreshListener?) {
        this.refreshListener = refreshListener
    }
}
