/*
 * Defines integer icon ids and fixed lists of them: a full list, a subset and a one-item list,
 * exposed to Java as statics. The full list is not in numeric order, and it leaves out ICON_0 and
 * ICON_NONE.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component

import kotlin.jvm.JvmStatic

class InputBoxConfigUtils {

    companion object {
        /**
         * Same value as ShowIcon.ICON_1, which is the first entry of every list here.
         */
        const val DEFAULT_ICON_TYPE = 1
        private val SINGLE_ICON_LIST = arrayListOf(ShowIcon.ICON_1)

        @JvmStatic
        val allIconList = arrayListOf(
            ShowIcon.ICON_1,
            ShowIcon.ICON_2,
            ShowIcon.ICON_5,
            ShowIcon.ICON_6,
            ShowIcon.ICON_3,
            ShowIcon.ICON_4,
            ShowIcon.ICON_10,
            ShowIcon.ICON_7,
            ShowIcon.ICON_8,
            ShowIcon.ICON_9,
        )

        /**
         * Each of these four ids also appears in allIconList.
         */
        @JvmStatic
        val subIconList = arrayListOf(
            ShowIcon.ICON_1,
            ShowIcon.ICON_4,
            ShowIcon.ICON_7,
            ShowIcon.ICON_9,
        )

        /**
         * Returns the shared allIconList instance itself, so a caller that mutates it changes it
         * for every other caller.
         */
        @JvmStatic
        fun getAllIconsList(): List<Int> {
            return allIconList
        }

        @JvmStatic
        fun getSingleIconList(): List<Int> {
            return SINGLE_ICON_LIST
        }
    }

    object ShowIcon {

        /**
         * The only negative id, and it is absent from every list here.
         */
        const val ICON_NONE = -1
        const val ICON_0 = 0
        const val ICON_1 = 1
        const val ICON_2 = 2
        const val ICON_3 = 3
        const val ICON_4 = 4
        const val ICON_5 = 5
        const val ICON_6 = 6
        const val ICON_7 = 7
        const val ICON_8 = 8
        const val ICON_9 = 9
        const val ICON_10 = 10

    }
}
