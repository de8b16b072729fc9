/*
 * Turns a platform technical-indicator style string into TechLineDesc entries on a
 * Tech.PlatformTech, and decodes a packed period code into that indicator's max and min period.
 * parseTechLines splits the style into name:fields items and builds one TechLineDesc per item. For
 * seven-field items it looks the second field up as a style name in the shared styleMap, and
 * applyUnitScheme turns the attribute string found there into decimal places and a unit suffix.
 * Once all lines are built, the indicator's decimal becomes the smallest line decimal. styleMap
 * and the sixteen-entry colorIds table are filled once in the init block, when the object is first
 * accessed.
 */
package com.evtanix.android.biz_quote.indicator.platformtech

import com.evtanix.android.biz_quote.charts.curve.tech.model.TechLineDesc
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.ifind.android.R
import com.evtanix.util.Log

/**
 * A singleton, so styleMap and colorIds are process-wide and every PlatformTech parsed anywhere
 * reads the same tables.
 */
object ParseConstants {
    /**
     * Maps a style name to an attribute string of comma-separated fields: flag, unit, decimal, a
     * fourth field not read here, custom unit name, custom unit value, and sometimes more.
     * applyUnitScheme reads only positions 0, 1, 2, 4 and 5, and ignores an entry with fewer than
     * six fields.
     */
    private val styleMap: HashMap<String, String> = hashMapOf()
    /**
     * Sixteen color resource ids, filled by index 0 to 15 in init.
     */
    val colorIds = IntArray(16)

    // 掩码
    const val DECIMAL_MASK = 0xf0000

    /**
     * These values lie inside the 0xf0000 nibble that DECIMAL_MASK selects, as the distinct nibble
     * values 1 to 5.
     */
    const val FLAG_DIRECTION_UP = 0x10000
    const val FLAG_DIRECTION_DOWN = 0x20000
    const val FLAG_NEUTRAL = 0x30000
    const val FLAG_PERCENT = 0x40000
    const val FLAG_ZERO_LINE = 0x50000

    // 标志位
    const val FLAG_NONE = 0
    /**
     * Single-bit flags tested against the first (flag) field of an attribute string in
     * applyUnitScheme, each as (flag and X) == X.
     */
    const val FLAG_HIGH_BIT_A = 0x10000000
    const val FLAG_HIGH_BIT_B = 0x40000000
    const val FLAG_BIT_26 = 0x04000000
    /**
     * Equal to the styleMap key that parseTechLines falls back to when a line's style field is
     * empty.
     */
    const val TECH_INDICATOR_LABEL = "技术指标"
    // 周期信息
    const val PERIOD_CODE_DAY = 0x3000

    /**
     * Same value as PERIOD_CODE_DAY, so the two cannot be told apart by value; applyPeriodStyle
     * compares the high half against DAY and the low half against WEEK.
     */
    const val PERIOD_CODE_WEEK = 0x3000
    const val PERIOD_CODE_MONTH = 0x3100
    /**
     * The slot values differ only in the top hex digit of a 16-bit half, and applyPeriodStyle
     * masks each half with the slot value itself before comparing.
     */
    const val PERIOD_SLOT_FOUR = 0x4000
    const val PERIOD_SLOT_FIVE = 0x5000
    const val PERIOD_SLOT_SIX = 0x6000
    const val PERIOD_SLOT_SEVEN = 0x7000
    /**
     * Keeps the low 15 bits of a 16-bit half.
     */
    const val PERIOD_MAX_MASK = 0x7fff
    const val KEY_VALUE_SEPARATOR = "="
    /**
     * The style grammar is "name:f0,f1,...;name:f0,...": semicolons separate lines, a colon
     * separates a line name from its fields, and commas separate both a line's fields and an
     * attribute string's fields.
     */
    const val COMMA_SEPARATOR = ","
    const val COLON_SEPARATOR = ":"
    const val SEMICOLON_SEPARATOR = ";"
    // 单位标志掩码
    const val UNIT_MASK = 0xf00000

    // 单位标志枚举
    const val UNIT_WAN_FLAG = 0x100000
    /**
     * The unit codes fill the 0xf00000 nibble. applyUnitScheme compares (field and UNIT_MASK)
     * against them, so only nibble values 0 to 8 and 0xe are recognized. The text each branch
     * assigns, not the constant's name, decides the suffix shown.
     */
    const val UNIT_YI_FLAG = 0x200000
    const val UNIT_YI_SHOU_FLAG = 0x300000
    const val UNIT_GU_FLAG = 0x400000
    const val UNIT_WAN_YI_SHORT_FLAG = 0x500000
    const val UNIT_SHOU_FLAG = 0x600000
    const val UNIT_AMOUNT_FLAG = 0x700000
    const val UNIT_BAN_FLAG = 0x800000
    const val UNIT_WAN_YI_FLAG = 0xe00000

    /**
     * Returns the smallest decimal among the lines, or 0 for an empty list. For example, lines
     * with decimals 2, 0 and 3 give 0, so the indicator uses the least precise line's digits.
     */
    private fun minLineR(lineList: List<TechLineDesc>): Int {
        if (lineList.isEmpty()) return 0
        var d = lineList[0].decimal
        lineList.forEach {
            d = d.coerceAtMost(it.decimal)
        }
        return d
    }


