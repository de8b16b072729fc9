/*
 * Holds one horizontal segment as two end points and its pixel Y, with a flag marking projected
 * target lines.
 */
package com.zenvivo.b2c.android.drawline.helper

import com.zenvivo.b2c.android.drawline.data.line.KeyPoint

internal data class MeasureSupportLine(
    val keyPoint1: KeyPoint,
    val keyPoint2: KeyPoint,
    val y: Float,
    val isSupportLine: Boolean,
)
