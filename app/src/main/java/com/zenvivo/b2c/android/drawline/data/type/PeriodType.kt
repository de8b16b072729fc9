/*
 * Time period units declared from SECOND up to YEAR, so ordinals ascend.
 */
package com.zenvivo.b2c.android.drawline.data.type

enum class PeriodType {
    SECOND,
    MINUTE,
    HOUR,
    DAY,
    WEEK,
    MONTH,
    YEAR
}
