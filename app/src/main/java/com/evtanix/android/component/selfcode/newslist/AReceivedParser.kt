/*
 * Helpers that replace missing arrays with three-element defaults and pad strings on the right
 * with spaces.
 */
package com.evtanix.android.component.selfcode.newslist

object AReceivedParser {


    fun checkStruct(struct: Array<String?>?): Array<String?> {
        return if (struct == null) {
            arrayOf("--", "--", "--")
        } else {
            struct
        }
    }


    fun checkColorStruct(struct: IntArray?): IntArray {
        return if (struct == null) {
            intArrayOf(-1, -1, -1)
        }
        else {
            struct
        }
    }

    /**
     * Appends spaces until the length reaches size. For example, "ab" with size 4 gives "ab  ". A
     * string already at least size long is returned unchanged.
     */
    fun changeString(str: String, size: Int): String {
        var result = str
        val length = result.length
        if (length < size) {
            var wantlen = length
            while (wantlen < size) {
                result = "$result "
                wantlen++
            }
        }
        return result
    }
}
