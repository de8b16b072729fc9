/*
 * Keeps a group of expandable pickers mutually exclusive: a value held by one picker is not
 * offered to the others, and only one bound picker stays expanded. setPickerData shares one value
 * list across all pickers, while setPickerDataPools gives each picker index its own list. Both
 * setters record each picker's current content in expandContents, register this object as the
 * result listener and fill the pickers. When a picker reports a result, onResult recollects the
 * held values, rebuilds the choices and notifies onRefreshListener. bindPickerViews separately
 * routes the pickers' clicks to onClick, so a click on one retracts the rest.
 */
package com.evtanix.hexinuilib.component.picker

import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @description 展开内容互斥控制类
 */
class ExpandPopupWindowPickerViewCtrl : ExpandPopupWindowPickerView.OnResultListener, View.OnClickListener {

    // 使用数据构建的显示数据池
    private val dataPool = ArrayList<String?>()
    // 每个 picker 各自的数据池，key 为 picker 的索引
    private val dataPools = HashMap<Int, ArrayList<String?>>()
    /**
     * A picker's position in this list is the key into dataPools and the index passed into each
     * Item, so the order of the array given to the setters matters.
     */
    private val pickerViews = ArrayList<ExpandPopupWindowPickerView?>()
    var onRefreshListener: OnRefreshListener? = null
        set(value) {
            field = value
        }
    // 记录已选择的内容项，用于更新数据池
    private val expandContents = HashSet<String?>()
    // 需要触发点击事件的 View 集合，用于维护已展开的下拉选择按钮
    private val clickablePickerViews = ArrayList<ExpandPopupWindowPickerView>()

