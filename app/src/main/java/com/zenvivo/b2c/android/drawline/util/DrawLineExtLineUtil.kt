/*
 * Converts a line's extension identifier between its cloud form (LineExtTypeCloud) and its drawing
 * form (LineExtTypeDraw), choosing the rule by the line type found from BaseLine.tag.
 * adjustCloudNum goes from cloud to drawing and adjustDrawNum from drawing to cloud. Horizontal
 * and vertical lines use fixed one-to-one mappings. Segments, arrows, straight lines and rays
 * instead compare the first and last key point, so that the cloud stores a left or right direction
 * while drawing stores a start or end side.
 */
package com.zenvivo.b2c.android.drawline.util

import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeCloud
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType

object DrawLineExtLineUtil {

    /**
     * 根据给定的线型延伸标识,返回匹配的线型延伸对象
     * @param num String 线型延伸标识
     * @return LineExtTypeCloud 线型延伸对象, 返回NOT_EXIST表示没有找到匹配延伸标识的线型.
     */
    private fun findCloudByNum(num: String): LineExtTypeCloud {
        // Linear search over every enum value. An unknown or empty id yields NOT_EXIST, which no
        // mapping branch names, so it always lands in the callers' else cases.
        return LineExtTypeCloud.values().find {
            it.cloudNum == num
        } ?: LineExtTypeCloud.NOT_EXIST
    }

    /**
     * An unmatched id yields NOT_EXIST, which adjustDrawNum maps to NONE_NEW for segment-like
     * lines, LEFT_RIGHT for horizontal lines and UP_DOWN for vertical lines.
     */
    fun findDrawByNum(num: String): LineExtTypeDraw {
        return LineExtTypeDraw.values().find {
            it.drawNum == num
        } ?: LineExtTypeDraw.NOT_EXIST
    }

    /**
     * 云端的[线型延伸标识] >>> 绘线的[线型延伸标识]
     * 传入的是垂直线
     */
    private fun verticalCloudToDraw(cloudExtType: LineExtTypeCloud): String {
        // Any value other than UP or DOWN, including LEFT, RIGHT and NOT_EXIST, becomes two-way
        // extension.
        return when (cloudExtType) {
            LineExtTypeCloud.UP -> LineExtTypeDraw.START // 向上延伸 - - 朝起点处延伸
            LineExtTypeCloud.DOWN -> LineExtTypeDraw.END // 向下延伸 - - 朝终点处延伸
            else -> LineExtTypeDraw.START_END // 向上向下双向延伸
        }.drawNum
    }

    /**
     * 绘线的[线型延伸标识] >>> 云端的[线型延伸标识]
     * 传入的是垂直线
     */
    private fun verticalDrawToCloud(drawExtType: LineExtTypeDraw): String {
        // Inverse of verticalCloudToDraw, so UP becomes START and then UP again. Every other
        // drawing value becomes UP_DOWN.
        return when (drawExtType) {
            LineExtTypeDraw.START -> LineExtTypeCloud.UP
            LineExtTypeDraw.END -> LineExtTypeCloud.DOWN
            else -> LineExtTypeCloud.UP_DOWN
        }.cloudNum
    }

    /**
     * 云端的[线型延伸标识] >>> 绘线的[线型延伸标识]
     * 传入的是水平线
     */
    private fun horizontalCloudToDraw(cloudExtType: LineExtTypeCloud): String {
        // On horizontal lines LEFT is fixed to START and RIGHT to END, no matter where the key
        // points lie.
        return when (cloudExtType) {
            LineExtTypeCloud.LEFT -> LineExtTypeDraw.START
            LineExtTypeCloud.RIGHT -> LineExtTypeDraw.END
            else -> LineExtTypeDraw.START_END
        }.drawNum
    }

