/*
 * Builds a closed triangular arrowhead Path at the end point of a straight line given as a·x + b·y
 * + c = 0, and picks the arrow type a line uses. buildArrowPath sends lines with b of 0 to
 * buildHorizontalArrow and all others to buildSlantedArrow. Slopes 1 and -1 get their own geometry
 * because one of the ±45° rotated slopes is infinite there. Each builder puts two back corners 20
 * units from the line, on 45° lines through the end point, on the side facing the start point. It
 * returns the path plus the point where the base meets the line.
 */
package com.zenvivo.b2c.android.drawline.util

import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.type.LineType
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

object DrawLineArrowUtil {
    @JvmStatic
    fun buildArrowPath(
        startPoint: KeyPoint,
        endPoint: KeyPoint,
        linearEquation: LinearEquation,
    ): Triple<Path, Float, Float> {
        // With b equal to 0 the line cannot be written as y = kx + b, so the slope-based builder
        // would divide by zero.
        return if (linearEquation.b == 0f) {
            buildHorizontalArrow(startPoint, endPoint)
        } else {
            buildSlantedArrow(startPoint, endPoint, linearEquation)
        }
    }

    // ====================== 箭头形状 ======================

    private fun findArrowType(num: String): LineArrowType =
        LineArrowType.values().find { it.num == num } ?: LineArrowType.NOT_EXIST

    private fun buildSlantedArrow(
        start: KeyPoint, end: KeyPoint,
        param: LinearEquation,
    ): Triple<Path, Float, Float> {
        val x1 = start.pointX
        val x2 = end.pointX
        val y2 = end.pointY
        // Slope and intercept come from a·x + b·y + c = 0. The local b shadows nothing but is the
        // intercept, not param.b.
        val k = -param.a / param.b
        val b = -param.c / param.b

        val (apex, baseCenter) = when {
            k == 1f -> perpendicularPointsSlopeOne(x1, x2, y2, k, b)
            k == -1f -> perpendicularPointsSlopeMinusOne(x1, x2, y2, k, b)
            else -> perpendicularPointsGeneral(x1, x2, y2, k, b)
        }

        val (x3, y3) = apex
        val (x4, y4) = baseCenter
        // The triangle runs corner, end point, corner, so the tip is always the end point.
        val arrowPath = Path()
        arrowPath.moveTo(x3, y3)
        arrowPath.lineTo(x2, y2)
        arrowPath.lineTo(x4, y4)
        arrowPath.close()

        val middle = computeMidpoint(x3, y3, x4, y4, k, b)
        return Triple(arrowPath, middle.first, middle.second)
    }

    /**
     * Example: end (100, 200) with start y 300 gives b 100, b1 300, x3 80, x4 120, and both y3 and
     * y4 equal to 220. The base lies 20 below the tip, toward the start.
     */
    private fun buildHorizontalArrow(
        start: KeyPoint, end: KeyPoint,
    ): Triple<Path, Float, Float> {
        val y1 = start.pointY
        val x2 = end.pointX
        val y2 = end.pointY
        // These are the intercepts of the +45° and −45° lines through the end point.
        val b = y2 - x2
        val b1 = y2 + x2
        val delta = 20.0f
        val x3 = x2 - delta
        val x4 = x2 + delta
        val (y3, y4) = if (y1 > y2) {
            Pair(-x3 + b1, x4 + b)
        } else {
            Pair(x3 + b, -x4 + b1)
        }

        val arrowPath = Path()
        arrowPath.moveTo(x3, y3)
        arrowPath.lineTo(x2, y2)
        arrowPath.lineTo(x4, y4)
        arrowPath.close()
        // Both corners share the same y here, so (x2, y3) is the base midpoint.
        return Triple(arrowPath, x2, y3)
    }

    /**
     * Finds where the line through the two corners crosses y = kx + b. The corners lie on opposite
     * offsets of equal distance, so that crossing is the base midpoint.
     */
    private fun computeMidpoint(
        x3: Float, y3: Float, x4: Float, y4: Float,
        k: Float, b: Float,
    ): Pair<Float, Float> {
        // A·x + C·y + D = 0 is the line through (x3, y3) and (x4, y4).
        val A = y4 - y3
        val C = x3 - x4
        val D = x4 * y3 - x3 * y4
        val middleX: Float
        val middleY: Float
        // The corner line is vertical, so the midpoint is taken directly. Example: corners (120,
        // 70) and (120, 30) give (120, 50).
        if (C == 0f) {
            middleX = x3
            middleY = (min(y3, y4)) + abs(y3 - y4) / 2
        } else {
            val kL1 = -A / C
            val bL1 = -D / C
            middleX = (b - bL1) / (kL1 - k)
            middleY = k * middleX + b
        }
        return Pair(middleX, middleY)
    }

