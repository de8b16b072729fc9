/*
 * Holds the text settings shared by text-carrying lines and works out what to draw and how big it
 * is. displayText shows the full content while this line is the one being edited or clipping is
 * off, and otherwise cuts multi-line text to its first line plus an ellipsis. getContentAfterClip
 * then narrows that result to expandWidth pixels for ExpandPointsLine subtypes, using ellipsize
 * and the binary search in findFittingPrefix. getMaxTextWidth and getMaxTextLength size the text
 * by its longest line, with floors so that empty text still gets a nonzero size.
 */
package com.zenvivo.b2c.android.drawline.data.line

import android.graphics.Paint
import android.text.TextPaint
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache

/**
 * 带文本的基础图线结构
 */
sealed class BaseTextLine : BaseLine() {
    companion object {
        const val DEFAULT_PADDING = 0
        /**
         * Marks charCount as unset, so ContentLine falls back to measuring its text.
         */
        const val NO_VALUE = -1
        const val MIN_LENGTH = 2
        const val ELLIPSIS = "..."
    }

    //固定宽度
    var fixedWidth = 0

    //固定字符数
    var charCount = 0
    var content = ""
    var textSetting = TextSettingType.WIDTH_1
    /**
     * When false, both displayText and getContentAfterClip return content unchanged.
     */
    var clipEnabled = true

    //对字符串进行裁剪
    private fun ellipsize(
        singleLine: String,
        maxWidth: Float,
        textPaint: TextPaint,
    ): String {
        val line = singleLine.removePrefix(ELLIPSIS)
        val ellipsisWidth = measureTextWidth(ELLIPSIS, textPaint)
        val textWidth = measureTextWidth(line, textPaint)
        // The ellipsis width is reserved first, so maxWidth 100 with a 12 px ellipsis leaves 88 px
        // for text; the ellipsis is appended even when the text already fits.
        val availableWidth = maxWidth - ellipsisWidth
        val resultStr = if (textWidth > availableWidth) {
            //进行二分查找，找到长度适合的字长理论上效率更高
            findFittingPrefix(
                line,
                availableWidth,
                0,
                line.length,
                textPaint
            )
        } else {
            line
        }
        return resultStr + ELLIPSIS
    }

    //通过二分查找获取适合的字符长度
    private fun findFittingPrefix(
        input: String,
        targetWidth: Float,
        low: Int,
        high: Int,
        textPaint: TextPaint,
    ): String {
        var left = low
        var right = high

        while (left < right) {
            // Rounding mid up guarantees progress: when right is left + 1, a rounded-down mid
            // would set left to mid and the loop would never end.
            val mid = (left + right + 1) / 2
            if (measureTextWidth(input.substring(0, mid), textPaint) <= targetWidth) {
                left = mid
            } else {
                right = mid - 1
            }
        }
        return input.substring(0, left)
    }

    //获取文本的像素宽度
    private fun measureTextWidth(input: String, textPaint: TextPaint): Float {
        return textPaint.measureText(input)
    }

    /**
     * Returns the widest line after trimIndent, floored at one character's width; lines of 40 and
     * 75 px with a 14 px character give 75.
     */
    open fun getMaxTextWidth(paint: Paint, text: String = content): Int {
        if (text.isEmpty()) {
            // 文本为空时，只根据一个字的宽度计算
            return paint.measureText("字").toInt()
        }
        // 文本需要按行判断，取最长一行
        val trimContent = text.trimIndent()
        var length = Int.MIN_VALUE
        // 遍历每一行，计算最大宽度
        val lines = trimContent.lines()
        for (line in lines) {
            length = Math.max(paint.measureText(line).toInt(), length)
        }
        return Math.max(length, paint.measureText("字").toInt())
    }

    /**
     * Counts characters, not pixels: the longest content line, else the length of defaultText,
     * else MIN_LENGTH; content "ab\ncdef" gives 4.
     */
    open fun getMaxTextLength(defaultText: String = ""): Int {
        // 文本需要按行判断，取最长一行
        var textLength = 0
        // 遍历每一行，计算最大长度
        if (content.isNotEmpty()) {
            val lines = content.trimIndent().lines()
            var maxLen = 0
            for (line in lines) {
                maxLen = Math.max(line.length, maxLen)
            }
            textLength = maxOf(maxLen, textLength)
        }
        textLength = if (textLength == 0) defaultText.length else textLength
        return if (textLength == 0) MIN_LENGTH else textLength
    }

    // 实际展示的文本
    val displayText: String
        get() {
            return if (DrawLineCache.mEditingLine.value == this || !clipEnabled) {
                content
            } else {
                val trimText = content.trimIndent()
                val lines = trimText.lines()
                // Keeps the trimmed first line plus ELLIPSIS, so "  a\nb" becomes "a...";
                // single-line text is returned untrimmed.
                if (lines.size > 1) {
                    lines.first().trim() + ELLIPSIS
                } else {
                    content
                }
            }
        }

    fun getContentAfterClip(textPaint: TextPaint, padding: Int = DEFAULT_PADDING): String {
        var result = displayText
        //判断是否是 编辑状态下
        if (DrawLineCache.mEditingLine.value != this && clipEnabled) {
            when (this) {
                is ExpandPointsLine -> {
                    if (this.expandWidth != 0f) {
                        val width = this.expandWidth
                        if (textPaint.measureText(result) > width) {
                            result = ellipsize(result, width, textPaint)
                        }
                    }
                }
                else -> {}
            }
        }
        return result
    }
}