    /**
     * Inverse of horizontalCloudToDraw. Values other than START and END become LEFT_RIGHT.
     */
    private fun horizontalDrawToCloud(drawExtType: LineExtTypeDraw): String {
        return when (drawExtType) {
            LineExtTypeDraw.START -> LineExtTypeCloud.LEFT
            LineExtTypeDraw.END -> LineExtTypeCloud.RIGHT
            else -> LineExtTypeCloud.LEFT_RIGHT
        }.cloudNum
    }
    /**
     * 云端的[线型延伸标识] >>> 绘线的[线型延伸标识], 用于线段、箭头、直线和射线
     * 关键点缺失或无效时返回默认值
     */
    private fun transformSegmentCloudToDraw(
        lineType: LineType,
        cloudExtType: LineExtTypeCloud,
        drawExtTypeDefault: LineExtTypeDraw,
        baseLine: BaseLine
    ): String {
        // This check runs before the key points are read, so a ray with NORMAL gets
        // START_END_TO_RAY even without points. The reverse mapping turns START_END_TO_RAY back
        // into NORMAL.
        if (lineType == LineType.RAY && cloudExtType == LineExtTypeCloud.NORMAL) {
            return LineExtTypeDraw.START_END_TO_RAY.drawNum
        }
        // A line with one key point uses it as both start and end. Equal values then compare as
        // end ≥ start.
        val startPoint: KeyPoint = baseLine.keyPoints.firstOrNull() ?: return drawExtTypeDefault.drawNum
        val endPoint: KeyPoint = baseLine.keyPoints.lastOrNull() ?: return drawExtTypeDefault.drawNum
        // An invalid key point, as judged by DrawLineBasicManager against the anchor, leaves the
        // per-type default in place.
        if (with(DrawLineBasicManager) { startPoint.isInvalidKeyPoint(baseLine.anchorPoint) }) {
            return drawExtTypeDefault.drawNum
        }
        if (with(DrawLineBasicManager) { endPoint.isInvalidKeyPoint(baseLine.anchorPoint) }) {
            return drawExtTypeDefault.drawNum
        }
        var drawExtTypeDefault1 = drawExtTypeDefault
        // The comparison is lazy, so it is computed only when the branch taken is LEFT or RIGHT.
        val isEndGreaterThanStart: Lazy<Boolean> = lazy {
            isEndGreaterThanStartCompare(startPoint, endPoint, baseLine.anchorPoint)
        }
        when (cloudExtType) {
            // Example: with no anchor, start xTime 100 and end xTime 200, the end is greater, so
            // RIGHT becomes END. With the times swapped, RIGHT becomes START.
            LineExtTypeCloud.RIGHT -> {
                drawExtTypeDefault1 = if (isEndGreaterThanStart.value) {
                    LineExtTypeDraw.END // 向右延伸 - 朝终点延伸, 起点在左,终点在右
                } else {
                    LineExtTypeDraw.START // 向右延伸, 起点在右,终点在左
                }
            }
            LineExtTypeCloud.LEFT -> {
                drawExtTypeDefault1 = if (isEndGreaterThanStart.value) {
                    LineExtTypeDraw.START // 向左延伸 - 朝起点处延伸, 起点在左,终点在右
                } else {
                    LineExtTypeDraw.END // 向左延伸 - 朝起点处延伸, 起点在右, 终点在左
                }
            }
            LineExtTypeCloud.NONE_NEW -> {
                drawExtTypeDefault1 = LineExtTypeDraw.NONE_NEW
            }
            LineExtTypeCloud.NONE_OLD -> {
                // NONE_OLD rewrites the caller's default. A ray's END becomes END_TO_ZERO and a
                // straight line's START_END becomes START_END_TO_ZERO, while the NONE_NEW default
                // of a segment or arrow stays as it is.
                drawExtTypeDefault1 = toZeroDrawType(drawExtTypeDefault1)
            }
            LineExtTypeCloud.LEFT_RIGHT -> {
                drawExtTypeDefault1 = LineExtTypeDraw.START_END
            }
            else -> {

            }
        }
        // Any other cloud value, such as NORMAL on a non-ray or NOT_EXIST, returns the default
        // unchanged.
        return drawExtTypeDefault1.drawNum
    }

    /**
     * 从给定的两个关键点和基准点（若存在的情况）比较两个点的大小, 比较点的时间(无基准点且都不是默认点)或者距离(其他情况)的大小
     * @param startPoint KeyPoint 起点
     * @param endPoint KeyPoint 终点
     * @param basePoint KeyPoint? 基准点
     * @return Boolean 终点大于等于起点 true, 否则false
     */
    private fun isEndGreaterThanStartCompare(startPoint: KeyPoint, endPoint: KeyPoint, basePoint: KeyPoint?): Boolean {
        // A point counts as a default point when the text of its xTime contains that fixed digit
        // run. Because the condition below is short-circuited, neither string is built when an
        // anchor is present.
        val isStartDefaultPoint: Lazy<Boolean> = lazy { startPoint.xTime.toString().contains("101010000") }
        val isEndDefaultPoint: Lazy<Boolean> = lazy { endPoint.xTime.toString().contains("101010000") }
        // 如果是默认点,是根据价格定位出来的主观点, 比较它们的时间没有意义, 应该比较它们之间的价格位置
        return if (basePoint === null && !isStartDefaultPoint.value && !isEndDefaultPoint.value) {
            // Ties count as true, so two equal times are treated as start-left/end-right.
            endPoint.xTime >= startPoint.xTime
        } else {
            // Distance is compared whenever an anchor exists or either point is a default point.
            endPoint.distance >= startPoint.distance
        }
    }
    /**
     * Only END and START_END have "to zero" variants. Every other value is returned as given.
     */
    private fun toZeroDrawType(drawExtTypeDefault: LineExtTypeDraw): LineExtTypeDraw {
        return when (drawExtTypeDefault) {
            LineExtTypeDraw.END -> {
                LineExtTypeDraw.END_TO_ZERO
            }
            LineExtTypeDraw.START_END -> {
                LineExtTypeDraw.START_END_TO_ZERO
            }
            else -> {
                drawExtTypeDefault
            }
        }
    }

