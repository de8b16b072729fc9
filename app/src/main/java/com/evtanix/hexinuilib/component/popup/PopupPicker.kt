/*
 * Shows a list of string keys in a non-looping DatePickerView inside a PopupDialogManager dialog,
 * and reports the chosen entry back through resultListener. setData supplies Items whose non-null
 * keys become the picker's rows. Scrolling or setSelected records the current key, and a function
 * click from the dialog looks that key up in dataList.
 */
package com.evtanix.hexinuilib.component.popup

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.DatePickerView

/**
 * 弹出picker
 * @Classname PopupPicker
 */
class PopupPicker(private var context: Context) {
    private var datePicker = DatePickerView(context, null)
    private lateinit var manager: PopupDialogManager
    private var dataList: List<Item> = ArrayList()

    private var selectedKey: String? = null
    var resultListener: OnResultListener? = null

    init {
        datePicker.setIsLoop(false)
        // Keeps the last key the picker reports, so the function click below can turn it back into
        // an Item.
        datePicker.setOnSelectListener {
            selectedKey = it
        }
        datePicker.setmMaxTextSize(context.resources.getDimension(R.dimen.DP_19))
        datePicker.setmMinTextSize(context.resources.getDimension(R.dimen.DP_10))
        datePicker.setSelectLineShow(true)
        datePicker.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(R.dimen.DP_190).toInt()
        )
        manager = PopupDialogManager.Builder(context).setContentView(datePicker).setOnFunctionClickListener(object : PopupDialogManager.OnFunctionClickListener {
            override fun onFunctionClick(key: Int, view: View) {
                when (key) {
                    // 2: report the item matching the selected key
                    2 -> {
                        // Every item whose key equals selectedKey is reported, so duplicate keys
                        // give several callbacks and an unmatched key gives none. While
                        // selectedKey is still null, an item whose key is null matches.
                        for (item in dataList) {
                            if (item.key == selectedKey) {
                                resultListener?.onResult(item)
                            }
                        }
                    }
                    // 0: report no selection
                    0 -> {
                        resultListener?.onResult(null)
                    }
                }
            }
        }).build()
    }

    fun setData(dataList: List<Item>) {
        this.dataList = dataList
        val strings = ArrayList<String>()
        // Items with a null key get no row in the picker but stay in dataList.
        dataList.forEach { item->
            item.key?.let {
                strings.add(it)
            }
        }
        datePicker.setData(strings)
    }

    fun setSelected(key: String) {
        // Also stored here so that a confirm with no scrolling still reports this key.
        selectedKey = key
        datePicker.setSelected(key)
    }

    fun isShowing(): Boolean {
        return manager.isShowing
    }

    fun show() {
        // The picker's theme is reapplied on every show, before the dialog becomes visible.
        datePicker.initTheme()
        manager.show()
    }

    fun dismiss() {
        manager.dismiss()
    }

    class Item(var key: String?, var value: Any?)

    interface OnResultListener {
        fun onResult(item: Item?)
    }

}
