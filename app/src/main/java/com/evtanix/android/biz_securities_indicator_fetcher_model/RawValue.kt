/*
 * Wraps any value as a CellValue whose text form is the value's own toString.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

class RawValue(val value: Any): CellValue {
    override fun toString(): String {
        return value.toString()
    }
}
