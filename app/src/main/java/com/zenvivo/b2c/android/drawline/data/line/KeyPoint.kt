/*
 * Holds one anchor of a drawing: its screen position x/y plus chart data such as time, index and
 * price, with any extra string attributes kept in a map. pointX and pointY read and write the same
 * x and y fields.
 */
package com.zenvivo.b2c.android.drawline.data.line

/**
 * 点类，并且支持自定义属性
 */
data class KeyPoint(
    var x: Float = 0f, var y: Float = 0f,
    var ptIndex: Int = 0, var isBasePt: Int = 0, var xTime: Long = 0,
    var isMinTime: Boolean = false,// 是否精确到分钟
    var yDataType: String = "20480",
    var distance: Int = 0,
    var yData: Double = 0.0,// 当前点代表的价格
    var openPrice: String = "",
    var fuQuan: String = "",
    val unknownAttributes: MutableMap<String, String> = mutableMapOf()
) {
    // The drawing code reads and moves the point under these names.
    var pointX: Float
        get() = x
        set(value) {
            x = value
        }
    var pointY: Float
        get() = y
        set(value) {
            y = value
        }

    /**
     * 复制出一个新点，自定义属性也复制一份（isMinTime 不复制）
     */
    fun deepCopy(): KeyPoint {
        val point = KeyPoint()
        point.x = x
        point.y = y
        point.ptIndex = ptIndex
        point.isBasePt = isBasePt
        point.xTime = xTime
        point.yDataType = yDataType
        point.distance = distance
        point.yData = yData
        point.openPrice = openPrice
        point.fuQuan = fuQuan
        // The copy gets a fresh map filled with these entries, whereas the data-class copy() would
        // share one map object between both points.
        point.unknownAttributes.putAll(unknownAttributes)
        return point
    }
}
