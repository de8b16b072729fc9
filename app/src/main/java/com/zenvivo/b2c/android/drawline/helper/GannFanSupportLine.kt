/*
 * One fan ray: its label anchor, the segment drawn and hit-tested, its equation, and its ratio as
 * number and text.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation

internal data class GannFanSupportLine(
    val targetPoint: KeyPoint,
    val pointInScreen: Pair<KeyPoint, KeyPoint>,
    val linearEquation: LinearEquation,
    val scale: Float,
    val scaleString: String
)
