/*
 * Immutable result for one speed-line support line: its label text and position, visible screen
 * segment, line equation, and whether it is drawn solid.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation

internal data class SpeedSupportLine(
    // 支持线终点
    val targetPoint: KeyPoint,
    // 支持线屏幕内点
    val pointInScreen: Pair<KeyPoint, KeyPoint>,
    // 支持线方程
    val linearEquation: LinearEquation,
    // 支撑线刻度
    val scaleString: String,
    // 是否为全实线
    val isFullLine: Boolean,
)
