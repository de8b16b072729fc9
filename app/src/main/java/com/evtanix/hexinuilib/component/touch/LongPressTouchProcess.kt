/*
 * Turns a view's raw touch stream into long-press callbacks. ACTION_DOWN posts a delayed message
 * to the handler. If the message fires before UP, CANCEL or a vertical-drag cancel, it marks the
 * long-pressed state, blocks the parent from intercepting and notifies the listener. While
 * long-pressed, every later event is forwarded until the finger lifts. Flags set before use select
 * extra cases: horizontal-scroll detection, a final UP callback without a long press, and
 * forwarding of a quick tap's UP.
 */
package com.evtanix.hexinuilib.component.touch

import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * View自定义长按处理
 *
 * @property targetView View长按事件根View
 */
class LongPressTouchProcess(private var targetView: View?) {

    companion object {
        private const val LONG_PRESS_MSG = 1
        /**
         * The delay is in milliseconds, since it is passed straight to sendMessageDelayed.
         */
        private const val DEFAULT_LONG_PRESS_DELAY = 200L
    }

    /**
     * View长按事件内部回调
     */
    interface OnInnerTouchEventListener {
        /**
         * View长按事件回调
         *
         * @param ev          触摸事件
         * @param isLongPress 是否处于长按状态
         */
        fun onInnerTouchEvent(ev: MotionEvent, isLongPress: Boolean)
    }

    /**
     * View长按事件内部回调接口
     */
    var listener: OnInnerTouchEventListener? = null

    /**
     * 长按延迟时间
     */
    var longPressDelay = DEFAULT_LONG_PRESS_DELAY

    /**
     * 是否支持横向滚动
     */
    var horizontalCheck = false

    /**
     * ACTION_DOWN触发的x坐标
     */
    private var downX: Float = 0.toFloat()

    /**
     * ACTION_DOWN触发的y坐标
     */
    private var downY: Float = 0.toFloat()

    /**
     * 是否已移动
     */
    private var hasMoved: Boolean = false

    /**
     * 是否在手指抬起后回调{@link onInnerTouchEvent}
     */
    var cancelOnUp: Boolean = false

    /**
     * 按下后尚未回调时，是否响应ACTION_UP事件
     */
    var longPressEnabled: Boolean = false

    /**
     * 是否正处于长按阶段(ACTION_DOWN触发后的{@link longPressDelay}时间内)
     */
    private var longPressPending = false

    /**
     * 长按处理
     */
    private val handler = object : Handler() {
        // Runs on the looper of the thread that created this object, after longPressDelay has
        // passed with no cancellation.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LONG_PRESS_MSG -> {
                    // 请求父控件不要拦截触摸事件
                    requestParentDisallowIntercept(true)
                    longPressed = true
                    val ev = msg.obj
                    // The payload is the copy of the ACTION_DOWN event, so the first long-press
                    // callback carries the press position.
                    if (ev is MotionEvent) {
                        notifyListener(ev)
                    }
                }
                else -> throw RuntimeException("Unknown message $msg")
            }
            super.handleMessage(msg)
        }
    }

    /**
     * 当前是否处于长按后状态
     */
    private var longPressed = false

    /**
     * 通知回调
     *
     * @param ev 触摸事件
     */
    private fun notifyListener(ev: MotionEvent?) {
        ev?.let {
            // 长按中的ACTION_UP事件只会执行一次
            longPressPending = false
            listener?.onInnerTouchEvent(it, longPressed)
        }
    }

    /**
     * 请求父控件是否拦截触摸事件
     *
     * @param flag true - 不拦截 false - 拦截
     */
    private fun requestParentDisallowIntercept(flag: Boolean) {
        targetView?.parent?.requestDisallowInterceptTouchEvent(flag)
    }

    /**
     * 处理触摸事件
     *
     * @param ev 触摸事件
     */
    fun handleTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                hasMoved = false
                handler.removeMessages(LONG_PRESS_MSG)
                longPressed = false
                val msg = Message()
                msg.what = LONG_PRESS_MSG
                // A copy is stored because the framework may reuse the original event object
                // before the delayed message runs.
                msg.obj = MotionEvent.obtainNoHistory(ev)
                handler.sendMessageDelayed(msg, longPressDelay)
                longPressPending = true
            }
            MotionEvent.ACTION_MOVE ->
                if (horizontalCheck) {
                    // A mainly vertical drag, for example dx=10 and dy=20 (15 < 20), cancels a
                    // pending long press and lets the parent scroll. This happens only if no
                    // horizontal drag was seen first.
                    if (abs(downX - ev.x) * 1.5 < abs(downY - ev.y) && !hasMoved) {
                        handler.removeMessages(LONG_PRESS_MSG)
                        requestParentDisallowIntercept(false)
                        longPressed = false
                    } else if (abs(downY - ev.y) * 1.5 < abs(downX - ev.x)) {
                        hasMoved = true
                    }
                }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeMessages(LONG_PRESS_MSG)
                if (longPressed) {
                    notifyListener(ev)
                } else if (cancelOnUp) {
                    // CANCEL is rewritten to UP, so the listener always sees a lift.
                    ev.action = MotionEvent.ACTION_UP
                    notifyListener(ev)
                }
                // Reset after notifying, so the check below does not send this UP a second time.
                longPressed = false
            }
            else -> {
            }
        }

        if (longPressed) {
            // While long-pressed, every MOVE is forwarded with isLongPress true.
            notifyListener(ev)
        } else if (longPressEnabled) {
            // 按下后尚未回调，触发了UP
            if (longPressPending && ev?.action == MotionEvent.ACTION_UP) {
                notifyListener(ev)
            }
        }

        // Every event is reported as consumed, including when no callback was made.
        return true
    }
}
