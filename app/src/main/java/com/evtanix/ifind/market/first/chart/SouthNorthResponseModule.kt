/*
 * Holds one parsed south-north result as two parallel sets of data, first and second. Each set has
 * a slice count and three maps keyed by time string with string values: total, hgt and sgt. The
 * accessors only read and write their backing fields.
 */
package com.evtanix.ifind.market.first.chart

import java.util.LinkedHashMap

class SouthNorthResponseModule {

    var lastUpdate = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * Stays 0 unless a type 2 payload was parsed; likewise countFirst for type 1.
     */
    var countSecond = 0 // 切片个数
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var countFirst = 0 // 切片个数
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * An empty LinkedHashMap by default, so an unparsed module iterates as empty, never null.
     * Iteration follows insertion order.
     */
    var totalFirst = LinkedHashMap<String, String>() // 时间-累计净流入值
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var totalSecond = LinkedHashMap<String, String>() // 时间-累计净流入值
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var hgtSecond = LinkedHashMap<String, String>() // 时间-沪港通
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var sgtSecond = LinkedHashMap<String, String>() // 时间-深港通
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var hgtFirst = LinkedHashMap<String, String>() // 时间-沪港通
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var sgtFirst = LinkedHashMap<String, String>() // 时间-深港通
        get() {
            return field
        }
        set(value) {
            field = value
        }
}