    /**
     * Fills decimal, unit, unitOption and custom unit fields of one line from a styleMap attribute
     * string. Fields it does not set keep their earlier values.
     */
    private fun applyUnitScheme(techLineDesc: TechLineDesc, outputScheme: String) {
        val scheme = outputScheme.split(COMMA_SEPARATOR)
        // A string with fewer than six fields leaves the line unchanged. Strings with trailing
        // extra fields, such as a seventh "0" or an eighth text, pass this check, and the extra
        // fields are not read.
        if (scheme.size < 6) {
            return
        }
        // toInt on a non-numeric field throws NumberFormatException out of this method.
        // parseTechLines calls it from index 1 without a catch, so such a string ends the whole
        // parse. Negative flags such as -2147483392 still fit in an Int.
        val flag = scheme[0].toInt()
        val unit = scheme[1].toInt()
        val decimal = scheme[2].toInt()
        val customName = scheme[4]
        val valueStr = scheme[5].toInt()

        // The second (unit) field decides the decimals. For "成交价格", unit 1179648 = 0x120000;
        // masked with 0xf00000 that is 0x100000 (UNIT_WAN_FLAG), so decimal becomes 2. For
        // "基金价格元", unit 131072 = 0x20000 masks to 0, so the string's own decimal 3 is used. Any
        // other nibble value keeps the line's previous decimal.
        when (unit and UNIT_MASK) {
            FLAG_NONE -> techLineDesc.decimal = decimal
            UNIT_WAN_FLAG -> techLineDesc.decimal = 2
            UNIT_YI_FLAG -> techLineDesc.decimal = 2
        }

        techLineDesc.decimalOption
        when {
            flag and FLAG_HIGH_BIT_A == FLAG_HIGH_BIT_A -> Unit
            flag and FLAG_HIGH_BIT_B == FLAG_HIGH_BIT_B -> Unit
            flag and FLAG_BIT_26 == FLAG_BIT_26 -> Unit
        }

        // The first (flag) field, masked with the same UNIT_MASK, picks the suffix. For "万手", flag
        // 38797872 = 0x2500230 masks to 0x500000. The custom branch then runs, with customUnitName
        // "万手", customUnitValue 1000000 and unitOption 1. For "技术指标", flag 0x4000202 masks to 0,
        // giving an empty unit.
        when (flag and UNIT_MASK) {
            FLAG_NONE -> {
                techLineDesc.unit = ""
                techLineDesc.unitOption = 0
            }
            UNIT_WAN_FLAG -> {
                techLineDesc.unit = "万"
                techLineDesc.unitOption = 0
            }
            UNIT_YI_FLAG -> {
                techLineDesc.unit = "手"
                techLineDesc.unitOption = 0
            }
            UNIT_YI_SHOU_FLAG -> {
                techLineDesc.unit = "亿"
                techLineDesc.unitOption = 0
            }
            UNIT_GU_FLAG -> {
                techLineDesc.unit = "股"
                techLineDesc.unitOption = 0
            }
            UNIT_WAN_YI_SHORT_FLAG -> {
                // Only this branch reads positions 4 and 5. An attribute string that reaches it
                // with text in position 5 would already have failed in the toInt above.
                techLineDesc.customUnitName = customName
                techLineDesc.customUnitValue = valueStr
                techLineDesc.unitOption = 1 //自定义名
            }
            UNIT_SHOU_FLAG -> {
                // Only unitOption changes here; unit keeps whatever text the line already had.
                techLineDesc.unitOption = 2
            }
            UNIT_AMOUNT_FLAG -> {
                techLineDesc.unit = "万亿"
                techLineDesc.unitOption = 3
            }
            UNIT_BAN_FLAG -> {
                techLineDesc.unit = "万亿手"
                techLineDesc.unitOption = 4
            }
            UNIT_WAN_YI_FLAG -> {
                techLineDesc.unit = "万亿"
                techLineDesc.unitOption = 0
            }
        }
    }