    /**
     * 绘线的[线型延伸标识] >>> 云端的[线型延伸标识], 用于线段、箭头、直线和射线
     * 关键点缺失或无效时返回null
     */
    private fun transformSegmentDrawToCloud(drawExtType: LineExtTypeDraw, baseLine: BaseLine): String? {
        // Missing or invalid points give null here, not a default. adjustDrawNum then substitutes
        // NONE_NEW.
        val startPoint: KeyPoint = baseLine.keyPoints.firstOrNull() ?: return null
        val endPoint: KeyPoint = baseLine.keyPoints.lastOrNull() ?: return null
        if (with(DrawLineBasicManager) { startPoint.isInvalidKeyPoint(baseLine.anchorPoint) }) {
            return null
        }
        if (with(DrawLineBasicManager) { endPoint.isInvalidKeyPoint(baseLine.anchorPoint) }) {
            return null
        }
        val isEndGreaterThanStart: Lazy<Boolean> = lazy {
            isEndGreaterThanStartCompare(startPoint, endPoint, baseLine.anchorPoint)
        }
        val cloudExt: LineExtTypeCloud =
            when (drawExtType) {
                // Example: END drawn on a segment whose end xTime is earlier than its start is
                // stored as LEFT. The stored direction follows screen side, not point order.
                LineExtTypeDraw.END -> { // 向右延伸
                    if (isEndGreaterThanStart.value) {
                        LineExtTypeCloud.RIGHT // 终点在右,起点在左 - 向右延伸
                    } else {
                        LineExtTypeCloud.LEFT // 终点在左, 起点在右 - 向左延伸
                    }
                }
                LineExtTypeDraw.START -> { // 向左延伸
                    if (isEndGreaterThanStart.value) {
                        LineExtTypeCloud.LEFT // 终点在右,起点在左 - 向左延伸
                    } else {
                        LineExtTypeCloud.RIGHT // 终点在左, 起点在右 - 向右延伸
                    }
                }
                LineExtTypeDraw.NONE_NEW -> {
                    LineExtTypeCloud.NONE_NEW
                }
                LineExtTypeDraw.START_END_TO_RAY -> {
                    LineExtTypeCloud.NORMAL
                }
                // Both zero variants collapse to NONE_OLD. On the way back the variant is rebuilt
                // from the line type's default, so a straight line always gets START_END_TO_ZERO.
                LineExtTypeDraw.END_TO_ZERO, LineExtTypeDraw.START_END_TO_ZERO -> {
                    LineExtTypeCloud.NONE_OLD
                }
                LineExtTypeDraw.START_END -> {
                    LineExtTypeCloud.LEFT_RIGHT // 左右延伸,向左延伸 + 向右延伸 的拼接结果
                }
                else -> LineExtTypeCloud.NONE_NEW
            }
        // Every other drawing value, including NOT_EXIST, is stored as NONE_NEW.
        return cloudExt.cloudNum
    }

    /**
     * Cloud to drawing. Each segment-like type supplies its own default: NONE_NEW for segments and
     * arrows, START_END for straight lines and END for rays. An empty tag or an unlisted type
     * returns the input unchanged.
     */
    fun adjustCloudNum(cloudNum: String, baseLine: BaseLine): String {
        if (baseLine.tag.isEmpty()) return cloudNum
        val curCloudEnum: LineExtTypeCloud =
            findCloudByNum(cloudNum)
        val curLineType = DrawLineUtils.findLineType(baseLine.tag)
        return when (curLineType) {
            LineType.SEGMENT, LineType.ARROW -> {
                transformSegmentCloudToDraw(curLineType, curCloudEnum, LineExtTypeDraw.NONE_NEW, baseLine)
            }
            LineType.STRAIGHT_LINE -> {
                transformSegmentCloudToDraw(curLineType, curCloudEnum, LineExtTypeDraw.START_END, baseLine)
            }
            LineType.RAY -> {
                transformSegmentCloudToDraw(curLineType, curCloudEnum, LineExtTypeDraw.END, baseLine)
            }
            LineType.HORIZONTAL_LINE -> horizontalCloudToDraw(curCloudEnum)
            LineType.VERTICAL_LINE -> verticalCloudToDraw(curCloudEnum)
            else -> cloudNum
        }
    }

    /**
     * Drawing to cloud. An empty drawNum or tag is returned as given, before any lookup.
     */
    fun adjustDrawNum(drawNum: String, baseLine: BaseLine): String {
        if (drawNum.isEmpty()) {
            return drawNum
        }
        if (baseLine.tag.isEmpty()) {
            return drawNum
        }
        val curDrawEnum: LineExtTypeDraw =
            findDrawByNum(drawNum)
        val curLineType = DrawLineUtils.findLineType(baseLine.tag)
        return when (curLineType) {
            LineType.SEGMENT, LineType.ARROW, LineType.STRAIGHT_LINE, LineType.RAY -> {
                // The four segment-like types share a single mapping, and a null result (missing
                // or invalid points) becomes NONE_NEW.
                transformSegmentDrawToCloud(curDrawEnum, baseLine) ?: LineExtTypeCloud.NONE_NEW.cloudNum
            }
            LineType.HORIZONTAL_LINE -> horizontalDrawToCloud(curDrawEnum)
            LineType.VERTICAL_LINE -> verticalDrawToCloud(curDrawEnum)
            else -> {
                drawNum
            }
        }
    }
}
