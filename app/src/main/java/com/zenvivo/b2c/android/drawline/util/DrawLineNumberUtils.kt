/*
 * Compares floats and doubles against a fixed absolute tolerance of 1e-11, and adds extension
 * checks for numeric strings and near-zero doubles.
 */
package com.zenvivo.b2c.android.drawline.util

import android.text.TextUtils

import java.util.regex.Pattern

object DrawLineNumberUtils {
    private const val floatEpsilon = 1e-11F
    private const val doubleEpsilon = 1e-11

    /**
     * 判断两个double是否相等
     */
    fun doubleEquals(v1: Double, v2: Double): Boolean {
        // Equal when the absolute difference is strictly below 1e-11, so 0.1+0.2 equals 0.3. A NaN
        // argument fails both branches and gives false.
        return if (v1 - v2 > 0) {
            (v1 - v2) < doubleEpsilon
        } else {
            (v2 - v1) < doubleEpsilon
        }
    }

    /**
     * 判断两个float是否相等
     */
    fun floatEquals(v1: Float, v2: Float): Boolean {
        return if (v1 - v2 > 0) {
            (v1 - v2) < floatEpsilon
        } else {
            (v2 - v1) < floatEpsilon
        }
    }

    fun String?.isNumeric():Boolean{
        if (TextUtils.isEmpty(this)) return false
        // Accepts an optional sign and digits with an optional fraction: "-3.14" matches, while
        // "1.", ".5" and "1e3" do not. Null or empty input returns false first.
        val pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$")
        return pattern.matcher(this!!).matches()
    }
    fun Double.isZero(): Boolean {
        return doubleEquals(this, 0.0)
    }
}
