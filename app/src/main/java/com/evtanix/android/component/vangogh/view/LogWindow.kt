/*
 * Shows lines through a BaseAdapter over its own logs list and turns touches on the control bar
 * and resize handle into AdjustView calls. showLog appends a line and scrolls to the end. showLogs
 * replaces the whole list, which VanGoghPresent uses when the filter changes or the window is
 * cleared. Level spinner selections and the clear button go to the IViewAction set with
 * setViewAction. setMode, setSuffix and setControlOrientation use views found in onFinishInflate,
 * so they must come after inflation.
 */
package com.evtanix.android.component.vangogh.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.evtanix.android.component.vangogh.data.Level
import com.evtanix.android.component.vangogh.data.Log
import com.evtanix.android.component.vangogh.present.ILogContract
import com.evtanix.android.component.vangogh.task.Config
import com.evtanix.ifind.android.R

/**
 * 悬浮日志窗口：控制栏、按级别着色的日志列表和右下角的缩放把手。
 * Dragging the bar moves the window and dragging the handle resizes it, both through AdjustView
 * with the distance from where the drag began. In brief mode only the bar is shown.
 */
class LogWindow : LinearLayout, ILogContract.ILogView {

    /**
     * Drags on the window, in pixels from where each drag began.
     */
    interface AdjustView {
        fun onResizeStart()

        fun onResize(dx: Float, dy: Float)

        fun onResizeEnd()

        fun onMoveStart()

        fun onMove(dx: Float, dy: Float)

        fun onMoveEnd()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var controlBar: ControlBar
    private lateinit var listView: ListView
    private lateinit var resizeHandle: View
    /**
     * The adapter reads this list directly, so it changes only in showLog and showLogs, and each
     * change is followed by notifyDataSetChanged.
     */
    private val logs = ArrayList<Log>()
    private var viewAction: IViewAction? = null
    private var adjustView: AdjustView? = null

    private val adapter = object : BaseAdapter() {
        override fun getCount() = logs.size

        override fun getItem(position: Int) = logs[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row is reused when it is a TextView, and otherwise a new one is made with
            // 11sp text. The color is set every time from the line's level, because a recycled row
            // still carries the color of its previous line.
            val textView = convertView as? TextView ?: TextView(context).apply { textSize = 11f }
            val log = logs[position]
            textView.text = log.log
            textView.setTextColor(log.levelCopy.color())
            return textView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        controlBar = findViewById(R.id.log_control_bar)
        listView = findViewById(R.id.log_list)
        resizeHandle = findViewById(R.id.log_resize)
        listView.adapter = adapter
        controlBar.levelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position i maps to Level.values()[i], the same order ControlBar used to fill the
                // spinner. Selections made before setViewAction is called are dropped.
                viewAction?.onLevelSelected(Level.values()[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        findViewById<Button>(R.id.log_clear).setOnClickListener { viewAction?.onClear() }
        // One listener class serves both drags, and its flag picks the move calls or the resize
        // calls.
        controlBar.setOnTouchListener(DragListener(false))
        resizeHandle.setOnTouchListener(DragListener(true))
    }

    fun setMode(mode: Config.Mode) {
        val visibility = if (mode == Config.Mode.Brief) View.GONE else View.VISIBLE
        listView.visibility = visibility
        resizeHandle.visibility = visibility
    }

    fun setSuffix(suffix: String?) {
        controlBar.titleView.text = suffix ?: ""
    }

    fun setViewAction(action: IViewAction) {
        viewAction = action
    }

    fun setControlOrientation(action: ControlBar.WindowAction) {
        controlBar.setWindowAction(action)
    }

    fun setAdjustView(adjust: AdjustView) {
        adjustView = adjust
    }

    override fun showLog(log: Log) {
        logs.add(log)
        adapter.notifyDataSetChanged()
        // Scrolls to the newest line.
        listView.setSelection(logs.size - 1)
    }

    override fun showLogs(logs: List<Log>) {
        this.logs.clear()
        // The given lines are copied, so later changes to the caller's list do not reach the
        // adapter.
        this.logs.addAll(logs)
        adapter.notifyDataSetChanged()
    }

    private inner class DragListener(private val resize: Boolean) : OnTouchListener {
        private var startX = 0f
        private var startY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Without an AdjustView the touch is not consumed.
            val adjust = adjustView ?: return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    if (resize) adjust.onResizeStart() else adjust.onMoveStart()
                }
                MotionEvent.ACTION_MOVE -> {
                    // For a move, dx and dy stay measured from the down point. Pressing at rawX
                    // 100 and moving to 130 and then 150 gives dx 30 and then 50, which onMove
                    // adds to the origin recorded at onMoveStart.
                    val dx = event.rawX - startX
                    val dy = event.rawY - startY
                    if (resize) {
                        // Resizing grows from the current size, so the start point moves along.
                        adjust.onResize(dx, dy)
                        // On the same path, onResize gets dx 30 and then 20, and each is added to
                        // the current window size.
                        startX = event.rawX
                        startY = event.rawY
                    } else {
                        adjust.onMove(dx, dy)
                    }
                }
                // A cancelled gesture ends the drag the same way lifting the finger does.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (resize) adjust.onResizeEnd() else adjust.onMoveEnd()
                }
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true
        }
    }
}
