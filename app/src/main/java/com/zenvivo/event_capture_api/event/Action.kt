package com.zenvivo.event_capture_api.event

/**
 * 事件类型; value is the number sent as the event's action.
 */
enum class Action(val value: Int) {
    CLICK(1),
    SHOW(2),
    SLIDE(3),
    PULL(4),
    PRESS(5)
}
