/*
 * Binary searches over the sorted range [start, to) of a list. lowerBound returns the first index
 * whose element fails compare(element, value). upperBound returns the first index where
 * compare(value, element) holds. Both return to when no such index exists. For example, with
 * [1,2,2,3], value 2 and a less-than compare, lowerBound gives 1 and upperBound gives 3.
 */
package com.evtanix.android.finance.chart.helpers

inline fun <TArrayElementType, TValueType> lowerBound(
    arr: List<TArrayElementType>, value: TValueType,
    crossinline compare: (TArrayElementType, TValueType) -> Boolean,
    start: Int = 0, to: Int = arr.size
): Int {
    var count = to - start
    var first = start

    while (count > 0) {
        // Each step halves count and keeps the answer within [first, first + count].
        val step = count shr 1
        val it = first + step
        if (compare(arr[it], value)) {
            first = it + 1
            count -= step + 1
        } else {
            count = step
        }
    }
    return first
}

inline fun <TArrayElementType, TValueType> upperBound(
    arr: List<TArrayElementType>, value: TValueType,
    crossinline compare: (TValueType, TArrayElementType) -> Boolean,
    start: Int = 0, to: Int = arr.size
): Int {
    var count = to - start
    var first = start

    while (count > 0) {
        val step = count shr 1
        val it = first + step
        if (!compare(value, arr[it])) {
            first = it + 1
            count -= step + 1
        } else {
            count = step
        }
    }

    return first
}
