/*
 * A horizontal single-choice picker that shows either an expanded list of all items or a popup
 * picker, choosing by the total length of the item names. The constructor reads the switch
 * threshold from XML attributes, and onFinishInflate inflates the layout and binds both child
 * pickers. Because those fields are lateinit, setData, setOnResultListener and notifyThemeChanged
 * only work after inflation has finished. setData stores the list, compares the summed name length
 * with the threshold, shows one child picker, hides the other and records the choice in
 * pickerType.
 */
package com.evtanix.hexinuilib.component.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evtanix.hexinuilib.R

/**
 * 可折叠的横向单选列表，当文字长度超过指定值，切换为POPUP选择器。
 */
class CombinedChartPickerView : LinearLayout {
    companion object {
        //Expanded Style。
        const val TYPE_EXPANDED = 0

        //Pop Style。
        const val TYPE_POP = 1

        //切换样式的文本长度阈值
        const val DEFAULT_CHANGE_COUNT = 6
    }

    private lateinit var expandedPickerView: ExpandedPickerView

    private lateinit var popPickerView: ExpandPopupWindowPickerView

    /**
     * The switch needs a strictly greater sum: with 6, names "Day" and "Week" (7 characters) use
     * the popup, while "Day" and "Mon" (6) stay expanded.
     */
    private var changeTypeTextCount = DEFAULT_CHANGE_COUNT

    private var items: List<ExpandPopupWindowPickerView.Item> = ArrayList()

    /**
     * Written by setData as TYPE_EXPANDED or TYPE_POP; before any data it is 0, which reads as
     * TYPE_EXPANDED.
     */
    var pickerType = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinedChartPickerView)
        changeTypeTextCount = typedArray.getInt(R.styleable.CombinedChartPickerView_changeTypeTextCount, DEFAULT_CHANGE_COUNT)
        typedArray.recycle()
    }

    private fun initViews() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // can be found by id right after.
        LayoutInflater.from(context).inflate(R.layout.component_combined_chart_picker_view, this, true)
        popPickerView = findViewById(R.id.expandPopupWindowPickerView)
        popPickerView.textGravity = Gravity.CENTER
        expandedPickerView = findViewById(R.id.expandedPickerView)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    /**
     * 显示默认选中第一项的数据样式。
     */
    fun setData(dataList: List<ExpandPopupWindowPickerView.Item>?) {
        setData(dataList, 0)
    }

    /**
     * 显示展开依次列出所有项的样式。
     */
    private fun showExpandedPicker(dataList: List<ExpandPopupWindowPickerView.Item>, selectItemIndex: Int) {
        popPickerView.visibility = View.GONE
        expandedPickerView.visibility = View.VISIBLE
        expandedPickerView.clear()
        expandedPickerView.setData(dataList, selectItemIndex)
    }

    /**
     * 显示收缩样式。
     */
    private fun showPopPicker(dataList: List<ExpandPopupWindowPickerView.Item>, selectItemIndex: Int) {
        popPickerView.visibility = View.VISIBLE
        expandedPickerView.visibility = View.GONE
        popPickerView.clear()
        popPickerView.setData(dataList, selectItemIndex)
    }

    /**
     * Binds to both pickers, so the listener keeps working whichever style setData selects.
     */
    fun setOnResultListener(listener: ExpandPopupWindowPickerView.OnResultListener) {
        popPickerView.onResultListener = listener
        expandedPickerView.onResultListener = listener
    }

    fun setData(dataList: List<ExpandPopupWindowPickerView.Item>?, selectItemIndex: Int) {
        // A null list changes nothing: the previous items, visible picker and pickerType stay as
        // they were.
        dataList?.let {
            items = it
            // getListNameTextCount reads the items field, which is why it is assigned first.
            if (getListNameTextCount() > changeTypeTextCount) {
                //Pop Style
                showPopPicker(it, selectItemIndex)
                pickerType = TYPE_POP
            } else {
                //Expand Style
                showExpandedPicker(it, selectItemIndex)
                pickerType = TYPE_EXPANDED
            }
        }
    }

    /**
     * 获取列表中所有文本长度总和。辅助判断样式切换。
     */
    private fun getListNameTextCount(): Int {
        // A null name counts as zero characters.
        return items.sumBy { it.name?.length ?: 0 }
    }

    fun notifyThemeChanged() {
        // Only the popup picker is told of the theme change.
        popPickerView.notifyThemeChanged()
    }
}
