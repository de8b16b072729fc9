/*
 * Maps an integer color value to a brush name string by exact match against five fixed values.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

/**
 * @description 画笔风格映射
 */
class DrawLineColorMapping {
    companion object {
        /**
         * 将颜色值转换为画笔名称，支持五种画笔，其余颜色默认为 Brush.Blue6
         * */
        fun toBrushName(colorValue: Int): String {
            // This default holds for every unmatched value, including 0 and negatives; for example
            // 255 yields "Brush.Red6" but 256 yields "Brush.Blue6".
            var brushName = "Brush.Blue6"
            when (colorValue) {
                255 -> brushName = "Brush.Red6"
                39167 -> brushName = "Brush.Orange6"
                65535 -> brushName = "Brush.Yellow6"
                10964583 -> brushName = "Brush.DarkBlue6"
                16711935 -> brushName = "Brush.Purple6"
            }
            return brushName
        }
    }
}
