/*
 * Rounds the scale strings of a golden-section line's custom configs to three decimals and returns
 * true; every other line type is left unchanged and returns false.
 */
package com.zenvivo.b2c.android.drawline.rule.data

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine

class ScaleDataExecutor : DrawLineDataRuleExecutor {
    companion object {
        private const val format = "%.3f"
    }

    private fun applyFormat(format: String, baseLine: BaseLine) {
        baseLine.customConfigs.forEach {
            // This return leaves applyFormat itself, so the first scale that does not parse as a
            // number stops the configs after it from being formatted.
            val scale = it.scale.toDoubleOrNull() ?: return
            // For example, "1.23456" is stored back as "1.235".
            it.scale = format.format(scale)
        }
    }

    override fun apply(baseLine: BaseLine): Boolean {
        return when (baseLine) {
            is GoldenSectionLine -> {
                applyFormat(format, baseLine)
                true
            }

            else -> false
        }
    }

}