    // ======================== 几何计算 ========================

    private fun perpendicularPointsSlopeOne(
        x1: Float, x2: Float, y2: Float, k: Float, b: Float,
    ): Pair<Pair<Float, Float>, Pair<Float, Float>> {
        // At k = 1 the rotated lines are x = x2 and y = y2, so each corner is read off one of
        // them.
        val c = 20.0f
        // Shifting the intercept by c·sqrt(k²+1) moves the line a perpendicular distance of c.
        val sqRt = sqrt(k * k + 1).toDouble()
        val bPos = b + sqRt.toFloat() * c
        val bNeg = b - sqRt.toFloat() * c
        val (x3, y3, x4, y4) = if (x1 >= x2) {
            arrayOf(x2, k * x2 + bPos, (y2 - bNeg) / k, y2)
        } else {
            arrayOf((y2 - bPos) / k, y2, x2, k * x2 + bNeg)
        }
        return Pair(Pair(x3, y3), Pair(x4, y4))
    }

    private fun perpendicularPointsGeneral(
        x1: Float, x2: Float, y2: Float, k: Float, b: Float,
    ): Pair<Pair<Float, Float>, Pair<Float, Float>> {
        // k1 and k2 are the line's slope rotated by +45° and −45°.
        val k1 = (1 + k) / (1 - k)
        val b1 = y2 - k1 * x2
        val k2 = (-1 + k) / (1 + k)
        val b2 = y2 - k2 * x2

        val c = 20.0f
        val sqRt = sqrt(k * k + 1).toDouble()
        val bPos = b + sqRt.toFloat() * c
        val bNeg = b - sqRt.toFloat() * c

        // Example: k 0, b 50, end (100, 50), start x ≥ 100 gives corners (120, 70) and (120, 30),
        // behind the tip toward the start.
        val (x3, y3, x4, y4) = if (x1 >= x2) {
            val tmpX3 = (b1 - bPos) / (k - k1)
            val tmpY3 = k1 * tmpX3 + b1
            val tmpX4 = (b2 - bNeg) / (k - k2)
            val tmpY4 = k2 * tmpX4 + b2
            arrayOf(tmpX3, tmpY3, tmpX4, tmpY4)
        } else {
            val tmpX3 = (b1 - bNeg) / (k - k1)
            val tmpY3 = k1 * tmpX3 + b1
            val tmpX4 = (b2 - bPos) / (k - k2)
            val tmpY4 = k2 * tmpX4 + b2
            arrayOf(tmpX3, tmpY3, tmpX4, tmpY4)
        }
        return Pair(Pair(x3, y3), Pair(x4, y4))
    }

    private fun perpendicularPointsSlopeMinusOne(
        x1: Float, x2: Float, y2: Float, k: Float, b: Float,
    ): Pair<Pair<Float, Float>, Pair<Float, Float>> {
        val c = 20.0f
        val sqRt = sqrt(k * k + 1).toDouble()
        val bNeg = b - sqRt.toFloat() * c
        val bPos = b + sqRt.toFloat() * c
        // At k = −1 the rotated lines are y = y2 and x = x2, with the offsets swapped relative to
        // slope 1.
        val (x3, y3, x4, y4) = if (x1 >= x2) {
            arrayOf(x2, k * x2 + bNeg, (y2 - bPos) / k, y2)
        } else {
            arrayOf((y2 - bNeg) / k, y2, x2, k * x2 + bPos)
        }
        return Pair(Pair(x3, y3), Pair(x4, y4))
    }

    /**
     * The cloud number is matched against LineArrowType.num, and NOT_EXIST is used when nothing
     * matches.
     */
    fun resolveArrowType(cloudNum: String, baseLine: BaseLine): LineArrowType {
        val arrowType = findArrowType(cloudNum)
        return if (baseLine.tag.isEmpty()) {
            arrowType
        } else if (
            DrawLineUtils.findLineType(baseLine.tag) == LineType.ARROW
            && arrowType == LineArrowType.NOT_EXIST
        ) {
            // A line tagged as an arrow type but with no matching number still gets an arrow at
            // its end.
            LineArrowType.END
        } else {
            arrowType
        }
    }
}
