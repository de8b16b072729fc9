/*
 * Holds the title and level spinner for LogWindow and forwards clicks on the close and rotate
 * buttons to a WindowAction. The spinner lists the text of Level.values() in declaration order,
 * and LogWindow relies on that order to map a spinner position back to a Level.
 */
package com.evtanix.android.component.vangogh.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.evtanix.android.component.vangogh.data.Level
import com.evtanix.ifind.android.R

/**
 * 日志窗口顶部的控制栏：标题、日志级别选择、清空、旋转和关闭按钮；拖动控制栏移动窗口
 */
class ControlBar : LinearLayout {

    /**
     * What the close and rotate buttons do to the window.
     */
    interface WindowAction {
        fun onClose()

        fun onRotate()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Both are set in onFinishInflate, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleView: TextView
    lateinit var levelSpinner: Spinner

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.log_title)
        levelSpinner = findViewById(R.id.log_level)
        levelSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, Level.values().map { it.text })
    }

    /**
     * The buttons are looked up in the inflated layout, so this must be called only after
     * inflation finishes.
     */
    fun setWindowAction(action: WindowAction) {
        findViewById<Button>(R.id.log_close).setOnClickListener { action.onClose() }
        findViewById<Button>(R.id.log_rotate).setOnClickListener { action.onRotate() }
    }
}