    /**
     * 根据正常的数据池组成传入的Picker选择器
     */
    private fun refreshPickersFromPool() {
        // When a Robust patch redirect is installed and supports this method, the patched code
        // runs and the body below is skipped; the same guard opens each method in both files.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 55057, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        for (i in pickerViews.indices) {
            val pickDatas = ArrayList<ExpandPopupWindowPickerView.Item>()
            for (j in dataPool.indices) {
                // Keeps a value if this picker holds it or no picker holds it. Example: pool [A,
                // B, C], picker 0 holds A and picker 1 holds B, so expandContents is {A, B};
                // picker 0 gets [A, C] and picker 1 gets [B, C].
                if (dataPool[j] == pickerViews[i]?.getExpandContent() || !expandContents.contains(dataPool[j])) {
                    pickDatas.add(ExpandPopupWindowPickerView.Item(dataPool[j], i))
                }
            }
            // When no items are built, for example because dataPool is empty after only
            // setPickerDataPools was used, the picker keeps its previous items.
            if (!pickDatas.isEmpty()) {
                pickerViews[i]?.refreshPickDatas(pickDatas)
            }
        }
    }

    /**
     * 根据数据 pools 刷新 Picker 选择器
     */
    private fun refreshPickersFromPools() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 55058, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        for (i in pickerViews.indices) {
            val pickDatas = ArrayList<ExpandPopupWindowPickerView.Item>()
            // A missing or empty pool for index i yields no items, so that picker is not refreshed
            // here.
            val list = dataPools[i]
            if (list != null && !list.isEmpty()) {
                for (j in list.indices) {
                    if (list[j] == pickerViews[i]?.getExpandContent() || !expandContents.contains(list[j])) {
                        val item = ExpandPopupWindowPickerView.Item(list[j], i)
                        pickDatas.add(item)
                    }
                }
            }
            if (!pickDatas.isEmpty()) {
                pickerViews[i]?.refreshPickDatas(pickDatas)
            }
        }
    }

    /**
     * 收集所有 Picker 已选择的内容项
     */
    private fun collectExpandContents() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 55059, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Cleared first so that a value a picker no longer holds becomes available to the others
        // again.
        expandContents.clear()
        for (pickerView in pickerViews) {
            expandContents.add(pickerView?.getExpandContent())
        }
    }

    /**
     * 增加需要触发互斥关系的 View 集合
     */
    fun bindPickerViews(pickerViews: Array<ExpandPopupWindowPickerView?>) {
        if (PatchProxy.proxy(arrayOf<Any?>(pickerViews), this, changeQuickRedirect, false, 55056, arrayOf(Array<ExpandPopupWindowPickerView>::class.java), Void.TYPE).isSupported) {
            return
        }
        // Replaces the earlier binding instead of adding to it; null entries are dropped.
        clickablePickerViews.clear()
        pickerViews.forEach {
            if (it != null) {
                clickablePickerViews.add(it)
            }
        }

        // 把相关的点击事处理过程交由外部维护
        for (view in clickablePickerViews) {
            view.mOnClickListener = this
        }
    }

    /**
     * 设置相关 Picker 和数据，Picker 的索引不可改变，数据可以改变
     *
     * @param pickerViews    需要响应互斥关系的 picker 集合
     * @param pickerDataPool 需要向 picker 集合更新的数据
     */
    fun setPickerData(pickerViews: Array<ExpandPopupWindowPickerView?>, pickerDataPool: Array<String?>) {
        if (PatchProxy.proxy(arrayOf(pickerViews, pickerDataPool), this, changeQuickRedirect, false, 55054, arrayOf(Array<ExpandPopupWindowPickerView>::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }
        this.pickerViews.clear()
        this.pickerViews.addAll(pickerViews)
        dataPool.clear()
        dataPool.addAll(pickerDataPool)
        expandContents.clear()
        for (pickerView in this.pickerViews) {
            expandContents.add(pickerView?.getExpandContent())
            pickerView?.onResultListener = this
        }

        // 进行数据的初始填充
        refreshPickersFromPool()
    }

    /**
     * 设置相关 Picker 和平面化的数据，Picker 的索引不可改变，数据可以改变
     *
     * @param pickerViews     需要响应互斥关系的 picker 集合
     * @param pickerDataPools 需要向 picker 集合更新的数据集
     */
    fun setPickerDataPools(pickerViews: Array<ExpandPopupWindowPickerView?>, vararg pickerDataPools: Any?) {
        if (PatchProxy.proxy(arrayOf(pickerViews, pickerDataPools), this, changeQuickRedirect, false, 55055, arrayOf(Array<ExpandPopupWindowPickerView>::class.java, Array<Any>::class.java), Void.TYPE).isSupported) {
            return
        }

        // 保存相关 Picker 数据
        this.pickerViews.clear()
        this.pickerViews.addAll(pickerViews)

        // 根据传入的数据集构建相内部交换用数据池
        dataPools.clear()
        expandContents.clear()
        for (i in this.pickerViews.indices) {
            val dataPool = ArrayList<String?>()
            // Expects one String array per picker, in picker order. Passing fewer arguments than
            // pickers makes the index throw, an element that is not an Array<String?> fails the
            // cast, and extra arguments are ignored.
            dataPool.addAll(pickerDataPools[i] as Array<String?>)
            dataPools[i] = dataPool

            // 标记 pool 中对应的已选项
            expandContents.add(this.pickerViews[i]?.getExpandContent())
        }
        refreshPickersFromPools()
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 55061, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        for (i in clickablePickerViews.indices) {
            // Every bound picker other than the clicked view is retracted; a view that is not
            // bound retracts all of them.
            if (v != clickablePickerViews[i]) {
                clickablePickerViews[i].retractContent()
            }
        }
    }

    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 55060, arrayOf(ExpandPopupWindowPickerView.Item::class.java), Void.TYPE).isSupported) {
            return
        }
        // Held values must be recollected before the refreshes filter by them. Both refreshes run
        // so that either setup works, because a store that was never filled builds no items. If
        // both stores are filled, the per-picker pools are applied last.
        collectExpandContents()
        refreshPickersFromPool()
        refreshPickersFromPools()
        if (null != onRefreshListener) {
            onRefreshListener!!.onRefresh()
        }
    }

    interface OnRefreshListener {
        fun onRefresh()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
