/*
 * Touch phases given to gesture rules: the initial press and later moves.
 */
package com.zenvivo.b2c.android.drawline.rule.gesture

enum class DrawLineMotionEventType {
    EVENT_DOWN,
    EVENT_MOVE,
}
