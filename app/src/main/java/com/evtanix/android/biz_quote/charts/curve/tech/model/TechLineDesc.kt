/*
 * Holds the drawing settings for one technical-indicator line as a mutable data class, with
 * companion constants for line-type names, bit flags, masks and option and unit codes.
 * decimalOption and unitOption default to 0x0FFFFFFFF.toInt(), which is -1 with all 32 bits set.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.model

/**
 * 技术指标线描述
 */
data class TechLineDesc(var lineName: String = "",
                        var lineType: Int = 0,
                        var lineWidth: Float = 1f,
                        var colorOption: Int = 0x0A,
                        var dtColor: Int = 0x00,
                        var decimal: Int = 2,
                        var decimalOption: Int = 0x0FFFFFFFF.toInt(),
                        var unit: String = "",
                        var unitOption: Int = 0x0FFFFFFFF.toInt(),
                        var customUnitName: String = "",
                        var customUnitValue: Int = 1,
                        var needShow: Boolean = false
) {
    companion object {
        const val TYPE_POINT_DOT = "pointdot"

        const val TYPE_NO_DRAW = "nodraw"

        const val TYPE_LINE_STICK = "linestick"

        const val TYPE_COLOR_STICK = "colorstick"

        const val TYPE_STICK = "stick"

        const val TYPE_STICK_3D = "stick3d"

        const val TYPE_VOL_STICK = "volstick"

        const val TYPE_COLOR_3D = "color3d"

        const val TYPE_CIRCLE_DOT = "circledot"

        const val TYPE_CROSS_DOT = "crossdot"

        const val TYPE_DOT_LINE = "dotline"

        /**
         * FLAG_4128 is FLAG_4096 combined with FLAG_32 (0x1000 | 0x20).
         */
        const val FLAG_4096 = 4096// 0x1000
        const val FLAG_8192 = 8192// 0x2000
        const val FLAG_4128 = 4128//  0x1020

        /**
         * MASK_4080 keeps bits 4 to 11 and MASK_61440 keeps bits 12 to 15. For example, 0x2030 and
         * MASK_4080 gives 0x30, which equals VALUE_48, and 0x2030 and MASK_61440 gives 0x2000,
         * which equals FLAG_8192.
         */
        const val MASK_4080 = 0x0FF0

        const val MASK_61440 = 61440//0xF000

        /**
         * VALUE_16 through VALUE_160 step by 16, so each value from 0x10 to 0xA0 lies wholly
         * inside MASK_4080.
         */
        const val VALUE_16 = 16

        const val VALUE_32 = 32

        const val VALUE_48 = 48

        const val VALUE_64 = 64

        const val VALUE_80 = 80

        const val VALUE_96 = 96

        const val VALUE_112 = 112

        const val VALUE_128 = 128

        const val VALUE_144 = 144

        const val VALUE_160 = 160

        /**
         * Each combined flag is a part under MASK_61440 plus a part under MASK_4080. For example,
         * 0x2030 = 0x2000 + 0x30 and 0x4010 = FLAG_16384 + 0x10, while 0x6030 sets both 0x2000 and
         * 0x4000.
         */
        const val FLAG_8240 = 8240// 0x2030

        const val FLAG_16432 = 16432// 0x4030

        const val FLAG_24624 = 24624// 0x6030

        const val FLAG_16400 = 16400//  0x4010

        const val FLAG_8208 = 8208//  0x2010

        const val FLAG_24592 = 24592//  0x6010

        const val FLAG_8320 = 8320//  0x2080

        const val FLAG_32 = 32 // 0x0020

        const val FLAG_16384 = 16384 // 0x4000

        const val FLAG_32768 = 32768 // 0x8000

        const val OPTION_0 = 0

        const val OPTION_1 = 1

        const val OPTION_2 = 2

        const val OPTION_3 = 3

        const val OPTION_4 = 4

        const val UNIT_0 = 0

        const val UNIT_1 = 1

        const val UNIT_2 = 2

        const val UNIT_3 = 3

        const val UNIT_4 = 4

        const val UNIT_5 = 5

        const val UNIT_6 = 6

        const val VALUE_10 = 10


        const val VALUE_0 = 0

        const val VALUE_1 = 1

        const val VALUE_2 = 2
    }
}
