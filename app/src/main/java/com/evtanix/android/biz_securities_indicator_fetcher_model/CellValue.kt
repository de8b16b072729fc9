/*
 * Serializable cell contents, with factory methods that hide the concrete value classes behind the
 * CellValue interface.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

interface CellValue : Serializable {
    companion object{
        fun createRawValue(value: Any): CellValue {
            return RawValue(value)
        }
        fun createStringValue(content: String): CellValue {
            return StringValue(content)
        }
        /**
         * Returns a ColoredStringValue, which is also a StringValue.
         */
        fun createColoredValue(content: String, color: Int): CellValue {
            return ColoredStringValue(content, color)
        }
    }
}
