/*
 * Mutable string-valued record for one drawn-line point; its companion lists the matching
 * attribute key names.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline

/**
 * All fields default to empty strings; the generated equals and copy include unknownAttributes, so
 * two points whose maps differ are unequal.
 */
data class DrawLineFileKeyPoint(
    var xTime: String = "",
    var yDataType: String = "",
    var distance: String = "",
    var yData: String = "",
    var openPrice: String = "",
    var fuQuan: String = "",
    val unknownAttributes: MutableMap<String, String> = mutableMapOf(),
) {
    companion object {
        /**
         * Unlike the constants below, these two names match no field of this class.
         */
        const val BASE_POINT = "BasePoint"
        const val KEY_POINT = "KeyPoint"
        const val X_TIME_KEY = "XTime"
        const val Y_DATA_TYPE_KEY = "YDataType"
        const val DISTANCE_KEY = "Distance"
        const val Y_DATA_KEY = "YData"
        const val OPEN_PRICE_KEY = "OpenPrice"
        const val FU_QUAN_KEY = "FuQuan"
    }
}
