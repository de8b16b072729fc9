/*
 * Holds field codes as string constants; each name is FIELD_ followed by its own code, so callers
 * pass that string itself.
 */
package com.global.oem.servicecomponent.datacenter.constants

/**
 * 周期数据字段在服务端的编码
 */
object PeriodDataField {

    const val FIELD_134073 = "134073"
    const val FIELD_199638 = "199638"
    const val FIELD_3250 = "3250"
    const val FIELD_3251 = "3251"
    const val FIELD_3252 = "3252"
    const val FIELD_265368 = "265368"
    const val FIELD_265369 = "265369"
    const val FIELD_265370 = "265370"

}
