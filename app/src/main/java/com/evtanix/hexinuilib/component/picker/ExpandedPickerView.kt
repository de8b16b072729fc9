/*
 * Draws a horizontal row of selectable text items, with thin dividers between them, and reports
 * the chosen Item to an OnResultListener. setData stores the list, rebuilds the child views and
 * then applies a starting selection silently, so the listener does not fire for it. A tap goes
 * through onClick to select(index), which colors the tapped item and notifies the listener. select
 * ignores a request for the index already in selectedIndex, and clear() resets that index so the
 * same item can be reported again.
 */
package com.evtanix.hexinuilib.component.picker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.Item
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView.OnResultListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ExpandedPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Holds only the text views and not the dividers, so positions here match positions in items.
     */
    private val itemViews = ArrayList<TextView>()
    private var items: List<Item> = mutableListOf()
    private var selectedIndex = -1
    /**
     * These colors are read once, when the view is built; the divider color is read again on every
     * rebuild.
     */
    private val unselectedColor = SkinManager.getInstance().getColor(R.color.color_T3)
    private val selectedColor = SkinManager.getInstance().getColor(R.color.color_T1)
    var onResultListener: OnResultListener? = null
    /**
     * Pixel size taken from the itemTextSize attribute, with R.dimen.DP_12 as the default; its
     * integer part is also used as the divider height.
     */
    private var itemTextSize = 0f

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandedPickerView)
        itemTextSize = attributes.getDimension(R.styleable.ExpandedPickerView_itemTextSize,
                context.resources.getDimension(R.dimen.DP_12))
        attributes.recycle()
    }

    /**
     * 重新刷新 Item 布局
     */
    private fun populateItemViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 55064, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        removeAllViews()
        itemViews.clear()
        val textSize = itemTextSize.toInt()
        val paddingH = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
        for (i in items.indices) {
            val item = items[i]
            val itemView = TextView(context)
            itemView.text = item.name
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
            itemView.isClickable = true
            itemView.setOnClickListener(this)
            itemView.gravity = Gravity.CENTER
            itemView.setPadding(paddingH, 0, paddingH, 0)
            addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT))
            itemViews.add(itemView)
            // Dividers go only between items: three items give five children, in the order item,
            // divider, item, divider, item.
            if (i != items.size - 1) {
                val dividerView = View(context)
                dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2))
                addView(dividerView, LinearLayout.LayoutParams(1, textSize))
            }
        }
    }

    /**
     * 重置选择器，然后等待下次被再次选择
     */
    fun clear() {
        // Text colors stay as they are; only the guard in select is reset.
        selectedIndex = -1
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 55067, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Yields -1 for a view that is not in itemViews, and select rejects -1.
        val index = itemViews.indexOf(v)
        select(index)
    }

    /**
     * 选择一个选项，默认点击也会触发 [OnResultListener]
     */
    fun select(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect, false, 55065, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Not silent, so the listener fires whenever the index changes.
        select(index, false)
    }

    /**
     * 设置需要选择的数据
     */
    fun setData(dataList: List<Item>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataList), this, changeQuickRedirect, false, 55062, arrayOf(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // Starts with the first item selected, without notifying the listener.
        setData(dataList, 0)
    }

    /**
     * 选择一个选项
     */
    fun select(selectIndex: Int, isSilent: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectIndex, (if (isSilent) 1 else 0).toByte()), this, changeQuickRedirect, false, 55066, arrayOf(Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Rejects negative and out-of-range indices, as well as the current index, so tapping the
        // selected item again does not fire the listener.
        if (selectIndex < 0 || selectedIndex == selectIndex || selectIndex >= itemViews.size || selectIndex >= items.size) {
            return
        }
        selectedIndex = selectIndex
        for (i in itemViews.indices) {
            if (i == selectIndex) {
                itemViews[i].setTextColor(selectedColor)
            } else {
                itemViews[i].setTextColor(unselectedColor)
            }
        }
        val item = items[selectIndex]
        if (!isSilent && onResultListener != null) {
            onResultListener!!.onResult(item)
        }
    }

    /**
     * 设置需要选择的数据
     */
    fun setData(dataList: List<Item>?, index: Int) {
        if (PatchProxy.proxy(arrayOf(dataList, index), this, changeQuickRedirect, false, 55063, arrayOf(List::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (dataList != null) {
            items = dataList
            populateItemViews()
            // Reset before selecting so the requested index applies even if it equals the old one.
            // With an empty list or an out-of-range index, nothing is marked selected.
            selectedIndex = -1
            select(index, true)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