    /**
     * Decodes a packed period whose hex form has exactly eight digits. The high four hex digits
     * set tech.maxPeriod, and the low four set tech.minPeriod. For a shorter hex form, such as any
     * value below 0x10000000, substring throws StringIndexOutOfBoundsException. A negative period
     * yields a leading "-" in the hex string.
     */
    fun applyPeriodStyle(tech: Tech.PlatformTech, period: Int) {
        val periodObj = period.toString(16)
        // Example: period 0x50003000 gives the hex string "50003000", so periodA = 0x5000 and
        // periodB = 0x3000.
        val periodStrA = periodObj.substring(0, 4)
        val periodA = Integer.parseInt(periodStrA, 16)
        val periodStrB = periodObj.substring(4, 8)
        val periodB = Integer.parseInt(periodStrB, 16)
        val filteredA = when {
            // The checks run from the widest mask down, because a 0x7xxx half also satisfies the
            // 0x6000, 0x5000, 0x4000 and 0x3000 tests. With this order, 0x7xxx gives 9, 0x6xxx
            // gives 7, 0x5xxx gives 6, 0x4xxx gives 5 and 0x3xxx gives 0. Only bits 12 to 14
            // matter, so 0xFxxx behaves like 0x7xxx.
            periodA and 0x7000 == PERIOD_SLOT_SEVEN -> PERIOD_SLOT_SEVEN
            periodA and 0x6000 == PERIOD_SLOT_SIX -> PERIOD_SLOT_SIX
            periodA and 0x5000 == PERIOD_SLOT_FIVE -> PERIOD_SLOT_FIVE
            periodA and 0x4000 == PERIOD_SLOT_FOUR -> PERIOD_SLOT_FOUR
            periodA and 0x3000 == PERIOD_CODE_DAY -> PERIOD_CODE_DAY
            else -> -1
        }
        // A -1 result (a top digit of 0, 1, 2, 8, 9, 0xA or 0xB) leaves maxPeriod unchanged. In
        // the 0x50003000 example, maxPeriod becomes 6.
        when (filteredA) {
            PERIOD_SLOT_SEVEN -> {
                tech.maxPeriod = 9
            }
            PERIOD_SLOT_SIX -> {
                tech.maxPeriod = 7
            }
            PERIOD_SLOT_FIVE -> {
                tech.maxPeriod = 6
            }
            PERIOD_SLOT_FOUR -> {
                tech.maxPeriod = 5
            }
            PERIOD_CODE_DAY -> {
                tech.maxPeriod = 0
            }
        }

        // The checks run in the opposite order from filteredA. Any half with both 0x3000 bits set,
        // including 0x7xxx, matches PERIOD_CODE_WEEK first. Any half with bit 0x4000 set but not
        // both 0x3000 bits matches PERIOD_SLOT_FOUR before the five, six and seven tests. So
        // minPeriod can become only 0 or 5, or stay unchanged: 0x3000 gives 0, while 0x5000 and
        // 0x6000 give 5.
        val filteredB = when {
            periodB and 0x3000 == PERIOD_CODE_WEEK -> PERIOD_CODE_WEEK
            periodB and 0x4000 == PERIOD_SLOT_FOUR -> PERIOD_SLOT_FOUR
            periodB and 0x5000 == PERIOD_SLOT_FIVE -> PERIOD_SLOT_FIVE
            periodB and 0x6000 == PERIOD_SLOT_SIX -> PERIOD_SLOT_SIX
            periodB and 0x7000 == PERIOD_SLOT_SEVEN -> PERIOD_SLOT_SEVEN
            else -> -1
        }

        when (filteredB) {
            PERIOD_SLOT_SEVEN -> {
                tech.minPeriod = 9
            }

            PERIOD_SLOT_SIX -> {
                tech.minPeriod = 7
            }

            PERIOD_SLOT_FIVE -> {
                tech.minPeriod = 6
            }

            PERIOD_SLOT_FOUR -> {
                tech.minPeriod = 5
            }

            PERIOD_CODE_WEEK -> {
                tech.minPeriod = 0
            }
        }
    }

