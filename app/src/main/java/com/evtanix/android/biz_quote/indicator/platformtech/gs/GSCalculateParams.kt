/*
 * Groups the series inputs for a GS calculation: fourteen double arrays and two boolean arrays.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

/**
 * As a data class holding arrays, its generated equals and hashCode compare array references, not
 * array contents.
 */
data class GSCalculateParams(
    val bb0Array: DoubleArray,
    val bb1Array: DoubleArray,
    val bbArray: DoubleArray,
    val a0Array: DoubleArray,
    val tkArray: BooleanArray,
    val tpArray: BooleanArray,
    val a1Array: DoubleArray,
    val a2Array: DoubleArray,
    val a3Array: DoubleArray,
    val a4Array: DoubleArray,
    val a5Array: DoubleArray,
    val a6Array: DoubleArray,
    val a7Array: DoubleArray,
    val a8Array: DoubleArray,
    val a9Array: DoubleArray,
    val aArray: DoubleArray
)
