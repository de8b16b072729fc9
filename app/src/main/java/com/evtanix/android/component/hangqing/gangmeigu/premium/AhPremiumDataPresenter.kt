/*
 * Turns one table response into seven display strings and colours, each stored under the position
 * of its field id in dataKeys. update() wipes the previous snapshot and refills both SparseArrays
 * in the same loop, so position N in each map holds the Nth field's value and colour. The getters
 * each read one position, falling back to a dash or to opaque black when nothing is stored there.
 */
package com.evtanix.android.component.hangqing.gangmeigu.premium

import android.util.SparseArray

import androidx.annotation.ColorInt

import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 沪深港通—AH股溢价指数
 */
class AhPremiumDataPresenter {

    companion object {
        private const val INDEX_0 = 0
        private const val INDEX_1 = 1
        private const val INDEX_2 = 2
        private const val INDEX_3 = 3
        private const val INDEX_4 = 4
        private const val INDEX_5 = 5
        private const val INDEX_6 = 6
        private const val DEFAULT_COLOR = 0xFF000000.toInt()
    }

    // 按顺序读取的字段id，结果按下标存储
    private val dataKeys = intArrayOf(
        10,
        55,
        34818,
        35351,
        35354,
        35352,
        981
    )

    /**
     * Both maps are created on first access, and update and clear3 guard them together with this
     * map's lock.
     */
    private val dataMap = lazy { SparseArray<String>() }
    private val colorMap = lazy { SparseArray<Int>() }

    /**
     * Only the first element counts: ["1.23"] yields "1.23", while null, an empty array or [null]
     * all yield "--".
     */
    private fun firstDataOrDash(dataArray: Array<String?>?): String {
        return if (dataArray.isNullOrEmpty()) "--" else (dataArray[INDEX_0] ?: "--")
    }

    private fun firstColor(colorArray: IntArray?): Int {
        return if (colorArray == null || colorArray.isEmpty()) DEFAULT_COLOR else colorArray[INDEX_0]
    }

    fun getData0(): String {
        return dataMap.value.get(INDEX_0) ?: "--"
    }

    @ColorInt
    fun getColor0(): Int {
        return colorMap.value.get(INDEX_0) ?: DEFAULT_COLOR
    }

    fun getData1(): String {
        return dataMap.value.get(INDEX_1) ?: "--"
    }

    fun getData2(): String {
        return dataMap.value.get(INDEX_2) ?: "--"
    }

    @ColorInt
    fun getColor2(): Int {
        return colorMap.value.get(INDEX_2) ?: DEFAULT_COLOR
    }

    fun getData3(): String {
        return dataMap.value.get(INDEX_3) ?: "--"
    }

    @ColorInt
    fun getColor3(): Int {
        return colorMap.value.get(INDEX_3) ?: DEFAULT_COLOR
    }

    fun getData4(): String {
        return dataMap.value.get(INDEX_4) ?: "--"
    }

    fun getData5(): String {
        return dataMap.value.get(INDEX_5) ?: "--"
    }

    @ColorInt
    fun getColor5(): Int {
        return colorMap.value.get(INDEX_5) ?: DEFAULT_COLOR
    }

    /**
     * Unlike the other getters, this has no dash fallback, so it returns null when nothing is
     * stored at position 6, as before any update or after an update with a non-table struct.
     */
    fun getData6(): String? {
        return dataMap.value.get(INDEX_6)
    }

    fun clear3() {
        synchronized(dataMap.value) {
            dataMap.value.clear()
            colorMap.value.clear()
        }
    }

    fun update(stuff: StuffBaseStruct?) {
        synchronized(dataMap.value) {
            dataMap.value.clear()
            colorMap.value.clear()
            // Any other struct type, including null, leaves both maps empty after the clears
            // above.
            if (stuff is StuffTableStruct) {
                for ((outK, inK) in dataKeys.withIndex()) {
                    dataMap.value.put(outK, firstDataOrDash(stuff.getData(inK)))
                    colorMap.value.put(outK, firstColor(stuff.getDataColor(inK)))
                }
            }
        }
    }
}