    /**
     * Rebuilds tech.lineList from a style string, one TechLineDesc per semicolon-separated item,
     * in input order. It then sets tech.decimal from the built lines.
     */
    fun parseTechLines(tech: Tech.PlatformTech, style: String) {
        val splitStyles = style.split(SEMICOLON_SEPARATOR)
        if (splitStyles.isEmpty()) {
            return
        }
        val techLineDescList = tech.lineList
        // The list is cleared before parsing, so each call replaces the lines from any earlier
        // call instead of appending to them.
        techLineDescList.clear()
        splitStyles.forEach {
            val styleItem = it.split(COLON_SEPARATOR)
            // An item without exactly one colon adds no line. This covers a trailing empty item
            // after a final semicolon, or a name containing a colon.
            if (styleItem.size != 2) {
                return@forEach
            }

            val techLineDesc = TechLineDesc()
            techLineDesc.lineName = styleItem[0]
            val valueItem = styleItem[1]
            val itemList = valueItem.split(COMMA_SEPARATOR)

            // Only an item with exactly seven comma fields gets its style applied and is marked
            // visible. Fields 3 and 4 are read past here and not used.
            if (itemList.size == 7) {
                itemList.forEachIndexed { index, listItem ->
                    when (index) {
                        0 -> {
                            try {
                                // Drops the first four characters and parses the rest as an int,
                                // shifted left by 4. For a field whose fifth character onward is
                                // "3", lineType becomes 48. A field shorter than four characters
                                // throws StringIndexOutOfBoundsException, which this catch does
                                // not cover.
                                val lineStyleStr = listItem.substring(4, listItem.length)
                                techLineDesc.lineType = lineStyleStr.toInt() shl 4
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                        // An empty style field falls back to the default indicator style, which
                        // through applyUnitScheme gives decimal 2 and an empty unit. A name
                        // missing from styleMap leaves the line's defaults untouched.
                        1 -> styleMap[listItem.ifEmpty { "技术指标" }]?.let { scheme ->
                            applyUnitScheme(techLineDesc, scheme)
                        } // '属性字符串'
                        2 -> {
                            try {
                                techLineDesc.lineWidth = listItem.toFloat()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                        5 -> try {
                            techLineDesc.colorOption = listItem.toInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        6 -> try {
                            techLineDesc.dtColor = listItem.toInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Set only for seven-field items; lines with any other field count are still added
                // below, with needShow at its default.
                techLineDesc.needShow = true
            }
            // Every item that has a colon is added, even when its field count is wrong, so the
            // list length equals the number of well-formed name:value items.
            techLineDescList.add(techLineDesc)
        }

        // An empty result is logged together with the input style and is not treated as an error.
        // tech.decimal then becomes 0.
        if (techLineDescList.isEmpty()) {
            Log.info(
                "PlatformTechDataHelper",
                "parseTechLines -> techLineDescList.isEmpty()  " + "style = $style"
            )
        }
        // The indicator keeps the fewest decimal places of any line. For example, lines with
        // decimals 2 and 0 give tech.decimal 0.
        tech.decimal = minLineR(techLineDescList)
    }

    /**
     * Runs on first access to the object, after styleMap and colorIds are created. It must stay
     * below their declarations, because property initializers and init blocks run in textual
     * order.
     */
    init {
        // 样式名 -> 属性字符串
        styleMap["名称"] = "768,262144,0,3475924,NULL,1"
        styleMap["成交价格"] = "512,1179648,0,0,,1"
        styleMap["成交量"] = "2228736,0,0,30064,,1,0"
        styleMap["现手"] = "2097680,196608,0,985544,,1,0"
        // Default style for lines with an empty style field. Unit 2097152 = 0x200000 gives decimal
        // 2, and flag 0x4000202 masks to 0, giving unit "" and unitOption 0. The trailing comma
        // adds an eighth empty field, which is not read.
        styleMap["技术指标"] = "67109378,2097152,0,-1,,1,0,"
        styleMap["文本"] = "512,0,0,30064,,1"
        styleMap["空"] = "-2147483392,2097152,0,-1,NULL,1"
        styleMap["时间"] = "512,0,0,30058,NULL,1"
        styleMap["涨跌"] = "514,1179648,0,0,NULL,1"
        styleMap["涨跌幅"] = "546,2228224,0,0,NULL,1"
        styleMap["代码1"] = "256,262144,0,3475924,NULL,1"
        styleMap["金额亿"] = "70255156,2097152,0,30064,,1,0"
        // The flag masks to 0x500000, so this style sets the custom unit name "万手" with custom
        // value 1000000. Several "NULL" entries whose flag masks to the same nibble store the text
        // "NULL" as their custom name.
        styleMap["万手"] = "38797872,0,0,30064,万手,1000000"
        styleMap["成交金额"] = "1074790912,0,0,30064,,1"
        styleMap["比率"] = "544,2097152,0,30064,NULL,1"
        styleMap["一般价格"] = "512,1310720,0,2636,,1,0,"
        styleMap["股本"] = "1074790912,0,0,30064,NULL,1"
        styleMap["委差"] = "2097664,0,0,-1,NULL,1"
        styleMap["涨跌整数"] = "513,262144,0,6,NULL,1"
        styleMap["大盘成交量"] = "38797824,0,0,30064,NULL,100"
        styleMap["不带前缀涨跌幅"] = "32,2228224,0,0,NULL,1"
        styleMap["买量"] = "2097664,0,0,30071,NULL,1"
        styleMap["卖量"] = "2097664,0,0,30066,NULL,1"
        styleMap["无前后缀涨跌幅"] = "512,2228224,0,0,NULL,1"
        styleMap["无后缀比率"] = "67109376,2097152,0,30058,,1,0"
        styleMap["正负涨跌"] = "512,2097152,0,-1,NULL,1"
        styleMap["成交金额(万)"] = "1049136,0,0,30064,NULL,1"
        styleMap["浮动比较价格"] = "260,1310720,0,1345996,,1,0"
        styleMap["现手无箭头"] = "2097664,196608,0,985544,NULL,1"
        styleMap["一位小数价格"] = "512,262144,1,6,NULL,1"
        styleMap["金额"] = "1073742336,0,0,30064,NULL,1"
        styleMap["分价外"] = "2228224,0,0,30071,NULL,1"
        styleMap["分价内"] = "2228736,0,0,30066,NULL,1"
        styleMap["正负涨跌幅"] = "512,2097152,0,-1,NULL,1"
        styleMap["大盘委差"] = "38797826,131072,0,0,NULL,100"
        styleMap["大盘买量"] = "75497984,0,0,30071,,1,0"
        styleMap["大盘卖量"] = "75497984,0,0,30079,,1,0"
        styleMap["正负涨跌幅%"] = "544,2097152,0,-1,NULL,1"
        styleMap["成交金额小数"] = "1049088,2097152,0,30064,NULL,1"
        styleMap["名称靠左"] = "0,2359296,0,3475924,,1"
        styleMap["一般价格居中"] = "256,1310720,0,2636,,1,0,"
        styleMap["一般价格靠左"] = "0,1310720,0,6,NULL,1"
        styleMap["成交量万"] = "38797872,0,0,30058,万,1000000"
        styleMap["万手不显单位"] = "38797824,0,0,30058,万手,1000000"
        styleMap["靠左委买"] = "0,2097152,0,30058,NULL,1"
        styleMap["金额亿不显"] = "74449456,2097152,0,30064,,1,0"
        styleMap["金额带小数"] = "1049088,2097152,0,30064,NULL,1"
        styleMap["周量比"] = "512,2228224,0,1,NULL,1"
        styleMap["一般价格整数"] = "512,1310720,0,2636,,1,0,"
        styleMap["时间左"] = "0,0,0,30058,NULL,1"
        styleMap["委买量"] = "2097664,2097152,0,30071,NULL,1"
        styleMap["委卖量"] = "2097664,2097152,0,30066,NULL,1"
        styleMap["名称靠右"] = "512,262144,0,3475924,NULL,1"
        styleMap["代码靠右"] = "512,262144,0,3475924,NULL,1"
        styleMap["代码靠左"] = "0,262144,0,3475924,NULL,1"
        styleMap["时间中"] = "256,0,0,30058,NULL,1"
        styleMap["涨跌幅居中"] = "290,2228224,0,0,NULL,1"
        styleMap["成交金额居中"] = "1141899520,0,0,30064,,1"
        styleMap["白色"] = "256,0,0,30059,NULL,1"
        styleMap["a一般价格零值"] = "512,1114112,0,0,NULL,1"
        styleMap["a一般价格零整"] = "512,65536,0,0,NULL,1"
        styleMap["成交量分号"] = "1076036096,0,0,30058,NULL,1"
        styleMap["大盘成交量分号"] = "1112539648,0,0,30058,NULL,100"
        styleMap["一般价格四位"] = "512,0,4,30064,NULL,1"
        styleMap["股本(万)"] = "74449456,0,0,30064,,1,0"
        styleMap["a一般价格(之)"] = "38797872,1048576,0,30058,元之间,1"
        styleMap["a一般价格(灰)"] = "512,1048576,0,30058,,1"
        styleMap["名称居中"] = "256,2359296,0,3475924,NULL,1"
        styleMap["涨跌无箭头"] = "512,1179648,0,0,NULL,1"
        styleMap["金额亿hl"] = "3146288,2097152,0,-1,NULL,1"
        styleMap["成交量灰色"] = "2228736,0,0,30085,,1,0,"
        styleMap["正负涨跌整数"] = "512,0,0,-1,NULL,1"
        styleMap["比率灰色"] = "544,2097152,0,30058,NULL,1"
        styleMap["金额亿正负"] = "3146240,2097152,0,-1,NULL,1"
        styleMap["浮动比较价格整"] = "512,262144,0,1345996,NULL,1"
        styleMap["阳"] = "512,0,0,30071,NULL,1"
        styleMap["阴"] = "512,0,0,30066,NULL,1"
        styleMap["成交量（手）"] = "2228784,0,0,30058,NULL,1"
        styleMap["名称黄色"] = "512,262144,0,3475924,NULL,1"
        styleMap["大盘成交量浅蓝"] = "38797824,0,0,30064,NULL,100"
        styleMap["涨跌幅无后缀"] = "514,2228224,0,0,NULL,1"
        styleMap["白色右"] = "512,0,0,30059,NULL,1"
        styleMap["闪烁价格"] = "262656,1310720,0,6,,1,0"
        styleMap["一般价格期货"] = "512,1310720,0,559578,NULL,1"
        // The flag 22020400 = 0x1500130 masks to 0x500000, giving a custom unit "元" with value 1.
        // The unit field 131072 masks to 0, so the decimal 3 from this string is used.
        styleMap["基金价格元"] = "22020400,131072,3,1,元,1"
        styleMap["文本左"] = "-2147481600,2097152,0,30067,NULL,1"
        styleMap["基金价格"] = "512,0,3,30064,NULL,1"
        styleMap["数值"] = "514,0,0,30064,NULL,1"
        styleMap["金额万正负"] = "1049136,131072,2,0,NULL,1"
        styleMap["一般价格除100"] = "38797824,1310720,0,6,NULL,100"
        styleMap["文本1"] = "2048,0,0,30064,NULL,1"
        styleMap["亿份"] = "3146288,2097152,0,30064,NULL,1"
        styleMap["流通股股本"] = "1074790912,131072,0,200000000,NULL,1"
        styleMap["b股股东"] = "1074790912,131072,0,0,NULL,1"
        styleMap["文本右"] = "-2147483136,2097152,0,30067,,1"
        styleMap["文本右1"] = "-2147481088,2097152,0,30064,NULL,1"
        styleMap["成交量自动"] = "75629104,0,0,30064,,1,0"
        styleMap["买量自动"] = "75497984,0,0,30071,,1,0"
        styleMap["卖量自动"] = "75497984,0,0,30066,,1,0"
        styleMap["成交金额自动"] = "74449456,0,0,30064,,1"
        styleMap["大盘成交量自动"] = "8389120,0,0,30064,,1"
        styleMap["大盘买量自动"] = "8389120,0,0,30071,,1"
        styleMap["大盘卖量自动"] = "8389120,0,0,30079,,1"
        styleMap["万股"] = "1049104,196608,2,985544,,1"
        styleMap["比率正负"] = "67109412,2228224,0,0,,1,0"
        styleMap["现手1"] = "8389136,196608,0,985544,,1"
        styleMap["成交量自动红"] = "8520192,0,0,30071,,1"
        styleMap["成交量自动(显)"] = "8520240,0,0,30064,,1"
        styleMap["正负文本"] = "516,2228224,0,0,,1,0"
        styleMap["金额自动正负"] = "74449458,131072,0,0,,1,0,"
        styleMap["文本绿色"] = "516,2097152,0,30066,,1"
        styleMap["数量"] = "7340592,0,0,30064,,1"
        styleMap["成交金额(亿)"] = "3146288,0,0,30064,,1"
        styleMap["成交量（万手）"] = "1180208,0,2,30064,,1"
        styleMap["多空比"] = "262656,131072,2,1,,1"
        styleMap["委差有小数"] = "2097666,0,2,-1,,1"
        styleMap["成交量_k"] = "6423088,0,0,30064,,1"
        styleMap["成交量_m"] = "6423088,0,0,30064,,1"
        styleMap["现手_k"] = "6291984,196608,0,985544,,1,0"
        styleMap["现手无箭头_k"] = "6292016,196608,0,985544,,1"
        styleMap["文本黄"] = "512,0,0,30078,,1"
        styleMap["文本左对齐"] = "-2147481600,0,2,30079,,1"
        styleMap["倍率"] = "5243440,0,2,30064,X,1"
        styleMap["成交量亿股"] = "38797876,0,2,-1,亿股,100000000"
        styleMap["成交金额亿元"] = "38797876,0,2,30064,亿元,100000000"
        styleMap["成交量正负"] = "2228738,131072,0,0,,1"
        styleMap["成交金额买入"] = "7340544,0,0,30065,,1"
        styleMap["成交金额卖出"] = "7340544,0,0,30066,,1"
        styleMap["成交金额净额"] = "7340544,131072,0,0,,1"
        styleMap["成交量自动正负"] = "8520194,131072,0,0,,1"
        styleMap["金额黄色正负"] = "7340594,0,0,30063,,1"
        styleMap["成交量正负黄"] = "2228738,0,0,30063,,1"
        styleMap["名称靠左蓝色"] = "-2147483648,2097152,0,30064,,1"
        styleMap["名称居中蓝色"] = "256,2097152,0,30064,,1"
        styleMap["股本(亿)"] = "3146288,0,2,30064,,1"
        styleMap["颜色蓝"] = "256,1048576,0,30075,,1,0"
        styleMap["颜色粉红"] = "512,1048576,0,30080,,1"
        styleMap["颜色绿"] = "512,1048576,0,30066,,1"
        styleMap["现手自动"] = "8389136,196608,0,985544,,1,0"
        styleMap["金额百万"] = "38797876,2097152,0,30064,M,1000000"
        styleMap["股本(百万)"] = "7340592,2097152,0,30064,,1,0"
        styleMap["文本%"] = "38797856,2097152,0,30064,,1000,0"
        styleMap["文本(亿)"] = "5243392,0,2,30064,万亿,1"
        styleMap["文本(亿股)"] = "5243392,0,2,30064,亿,1"
        styleMap["文本(万亿)"] = "5243392,0,2,30064,万亿,1"
        styleMap["占比百分比"] = "22020610,131072,2,0,,100"
        styleMap["一般价格两位"] = "512,262144,2,6,,1"
        styleMap["涨跌两位"] = "258,131072,2,0,,1"
        styleMap["成交净额正负"] = "7340546,131072,0,0,,1"
        styleMap["成交金额净流入"] = "7340544,131072,0,0,,1"
        styleMap["正负文本居中"] = "260,2228224,0,0,,1"
        styleMap["开放式基金价格"] = "512,65536,4,0,,1"
        styleMap["文本提示"] = "2304,2097152,0,30067,,1"
        styleMap["一般价格三位"] = "512,0,3,30064,,1"
        styleMap["周量比居中"] = "256,2228224,0,1,,1"
        styleMap["文本灰"] = "0,0,2,30058,,1,10"
        styleMap["涨跌居中"] = "258,1179648,0,0,,1"
        styleMap["成交价格左"] = "4,1179648,0,0,,1,0"
        styleMap["成交量万左"] = "38797360,0,0,30058,万,1000000"
        styleMap["比率左"] = "32,2097152,0,30064,,1"
        styleMap["成交量左"] = "2228224,0,0,30064,,1"
        styleMap["大盘成交量中"] = "38797568,0,0,30064,,100"
        styleMap["成交量中"] = "2228480,0,0,30064,,1"
        styleMap["买量自动中"] = "8388864,0,0,30071,,1"
        styleMap["卖量自动中"] = "8388864,0,0,30066,,1"
        styleMap["一般价格期货中"] = "256,1310720,0,20546,,1"
        styleMap["数值中"] = "258,0,0,30064,,1"
        styleMap["大盘买量中"] = "75497728,0,0,30071,,1,0"
        styleMap["大盘卖量中"] = "75497728,0,0,30079,,1,0"
        styleMap["成交价格中"] = "256,1179648,0,0,,1"
        styleMap["比率中"] = "288,2097152,0,30064,,1"
        styleMap["成交量万中"] = "38797616,0,0,30058,万,1000000"
        styleMap["金额亿中"] = "3146036,2097152,0,30064,,1"
        styleMap["成交量分号中"] = "1075970304,0,0,30058,,1"
        styleMap["成交金额万中"] = "1048880,0,0,30064,,1"
        styleMap["成交量自动中"] = "75628800,0,0,30064,,1"
        styleMap["成交金额自动中"] = "74449200,0,0,30064,,1"
        styleMap["无后缀比率中"] = "256,2097152,0,30058,,1"
        styleMap["成交量亿股左"] = "38797364,0,2,-1,亿股,100000000"
        styleMap["成交量灰色左"] = "2228224,0,0,30071,,1"
        styleMap["技术指标右"] = "67109378,2097152,0,-1,,1"
        styleMap["成交量（手）左"] = "2228272,0,0,30058,,1"
        styleMap["空左"] = "3145728,2097152,0,-1,,1"
        styleMap["技术指标左"] = "67108866,2097152,0,-1,,1"
        styleMap["a一般价格(灰)左"] = "0,1048576,0,30058,,1"
        styleMap["一般价格左"] = "0,2097152,0,-1,,1"
        styleMap["金额左"] = "67108864,2097152,0,-1,,1"
        styleMap["成交量自动正负左"] = "75628546,131072,0,0,,1"
        styleMap["成交金额亿元左"] = "38797364,0,2,30064,亿元,100000000"
        styleMap["成交量自动左"] = "8519680,0,0,30058,,1"
        styleMap["指数点位"] = "67109376,2162688,0,0,,1"
        styleMap["指数点位二"] = "67108864,2228224,0,0,,1"
        styleMap["市盈（静/动）"] = "67109376,2097152,0,30058,,1"
        styleMap["金额自动"] = "74449456,0,0,30064,,1,0"
        styleMap["指数点位三"] = "67109376,2228224,0,0,,1"
        styleMap["一般价格零值"] = "67109376,2162688,0,0,,1"
        styleMap["成交价格2"] = "67109376,2228224,0,0,,1"
        styleMap["最新价格两位"] = "262656,0,2,30067,,1,0"
        styleMap["文本灰右"] = "512,2097152,0,30058,,1"
        styleMap["成交量红"] = "2228736,0,2,30068,,1"
        styleMap["成交量自动绿"] = "2228480,0,0,30066,,1"
        styleMap["委买卖比"] = "544,2097152,0,30064,,1"
        styleMap["金额dde"] = "74449458,2228224,0,0,,1"
        styleMap["名称靠左2"] = "0,2359296,0,3475924,,1,10"
        styleMap["每股盈利"] = "67109380,0,3,30058,,1,0"
        styleMap["金额三位小数"] = "3146292,0,3,30064,,1,0"
        styleMap["比率有前缀"] = "548,2097152,0,30064,,1,0"
        styleMap["颜色红"] = "512,2097152,0,30065,,1,0"
        styleMap["正负文本整数"] = "2097668,131072,0,0,,1,0"
        styleMap["金额自动正负左"] = "74448946,131072,0,0,,1,0,"
        styleMap["净利润"] = "74449460,2097152,0,30064,,1,0"
        styleMap["方向"] = "2097680,1179648,0,0,,1,0"
        styleMap["申购限额"] = "256,2097152,0,30064,,1,0"
        styleMap["期权价格4位"] = "512,262144,4,559578,,1,0"
        styleMap["文本(天)"] = "5243440,0,2,30064,天,1,0"
        styleMap["时间黄"] = "512,2097152,0,30064,,1,0"
        styleMap["闪烁价格4位"] = "256,262144,4,6,,1,0"
        styleMap["期权价4位中"] = "256,262144,4,559578,,1,0"
        styleMap["美股机构持仓"] = "544,2097152,0,30064,,1,0"
        styleMap["现量"] = "8389120,196608,0,49,,1,0"
        styleMap["股息额"] = "512,0,2,30064,,1,0"
        styleMap["文本蓝"] = "512,1048576,0,30064,,1,0"
        styleMap["成交量四位"] = "75497776,0,0,30058,,1,0"
        styleMap["闪烁价格_自选"] = "262656,1310720,0,2636,,1,0"
        styleMap["一般价格_自选"] = "512,1310720,0,2636,,1,0"
        styleMap["高管变动股数"] = "7340292,131072,0,0,,1,0"
        styleMap["机构调研家数"] = "256,0,0,30075,,1,0"
        styleMap["H股闪烁价格"] = "262656,1310720,0,2676,,1,0"
        styleMap["一般价格南华"] = "512,1310720,0,20494,,1,0"
        styleMap["一般价格南华中"] = "256,1310720,0,20494,,1,0"
        styleMap["最新价格整数"] = "262656,0,0,30067,,1,0"
        styleMap["涨跌两位靠左"] = "2,131072,2,0,,1,0"
        styleMap["正负涨跌幅左%"] = "32,2097152,0,-1,,1,0"
        styleMap["闪烁价格靠左"] = "262144,1310720,0,6,,1,0"
        styleMap["涨跌靠左"] = "2,1179648,0,0,,1,0"
        styleMap["涨跌两位靠右"] = "514,131072,2,0,,1,0"
        styleMap["正负涨跌幅右%"] = "544,2097152,0,-1,,1,0"
        styleMap["文本右对齐"] = "-2147481088,0,2,30079,,1,0"
        styleMap["涨跌靠右"] = "514,1179648,0,0,,1,0"
        styleMap["闪烁价格靠右"] = "262656,1310720,0,6,,1,0"
        styleMap["金额亿_ud"] = "70779444,2097152,0,30064,,1,0"
        styleMap["股本(万)_ud"] = "74973744,0,0,30064,,1,0"
        styleMap["净利润_ud"] = "74973748,2097152,0,30064,,1,0"
        styleMap["市盈_ud"] = "67633664,2097152,0,30058,,1,0"
        styleMap["无后缀比率_ud"] = "67633664,2097152,0,30058,,1,0"
        styleMap["正负涨跌_ud"] = "524800,2097152,0,-1,,1,0"
        styleMap["成交量四位右"] = "75498032,0,0,30064,,1,0"
        styleMap["文本左2"] = "-2147483648,2097152,0,30067,,1,0"
        styleMap["文本_ud"] = "524800,0,0,30064,,1,0"
        styleMap["正负涨跌幅右2%"] = "544,2097152,0,-1,,1,1024"
        styleMap["文本蓝%"] = "544,1048576,0,30064,,1,0"
        styleMap["股本(百万)%"] = "7340576,2097152,0,30064,,1,0"
        styleMap["无后缀比率正负"] = "67109380,2097152,0,30058,,1,0"
        // Negative flags are stored as their signed Int value; this one masks to 0 under
        // UNIT_MASK, giving an empty unit. The eighth field, "亏损", lies past position 5 and is not
        // read by applyUnitScheme.
        styleMap["市盈（静/动）_新"] = "-2080374272,2097152,0,30058,,1,0,亏损"
        styleMap["市净率_新"] = "-2080374272,2097152,0,30058,,1,0,负资产"
        styleMap["文本灰2"] = "-2147483648,0,2,30058,,1,10,"
        styleMap["a一般价格零值_全"] = "536871424,1114112,0,0,,1,0,"
        styleMap["成交价格左_全"] = "536870916,1179648,0,0,,1,0,"
        styleMap["金额带小数2"] = "512,2097152,0,30064,,1,0,"
        styleMap["文本居中"] = "256,0,0,30064,,1,0,"
        styleMap["成交量灰色左二"] = "67239936,2097152,0,30071,,1,0,"
        styleMap["文本(天)2"] = "5243440,0,0,30064,天,1,0,"
        styleMap["颜色蓝2"] = "288,0,1,30075,,1,0,"
        styleMap["正负文本%"] = "548,2228224,0,0,,1,0,"
        styleMap["涨跌无箭头靠左"] = "0,1179648,0,0,,1,0,"
        styleMap["金额灰自动"] = "74449460,0,0,30058,,1,0,"
        styleMap["金额自动正负蓝"] = "74449460,0,0,30064,,1,0,"
        styleMap["金额(万自带)"] = "5243442,131072,2,0,万,1,0,"
        styleMap["股本(万自带)"] = "5243440,0,2,30064,万,1,0,"
        styleMap["文本(年)"] = "5243440,0,0,30064,年,1,0,"
        styleMap["文本(月)"] = "5243440,0,0,30064,月,1,0,"
        styleMap["文本(小时)"] = "5243440,0,0,30064,小时,1,0,"
        styleMap["金额(亿自带)"] = "5243442,131072,2,0,亿,1,0,"
        styleMap["金额(百万自带)"] = "5243442,131072,2,0,百万,1,0,"
        styleMap["文本(分)"] = "5243440,0,0,30064,分,1,0,"
        styleMap["万平方米"] = "5243440,0,2,30064,万平方米,1,0,"
        styleMap["平方米"] = "38797872,0,2,30064,平方米,10000,0,"
        styleMap["元/平方米"] = "5243440,0,0,30064,元/平方米,1,0,"
        styleMap["数据计算"] = "7340596,0,2,30091,,1,0,"
        styleMap["万元"] = "5243442,0,2,30058,万元,1,0,"
        styleMap["金额明细"] = "1049136,196608,1,985544,,1,0,"
        styleMap["金额万一位小数"] = "1049136,0,1,30064,,1,0,"
        styleMap["正负数值整数"] = "516,131072,0,0,,1,0,"
        styleMap["小窗文字白色"] = "0,327680,0,14867927,,1,0,"
        styleMap["小窗文字黑色"] = "0,327680,0,3355443,,1,0,"
        styleMap["小窗文字蓝色"] = "0,327680,0,14448951,,1,0,"
        styleMap["闪烁价格居中"] = "262400,1310720,0,6,,1,0,"
        styleMap["市盈（静/动）_ud"] = "-2079849984,2097152,0,30058,,1,0,亏损"
        styleMap["未撮合量"] = "8520192,131072,0,0,,1,0,"
        styleMap["倍率灰色"] = "5243440,0,2,30058,X,1,0,"
        styleMap["文本灰右(天)"] = "5243440,0,2,30058,天,1,0,"
        styleMap["a一般价格零值左"] = "0,1114112,0,0,,1,0,"
        styleMap["买量左"] = "2097152,0,0,30071,,1,0,"
        styleMap["多空比左"] = "0,2228224,0,1,,1,0,"
        styleMap["委卖量左"] = "2097152,2097152,0,30066,,1,0,"
        styleMap["成交量自动(显)左"] = "8519728,0,0,30064,,1,0,"
        styleMap["委买量左"] = "2097152,2097152,0,30071,,1,0,"
        styleMap["涨跌幅靠左"] = "34,2228224,0,0,,1,0,"
        styleMap["浮动比较价格靠左"] = "4,1310720,0,1345996,,1,0,"
        styleMap["金额自动一位小数"] = "14680624,0,1,30064,,1,0,"
        // Fills all sixteen slots. An index's color depends only on this order, so reordering
        // these assignments changes which color each index yields.
        colorIds[0] = R.color.platform_tech_red
        colorIds[1] = R.color.platform_tech_green
        colorIds[2] = R.color.platform_tech_blue
        colorIds[3] = R.color.platform_tech_black
        colorIds[4] = R.color.platform_tech_white
        colorIds[5] = R.color.platform_tech_gray
        colorIds[6] = R.color.platform_tech_yellow
        colorIds[7] = R.color.platform_tech_cyan
        colorIds[8] = R.color.platform_tech_magenta
        colorIds[9] = R.color.platform_tech_brown
        colorIds[10] = R.color.platform_tech_ligray
        colorIds[11] = R.color.platform_tech_liblue
        colorIds[12] = R.color.platform_tech_ligreen
        colorIds[13] = R.color.platform_tech_licyan
        colorIds[14] = R.color.platform_tech_lired
        colorIds[15] = R.color.platform_tech_limagenta
    }
}
