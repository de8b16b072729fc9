/*
 * Places two DatePickerView columns and a centre notice TextView in a dialog managed by
 * PopupDialogManager, and reports the chosen pair through OnResultListener. The layout and the
 * dialog are built once in init, and each column's select listener writes into leftSelected or
 * rightSelected. Callers fill the columns with setData, can preset choices with setSelected, and
 * call initTheme, which also shows the dialog. Function key 0 reports two nulls, and key 2 reports
 * the current pair only when each value is found in its column's list.
 */
package com.evtanix.hexinuilib.component.popup

import android.content.Context
import android.view.View
import android.widget.TextView

import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.DatePickerView

/**
 * 双列弹窗选择器
 */
class DoubleColumnPopupPicker(private var context: Context) {

    //左边的data
    private var leftData = mutableListOf<String>()

    //右边的data
    private var rightData = mutableListOf<String>()
    /**
     * Both start as null and change through the column listeners or setSelected; key 2 checks them
     * against the data lists before reporting.
     */
    private var leftSelected: String? = null
    private var rightSelected: String? = null

    private lateinit var datePickerViewLeft: DatePickerView
    private lateinit var datePickerViewRight: DatePickerView
    private lateinit var centerTextView: TextView

    private lateinit var manager: PopupDialogManager
    var resultListener: OnResultListener? = null


    init {
        val container =
            View.inflate(context, R.layout.double_column_popup_picker_view, null)

        datePickerViewLeft = container.findViewById(R.id.datePickerLeft)
        datePickerViewRight = container.findViewById(R.id.datePickerRight)
        centerTextView = container.findViewById(R.id.centerNoticeTV)
        // Each lambda becomes that column's select listener and stores the string it receives.
        setupPicker(datePickerViewLeft) { leftSelected = it }
        setupPicker(datePickerViewRight) { rightSelected = it }
        manager = PopupDialogManager.Builder(context)
            .setContentView(container)
            .setOnFunctionClickListener { key, _ ->
                when (key) {
                    0 -> {
                        resultListener?.onResult(null, null)
                    }
                    2 -> {
                        // If leftData is [a, b] and leftSelected is still "c" from earlier data,
                        // no callback is made; keys other than 0 and 2 are ignored.
                        if (leftData.contains(leftSelected) && rightData.contains(rightSelected))
                            resultListener?.onResult(leftSelected, rightSelected)
                    }
                }
            }
            .build()
    }

    /**
     * Gives both columns the same settings: no looping, text sized from 10dp up to 19dp, and the
     * selection line shown.
     */
    private fun setupPicker(
        datePickerView: DatePickerView,
        listener: DatePickerView.onSelectListener
    ) {
        datePickerView.run {
            setIsLoop(false)
            setOnSelectListener(listener)
            setmMaxTextSize(this@DoubleColumnPopupPicker.context.resources.getDimension(R.dimen.DP_19))
            setmMinTextSize(this@DoubleColumnPopupPicker.context.resources.getDimension(R.dimen.DP_10))
            setSelectLineShow(true)
        }
    }

    fun dismiss() {
        manager.dismiss()
    }

    fun isShowing(): Boolean {
        return manager.isShowing
    }

    /**
     * Both keys are required, so passing one null leaves both fields and both columns unchanged;
     * the keys are not checked against the data here.
     */
    fun setSelected(leftKey: String?, rightKey: String?) {
        if (leftKey == null || rightKey == null) {
            return
        }
        this.leftSelected = leftKey
        this.rightSelected = rightKey

        datePickerViewLeft.setSelected(leftSelected)
        datePickerViewRight.setSelected(rightSelected)
    }

    /**
     * A null content keeps the previous text.
     */
    fun setCenterNotice(content: String?) {
        if (content != null) {
            centerTextView.text = content
        }
    }

    fun setCenterNoticeVisible(isVisible: Boolean) {
        centerTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Stores the caller's lists themselves, so later changes to them also change the membership
     * check done for key 2.
     */
    fun setData(leftDataList: MutableList<String>, rightDataList: MutableList<String>) {
        this.leftData = leftDataList
        this.rightData = rightDataList

        datePickerViewLeft.setData(leftData)
        datePickerViewRight.setData(rightData)
    }

    /**
     * Besides theming both columns, this is the call that shows the dialog.
     */
    fun initTheme() {
        datePickerViewLeft.initTheme()
        datePickerViewRight.initTheme()
        manager.show()
    }

    interface OnResultListener {
        fun onResult(leftSelectedString: String?, rightSelectedString: String?)
    }

}
